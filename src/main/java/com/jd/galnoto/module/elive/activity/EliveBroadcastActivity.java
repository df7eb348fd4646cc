/*
 * Runs the anchor's e-live broadcast screen, from the trial (audition) preview through live
 * publishing, pausing and exit. onCreate reads the room bean. It then builds the publisher SDK
 * with a chain of AR video filters that all share one AREffectVideoFilter, and asks the AR SDK for
 * device and 3D-model data, retrying up to RETRY_TIME times. Starting the live swaps the audition
 * layout for broadcast_rl, sets mCurLiveStatus to 1 and publishes with the current StreamProfile.
 * PublishObserver, the room callbacks and the link callbacks all act on shared state:
 * mCurLiveStatus, isInviding, isBeautyOnOff, profile and the lazily built dialogs. Link messages
 * arrive as dash-separated strings whose fields are picked by index.
 */
package com.jd.galnoto.module.elive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.galrelix.PeerStats;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.filter.ARBeautyVideoFilter;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.ARFaceCheckFilter;
import com.jd.galrelix.livesdk.filter.ARFilterVideoFilter;
import com.jd.galrelix.livesdk.filter.ARGestureVideoFilter;
import com.jd.galrelix.livesdk.filter.ARGreenSegmentFilter;
import com.jd.galrelix.livesdk.filter.ARMakeupVideoFilter;
import com.jd.galrelix.livesdk.filter.ARThreeDModeVideoFilter;
import com.jd.galrelix.livesdk.filter.AlphaBlendFilter;
import com.jd.libareffects.Constants;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;
import com.jd.galnoto.ui.widget.BroadcastAnnounceView;
import com.jd.galnoto.ui.widget.BroadcastNotifyView;
import com.jd.galnoto.ui.widget.BroadcastWarningView;
import com.jd.galnoto.ui.widget.ExplainTipView;
import com.blankj.utilcode.util.ToastUtils;

