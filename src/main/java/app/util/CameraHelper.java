/*
 * Toggles the publisher SDK's camera and saves the resulting front or back state in preferences.
 * isFrontCamera reads that saved value without the SDK and reports front (true) until the first
 * switch.
 */
package app.util;

import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;

import com.blankj.utilcode.util.SPUtils;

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
        mJdLivePublisherSdkApi.switchCamera();
        //记录当前摄像头
        SPUtils.getInstance().put("liveCameraFront",mJdLivePublisherSdkApi.isFrontCamera());
    }

    public static boolean isFrontCamera(){
        return SPUtils.getInstance().getBoolean("liveCameraFront",true);
    }
}
