/*
 * Wraps the live publisher SDK for the broadcast screen. The constructor stores the shared parent
 * fields and binds the overlay views from the activity. initPublisher then chooses codec, action
 * type, weak-network mode, stream profile and VR or filter mode, and adds the local video view to
 * the container. startPreview and startPublish use the streamProfile chosen in initPublisher, so
 * initPublisher has to run first. Watermarks go through an AlphaBlendFilter that attachBlendFilter
 * creates. The remaining methods manage a second linked video view, the overlay texts and the
 * video height.
 */
package com.jd.galnoto.module.rtcsdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.AlphaBlendFilter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.live.faxian.FXLivingPusherManager;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;

import app.live.config.LiveConstants;
import app.util.CameraHelper;
import app.util.DisplayUtils;
import app.tools.common.util.SpUtils;
import app.tools.android.common.AppUtil;
import app.util.StringUtils;
import app.tools.android.util.LogUtils2;
import com.jd.jdvideoplayer.network.NetworkUtils;
import remoteconfig.ConfigManager;

import java.util.List;

public class LivingPusherManager extends FXLivingPusherManager {

    public String TAG = "LivingPusherManager";
    /**
     * 0 is the default mode, as tested by isDefaultMode; other values are set by callers through
     * setMode.
     */
    public int mode = 0;
    // The publisher, its views, stream profile, filter and the bound overlay views (双人连麦) are
    // the parent's fields: one set serves both classes' methods.
    public RtcVideoView otherVideoView;
    /**
     * The last bitmap passed to setWaterMark, which restoreWatermark re-applies; null means no
     * watermark to restore.
     */
    public Bitmap watermark;

    public LivingPusherManager(Activity activity, LinearLayout container, JDLivePublisherSdkApi publisherApi, boolean portrait, LiveInfoBean liveInfo) {
        super(activity, container, publisherApi, portrait, liveInfo);
        // Assigns the parent's shared fields directly, so they hold these arguments before
        // binding.
        this.activity = activity;
        this.publisherApi = publisherApi;
        this.container = container;
        // A placeholder view only: initPublisher creates a fresh one and adds that one to the
        // container.
        localVideoView = publisherApi.createLocalVideoView();
        this.portrait = portrait;
        this.liveInfo = liveInfo;

        // Binds against the activity, so its content view must already hold addsSettingView,
        // other_galnoto_show, linkNickName and other_live_id.
        unbinder = ButterKnife.bind(this, activity);
    }

    public void initPublisher(boolean supportH265, boolean supportCover, LivePublisherObserver publishObserver) {

        String actionType = "live";
        // "live.vr" needs both cover support and portrait. With supportCover true and portrait
        // false the action type stays "live".
        if (supportCover&&portrait) {
            actionType = "live.vr";
        }
        // H265 is enabled only when supported and cover is off. With both supportH265 and
        // supportCover true it is logged as not set.
        if (supportH265) {
            if (!supportCover) {
                if (publisherApi != null) {
                    publisherApi.setUseH265(supportH265);
                }
                LogUtils2.log("H265", "设置h265");
            } else {
                LogUtils2.log("H265", "未设置h265");
            }
        } else {
            LogUtils2.log("H265", "未设置h265");
        }
        // liveInfo must be non-null here; its id and the user pin are passed as strings.
        publisherApi.init(publishObserver, AppUtil.getApp(), liveInfo.getId() + "", UserInfo.getInstance().getPinId() + "", actionType);

        //设置弱网优化
        boolean isOpenedMultiPathTransmission = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
        setMultiPathEnabled(isOpenedMultiPathTransmission);

        // A remote config value of exactly "1.0" selects the HD_1 profile. Any other value,
        // including the default "2.0", selects DEFAULT. If no name matches, streamProfile keeps
        // whatever value it had before.
        boolean useDefaultProfile = !"1.0".equals(ConfigManager.getInstance().getConfig("live-push-module", "live-push-1080p", LoginHelper.getAppId() + "", "2.0"));
        List<StreamProfile> list = publisherApi.getProfile();
        for (int i = 0; i < list.size(); i++) {
            if(!useDefaultProfile){
                if(StringUtils.equals(list.get(i).getName(), "HD_1")) {
                    streamProfile = list.get(i);
                    break;
                }
            }else{
                if(StringUtils.equals(list.get(i).getName(), "DEFAULT"))
                {
                    streamProfile = list.get(i);
                    break;
                }
            }
        }
        // Replaces the constructor's view; only this instance is added to the container.
        localVideoView = publisherApi.createLocalVideoView();
        container.addView(localVideoView);

        // Cover mode turns the filter chain off and sets the VR source both globally and on the
        // publisher. The other branch resets only the global flag.
        if (supportCover) {
            publisherApi.enableFilter(false);
            LivePublisherConfigure.setUseVRSource(true);
            publisherApi.setUseVRSource(true);
        } else {
            publisherApi.enableFilter(true);
            LivePublisherConfigure.setUseVRSource(false);
        }

        publisherApi.setUseTracker(true);

        // Preview environment is set only when privacy agreement is on by default.
        if (LiveConstants.privacyAgreedDefault) {
            publisherApi.setEnvironment(JDLivePublisherSdkApi.Environment.PREVIEW);
        }
    }

