/*
 * Decides from the CPU ABI whether Flutter is treated as supported here.
 */
package com.weltetia.common.jdflutter;

import android.os.Build;

public class JDFlutterUtils {

    public static boolean isJDFluterSupport() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI.equals("arm64-v8a");
            }

            // From API 21 only the 32-bit ABI list is checked, so a 64-bit-only device gets false;
            // any exception also gives false.
            for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
                if (abi.equals("armeabi-v7a")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
