/*
 * Formats epoch milliseconds as date strings in the device's default locale and time zone, in
 * patterns such as yyyy.MM.dd or yyyyMMdd.
 */
package com.elnenex.sandbox.business.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    public static String formatDotDate(long timeMilli) {
        return format(timeMilli, "yyyy.MM.dd");
    }

    public static String format(long ms, String format) {
        // A new formatter per call keeps calls from different threads independent, since
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(new Date(ms));
    }

    public static String formatCompactDate(long timeMilli) {
        return format(timeMilli, "yyyyMMdd");
    }
}