import liveapp.gesture.ModelConfig;
import liveapp.gesture.AppInterfaceImpl;
import app.effects.ui.BeautyItem;
import app.effects.ui.ResourceItem;
import app.greenscreen.FeatureBoardFragment;
import com.jd.livecommon.util.LiveLog;
import app.live.config.LiveConstants;
import app.live.model.SpannedTextModel;
import app.live.coupon.AddCouponDialog;
import app.live.coupon.CouponCallbacks;
import app.galnoto.ui.lottery.LotteryEditController;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.PrizerListDialog;
import app.live.lottery.edit.LotteryCallbacks;
import app.zalrevex.VirtualLiveFragment;
import app.countdown.coupon.ui.LinkTipView;
import app.countdown.coupon.ui.BitratePopup;
import app.countdown.coupon.ui.CommentInputPopup;
import app.countdown.coupon.ui.CommentListView;
import app.countdown.coupon.ui.LianMaiView;
import app.countdown.coupon.ui.LianMaiView2;
import live.dialog.BeStoppedDialog;
import live.dialog.DegradeDialog;
import live.dialog.LiveExitDialog;
import live.dialog.LiveInviteDialog;
import live.dialog.LivePauseDialog;
import live.dialog.MostLoveDialog;
import live.dialog.StopLinkDialog;
import app.util.BlockPopup;
import app.util.CameraHelper;
import app.util.DateUtils2;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.LianMaiController;
import app.util.CommentPopupManager;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import app.ui.CustomDialog;
import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import app.tools.android.common.AppUtil;
import app.tools.android.util.LogUtils2;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.utils.PermissionUtils;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EliveBroadcastActivity extends EliveBroadcastBaseActivity implements LotteryApiContracts.WinnerListCallback,
        LotteryApiContracts.LotteryListCallback, LotteryCallbacks.WinnersCallback, CouponCallbacks.CommonCouponListCallback {
    /**
     * Upper bound for retryGetNetworkData. The device-info and model-info callbacks share one
     * counter, so one round in which both fail uses two of the five retries.
     */
    public static final int RETRY_TIME = 5;
    public static final String TAG = EliveBroadcastActivity.class.getName();
    /**
     * Set to this activity in onCreate. Dialogs, image loads and animations in this class take it
     * as their Context.
     */
    public Context mContext;
    /**
     * These filters are created and added to the publisher in onCreate, each wrapping the same
     * effect filter. The feature board's listener and setFilter then switch them on or off and
     * feed them values.
     */
    public ARBeautyVideoFilter mArBeautyVideoFilter;
    public ARFilterVideoFilter mArFilterVideoFilter;
    public ARMakeupVideoFilter mArMakeupVideoFilter;
    public ARGreenSegmentFilter mARGreenSegmentFilter;
    public ARGestureVideoFilter mARGestureVideoFilter;
    public ARFaceCheckFilter mARFaceCheckFilter;
    public ARThreeDModeVideoFilter mARThreeDModeVideoFilter;
    /**
     * Created in onCreate before super.onCreate. It supplies device support info, model lists and
     * downloads, and reports whether resources need an update. onDestroy destroys it.
     */
    public ArSdkManager mArSdkManager;
    /**
     * Watermark layer added last in onCreate. Mix 0 hides the image and mix 1 shows it. The code
     * uses setMix rather than removing the filter.
     */
    public AlphaBlendFilter overlayFilter;
    /**
     * Last watermark bitmap picked in AddsSettingView. addWater() puts it back on the overlay when
     * the live first starts.
     */
    public Bitmap addWater;

    @BindView(R.id.lianmai_img_author)
    public ImageView lianmaiIgmAuthor;
    @BindView(R.id.linkNickName)
    public TextView linkNickName;
    @BindView(R.id.end_link_btn1)
    public TextView endLinkBtn;
    @BindView(R.id.linking_time)
    public Chronometer linkTime;
    @BindView(R.id.linkView)
    public RelativeLayout linkView;
    @BindView(R.id.content_fl)
    public FrameLayout content_fl;

    @BindView(R.id.broadcast_rl)
    public RelativeLayout broadcast_rl;
    @BindView(R.id.audition_rl)
    public RelativeLayout audition_rl;
    @BindView(R.id.control_rl)
    public RelativeLayout control_rl;
    @BindView(R.id.goods_num)
    public TextView goods_num;
    @BindView(R.id.goods_num_of_representative)
    public TextView goods_num_of_representative;
    @BindView(R.id.zhanwei)
    public View zhanweiView;
    @BindView(R.id.addsSettingView)
    public AddsSettingView addsSettingView;
    /**
     * Built in initData. The comment list's block popup uses it to add a nickname to the room
     * blacklist.
     */
    public BroadcastBlackListPresenter blackListPresenter;
    @BindView(R.id.attention_content_tv)
    public TextView attention_content_tv;
    @BindView(R.id.living_beauty_ll)
    public LinearLayout living_beauty_ll;
    @BindView(R.id.living_beauty_new_ll)
    public ImageView living_beauty_new_ll;
    @BindView(R.id.living_beauty_text)
    public TextView living_beauty_text;
    @BindView(R.id.living_flight_ll)
    public LinearLayout living_flight_ll;
    @BindView(R.id.living_beauty_img)
    public ImageView living_beauty_img;
    @BindView(R.id.living_flight_img)
    public ImageView living_flight_img;
    @BindView(R.id.living_flight_text)
    public TextView living_flight_text;
    @BindView(R.id.living_reverse_ll)
    public ImageView living_reverse_ll;
    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.flow_attention_ll)
    public LinearLayout flow_attention_ll;
    @BindView(R.id.representative_audition_layout)
    public RelativeLayout representative_audition_layout;
    @BindView(R.id.hot_rl)
    public LinearLayout hot_rl;
    @BindView(R.id.live_lottery)
    public Button live_lottery;
    @BindView(R.id.live_more)
    public Button live_more;
    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    @BindView(R.id.lottery_time)
    public TextView lottery_time;
    @BindView(R.id.ly_announce)
    public BroadcastAnnounceView mAnnounceView;
    @BindView(R.id.notify_ll)
    public BroadcastNotifyView notifyView;
    @BindView(R.id.warning_ll)
    public BroadcastWarningView warningView;
    @BindView(R.id.comment_ll)
    public LinearLayout mCommentDisLayout;
    /**
     * Created once by initCommentDisView and added into mCommentDisLayout. All viewer, author and
     * share texts are appended to it.
     */
    public CommentListView mCommentDisView;
    @BindView(R.id.explainView)
    public ExplainTipView mExplainGroupView;
    @BindView(R.id.other_galnoto_show)
    public RelativeLayout otherGalnoToShow;
    @BindView(R.id.other_live_id)
    public TextView otherLiveId;
    /**
     * Read and cleared by stopLink to choose which message layout to expect.
     */
    public boolean isProactive = false;
    /**
     * Link state. connectLianMaiSuccess sets 2. Stop, refusal and timeout paths set 0, and the
     * LianMaiController listener may set any state it reports. receiveCancelMsg leaves 2 untouched
     * so that a cancel does not clear a connected session.
     */
    public int isInviding = 0;

    /**
     * Created in initData and handed myHandler. Most link callbacks below pause, release, show or
     * reset this controller.
     */
    public LianMaiController commonViewPagerHelper;
    public CommentPopupManager managerLayoutHelper;
    /**
     * Built lazily the first time hideAndShowBoard(false) runs. It is rebuilt when
     * mIsNeedRecreateFragment is set. setFilter and the beauty close handlers read the user's
     * choices back from it.
     */
    public FeatureBoardFragment featureBoardFragment;
    /**
     * Used only when isRepresentative is true. onPublishSuccess starts its script once, using its
     * playing flag as the guard, and addWelcome forwards greetings to it.
     */
    public VirtualLiveFragment liveVirtualFragment;
    @BindView(R.id.try_flag_iv)
    public ImageView try_flag_iv;
    /**
     * Cleared and set to null in onDestroy.
     */
    public List<String> nickNames = new ArrayList<>();
    public StopLinkDialog stopLianMaiDialog;
    public BeStoppedDialog beStopedDialog;
    public LiveInviteDialog invidedLianMaiDialog;
    /**
     * Decides the outcome of the 30-second check in connectLianMaiSuccess. If it is true when the
     * timer fires, it is reset and the link stays. If it is false, the split view is torn down and
     * the server is told to stop the link.
     */
    public boolean isGetFlow = false;
    @BindView(R.id.paimaiview)
    public LinearLayout paiMaiViewLayout;
    /**
     * A new dialog is built each time a common coupon list arrives, so it always shows the latest
     * list.
     */
    public AddCouponDialog addCouponDialog;
    public CommentInputPopup mSendCommentsPopupView;
    public MostLoveDialog mostLoveMessageDialog;
    /**
     * Set true when the coupon button is tapped and passed into AddCouponDialog.
     */
    public boolean isPreBroadcast = false;
    public CustomDialog networkErrorDialog;
    /**
     * Master switch for beauty effects. changeBeauty flips it, setFilter copies it onto the
     * filters the board has changed, and it also gates the overheating toast in onMediaEvent.
     */
    public boolean isBeautyOnOff = true;
    @BindView(R.id.ly_adds)
    public LinearLayout ly_adds;
    @BindView(R.id.ly_coupon)
    public LinearLayout ly_coupon;
    @BindView(R.id.try_room_no_tv)
    public TextView try_room_no_tv;
    @BindView(R.id.bitrate_text)
    public TextView bitrate_text;
    @BindView(R.id.live_bitrate_ll)
    public ImageView live_bitrate;
    /**
     * Looked up in initView. onBitrateLevel recolors it and skips the change while it is still
     * null.
     */
    public View bitrate_level;
    /**
     * These three caution views are looked up in initView. stopExplainAndCaution hides the caution
     * on stop and on pause.
     */
    public RelativeLayout broadcastTimeCaution;
    public TextView cautionContent;
    public ImageView closeCaution;
    @BindView(R.id.viewers_tv)
    public TextView viewers_tv;
    @BindView(R.id.enter_room_tip_tv)
    public TextView enter_room_tip_tv;
    @BindView(R.id.live_addgoods)
    public LinearLayout mLiveAddGoodsBtn;
    @BindView(R.id.share_btn)
    public LinearLayout share_btn;
    @BindView(R.id.shopper_representative)
    public ImageView shopper_representative;
    /**
     * When true, the publisher uses the "live.vr" scene in onCreate and linkDegrade, the virtual
     * fragment is driven, and most controls answer with an "unavailable" toast.
     */
    public boolean isRepresentative = false;
    /**
     * Guards the delayed exit in myHandler: message 103 exits only when this is set, and clears it
     * first so that only one exit runs.
     */
    public boolean isEnd = false;
    /**
     * Data from the AR SDK that is handed to the feature board. A new value sets
     * mIsNeedRecreateFragment so the next opening of the board sees it.
     */
    public ArrayList<ModelsInfo> mModelsInfoList;
    public DeviceSupportInfo mDeviceInfo;
    @BindView(R.id.liveroom_id)
    public TextView liveroom_id;//顶部视频id
    public JDLivePublisherSdkApi publisherSdkApi;
    /**
     * Local camera preview from the SDK, added to live_container in onCreate.
     * connectLianMaiSuccess shrinks it for a split view and the 30-second timeout restores
     * MATCH_PARENT height.
     */
    public RtcVideoView mPreviewLpv;//本地预览
    @BindView(R.id.new_live_view)
    public RtcVideoView newLiveView;
    /**
     * Profile named "DEFAULT" from the SDK list. It stays null if no profile has that name.
     * applyBitrate replaces it, and startPreview, startPush and linkDegrade pass it to the SDK.
     */
    public StreamProfile profile;
    public CustomDialog multiPathTransmissionPromptDialog;
    public CustomDialog multiPathTransmissionOpenedDialog;
    public CustomDialog streamErrorDialog;
    /**
     * Results of isHaveUpdateResource for resource 0 (3D models) and 1 (gestures). Either being 1
     * or -1 shows red_point in portrait. The start value is neither, so no dot appears before the
     * first check.
     */
    public int threeModelUpdateInfo = -8;
    public int gestureUpdateInfo = -8;
    public LiveExitDialog mExitConfirmDialog;
    public LivePauseDialog mPauseConfirmDialog;

    public BitratePopup bitratePopWin;
    /**
     * Passed to every startPublish call. It is set by a DEGRADE_PUBLISH end, by linkDegrade and by
     * getDemotionSuccess.
     */
    public boolean isDegradeMode = false;

    /**
     * Created on first use, either when the lottery panel opens or when a lottery countdown ends
     * under app id 330 or 306.
     */
    public LotteryEditController mPingouGoodLotteryManager;
    /**
     * The first low-FPS media event is swallowed, and only later ones can show the overheating
     * toast.
     */
    public boolean isFirstError = true;
    /**
     * Value the next flash tap sends to controlLight. Starting true, the first tap on the rear
     * camera turns the light on and the flag becomes false.
     */
    public boolean isFlashOnOff = true;

    // Dispatches link countdown, invite countdown, sku retry and delayed exit messages
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // myHandler is handed to LianMaiController and LiveInviteDialog, so those can post
            // here too. Codes 1 and 5 need an Integer in obj and 101 needs a String; any other
            // type throws ClassCastException at the cast.
            switch (msg.what) {
                case 1:
                    commonViewPagerHelper.updateMode((Integer) msg.obj);
                    break;
                case 2:
                    commonViewPagerHelper.resumeView();
                    break;
                case 5:
                    invidedLianMaiDialog.showCountdown((Integer) msg.obj);
                    break;
                case 6:
                    invidedLianMaiDialog.restoreAcceptButton();
                    break;
                case 101:
                    postAgainAddSku((String) msg.obj);
                    break;
                // Delayed exit: it runs exitBroadcast only if isEnd was set by the time the
                // message is handled.
                case 103:
                    if (isEnd) {
                        isEnd = false;
                        exitBroadcast();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the publisher SDK's callbacks. onCreate passes a fresh instance to
     * publisherSdkApi.init, and its handlers update mRTMPStatus, post the room status and dismiss
     * or show error views.
     */
    public class PublishObserver implements LivePublisherObserver {
        private PublishObserver() {
        }

        /**
         * Remote streams and peer statistics are not used on this screen.
         */
        @Override
        public void onStreamAdd(RtcVideoView stream) {
        }

        @Override
        public void onStreamRemove(RtcVideoView stream) {
        }

        @Override
        public void onStatistics(PeerStats stats) {
        }

        @Override
        public void onMediaEvent(JDLivePublisherSdkApi.MediaEvent event) {
            // Every media event is reported as "liveError" with the value liveId_pin_event. It is
            // skipped while no room bean is loaded.
            if (bean != null) {
                String statusStr = bean.getLiveId() + "_" + UserInfo.getInstance().getPinId() + "_" + event.toString();
                LiveTrackManager.getInstance().sendEvent("liveError", statusStr);
            }

            // On recovery the room is told the live resumed, the websocket is restarted and any
            // open error dialogs close. Status 1 is posted three seconds later.
            if (event == JDLivePublisherSdkApi.MediaEvent.NETWORK_RECOVER) { // 网络恢复
                mRTMPStatus = "视频正常";
                if (messsageInter != null) {
                    messsageInter.sendResumeLive();
                }
                // new Handler() binds to the looper of the thread delivering this event, so the
                // delayed status post runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postChangeStatus(1);
                    }
                }, 3000);
                restartWebSocket();
                if (linkMsgDialog != null && linkMsgDialog.isShowing()) linkMsgDialog.stopAndDismiss();
                if (null != msgDialog && msgDialog.isShowing()) msgDialog.close();
                if (msgEliveDialog != null && msgEliveDialog.isShowing()) msgEliveDialog.close();
            } else if (event == JDLivePublisherSdkApi.MediaEvent.NETWORK_LOST) {
                // Loss shows the error view and posts status 10 at once, whereas recovery waits
                // three seconds before posting 1.
                showEliveErrorMsgView();
                mRTMPStatus = "视频异常";
                postChangeStatus(10);
            } else if(event == JDLivePublisherSdkApi.MediaEvent.MEDIA_VIDEO_FPS_LOW) {
                if (isFirstError) {
                    isFirstError = false;
                } else if (isBeautyOnOff) {
                    ToastUtils.showLong("您的手机过热，为保持直播稳定，建议您关闭美颜功能");
                }
            }
        }

        @Override
        public void onPublishSuccess() {
            mRTMPStatus = "视频正常";
            // The virtual script starts once per fragment, because playing is set before
            // startScript and checked first.
            if (liveVirtualFragment != null && isRepresentative && !liveVirtualFragment.playing) {
                liveVirtualFragment.playing = true;
                liveVirtualFragment.startScript();
            }
            // Same recovery steps as NETWORK_RECOVER: a delayed status 1, a websocket restart, a
            // resume notice and closing of error dialogs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postChangeStatus(1);
                }
            }, 3000);
            restartWebSocket();
            if (messsageInter != null) {
                messsageInter.sendResumeLive();
            }
            if (linkMsgDialog != null && linkMsgDialog.isShowing()) {
                linkMsgDialog.stopAndDismiss();
            }
            if (null != msgDialog && msgDialog.isShowing()) msgDialog.close();
            if (msgEliveDialog != null && msgEliveDialog.isShowing()) msgEliveDialog.close();
        }


        @Override
        public void onPublishEnd(JDLivePublisherSdkApi.Error error) {
            if (bean != null) {
                String statusStr = bean.getLiveId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString();
                LiveTrackManager.getInstance().sendEvent("liveError", statusStr);
            }

            // PUBLISH_PAUSE and SUCCESS show no error view, and DEGRADE_PUBLISH only sets
            // isDegradeMode. Status 10 and the abnormal text are still posted for every end, so a
            // pause also posts 10.
            if (error != JDLivePublisherSdkApi.Error.PUBLISH_PAUSE && error != JDLivePublisherSdkApi.Error.SUCCESS) { // 关闭直播,异常情况下通知变异常
                if (error == JDLivePublisherSdkApi.Error.DEGRADE_PUBLISH) {
                    isDegradeMode = true;
                } else {
                    showEliveErrorMsgView();
                }
            }
            mRTMPStatus = "视频异常";
            postChangeStatus(10);
        }

        @Override
        public void onBitrateLevel(final int level) {
            // Level 1 gives a red dot, level 2 yellow, and any other value, including 0 or 3,
            // green.
            if (level == 1) {
                if (bitrate_level != null) {
                    bitrate_level.setBackgroundResource(R.drawable.dot_red);
                }
            } else if (level == 2) {
                if (bitrate_level != null) {
                    bitrate_level.setBackgroundResource(R.drawable.dot_yellow);
                }
            } else {
                if (bitrate_level != null) {
                    bitrate_level.setBackgroundResource(R.drawable.dot_green);
                }
            }
        }

        @Override
        public void onRequestOpenMultiPath() {
            // Prompts at most once per calendar day and never once the user has enabled multipath.
            // The stored default of 0 is not today, so the first request prompts; a second request
            // later the same day is skipped.
            if (!DateUtils.isToday(SpUtils.getInstance().getLong("lastOpenMultiPathTransmissionTimestamp", 0L)) && !SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission")) {
                showMultiPathTransmissionPromptDialog();
                SpUtils.getInstance().putLong("lastOpenMultiPathTransmissionTimestamp", System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns null for this screen.
     */
    @Override
    public String getLiveKind() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without extras the activity finishes. super.onCreate must still run, because Android
        // requires it. The "exit" extra is put on the intent first so that the base class sees it
        // during that call.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        // A bad or non-serializable extra takes the same exit path as missing extras.
        try {
            // The room bean is read before super.onCreate, whose setup past the "exit" check needs it.
            bean = (ELiveInfoBean.RoomInfoBean) extras.getSerializable("bean");
        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }

        // Built before super.onCreate, so it already exists for any base setup and for
        // getNetworkData at the end of this method.
        mArSdkManager = new ArSdkManager(LiveConstants.privacyAgreed, AppInterfaceImpl.getInstance(getApplication()));

        // This screen always sets portrait. The orientation flag is passed to the publisher, the
        // popups and the board.
        mIsPortait = true;
        setSlideable(false);
        setFullScreen(true);
        mContext = this;
        super.onCreate(savedInstanceState);
        // The publisher is created only after super.onCreate. init picks the "live.vr" scene when
        // isRepresentative is true and "live" otherwise.
        publisherSdkApi = JDLivePublisherSdkApi.createLivePublisher(this);

        if (isRepresentative && mIsPortait) {
            publisherSdkApi.init(new PublishObserver(), AppUtil.getApp(), "" + bean.getLiveId(), "" + UserInfo.getInstance().getPinId(), "live.vr");
        } else {
            publisherSdkApi.init(new PublishObserver(), AppUtil.getApp(), "" + bean.getLiveId(), "" + UserInfo.getInstance().getPinId(), "live");
        }

        // Re-applies the multipath choice the user saved from the prompt dialog.
        enableMultiPathTransmission(SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission"));

        // The first profile named "DEFAULT" wins. If none matches, profile stays null until
        // applyBitrate sets one.
        List<StreamProfile> profileList = publisherSdkApi.getProfile();
        for (int i = 0; i < profileList.size(); i++) {
            if (StringUtils.equals(profileList.get(i).getName(), "DEFAULT")) {
                profile = profileList.get(i);
                break;
            }
        }

        // The preview view must be created before filters and camera calls, since startPreview
        // renders into it.
        mPreviewLpv = publisherSdkApi.createLocalVideoView();
        live_container.addView(mPreviewLpv);

        publisherSdkApi.enableFilter(true);
        // The board's effects draw through these filters, all built on one effect filter.
        AREffectVideoFilter effectFilter = new AREffectVideoFilter(this);
        publisherSdkApi.addFilter(effectFilter);
        publisherSdkApi.addFilter(mArBeautyVideoFilter = new ARBeautyVideoFilter(effectFilter));
        publisherSdkApi.addFilter(mArFilterVideoFilter = new ARFilterVideoFilter(effectFilter));
        publisherSdkApi.addFilter(mARFaceCheckFilter = new ARFaceCheckFilter(effectFilter));
        publisherSdkApi.addFilter(mARGestureVideoFilter = new ARGestureVideoFilter(effectFilter));
        // Gesture and green-screen effects start disabled. The board listener turns them on when
        // the user picks a gesture model or green screen.
        mARGestureVideoFilter.setEnable(false);
        publisherSdkApi.addFilter(mARThreeDModeVideoFilter = new ARThreeDModeVideoFilter(effectFilter));
        publisherSdkApi.addFilter(mARGreenSegmentFilter = new ARGreenSegmentFilter(effectFilter));
        mARGreenSegmentFilter.setEnable(false);
        publisherSdkApi.addFilter(mArMakeupVideoFilter = new ARMakeupVideoFilter(effectFilter));
        // The watermark draws last, over the rest; off until one is picked, as the normal broadcast adds it.
        publisherSdkApi.addFilter(overlayFilter = new AlphaBlendFilter(effectFilter));
        overlayFilter.setEnable(false);
        // Mix 0 keeps the watermark transparent even if it were enabled.
        overlayFilter.setMix(0);
        // Tracker use is turned on for the AR effects, and the VR source is turned off for this
        // screen.
        LivePublisherConfigure.setUseVRSource(false);
        publisherSdkApi.setUseTracker(true);

        // Uses the same CameraHelper.switchCamera call as the camera-reverse buttons.
        reversalCamera();

        // The SDK is put in its PREVIEW environment only when the default privacy flag is set.
        if (LiveConstants.privacyAgreedDefault) {
            publisherSdkApi.setEnvironment(JDLivePublisherSdkApi.Environment.PREVIEW);
        }

        // Starts both AR data requests. Their answers arrive asynchronously in the callbacks
        // below.
        getNetworkData();
    }

    /**
     * Never reset, so retries are limited over the whole life of the activity.
     */
    public int mGetNetDataCnt = 0;

    /**
     * Every retry re-requests both device info and model info, even when only one failed. For
     * example, good device info with null models calls getNetworkData again and raises the count
     * to 1.
     */
    public void retryGetNetworkData() {
        if (mGetNetDataCnt < RETRY_TIME) {
            getNetworkData();
            mGetNetDataCnt++;
        }
    }

    /**
     * 通过ar sdk后台下载的模型数据
     */
    public void getNetworkData() {
        // get device support info, and models info
        //获取用户设备状况
        mArSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            // Device info and model info are requested together and answer independently. A null
            // result or an error from either one triggers another full round through
            // retryGetNetworkData.
            @Override
            public void onEnd(DeviceSupportInfo deviceSupportInfo) {
                // A valid result marks the board for rebuilding, so the next opening passes
                // mDeviceInfo to a fresh fragment.
                mDeviceInfo = deviceSupportInfo;
                if (mDeviceInfo == null) {
                    retryGetNetworkData();
                } else {
                    mIsNeedRecreateFragment = true;
                }

                // The face-check filter limits detection to the device's supported face count.
                if (mARFaceCheckFilter != null && mDeviceInfo != null) {
                    mARFaceCheckFilter.setMaxFaceNumber(mDeviceInfo.faceNum);
                }
                LiveLog.info(String.valueOf(deviceSupportInfo));
            }

            @Override
            public void onError(Exception e) {
                LiveLog.logException(e);
                retryGetNetworkData();
            }
        });

        // get threeD Model infos
        //获取3d模型数据包
        mArSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onEnd(ArrayList<ModelsInfo> info) {
                LiveLog.info("3DModelsInfo()info.size()=" + (info != null ? info.size() : 0));


                //判断当前已经下载的模型资源与远程是否一致
                threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                // Both update states are read before the list is stored. A 3D state of 0 with a
                // gesture state of -1 still shows the red dot in portrait.
                gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                if ((threeModelUpdateInfo == 1 || threeModelUpdateInfo == -1 || gestureUpdateInfo == 1 || gestureUpdateInfo == -1) && mIsPortait) {//有更新资源，竖屏才有此红点提醒
                    red_point.setVisibility(View.VISIBLE);
                } else {
                    red_point.setVisibility(View.GONE);
                }
                // The list is stored even when null, and then a retry is requested. This leaves
                // the board with no models until a later answer arrives.
                mModelsInfoList = info;
                if (mModelsInfoList == null) {
                    retryGetNetworkData();
                } else {
                    mIsNeedRecreateFragment = true;
                }


            }

            @Override
            public void onError(Exception e) {
                retryGetNetworkData();
                LiveLog.logException(e);
            }
        });
    }

    /**
     * A successful link-setting save reloads the link panel.
     */
    @Override
    public void setLinkSettingSuccess() {//设置成功
        ToastUtils.showShort("设置连麦条件成功");
        commonViewPagerHelper.restartLive();
    }

    @Override
    public void setLinkSettingFail(String error) {//设置失败
        ToastUtils.showShort(error);
    }

    @Override
    public void acceptLinkSuccess() {
    }

    @Override
    public void acceptLinkFail(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * The refuse button only sends the request. The panel is released here once the server
     * confirms.
     */
    @Override
    public void refuseLinkSuccess() {//拒绝连麦
        commonViewPagerHelper.releaseView();
    }

    @Override
    public void refuseLinkFail(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * The message is dash-separated, and field 4 is compared with this room's live id. If they
     * match, this side stopped the link and nothing is shown; otherwise BeStoppedDialog opens.
     * When not proactive, a four-field message shows the "link interrupted" toast instead.
     */
    @Override
    public void stopLink(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        isInviding = 0;
        if (isProactive) {
            isProactive = false;
            // In the proactive branch field 4 is read without a length check, so the message must
            // have at least five fields.
            if (Long.valueOf(msg.split("-")[4]) == bean.getLiveId()) {

            } else {
                beStopedDialog = new BeStoppedDialog(mContext);
                beStopedDialog.show();
            }
        } else {
            if (msg.split("-").length == 4) {
                ToastUtils.showShort("连麦中断！");
            } else if (Long.valueOf(msg.split("-")[4]) == bean.getLiveId()) {

            } else {
                beStopedDialog = new BeStoppedDialog(mContext);
                beStopedDialog.show();
            }
        }
        // Reads the field, so an earlier BeStoppedDialog that is still showing also makes the
        // stop-confirm dialog close.
        if (beStopedDialog != null && beStopedDialog.isShowing()) {
            if (stopLianMaiDialog != null && stopLianMaiDialog.isShowing()) {
                stopLianMaiDialog.close();
            }
        }
    }

    /**
     * Confirms that the server ended the link: the link timer stops and the small link bar hides.
     */
    @Override
    public void stopLinkSuccess() {
        hideProgeress();
        linkTime.stop();
        linkView.setVisibility(View.GONE);
        if (stopLianMaiDialog != null) {
            stopLianMaiDialog.close();
        }
    }

    @Override
    public void stopLinkFail(String error) {
        hideProgeress();
        ToastUtils.showShort(error);
    }

    /**
     * Refusal resets both the local link state and the panel view state to 0.
     */
    @Override
    public void lindRefused(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }

        isInviding = 0;
        commonViewPagerHelper.setViewState(0);
        ToastUtils.showShort("连麦失败，对方拒绝了你的邀请");
    }

    /**
     * Ignores empty input and the literal text "null". While an invite dialog is already showing,
     * a new invite only releases the panel and is dropped.
     */
    @Override
    public void receiveLianMaiInvation(String msg) {
        if (TextUtils.isEmpty(msg) || msg.equals("null")) {
            return;
        }
        if (invidedLianMaiDialog != null && invidedLianMaiDialog.isDialogShowing()) {
            commonViewPagerHelper.releaseView();
            return;
        }
        // contents[0] is the link id, and fields 1, 3, 4 and 6 go to the dialog, so at least seven
        // fields are needed. lastFinishTime and myHandler let the dialog drive its countdown
        // through codes 5 and 6.
        final String[] contents = msg.split("-");
        invidedLianMaiDialog = new LiveInviteDialog(mContext, lastFinishTime, myHandler, contents[1], contents[3], contents[4], contents[6], new LiveInviteDialog.InviteListener() {
            // Accept sends the link id to the server and switches the dialog to its connecting
            // state. connectLianMaiSuccess later dismisses it.
            @Override
            public void accept() {//接听
                lianMaiPresenter.acceptLink(Long.valueOf(contents[0]));
                commonViewPagerHelper.releaseView();
                invidedLianMaiDialog.showConnecting();
            }

            @Override
            public void doNothing() {
                commonViewPagerHelper.releaseView();
            }


            @Override
            public void refuse() {//拒绝
                lianMaiPresenter.refuseLink(Long.valueOf(contents[0]));
                invidedLianMaiDialog.dismissDialog();
            }
        });
        // The panel is paused while the dialog is up, and each dialog outcome releases it.
        invidedLianMaiDialog.showDialog();
        commonViewPagerHelper.pauseView();
    }

    /**
     * The peer withdrew, so the invite dialog closes and the panel is released and then paused.
     */
    @Override
    public void receiveCancelMsg(String msg) {
        if (TextUtils.isEmpty(msg) || msg.equals("null")) {
            return;
        }
        if (invidedLianMaiDialog != null && invidedLianMaiDialog.isDialogShowing()) {
            invidedLianMaiDialog.dismissDialog();
        }
        ToastUtils.showShort("对方取消了连麦");
        commonViewPagerHelper.releaseView();
        if (isInviding != 2) {
            isInviding = 0;
        }
        commonViewPagerHelper.pauseView();
    }

    @Override
    public void receiveFail(String error) {
        if (error == null || error.isEmpty()) {
            return;
        }
        if (invidedLianMaiDialog != null && invidedLianMaiDialog.isDialogShowing()) {
            invidedLianMaiDialog.dismissDialog();
        }
    }

    /**
     * Field 0 is the link id, 4 the nickname, 1 the other live id, and 5 an optional avatar URL.
     * Fields are read by index, so a message needs at least five parts.
     */
    @Override
    public void connectLianMaiSuccess(String msg) {//客户端连接连麦成功
        if (msg == null || msg.isEmpty()) {
            return;
        }
        lianMaiId = Long.valueOf(msg.split("-")[0]);
        linkNickName.setText(msg.split("-")[4]);
        otherLiveId.setText(msg.split("-")[1]);
        if (msg.split("-").length > 5) {
            ImageLoadHelper.loadRounded(mContext, msg.split("-")[5],
                    lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
        }
        isInviding = 2;

        if (invidedLianMaiDialog != null && invidedLianMaiDialog.isDialogShowing()) {
            invidedLianMaiDialog.dismissDialog();
        }
        // Countdowns kept as static timers on the two link views are cancelled so they cannot end
        // the now-connected session.
        if (LianMaiView2.countdownTimer != null) {
            LianMaiView2.countdownTimer.cancel();
        }
        if (LianMaiView.lianMaiTimer != null) {
            LianMaiView.lianMaiTimer.cancel();
        }
        if (commonViewPagerHelper != null) {
            commonViewPagerHelper.showView();
        }

        // The split layout is applied only once: when the remote view is already visible, a
        // repeated connect message skips this block.
        if (newLiveView.getVisibility() != View.VISIBLE && !isGetFlow) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            // Integer division keeps the height a multiple of 8: a 1080-pixel-wide screen gives
            // 1080 / 9 * 8 = 960. Both views share one LayoutParams object, so they always get the
            // same height.
            int height = DisplayUtils.getScreenWidth(mContext) / 9 * 8;
            layoutParams.height = height;
            mPreviewLpv.setLayoutParams(layoutParams);
            newLiveView.setLayoutParams(layoutParams);
            newLiveView.setVisibility(View.VISIBLE);
            isInviding = 2;
            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            // This puts the info bar 40 dp above the bottom of a vertically centered block. On a
            // 2340-pixel-high screen with h = 960, the margin is 690 + 960 = 1650 pixels minus 40
            // dp.
            layoutParams1.topMargin = (DisplayUtils.getScreenHeight(mContext) - layoutParams.height) / 2 + layoutParams.height - DisplayUtils.dpToPx(mContext, 40.0F);
            otherGalnoToShow.setLayoutParams(layoutParams1);

            showLianMaiLittleView();
            if (commonViewPagerHelper.isViewAttached()) {
                commonViewPagerHelper.hideView();
            }
            if (!isGetFlow) {
                // The 30-second timer ends the split view unless isGetFlow has been set by then.
                // Either way the flag is left false for the next session.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isGetFlow) {
                            isGetFlow = false;
                        } else if (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE) {
                            newLiveView.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
                            // A height of -1 is MATCH_PARENT, which gives the preview back the
                            // full screen.
                            layoutParams.height = -1;
                            mPreviewLpv.setLayoutParams(layoutParams);
                            isInviding = 0;
                            otherGalnoToShow.setVisibility(View.GONE);//设置隐藏
                            if (linkView.getVisibility() != View.GONE) {
                                linkView.setVisibility(View.GONE);
                            }
                            // The server is told to stop, using the lianMaiId taken from the
                            // connect message.
                            lianMaiPresenter.stopLink(lianMaiId, bean.getLiveId());//通知服务器断开连接并重置状态
                        }
                    }
                }, 30000);
            }
        }
    }

    /**
     * The parameter named bean shadows the room bean field inside this method. Name, id and avatar
     * are filled only when the name is still empty, so data from the socket message wins.
     */
    @Override
    public void getLinkLiveSuccess(LianMaiBean bean) {
        if (bean != null) {
            lianMaiId = bean.getLinkId();
            if (linkNickName.getText().toString().isEmpty()) {
                linkNickName.setText(bean.getNickname());
                otherLiveId.setText(String.valueOf(bean.getLinkId()));
                ImageLoadHelper.loadRounded(mContext, bean.getAuthorImg(),
                        lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
            }
        }
    }

    @Override
    public void getLinkLiveFail(String error) {//连接连麦失败
    }

    @Override
    public void thumbsUp(long id) {
    }

    /**
     * Shows the joining viewer's text in the enter-room tip.
     */
    @Override
    public void joinLive(String id) {
        enter_room_tip_tv.setText(id);
    }

    /**
     * Greetings are forwarded only in representative mode with a virtual fragment.
     */
    @Override
    public void addWelcome(String id) {
        if (liveVirtualFragment != null && isRepresentative) {
            liveVirtualFragment.addWelcome(id);
        }
    }

    /**
     * Only a non-empty error resets the panel to view state 0.
     */
    @Override
    public void requestFail(String error) {
        if (error == null || error.isEmpty()) {
            return;
        }
        commonViewPagerHelper.setViewState(0);
    }

    @Override
    public void viewerAskExplain(String content) {
        mCommentDisView.addTextComment(content);
    }

    @Override
    public void viewerSendMsg(SpannedTextModel spannedTextModel) {
        mCommentDisView.addComment(spannedTextModel);
    }

    @Override
    public void authorSendMsg(String author_content) {
        mCommentDisView.addTextComment(author_content);
    }

    @Override
    public void viewerShare(String msg) {
        mCommentDisView.addTextComment(msg);
    }

    /**
     * The layout is hidden first and then shown again, so the slide-in animation restarts even
     * while a previous notice is still visible.
     */
    @Override
    public void viewerAddProduct(String msg, String content) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
        attention_content_tv.setText(msg + content);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        flow_attention_ll.startAnimation(inAnim);
    }

    @Override
    public void viewerDrawViewer(String content) {
        mCommentDisView.addTextComment(content);
    }

    @Override
    public void anchorAddProduct() {
    }

    @Override
    public void anchorStartAnswer(String answer) {
    }

    @Override
    public void anchorOverAnswer() {
    }

    /**
     * Uses the same restart-the-animation steps as viewerAddProduct, with the follow background.
     */
    @Override
    public void payAttention(String msg) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
        attention_content_tv.setText(msg);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        flow_attention_ll.startAnimation(inAnim);
    }

    @Override
    public void addCouponSuccess(AddCouponBean addCouponBean) {
    }

    @Override
    public void addCouponFail(String error) {
    }

    /**
     * Only hides the progress spinner; the list is not shown here.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> couponBeanList) {
        hideProgeress();
        if (audition_rl == null || audition_rl.getVisibility() != View.VISIBLE) {
            if (audition_rl != null) {
                audition_rl.getVisibility();
            }
        }
    }

    @Override
    public void getCouponListFail() {//优惠券获取失败
        hideProgeress();
    }

    /**
     * Makes the enter-room tip visible once chat exists.
     */
    @Override
    public void createChat() {//再这里打开enter_room_msg
        enter_room_tip_tv.setVisibility(View.VISIBLE);
    }

    /**
     * The existing list object is refilled rather than replaced, so any holder of the same
     * reference sees the new users. A null answer sets the field to null.
     */
    @Override
    public void getLinkListSuccess(List<LianMaiBean> linkBeanLists) {//获取用户列表成功
        if (linkBeanLists != null) {
            if (lianMaiBeanListReceived != null) {
                lianMaiBeanListReceived.clear();
                lianMaiBeanListReceived.addAll(linkBeanLists);
            } else {
                lianMaiBeanListReceived = new ArrayList<>(linkBeanLists);
            }
        } else {
            // The history request below chains to getHistoryLinkSuccess, which hands both lists to
            // the controller and opens its link page.
            lianMaiBeanListReceived = null;
        }
        //获取历史用户列表信息
        lianMaiPresenter.getHistoryLink(bean.getLiveId());
    }

    @Override
    public void getLinkListFail(String error) {//获取用户列表失败
        hideProgeress();
        if (error != null) {
            ToastUtils.showShort(error);
        }
    }

    /**
     * The announce view and the notify view are shown one at a time: showing one hides the other.
     * Empty text and "null" are ignored.
     */
    @Override
    public void showBroadcastMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (notifyView != null) {
                notifyView.setVisibility(View.GONE);
            }
            if (mAnnounceView != null) {
                mAnnounceView.setVisibility(View.VISIBLE);
                mAnnounceView.setAnnounceMsg(msg);
            }
        }
    }

    @Override
    public void showNotifyAnchorMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (mAnnounceView != null) {
                mAnnounceView.setVisibility(View.GONE);
            }
            if (notifyView != null) {
                notifyView.setVisibility(View.VISIBLE);
                notifyView.setNotifyMsg(msg);
            }
        }
    }

    /**
     * Hides the notify view only while its text contains the reconnecting marker. Any exception,
     * including one from a missing notifyView, is printed and ignored.
     */
    @Override
    public void dismissNoMessageNty() {
        try {
            String msg = notifyView.getNotifyMsg();
            if (!TextUtils.isEmpty(msg)) {
                if(msg.indexOf("重连中...") != -1){
                    if (notifyView != null) {
                        notifyView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is rebuilt with the fresh list. The count callback is left empty, so the count it
     * reports is not used here.
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> commonCouponBeanList) {//获取优惠券列表成功
        hideProgeress();

        addCouponDialog = new AddCouponDialog(mContext, bean.getLiveId(), isPreBroadcast, commonCouponBeanList, new AddCouponDialog.CouponNumListener() {
            @Override
            public void getCommonCouponNum(int num) {

            }
        });
        addCouponDialog.showDialog();
    }

    @Override
    public void getCommonCouponListFail(String error) {//获取优惠券列表失败
        hideProgeress();
    }

    @Override
    public void giveCouponSuccess(AddCouponBean addCouponBean) {
    }

    @Override
    public void giveCouponFail(String error) {
    }

    @Override
    public void onConnectedMsg() {

    }

    /**
     * Returns false for this screen.
     */
    @Override
    public boolean isExitBroadcast() {
        return false;
    }

    @Override
    public void pauseBroadcast() {

    }

    @Override
    public void resumeBroadcast() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.elive_activity_broadcast;
    }

    /**
     * After the base setup, the screen starts in its audition layout, with the representative and
     * live layouts hidden and the room id shown in both headers.
     */
    @Override
    public void initData() {
        super.initData();
        audition_rl.setVisibility(View.VISIBLE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.GONE);

        try_room_no_tv.setText("直播ID：" + bean.getLiveId());
        liveroom_id.setText("直播ID：" + bean.getLiveId());//头部直播ID
        // The presenter toasts its own answers, as on the other broadcast screens.
        blackListPresenter = new BroadcastBlackListPresenter(new BroadcastBlackListContract.View() {
            @Override
            public void getRoomBlackListSuccess(LiveBlacklistModel liveBlacklistModel) {
            }

            @Override
            public void getRoomBlackListFail(String errMsg) {
            }

            @Override
            public void addRoomBlackListSuccess() {
            }

            @Override
            public void addRoomBlackListFail(String errMsg) {
            }

            @Override
            public void delRoomBlackListSuccess() {
            }

            @Override
            public void delRoomBlackListFail(String errMsg) {
            }
        });
        // As FX's initLianMai; an e-live room has no LiveInfoBean, so the panels get none.
        commonViewPagerHelper = new LianMaiController(null, myHandler, new LianMaiController.LianMaiListener() {
            @Override
            public void onMicStart(int state, long id) {
                isInviding = state;
                lianMaiId = id;
            }

            @Override
            public void onMicStop(int state) {
                isInviding = state;
            }
        });
        // The controller needs content_fl as its host, the orientation, the live id and the link
        // presenter before any link callback uses it.
        commonViewPagerHelper.init(mContext, content_fl, mIsPortait, bean.getLiveId(), lianMaiPresenter);
        // Each choice applies the video profile, updates the label and reports an event, as the FX screen's popup does.
        bitratePopWin = new BitratePopup(mContext, mIsPortait, content_fl, new BitratePopup.Choice() {
            @Override
            public void onChosen(int width, int height, int bitrateLevel, String word, String definition) {
                applyBitrate(width, height, bitrateLevel, word, definition);
            }
        });
        // Both views are built once. The keyboard listener set up below restores them when the
        // keyboard hides.
        initSendCommentsView();
        initCommentDisView();

        // The keyboard height is measured on content_fl. When the keyboard disappears, the comment
        // list returns and every input popup hides.
        KeyboardUtils.measureKeyboardHeight(content_fl);
        KeyboardUtils.addKeyboardListener(getWindow().getDecorView(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void onInvisible() {//消失
                moveDownCommentDisView();
                dismissSendMessageView();
            }
        });
    }

    /**
     * True while the feature board is shown. Tapping content_fl closes the board only in that
     * state.
     */
    public boolean mIsShowingBeautyFragment = false;
    /**
     * Set when new AR data arrives. The next opening of the board rebuilds the fragment with that
     * data and clears the flag.
     */
    public boolean mIsNeedRecreateFragment = false;

    /**
     * Idempotent, so calling it again adds no second list.
     */
    private void initCommentDisView() {
        if (mCommentDisView == null) {
            mCommentDisView = new CommentListView(mContext, mIsPortait);
            mCommentDisLayout.addView(mCommentDisView);
            mCommentDisView.setCommentClickListener(new CommentListView.OnCommentClickListener() {
                @Override
                public void onCommentClick(final int rawX, final int rawY, final SpannedTextModel commentModel, final View view) {
                    // Tapping a comment opens a block popup at the tap point. Choosing block adds
                    // that nickname to the room blacklist, using 1 as the live id if no room bean
                    // is loaded.
                    BlockPopup.showBlockPopup(rawX, rawY, commentModel, view, EliveBroadcastActivity.this,
                            new BlockPopup.BlockClickListener() {
                                @Override
                                public void onBlockClick(String nickName) {
                                    blackListPresenter.addRoomBlackList(bean == null ? 1 : bean.getLiveId()
                                            , nickName);
                                }
                            });
                }
            });
        }
    }

    /**
     * Plain comments go to postCommentMsg and broadcast messages go to postAnchorPushMsg. The
     * popup is built once, but focusable is set again on every call.
     */
    private void initSendCommentsView() {
        if (mSendCommentsPopupView == null) {
            mSendCommentsPopupView = new CommentInputPopup(this, mIsPortait, new CommentInputPopup.CommentCallback() {
                @Override
                public void onCommentMsg(String s) {
                    postCommentMsg(s);
                }

                @Override
                public void onBroadcastMsg(String s) {
                    postAnchorPushMsg(s);
                }
            });
            mSendCommentsPopupView.enableBroadcastHint();
        }
        mSendCommentsPopupView.setFocusable(true);
    }


    /**
     * Views without a binding are looked up here, before anything uses them.
     */
    @Override
    public void initView() {
        bitrate_level = findViewById(R.id.bitrate_level);
        broadcastTimeCaution = (RelativeLayout) findViewById(R.id.broadcast_time_caution);
        cautionContent = (TextView) findViewById(R.id.caution_content);
        closeCaution = (ImageView) findViewById(R.id.close_caution);

        addsSettingView.setCallback(new AddsSettingView.WatermarkCallback() {
            @Override
            public void setWater(Bitmap bitmap) {
                // Picking a watermark closes the settings view and brings the audition layout
                // back. A bitmap enables the overlay at mix 1; null only sets mix 0 and leaves the
                // filter enabled.
                showAddsView(false);
                addWater = bitmap;
                if (bitmap != null) {
                    overlayFilter.setImage(addWater);
                    overlayFilter.setEnable(true);
                    overlayFilter.setMix(1);
                } else {
                    overlayFilter.setMix(0);
                }

            }
        });

        // All three explain callbacks are empty here.
        mExplainGroupView.setExplainListener(mIsPortait, new ExplainTipView.ExplainListener() {
            @Override
            public void startExplain(long startTime, String skuId, int type) {
            }

            @Override
            public void explainFinish(int sort) {
            }

            @Override
            public void onExplainAction(long startTime, long endTime, String skuId, int type) {
            }
        });

    }

    /**
     * Opens or closes the board with every feature flag.
     */
    public void hideAndShowBoard(boolean hide) {
        hideAndShowBoard(hide, ModelConfig.FLAG_ALL);
    }

    /**
     * Hiding first closes a visible green-screen helper and returns without committing, so the
     * second close closes the board itself. Showing either builds the fragment (removing an
     * outdated one in the same transaction) or refreshes the existing one with the latest data and
     * flags.
     */
    public void hideAndShowBoard(boolean hide, int flag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (fragmentTransaction == null) {
            return;
        }
        // The enter and exit animations apply to whichever hide, show or add this transaction
        // commits.
        fragmentTransaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);

        if (hide) {
            if (featureBoardFragment != null) {
                View helperLayout = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (helperLayout != null && helperLayout.getVisibility() == View.VISIBLE) {
                    helperLayout.setVisibility(View.GONE);
                    return;
                }
                fragmentTransaction.hide(featureBoardFragment).commit();
                mIsShowingBeautyFragment = false;
                // The control row returns only in the audition layout. During the live it stays as
                // it was.
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    removeBeautyView();
                }
            }
        } else {
            if (featureBoardFragment == null || mIsNeedRecreateFragment) {
                if (featureBoardFragment != null) {
                    fragmentTransaction.remove(featureBoardFragment);
                }
                featureBoardFragment = new FeatureBoardFragment();
                featureBoardFragment.setPortrait(mIsPortait)
                        .setFeatureFlags(flag)
                        .setArSdkManager(mArSdkManager)
                        .setDeviceInfo(mDeviceInfo)
                        .setModels(mModelsInfoList)
                        .setShowProgressBar(true)
                        .setShowOpenButton(true)
                        .setListener(new FeatureBoardFragment.FeatureBoardListener() {
                            @Override
                            public void beautyOpenClose(boolean openClose) {
                                onBeautyOpenClose(openClose);
                            }

                            @Override
                            public void filterValueChanged(Constants.FilterType type, float value) {
                                onFilterValueChanged(type, value);
                            }

                            @Override
                            public void greenSegmentOn(boolean isOn) {
                                mARGreenSegmentFilter.setEnable(isOn);
                            }

                            @Override
                            public void closeBeautyFace(boolean close) {
                                onCloseBeautyFace(close);
                            }

                            @Override
                            public void closeBeautyFaceShape(boolean close) {
                                onCloseBeautyFaceShape(close);
                            }

                            @Override
                            public void setGreenSegSimilarity(float value) {
                                mARGreenSegmentFilter.setBackgroundVideoSimilarity(value);
                            }

                            @Override
                            public void setGreenSegmentBg(String pathName) {
                                mARGreenSegmentFilter.setBackgroundImagePath(pathName);
                            }

                            @Override
                            public void setGreenSegmentVideo(String pathName) {
                            }

                            @Override
                            public void updateBeautyValue(int type, float value) {
                                onUpdateBeautyValue(type, value);
                            }

                            @Override
                            public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {

                            }

                            // The listener stays with the fragment until it is rebuilt. Each
                            // callback routes a board choice to the matching filter, or to the AR
                            // SDK for downloads and clean-up.
                            @Override
                            public void download3DModels(final int index, String url) {
                                if (mArSdkManager == null) return;
                                // On success, every model whose content URL matches gets the
                                // downloaded directory, and the fragment is updated on the UI
                                // thread. On failure the fragment is only given the URL, with no
                                // directory.
                                mArSdkManager.download3DModelFile(url, new ThreeDModelDownloadCb() {
                                    @Override
                                    public void onEnd(final String fileDirectory) {
                                        LiveLog.info("download success,file=" + fileDirectory);
                                        for (ModelsInfo modelsInfo : mModelsInfoList) {
                                            if (modelsInfo.content.equals(url)) {
                                                modelsInfo.localPath = fileDirectory;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        featureBoardFragment.setModelParams(url, fileDirectory);
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        LiveLog.logException(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                featureBoardFragment.setModelDirectory(url);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void cleanAll3DModels() {
                                if (mArSdkManager != null) {
                                    mArSdkManager.cleanAllModelsFile();
                                }
                            }

                            @Override
                            public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                                if (mARGestureVideoFilter != null) {
                                    mARGestureVideoFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                                    mARGestureVideoFilter.setEnable(true);
                                }
                            }

                            // The filter type is ignored in representative mode, as are filter
                            // values in onFilterValueChanged.
                            @Override
                            public void onFilterSelected(Constants.FilterType filterType) {
                                if (!isRepresentative) {
                                    mArFilterVideoFilter.setType(filterType);
                                }
                            }

                            @Override
                            public void onCloseClicked() {
                                hideAndShowBoard(true);
                            }

                            @Override
                            public void onThreeDModelSelected(String pathName) {
                                if (mARThreeDModeVideoFilter != null) {
                                    mARThreeDModeVideoFilter.load3DModel(pathName);
                                }
                            }

                            @Override
                            public void onUnloadThreeDModel() {
                                if (mARThreeDModeVideoFilter != null) {
                                    mARThreeDModeVideoFilter.unload3DModel();
                                }
                            }

                            @Override
                            public void setMaxFaceNumber(int maxFaceNumber) {
                                if (mARFaceCheckFilter != null) {
                                    mARFaceCheckFilter.setMaxFaceNumber(maxFaceNumber);
                                }
                            }

                            @Override
                            public void facePointOn(boolean isOn) {
                                if (mARFaceCheckFilter != null) {
                                    mARFaceCheckFilter.applyFeaturePoint(isOn);
                                }
                            }

                            @Override
                            public void setDetectInterval(int interval) {
                                if (mARGestureVideoFilter != null) {
                                    mARGestureVideoFilter.setDetectInterval(interval);
                                }
                            }

                            @Override
                            public void onCloseGestureModel() {
                                if (mARGestureVideoFilter != null) {
                                    mARGestureVideoFilter.closeGestureModel();
                                }
                            }

                            // Recomputes the red dot with the same rule as getNetworkData: 1 or -1
                            // for either resource, in portrait only.
                            @Override
                            public void redPointCallback() {//小红点是否显示
                                threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                                gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                                if ((threeModelUpdateInfo == 1 || threeModelUpdateInfo == -1
                                        || gestureUpdateInfo == 1 || gestureUpdateInfo == -1) && mIsPortait) {
                                    if (red_point != null) {
                                        red_point.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (red_point != null) {
                                        red_point.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                // The "board" tag lets the fragment be found again in board_container.
                fragmentTransaction
                        .add(R.id.board_container, featureBoardFragment, "board")
                        .commit();
            } else {
                // A reused fragment still gets the current models, device info and flags before it
                // is shown.
                featureBoardFragment.setModels(mModelsInfoList).setDeviceInfo(mDeviceInfo).setFeatureFlags(flag);
                fragmentTransaction
                        .show(featureBoardFragment)
                        .commit();
            }
            // Both branches record that the board is visible and clear the rebuild flag.
            mIsShowingBeautyFragment = true;
            mIsNeedRecreateFragment = false;
        }
    }

    /******************滤镜相关的回调*****************/
    private void changeBeauty(boolean flag) {
        // Stores the new switch, sets face detection to match, updates the icon, and then lets
        // setFilter apply the switch to the filters the user has changed.
        LogUtils2.info(TAG, "onBeautyOpenClose--------------flag:" + flag);
        isBeautyOnOff = flag;

        if (publisherSdkApi != null) {
            publisherSdkApi.enableFaceDetect(isBeautyOnOff);
        }

        if (!isBeautyOnOff) {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
        setFilter();
    }

    /**
     * A fast repeat tap is ignored. The flash works only with the rear camera; with the front
     * camera the user gets a toast instead.
     */
    private void changeFlight() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!publisherSdkApi.isFrontCamera()) {
            // The label shows the next action. After a tap that turns the light on, the label
            // offers to turn it off and the flag flips to false.
            publisherSdkApi.controlLight(isFlashOnOff);
            if (isFlashOnOff) {
                living_flight_text.setText("关闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_off);
            } else {
                living_flight_text.setText("开闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            }
            isFlashOnOff = !isFlashOnOff;
        } else {
            ToastUtils.showShort("前置摄像头无法开启闪光灯哦");
        }
    }

    /**
     * Entry point for the board's beauty switch. It uses the same changeBeauty path as the toolbar
     * button.
     */
    public void onBeautyOpenClose(boolean flag) {
        changeBeauty(flag);
    }

    /**
     * Closing clears each face-beauty type in the filter. Reopening restores every item's stored
     * intensity from the board, so the user's values survive a close.
     */
    public void onCloseBeautyFace(boolean flag) {
        LogUtils2.info(TAG, "onCloseBeautyFace--------------flag:" + flag);
        if (flag) {
            for (int type : featureBoardFragment.getBeautyTypes()) {
                mArBeautyVideoFilter.closeBeauty(type);
            }
        } else {
            List<BeautyItem> beautyItemList = featureBoardFragment.getBeautyItems();
            for (BeautyItem beautyItem : beautyItemList) {
                mArBeautyVideoFilter.updateBeautyValue(beautyItem.id, beautyItem.getIntensityRatio());
            }
        }
    }

    /**
     * Same close and restore steps as onCloseBeautyFace, applied to the face-shape items.
     */
    public void onCloseBeautyFaceShape(boolean flag) {
        LogUtils2.info(TAG, "onCloseBeautyFaceShape--------------flag:" + flag);
        if (flag) {
            for (int type : featureBoardFragment.getFaceShapeTypes()) {
                mArBeautyVideoFilter.closeBeauty(type);
            }
        } else {
            List<BeautyItem> beautyItemList = featureBoardFragment.getFaceShapeItems();
            for (BeautyItem beautyItem : beautyItemList) {
                mArBeautyVideoFilter.updateBeautyValue(beautyItem.id, beautyItem.getIntensityRatio());
            }
        }
    }

    /**
     * Sends one beauty value to the filter, and does nothing before the filter exists.
     */
    public void onUpdateBeautyValue(int type, float value) {
        LogUtils2.info(TAG, "beauty----type:" + type + "--------------value:" + value);
        if (mArBeautyVideoFilter != null) {
            mArBeautyVideoFilter.updateBeautyValue(type, value);
        }
    }

    /**
     * Filter strength changes are ignored in representative mode.
     */
    public void onFilterValueChanged(Constants.FilterType type, float value) {
        LogUtils2.info(TAG, "filter----type:" + type + "--------------value:" + value);
        if (!isRepresentative) {
            mArFilterVideoFilter.setType(type, value);
        }
    }

    /**
     * Before the board exists nothing has changed, so no filter is touched. Watermark and
     * face-check filters are never affected by the beauty switch.
     */
    private void setFilter() {
        if (featureBoardFragment == null) {
            return;
        }

        // A filter follows isBeautyOnOff only if the user changed its section on the board.
        // Untouched sections keep their current state.
        if (mArBeautyVideoFilter != null) {
            if (featureBoardFragment.hasBeautyChanges()) {
                mArBeautyVideoFilter.setEnable(isBeautyOnOff);
            }
        }

        if (mArMakeupVideoFilter != null && featureBoardFragment.hasFaceShapeChanges()) {
            mArMakeupVideoFilter.setEnable(isBeautyOnOff);
        }
        if (mArFilterVideoFilter != null && featureBoardFragment.hasFilterChanges()) {
            mArFilterVideoFilter.setEnable(isBeautyOnOff);
        }
        // When switched back on, the selected gesture model is selected again before the filter is
        // enabled. With no selection, the filter is left as it is.
        if (mARGestureVideoFilter != null && featureBoardFragment.gestureFragment != null) {
            ResourceItem item = featureBoardFragment.gestureFragment.getSelectedModel();
            if (item != null) {
                if (isBeautyOnOff) {
                    mARGestureVideoFilter.selectGestureModel(item.getId(), item.getOrder(), item.getUrl());
                }
                mARGestureVideoFilter.setEnable(isBeautyOnOff);
            }
        }
        // The 3D sticker is reloaded from its path only when switching on and a path exists.
        // Switching off only disables the filter.
        if (mARThreeDModeVideoFilter != null && featureBoardFragment.stickerFragment != null) {
            ResourceItem item = featureBoardFragment.stickerFragment.getSelectedModel();
            if (item != null) {
                if (isBeautyOnOff) {
                    String path = item.getUrl();
                    if (!TextUtils.isEmpty(path)) {
                        mARThreeDModeVideoFilter.load3DModel(path);
                    }
                }
                mARThreeDModeVideoFilter.setEnable(isBeautyOnOff);
            }
        }

        if (mARGreenSegmentFilter != null) {
            if (featureBoardFragment.hasGreenScreenChanges()) {
                mARGreenSegmentFilter.setEnable(isBeautyOnOff);
            }
        }

    }

    /**
     * Most actions ignore fast repeat taps, and several are refused in representative mode with an
     * "unavailable" toast.
     */
    @OnClick({R.id.quit_btn, R.id.header_back_iv, R.id.try_start_btn, R.id.share_btn,
            R.id.content_fl, R.id.live_message, R.id.live_try_reverse, R.id.ly_coupon,
            R.id.ly_adds, R.id.ly_filter, R.id.ly_beauty, R.id.close_caution, R.id.header_back_iv_repre,
            R.id.try_start_btn_representative, R.id.live_addgoods, R.id.shopper_representative, R.id.living_beauty_ll,
            R.id.living_flight_ll, R.id.bitrate_text, R.id.live_bitrate_ll, R.id.living_reverse_ll,
            R.id.living_beauty_new_ll, R.id.live_lottery, R.id.live_shopcar})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the content area closes the feature board when it is open.
            case R.id.content_fl:
                if (mIsShowingBeautyFragment) {
                    hideAndShowBoard(true);
                }
                break;
            case R.id.live_try_reverse:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                reversalCamera();//试播间
                break;
            case R.id.living_reverse_ll:
                if (isRepresentative) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    return;
                }
                reversalCamera();
                break;
            case R.id.header_back_iv:
            case R.id.header_back_iv_repre:
                finish();
                break;
            // Without permissions, the system request is made and nothing starts. With them, the
            // beauty label is synced and checkStream(false) asks for the push status before the
            // first start.
            case R.id.try_start_btn:
            case R.id.try_start_btn_representative:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (PermissionUtils.isGranted(this, permissionList)) {
                    checkBeautyStatus();
                    checkStream(false);
                } else {
                    PermissionUtils.request(this, permissionList);
                    return;
                }
                break;
            case R.id.quit_btn:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showExitConfirmDialog();
                break;
            case R.id.living_beauty_ll:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (isRepresentative) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    return;
                }
                changeBeauty(!isBeautyOnOff);
                break;
            case R.id.living_beauty_new_ll:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (isRepresentative) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    return;
                }
                if (mIsPortait) {
                    showBeautyView();
                } else {
                    changeBeauty(!isBeautyOnOff);
                }
                break;
            case R.id.living_flight_ll:
                changeFlight();
                break;
            case R.id.share_btn:
                showShareLayout();
                break;
            // App id 32 loads the room coupon list, and any other id loads common coupons. The
            // spinner is hidden in the matching success or fail callback.
            case R.id.ly_coupon:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                isPreBroadcast = true;
                if (LoginHelper.getAppId() == 32) {
                    couponPresenter.getCouponList(bean.getLiveId());
                } else {
                    commonCouponPresenter.loadCommonCoupons(bean.getLiveId(), this);
                }
                showProgeress();

                break;
            case R.id.ly_beauty:
                showBeautyView();
                break;
            case R.id.ly_filter:
                showBeautyFilterView();
                break;
            // The live id is given to the watermark settings before they open, and opening sets
            // the overlay mix to 0.
            case R.id.ly_adds:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                addsSettingView.setLiveId(bean.getLiveId());
                showAddsView(true);
                break;
            case R.id.close_caution:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                broadcastTimeCaution.setVisibility(View.GONE);
                break;
            case R.id.live_addgoods:
                if (isRepresentative) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    return;
                }
                getShopcarOrderListWithLiveid();
                break;
            // This tap only applies the fast-click check.
            case R.id.live_shopcar:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                break;
            // The shop-car flag is set before the fast-click check, so even a tap that is then
            // ignored sets it.
            case R.id.shopper_representative:
                isLiveShopcarClick = true;
                if (ClickUtils.isFastClick()) {
                    return;
                }
                break;
            case R.id.live_message://发消息
                showSendMessageView();//点击消息出现IM输入框
                break;
            // Opens or closes the bitrate popup unless in representative mode.
            case R.id.bitrate_text:
            case R.id.live_bitrate_ll:
                if (isRepresentative) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    return;
                }
                toggleBitratePopWin();
                break;
            case R.id.live_lottery:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showPingouLottery();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the chosen profile (a level the engine offers none for keeps the previous one), shows the word and reports
     * live_definition. While the live is publishing (not paused) the publish is paused and started again with the
     * profile, as the SDK ignores a start while publishing and a resume reuses the last start's profile; before the live
     * or while paused it is only kept for the next start.
     */
    private void applyBitrate(int width, int height, int level, String word, String definition) {
        StreamProfile chosen = BitratePopup.profileFor(publisherSdkApi, width, height, level);
        if (chosen != null) {
            profile = chosen;
            // Status 1 marks a live that has started. While it is running and not paused, the
            // publish is paused and started again so the new profile takes effect.
            if (1 == mCurLiveStatus && !publisherSdkApi.isPaused()) {
                publisherSdkApi.pausePublish();
                startPush();
            }
        }
        bitrate_text.setText(word);
        LiveTrackManager.getInstance().trackLiveEvent(null, "live_definition", definition, false, null);
    }

    /**
     * The popup is added to content_fl each time it opens and is marked as shown. It slides in
     * from the bottom in portrait and from the right in landscape.
     */
    private void toggleBitratePopWin() {
        if (bitratePopWin.isPopupShown()) {
            bitratePopWin.dismiss();
        } else {
            // The same params object goes to setLayoutParams and then has its margins zeroed
            // before addView, so both see zero margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bitratePopWin.setLayoutParams(lp);
            lp.setMargins(0, 0, 0, 0);
            content_fl.addView(bitratePopWin, lp);
            bitratePopWin.setShown(true);
            Animation animation;
            if (mIsPortait) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
            } else {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_right);
            }
            bitratePopWin.startAnimation(animation);
        }

    }

    /**
     * Brings back the control row that the beauty views hid.
     */
    private void removeBeautyView() {
        control_rl.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the controls but keeps their space, so the layout does not jump when they
     * return.
     */
    private void showBeautyFilterView() {
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the board, then hides the control row beneath it.
     */
    private void showBeautyView() {
        hideAndShowBoard(false);
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * Syncs the beauty label and icon with isBeautyOnOff before the live starts.
     */
    public void checkBeautyStatus() {
        if (!isBeautyOnOff) {
            living_beauty_text.setText("关美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_text.setText("开美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
    }

    /**
     * Opening the settings sets the watermark mix to 0 so it does not show over the preview while
     * being edited. The audition layout and the settings view are swapped.
     */
    private void showAddsView(boolean isShow) {
        if (isShow) {
            overlayFilter.setMix(0);
        }
        audition_rl.setVisibility(isShow ? View.GONE : View.VISIBLE);
        addsSettingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Used only for the first start of the live. With no bitmap picked, the overlay stays off.
     */
    private void addWater() {
        if (addWater != null) {
            overlayFilter.setImage(addWater);
            overlayFilter.setEnable(true);
            overlayFilter.setMix(1);
        }
    }

    /**
     * A showing share dialog is closed first. Before the live (status 0) back finishes the
     * activity and marks the room for deletion; during the live it asks for confirmation instead.
     */
    @Override
    public void onBackPressed() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.hide();
        } else {
            if (mCurLiveStatus == 0) {
                deleteLiveroom = true;
                finish();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    /**
     * Counts of 10000 or more are shown in units of ten thousand with one decimal: 15678 becomes
     * "1.6" followed by the unit character. Smaller counts are shown as they are.
     */
    @Override
    public void updateStatistics(int viewerCount, int realOnlineNum) {
        String viewNum = viewerCount + "";
        String onLineNum = realOnlineNum + "";
        if (viewerCount >= 10000) {
            viewNum = new DecimalFormat("0.0").format((double) viewerCount / 10000d) + "万";
        }
        if (realOnlineNum >= 10000) {
            onLineNum = new DecimalFormat("0.0").format((double) realOnlineNum / 10000d) + "万";
        }
        viewers_tv.setText(viewNum + "人观看，实时在线" + onLineNum + "人");
    }

    /**
     * Does nothing before the publisher exists. Filters are enabled again before every preview.
     */
    @Override
    public void startPreview() {
        if (publisherSdkApi == null) return;

        // When CameraHelper reports a rear camera, the publisher is switched with
        // switchToCamera(false) before the preview starts.
        if (!CameraHelper.isFrontCamera()) {
            publisherSdkApi.switchToCamera(false);
        }

        publisherSdkApi.enableFilter(true);
        publisherSdkApi.startPreview(profile, mIsPortait);
    }

    /**
     * Publishes only while status is 1 and the room has a push URL. This path always uses the
     * "live" scene.
     */
    @Override
    public void startPush() {
        if (1 != mCurLiveStatus || TextUtils.isEmpty(bean.getMPush())) {
            return;
        }

        publisherSdkApi.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live");
    }

    /**
     * 正常开播后重新开启推流
     */
    @Override
    public void restartPush() {
        // Restarts with the network type found at call time, and posts status 1 only during the
        // live.
        if (NetworkUtils.isWifiConnected()) {
            publisherSdkApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_WIFI);
        } else {
            publisherSdkApi.restartPublish(JDLivePublisherSdkApi.NetWorkType.NETWORK_MOBILE);
        }
        if (1 == mCurLiveStatus) {
            postChangeStatus(1);
        }
    }

    /**
     * The presenter checks the room's push status. isGoonLive is true when continuing after a
     * pause and false for the first start.
     */
    @Override
    public void checkStream(boolean isGoonLive) {
        mPresenter.getElivePushStatus(EliveBroadcastActivity.this, bean.getLiveId(), isGoonLive);
    }

    /**
     * Latest isGoonLive recorded by showNetworkErrorDialog, so the single dialog retries with the
     * most recent request.
     */
    private boolean mNetworkErrorGoonLive;

    public void showNetworkErrorDialog(final boolean isGoonLive) {
        // Built once; each call records its isGoonLive, which the retry then uses.
        mNetworkErrorGoonLive = isGoonLive;
        if (null == networkErrorDialog) {
            networkErrorDialog = new CustomDialog(this, "", "请检查网络连接", "", true, "开始直播", new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {

                }

                @Override
                public void negativeCallback() {
                }

                // The only button closes the dialog and checks the stream again.
                @Override
                public void signalCallback() {
                    networkErrorDialog.cancelDialog();
                    checkStream(mNetworkErrorGoonLive); // 继续播放
                }
            });
            networkErrorDialog.setCancelable(false);
        }
        networkErrorDialog.showDialog();
    }

    /**
     * When the trial live is not normal, any explanation in progress is finished.
     */
    @Override
    public void onChangeInfo(boolean tryLiveNormal) {
        super.onChangeInfo(tryLiveNormal);
        if (!tryLiveNormal && mExplainGroupView != null) {
            mExplainGroupView.finishExplain();
        }
    }

    /**
     * A new dialog is built for each call. When continuing a paused live its button leaves the
     * activity; before the first start it only closes.
     */
    public void showStreamErrorDialog(final boolean isGoonLive) {
        String errorTxt = isGoonLive ? "退出直播间" : "确定";
        streamErrorDialog = new CustomDialog(this, "", "请先停止其他端开播", "", true, errorTxt, new CustomDialog.CustomDialogCallback() {
            @Override
            public void positiveCallback() {

            }

            @Override
            public void negativeCallback() {
            }

            @Override
            public void signalCallback() {
                streamErrorDialog.cancelDialog();
                if (isGoonLive) { // 退出界面
                    finish();
                }
            }
        });
        streamErrorDialog.setCancelable(false);
        streamErrorDialog.showDialog();
    }

    /**
     * Delegates the camera switch to CameraHelper with the publisher.
     */
    private void reversalCamera() {
        CameraHelper.switchCamera(publisherSdkApi);
    }

    /**
     * Status 1 is posted in both cases. A restart resumes a paused publisher or otherwise restarts
     * the push. A first start applies the watermark and leaves the audition layout.
     */
    public void onStartLiveClick(boolean isRestart) {
        postChangeStatus(1);
        if (isRestart) {
            isPause = false;
            if (publisherSdkApi.isPaused()) {
                publisherSdkApi.resumePublish();
            } else {
                restartPush();
            }
        } else {
            addWater();
            startPushStreamAfterTry();
        }
    }

    /**
     * The publisher is always paused. The room is told and status 10 is posted only during the
     * live and when the room is not being deleted.
     */
    private void pauseLive() {
        publisherSdkApi.pausePublish();
        if (!deleteLiveroom && 1 == mCurLiveStatus) {
            if (messsageInter != null) {
                messsageInter.sendSuspendLive();
            }
            postChangeStatus(10);
        }

        // Runs the same cleanup as onStop, which ends any explanation in progress and hides the
        // time caution as part of pausing.
        stopExplainAndCaution();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Going into the background pauses the live. Resuming does not restart it on its own.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (1 == mCurLiveStatus) {
            pauseLive();
        }
    }

    /**
     * Leaving the screen ends any explanation and hides the time caution.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopExplainAndCaution();
    }

    /**
     * The "exited explanation" toast appears only when an explanation was running.
     */
    private void stopExplainAndCaution() {
        if (mExplainGroupView != null && mExplainGroupView.getExplaining()) {
            mExplainGroupView.finishExplain();
            mExplainGroupView.setExplain(false);
            ToastUtils.showShort("已退出讲解");
        }
        broadcastTimeCaution.setVisibility(View.GONE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * The explain countdown, the watermark filter, the lottery timer and the bitrate popup are
     * cleaned up, then the AR SDK and the publisher are released, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mExplainGroupView != null) {
            mExplainGroupView.resetCountDown();
        }
        if (overlayFilter != null) {
            overlayFilter.onDestroy();
        }
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        if (bitratePopWin != null && bitratePopWin.isPopupShown()) {
            bitratePopWin.dismiss();
        }
        if (mArSdkManager != null) mArSdkManager.destroy();
        if (publisherSdkApi != null) publisherSdkApi.release();
        nickNames.clear();
        nickNames = null;
        super.onDestroy();
    }

    /**
     * Confirms the push by closing the dialog, but only if the dialog was ever built.
     */
    @Override
    public void sendMsgSuccess() {
        if (mostLoveMessageDialog != null) {
            mostLoveMessageDialog.dismiss();
            ToastUtils.showShort("已推送");
        }
    }

    @Override
    public void sendMsgFail(String error) {
        if (mostLoveMessageDialog != null) {
            ToastUtils.showShort("服务器繁忙，请重试~");
        }
    }

    @Override
    public void getInfoFail(String fail) {

    }

    /**
     * Nothing is shown unless sending is allowed. The dialog is built once and shown again when
     * hidden.
     */
    @Override
    public void getInfoSuccess(MostLoveBean mostloveBean) {
        if (mostloveBean.isAllowSend()) {
            if (mostLoveMessageDialog == null) {
                mostLoveMessageDialog = new MostLoveDialog(mContext, mIsPortait, new MostLoveDialog.MostLoveListener() {
                    @Override
                    public void makeSure() {
                        mostLovePushPresenter.sendMsg(bean.getLiveId());
                    }

                    @Override
                    public void cancel() {
                        mostLoveMessageDialog.dismiss();
                    }
                });
                mostLoveMessageDialog.show();
            } else if (!mostLoveMessageDialog.isShowing()) {
                mostLoveMessageDialog.show();
            }
        }
    }

    /**
     * Portrait only. The total is 190 seconds for a long lottery, or the lottery minutes plus 190
     * seconds otherwise. For example, 5 minutes started 60 seconds ago gives 300000 + 190000 -
     * 60000 = 430000 ms. Ticks above 180000 show the drawing time left (250 seconds at the first
     * tick), and the last 180 seconds count down to the result.
     */
    @Override
    public void showLottery(long startTime, long activityId, int lotteryTime, boolean isLong) {
        if (!mIsPortait) return;
        lottery_icon_layout.setVisibility(View.VISIBLE);
        // execTime is how long ago startTime passed. It is subtracted so that a timer restored late
        // still ends at the same wall-clock moment.
        long execTime = System.currentTimeMillis() - startTime;
        long times;
        if (isLong) {
            times = (180000 + 10000);
        } else {
            times = lotteryTime * 60 * 1000 + 180000 + 10000;
        }
        startCountDownTimer = new CountDownTimer(times - execTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 180000) {
                    lottery_time.setText(DateUtils2.formatMinuteSecond(millisUntilFinished - 3 * 60 * 1000) + "正在抽奖");
                } else {
                    lottery_time.setText(DateUtils2.formatMinuteSecond(millisUntilFinished) + "揭晓结果");//揭晓时间
                }
            }

            // When the countdown ends, app ids 330 and 306 ask the pingou manager for winners.
            // Other apps ask mGoodLotteryManager for the lottery detail, and the answers arrive in
            // the winner callbacks below.
            @Override
            public void onFinish() {
                lottery_time.setText("");
                lottery_icon_layout.setVisibility(View.GONE);
                // App ids 330 and 306 fetch winners through the pingou manager, which is created
                // here if the panel was never opened.
                if(LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306){
                    if (mPingouGoodLotteryManager == null) {
                        mPingouGoodLotteryManager = new LotteryEditController();
                    }
                    mPingouGoodLotteryManager.requestWinnerList(activityId, EliveBroadcastActivity.this);
                    LogUtils2.debug(TAG, "星购团团或者康选汇，获取中奖名单1");
                }else {
                    mGoodLotteryManager.requestLotteryDetail(activityId, bean.getLiveId(), EliveBroadcastActivity.this);
                }
            }
        };
        startCountDownTimer.start();//开启抽奖倒计时
        // The lottery manager, if present, is shown once the countdown starts.
        if (mGoodLotteryManager != null) {
            mGoodLotteryManager.show();
        }
    }

    /**
     * Swaps the trial layouts for the live layout and sets status 1 before startPush, which
     * refuses any other status. Status 1 is posted at once only on 4G; otherwise
     * mIsNeedPostChangeStatus is set so it can be posted later.
     */
    private void startPushStreamAfterTry() {
        audition_rl.setVisibility(View.GONE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.VISIBLE);
        mCurLiveStatus = 1;
        initLiveRoomWebSocket();
        startPush();
        if (NetworkUtils.is4G()) {
            postChangeStatus(1);
        } else {
            mIsNeedPostChangeStatus = true;
        }
        // Removing message 17 stops the trial-flag flashing loop that audtionFlagFlash keeps
        // scheduling.
        mHandler.removeMessages(17);
    }

    /**
     * Built once and reused. Exit closes it and ends the broadcast; pause opens the pause dialog
     * before closing this one.
     */
    public void showExitConfirmDialog() {
        if (mExitConfirmDialog == null) {
            mExitConfirmDialog = new LiveExitDialog(this, mIsPortait, new LiveExitDialog.ExitListener() {
                @Override
                public void exit() {
                    mExitConfirmDialog.close();
                    exitBroadcast();
                }

                @Override
                public void pause() {
                    showPauseConfirmDialog();
                    mExitConfirmDialog.close();
                }
            });
            mExitConfirmDialog.setCanceledOnTouchOutside(false);
        }
        if (!mExitConfirmDialog.isShowing()) {
            mExitConfirmDialog.show();
        }
    }

    /**
     * The live is paused before the dialog appears. Continue checks the stream again with
     * isGoonLive set to true, and exit marks the room for deletion and finishes.
     */
    public void showPauseConfirmDialog() {
        isPause = true;
        pauseLive();
        if (mPauseConfirmDialog == null) {
            mPauseConfirmDialog = new LivePauseDialog(this, mIsPortait, true, new LivePauseDialog.PauseListener() {
                @Override
                public void continueLive() {
                    mPauseConfirmDialog.dismiss();
                    checkStream(true); // 继续播放
                }

                @Override
                public void exitLive() {
                    deleteLiveroom = true;    //退出时关闭直播
                    finish();
                }
            });
        }
        if (!mPauseConfirmDialog.isShowing()) {
            mPauseConfirmDialog.show();
        }
    }

    /**
     * The current lottery countdown, which onDestroy cancels. Each new lottery timer replaces it.
     */
    public CountDownTimer startCountDownTimer;

    @Override
    public void getProductsFail(String error) {
        hideProgeress();
        LogUtils2.error(TAG, "获取商品列表失败" + error);
    }

    /**
     * Only hides the progress spinner.
     */
    @Override
    public void getProductsSuccess(List<ProductBean> products) {
        hideProgeress();
    }

    /**
     * Shows a spinner until the product callbacks answer, using 1 as the live id if no room bean
     * is loaded.
     */
    private void getShopcarOrderListWithLiveid() {
        showProgeress();
        broadcastGoodsPresenter.getProductsByLive(bean == null ? 1 : bean.getLiveId());
    }

    /**
     * The comment list is hidden while the input popup and keyboard are up. The keyboard-hide
     * listener from initData shows it again.
     */
    private void showSendMessageView() {
        if (mSendCommentsPopupView != null && mCommentDisView != null) {
            moveUpCommentDisView();
            mSendCommentsPopupView.show();
            popupInputMethodWindow();
        }
    }


    /**
     * Hides every input popup that may be open: the main one, the watermark settings input and the
     * manager layout input.
     */
    @Override
    public void dismissSendMessageView() {
        LogUtils2.info(TAG, "removeSendMessageView ......");
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.hide();
        }
        if (addsSettingView != null && addsSettingView.getmSendCommentsPopupView() != null) {
            addsSettingView.getmSendCommentsPopupView().hide();
        }
        if (managerLayoutHelper != null && managerLayoutHelper.getSendCommentsView() != null) {
            managerLayoutHelper.getSendCommentsView().hide();
        }

    }

    private void moveUpCommentDisView() {
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveDownCommentDisView() {//键盘消失时调用
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The warning hides after five seconds unless the activity is finishing by then.
     */
    @Override
    public void showWarningMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (notifyView != null) {
                warningView.setVisibility(View.VISIBLE);
                warningView.setWarningMsg(msg);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()){
                            warningView.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * Results are passed to the board and the watermark settings before the base class handles
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (featureBoardFragment != null) {
            featureBoardFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (addsSettingView != null) {
            addsSettingView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built once. Confirming enables multipath, saves the choice so onRequestOpenMultiPath never
     * prompts again and onCreate restores it, shows the confirmation and reports 1; ignoring only
     * reports 0.
     */
    @Override
    public void showMultiPathTransmissionPromptDialog() {
        if (multiPathTransmissionPromptDialog == null) {
            String title = getString(R.string.broadcast_multi_path_transmission_prompt_dialog_message);
            String message = "";
            String btnCancelLabel = getString(R.string.broadcast_multi_path_transmission_prompt_dialog_negative);
            String btnOkLabel = getString(R.string.broadcast_multi_path_transmission_prompt_dialog_positive);

            multiPathTransmissionPromptDialog = new CustomDialog(this, "", title, message, btnCancelLabel, btnOkLabel,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void positiveCallback() {
                            // 开启多通道传输
                            enableMultiPathTransmission(true);
                            SpUtils.getInstance().putBoolean("isOpenedMultiPathTransmission", true);

                            showMultiPathTransmissionOpenedDialog();
                            sendMultiPathTransmissionClickData(1);
                        }

                        @Override
                        public void negativeCallback() {
                            // 忽略
                            sendMultiPathTransmissionClickData(0);
                        }

                        @Override
                        public void signalCallback() {
                        }
                    });
            multiPathTransmissionPromptDialog.setCanceledOnTouchOutside(false);
        }

        if (!multiPathTransmissionPromptDialog.isShowing()) {
            multiPathTransmissionPromptDialog.showDialog();
        }
    }


    /**
     * Built once, and its button has no action beyond closing.
     */
    private void showMultiPathTransmissionOpenedDialog() {
        if (multiPathTransmissionOpenedDialog == null) {
            String title = getString(R.string.broadcast_multi_path_transmission_opened_dialog_message);
            String message = "";
            String btnOkLabel = getString(R.string.broadcast_multi_path_transmission_opened_dialog_negative);

            multiPathTransmissionOpenedDialog = new CustomDialog(this, "", title, message, true, btnOkLabel,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void positiveCallback() {
                        }

                        @Override
                        public void negativeCallback() {
                        }

                        @Override
                        public void signalCallback() {
                        }
                    });
            multiPathTransmissionOpenedDialog.setCanceledOnTouchOutside(false);
        }

        if (!multiPathTransmissionOpenedDialog.isShowing()) {
            multiPathTransmissionOpenedDialog.showDialog();
        }
    }

    /**
     * Reports the choice as a JSON body such as {"isOpen":1} under the LivePage click event.
     */
    private void sendMultiPathTransmissionClickData(int isOpen) {
        JSONObject params = new JSONObject();
        try {
            params.put("isOpen", isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LiveTrackManager.getInstance().sendClickEvent("LivePage", "Live_Multi_Path_Alert", params.toString());
    }

    /**
     * Does nothing until the publisher exists.
     */
    public void enableMultiPathTransmission(boolean isOpen) {
        if (publisherSdkApi != null) {
            publisherSdkApi.enableMultiPath(isOpen);
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }


    /**
     * A lottery that is already counting down blocks a new panel. The panel's callback asks for
     * the room's lottery list, which arrives in getPingouNewLotteryListSuccess.
     */
    private void showPingouLottery(){
        if(lottery_icon_layout.getVisibility() == View.VISIBLE){
            ToastUtils.showShort("抽奖正在进行中");
        }else{
            if(mPingouGoodLotteryManager == null){
                mPingouGoodLotteryManager = new LotteryEditController();
            }
            mPingouGoodLotteryManager.showPanel(true, bean.getLiveId(), null, this, true, content_fl, () -> {
                if(bean != null)
                    mPingouGoodLotteryManager.requestLotteryListByIds(bean.getLiveId(), null, EliveBroadcastActivity.this);
            });
        }
    }

    /**
     * The scan has no break, so the last activity with status 1 or 2 wins. Its end is the start
     * plus the duration in minutes; a 5-minute activity ends 300000 ms after its start.
     */
    @Override
    public void getPingouNewLotteryListSuccess(PingouLotteryListBean lotteryListBean) {
        if(lotteryListBean != null){
            PingouLotteryListBean.ActivitysBean find = null;
            for (int i = 0; i < lotteryListBean.getActivitys().size(); i++) {
                PingouLotteryListBean.ActivitysBean existModel = lotteryListBean.getActivitys().get(i);
                if (existModel.getStatus() == 1 || existModel.getStatus() == 2) {
                    find = lotteryListBean.getActivitys().get(i);
                }
            }
            if (find != null) {
                boolean isLong = false;
                showPingouLottery(find.getStartTime() + find.getDuration() * 60 * 1000, find.getId(), isLong);
                LogUtils2.debug(TAG, "正在进行拼购抽奖");
            }
        }
    }

    @Override
    public void getPingouNewLotteryListFail(String err) {

    }

    /**
     * Portrait only, and skipped while the icon is visible, so a running countdown is never
     * doubled. The time left is the time until endTime plus 180 seconds: an end two minutes ahead
     * gives 300000 ms. An end more than 180 seconds past gives zero or less, and CountDownTimer
     * then finishes at once.
     */
    @Override
    public void showPingouLottery(long endTime, long activityId, boolean isLong){
        if(!mIsPortait) return;
        if(lottery_icon_layout.getVisibility() == View.GONE){
            lottery_icon_layout.setVisibility(View.VISIBLE);
            long time = 180000 - (System.currentTimeMillis() - endTime);
            // Ticks above 180000 also store the drawing time left in timeLottery.
            startCountDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 180000) {
                        timeLottery = millisUntilFinished - 3 * 60 * 1000;
                        lottery_time.setText(DateUtils2.formatMinuteSecond(timeLottery) + "正在抽奖");
                    } else {
                        lottery_time.setText(DateUtils2.formatMinuteSecond(millisUntilFinished) + "揭晓结果");//揭晓时间
                    }
                }

                @Override
                public void onFinish() {
                    lottery_time.setText("");
                    lottery_icon_layout.setVisibility(View.GONE);
                    if(LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306){
                        mPingouGoodLotteryManager.requestWinnerList(activityId, EliveBroadcastActivity.this);
                        LogUtils2.debug("kkkkkkk", "星购或者康选汇调用抽奖名单接口2");
                    }else{
                        mGoodLotteryManager.requestLotteryDetail(activityId, bean.getLiveId(), EliveBroadcastActivity.this);
                    }
                }
            };
            startCountDownTimer.start();
        }
    }

    /**
     * A non-null error is shown in a message dialog.
     */
    @Override
    public void getPingouWinnerFail(String error) {
        if(error != null){
            DialogUtil.showMessage(this, error);
        }
    }

    /**
     * Two different PrizerListDialog classes are used, one for pingou winners here and one for
     * WinnerBean lists below. An empty list shows the "no winners" toast.
     */
    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> winners) {
        if(winners != null && winners.size() > 0){
            new PrizerListDialog(this, winners).build().setCanceledOnTouchOutside(false).show();
        }else{
            ToastUtils.showShort("无人中奖");
        }
    }

    @Override
    public void getWinnerFail(String error) {
        if (error != null) {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void getWinnerSuccess(List<WinnerBean> winners) {
        if (winners != null && winners.size() > 0) {
            new app.live.lottery.edit.PrizerListDialog(this, winners).build().setCanceledOnTouchOutside(false).show();
        } else {
            ToastUtils.showShort("无人中奖");
        }
    }

    /**
     * "0" turns link receiving off and loads the history directly. "1" turns it on and loads page
     * 1 of the waiting list, which then chains to the history. Other numbers do nothing, and
     * non-numeric text throws NumberFormatException.
     */
    @Override
    public void getLinkLiveStatusSuccess(String msg) {
        if (msg != null) {
            if (Integer.valueOf(msg) == 0) {
                receiveLianMai = 0;
                lianMaiPresenter.getHistoryLink(bean.getLiveId());
            } else if (Integer.valueOf(msg) == 1) {
                receiveLianMai = 1;
                lianMaiPresenter.linkList(bean.getLiveId(), 1);//获取等待用户列表信息
            }
        }
    }

    @Override
    public void getLinkLiveStatusFail(String error) {
        hideProgeress();
        if (error != null) {
            ToastUtils.showShort(error);
        }
    }

    /**
     * Passed unchanged into each LiveInviteDialog.
     */
    public long lastFinishTime = -1;
    /**
     * Waiting users from getLinkListSuccess, handed with the history to the controller.
     */
    public List<LianMaiBean> lianMaiBeanListReceived = new ArrayList<>();
    /**
     * 0 or 1, as set by getLinkLiveStatusSuccess, and handed to the controller with the lists.
     */
    public int receiveLianMai = 0;
    /**
     * Set by the connect message, the link-live answer and the controller listener. The 30-second
     * timeout uses it to stop the link.
     */
    public long lianMaiId = 0;

    /**
     * Both lists are set before the panel switches to its "lianmai" page.
     */
    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> linkBeanLists) {//获取历史列表
        hideProgeress();
        commonViewPagerHelper.setData(receiveLianMai, lianMaiBeanListReceived, linkBeanLists);
        commonViewPagerHelper.switchView("lianmai");
    }

    @Override
    public void getHistoryLinkFail(String error) {
        hideProgeress();
        ToastUtils.showShort(error);
    }

    @Override
    public void requestLinkSuccess(LianMaiBean linkBeanList) {
    }

    @Override
    public void requestLinkFail(String error) {//向某用户发出连麦请求失败

    }

    @Override
    public void cancelLinkFail(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * The request is withdrawn, so the panel returns to view state 0.
     */
    @Override
    public void cancelLinkSuccess() {
        ToastUtils.showShort("停止连麦请求");
        commonViewPagerHelper.setViewState(0);
    }

    /**
     * Alternates the show and hide animations by alpha and schedules itself again after one second
     * as message 17. The loop runs until startPushStreamAfterTry removes message 17.
     */
    @Override
    public void audtionFlagFlash() {
        if (try_flag_iv != null) {
            if (try_flag_iv.getAlpha() <= 0.0) {
                try_flag_iv.startAnimation(mAlphaShowAni);
            } else {
                try_flag_iv.startAnimation(mAlphaHideAni);
            }
            mHandler.sendEmptyMessageDelayed(17, 1000L);
        }
    }

    /**
     * The push starts even when the demotion query fails, keeping the previous degrade flag.
     */
    @Override
    public void getDemotionFail(String error) {
        startPush();
        ToastUtils.showShort(error);
    }

    /**
     * The server's degrade answer is stored before the first push.
     */
    @Override
    public void getDemotionSuccess(boolean isDegradeMode) {
        this.isDegradeMode = isDegradeMode;
        startPush();
    }

    /**
     * Portrait only. The publish is stopped and started again with degrade on, using the same
     * scene choice as onCreate. The link UI hides and the degrade dialog appears only if a link
     * panel or split view was showing.
     */
    @Override
    public void linkDegrade() {
        if (!mIsPortait) {
            return;
        }
        isDegradeMode = true;
        publisherSdkApi.stopPublish();
        if (commonViewPagerHelper.isViewAttached() || (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE)) {
            commonViewPagerHelper.hideView();
            new DegradeDialog(mContext).show();
        }
        if (isRepresentative && mIsPortait) {
            publisherSdkApi.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live.vr");
        } else {
            publisherSdkApi.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live");
        }
    }

    @Override
    public void linkEndFail(String error) {
        if (error != null) {
            error.isEmpty();
        }
    }

    /**
     * 开启连麦样式
     */
    private void showLianMaiLittleView() {
        linkView.setVisibility(View.VISIBLE);
        //显示计时器
        linkTime.setBase(SystemClock.elapsedRealtime());
        // The base was just set to now, so the value here is 0 and the format becomes "00:%s". The
        // timer then shows "00:" followed by its minutes and seconds.
        int hour = (int) ((SystemClock.elapsedRealtime() - linkTime.getBase()) / 1000 / 60);
        linkTime.setFormat("0" + String.valueOf(hour) + ":%s");
        // LinkTipView's listener handles each tick of the link timer.
        linkTime.setOnChronometerTickListener(LinkTipView.HOUR_TEXT);
        linkTime.start();
    }

    /**
     * Drawing time left, in milliseconds, stored on each drawing-phase tick of the pingou
     * countdown.
     */
    public long timeLottery = 0L;
}
