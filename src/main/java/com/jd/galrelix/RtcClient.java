package com.jd.galrelix;

import android.content.Context;

import java.util.List;

/**
 * Abstract client API; createClient is the factory shown here.
 */
abstract public class RtcClient {

    /**
     * Each call builds a new RtcClientImpl and passes both arguments to it unchanged.
     */
    public static final RtcClient createClient(Context context, boolean appendVersion) {
        return new RtcClientImpl(context, appendVersion);
    }

    /**
     * 初始化相关操作，设置状态回调、创建本地视频流、设置本地视频窗口
     */
    abstract public int initialize(RtcClientContext context, RtcClientObserver observer);

    /**
     * 获取支持的所有分辨率
     */
    abstract public List<StreamProfile> getSdkSupportStreamProfiles();

    /**
     * 获取当前支持的所有摄像头信息
     */
    public abstract List<DeviceInfo> queryCameraDevices();

    /**
     * 设置新的 WebRTC LocalVideoView
     */
    abstract public void setLocalVideoView(RtcVideoView rtcVideoView);

    /**
     * 开启预览
     */
    abstract public void startPreview(List<StreamProfile> profiles);

    /**
     * 关闭预览
     */
    abstract public void stopPreview();

    /**
     * 登录到房间
     */
    abstract public void login(String userId, String token);

    /**
     * 退出房间
     */
    abstract public void logout();

    /**
     * 创建房间
     */
    abstract public void createRoom(RoomConfig roomConfig);

    /**
     * 切换本地摄像头
     *
     * @param front true 切换到前置摄像头；false 切换到后置摄像头
     */
    abstract public void switchToCamera(boolean front);

    /**
     * 切换本地摄像头
     */
    abstract public void switchToCamera(DeviceInfo deviceInfo);


    /**
     * 切换本地摄像头
     */
    abstract public void switchCamera();

    /**
     * 设置本地画面是否镜像，仅镜像操作对本地画面有效
     */
    abstract public void setMirror(boolean mirror);

    /**
     * 静音麦克风
     */
    abstract public void setMicrophoneMute(boolean mute);

    /**
     * 静音扬声器
     */
    abstract public void setSpeakerMute(boolean mute);

    /**
     * client上报行为日志
     */
    abstract public void clientReport(ReportType type, String event, String extInfo);

    /**
     * client上报行为日志
     *
     * @param roomId 相应的房间号，用于区分不同房间的日志上报
     */
    abstract public void clientReportWithRoomId(ReportType type, String roomId, String event, String extInfo);

    /**
     * 输出DEBUG日志
     *
     * @param tag     日志分类标示
     * @param message 日志内容
     */
    abstract public void clientLogD(String tag, String message);

    /**
     * 输出INFO日志
     *
     * @param tag     日志分类标示
     * @param message 日志内容
     */
    abstract public void clientLogI(String tag, String message);

    /**
     * 输出WARNING日志
     *
     * @param tag     日志分类标示
     * @param message 日志内容
     */
    abstract public void clientLogW(String tag, String message);

    /**
     * 输出ERROR日志
     *
     * @param tag     日志分类标示
     * @param message 日志内容
     */
    abstract public void clientLogE(String tag, String message);

    /**
     * 输出VERBOSE日志
     *
     * @param tag     日志分类标示
     * @param message 日志内容
     */
    abstract public void clientLogV(String tag, String message);

    /**
     * 获取RTC版本
     *
     * @param detailed 是否获取详细版本号
     * @return RTC版本号
     */
    abstract public String getVersion(boolean detailed);

    /**
     * 创建追踪视频流的画面
     */
    abstract public RtcVideoView createVideoView();

    /**
     * 创建追踪视频流的画面
     */
    abstract public RtcVideoView createVideoView(RtcVideoView.Observer observer);

    /**
     * 设置音频帧观察者
     */
    abstract public void setAudioFrameObserver(AudioFrameObserver observer, int format,
                                               int channelNum, int sampleRate,
                                               int samplesPerCall);

    /**
     * 设置视频帧观察者
     */
    abstract public void setCaptureVideoObserver(VideoObserver observer);

    abstract public void setCaptureVideoProcessor(VideoProcessor processor);

    abstract public void setLandscapeMode(boolean isLandscape);

    /**
     * 设置自定义外部音频流
     * @params enable true 使用，false 关闭
     */
    abstract public void setExternalAudioSource(boolean enable, int sampleRate, int numberOfChannels);

    /**
     * 接入端同步信息
     */
    abstract public void syncInfo();

    /**
     * 设置自定义外部视频流
     */
    abstract public void setExternalVideoSource(boolean enable, boolean useTexture);

    /**
     * 自定义直播流外部视频数据输入接口
     */
    abstract public boolean pushVideoFrame(RtcVideoFrame rtcVideoFrame);

    /**
     * 自定义直播流外部音频数据输入接口
     */
    abstract public boolean pushAudioFrame(RtcAudioFrame audioFrame);

    abstract public void controlLight(boolean enable);

    /**
     * Declared last; any sequence of calls on a client is expected to end here, though nothing in
     * this class enforces the order.
     */
    public abstract void dispose();
}
