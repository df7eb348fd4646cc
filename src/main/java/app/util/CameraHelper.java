package app.util;

import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;

import g.t.a.c.a1;

/**
 * 相机辅助类
 */
public class CameraHelper {
    /**
     * 设置摄像头切换
     */
    public static void switchCamera(JDLivePublisherSdkApi mJdLivePublisherSdkApi) {
        if (mJdLivePublisherSdkApi == null) {
            return;
        }
        // The facing is read back after the switch and stored under "liveCameraFront" so
        // isFrontCamera can report it later.
        mJdLivePublisherSdkApi.switchCamera();
        //记录当前摄像头
        a1.j().H("liveCameraFront",mJdLivePublisherSdkApi.isFrontCamera());
    }

    public static boolean isFrontCamera(){
        // true is passed as the fallback value for when nothing has been stored.
        return a1.j().g("liveCameraFront",true);
    }
}
