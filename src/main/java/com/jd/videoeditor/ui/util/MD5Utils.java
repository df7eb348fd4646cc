/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing throws.
 */
package com.jd.videoeditor.ui.util;

import java.security.MessageDigest;

public class MD5Utils {
    /**
     * MD5-128: RFC 1321 的128bit的MD5(RSA Security Inc. MD5 Message-Digest Algorithm)
     */
    public static final String MD5(String res) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String reString = null;
        try {
            // getBytes() uses the platform default charset, so the hash depends on that charset
            // for non-ASCII text.
            byte[] strTemp = res.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two hex digits, high nibble then low; the mask after the shift
                // drops sign bits, so a byte of -1 gives "ff".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            reString = new String(str);
        } catch (Exception e) {

        }

        return reString;
    }
}
