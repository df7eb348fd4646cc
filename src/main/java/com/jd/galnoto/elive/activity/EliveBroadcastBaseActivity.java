/*
 * Runs the anchor's side of a live broadcast: it loads the room bean from the launching intent,
 * checks the camera, microphone and storage permissions one at a time before calling the
 * subclass's startPreview, and keeps a message socket open for the room. The socket is built in
 * getTokenSuccess once the presenter returns a token, and mCallback parses each incoming JSON
 * payload and hands it to the LiveRoomListener and contract hooks that subclasses implement.
 * MyHandler runs a 60-second watchdog that compares the time of the last received event with the
 * clock and rebuilds the socket when it has gone silent; onConnected and onMessage keep that
 * timestamp fresh. Error, reconnect and share dialogs are shared fields created on demand and
 * released in onDestroy, along with the socket, the pending handler messages and the process
 * lifecycle observer.
 */
package com.jd.galnoto.elive.activity;

import android.Manifest;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import websocket.client.core.SocketClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.listener.LiveRoomListener;
import com.jd.galnoto.gift.RewardInfo;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.elive.bean.EliveStateBean;
import com.jd.galnoto.elive.presenter.EliveBroadcastPresenter;
import com.jd.galnoto.entity.CommentMessage;
import com.jd.galnoto.http.bean.MessageSkuBean;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.contract.BeginBoradcastContract;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.contract.LotteryContract;
import com.jd.galnoto.http.contract.PingouLotteryContract;
import com.jd.galnoto.http.contract.TokenContract;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.http.presenter.CommonCouponPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.jd.galnoto.http.presenter.LotteryPresenter;
import com.jd.galnoto.http.presenter.MostLovePushPresenter;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.jd.galnoto.http.presenter.PingouLotteryPresenter;
import com.jd.galnoto.http.presenter.TokenPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.LifeCycleChecker;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.DateUtil;
import com.jd.galnoto.widget.CustomAlertDialog;
import com.jd.galnoto.widget.EliveErrorMsgDialog;
import com.jd.galnoto.widget.ErrorMsgDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.LinkMsgDialog;
import com.jd.galnoto.widget.CountdownDialog;
import com.jd.galnoto.widget.PreviewController;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.livecommon.util.AppVersionUtil;
import com.jd.livecommon.util.LogHelper;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.video.sdk.message.SdkConstants;
import com.jd.video.sdk.message.WebSocketClient;
import com.jd.video.sdk.message.WebSocketListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间基础界面：处理消息长连接、权限申请和异常提示框
 */
