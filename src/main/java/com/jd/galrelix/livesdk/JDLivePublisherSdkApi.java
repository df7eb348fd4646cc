/*
 * Abstract facade over the live publisher. Both factory methods return a LivePublisherSdk, and all
 * other operations except one init form are abstract: preview, push, camera and light, microphone,
 * filters, logging, link-mic control and notifications. The init and startPublish families each
 * come in a form taking pin, userPin and appId and a form taking a LivePublisherConfigure.
 */
package com.jd.galrelix.livesdk;

import android.content.Context;

import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.RtcAudioFrame;
import com.jd.galrelix.RtcVideoFrame;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.filter.BaseVideoFilter;

import java.util.List;

/**
 * The live publisher API the broadcast screens hold: preview, push, filters, link-mic controls.
 * LivePublisherSdk is its implementation; createLivePublisher builds one.
 */
public abstract class JDLivePublisherSdkApi {

    /** Where the publisher runs: a normal live, the preview before it, or a co-streaming preview. */
    public enum Environment { DEFAULT, PREVIEW, CLINK_PREVIEW }

    /**
     * The network type passed to restartPublish.
     */
    public enum NetWorkType { NETWORK_UNKNOWN, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_2G, NETWORK_3G, NETWORK_4G }

    /** Why a push ended (SUCCESS: stopped normally). */
    public enum Error {
        /**
         * Only names and declaration order are defined; unlike the galrelix enums, no numeric
         * index is attached.
         */
        SUCCESS, CONNECT_SERVER, APPLY_ROOM, JOIN_ROOM_AUDIO, JOIN_ROOM_VIDEO, ENABLE_VIDEO, MEDIA_TIMEOUT,
        PUBLISH_PAUSE, DEGRADE_PUBLISH, SERVER_END_CONFERENCE, LIVE_PUBLISH_STATUS_ERROR
    }

    /** Events reported to LivePublisherObserver.onMediaEvent while pushing. */
    public enum MediaEvent {
        /**
         * Mostly lost and recover pairs for the network, audio, video and signal, plus bitrate
         * adjustments. The degrade events cover the same kinds as DegradeType: CDN, UDP, TCP,
         * gateway TCP, H264 and profile.
         */
        NETWORK_LOST, NETWORK_RECOVER, NETWORK_POOR, NETWORK_AUDIO_LOST, NETWORK_AUDIO_RECOVER, NETWORK_VIDEO_LOST,
        NETWORK_VIDEO_RECOVER, NETWORK_SIGNAL_LOST, NETWORK_SIGNAL_RECOVER, BITRATE_ADJUSTMENT, SERVER_BITRATE_ADJUSTMENT,
        MEDIA_VIDEO_FPS_LOW, MEDIA_CDN_DEGRADE, MEDIA_UDP_DEGRADE, MEDIA_TCP_DEGRADE, MEDIA_TCP_GW_DEGRADE,
        MEDIA_H264_DEGRADE, MEDIA_PROFILE, MEDIA_LIVE_STREAM_OK
    }

    /** The publisher's own state: before preview, previewing, pushing, and the two paused forms. */
    protected enum State { INIT, PREVIEW, PREVIEW_PAUSE, PUBLISH, PUBLISH_PAUSE }

    /**
     * Builds the implementation from the context alone, with no render-mode flag.
     */
    public static JDLivePublisherSdkApi createLivePublisher(Context context) {
        return new LivePublisherSdk(context);
    }

    /** sdkFlag: the render mode the app stores as "rtcPerformance". */
    public static JDLivePublisherSdkApi createLivePublisher(Context context, int sdkFlag) {
        // Same implementation class, with the flag passed to its constructor.
        return new LivePublisherSdk(context, sdkFlag);
    }

