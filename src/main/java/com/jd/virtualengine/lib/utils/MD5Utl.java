/*
 * Turns a string into the 32-character lowercase hex MD5 digest of its bytes in the platform
 * default charset. It returns an empty string for null or empty input, and also when MD5 is
 * unavailable.
 */
package com.jd.virtualengine.lib.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * MD5工具类
 */
public class MD5Utl {

    public static String md5(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) {
            return "";
        }
        String md5 = "";
        try {
// 1. 信息摘要
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] bs = digest.digest(deviceSn.getBytes());

            for (byte b : bs) {
                int c = b & 0xff;
                String hexString = Integer.toHexString(c);
                // Pads bytes below 0x10 to two digits, so 0x0a becomes "0a" and the result always
                // has two characters per byte.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5 += hexString;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}
