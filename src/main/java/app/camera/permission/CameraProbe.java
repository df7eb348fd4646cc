package app.camera.permission;

/**
 * Contract for a camera check, run either blocking or through a listener.
 */
public interface CameraProbe {
    boolean isCameraAccessible() throws Throwable;

    void checkAsync(CameraResultListener listener) throws Throwable;
}
