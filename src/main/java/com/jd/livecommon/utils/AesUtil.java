package com.jd.livecommon.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the values the live API exchanges: the key is given as hex text,
 * the cipher text travels as Base64 without line breaks. The pin is sent in this form under the
 * app's key.
 */
public class AesUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String APP_KEY = "4d394f30316a59566e7471356778424b";

    private static SecretKeySpec key(String hexKey) {
        byte[] bytes = new byte[hexKey.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    public static String encrypt(String text, String hexKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(hexKey));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String hexKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(hexKey));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
    }

    /** The pin in the form the API takes (AES under the app key); "" for an empty pin or a failure. */
    public static String decryptPin(String pin) {
        if (pin == null || pin.isEmpty()) {
            return "";
        }
        try {
            return encrypt(pin, APP_KEY);
        } catch (Exception e) {
            return "";
        }
    }
}
