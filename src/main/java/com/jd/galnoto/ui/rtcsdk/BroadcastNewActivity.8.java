package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.libareffects.Constants;
import com.jd.liveapp.BeautyFilterBoardManager;
import com.jd.liveapp.filter.BeautyItem;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.livecommon.util.Logger2;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.effect.FilterPathResolver;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGestureVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.filter.ARThreeDModeVideoFilter;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.LianMaiPanelManager;
import com.jd.galnoto.util.VideoFilterManager;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.widget.DegradeDialog;
import com.jd.livecommon.util.LiveLog;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建直播界面
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {

    private static final String logTag = "BroadcastNewActivity";

    private Context context;
    ImageView coverImage;
    Bitmap bitmap;
    private boolean demotion;

    /* 连麦面板 并 降级处理 */
    LianMaiPanelManager degradeHelper;

    /* AR feature board */
    FeatureBoardFragment arFilterState;
    private DeviceSupportInfo deviceInfo;
    private ArrayList<ModelsInfo> modelsList;

    ARBeautyVideoFilter beautyFilter;
    ARFilterVideoFilter arFilter;
    ARMakeupVideoFilter makeupFilter;
    ARFaceCheckFilter faceCheckFilter;
    ARGestureVideoFilter gestureFilter;
    ARThreeDModeVideoFilter threeDFilter;
    ARGreenSegmentFilter greenSegmentFilter;

    private ArSdkManager arSdkManager;

    private int linkHistoryType = 0;
    LivePublisherSdk.Profile profile = LivePublisherSdk.Profile.AUTO;

    @BindView(R.id.new_live_view)
    RtcStreamView newLiveView;

    /**
     * This switches beauty and filter calls between the AR filters and VideoFilterManager.
     */
    public boolean arEnabled = true;

    @BindView(R.id.other_live_id)
    TextView otherLiveId;
    private long linkId = 0;
    private boolean isAudioEnabled;
    private boolean isAuditionMode = false;

    /**
     * This value and bitrateOffsetMax hold the results of isHaveUpdateResource for indexes 0 and
     * 1. They are read by the red point rule and passed to the mirror controller.
     */
    private int beautyResourceState = -8;
    private int bitrateOffsetMax = -8;
    private boolean degraded = false;
    long elapsedBase = 0L;
    @BindView(R.id.lianmai_img_author)
    ImageView lianmaiIgmAuthor;//作者头像
    @BindView(R.id.linkNickName)
    TextView linkNickName;//作者昵称
    @BindView(R.id.linking_time)
    Chronometer linkTime;//连麦时长计时器
    @BindView(R.id.linkView)
    RelativeLayout linkView;  //连麦信息栏，连麦计时开始时显示

    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;
    RelativeLayout rootLayout;
    TextView statusText;

    @BindView(R.id.red_point)
    TextView red_point;


    @Override
    public void getLinkLiveSuccess(LianMaiBean data) {
        if (data != null) {
            linkId = data.getLinkId();
            // Only the first result fills in the nickname, id and avatar, because later calls see
            // a non-empty nickname. linkId is still updated every time.
            if (linkNickName.getText().toString().isEmpty()) {
                linkNickName.setText(data.getNickname());
                otherLiveId.setText(String.valueOf(data.getLinkId()));
                ImageLoadUtils.loadTransformedImage(context, data.getAuthorImg(), lianmaiIgmAuthor,
                        R.drawable.ic_default_header, 30);
            }

        }
    }

    @Override
    public void getLinkLiveStatusSuccess(String data) {
        if (data != null) {

            // Integer.valueOf throws NumberFormatException on non-numeric text. Values other than
            // 0 and 1 leave linkHistoryType unchanged and send no request.
            if (Integer.valueOf(data) == 0) {//暂无连麦
                linkHistoryType = 0;
                lianMaiPresenter.getHistoryLink(liveInfo.getId());

            } else if (Integer.valueOf(data) == 1) {
                linkHistoryType = 1;
                lianMaiPresenter.linkList(liveInfo.getId(), 1);


            }
        }
    }

    @Override
    public void linkDegrade() {

        // Degrading only runs when isCancelable is true. degraded is set before the restart so
        // that startPublish receives it.
        if (!isCancelable) return;

        degraded = true;
        mPreviewLpv.stopPublish();
        // && binds tighter than ||. The dialog shows if the panel is open, or if the live view
        // exists and is visible.
        if (degradeHelper.isPanelShowing() || newLiveView != null && newLiveView.getVisibility() == View.VISIBLE) {
            degradeHelper.dismissPanel();
            //弹窗提示折弯
            new DegradeDialog(context).show();
        }

        isAudioEnabled = false;
        mirrorController.reset();
        updateMirror();

        // The audition mode stream is published with the "live.vr" tag and the normal stream with
        // "live". Publishing was stopped above, so this is a restart.
        if (isAuditionMode && isCancelable) {
            mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live.vr");
        } else {
            mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live");
        }
    }

    @Override
    public void getLinkLiveStatusFail(String data) {
        hideProgeress();
        if (data != null) {
            ToastUtils.showShort(data);

        }
    }

    @Override
    public void getDemotionSuccess(boolean data) {
        // Both flags take the server result. finishLive runs before the mirror controller learns
        // the demotion state.
        demotion = data;
        degraded = data;
        finishLive();
        mirrorController.setDemotion(demotion);
    }

    @Override
    public void getDemotionFail(String msg) {
        // The live ends on failure too, just as it does on success.
        finishLive();
        ToastUtils.showShort(msg);
    }

    private void updateLinkTimer() {
        linkView.setVisibility(View.VISIBLE);
        linkTime.setBase(SystemClock.elapsedRealtime());
        // This is computed right after setBase to the current time, so the difference is about 0
        // and the format prefix comes out as "00:".
        int hour = (int) ((SystemClock.elapsedRealtime() - linkTime.getBase()) / 1000 / 60);
        linkTime.setFormat("0" + String.valueOf(hour) + ":%s");
        linkTime.start();
    }

    private boolean boardNeedsRebuild = false;

    /**
     * This starts two independent async requests. A failure or null result in either one calls
     * retryLoadResources, which reissues both. A non-null result from either sets
     * boardNeedsRebuild.
     */
    public void loadDeviceAndModels() {
        arSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            @Override
            public void onError(Exception e) {
                Logger2.printException(e);
                retryLoadResources();
            }

            @Override
            public void onEnd(DeviceSupportInfo info) {
                deviceInfo = info;

                if (deviceInfo == null) {
                    retryLoadResources();
                } else {
                    boardNeedsRebuild = true;
                }

                // The filter may not exist yet when the device info arrives. Here the face limit
                // is applied only if it does; otherwise only deviceInfo keeps the value.
                if (null != faceCheckFilter && null != deviceInfo) {
                    faceCheckFilter.setMaxFaceNumber(deviceInfo.faceNum);
                }
                Logger2.debug(String.valueOf(info));
            }
        });

        arSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onError(Exception e) {
                retryLoadResources();

                Logger2.printException(e);
            }

            @Override
            public void onEnd(ArrayList<ModelsInfo> info) {
                Logger2.debug("3DModelsInfo()" + "info.size()=" + (info != null ? info.size() : 0));

                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                // The red point shows when either update state is 1 or -1, but only when
                // isCancelable and the AR SDK are both on. The initial -8 matches neither value,
                // so the point stays hidden until a result arrives.
                if(((beautyResourceState == 1 || beautyResourceState == -1) || (bitrateOffsetMax == 1  ||  bitrateOffsetMax == -1)) && isCancelable && (arEnabled == true)){
                    red_point.setVisibility(View.VISIBLE);
                }else {
                    red_point.setVisibility(View.GONE);
                }
                if (mirrorController != null) {
                    mirrorController.setUpdateState(beautyResourceState, bitrateOffsetMax);
                }
                modelsList = info;

                if (modelsList == null) {
                    retryLoadResources();
                } else {
                    boardNeedsRebuild = true;
                }
            }
        });
    }
    /**
     * One counter covers every retry from both requests, so at most 5 extra reloads happen in
     * total. Nothing here resets it.
     */
    private int retryCount2 = 0;
    // 最多重试 5 次
    public void retryLoadResources() {
        if (retryCount2 < 5) {
            loadDeviceAndModels();
            retryCount2++;
        }

    }

    /**
     * Passing true also shows the 3D and effect boards with zero arguments. Passing false only
     * hides the beauty board.
     */
    public void setBeautyEnabled(boolean flag) {
        setBeautyBoardVisible(flag, BeautyFilterBoardManager.beautyFlag);
        if(flag){
            setThreeDBoardVisible(flag, 0, 0);
            setEffectBoardVisible(flag, 0, 0, 0);
        }
    }

    public void toggleBeauty(boolean flag) {
        setBeautyOpen(flag);
    }

    public void setBeautyFaceSmooth(boolean flag) {
        LiveLog.info(logTag, "onCloseBeautyFace--------------flag:" + flag);

        // true closes smoothing and whitening. On the AR path every beauty id is closed; otherwise
        // both intensities go to 0. false restores them: from the slider items on the AR path, or
        // from fixed defaults of 0.4 and 0.5 otherwise.
        if (flag) {
            if (arEnabled) {
                for (int id : arFilterState.getBeautyIds()) {
                    beautyFilter.closeBeauty(id);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0f);
            }
        } else {
            if (arEnabled) {
                for (BeautyItem item : arFilterState.getBeautyItems()) {
                    // Each slider value maps linearly from item.ratio at count 0 to item.offset at
                    // count 100. For example, ratio 10, offset 60 and count 40 give 50 * 0.4 + 10
                    // = 30. The subtraction runs before the cast to float.
                    float value = (float) (item.offset - item.ratio) * ((float) item.count / 100.f) + (float) item.ratio;
                    beautyFilter.updateBeautyValue(item.category, value);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0.5f);
            }
        }

    }

    public void setBeautyFaceShape(boolean flag) {
        LiveLog.info(logTag, "onCloseBeautyFaceShape--------------flag:" + flag);
        // true closes eye and cheek shaping; false restores the slider values on the AR path, or
        // 0.4 for both otherwise.
        if (flag) {
            if (arEnabled) {
                for (int id : arFilterState.getShapeIds()) {
                    beautyFilter.closeBeauty(id);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0f);
            }
        } else {
            if (arEnabled) {
                for (BeautyItem item : arFilterState.getShapeItems()) {
                    // This uses the same linear mapping as the smoothing items: ratio at count 0
                    // and offset at count 100.
                    float value = (float) (item.offset - item.ratio) * ((float) item.count / 100.f) + (float) item.ratio;
                    beautyFilter.updateBeautyValue(item.category, value);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0.4f);
            }
        }
    }

    public void applyBeautyValue(int type, float value) {
        LiveLog.info(logTag, "beauty----type:" + type + "--------------value:" + value);
        // The AR path forwards any type. The other path maps only 100, 0, 1 and 101, and any other
        // type is ignored.
        if (arEnabled) {
            if (beautyFilter != null) {
                beautyFilter.updateBeautyValue(type, value);
            }
        } else {
            //磨皮
            if (type == 100) {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(value);
            } else if (type == 0) {
                //大眼
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(value);
            } else if (type == 1) {
                //瘦脸
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(value);
            } else if (type == 101) {
                //美白
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(value);
            }
        }

    }

    public void applyFilter(Constants.FilterType type, float setting) {
        LiveLog.info(logTag, "filter----type:" + type + "--------------value:" + setting);
        // Audition mode always uses the LUT path, even with AR enabled. A null LUT path turns the
        // filter off, and intensity is only applied when a path exists.
        if (arEnabled && !isAuditionMode) {
            arFilter.setType(type, setting);
        } else {
            String lut = FilterPathResolver.getFilterPath(getApplicationContext(), type);
            if (lut != null) {
                VideoFilterManager.getInstance(context).getFilter().setPath(lut);
                VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                VideoFilterManager.getInstance(context).getFilter().updateIntensity(setting);
            } else {
                VideoFilterManager.getInstance(context).getFilter().setEnable(false);
            }
        }
    }

    /**
     * Each call builds a new board, replaces the arFilterState reference and adds it under the tag
     * "board". commitAllowingStateLoss lets the commit go through after state is saved, but then
     * the add can be lost if the activity is restored.
     */
    private void showBeautyPanel(FragmentTransaction ft, int flag) {
        arFilterState = new FeatureBoardFragment();
        arFilterState.setPortrait(isCancelable)
                .setFeatureFlags(flag)
                .setArSdkManager(arSdkManager)
                .setArSdk(arEnabled)
                .setSupportInfo(deviceInfo)
                .setModels(modelsList)
                .setShowProgressBar(true)
                .setShowOpenButton(true)
                .setCallback(new FeatureBoardFragment.FeatureBoardCallback() { //页面操作回调
                    @Override       //脸部检测
                    public void facePointOn(boolean flag) {
                        if (null != faceCheckFilter) {
                            faceCheckFilter.applyFeaturePoint(flag);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int count) {
                        if (null != faceCheckFilter) {
                            faceCheckFilter.setMaxFaceNumber(count);
                        }
                    }

                    @Override       //美颜：磨皮/美白等
                    public void updateBeautyValue(int type, float value) {
                        applyBeautyValue(type, value);
                    }

                    @Override       //美颜：全局开关
                    public void beautyOpenClose(boolean flag) {
                        toggleBeauty(flag);
                    }

                    @Override       //美颜：关闭磨皮
                    public void closeBeautyFace(boolean flag) {
                        setBeautyFaceSmooth(flag);
                    }

                    @Override       //美颜：关闭美型
                    public void closeBeautyFaceShape(boolean flag) {
                        setBeautyFaceShape(flag);
                    }

                    @Override       //滤镜
                    public void onFilterSelected(Constants.FilterType type) {
                        // Unlike applyFilter, selecting a filter sets no intensity on either path.
                        if (arEnabled && !isAuditionMode) {
                            arFilter.setType(type);
                        } else {
                            String lut = FilterPathResolver.getFilterPath(getApplicationContext(), type);
                            if (lut != null) {
                                VideoFilterManager.getInstance(context).getFilter().setPath(lut);
                                VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                            } else {
                                VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                            }
                        }
                    }

                    @Override       //滤镜
                    public void filterValueChanged(Constants.FilterType type, float setting) {
                        applyFilter(type, setting);
                    }

                    @Override       //3D
                    public void onThreeDModelSelected(String path) {
                        if (null != threeDFilter) {
                            threeDFilter.load3DModel(path);
                        }
                    }

                    @Override       //3D下载
                    public void download3DModels(int id, String content) {
                        if (null == arSdkManager) {
                            return;
                        }

                        // The board is only touched through runOnUiThread. On failure the board
                        // receives the content key alone, with no local path.
                        arSdkManager.download3DModelFile(content, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                Logger2.printException(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        arFilterState.setModelPath(content);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String path) {
                                Logger2.debug("download success,file=" + path);

                                // The loop does not stop at the first match. Every entry with the
                                // same content gets the local path and its own board update.
                                for (ModelsInfo info : modelsList) {
                                    if (info.content.equals(content)) {
                                        info.localPath = path;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                arFilterState.setModelPaths(content, path);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override       //删除全部3D download
                    public void cleanAll3DModels() {
                        if (null != arSdkManager) {
                            arSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override       //卸载当前3D模型
                    public void onUnloadThreeDModel() {
                        if (threeDFilter != null) {
                            threeDFilter.unload3DModel();
                        }
                    }

                    // Closing the board runs setBeautyEnabled(true), which shows the beauty, 3D
                    // and effect boards again.
                    @Override       //cancel也重置
                    public void onCloseClicked() {
                        setBeautyEnabled(true);
                    }

                    //----------- effects

                    @Override       //饰品
                    public void setDetectInterval(int interval) {
                        if (null != gestureFilter) {
                            gestureFilter.setDetectInterval(interval);
                        }
                    }

                    @Override       //饰品
                    public void onGestureModelSelected(int mode, int handIndex, String path) {
                        // Selecting a gesture model also enables the gesture filter. Closing the
                        // model does not disable it here.
                        if (null != gestureFilter) {
                            gestureFilter.selectGestureModel(mode, handIndex, path);
                            gestureFilter.setEnable(true);
                        }
                    }

                    @Override       //饰品
                    public void onCloseGestureModel() {
                        if (gestureFilter != null) {
                            gestureFilter.closeGestureModel();
                        }
                    }

                    @Override       //绿幕抠图开关
                    public void greenSegmentOn(boolean flag) {
                        greenSegmentFilter.setEnable(flag);
                    }

                    @Override       //背景视频
                    public void setGreenSegSimilarity(float similarity) {
                        greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                    }

                    @Override       //背景图片
                    public void setGreenSegmentBg(String path) {
                        greenSegmentFilter.setBackgroundImagePath(path);
                    }

                    @Override       //背景视频
                    public void setGreenSegmentVideo(String path) {
                    }

                    @Override       //Mta事件打点
                    public void maidianOnClick(String first, String second, String third, HashMap<String, String> paramsMap) {
                        // The upload flag is true while the audition layout is visible and false
                        // while it is GONE. When it is INVISIBLE or null, nothing is uploaded.
                        if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                            JDLiveMtaManager.getMta().uploadInfo(liveInfo, second, third, true, paramsMap);
                        } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                            JDLiveMtaManager.getMta().uploadInfo(liveInfo, second, third, false, paramsMap);
                        }
                    }

                    //重新计算"更新小红点"
                    @Override
                    public void redPointCallback() {
                          // This repeats the red point rule from the 3D models callback. Keep the
                          // two conditions in sync.
                          beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                          bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                          if(mirrorController != null){
                              mirrorController.setUpdateState(beautyResourceState, bitrateOffsetMax);
                          }
                        if(((beautyResourceState == 1 || beautyResourceState == -1) || (bitrateOffsetMax == 1  ||  bitrateOffsetMax == -1)) && isCancelable && (arEnabled == true)){
                            if(red_point != null){
                                red_point.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if(red_point != null){
                                 red_point.setVisibility(View.GONE);
                            }
                        }

                    }


                });
        ft.add(R.id.board_container, arFilterState, "board").commitAllowingStateLoss();
    }

}
