/*
 * Probes whether the camera can be used by opening it and starting a preview, then always
 * releasing it. isCameraAccessible does the blocking check. checkAsync runs that check on a new
 * background thread and posts the outcome to the main looper, so listener callbacks arrive on the
 * main thread. The Context is held weakly so a pending check does not keep it alive.
 */
package app.camera.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class CameraChecker implements CameraProbe {

    /**
     * No-op callback, so a preview can be started without processing any frames.
     */
    public static final Camera.PreviewCallback EMPTY_PREVIEW_CALLBACK = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        }
    };

    public WeakReference<Context> contextRef;

    public CameraChecker(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean isCameraAccessible() throws Throwable {
        boolean result = false;
        Camera camera = null;
        try {
            // Camera.open() returns null when there is no back-facing camera; the next line then
            // throws, and control falls into the catch.
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            camera.setPreviewCallback(EMPTY_PREVIEW_CALLBACK);
            camera.startPreview();
            result = true;
        } catch (Throwable ignoreException) {
            // 无法打开相机时，设备不具备相机也视为可用
            Context context = contextRef.get();
            if (context != null) {
                // When opening failed, a device without the camera feature counts as accessible;
                // if the Context was already collected, the result stays false.
                boolean hasCamera21 = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
                if (!hasCamera21) {
                    result = true;
                }
            }
        } finally {
            if (camera != null) {
                // Runs whether or not opening succeeded, so the camera is freed; a throw here
                // propagates out of the method.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
        }
        return result;
    }

    @Override
    public void checkAsync(final CameraResultListener listener) {

        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    boolean result = isCameraAccessible();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Accessible gives (RESULT_OK, RESULT_OK) and inaccessible gives (-1,
                            // RESULT_DENIED); a thrown error instead gives (-1, RESULT_ERROR).
                            if (result) {
                                listener.onResult(CameraResultListener.RESULT_OK, CameraResultListener.RESULT_OK);
                            } else {
                                listener.onResult(-1, CameraResultListener.RESULT_DENIED);
                            }
                        }
                    });
                } catch (Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(-1, CameraResultListener.RESULT_ERROR);
                        }
                    });
                }
            }
        }.start();
    }
}
