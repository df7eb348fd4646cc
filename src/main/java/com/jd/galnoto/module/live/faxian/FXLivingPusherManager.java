/*
 * Drives a JDLivePublisherSdkApi for one anchor session. It keeps the local and remote
 * RtcVideoView in a LinearLayout container, a watermark blend filter and the chosen stream
 * profile, and in full-view mode a VirtualVideoFilter that feeds its own audio and frames into the
 * SDK. initPublisher comes before preview and publishing, because it passes the observer to the
 * SDK's init, picks streamProfile and adds the local view to the container. addFilter must precede
 * the watermark methods, which all use alphaBlendFilter. linkMode and pushState are plain ints
 * that callers set and the query methods read; release frees the filter and then the SDK.
 */
package com.jd.galnoto.module.live.faxian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jd.galrelix.JniCommonHelper;
import com.jd.galrelix.RtcAudioFrame;
import com.jd.galrelix.RtcVideoFrame;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.AlphaBlendFilter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;
import com.jd.virtualengine.lib.listener.OnLogListener;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;

import app.appoint.presenter.FXPublishObserver;
import app.live.analytics.LiveTrackManager;
import app.live.config.LiveConstants;
import app.zalrevex.VirtualVideoFilter;
import app.util.CameraHelper;
import app.util.DisplayUtils;
import app.tools.common.util.SpUtils;
import app.tools.android.common.AppUtil;
import app.util.StringUtils;
import app.tools.android.util.LogUtils2;
import com.jd.jdvideoplayer.network.NetworkUtils;

import java.util.List;

import org.webrtc.Logging;

public class FXLivingPusherManager {

    /**
     * Used as the log tag for the engine's debug and error messages in the full-view log listener.
     */
    public String TAG = "FXLivingPusherManager";
    public Activity activity;
    public JDLivePublisherSdkApi publisherApi;
    public RtcVideoView localVideoView, remoteVideoView;
    public LinearLayout container;
    /**
     * 0 means no co-host link and startLinkMic sets 1; isNoLink treats every non-zero value as
     * linked.
     */
    public int linkMode = 0;
    /**
     * Read through getPushState and isAuditioning, where only the value 1 counts as live.
     */
    public int pushState = 0;
    @BindView(R.id.addsSettingView)
    public AddsSettingView addsSettingView;
    @BindView(R.id.other_galnoto_show)
    public RelativeLayout otherGalnoToShow;
    @BindView(R.id.linkNickName)
    public TextView linkNickName;
    @BindView(R.id.other_live_id)
    public TextView otherLiveId;
    public Unbinder unbinder;
    public boolean portrait;//是横屏还是竖屏
    /**
     * Created by addFilter; every watermark method dereferences it, so addFilter has to run first.
     */
    public AlphaBlendFilter alphaBlendFilter;
    /**
     * Created only in initPublisher when isFullView is true; otherwise it stays null.
     */
    public VirtualVideoFilter audioSender;
    /**
     * Picked by initPublisher as the first profile named DEFAULT and left unchanged if none
     * matches; preview, publishing and the full-view frame size all read it.
     */
    public StreamProfile streamProfile;
    /**
     * Last bitmap given to setWaterMark, kept so reapplyWatermark can restore it.
     */
    public Bitmap waterMark;

    // 开播信息
    public LiveInfoBean liveInfo;

    /**
     * The local view made here is replaced by a fresh one in initPublisher, and that fresh one is
     * the view added to the container; ButterKnife.bind resolves the fields through the activity's
     * window.
     */
    public FXLivingPusherManager(Activity activity
            , LinearLayout container
            , JDLivePublisherSdkApi publisherApi
            , boolean portrait
            , LiveInfoBean liveInfoBean) {
        this.activity = activity;
        this.publisherApi = publisherApi;
        this.container = container;
        localVideoView = this.publisherApi.createLocalVideoView();
        this.portrait = portrait;
        this.liveInfo = liveInfoBean;
        unbinder = ButterKnife.bind(this, activity);
        init();
    }

    private void init() {

    }

    //是否未连麦
    public boolean isNoLink() {
        return linkMode == 0;
    }

    // 直播状态: 0 未开播(试播), 1 直播中
    public int getPushState() {
        return pushState;
    }

    public void setLiveState(int state) {
        pushState = state;
    }

    // 是否试播中(尚未开播)
    public boolean isAuditioning() {
        // Any state other than 1 counts as auditioning, including values besides 0.
        return pushState != 1;
    }

    public boolean isPushPaused() {
        return publisherApi.isPaused();
    }

