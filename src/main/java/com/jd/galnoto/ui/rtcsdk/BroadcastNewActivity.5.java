package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.arbusiness.ArSdkManager;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.adapter.base.ItemSpacingDecoration;
import com.jd.galnoto.entity.ChatMessage;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.AlphaBlendFilter;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.BlockPopup;
import com.jd.galnoto.util.PopupController;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.AnnounceView;
import com.jd.galnoto.widget.BackEventView;
import com.jd.galnoto.widget.BottomBarView;
import com.jd.galnoto.widget.ChatPopupView;
import com.jd.galnoto.widget.CommentDisplayView;
import com.jd.galnoto.widget.CommentInputPopup;
import com.jd.galnoto.widget.CouponDialog;
import com.jd.galnoto.widget.ExitConfirmDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.LotteryWidget;
import com.jd.galnoto.widget.OverlayPanelView;
import com.jd.galnoto.widget.PauseConfirmDialog;
import com.jd.galnoto.widget.ShopWindowGroupView;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.widget.NewCustomDialog;
import java.util.ArrayList;
import java.util.List;

public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View,BroadcastContract.BroadcastView, CouponContract.ViewInterface  {
    public boolean arEnabled = true;
    ARFaceCheckFilter faceCheckFilter;
    ARGreenSegmentFilter greenSegmentFilter;

    private boolean isAuditionMode = false;

    RelativeLayout rootLayout;
    @BindView(com.jd.galnoto.R.id.live_more)
    Button live_more;

    private static String explainStatus;
    private static final String logTag = "BroadcastNewActivity";
    @BindView(com.jd.galnoto.R.id.audition_rl)
    RelativeLayout audition_rl;
    @BindView(com.jd.galnoto.R.id.broadcast_rl)
    RelativeLayout broadcast_rl;
    TextView statusText;
    ImageView coverImageView;
    Bitmap coverBitmap;
    @BindView(com.jd.galnoto.R.id.show_more)
    TextView showMore;
    @BindView(com.jd.galnoto.R.id.addsSettingView)
    AddsSettingView addsSettingView;
    @BindView(com.jd.galnoto.R.id.block_tip_fl)
    FrameLayout block_tip_fl;
    @BindView(com.jd.galnoto.R.id.content_fl)
    FrameLayout content_fl;
    @BindView(com.jd.galnoto.R.id.linkView)
    RelativeLayout linkView;
    @BindView(com.jd.galnoto.R.id.comment_ll)
    LinearLayout mCommentDisLayout;
    @BindView(com.jd.galnoto.R.id.explainView)
    ExplainTipView mExplainGroupView;
    @BindView(com.jd.galnoto.R.id.new_live_view)
    RtcStreamView newLiveView;
    @BindView(com.jd.galnoto.R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;
    @BindView(com.jd.galnoto.R.id.representative_audition_layout)
    RelativeLayout representative_audition_layout;
    @BindView(com.jd.galnoto.R.id.try_flag_iv)
    ImageView try_flag_iv;

    private CouponDialog couponDialog;
    private OverlayPanelView dialogView;
    private Context context;
    private ChatPopupView chatView;
    private AnnounceView announceView;
    private CommentInputPopup broadcastMsgView;
    private CommentDisplayView chatMessageView;
    private AlphaBlendFilter alphaBlendFilter;
    private FeatureBoardFragment arFilterState;
    private FeatureBoardFragment auxTaskTwo;
    private FeatureBoardFragment auxTaskThree;
    private VirtualFragment virtualManager;
    private CountDownTimer countDownTimer;
    private ArSdkManager arSdkManager;
    PopupController interactionHelper;
    protected BroadcastBlackListPresenter blackListPresenter;
    private List<String> pendingStrings = new ArrayList<>();
    private int linkState = 0;
    private Thread countdownThread = new Thread();
    private LotteryWidget linkPanel = null;
    private BackEventView backEventView = null;
    private long currentLinkId = -1L;
    private boolean hasStarted = false;
    LivePublisherSdk.Profile videoProfile = LivePublisherSdk.Profile.AUTO;
    private boolean isEndRequested = false;
    private BottomBarView bottomBarView = null;
    private boolean pushFlag = false;
    long lastActionTime = 0L;
    private boolean boardVisible = false;

    /**
     * Shows the one-time tip bubble next to live_more. Both branches set the same text; only the
     * background or the text size differs.
     */
    private void updateBlackListTip() {
        if (MyBaseApplication.commonManager.getBoolean("BLACKLIST_SHOW", true)) {
            block_tip_fl.setVisibility(View.VISIBLE);
            if (arEnabled && isCancelable) {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setBackgroundResource(com.jd.galnoto.R.drawable.qipao_two);
            } else {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setTextSize(15);
            }

            int height = live_more.getMeasuredHeight();
            int[] location = new int[2];
            live_more.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showMore.getLayoutParams();
            // The bubble is placed one button height plus 10dp above the button's top edge. With y
            // = 1800px, height = 100px and dp_10 = 30px, the top margin is 1670. getMeasuredHeight
            // is 0 until the button has been measured, so this relies on layout having already
            // run.
            params.topMargin = (int) (y - height - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10));
            if (isCancelable) {
                if (arEnabled) {
                    // With arEnabled and isCancelable the bubble sits 50dp left of the button (x -
                    // 40dp - 40dp + 3 * 10dp). At density 3 with x = 900px, the left margin is 900
                    // - 150 = 750px.
                    params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_40) - getResources().getDimension(com.jd.galnoto.R.dimen.dp_40) + getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) * 3);
                } else {
                    // Portrait without AR shifts the bubble 6dp left of the button (x - 10dp +
                    // 4dp).
                    params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) + getResources().getDimension(com.jd.galnoto.R.dimen.dp_4));
                }
            } else {
                // When isCancelable is false, the bubble starts 30dp left of the button.
                params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) * 3);
            }
            showMore.setLayoutParams(params);
        }
        // The flag is cleared on every call, even if the tip was not shown, so the tip appears at
        // most once per stored preference.
        MyBaseApplication.commonManager.putBoolean("BLACKLIST_SHOW", false);
    }

    private ExitConfirmDialog exitDialog;
    private PauseConfirmDialog pauseDialog;
    /**
     * Stops pushing, then cancels an explanation still in progress. Setting explainStatus to
     * "cancel" keeps a second pause from cancelling it again. explainStatus is static, so its
     * value is shared by every instance of this activity.
     */
    public void pauseLive() {
        pauseAndStop();

        if (explainStatus != null && !explainStatus.equals("cancel") && !explainStatus.equals("success") && !isAuditionMode) {
            if (productController != null) {
                productController.updateExplainStatus(explainStatus, 1);
            }
            mExplainGroupView.stopExplain();
            mExplainGroupView.setExplain(false);
            explainStatus = "cancel";
        }

        // The dialog is built once and reused, so its listener keeps the isCancelable value from
        // first creation.
        if (pauseDialog == null) {
            pauseDialog = new PauseConfirmDialog(this, isCancelable, false, new PauseConfirmDialog.PauseDialogListener() {
                @Override
                public void continueLive() {                  //继续直播
                    // The block flag is cleared before onResume runs, so the resume path sees the
                    // unblocked state.
                    isResumeBlocked = false;
                    onResume();
                    pauseDialog.dismiss();
                }
                @Override
                public void exitLive() {

                }
            });
        }
        if(!pauseDialog.isShowing()){
            pauseDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateMirror();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * While live and not closed, pausing drops the websocket and reports status 0; stopPreview
     * reports 1 again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPreviewLpv.pausePreview();
        //LPV暂停推流处理模式的切换
        if (!isLiveClosed && liveStatus == 1) {
            if (webSocketClient != null) {
                webSocketClient.disconnect();
            }
            changeLiveStatus(0);
        }

        //直播中小窗口活动暂停，小窗口关闭
        if (newLiveView.getVisibility() == View.VISIBLE) {
            // A new id from the current time is stored for the link that was just closed.
            currentLinkId = System.currentTimeMillis();
            newLiveView.clearImage();
            newLiveView.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mPreviewLpv.setLayoutParams(params);

            linkState = 0;
            mirrorController.updateLinkState(0);
            otherGalnoToShow.setVisibility(View.GONE);

            if(linkView.getVisibility() != View.GONE) {
                linkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each press closes only the first open overlay found, in this fixed order. Only when nothing
     * is open does it finish (liveStatus 0) or ask to confirm the exit. interactionHelper and
     * mirrorController are used without null checks, so they must be set before the first back
     * press.
     */
    @Override
    public void onBackPressed() {

        if (linkPanel != null && linkPanel.getShown()) {
            // An open lottery edit view is closed first; the panel itself is removed on the next
            // press.
            if (linkPanel.getEditLotteryShown()) {
                linkPanel.setEditLotteryShown(false);
                linkPanel.closeEditLottery();
            } else {
                linkPanel.setShown(false);
                content_fl.removeView(linkPanel);
            }
        } else if(bottomBarView != null && bottomBarView.getShown()) {
            bottomBarView.setShown(false);
            content_fl.removeView(bottomBarView);
        } else if (interactionHelper.isShowing()) {
            interactionHelper.hide();
        } else if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.hide();
        } else if (productController != null && productController.getProductPopup() != null && productController.getProductPopup().isShowing()) {
            productController.getProductPopup().hide();
        } else if (mirrorController.isShowing()) {
            mirrorController.hide();
            if(streamController != null && streamController.getMoreMenu() != null){
                streamController.getMoreMenu().setMenuShown(false);
            }
            live_more.setVisibility(View.VISIBLE);
        } else if (announceView != null && announceView.isShown(isCancelable)) {
            announceView.hide(isCancelable);
        } else if (productController != null && productController.getGoodsPopup().isShowing()) {
            productController.getGoodsPopup().hide();
        }else if (streamController != null && streamController.getSettingView() != null && streamController.getSettingView().isShown()) {
            content_fl.removeView(streamController.getSettingView());
        } else if (couponDialog != null && couponDialog.isShown()) {
            couponDialog.setShown(false);
            content_fl.removeView(couponDialog);
        } else if (dialogView != null && dialogView.isShown()) {
            content_fl.removeView(dialogView);
        } else if (backEventView != null && backEventView.isShown()) {
            backEventView.onBackEvent();
        } else if(shopWindowView!=null&&shopWindowView.isShown()){
            hideShopWindow();
        } else if (boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree != null)) {
            setBeautyEnabled(true);
        } else if (liveStatus == 0) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    /**
     * Mirrors the checks in onBackPressed, in the same order. It is true exactly when a back press
     * would close an overlay instead of ending the session, so changes to one must be made in
     * both.
     */
    private boolean hasOpenOverlay() {
        if (linkPanel != null && linkPanel.getShown()) {
            return true;
        }
        if(bottomBarView != null && bottomBarView.getShown()) {
            return true;
        }
        if (interactionHelper.isShowing()) {
            return true;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            return true;
        }
        if (productController != null && productController.getProductPopup() != null && productController.getProductPopup().isShowing()) {
            return true;
        }
        if (mirrorController.isShowing()) {
            return true;
        }
        if (announceView != null && announceView.isShown(isCancelable)) {
            return true;
        }
        if (productController != null && productController.getGoodsPopup().isShowing()) {
            return true;
        }
        if (streamController != null && streamController.getSettingView() != null && streamController.getSettingView().isShown()) {
            return true;
        }
        if (couponDialog != null && couponDialog.isShown()) {
            return true;
        }
        if (dialogView != null && dialogView.isShown()) {
            return true;
        }
        if (backEventView != null && backEventView.isShown()) {
            return true;
        }
        if (shopWindowView != null && shopWindowView.isShown()) {
            return true;
        }
        return boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree != null);
    }

    /**
     * In audition mode with a virtual manager, a fresh dialog is built on each call. Only its
     * negative callback acts: it asks for the live to end after the conclusion plays and marks the
     * end as requested.
     */
    protected void showExitConfirm() {
        if (virtualManager != null && isAuditionMode) {
            NewCustomDialog dialog = new NewCustomDialog(context, "您确定结束本次直播吗?", "结束智能代播会先播放结束语", "", "结束直播", "继续直播", new NewCustomDialog.DialogCallback() {
                @Override
                public void positiveCallback() {
                }

                @Override
                public void negativeCallback() {
                    virtualManager.setFinishAfterConclusion(true);
                    isEndRequested = true;
                }

                @Override
                public void signalCallback() {

                }
            });
            dialog.showDialog();
        } else {
            if (exitDialog == null) {
                exitDialog = new ExitConfirmDialog(this, isCancelable, new ExitConfirmDialog.ExitDialogListener() {
                    @Override
                    public void exit() {
                        exitDialog.dismissExitConfirmDialog();
                        stopLive();
                    }

                    @Override
                    public void pause() {
                        pauseLive();
                        exitDialog.dismissExitConfirmDialog();
                    }
                });
                exitDialog.setCanceledOnTouchOutside(false);
            }
            if(!exitDialog.isShowing()){
                exitDialog.show();
            }
        }
    }

    /**
     * When true, the mix drops to 0, audition_rl is hidden and addsSettingView is shown. When
     * false, only the two views swap back; the mix is left as it was.
     */
    private void setAuditionVisible(boolean visible) {
        if (visible) {
            alphaBlendFilter.setMix(0);
        }
        audition_rl.setVisibility(visible ? View.GONE : View.VISIBLE);
        addsSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Explaining cannot continue while the activity is not visible, so it is stopped here and the
     * user is told.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mExplainGroupView != null && mExplainGroupView.getExplaining()) {
            mExplainGroupView.stopExplain();
            mExplainGroupView.setExplain(false);
            ToastUtils.showShort("已退出讲解");
        }
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Views and filters are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mExplainGroupView != null) {
            mExplainGroupView.destroy();
        }

        if (alphaBlendFilter != null) {
            alphaBlendFilter.onDestroy();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (chatView != null && chatView.isShowing()) {
            chatView.dismiss();
        }

        if (arSdkManager != null) {
            arSdkManager.destroy();
        }

        newLiveView.release();
        mPreviewLpv.release();

        // The countdown thread is interrupted only when the activity is really finishing, not when
        // it is recreated.
        if (isFinishing()) {
            countdownThread.interrupt();
        }

        pendingStrings.clear();
        // pendingStrings is null from here on, so nothing may touch it after onDestroy.
        pendingStrings = null;
        super.onDestroy();
    }

    /**
     * The comment list is hidden while the input popup is shown; resumeLive makes it visible
     * again.
     */
    private void refreshCommentPanel() {
        if (broadcastMsgView != null && chatMessageView != null) {
            hideCommentList();
            broadcastMsgView.show();
            showKeyboard();
        }
    }

    private void hideCommentList() {
        if (chatMessageView != null) {
            chatMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resumeLive() {
        if (chatMessageView != null) {
            chatMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the try flag by its current alpha. It then posts message 17 again after 1000 ms,
     * which repeats the blink until startLiveSession removes pending 17 messages.
     */
    @Override
    public void blinkTryFlag() {
        if (try_flag_iv != null) {
            // fade in when hidden, fade out when visible
            if (try_flag_iv.getAlpha() <= 0.0) {
                try_flag_iv.startAnimation(fadeInAnimation);
            } else {
                try_flag_iv.startAnimation(fadeOutAnimation);
            }
            heartbeatHandler.sendEmptyMessageDelayed(17, 1000L);
        }
    }

    /**
     * width and height are unused. Quality -1, 1, 2 and 3 map to AUTO, HD_LEVEL_1, HD_LEVEL_3 and
     * FULL_HD_LEVEL_3. Any other value keeps the previous profile, which is still re-applied.
     * Exceptions from setProfile are printed and swallowed.
     */
    private void setVideoProfile(int width, int height, int quality) {
        try {
            if (quality == -1) {
                videoProfile = LivePublisherSdk.Profile.AUTO;
            } else if (quality == 1) {
                videoProfile = LivePublisherSdk.Profile.HD_LEVEL_1;
            } else if (quality == 2) {
                videoProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
            } else if (quality == 3) {
                videoProfile = LivePublisherSdk.Profile.FULL_HD_LEVEL_3;
            }
            mPreviewLpv.setProfile(videoProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    @Override
    public void restartPreview() {
        updateMirror();
        mPreviewLpv.setPreviewEnabled(true);
        mPreviewLpv.startPreview(videoProfile, isCancelable);
    }

    @Override
    public void startStreaming() {
        updateMirror();
        // A push starts only while live and with a non-empty push address.
        if (liveStatus == 1 && !TextUtils.isEmpty(liveInfo.getMpush())) {
            // "live.vr" is used only when audition mode and isCancelable are both set.
            String streamType = isAuditionMode && isCancelable ? "live.vr" : "live";
            mPreviewLpv.startPush("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), videoProfile, isCancelable, pushFlag, streamType);
        }
    }

    @Override
    public void stopPreview() {
        updateMirror();

        // Any connection other than Wi-Fi, including none, is reported as mobile.
        if (NetworkUtils.isWifiConnected()) {
            mPreviewLpv.setNetworkType(LivePublisherSdk.NetWorkType.NETWORK_WIFI);
        } else {
            mPreviewLpv.setNetworkType(LivePublisherSdk.NetWorkType.NETWORK_MOBILE);
        }

        if (liveStatus == 1) {
            changeLiveStatus(1);
        }
    }
    /**
     * isCancelable picks water_por, otherwise water_hor, shown at mix 1.
     */
    private void showDefaultWatermark() {
        Bitmap bitmap;
        if (isCancelable) {
            bitmap = BitmapFactory.decodeResource(getResources(), com.jd.galnoto.R.drawable.water_por);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), com.jd.galnoto.R.drawable.water_hor);
        }
        alphaBlendFilter.setImage(bitmap);
        alphaBlendFilter.setEnable(true);
        alphaBlendFilter.setMix(1f);
    }

    /**
     * Does nothing when there is no cover bitmap, which leaves the current watermark in place.
     */
    private void restoreWatermark() {
        if (coverBitmap != null) {
            alphaBlendFilter.setImage(coverBitmap);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1f);
        }
    }

    private void clearWatermark() {
        alphaBlendFilter.setImage(null);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.onDestroy();
    }


    private ShopWindowGroupView shopWindowView;
    private RecyclerView recyclerView;
    /**
     * liveInfo must be set before this runs. The list starts hidden and is shown again whenever
     * the shop window is hidden.
     */
    private void initShopWindow(){
        recyclerView=findViewById(com.jd.galnoto.R.id.recyclerView_shopwindow);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ItemSpacingDecoration itemSpacingDecoration=new ItemSpacingDecoration(10,context,true);
        recyclerView.addItemDecoration(itemSpacingDecoration);
        recyclerView.setVisibility(View.GONE);
        shopWindowView=findViewById(com.jd.galnoto.R.id.shop_window);
        shopWindowView.setLiveId(liveInfo.getId());
        shopWindowView.setPortait(isCancelable);
        shopWindowView.setShopWindowListener(new ShopWindowGroupView.ShopWindowListener() {
            @Override
            public void onClose() {
                hideShopWindow();
            }

            @Override
            public void onRefresh() {
                hideShopWindow();
                queryShopWindow();

            }
        });
        queryShopWindow();
    }
    /**
     * The layout hidden here is chosen by isStopped; hideShopWindow restores the one chosen by the
     * same test. isStopped must therefore not change while the window is open.
     */
    private void showShopWindow(){
        if (isStopped()) {
            audition_rl.setVisibility(View.GONE);
        } else {
            broadcast_rl.setVisibility(View.GONE);
        }
        shopWindowView.setVisibility(View.VISIBLE);
        shopWindowView.setShow(true);
        recyclerView.setVisibility(View.GONE);
    }
    private  void hideShopWindow(){
        if (isStopped()) {
            audition_rl.setVisibility(View.VISIBLE);
        } else {
            broadcast_rl.setVisibility(View.VISIBLE);
        }
        shopWindowView.setVisibility(View.GONE);
        shopWindowView.setShow(false);
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * liveStatus is set to 1 before the token request and the status report.
     */
    private void startLiveSession() {
        audition_rl.setVisibility(View.GONE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.VISIBLE);
        liveStatus = 1;
        requestToken();

        // Offline, the session only marks itself paused, and no status is reported to the server.
        if (NetworkUtils.isConnected()) {
            changeLiveStatus(1);

            //获取连麦降级信息
            lianMaiPresenter.getDemotion();

            // These calls depend on the app id values as written: 330 and 583 skip the message
            // info; 32 and 330/306 load different lottery lists, only when isCancelable.
            if (LoginHelper.getAppId() != 330 && LoginHelper.getAppId() != 583){
                mostLovePushPresenter.getMsgSendInfo();
            }

            if (isCancelable && LoginHelper.getAppId() == 32) {
                customLotteryPresenter.getLotteryList(liveInfo.getId());
            }

            if (isCancelable && (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306)) {
                pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                Logger2.d(logTag, "京喜或者药京采调用抽奖信息列表接口");
            }
        } else {
            isPaused = true;
        }
        // Removing pending 17 messages ends the try-flag blink loop.
        heartbeatHandler.removeMessages(17);
    }


    /**
     * The popup is created once per activity. Focusable is set again on every call.
     */
    private void initBroadcastMsgView() {
        if (broadcastMsgView == null) {
            broadcastMsgView = new CommentInputPopup(this, isCancelable, new CommentInputPopup.CommentListener() {
                @Override
                public void onBroadcastMsg(String msg) {
                    sendAnchorMessage(msg);
                }

                @Override
                public void onCommentMsg(String msg) {
                    sendChatMessage(msg);
                }
            });
        }
        broadcastMsgView.setFocusable(true);
    }

    /**
     * The display view is created and added to the layout only once, so repeated calls do not
     * stack views.
     */
    private void initCommentList() {
        if (chatMessageView == null) {
            chatMessageView = new CommentDisplayView(context, isCancelable);
            mCommentDisLayout.addView(chatMessageView);
            chatMessageView.setCommentClickListener(new CommentDisplayView.CommentClickListener() {
                @Override
                public void onCommentClick(int groupX, int groupY, ChatMessage getGroupChatMessage, View view) {
                    BlockPopup.show(groupX, groupY, getGroupChatMessage, view, BroadcastNewActivity.this, new BlockPopup.BlockClickListener() {
                        @Override
                        public void onBlockClick(String pin) {
                            // Room id 1 is used when liveInfo is null.
                            long roomId = 1L;
                            if (liveInfo != null) {
                                roomId = liveInfo.getId();
                            }

                            blackListPresenter.addRoomBlackList(roomId, pin);
                        }
                    });
                }
            });
        }
    }


}
