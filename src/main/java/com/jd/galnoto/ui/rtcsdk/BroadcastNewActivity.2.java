package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jd.galnoto.R;
import app.live.config.LiveConstants;
import com.jd.galnoto.effect.FilterPathResolver;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.AREffectVideoFilter;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGestureVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.filter.ARThreeDModeVideoFilter;
import com.jd.galnoto.filter.AlphaBlendFilter;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.controller.AuctionPanel;
import com.jd.galnoto.ui.controller.ShopperPanel;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.KeyboardUtils;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.PopupController;
import com.jd.galnoto.util.VideoFilterManager;
import com.jd.galnoto.virtual.VirtualEngineFilter;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BeStopedDialog;
import com.jd.galnoto.widget.BeautyDialog;
import com.jd.galnoto.widget.BeautyFilterDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.PingouLotteryView;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

import java.io.File;
import java.util.Date;

import org.webrtc.voiceengine.WebRtcAudioConfig;

public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {
    RelativeLayout rootLayout;
    private BeStopedDialog beStopedDialog;
    private boolean demotion;
    private boolean isAuctionEnabled;
    private boolean isAudioEnabled;
    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;
    private Context context;
    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;
    private AlphaBlendFilter alphaBlendFilter;
    TextView statusText;
    private VirtualFragment virtualManager;
    @BindView(R.id.broadcast_rl)
    RelativeLayout broadcast_rl;
    ImageView coverImage;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    Bitmap coverBitmap;
    PopupController interactionHelper;
    protected BroadcastBlackListPresenter blackListPresenter;
    AREffectVideoFilter effectFilter;
    ARBeautyVideoFilter beautyFilter;
    ARFilterVideoFilter arFilter;
    @BindView(R.id.liveroom_id)
    TextView liveroom_id;
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;
    @BindView(R.id.ll_shooper)
    View ll_shooper;
    @BindView(R.id.ly_shopwindow)
    LinearLayout lyShopwindow;
    @BindView(R.id.ly_coupon)
    LinearLayout ly_coupon;
    ARMakeupVideoFilter makeupFilter;
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;
    @BindView(R.id.live_addgoods)
    LinearLayout mLiveAddGoodsBtn;
    ARFaceCheckFilter faceCheckFilter;
    ARGestureVideoFilter gestureFilter;
    ARThreeDModeVideoFilter threeDFilter;
    @BindView(R.id.paimaiview)
    LinearLayout paiMaiViewLayout;
    ARGreenSegmentFilter greenSegmentFilter;
    VirtualEngineFilter pcmAudioSource;
    @BindView(R.id.representative_audition_layout)
    RelativeLayout representative_audition_layout;
    @BindView(R.id.share_btn)
    LinearLayout share_btn;
    @BindView(R.id.shopper_representative)
    ImageView shopper_representative;
    @BindView(R.id.try_room_no_tv)
    TextView try_room_no_tv;
    long lastTime = 0L;

    private boolean isCouponEnabled = false;
    private boolean auctionEnabled = false;

    public boolean arEnabled = true;

    private boolean isAuditionMode = false;
    private String virtualSceneId = "";

    private PingouLotteryView bottomBarView = null;

    private View bitrateDot;

    @Override
    protected void initView() {
        super.initView();
        // App 641 hides the shopper and add-goods entries. initData hides the add-goods button for
        // it a second time.
        if (LoginHelper.getAppId() == 641) {
            ll_shooper.setVisibility(View.GONE);
            shopper_representative.setVisibility(View.GONE);
            mLiveAddGoodsBtn.setVisibility(View.GONE);
        }

        bitrateDot = findViewById(R.id.bitrate_level);

        // App 330 hides sharing only when isCancelable is set. App 583 hides it unconditionally at
        // the end of initView.
        if (LoginHelper.getAppId() == 330 && isCancelable) {
            share_btn.setVisibility(View.GONE);
        }


        rootLayout = (RelativeLayout) findViewById(R.id.broadcast_time_caution);
        statusText = (TextView) findViewById(R.id.caution_content);
        coverImage = (ImageView) findViewById(R.id.close_caution);

        addsSettingView.setCallback(new AddsSettingView.WaterCallback() {
            @Override
            public void setWater(Bitmap mark) {
                setAuditionVisible(false);
                coverBitmap = mark;
                if (coverBitmap != null) {

                    // alphaBlendFilter is only assigned further down in initView, so this callback
                    // relies on being invoked after initView has finished.
                    alphaBlendFilter.setImage(coverBitmap);
                    alphaBlendFilter.setEnable(true);
                    alphaBlendFilter.setMix(1f);

                } else {

                    // A null mark leaves the filter enabled and hides the watermark by dropping
                    // mix to 0.
                    alphaBlendFilter.setMix(0f);

                }
            }
        });

        mExplainGroupView.setListener(isCancelable, new ExplainTipView.ExplainListener() {

            @Override
            public void onExplainAction(long skuId, long renewPrice, String cateIcon, int type) {
                if (productController != null) {
                    productController.explainSku(skuId, renewPrice, cateIcon, type);
                }
            }

            @Override
            public void startExplain(String tag, int oneLevelCategoryId) {
                if (productController != null) {
                    productController.broadExplain(tag, oneLevelCategoryId);
                }
            }

            @Override
            public void explainFinish(int skuId) {

            }

        });


        // AR is switched on only when the remote value is exactly "2.0"; an absent value falls
        // back to "1.0".
        if ("2.0".equals(RemoteConfig.getInstance().getConfig("live-push-module", "live-push-vr", "use-vr", "1.0"))) {
            arEnabled = true;
            String channelNumber = "";
            if (liveInfo != null) {
                // The reported id has the form pin_liveId_date_appId_typeLabel_useArSDK. Without
                // liveInfo an empty string is still uploaded.
                channelNumber = UserInfo.getInstance().getPinId()
                        + "_" + liveInfo.getId()
                        + "_" + DateUtils.formatDateString(new Date())
                        + "_" + LoginHelper.getAppId()
                        + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo)
                        + "_useArSDK";
            }

            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("ARSDK",
                    channelNumber);


        } else {
            arEnabled = false;
        }

        if (!isCancelable) {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        }

        // LiveConstants.isGoodsLoaded is static, so this assignment is seen by every reader, not
        // only by this activity.
        if ("2.0".equals(RemoteConfig.getInstance().getConfig("live-push-module", "live-push-hot", "show-hot", "1.0"))) {

            LiveConstants.isGoodsLoaded = true;

        } else {

            LiveConstants.isGoodsLoaded = false;

        }

        if (LiveConstants.isLinking) {
            arEnabled = true;
        }

        // Whatever the remote switch and the linking check decided above, arEnabled is true from
        // here on, so isAuditionMode alone picks the filter chain below.
        arEnabled = true;

        // Audio is enabled only for app id 32 and only while demotion is false.
        if (LoginHelper.getAppId() == 32 && !demotion) {
            isAudioEnabled = true;
        } else {
            isAudioEnabled = false;
        }


        if (arEnabled && !isAuditionMode) {
            // Every AR filter below is built on this effect filter, so it has to be created and
            // added first.
            effectFilter = new AREffectVideoFilter(getApplicationContext());
            mPreviewLpv.addFilter(effectFilter);

            beautyFilter = new ARBeautyVideoFilter(effectFilter);
            mPreviewLpv.addFilter(beautyFilter);

            arFilter = new ARFilterVideoFilter(effectFilter);
            mPreviewLpv.addFilter(arFilter);


            faceCheckFilter = new ARFaceCheckFilter(effectFilter);
            mPreviewLpv.addFilter(faceCheckFilter);

            gestureFilter = new ARGestureVideoFilter(effectFilter);
            mPreviewLpv.addFilter(gestureFilter);

            gestureFilter.setEnable(false);

            threeDFilter = new ARThreeDModeVideoFilter(effectFilter);
            mPreviewLpv.addFilter(threeDFilter);

            greenSegmentFilter = new ARGreenSegmentFilter(effectFilter);
            greenSegmentFilter.setEnable(false);
            mPreviewLpv.addFilter(greenSegmentFilter);

            makeupFilter = new ARMakeupVideoFilter(effectFilter);
            mPreviewLpv.addFilter(makeupFilter);

            // Starting beauty levels for the AR chain; the other chain gets its defaults through
            // the named setters below.
            beautyFilter.updateBeautyValue(101, 0.5f);
            beautyFilter.updateBeautyValue(100, 0.4f);
            beautyFilter.updateBeautyValue(0, 0.4f);
            beautyFilter.updateBeautyValue(1, 0.4f);
            beautyFilter.updateBeautyValue(102, 0.5f);
        } else {
            if (!isAuditionMode) {
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getEffectFilter());
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getBeautyFilter());
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getFilter());

                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0.5f);
            }
        }

        //水印
        alphaBlendFilter = new AlphaBlendFilter(null);
        // The watermark filter starts disabled with mix 0, so nothing is blended until setWater
        // supplies a bitmap, which enables it with mix 1.
        mPreviewLpv.addFilter(alphaBlendFilter);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.setMix(0f);


        tipDialog = new BeautyDialog(BroadcastNewActivity.this, isCancelable, new BeautyDialog.BeautyDialogListener() {

            @Override
            public void onSmoothChanged(float progress) {//磨皮
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateSmoothIntensity(progress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateSmoothIntensity(progress);
                }
            }

            @Override
            public void onWhiteningChanged(float progress) {//美白
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateWhiteIntensity(progress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateWhiteIntensity(progress);
                }
            }

            @Override
            public void onFaceChanged(float cheekinProgress, float eyeinProgress) {//瘦脸
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateCheekinIntensity(cheekinProgress);
                    beautyFilter.updateEyeinIntensity(eyeinProgress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateCheekinIntensity(cheekinProgress);
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateEyeinIntensity(eyeinProgress);
                }
            }

            @Override
            public void onDismiss() {
                showControlPanel();
            }
        });

        // These equal the defaults given to the beauty filters above (0.4, 0.4, 0.4, 0.5), so the
        // dialog opens at the levels already applied.
        tipDialog.setValues(0.4f, 0.4f, 0.4f, 0.5f);


        loadingDialog = new BeautyFilterDialog(BroadcastNewActivity.this, true, new BeautyFilterDialog.FilterDialogListener() {

            @Override
            public void onSeekChanged(float progress) {
                //滤镜
                if (!arEnabled || isAuditionMode) {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().updateIntensity(progress);//滤镜强度
                }
            }

            @Override
            public void onFilterSelected(File file) {
                //滤镜
                if (arEnabled && !isAuditionMode) {
                    arFilter.setType(FilterPathResolver.resolveType(file));
                } else {
                    // A null file turns the lookup filter off instead of setting a path.
                    if (file != null) {
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setPath(file.getAbsolutePath());
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setEnable(true);
                    } else {
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setEnable(false);
                    }
                }
            }

            @Override
            public void onDismiss() {
                showControlPanel();
            }
        });

        // In the non-AR chain the lookup filter stays off until a file is chosen in the filter
        // dialog.
        if (!arEnabled && !isAuditionMode) {
            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
        }


        pcmAudioSource = new VirtualEngineFilter(this, new OnPcmDataListener() {
            @Override
            public void callback(long presentationTimeUs, byte[] data) {

                // PCM from the virtual engine is passed on to the WebRTC audio config with its
                // timestamp. This source joins the chain and the fragment only in audition mode.
                WebRtcAudioConfig.putAudioData(presentationTimeUs, data);

            }
        });
        if (isAuditionMode) {
            mPreviewLpv.addFilter(pcmAudioSource);
        }
        // Filters are switched on only after the whole chain, including the watermark and, in
        // audition mode, the PCM source, has been added.
        mPreviewLpv.setFiltersEnabled(true);


        LoginHelper.getAppId();
        virtualManager = new VirtualFragment();
        virtualManager.setPlayHandler(messageHandler);
        virtualManager.setDownloadListener(new VirtualFragment.OnDownloadDoneListener() {
            @Override
            public void onDownloadDone() {
                // The fragment is removed before the activity finishes; commitAllowingStateLoss
                // lets this run even after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().remove(virtualManager).commitAllowingStateLoss();
                finish();
            }
        });
        // A null or empty scene id leaves setLiveId uncalled.
        if (virtualSceneId != null && !virtualSceneId.isEmpty()) {
            virtualManager.setLiveId(virtualSceneId);
        }
        if (isAuditionMode) {
            virtualManager.setVideoFilter(pcmAudioSource);
            // 添加碎片化到界面
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.virtual_container, virtualManager)
                    .commitAllowingStateLoss();
        }

        if (!isCouponEnabled) {
            ly_coupon.setVisibility(View.GONE);
        } else {
            ly_coupon.setVisibility(View.VISIBLE);
        }

        // The shop window is initialised only for app 306 with isCancelable. Otherwise its layout
        // is just hidden.
        if (isCancelable && LoginHelper.getAppId() == 306) {
            lyShopwindow.setVisibility(View.VISIBLE);
            initShopWindow();
        } else {
            lyShopwindow.setVisibility(View.GONE);
        }

        if (LoginHelper.getAppId() == 583) {
            share_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // productController has to exist before the AuctionPanel is built, because
        // setChosenEnabled calls it without a null check.
        productController = new ShopperPanel(this, liveInfo, content_fl, isAuditionMode, mExplainGroupView, new ShopperPanel.ShopperListener() {
            @Override
            public void onCount(int goodsCount) {
                updateGoodsCount(goodsCount);
            }

            @Override
            public void onStatus(String statusText) {
                getDisplayNickName(statusText);
            }

            @Override
            public void onNotice(String tag) {
                if (webSocketClient != null) {
                    webSocketClient.sendMessage(tag);
                }
            }

            @Override
            public void onMessage(String tag) {
                if (webSocketClient != null) {
                    webSocketClient.sendMessage(tag);
                }
            }

            @Override
            public void onExplainChanged(String name, int position, boolean isSuccess) {
                // On success the status is reset with "cancel". Otherwise the virtual scene is
                // pointed at the named sku, if the fragment exists.
                if (isSuccess) {
                    getDisplayNickName("cancel");
                } else if (virtualManager != null) {
                    virtualManager.selectSku(name);
                }
            }
        });

        streamController = new AuctionPanel(this, liveInfo, content_fl, paiMaiViewLayout, new AuctionPanel.AuctionListener() {
            @Override
            public void onLoadDone() {
                hideProgeress();
            }

            @Override
            public void setChosenEnabled(boolean enabled) {
                // isPending mirrors the auction panel's flag and is passed on to the product panel
                // as its explaining state.
                isPending = enabled;
                productController.setExplaining(isPending);
            }

            @Override
            public void setExplainEnabled(boolean enabled) {
                if (productController != null) {
                    productController.queryCart(enabled);
                }
            }
        });

        // The auction panel needs both the remote switch and channel 50001
        String switchFlush = RemoteConfig.getInstance().getConfig("live-auction-module", "live-auction-profile", "show-auction", "1.0");
        // liveInfo is dereferenced here and below without a check, so initData needs it set.
        if (liveInfo.getChannelNum() != null) {
            // Channel numbers are comma separated, so "10001,50001" enables auctions. Matching is
            // exact, so " 50001" with a space does not. A match only ever sets auctionEnabled and
            // never clears it.
            String[] chenels = liveInfo.getChannelNum().split(",");
            for (int i = 0; i < chenels.length; i++) {
                if (chenels[i].equals("50001")) {
                    auctionEnabled = true;
                }
            }
        }
        if (switchFlush.equals("2.0") && liveInfo.getChannelNum() != null && auctionEnabled) {
            isAuctionEnabled = true;
        } else {
            isAuctionEnabled = false;
        }


        // Every branch sets pageSource. Only the final default branch shows the add-goods button.
        if (LoginHelper.getAppId() == 102
                || LoginHelper.getAppId() == 225
        ) {
            mLiveAddGoodsBtn.setVisibility(View.GONE);
            pageSource = "live_shop_keeper";
        } else if (LoginHelper.getAppId() == 88) {
            pageSource = "live_jm_mtt";
        } else if (LoginHelper.getAppId() == 259
                || LoginHelper.getAppId() == 299
                || LoginHelper.getAppId() == 300
                || LoginHelper.getAppId() == 306
                || LoginHelper.getAppId() == 330
                || LoginHelper.getAppId() == 332
                || LoginHelper.getAppId() == 583
                || LoginHelper.getAppId() == 641
        ) {
            mLiveAddGoodsBtn.setVisibility(View.GONE);
            pageSource = "live_broadcast";
        } else {
            mLiveAddGoodsBtn.setVisibility(View.VISIBLE);
            pageSource = "live_broadcast";
        }
        blackListPresenter = new BroadcastBlackListPresenter(this);

        // broadcast_rl is hidden in both modes; only the two audition layouts switch.
        if (isAuditionMode) {
            audition_rl.setVisibility(View.GONE);
            representative_audition_layout.setVisibility(View.VISIBLE);
            broadcast_rl.setVisibility(View.GONE);
        } else {
            audition_rl.setVisibility(View.VISIBLE);
            representative_audition_layout.setVisibility(View.GONE);
            broadcast_rl.setVisibility(View.GONE);
        }


        try_room_no_tv.setText(String.format(getResources().getString(R.string.screen_test_room_no_info), liveInfo.getId() + ""));

        liveroom_id.setText(String.format(getResources().getString(R.string.galnoto_room_no_info), liveInfo.getId() + ""));

        if (productController != null) {
            productController.queryCart(false);
        }

        initDefinitionPanel();
        initLinkMicController();
        streamController.showAuctionView();
        initLiveControlPanel();
        initBroadcastMsgView();
        initCommentList();
        productController.initHelpers();
        initLiveInfoHelper();
        KeyboardUtils.trackKeyboardHeight(content_fl);

        KeyboardUtils.setKeyboardListener(getWindow().getDecorView(), new KeyboardUtils.OnKeyboardHiddenListener() {
            @Override
            public void onInvisible() {
                // When the keyboard hides, resumeLive runs first and onStopLive after it.
                resumeLive();
                onStopLive();
            }
        });

        setupCouponCountdown();
    }


    private void initLiveInfoHelper() {
        interactionHelper = new PopupController();
        // The room id is set before init is called.
        interactionHelper.setRoomId(liveInfo.getId());
        interactionHelper.init(this, isCancelable, content_fl);
    }


}
