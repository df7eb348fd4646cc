/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex, two digits per byte, so
 * 32 characters; null input or any exception gives an empty string.
 */
package com.jd.lib.mediamaker.jack.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hex digest of a string (used for cache file names).
 */
public class AmMd5Encrypt {

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes a negative byte such as -1 print as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