    public void setAddsVisible(boolean isShow){
        // addsSettingView is bound in the constructor, so these calls need that binding to have
        // succeeded.
        addsSettingView.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void setAddsCallback(AddsSettingView.WatermarkCallback callback){
        addsSettingView.setCallback(callback);
    }

    /**
     * Added disabled with mix 0, so no watermark shows until setWaterMark or restoreWatermark
     * enables it. All watermark methods require this call first.
     */
    public void attachBlendFilter(AREffectVideoFilter mBeautyFilter){
        // Wraps the beauty filter and adds the blend filter to the publisher.
        alphaBlendFilter = new AlphaBlendFilter(mBeautyFilter);
        publisherApi.addFilter(alphaBlendFilter);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.setMix(0);
    }

    private void applyWatermark() {
        //设置图片并启用水印
        Bitmap bitmap;
        // The watermark drawable follows orientation, then is shown at full mix.
        if (portrait) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.water_por);
        } else {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.water_hor);
        }

        alphaBlendFilter.setImage(bitmap);
        alphaBlendFilter.setEnable(true);
        alphaBlendFilter.setMix(1.0f);
    }

    private void clearWatermark() {
        // Besides hiding the image, this also destroys the filter.
        alphaBlendFilter.setImage(null);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.onDestroy();
    }

    public boolean isDefaultMode(){
        return mode==0;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public RtcVideoView getOtherVideoView() {
        return otherVideoView;
    }

    public RtcVideoView getLocalVideoView() {
        return localVideoView;
    }

    public JDLivePublisherSdkApi getPublisherApi() {
        return publisherApi;
    }

    public boolean isFrontCamera(){
        return publisherApi.isFrontCamera();
    }


    public void setOtherVideoView(RtcVideoView videoView) {
        otherVideoView = videoView;
    }

    public boolean hasOtherVideoView() {
        return otherVideoView != null;
    }

    public void setOtherLiveText(String nickName, String liveId) {
        linkNickName.setText(nickName);
        otherLiveId.setText(liveId);
    }

    public boolean isLinkNickNameEmpty() {
        // True when no linked anchor name has been set.
        return linkNickName.getText().toString().isEmpty();
    }

    public void setMirror(boolean mirror) {
        publisherApi.setMirror(mirror);
    }

    public void updateOtherVideoView(boolean isDel) {
        // Removes the linked view only when isDel is false. With isDel true nothing happens;
        // removeOtherVideoView removes it unconditionally.
        if (!isDel) {
            if (otherVideoView != null) {
                container.removeView(otherVideoView);
                otherVideoView = null;
            }
        }
    }

    public boolean isOtherLiveShown() {
        return otherGalnoToShow.getVisibility() == View.VISIBLE;
    }

    public void setOtherGalnoToVisible(boolean isShown) {
        otherGalnoToShow.setVisibility(isShown?View.VISIBLE:View.GONE);
    }

    public void setWaterMark(Bitmap bitmap){
        // Stored even when null. A null bitmap only drops the mix to 0 and leaves the old image
        // and enabled state, and restoreWatermark then has nothing to restore.
        watermark = bitmap;

        if (bitmap != null) {
            alphaBlendFilter.setImage(bitmap);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1.0f);
        } else {
            alphaBlendFilter.setMix(0);
        }
    }

    public void setWatermarkMix(int value){
        // The int is widened to the mix value, so 0 hides the watermark and 1 matches the full mix
        // used elsewhere.
        alphaBlendFilter.setMix(value);
    }

    public void startPreview() {
        if (publisherApi == null) {
            return;
        }

        // Switches the SDK camera when CameraHelper reports the front camera is not the chosen
        // one, before preview starts.
        if(!CameraHelper.isFrontCamera()){
            publisherApi.switchToCamera(false);
        }

        // Uses the profile picked in initPublisher.
        publisherApi.startPreview(streamProfile, portrait);
    }

    public void startPublish(String stream, String streamTxt, String schema, boolean isScreenPortrait, boolean isUseHevc, String extendedInfo){
        publisherApi.startPublish(stream, streamTxt, schema, streamProfile, isScreenPortrait, isUseHevc, extendedInfo );
    }

    public void stopPreview(){
        publisherApi.stopPreview();
    }

    public void stopPublish(){
        publisherApi.stopPublish();
    }

    public void closeCommentPopup(){
        // Guards both the bound view and its popup, so this is a no-op when either is missing.
        if(addsSettingView!=null && addsSettingView.getmSendCommentsPopupView()!=null){
            addsSettingView.getmSendCommentsPopupView().hide();
        }
    }

    public void restoreWatermark(){
        if (watermark != null) {
            alphaBlendFilter.setImage(watermark);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1.0f);
        }
    }

    public void removeOtherVideoView() {
        if (otherVideoView != null) {
            container.removeView(otherVideoView);
            otherVideoView = null;
        }
    }

    public void setLightEnabled(boolean enabled){
        publisherApi.controlLight(enabled);
    }

    /**
     * 开启/关闭弱网优化
     */
    public void setMultiPathEnabled(boolean enable) {
        if (publisherApi != null) {
            String str = "[enableMultiPathTransmission] enable:" + enable;
            publisherApi.enableMultiPath(enable);
        }
    }

    /**
     * 暂停推流
     */
    public void pausePublish() {
        publisherApi.pausePublish();
    }

    /**
     * 是否暂停推流
     */
    public boolean isPaused() {
        return publisherApi.isPaused();
    }

    /**
     * 继续推流
     */
    public void resumePublish() {
        publisherApi.resumePublish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(addsSettingView!=null) addsSettingView.onActivityResult(requestCode,resultCode,data);
    }

    public void release() {
        // The filter exists only if attachBlendFilter ran, hence the null check.
        if (alphaBlendFilter != null) {
            alphaBlendFilter.onDestroy();
        }
        publisherApi.release();
    }

    public void setLiveId(long liveId) {
        addsSettingView.setLiveId(liveId);
    }


    //恢复视频高度
    public void resetVideoHeight() {
        // The cast holds because the view sits in the LinearLayout container; MATCH_PARENT undoes
        // updateLayout.
        ViewGroup.LayoutParams params = localVideoView.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = LinearLayout.LayoutParams.MATCH_PARENT;
        localVideoView.setLayoutParams(params);
    }

    //更新视频高度
    public void updateLayout() {
        //更新localVideoView windowWidth / 9 * 8
        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams)  getLocalVideoView().getLayoutParams();
        int windowWidth = DisplayUtils.getScreenWidth(activity);
        // Integer division runs first. A width of 1080 gives 120 × 8 = 960, and a width of 1000
        // gives 111 × 8 = 888.
        videoLayoutParams.height = windowWidth / 9 * 8;
        getLocalVideoView().setLayoutParams(videoLayoutParams);

        if (otherVideoView != null) {
            // The linked view shares the same params object, so both views get the same height.
            otherVideoView.setLayoutParams(videoLayoutParams);
            otherVideoView.setVisibility(View.VISIBLE);
        }

        //修改other_galnoto_show的topMargin
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
        int windowHeight = DisplayUtils.getScreenHeight(activity);
        int surfaceViewHeight = videoLayoutParams.height;
        // Puts the overlay 40dp above the bottom of a vertically centred video. For a 2340px
        // screen and a 960px video, (2340 − 960) / 2 + 960 = 1650, minus 40dp.
        int marginTop = (windowHeight - surfaceViewHeight) / 2 + surfaceViewHeight - DisplayUtils.dp2px(activity, 40);
        frameParams.topMargin = marginTop;
        otherGalnoToShow.setLayoutParams(frameParams);
    }

    public void restartPublish() {
        // Any connection other than Wi-Fi is reported to the SDK as mobile.
        if (NetworkUtils.isWifiConnected()) {
            publisherApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_WIFI);
        } else {
            publisherApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_MOBILE);
        }
    }
}