    /**
     * Paired with setUseH265, as IsUseTracker is with setUseTracker; the capitalised names are as
     * declared.
     */
    public abstract boolean IsUseH265();
    public abstract void setUseTracker(boolean useTracker);
    public abstract boolean IsUseTracker();
    /**
     * addFilter, removeFilter and removeAllFilter manage the filter list, while enableFilter
     * switches filtering as a whole.
     */
    public abstract void addFilter(BaseVideoFilter baseFilter);
    public abstract boolean controlLight(boolean on);
    public abstract void controlMic(boolean on);
    public abstract RtcVideoView createLocalVideoView();
    public abstract RtcVideoView createRemoteVideoView();
    public abstract void enableFaceDetect(boolean enable);
    public abstract void enableFilter(boolean enable);
    public abstract void enableMultiPath(boolean enable);
    public abstract Environment getEnvironment();
    public abstract boolean getPortraitMode();
    public abstract List<StreamProfile> getProfile();
    public abstract String getSdkVersion();
    public abstract void init(LivePublisherObserver observer, String signalAddress, String pin, String userPin, String appId);

    /** The form the screens call, with the application context in place of the signal address. */
    public void init(LivePublisherObserver observer, Context context, String pin, String userPin, String appId) {
        // The context argument is never used. The cast is needed because a bare null would match
        // both this overload and the String one, so the call would be ambiguous.
        init(observer, (String) null, pin, userPin, appId);
    }
    /**
     * Same as the String-address init, with pin, userPin and appId carried by the configure
     * object.
     */
    public abstract void init(LivePublisherObserver observer, String signalAddress, LivePublisherConfigure configure);
    public abstract boolean isFrontCamera();
    public abstract boolean isLightOn();
    public abstract boolean isMirror();
    public abstract boolean isPaused();
    /**
     * One pair per level, VERBOSE to ERROR of LogLevel, each with and without a Throwable.
     */
    public abstract void logToSdkDebug(String msg);
    public abstract void logToSdkDebug(String msg, Throwable tr);
    public abstract void logToSdkError(String msg);
    public abstract void logToSdkError(String msg, Throwable tr);
    public abstract void logToSdkInfo(String msg);
    public abstract void logToSdkInfo(String msg, Throwable tr);
    public abstract void logToSdkVerbose(String msg);
    public abstract void logToSdkVerbose(String msg, Throwable tr);
    public abstract void logToSdkWarning(String msg);
    public abstract void logToSdkWarning(String msg, Throwable tr);
    public abstract void pausePublish();
    /**
     * Both take frames from an outside source and return a boolean result.
     */
    public abstract boolean pushAudioFrame(RtcAudioFrame audioFrame);
    public abstract boolean pushVideoFrame(RtcVideoFrame videoFrame);
    public abstract void release();
    public abstract void removeAllFilter();
    public abstract void removeFilter(BaseVideoFilter baseFilter);
    public abstract void reportUiOperation(String name, String desc);
    public abstract void requestControlLinkerCamera(boolean isCameraClose);
    public abstract void requestControlLinkerMic(boolean close);
    public abstract void restartPublish(NetWorkType networkType);
    public abstract void resumePublish();
    public abstract void sendNotify(String eventName, List<KeyValuePair> extraInfo);
    public abstract void setEnvironment(Environment environment);
    public abstract void setMirror(boolean on);
    public abstract void setUseH265(boolean enable);
    public abstract void setUseVRSource(boolean enable);
    /**
     * The profile is a StreamProfile such as those returned by getProfile, with orientation passed
     * separately.
     */
    public abstract void startPreview(StreamProfile profile, boolean portrait);
    public abstract void startPublish(String pin, String userPin, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode);
    /**
     * Differs from the previous form only by the extra appId.
     */
    public abstract void startPublish(String pin, String userPin, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode, String appId);
    /**
     * Takes a LivePublisherConfigure in place of pin and userPin, mirroring the configure form of
     * init.
     */
    public abstract void startPublish(LivePublisherConfigure configure, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode);
    public abstract void stopPreview();
    public abstract void stopPublish();
    public abstract void switchCamera();
    public abstract void switchToCamera(boolean isFront);
}