    // 开播: 按直播信息开始推流
    public void startLive() {
        // Arguments go to startPublish by position: the live id as a string, the user's pin id,
        // the mpush value, the orientation flag, false and "live".
        startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), portrait, false, "live");
    }

    // 预览模式, 0 为单人全屏
    public void setPreviewMode(int mode) {
        // The instanceof test also fails for null params, so this does nothing until the local
        // view sits in the LinearLayout container; modes other than 0 are ignored.
        if (mode == 0 && localVideoView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            resetLocalView();
        }
    }

    // 连麦窗口
    public View getLinkView() {
        return otherGalnoToShow;
    }

    // 开始连麦
    public void startLinkMic() {
        linkMode = 1;
    }

    // 结束连麦, 恢复单人画面
    public void stopLinkMic() {
        // The remote view goes first, then the local view is stretched back to full size, and only
        // after that is the link flag cleared.
        removeRemoteView(false);
        resetLocalView();
        linkMode = 0;
    }

    // 降级: 结束连麦
    public void degrade() {
        stopLinkMic();
    }

    //开始推流
    public void startPublish(String appId, String liveId, String pin, boolean isPvCall
            , boolean isMirror, String token) {
        // streamProfile is whatever initPublisher stored; before that it is still null.
        publisherApi.startPublish(appId
                , liveId
                , pin
                , streamProfile
                , isPvCall
                , isMirror
                , token);
    }

    //暂停推流
    public void pausePublish() {
        publisherApi.pausePublish();
    }

    //恢复推流
    public void resumePublish() {
        publisherApi.resumePublish();
    }

    //停止推流
    public void stopPublish() {
        publisherApi.stopPublish();
    }

    //重启推流
    public void restartPublishByNetwork() {
        // Any connection that NetworkUtils does not report as Wi-Fi, including none, restarts as
        // mobile.
        if (NetworkUtils.isWifi()) {
            publisherApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_WIFI);
        } else {
            publisherApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_MOBILE);
        }
    }

    //开始预览
    public void startPreview() {
        if (publisherApi == null) {
            return;
        }
        // switchToCamera(false) is requested whenever CameraHelper reports a non-front camera;
        // preview then starts with the stored profile and orientation.
        if (!CameraHelper.isFrontCamera()) {
            publisherApi.switchToCamera(false);
        }
        publisherApi.startPreview(streamProfile, portrait);
    }

    //切换摄像头
    public void switchCamera() {
        CameraHelper.switchCamera(publisherApi);
    }

    //重置显示状态
    public void resetLocalView() {
        // Drops the remote view first so the local view can fill the container alone.
        if (remoteVideoView != null) {
            container.removeView(remoteVideoView);
            remoteVideoView = null;
        }
        // Precondition: the local view must already be a child of the LinearLayout container, as
        // after initPublisher, so that its params are LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) localVideoView.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        localVideoView.setLayoutParams(params);
    }

    //是否显示连麦2人窗口
    public void setOtherGalnoToVisible(boolean isShow) {
        otherGalnoToShow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //连麦2人昵称是否为空
    public boolean isLinkNickEmpty() {
        // Only an empty string counts; a nickname of spaces is treated as present.
        if (linkNickName.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    //是否显示连麦2人窗口
    public boolean isOtherGalnoToShown() {
        if (otherGalnoToShow.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    //设置连麦2人昵称和id
    public void setOtherLiveText(String nickName, String otherId) {
        linkNickName.setText(nickName);
        otherLiveId.setText(otherId);
    }

    //设置是否开启镜像
    public void setMirror(boolean isOpenMirror) {
        publisherApi.setMirror(isOpenMirror);
    }

    //添加水印滤镜
    public void addFilter(AREffectVideoFilter arFilter) {
        // Each call wraps the AR filter in a new blend filter and registers it with the SDK. It is
        // then switched off with mix 0, so nothing shows until setWaterMark supplies an image.
        alphaBlendFilter = new AlphaBlendFilter(arFilter);
        publisherApi.addFilter(alphaBlendFilter);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.setMix(0);
    }

    //开启关闭闪光灯
    public void setFlashLight(boolean isLight) {
        publisherApi.controlLight(isLight);
    }

    public void setMix(int mix) {
        alphaBlendFilter.setMix(mix);
    }

    public RtcVideoView getRemoteVideoView() {
        return remoteVideoView;
    }

    // 移除连麦视频窗
    public void removeRemoteView(boolean isBg) {
        // With isBg true the remote view is left in place.
        if (!isBg && remoteVideoView != null) {
            container.removeView(remoteVideoView);
            remoteVideoView = null;
        }
    }

    //设置连麦标志
    public void setLinkMode(int currentLinkMode) {
        linkMode = currentLinkMode;
    }


    //设置水印
    public void setWaterMark(Bitmap waterMark) {
        this.waterMark = waterMark;
        // A non-null bitmap is loaded into the filter at full mix 1.0. Null only drops the mix to
        // 0, leaving the enabled state and the previous image as they were.
        if (this.waterMark != null) {
            alphaBlendFilter.setImage(waterMark);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1.0f);
        } else {
            alphaBlendFilter.setMix(0);
        }
    }

    //初始化推流插件
    public void initPublisher(boolean useH265, boolean isFullView, FXPublishObserver observer) {
        String publishLiveType = "live";
        // The VR live type needs both full view and portrait; full view in landscape, for example,
        // still publishes as "live".
        if (isFullView && portrait) {
            publishLiveType = "live.vr";
        }

        // H.265 is applied only outside full view, so full view with useH265 true logs that it was
        // not set.
        if (useH265 && !isFullView) {
            if (publisherApi != null) {
                publisherApi.setUseH265(useH265);
            }
            LogUtils2.log("H265", "设置h265");
        } else {
            LogUtils2.log("H265", "未设置h265");
        }

        publisherApi
                .init(observer
                        ,AppUtil.getChannelId()
                        , liveInfo.getId() + ""
                        , UserInfo.getInstance().getPinId() + ""
                        , publishLiveType);

        // Multi-path transmission follows a saved preference read from SpUtils.
        setMultiPathEnabled(SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission"));
        List<StreamProfile> profileList = publisherApi.getProfile();
        // Scans in list order and keeps the first match; with profiles named HD, DEFAULT and SD,
        // index 1 is chosen.
        for (int i = 0; i < profileList.size(); i++) {
            if (StringUtils.isEqual(profileList.get(i).getName(), "DEFAULT")) {
                streamProfile = profileList.get(i);
                break;
            }
        }
        // This view, not the one from the constructor, is what gets added to the container and
        // used for later layout changes.
        localVideoView = publisherApi.createLocalVideoView();
        container.addView(localVideoView);
        // Full view turns the SDK filter chain off and switches to the VR source both in the
        // static configure and on this instance; the other branch only resets the static flag.
        if (isFullView) {
            publisherApi.enableFilter(false);
            LivePublisherConfigure.setUseVRSource(true);
            publisherApi.setUseVRSource(true);
        } else {
            publisherApi.enableFilter(true);
            LivePublisherConfigure.setUseVRSource(false);
        }
        publisherApi.setUseTracker(true);

        // The preview environment is selected when the privacy default constant is set.
        if (LiveConstants.privacyAgreedDefault) {
            publisherApi.setEnvironment(JDLivePublisherSdkApi.Environment.PREVIEW);
        }

        if (isFullView) {
            // The VR source takes 16 kHz mono audio and frames from outside: every 10 ms chunk of
            // the anchor's PCM goes to it, with the frame the engine draws at that moment.
            audioSender = new VirtualVideoFilter(this.activity, new OnPcmDataListener() {
                @Override
                public void callback(long micVloume, byte[] virtualPCM) {
                    publisherApi.pushAudioFrame(JniCommonHelper.NewRtcAudioFrame(RtcAudioFrame.Position.BEFORE_PROCESS,
                            RtcAudioFrame.Format.PCM16, 16000, 1, 2, virtualPCM, micVloume));
                    if (audioSender != null) {
                        // onInit runs on every callback with the profile's size, so streamProfile
                        // must be set before the engine starts calling back.
                        audioSender.onInit(streamProfile.getWidth(), streamProfile.getHeight());
                        RtcVideoFrame frame = new RtcVideoFrame();
                        frame.setFormat(RtcVideoFrame.Format.TEXTURE_2D);
                        frame.setStride(audioSender.width);
                        frame.setHeight(audioSender.height);
                        // The frame's timestamp is the callback's first argument, the same value
                        // passed as the audio frame's volume.
                        frame.setTimeStamp(micVloume);
                        frame.setTextureID(audioSender.onDrawTexture(0, audioSender.width, audioSender.height, 0, 0, false));
                        publisherApi.pushVideoFrame(frame);
                    }
                }
            }, new OnLogListener() {
                @Override
                public void logD(String tag) {
                    // Logging failures are swallowed, so they never propagate back into the
                    // engine.
                    try {
                        Logging.d(TAG, Build.MODEL + tag);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void logE(String tag) {
                    try {
                        Logging.e(TAG, Build.MODEL + tag);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void mta(String key) {
                    // Tracking events are sent only when live info is present.
                    if (liveInfo != null) {
                        LiveTrackManager.getInstance().trackEvent(liveInfo, "liveroom_3d_1634716782545|1", key, false, null);
                    }
                }

                @Override
                public void pv() {
                    if (liveInfo != null) {
                        LiveTrackManager.getInstance().trackEvent(liveInfo, "liveroom_3d_1634716782545|3", "", false, null);
                    }
                }
            });
        }

    }

    public VirtualVideoFilter getAudioSender() {
        return audioSender;
    }

    public boolean hasRemoteView() {
        return remoteVideoView != null;
    }

    // 设置直播id
    public void setLiveId(long id) {
        addsSettingView.setLiveId(id);
    }

    public RtcVideoView getLocalVideoView() {
        return localVideoView;
    }

    public JDLivePublisherSdkApi getPublisherApi() {
        return publisherApi;
    }

    public boolean isPublishing() {
        // Exact negation of isPushPaused, read from the same SDK call.
        return !publisherApi.isPaused();
    }

    // 重新应用水印
    public void reapplyWatermark() {
        // Mirrors setWaterMark's non-null branch and does nothing when no bitmap was stored.
        if (waterMark != null) {
            alphaBlendFilter.setImage(waterMark);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1.0f);
        }
    }

    public boolean isFrontCamera() {
        return publisherApi.isFrontCamera();
    }

    public void setAddsVisible(boolean isVisible) {
        addsSettingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setAddsCallback(AddsSettingView.WatermarkCallback callback) {
        addsSettingView.setCallback(callback);
    }

    public int getLinkMode() {
        return linkMode;
    }

    /**
     * 应用水印效果
     */
    private void applyWatermark() {
        Bitmap arBitmap;
        // Chooses the portrait or landscape watermark drawable by orientation and blends it at
        // full strength.
        if (portrait) {
            arBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.water_por);
        } else {
            arBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.water_hor);
        }
        alphaBlendFilter.setImage(arBitmap);
        alphaBlendFilter.setEnable(true);
        alphaBlendFilter.setMix(1.0f);
    }

    /**
     * 移除水印效果
     */
    private void clearWatermark() {
        alphaBlendFilter.setImage(null);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.onDestroy();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The SDK is released whether or not a filter was created.
        if (alphaBlendFilter != null) {
            alphaBlendFilter.onDestroy();
        }
        publisherApi.release();
    }

    /**
     * 隐藏评论弹窗
     */
    public void hideCommentPopup() {
        // Either the settings view or its popup being null skips the hide.
        if (addsSettingView != null && addsSettingView.getmSendCommentsPopupView() != null) {
            addsSettingView.getmSendCommentsPopupView().hide();
        }
    }

    public void setMultiPathEnabled(boolean enable) {
        if (publisherApi != null) {
            String msg = "[enableMultiPathTransmission] enable:" + enable;
            publisherApi.enableMultiPath(enable);
        }
    }

    /**
     * 调整视频显示窗口大小
     */
    public void adjustLayoutSize() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLocalVideoView().getLayoutParams();
        // Integer division runs first: a 1080 px wide screen gives a view 1080/9*8 = 960 px tall
        // and 540 px wide, while 1000 px gives 111*8 = 888 px tall.
        lp.height = DisplayUtils.getScreenWidth(activity) / 9 * 8;
        lp.width = DisplayUtils.getScreenWidth(activity) / 2;
        getLocalVideoView().setLayoutParams(lp);
        // The same params object is set on both views, so a later change to lp resizes both;
        // addView needs the remote view to have no parent.
        if (remoteVideoView != null) {
            remoteVideoView.setLayoutParams(lp);
            container.addView(remoteVideoView);
        }
        // otherGalnoToShow's parent must be a FrameLayout for this cast.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
        // Places the panel 40 dp above the bottom of the vertically centred video: a 2340 px
        // screen with a 960 px height gives (2340-960)/2 + 960 = 1650 px, minus the 40 dp
        // converted to pixels.
        lp1.topMargin = (DisplayUtils.getScreenHeight(activity) - lp.height) / 2 + lp.height - DisplayUtils.dpToPx(activity, 40.0F);
        otherGalnoToShow.setLayoutParams(lp1);

    }

    //回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results only when the settings view was bound.
        if (addsSettingView != null) {
            addsSettingView.onActivityResult(requestCode, resultCode, data);
        }
    }

}
