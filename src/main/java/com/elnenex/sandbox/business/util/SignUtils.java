package com.elnenex.sandbox.business.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs a request text for the shop server: the lowercase hex MD5 of its UTF-8 bytes.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