public abstract class EliveBroadcastBaseActivity extends MyBaseAcitivty<EliveBroadcastPresenter> implements LiveRoomListener, BeginBoradcastContract.ViewInterface, BroadcastGoodsContract.View,
        CommonCouponContract.ViewInterface, CouponContract.ViewInterface, LianMaiContract.LianMaiViewInterface, LotteryContract.ViewInterface,
        PingouLotteryContract.ViewInterface, TokenContract.TokenView {
    /**
     * What codes for MyHandler. The socket watchdog tick re-posts itself every
     * CHECK_WEBSOCKER_STATUS_TIMER_LEN while the screen lives, and the audition flash is posted
     * once from initData. onDestroy removes both by these codes.
     */
    private static final int MSG_CHECK_WEBSOCKET_STATUS = 14;
    private static final int MSG_FLASH_MODLE = 17;

    protected final String TAG = "BroadcastBaseActivity";
    protected static final String NO_NET_TIP_MESSAGE = "网络传输失败！";

    /**
     * Created in initData on the thread that runs it, so watchdog ticks and the runnable from
     * popupInputMethodWindow run on that thread. Methods that post to it assume initData has
     * already run.
     */
    protected MyHandler mHandler;
    /**
     * Room data read from the intent extra named bean. The liveId, title, cover and share address
     * all come from it, and postChangeStatus, initLiveRoomWebSocket and the message routing use it
     * without a null check.
     */
    protected ELiveInfoBean.RoomInfoBean bean;

    /**
     * Wall-clock millis of the last socket event. It is set on connect and on every received
     * payload, heartbeats included, and the watchdog rebuilds the socket when now minus this
     * exceeds 60 000 ms.
     */
    protected long mLastStatisResult = 0;
    /**
     * Live status: 0 not started, 1 started, 2 ended. While it is 0, countPushViewStopAndStart
     * counts nothing, and onResume does its stream work only when the status is 1.
     */
    protected int mCurLiveStatus = 0; // 未开始

    protected boolean mIsNeedPostChangeStatus = false;

    protected AlphaAnimation mAlphaShowAni;
    protected AlphaAnimation mAlphaHideAni;

    /**
     * Static, so the stop/start count is shared by every instance of this activity in the process
     * and carries over to a recreated screen within the same window.
     */
    protected static int mStopCountsInOneMinute;

    private static int mReconnectCountsInOneMinute;
    private static int mSndNoBytesContinuousCount;


    /**
     * A body type that onMessage recognises but only logs.
     */
    protected final String SELFDEFTYPE = "SELFDEFTYPE";
    // 60秒检测websocket是否正常
    protected final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60 * 1000;
    /**
     * Set by exitBroadcast. Once it is true, a later stop_live_broadcast message neither toasts
     * nor exits again.
     */
    protected boolean deleteLiveroom = false;
    /**
     * Becomes true when create_chat_group_result arrives; nothing in this class resets it.
     */
    protected boolean isMsgConnOK = false;
    /**
     * Start of the current one-minute window for countPushViewStopAndStart, with curTimeInMs
     * holding the time of its latest call. Because this starts at 0, the first call always opens a
     * new window.
     */
    protected long preTimeInMs;
    protected long curTimeInMs;

    private long preTimeReconnectInMs;
    private long curTimeReconnectInMs;

    /**
     * onResume does its live-status work only while this is false.
     */
    protected boolean isPause = false;

    @BindView(R.id.preview_lpv)
    public LivePublisherView mPreviewLpv;

    protected boolean mIsPortait = true;
    protected boolean isImageMirror = true;
    /**
     * The current message socket client. getTokenSuccess closes the old one and replaces it. It is
     * null until the first token arrives, and every send helper quietly does nothing while it is
     * null.
     */
    protected WebSocketClient messsageInter = null;

    protected List<PaipinBean> addabledPaipinList = new ArrayList<>();
    protected List<PaipinBean> chosedPaipinList = new ArrayList<>();

    //异常状态提示框
    protected ErrorMsgDialog msgDialog;
    //异常状态提示框
    protected EliveErrorMsgDialog msgEliveDialog;
    //重新连接直播
    protected LinkMsgDialog linkMsgDialog;
    //分享提示框
    protected CountdownDialog shareDialog;

    //直播间讲解
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;

    protected PreviewController hotQuestionView;

    //提示框
    protected CustomAlertDialog mAlertDialog;

    protected BroadcastGoodsPresenter broadcastGoodsPresenter;
    protected CommonCouponPresenter commonCouponPresenter;
    protected CouponPresenter couponPresenter;
    protected LianMaiPresenter lianMaiPresenter;
    protected LotteryPresenter lotteryPresenter;
    protected PingouLotteryPresenter pingouLotteryPresenter;
    protected MostLovePushPresenter mostLovePushPresenter;
    protected TokenPresenter tokenPresenter;
    protected PaimaiPresenter paimaiPresenter;
    /**
     * Passed as an argument when the chat group is created. It is not assigned in this class, so
     * it holds whatever a subclass set, or null.
     */
    protected String liveKind;
    private int mFps = 0;
    protected String mRTMPStatus = "视频异常";
    protected boolean isLiveShopcarClick;

    private boolean isLossEffectity = false;

    public void setLossEffectity(boolean isLossEffectity) {
        this.isLossEffectity = isLossEffectity;
    }

    //websocket 通信需要用到的参数
    private String token = null;
    /**
     * Filled together with token by getTokenSuccess and passed straight into the new
     * WebSocketClient; nothing else in this class reads these values.
     */
    private String url = null;
    private String ddAppid = null;

    /**
     * True while the whole app process is in the background, as reported by the LifeCycleChecker
     * registered in initData. A forced-close message exits the room only when this is false.
     */
    private boolean isBackground = false;
    /**
     * Kept so that onDestroy can remove the same observer from the process lifecycle.
     */
    private LifeCycleChecker mLifeCycleChecker;

    /**
     * All four permissions the screen needs. checkPermission declares its own local array of the
     * two storage permissions instead of reading this field.
     */
    protected String[] permissionList = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {
                startPreview();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtils2.showToast(EliveBroadcastBaseActivity.this, "请开启相机和录音权限");
            }
            // 权限被永久拒绝时引导到系统设置
            if (AndPermission.hasAlwaysDeniedPermission(EliveBroadcastBaseActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(EliveBroadcastBaseActivity.this, 300).show();
            }
        }
    };


    public void postShareLive() {
    }
    /**
     * Subclass hooks. showLottery and showPingouLottery are fed by lottery messages with isFromweb
     * true. checkStream(true) runs from onResume, startPush runs when the share countdown ends,
     * startPreview runs once every permission is held, and restartPush runs from reConnectPush.
     */
    public abstract void showLottery(long startTime, long lotteryId, int lotteryDuration, boolean isFromweb);
    public abstract void showPingouLottery(long endTime, long lotteryId, boolean isFromweb);
    public abstract void checkStream(boolean isStreamFailed);
    public abstract void startPush();
    public abstract void startPreview();
    public abstract void restartPush();
    /**
     * Called with false only when an error dialog is first created, before it is shown. It is
     * empty here.
     */
    protected void onChangeInfo(boolean isStreamFailed) {
    }
    public abstract void dismissSendMessageView();
    /**
     * Sends the fixed recommend prefix plus the goods name as a comment over the socket. A null or
     * empty name, or a missing client, sends nothing.
     */
    protected void postAddMsgByGoodsName(String goodsName) {
        if (goodsName != null && !goodsName.equals("") && messsageInter != null) {
            messsageInter.sendCommentMessage("推荐了 " + goodsName);
        }
    }
    protected void postAgainAddSku(String s) {
    }


    /**
     * Sends one comment per entry, each being the entry followed by the add-to-bag suffix. Null
     * and empty entries are skipped, so ["A", "", "B"] sends two messages. The client check sits
     * inside the loop, so nothing is sent while the client is null.
     */
    protected void postAddMsg(List<String> result) {
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i) != null && !result.get(i).equals("") && messsageInter != null)
                    messsageInter.sendCommentMessage(result.get(i) + " 加入了购物袋 ");
            }
        }
    }
    /**
     * Nothing goes over the socket here, even though the client is checked. The name is wrapped in
     * the author-message layout, a leading "4" and line break before the label, and handed to
     * authorSendMsg, the same path anchor_send_message takes.
     */
    protected void postTopMsgByGoodsName(String goodsName) {
        if (goodsName != null && !goodsName.equals("") && messsageInter != null) {
            authorSendMsg("4\r\r\n主播: " + goodsName + " 被主播置顶 ");
        }
    }
    public abstract void dismissNoMessageNty();
    public abstract void moveDownCommentDisView();

    public void postLiveLotteryList() {
    }
    public abstract void audtionFlagFlash();


    /**
     * Base presenter, reached through mPresenter for status changes and token requests.
     */
    @Override
    protected EliveBroadcastPresenter loadPresenter() {
        return new EliveBroadcastPresenter();
    }

    /**
     * The order of setup matters: the process lifecycle observer is registered first, then the
     * room bean is read, then the presenters, animations and handler are built, and
     * checkPermission runs last. Its success path calls the subclass's startPreview, which
     * therefore finds all of these ready. The observer is tied to the whole process, not to this
     * activity.
     */
    @Override
    protected void initData() {
        /**
         * 获取当前生命周期
         */
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mLifeCycleChecker = new LifeCycleChecker(new LifeCycleChecker.LifeCycleStateCallback() {
            @Override
            public void getState(boolean state) {
                isBackground = state;
            }
        }));

        // The room must arrive as a Serializable extra named bean. Missing extras or a failed cast
        // show a toast and finish the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils2.showToast(this, "获取视频信息出错");
            finish();
        }

        try {
            bean = (ELiveInfoBean.RoomInfoBean) bundle.getSerializable("bean");

        } catch (Exception exp) {
            ToastUtils2.showToast(this, "获取视频信息出错");
            finish();
        }

        broadcastGoodsPresenter = new BroadcastGoodsPresenter(this);
        lotteryPresenter = new LotteryPresenter(this);

        // Created only for these two app ids. For any other app it stays null, so any code that
        // uses it has to check for null.
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
            pingouLotteryPresenter = new PingouLotteryPresenter(this);
        }
        lianMaiPresenter = new LianMaiPresenter(this);
        mostLovePushPresenter = new MostLovePushPresenter(this);
        tokenPresenter = new TokenPresenter(this);
        couponPresenter = new CouponPresenter(this);
        commonCouponPresenter = new CommonCouponPresenter(this);
        // Show and hide alpha animations for the audition flag, loaded from resources and cast to
        // AlphaAnimation.
        mAlphaShowAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_show);
        mAlphaHideAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_hide);

        // The flash message is posted once, one second after start; the base handler does not post
        // it again.
        mHandler = new MyHandler();
        mHandler.sendEmptyMessageDelayed(MSG_FLASH_MODLE, 1000);

        checkPermission();


    }

    /**
     * Handles one permission group at a time: camera, then microphone, then both storage
     * permissions. Each missing group triggers a request and returns. onRequestPermissionsResult
     * calls back in after a grant, so the chain resumes at the next missing group, and
     * startPreview runs only when all of them are held.
     */
    protected void checkPermission() {
        boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission == false) {
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA);
            return;
        }
        boolean hasRecordPermission = PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO);
        if (hasRecordPermission == false) {
            PermissionUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO);
            return;
        }
        // This local array hides the permissionList field and holds only the two storage
        // permissions.
        String[] permissionList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissionList = PermissionUtils.hasPermissions(this, permissionList);
        if (hasPermissionList == false) {
            PermissionUtils.requestPermissions(this,permissionList );
            return;
        }
        
        startPreview();
    }

    /**
     * Reacts only to a started, unpaused live. It reports status 1 again. With network, it asks
     * countPushViewStopAndStart whether the anchor has left too often and checks the stream only
     * when not throttled; without network, it checks the stream straight away. For example, the
     * sixth resume inside one window returns true, shows the error dialog and skips checkStream.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isPause) {
            if (1 == mCurLiveStatus) {
                postChangeStatus(1);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    boolean isStopLive = countPushViewStopAndStart();
                    if (!isStopLive) {
                        LogUtil.info(TAG, "onResume  hasNetwork......");
                        checkStream(true);
                    }
                } else {
                    LogUtil.info(TAG, "onResume  no net......");
                    checkStream(true);
                }
            }
        }
    }

    /**
     * Only the first permission and its result are read, and empty arrays are ignored. A grant
     * calls checkPermission again to request the next missing group. A denial shows the matching
     * toast for camera, read-storage or microphone, and finishes the screen for any denied
     * permission, including ones that have no toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.info(TAG, "----------onRequestPermissionsResult---------");

        if (permissions == null || permissions.length <= 0) {
            return;
        }
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        LogHelper.info(TAG, "----------permissions:" + permissions[0] + "   result:" + grantResults[0]);
        int result = grantResults[0];
        if (result != PackageManager.PERMISSION_DENIED) {
            checkPermission();
        } else {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                ToastUtils2.showToast(this, "为保证您正常使用此功能，需要在手机设置中打开星河视频的相机权限");
            } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils2.showToast(this, "为保证您正常使用此功能，需要在手机设置中打开星河视频的存储空间权限");
            } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                ToastUtils2.showToast(this, "为保证您正常使用此功能，需要在手机设置中打开星河视频的话筒权限");
            }
            finish();
        }
    }

    /**
     * Asks the existing client to reconnect before the activity restarts, since the socket may
     * have dropped while the screen was stopped. Nothing happens while no client exists yet.
     */
    @Override
    protected void onRestart() {
        if (null != messsageInter) messsageInter.reconnect();
        Log.d("httt", "httt");
        super.onRestart();
    }

    /**
     * Dismisses and drops the three dialogs held here before the socket and handler teardown
     * below.
     */
    @Override
    protected void onDestroy() {
        if (null != mAlertDialog) {
            mAlertDialog.dismissCustomAlertDialog();
            mAlertDialog = null;
        }

        if (null != msgDialog) {
            msgDialog.dismissDialog();
            msgDialog = null;
        }

        if (linkMsgDialog != null) {
            linkMsgDialog.dismissDialog();
            linkMsgDialog = null;
        }

        // The socket, the watchdog and the audition blink are stopped before super.onDestroy, so
        // nothing fires against a destroyed activity.
        if (null != messsageInter) messsageInter.close(true);
        if (null != mHandler) mHandler.removeMessages(MSG_CHECK_WEBSOCKET_STATUS);
        if (null != mHandler) mHandler.removeMessages(MSG_FLASH_MODLE);
        // The app-wide lifecycle no longer holds this activity.
        if (null != mLifeCycleChecker) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mLifeCycleChecker);
            mLifeCycleChecker = null;
        }


        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears the saved room info, marks the room as deleted so later forced-close messages are
     * ignored, and reports status 2 through the presenter.
     */
    public void exitBroadcast() {
        MyBaseApplication.commonHelper.putString("SAVEROOMINFO", "");
        //直播间关闭
        deleteLiveroom = true;
        // 直播间关闭
        postChangeStatus(2);
    }


    /**
     * 切换前后台1分钟切换频繁
     */
    protected boolean countPushViewStopAndStart() {
        // Counts stops in a fixed window that opens at the first call made 60 s or more after the
        // window start; it is not a sliding window. For example, calls at 0, 10, 20, 30, 40 and 50
        // s give counts 1 to 6, and the sixth exceeds 5, shows the error dialog and returns true.
        // A call at 61 s resets the count to 1.
        if (mCurLiveStatus == 0) { // 尚未开始直播
            //直播状态0  未开始  1 已开始  2 已结束
            return false;
        }

        // 1分钟内切换次数超过5次，则提示异常
        curTimeInMs = System.currentTimeMillis();
        if (curTimeInMs - preTimeInMs >= 60 * 1000L) {
            preTimeInMs = curTimeInMs;
            mStopCountsInOneMinute = 1;
        } else {
            mStopCountsInOneMinute++;
        }
        if (mStopCountsInOneMinute > 5) {
            String content = "亲，频繁离开直播间会掉粉哦~";
            String tip = "无法传输直播，请重新连接";
            showErrorMsgView(content, tip, false);

            return true;
        }
        return false;
    }



    /**
     * Non-static inner handler, so any queued message keeps the activity reachable until onDestroy
     * removes it. The watchdog branch re-arms itself on both the healthy and the silent path, so
     * there is always exactly one tick pending after the first is posted.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_WEBSOCKET_STATUS:
                    // Example: the last event at t and a tick at t + 61 000 ms give an interval of
                    // 61 000, which is above 60 000, so the socket is rebuilt. A tick at t + 60
                    // 000 still counts as healthy.
                    long interval = System.currentTimeMillis() - mLastStatisResult;
                    LogHelper.info(TAG, "interval:" + interval + "  lastStatisResult:" + mLastStatisResult);
                    if (interval > CHECK_WEBSOCKER_STATUS_TIMER_LEN) {
                        // The silent client is closed so restartWebSocket rebuilds it, and the
                        // check is re-armed; onConnected replaces it once the new socket is up.
                        mHandler.removeMessages(MSG_CHECK_WEBSOCKET_STATUS);
                        LogUtil.info(TAG, "$$$$ websocket begin to disconnect websocket");
                        if (messsageInter != null) {
                            messsageInter.close(false);
                        }
                        // restartWebSocket requests a new token only when the client reports it is
                        // not connected, so this step relies on the close just above.
                        restartWebSocket();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WEBSOCKET_STATUS, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
                        showNotifyAnchorMsg("消息连接失败,重连中...");
                    } else {
                        LogUtil.info(TAG, "$$$$ websocket status is ok");
                        // Healthy tick: re-arm for another 60 s and hide any earlier no-message
                        // notice.
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WEBSOCKET_STATUS, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
                        dismissNoMessageNty();
                    }


                    break;
                case MSG_FLASH_MODLE:
                    audtionFlagFlash();
                    break;
            }
        }
    }

    /**
     * 发送主播推送的上行消息
     */
    public void postAnchorPushMsg(String msg) {
        // The text is dropped quietly while no socket client exists.
        if (null != messsageInter) {
            messsageInter.sendAnchorPushMessage(msg);
        }
    }

    /**
     * Sends raw comment text. Like the other senders, it does nothing while the client is null.
     */
    public void postCommentMsg(String msg) {
        if (null != messsageInter) {
            messsageInter.sendCommentMessage(msg);
        }
    }

    /* 上报直播间状态，2:直播间结束
     * */
    protected void postChangeStatus(int status) {
        // Every status report goes through the base presenter with the room's liveId. Status 1 is
        // sent when a started live resumes and status 2 by exitBroadcast, so bean must already be
        // loaded.
        mPresenter.changeStatus(this, bean.getLiveId(), status);

    }

    private void sendWebSockctAuthInfo() {
        if (null != messsageInter) {
            messsageInter.sendAuth(AppVersionUtil.getVersionName(this), SdkConstants.AuthType.ANCHOR);
        }
    }

    protected void initLiveRoomWebSocket() {
        // Starts socket setup. The token answer arrives in getTokenSuccess, which builds and
        // connects the client, or in getTokenFail, which retries after 3 s.
        mPresenter.getToken(this, bean.getLiveId());
    }


    /**
     * 当检测到上行长时间无数据发送，或下行长时间无数据接收的情况下，主动重连websocket
     */
    protected void restartWebSocket() {
        // A null client, or one that still reports being connected, is left alone, so callers that
        // want a rebuild must close the client first.
        if (null != messsageInter && !messsageInter.isConnected()) {
            LogUtil.info(TAG, "reconnect web socket!");
            initLiveRoomWebSocket();
        }
    }


    /**
     * Sent on every connect and again after auth_result. The group id is the liveId as text, and
     * the owner is the encoded pin of the logged-in user.
     */
    protected void sendCreateChatGroup() {
        if (null != messsageInter) {
            messsageInter.createChatGroup(bean.getTitle(), "roomdesc", UserInfo.getInstance().getEncodePin(),
                    "live_broadcast", liveKind, String.valueOf(bean.getLiveId()));

        }
    }

    protected void explainSku(long skuId, final long liveId, String sortSeq, int isType) {
    }

    private void autoReconnectPushAndWebSocket(String error) {
        LogUtil.info(TAG, "autoReconnectPushAndWebSocket ......");
        if (mCurLiveStatus == 0) { // 尚未开始直播
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 统计1分钟内的重连次数
            curTimeReconnectInMs = System.currentTimeMillis();
            if (curTimeReconnectInMs - preTimeReconnectInMs >= 60 * 1000L) {
                preTimeReconnectInMs = curTimeReconnectInMs;
                mReconnectCountsInOneMinute = 1;
            } else {
                mReconnectCountsInOneMinute++;
            }
            LogUtil.info(TAG, "~~~~ autoReconnectPushAndWebSocket retry times:" + mReconnectCountsInOneMinute);
        }
    }

    /**
     * The dialog is built once and reused, so the orientation, liveId, live type and share address
     * captured on the first call stay in effect. When its countdown finishes, it calls the
     * subclass's startPush.
     */
    public void showShareLayout() {
        if (null == shareDialog) {
            shareDialog = new CountdownDialog(this, mIsPortait, bean.getLiveId() + "", bean.getLiveType() + "");
            shareDialog.setShareAddress("" + bean.getShareAddress());
            shareDialog.setOnCountdownFinishListener(new CountdownDialog.OnCountdownFinishListener() {
                @Override
                public void onFinish() {
                    EliveBroadcastBaseActivity.this.startPush();
                }
            });


        }
        shareDialog.showDialog();

    }

    /**
     * 弹出带锁盘的输入框
     */
    protected void popupInputMethodWindow() {
        // Posted through the handler with zero delay, so the keyboard toggle runs after the work
        // already queued instead of inside the current call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    /**
     * Null, empty and the literal text "null" all map to the fixed default nickname; any other
     * value is returned unchanged.
     */
    private String formatNickname(String nickName) {
        if (nickName == null || nickName.equals("") || nickName.isEmpty() || nickName.equals("null")) {
            return "星河用户";
        } else {
            return nickName;
        }
    }

    /**
     * A single listener passed to every client built in getTokenSuccess, so it outlives any one
     * connection and its state lives in the activity fields.
     */
    WebSocketListener mCallback = new WebSocketListener() {
        @Override
        public void onConnected(SocketClient socketClient) {
            super.onConnected(socketClient);
            LogUtil.info(TAG, "onConnected success...");
            // Creating the chat group is the first request after connecting. Its reply sets
            // isMsgConnOK and triggers createChat in onMessage, and a failed reply leads to a
            // rebuild.
            sendCreateChatGroup();
            // 更新一次上一次收到消息的时间
            mLastStatisResult = System.currentTimeMillis();
            //移除检测每隔60秒websocket连接状态的消息
            mHandler.removeMessages(MSG_CHECK_WEBSOCKET_STATUS);
            dismissNoMessageNty();
            LogUtil.info(TAG, "$$$$ websocket onconnect");
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_WEBSOCKET_STATUS, CHECK_WEBSOCKER_STATUS_TIMER_LEN);

            //上传消息埋点

            String lianjieString = "";
            // The event string is built only when the room bean exists; otherwise an empty string
            // is uploaded under the same event name.
            if (bean != null) {
                lianjieString = UserInfo.getInstance().getPinId() + "_" + bean.getLiveId() + "_" + DateUtil.formatDate(new Date()) + "_" + "成功" + "_" + LoginHelper.getAppId() + "_";
            }
            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("jianLiChangLianJie", lianjieString);

        }

        // Routes on the top-level type first. Heartbeats are ignored, failure replies and
        // auth_result drive reconnects and group creation, and create_chat_group_result marks the
        // connection usable. Any other payload is treated as a room event only when body.groupid
        // equals this room's liveId, and it is then dispatched on body.type.
        @Override
        public void onMessage(JSONObject payload) {
            LogUtil.info(TAG, "payoad:" + payload.toString());
            Log.d("httppayod", payload.toString());
            // 只要收到一条就重置时间戳
            mLastStatisResult = System.currentTimeMillis();

            if (payload != null && payload instanceof JSONObject) {
                JSONObject body,from;
                String type = payload.optString("type");
                if ("client_heartbeat".equals(type)) {//客户端发送的心跳, 不需要处理
                } else if ("failure".equals(type)) {//失败消息的回复
                    // A failure reply names the failed request in body.type. A failed group
                    // creation or a failed auth closes the client and rebuilds it through a new
                    // token request, while the upstream-type marker only uploads a statistics
                    // event with the room, anchor, message id, date and text.
                    body = payload.optJSONObject("body");
                    if (body != null) {
                        String errorType = body.optString("type");
                        if (errorType != null) {
                            if ("create_chat_group".equals(errorType)) {//创建聊天群组失败
                                showNotifyAnchorMsg("上报:("+body.optString("msg")+"),重连中...");
                                if (messsageInter != null) {
                                    messsageInter.close(false);
                                }
                                restartWebSocket();
                                LogUtil.info(TAG, "$$$$ websocket 上报:("+body.optString("msg")+"),重连中...");
                            } else if ("auth".equals(errorType)) {
                                //认证失败
                                showNotifyAnchorMsg("认证:("+body.optString("msg")+"),重连中...");
                                if (messsageInter != null) {
                                    messsageInter.close(false);
                                }
                                restartWebSocket();
                                LogUtil.info(TAG, "$$$$ websocket 认证:("+body.optString("msg")+"),重连中...");
                            } else if ("上行的type".equals(errorType)) {//上报上行消息类型==发送失败
                                //发送失败之后统计埋点
                                String liveId = bean.getLiveId() + "";
                                String anchorName = UserInfo.getInstance().getAnchorNick();
                                String uuid = payload.optString("id");
                                String date = DateUtil.formatDate(new Date());
                                String msg = payload.optString("msg");
                                String errorMsg = liveId + "_" + anchorName + "_" + uuid + "_failure_" + date + "_" + msg;
                                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", errorMsg);
                            }
                        }
                    }
                } else if ("auth_result".equals(type)) {//验权返回
                    //认证消息的返回
                    LogUtil.info(TAG, "auth_result:" + payload);
                    // The aid from the auth reply is stored on the client before the chat group is
                    // requested again.
                    String failedAid = payload.optString("aid");
                    if (messsageInter != null) {
                        messsageInter.setAid(failedAid);
                    }
                    sendCreateChatGroup();
                } else if ("create_chat_group_result".equals(type)) {//创建直播间
                    //创建直播间返回
                    isMsgConnOK = true;
                    // Group creation is confirmed, so room messages can now flow, and the
                    // subclass's createChat runs.
                    createChat();

                } else if("shop_message_ack".equals(type)) {

                } else {
                    // Both body and its groupid must match this room. Payloads for another room
                    // fall through to the final else branch, which still handles link_mic_stop.
                    if (payload.optJSONObject("body") != null && payload.optJSONObject("body").optString("groupid").equals(String.valueOf(bean.getLiveId()))) {

                        //消息
                        body = payload.optJSONObject("body");
                        from = payload.optJSONObject("from");
                        String subType = body.optString("type");
                        String viewerCount = "0";
                        String nick_name = body.optString("nickName");
                        // Like-count and statistics updates return early, so they skip the
                        // super.onMessage call at the end.
                        if ("thumbs_up".equals(subType)) {//点赞数
                            //消息内容是点赞数

                            long thumbUpNum = body.optLong("thumbs_up_num");
                            thumbsUp(thumbUpNum);
                            return;
                        } else if ("get_statistics_result".equals(type)) {
                            // This branch tests the top-level type, not body.type, and parses
                            // total_viwer into an integer for updateStatistics.
                            viewerCount = body.optString("total_viwer");
                            updateStatistics(Integer.valueOf(viewerCount));
                            return;
                        } else if ("join_live_broadcast".equals(body.optString("type"))) {
                            //加入直播间
                            String userNicknameString = formatNickname(nick_name);
                            String content = "观众" + userNicknameString + "来了";
                            joinLive(content);
                            // Every joiner is announced. A nickname that is non-empty and not the
                            // guest label also gets addWelcome, which receives the raw name rather
                            // than the formatted one.
                            if (!nick_name.isEmpty() && !nick_name.equals("游客")) {
                                addWelcome(nick_name);
                            }
                        } else if ("pay_attention_to_anchor".equals(body.optString("type"))) {
                            //关注
                            String userNicknameString = formatNickname(nick_name);
                            String content = userNicknameString + "关注了主播";
                            payAttention(content);
                        } else if ("real_draw_lottery".equals(body.optString("type"))) {
                            //开奖
                            Log.i(TAG, "body:" + body.toString());
                            // Lottery data is nested: startTime sits in body.data, while lotteryId
                            // and lotteryDuration sit in body.data.data. All three must be
                            // non-zero; for example, startTime 5000, lotteryId 12 and duration 0
                            // shows nothing.
                            JSONObject lotteryData = body.optJSONObject("data");
                            JSONObject lotteryproduct = lotteryData != null ? lotteryData.optJSONObject("data") : null;
                            if (lotteryData != null) {
                                if (lotteryData.optLong("startTime", 0) != 0) {
                                    if (lotteryproduct != null) {
                                        if (lotteryproduct.optLong("lotteryId", 0) != 0) {
                                            if (lotteryproduct != null) {
                                                if (lotteryproduct.optInt("lotteryDuration") != 0) {
                                                    showLottery(lotteryData.optLong("startTime", 0),
                                                            lotteryproduct.optLong("lotteryId", 0),
                                                            lotteryproduct.optInt("lotteryDuration"), true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if ("live_start_lottery".equals(body.optString("type"))) {
                            //拼购开奖
                            JSONObject PingouLotteryData = body.optJSONObject("data");
                            // beginCalTime and activityId must both be non-zero, and beginCalTime
                            // is passed as the first argument of showPingouLottery.
                            if (PingouLotteryData != null) {
                                if (PingouLotteryData.optLong("beginCalTime", 0) != 0) {
                                    if (PingouLotteryData.optLong("activityId", 0) != 0) {
                                        showPingouLottery(PingouLotteryData.optLong("beginCalTime", 0), PingouLotteryData.optLong("activityId", 0), true);
                                        LogHelper.debug("kkkkkkk", "正在进行拼购抽奖，有消息系统带调起");
                                    }
                                }

                            }

                        } else if ("viewer_ask_explain".equals(body.optString("type"))) {
                            //求讲解
                            String explainmsg = "：求讲解" + body.optString("sort") + "宝贝";
                            String sendNickname = formatNickname(nick_name);
                            // Built in the same layout as viewer messages: a leading number, the
                            // plus value and the love level joined by '-', then the nickname and
                            // the text on separate lines.
                            String msg = "3-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + sendNickname + "\r\r\n" + explainmsg;
                            viewerAskExplain(msg);
                        } else if ("viewer_send_message".equals(body.optString("type"))) {
                            //观众发消息
                            Log.d("httpmessage", body.toString() + "----");
                            String content = body.optString("content");
                            // An empty nickname becomes the placeholder before formatNickname
                            // runs, so formatNickname can only change the literal "null" here.
                            String nickNameString = nick_name.isEmpty() ? "神秘用户" : nick_name;
                            String extraTag = body.optString("extraTag");
                            String plus = body.optString("plus");
                            if (plus == null) {
                                plus = "";
                            }
                            int loveLevel = body.optInt("loveLevel");
                            // The leading number defaults to 3 and is replaced according to
                            // extraTag: "1" gives 6, "2" gives 7, "3" gives 8, "zgb_1" gives 10
                            // and "zgb_2" gives 11. For example, plus "1", level 4 and extraTag
                            // "2" yield "7-1-4", followed by the name line and the content line.
                            String msg = "3-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            if ("1".equals(extraTag)) {
                                msg = "6-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            } else if ("2".equals(extraTag)) {
                                msg = "7-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            } else if ("3".equals(extraTag)) {
                                msg = "8-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            } else if ("zgb_1".equals(extraTag)) {
                                msg = "10-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            } else if ("zgb_2".equals(extraTag)) {
                                msg = "11-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickNameString) + " \r\r\n" + content;
                            }
                            // The sender pin comes from the top-level from object. If it has no
                            // pin, the JSONException is printed and the comment is dropped.
                            try {
                                String pin = from.getString("pin");
                                CommentMessage commentMessage = new CommentMessage(msg, pin);
                                viewerSendMsg(commentMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("link_mic_receive".equals(body.optString("type"))) {
                            //连麦邀请
                            JSONObject link = body.optJSONObject("data");
                            long linkId = link.optLong("id");
                            long liveIdFrom = link.optLong("liveIdFrom");
                            String authorId = link.optString("authorId");
                            String nickName = link.optString("nickname");
                            String authorImg = link.optString("authorImg");
                            String title = link.optString("title");
                            int joinType = link.optInt("joinType");
                            // Link messages are flattened into '-'-joined strings that the
                            // receiving hooks read by position, so the field order must match
                            // theirs. For an invitation the order is id, liveIdFrom, authorId,
                            // nickname, authorImg, joinType, title.
                            String data = linkId + "-" + liveIdFrom + "-" + authorId + "-" + nickName + "-" + authorImg + "-" + joinType + "-" + title;

                            Log.d("http", link.toString() + "-----" + data);

                            receiveLianMaiInvation(data);


                        } else if ("link_mic_cancel".equals(body.optString("type"))) {
                            //收到取消连麦消息
                            JSONObject link = body.optJSONObject("data");
                            // Cancel, request-fail, receive-fail, refused and end-fail messages
                            // all use the same five-field order: id, liveIdFrom, authorId,
                            // nickname, authorImg.
                            String id = link.optLong("id") +
                                    "-" + link.optLong("liveIdFrom") + "-" + link.optString("authorId") + "-" + link.optString("nickname") + "-" + link.optString("authorImg");


                            receiveCancelMsg(id);
                        } else if ("link_mic_connected".equals(body.optString("type"))) {
                            JSONObject link = body.optJSONObject("data");
                            long linkId = link.optLong("id");
                            long liveIdFrom = link.optLong("liveIdFrom");
                            String title = link.optString("title");

                            String authorId = link.optString("authorId");

                            String nickName = link.optString("nickname");
                            String authorImg = link.optString("authorImg");
                            String beginTime = link.optString("beginTime");

                            // Connected messages put title before nickname and end with beginTime,
                            // a different order from the invitation.
                            String data = linkId + "-" + liveIdFrom + "-" + authorId + "-" + title + "-" + nickName + "-" + authorImg + "-" + beginTime;


                            //连麦连接成功
                            Log.d("http", "connected http--" + data);
                            connectLianMaiSuccess(data);


                        } else if ("link_mic_request_fail".equals(body.optString("type"))) {
                            //连麦发送请求失败的情况
                            JSONObject link = body.optJSONObject("data");
                            long id = link.optLong("id");
                            long liveIdFrom = link.optLong("liveIdFrom");

                            String authorId = link.optString("authorId");
                            String nickName = link.optString("nickname");
                            String authorImg = link.optString("authorImg");

                            String data = id + "-" + liveIdFrom + "-" + authorId + "-" + nickName + "-" + authorImg;

                            requestFail(data);


                        } else if ("link_mic_receive_fail".equals(body.optString("type"))) {
                            //连麦同意邀请上麦失败
                            JSONObject link = body.optJSONObject("data");
                            long id = link.optLong("id");
                            long liveIdFrom = link.optLong("liveIdFrom");

                            String authorId = link.optString("authorId");
                            String nickName = link.optString("nickname");
                            String authorImg = link.optString("authorImg");

                            String data = id + "-" + liveIdFrom + "-" + authorId + "-" + nickName + "-" + authorImg;

                            receiveFail(data);


                        } else if ("link_mic_refused".equals(body.optString("type"))) {
                            //拒绝上麦
                            JSONObject line = body.optJSONObject("data");
                            Log.d("http", "refuse");
                            long id = line.optLong("id");
                            long liveIdFrom = line.optLong("liveIdFrom");

                            String authorId = line.optString("authorId");
                            String nickName = line.optString("nickname");
                            String authorImg = line.optString("authorImg");
                            String data = id + "-" + liveIdFrom + "-" + authorId + "-" + nickName + "-" + authorImg;

                            lindRefused(data);

                        } else if ("link_mic_end_fail".equals(body.optString("type"))) {
                            //关闭连麦失败
                            JSONObject line = body.optJSONObject("data");
                            long id = line.optLong("id");
                            long liveIdFrom = line.optLong("liveIdFrom");

                            String authorId = line.optString("authorId");
                            String nickName = line.optString("nickname");
                            String authorImg = line.optString("authorImg");
                            String data = id + "-" + liveIdFrom + "-" + authorId + "-" + nickName + "-" + authorImg;

                            linkEndFail(data);


                        } else if ("link_mic_change_stream".equals(body.optString("type"))) {
                            //连麦切换流
                            linkDegrade();

                        } else if ("thumbs_up_straight".equals(body.optString("type"))) {
                            //连续点赞N次、获得"点赞狂"称号
                            String times = body.optString("number");
                            String nickname = body.optString("nickName");
                            String title = "我狂赞了" + times + "次，获得“点赞狂”称号";
                            String msg = "7-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + formatNickname(nickname) + " \r\r\n" + title;
                            try {
                                String pin = from.getString("pin");
                                CommentMessage commentMessage = new CommentMessage(msg, pin);
                                viewerSendMsg(commentMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("anchor_send_message".equals(body.optString("type"))) {
                            //主播发消息
                            String content = body.optString("content");
                            // Skipped when content or nickname is null or when content is empty.
                            // An empty nickname is shown with the default anchor label.
                            if (content == null ||
                                    nick_name == null ||
                                    content.isEmpty() ||
                                    content.isEmpty()) {

                            } else {
                                String msg = "4" + "\r\r\n" + (nick_name.isEmpty() ? "主播" : nick_name) + ": " + content;

                                authorSendMsg(msg);
                            }

                        } else if ("viewer_share_live".equals(body.optString("type"))) {
                            //分享
                            String sendNickname = formatNickname(nick_name);
                            String msg = "5-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + sendNickname + "\r\r\n" + "分享了直播";
                            viewerShare(msg);

                        } else if ("anchor_send_notice".equals(body.optString("type"))) {
                            //公告
                            String noticeContent = body.optString("content");
                            showBroadcastMsg(noticeContent);
                        } else if ("stop_live_broadcast".equals(body.optString("type"))) {
                            //直播间被强制关闭
                            if (!isFinishing() && !deleteLiveroom) {
                                // The toast appears whenever the room is still open and not
                                // already deleted, but the room exits only while the app is in the
                                // foreground; in the background the closure is only logged.
                                ToastUtils2.showToast(EliveBroadcastBaseActivity.this, "直播内容未通过审核，直播间关闭");
                                LogUtil.warn(TAG, "stop_live_broadcast,live room closed! isBackground=" + isBackground);
                                if (!isBackground) {
                                    exitBroadcast();
                                }
                            }
                        } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                            //观众添加商品到购物车
                            nick_name = formatNickname(nick_name);
                            String content = body.optString("content");
                            viewerAddProduct(nick_name, content);
                        } else if ("anchor_add_product_to_cart".equals(body.optString("type"))) {
                            //主播手动添加到购物车

                            getQuerysku3URL(false);
                            // getQuerysku3URL, called just above, is an empty hook here. Added
                            // products are sent back as comments only for this app id, and a parse
                            // failure is swallowed.
                            if (LoginHelper.getAppId() == 306) {
                                String content = body.optJSONArray("product").toString();
                                Gson gson = new Gson();
                                try {
                                    // The TypeToken captures the generic List type, so Gson builds
                                    // MessageSkuBean elements instead of plain maps.
                                    java.lang.reflect.Type listType = new TypeToken<List<MessageSkuBean>>() {}.getType();
                                    final List<MessageSkuBean> zhubopushs = gson.fromJson(content, listType);
                                    postAddMsgList(zhubopushs);
                                } catch (Exception e) {


                                }
                            }

                        } else if ("anchor_stick_product".equals(body.optString("type"))) {
                            //推送置顶商品
                            String content = body.optString("product_name");
                            postTopMsgByGoodsName(content);
                        } else if ("viewer_draw_viewer".equals(body.optString("type"))) {
                            //分享生成好友行为
                            String nickname0 = body.optString("nickName0");
                            String nickname1 = body.optString("nickName1");

                            nickname0 = formatNickname(nickname0);
                            nickname1 = formatNickname(nickname1);
                            // Joins the inviter and invitee names, each passed through
                            // formatNickname first.
                            String msgString = "9" + "\r\r\n" + nickname0 + "带来了他的好友" + nickname1;
                            viewerDrawViewer(msgString);
                        } else if ("notify_anchor".equals(body.optString("type"))) {
                            //与后台沟通直播状态
                            LogUtil.info(TAG, "****** notify_anchor payload = " + payload);
                            // notify_anchor content is shown as a warning; the
                            // abnormal_state_notify branch below shows its title and content in a
                            // cancelable error dialog instead.
                            showWarningMsg(body.optString("content"));

                        } else if ("abnormal_state_notify".equals(body.optString("type"))) {
                            //与后台沟通直播内容的状态
                            LogUtil.info(TAG, "abnormal_state_notify = " + body);
                            String title = body.optString("title");
                            String content = body.optString("content");
                            showErrorMsgView(title, content, true);
                        } else if ("viewer_follow_shop".equals(body.optString("type"))) {
                            //关注店铺
                        } else if (SELFDEFTYPE.equals(body.optString("type"))) {
                            LogUtil.info(TAG, "****** SELFDEFTYPE payload = " + payload);
                        } else if ("win_prize_draw".equals(body.optString("type"))) {
                            //中奖提示
                            LogUtil.info(TAG, "****** win_prize_draw payload = " + payload);
                        } else if ("viewer_buy_product".equals(body.optString("type"))) {
                            //下单通知
                        } else if ("viewer_reward_anchor".equals(body.optString("type"))) {
                            //观众打赏
                            String giftId = body.optString("giftId");
                            String giftName = body.optString("giftName");
                            String giftGif = body.optString("giftGif");
                            String headImg = body.optString("userHeadImg");
                            String giftType = body.optString("giftType");

                            RewardInfo rewardInfo = new RewardInfo();
                            rewardInfo.setNickName(nick_name);
                            rewardInfo.setGiftId(giftId);
                            rewardInfo.setGiftName(giftName);
                            rewardInfo.setGiftGif(giftGif);
                            rewardInfo.setHeadImg(headImg);


                            if (giftType.equals("1")) {
                            } else if (giftType.equals("2")) {
                                LogUtil.info(TAG, "@@@@@@@ 2 viewer_reward_anchor type = " + giftType + "  giftId:" + giftId);
                            } else if (giftType.equals("3")) {
                            }
                        } else if ("viewer_head_picture".equals(body.optString("type"))) {

                            //下行头像
                            String picture = body.optString("pictures");

                        }

                    } else {
                        //连麦JSONObject
                        if (payload.optJSONObject("body") != null) {
                            // Payloads whose groupid does not match still arrive here. Only
                            // link_mic_stop is handled, with liveIdOperator as the fifth field in
                            // place of authorImg.
                            JSONObject Dic = new JSONObject();
                            Dic = payload.optJSONObject("body");
                            if ("link_mic_stop".equals(Dic.optString("type"))) {
                                //连麦停止推流
                                JSONObject link = Dic.optJSONObject("data");
                                // Order: id, liveIdFrom, authorId, nickname, liveIdOperator, read
                                // by position in stopLink.
                                String data = link.optLong("id") + "-" + link.optLong("liveIdFrom") + "-" + link.optString("authorId") + "-" + link.optString("nickname") + "-" + link.optString("liveIdOperator");

                                stopLink(data);
                            }
                        }
                    }
                }


            }
            // Runs for every payload that did not return early, including those that matched no
            // branch.
            super.onMessage(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            // Only delegates to the parent. A dropped socket is noticed by the watchdog once no
            // event has arrived for 60 s.
            super.onClose(code, reason);
        }
    };


    /**
     * The parameter hides the room field, which is why the liveId is read through this.bean. The
     * old client is closed with true before the new one is created, so only one client is held at
     * a time. A null answer retries the same way getTokenFail does.
     */
    @Override
    public void getTokenSuccess(TokenBean bean) {

        if (bean != null) {
            this.token = bean.getToken();
            this.url = bean.getLiveUrl();
            this.ddAppid = bean.getDdAppId();

            if (messsageInter != null) {
                messsageInter.close(true);
            }
            messsageInter = new WebSocketClient(UserInfo.getInstance().getEncodePin(), "主播", LoginHelper.getA2(), "237", AppVersionUtil.getVersionName(this), mCallback, token, url, ddAppid);
            messsageInter.connect(String.valueOf(this.bean.getLiveId()));
        } else {
            // A new Handler binds to the looper of the calling thread. The retry waits 3 s and is
            // skipped once the screen is finishing, but it repeats every 3 s for as long as token
            // requests keep failing.
            new Handler() {
            }.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        initLiveRoomWebSocket();
                    }
                }
            }, 3000);
        }

    }

    /**
     * Opens the end screen with the room id and cover from the room bean and the duration, views,
     * comments and points from the state bean, then finishes this screen.
     */
    public void modifyStreamSuccess(EliveStateBean bean) {
        Bundle b = new Bundle();
        b.putLong("liveId", this.bean.getLiveId());
        b.putString("bgUrl", this.bean.getCover());
        b.putLong("duration", bean.getTotalTime());
        b.putLong("views", bean.getOnlineCount());
        b.putLong("comments", bean.getCommentCount());
        b.putLong("points", bean.getPointCount());

        startActivity(ELiveEndActivity.class, b);
        finish();
    }

    /**
     * Only shows a toast; the live screen stays open so the anchor can try to end the live again.
     */
    public void modifyStreamFail(String errorMsg) {
        ToastUtils2.showToast(this, "结束失败，请重试");
    }

    @Override
    public void getTokenFail(String errorMsg) {

        // Same 3 s retry as a null token answer in getTokenSuccess.
        new Handler() {
        }.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    initLiveRoomWebSocket();
                }
            }
        }, 3000);
    }

    //发送商品加入购物袋的消息
    protected void postAddMsgList(List<MessageSkuBean> skulist) {


        // Entries that are null or have an empty product name are skipped. Each remaining entry is
        // sent as a separate comment with the add-to-bag suffix.
        if (skulist != null && skulist.size() > 0) {

            for (int i = 0; i < skulist.size(); i++) {
                if (skulist.get(i) != null && !skulist.get(i).getProduct_name().equals("") && messsageInter != null)
                    messsageInter.sendCommentMessage(skulist.get(i).getProduct_name() + " 加入了购物袋 ");
            }
        }

    }


    /**
     * Empty hook, called before the added products are sent back in the add-to-cart branch.
     */
    public void getQuerysku3URL(boolean isRoomID) {
    }


    //主播头像
    protected void showAuthorImage(SimpleDraweeView authorHeadImg, String authorImgUrl) {
        // The view is made visible even when the URL is null, in which case nothing is loaded into
        // it.
        authorHeadImg.setVisibility(View.VISIBLE);

        if (null != authorImgUrl) {
           // Swaps the storage host for the image host before loading; other URLs pass through
           // unchanged. The image is drawn with rounded corners of 60 and the avatar_default
           // drawable.
           String realurl = authorImgUrl.replaceAll("storage.files.example","storage.images.example");
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60)).h(R.drawable.avatar_default);
            Glide.with(this).load(realurl).apply(options).into(authorHeadImg);
        }

    }

    /**
     * Needs network; without it, only a toast is shown. A visible msgDialog is dismissed and
     * dropped so the next error builds a fresh one. Then push and socket are restarted and the
     * reconnecting dialog is shown.
     */
    public void reConnectPush() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.showToast(this, "网络未连接，请检查~");
            return;
        }
        if (msgDialog != null) {
            if (msgDialog.isShowing()) {
                msgDialog.dismissDialog();
                msgDialog = null;
            }
        }

        restartPush();
        restartWebSocket();
        showLinkMsgDialog();
    }


    /**
     * Returns at once when the screen is finishing, and hides any link dialog. msgDialog is built
     * only the first time, which is also the only time onChangeInfo(false) runs; every call then
     * refreshes the title, text and cancelability before showing it.
     */
    public void showErrorMsgView(String title, String msg, Boolean cancelable) {

        if (isFinishing()) return;

        if (linkMsgDialog != null) {
            if (linkMsgDialog.isShowing()) {
                linkMsgDialog.dismissDialog();
            }
        }

        if (msgDialog == null) {
            onChangeInfo(false);
            initMsgDialog(title, msg);
        }
        msgDialog.setTitleContent(title, msg);
        msgDialog.setIsCancelable(cancelable);
        msgDialog.show();
    }

    public void showEliveErrorMsgView() {

        if (isFinishing()) return;

        if (linkMsgDialog != null) {
            if (linkMsgDialog.isShowing()) {
                linkMsgDialog.dismissDialog();
            }
        }

        // Built once with its own reconnect callback and never cancelable; later calls only show
        // it again.
        if (msgEliveDialog == null) {
            onChangeInfo(false);

            msgEliveDialog = new EliveErrorMsgDialog(EliveBroadcastBaseActivity.this, "重新连接", "忽略此问题", false, mIsPortait);
            msgEliveDialog.setCancelable(false);
            msgEliveDialog.setButtonClickListener(new EliveErrorMsgDialog.EliveErrorMsgCallback() {
                @Override
                public void restartBtnClick() {
                    reConnectPush();
                }

            });
        }
        msgEliveDialog.setIsCancelable(false);
        msgEliveDialog.show();
    }

    /**
     * The restart button leads to reConnectPush. showErrorMsgView sets the title and text again
     * right after this.
     */
    private void initMsgDialog(String title, String msg) {
        msgDialog = new ErrorMsgDialog(EliveBroadcastBaseActivity.this, title,msg, "重新连接", "忽略此问题", false, mIsPortait);
        msgDialog.setButtonClickListener(new ErrorMsgDialog.ErrorMsgCallback() {
            @Override
            public void restartBtnClick() {
                reConnectPush();
            }

        });
    }

    /**
     * Creates a new dialog on every call and replaces the field, so only the latest one can be
     * dismissed by showErrorMsgView or onDestroy.
     */
    public void showLinkMsgDialog() {


        if (isFinishing()) return;

        linkMsgDialog = new LinkMsgDialog(EliveBroadcastBaseActivity.this, R.drawable.loading_icon, "重新连接", "重连成功后继续直播，\n无需重新创建直播间", true);
        linkMsgDialog.show();
    }

    private JSONObject getJSONObject(JSONObject payload, JSONObject body, String nickName) {

        JSONObject msg = new JSONObject();

        try {
            msg.put("roomID", payload.optString("groupid"));
            msg.put("type", payload.optString("type"));
            if (!"".equals(body.optString("id"))) {
                msg.put("messageId", body.optString("id"));
            } else {
                msg.put("messageId", "123456");
            }
            msg.put("nickName", nickName);
            msg.put("receiveTime", new Date());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return msg;
    }
}
