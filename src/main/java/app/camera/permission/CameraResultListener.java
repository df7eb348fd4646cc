package app.camera.permission;

/**
 * Receives a camera check outcome; errorType holds one of the three codes below.
 */
public interface CameraResultListener {

    int RESULT_OK = 0;
    int RESULT_ERROR = 1;
    int RESULT_DENIED = 2;

    void onResult(int errorCode, int errorType);
}
