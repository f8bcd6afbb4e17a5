/*
 * Static helpers that query ConnectivityManager, TelephonyManager, WifiManager and system settings
 * and reduce each answer to a string, int or boolean for the probes. They keep no state, and each
 * call looks up its system service afresh. Several helpers branch on the SDK level, using a newer
 * API where it exists and an older call otherwise.
 */
package com.elnenex.netcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NetworkUtils {

    /**
     * Returns the active Network, or null when there is no active network info or the reflective
     * lookup fails.
     */
    public static Network getActiveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return connectivityManager.getActiveNetwork();
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if(null == activeNetworkInfo) return null;

            // getNetworkForType is hidden before API 23, so call it via reflection
            try {
                Class connectivityMgrClass = connectivityManager.getClass();
                Method getNetworkForType = connectivityMgrClass.getDeclaredMethod("getNetworkForType", new Class[]{int.class});
                // The active network's legacy type constant, such as the mobile or Wi-Fi type, is
                // mapped to its Network object.
                return (Network)getNetworkForType.invoke(connectivityManager, activeNetworkInfo.getType());
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Returns one of ConnectivityManager's RESTRICT_BACKGROUND_STATUS values on every SDK level.
     */
    public static int getDataSaverStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before Android N only the global background-data setting exists, so allowed maps to
            // the disabled status and disallowed to enabled; the whitelisted status can't come
            // from this branch.
            return  connectivityManager.getBackgroundDataSetting() ?
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED : ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        } else {
            @SuppressWarnings("deprecation")
            int status = connectivityManager.getRestrictBackgroundStatus();
            return status;
        }
    }

    public static String getSimOperator(Context context) {
        String simOperator;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        String networkOperator = telephonyManager.getSimOperatorName();
        // The name is capped at 100 characters; a longer one is cut to its first 100.
        if (networkOperator.length() <= 100) {
            simOperator = telephonyManager.getSimOperatorName();
        } else {
            simOperator = telephonyManager.getSimOperatorName().substring(0, 100);
        }

        return simOperator;
    }

    /**
     * Builds a label from the type name, then the subtype name and, for mobile, its generation,
     * then any extra info, joined by "-": type "MOBILE", subtype "LTE" with code 13 and extra info
     * "apn" give "MOBILE-LTE(4G)-apn". Without the service or an active network it returns "NONE".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NONE";
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return "NONE";
        }

        String typeName = activeNetworkInfo.getTypeName();
        if (!TextUtils.isEmpty(activeNetworkInfo.getSubtypeName())) {
            typeName += "-" + activeNetworkInfo.getSubtypeName();

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String generation = toGeneration(activeNetworkInfo.getSubtype());
                if (!TextUtils.isEmpty(generation)) {
                    typeName += "(" + generation + ")";
                }
            }
        }
        if (!TextUtils.isEmpty(activeNetworkInfo.getExtraInfo())) {
            typeName += "-" + activeNetworkInfo.getExtraInfo();
        }
        return typeName;
    }

    public static int getCellSignalLevel(Context context) {
        int cellSignalLevel = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return cellSignalLevel;
        }

        // getSignalStrength exists only from Android P, so older devices report 0, the same value
        // as when no signal data is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            if(null != signalStrength) {
                cellSignalLevel = signalStrength.getLevel();
            }
        }

        return cellSignalLevel;
    }

    public static int getWifiSignalPercent(Context context) {
        int wifiSignalPercent = 0;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return wifiSignalPercent;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID is taken as no associated access point, and the result stays 0.
        if ((wifiInfo != null) && (null != wifiInfo.getBSSID())) {
            int rssi = wifiInfo.getRssi();
            // calculateSignalLevel splits the RSSI range into 10 levels, and the clamped level is
            // scaled by 10, so a level of 7 gives 70.
            wifiSignalPercent = WifiManager.calculateSignalLevel(rssi, 10);

            if (wifiSignalPercent > 10) wifiSignalPercent = 10;
            if (wifiSignalPercent < 0) wifiSignalPercent = 0;
            wifiSignalPercent *= 10;
        }

        return wifiSignalPercent;
    }

    public static int getWifiSleepPolicy(Context context) {
        // Reads the raw setting value; when the setting is absent the given default of 2 is
        // returned.
        return Settings.System.getInt(context.getContentResolver(), "wifi_sleep_policy", 2);
    }



    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }

        // Only the active network's state is checked; a network still connecting counts as not
        // connected.
        return activeNetworkInfo.isConnected();
    }

    /**
     * Maps a TelephonyManager subtype code to a generation label; any code not listed gives "", so
     * getNetworkType adds no generation suffix.
     */
    private static String toGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS /* 1 */:
            case TelephonyManager.NETWORK_TYPE_EDGE /* 2 */:
            case TelephonyManager.NETWORK_TYPE_CDMA /* 4 */:
            case TelephonyManager.NETWORK_TYPE_1xRTT /* 7 */:
            case TelephonyManager.NETWORK_TYPE_IDEN /* 11 */:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS /* 3 */:
            case TelephonyManager.NETWORK_TYPE_EVDO_0 /* 5 */:
            case TelephonyManager.NETWORK_TYPE_EVDO_A /* 6 */:
            case TelephonyManager.NETWORK_TYPE_HSDPA /* 8 */:
            case TelephonyManager.NETWORK_TYPE_HSUPA /* 9 */:
            case TelephonyManager.NETWORK_TYPE_HSPA /* 10 */:
            case TelephonyManager.NETWORK_TYPE_EVDO_B /* 12 */:
            case TelephonyManager.NETWORK_TYPE_EHRPD /* 14 */:
            case TelephonyManager.NETWORK_TYPE_HSPAP /* 15 */:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE /* 13 */:
                return "4G";
            default:
                return "";
        }
    }

}
