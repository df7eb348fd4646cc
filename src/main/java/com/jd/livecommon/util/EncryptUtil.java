package com.jd.livecommon.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request value with a key: AES (ECB, PKCS5 padding) under the first 16 bytes of the
 * key's UTF-8 form (zero-padded), the result as Base64 without line breaks. Without a key, the
 * value is hashed: the lower-case hex MD5 of its UTF-8 form.
 */
public class EncryptUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String encrypt(String text) throws Exception {
        byte[] hash = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
