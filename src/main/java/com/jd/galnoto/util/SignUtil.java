package com.jd.galnoto.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Signs of the older live requests: the lower-case hex MD5 of the given values joined by "&";
 * a nonce is a random UUID without dashes, a timestamp the current time in milliseconds.
 */
public class SignUtil {

    public static String sign(String... values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(value);
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String generateSign(String... values) {
        return sign(values);
    }

    public static String createNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
