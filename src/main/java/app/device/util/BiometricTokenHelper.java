/*
 * Looks up a cached biometric token for a face picture id and scene.
 */
package app.device.util;

import android.content.Context;

import com.jdjr.risk.biometric.core.BiometricManager;

public class BiometricTokenHelper {

    /**
     * 获取本地cache的token
     */
    public static String getCacheToken(Context context, String facePicId, String scene) {
        String token = "";
        try {
            // Any Exception is printed, and the initial empty token is returned instead.
            token = BiometricManager.getInstance().getCacheTokenByBizId(context, facePicId, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
