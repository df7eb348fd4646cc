/*
 * Static entry points that wrap CameraChecker; below API 21 they report the camera as usable
 * without probing it.
 */
package app.camera.permission;

import android.content.Context;
import android.os.Build;

public class CameraPermissionChecker {
    /**
     * Blocks the calling thread while the camera is opened and released.
     */
    public static boolean isCameraUsable(Context context) throws Throwable {
        return new CameraChecker(context).isCameraAccessible();
    }

    public static void checkCameraAsync(Context context, CameraResultListener listener) {
        if (Build.VERSION.SDK_INT < 21) {
            // Reported synchronously on the caller's thread, unlike the posted result of the async
            // path.
            listener.onResult(CameraResultListener.RESULT_OK, CameraResultListener.RESULT_OK);
            return;
        }
        try {
            new CameraChecker(context).checkAsync(listener);
        } catch (Throwable e) {
            // 如果运行中出现异常，默认没有权限
            listener.onResult(-1, CameraResultListener.RESULT_ERROR);
        }
    }

    public static boolean isCameraSupported(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        try {
            return isCameraUsable(context);
        } catch (Throwable e) {
            // Any throw from the probe is treated as unsupported.
            return false;
        }
    }
}
