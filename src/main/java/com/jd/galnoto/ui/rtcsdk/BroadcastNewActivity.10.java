package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.galrelix.livesdk.LivePublisherStatistics;
import com.jd.galrelix.livesdk.RtcStream;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.LianMaiPanelManager;
import com.jd.galnoto.util.LiveDurationTimer;
import app.util.ScreenUtils;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.widget.AddCouponDialog;
import com.jd.galnoto.widget.DegradeDialog;
import com.jd.galnoto.widget.LianmaiInviteDialog;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import java.util.List;

/**
 * Anchor broadcast screen. Most contract callbacks below have empty bodies and do nothing.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements
        BroadcastBlackListContract.View, BroadcastContract.BroadcastView,
         CouponContract.ViewInterface {
    @BindView(R.id.new_live_view) RtcStreamView newLiveView;
    @BindView(R.id.linkView) RelativeLayout linkView;
    @BindView(R.id.other_galnoto_show) RelativeLayout otherGalnoToShow;
    RelativeLayout durationTipLayout;
    TextView durationTipText;


    private Context context;
    /**
     * Only 0 and 2 are assigned in this class. 1 is checked when publishing ends.
     */
    private int linkState = 0;
    private View bitrateDot;
    private boolean ignoreLinkTimeout = false;
    LianMaiPanelManager degradeHelper;
    /**
     * This starts as an unstarted thread. The 15-hour tip interrupts it before handing it to
     * LiveDurationTimer.
     */
    private Thread countdownThread = new Thread();
    private boolean publishSucceeded = false;

    private boolean isAudioEnabled;
    private boolean couponEnabled = false;
    private long currentLinkId = -1;
    private AddCouponDialog couponDialog2;

    LivePublisherSdk.Profile profile = LivePublisherSdk.Profile.AUTO;

    private LianmaiInviteDialog floatingWindow;
    private long linkId = 0;
    private boolean isAuditionMode = false;
    private boolean degraded = false;
    private VirtualFragment virtualManager;
    long elapsedBase = 0;
    Bitmap coverBitmap;
    ImageView coverImage;

    // 15 / 16: live duration warnings, 30: hide the warning
    @Override
    public void showLiveDurationTip(int type) {
        if (type == 15) {
            durationTipLayout.setVisibility(View.VISIBLE);
            durationTipText.setText("当前您已直播15小时，超过16小时将无法生成后续回放");
            // The flag is keyed by room id plus "15", and the one below by id plus "16", so each
            // room records each warning separately.
            PreferenceStore.getInstance(this).putBoolean(liveInfo.getId() + "15", true);
            // The 15-hour banner hides itself after 30000 ms by calling back with type 30. The
            // 16-hour banner has no auto-hide and stays until something else hides it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLiveDurationTip(30);
                }
            }, 30000L);
            countdownThread.interrupt();
            // 57600000 ms is 16 hours (16 × 3600 × 1000). The timer counts from the stored begin
            // time, so the deadline stays the same when the screen is reopened.
            LiveDurationTimer.start(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"), 57600000L, liveDurationHandler);
        } else if (type == 16) {
            durationTipLayout.setVisibility(View.VISIBLE);
            durationTipText.setText("已直播超过16小时，仅能为您生成16小时内回放，休息一下吧");
            PreferenceStore.getInstance(this).putBoolean(liveInfo.getId() + "16", true);
        } else if (type == 30) {
            durationTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives publisher callbacks and keeps the link layout, linkState and the live status text
     * in step with the stream.
     */
    private class PreviewObserver implements LivePublisherObserver {

        @Override
        public void onPublishEnd(LivePublisherSdk.Error error) {
            // A null liveInfo only skips this log line. The branches below still read liveInfo.
            if(liveInfo != null) {
                String value = liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", value);
            }
            if (error == LivePublisherSdk.Error.PUBLISH_PAUSE || error == LivePublisherSdk.Error.SUCCESS) {
                // paused or ended normally: nothing to restart
            }
            else if (error == LivePublisherSdk.Error.DEGRADE_PUBLISH) {
                //降级推流，重新开始推流
                if (degradeHelper.isShowing() || (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE)) {
                    degradeHelper.dismiss();
                    new DegradeDialog(context).show();
                }
                isAudioEnabled = false;
                mirrorController.onPublishDegraded();
                // The old publish is stopped before the degraded one starts.
                mPreviewLpv.stopPublish();
                // This must be set before the restart so the new publish gets degraded = true.
                degraded = true;
                if (isAuditionMode && isCancelable) {
                    // Audition mode with isCancelable publishes under the "live.vr" name. Every
                    // other case uses "live".
                    mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live" + ".vr");
                } else {
                    mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live");
                }
            }
            else {
                //停止推流，提示错误
                mPreviewLpv.stopPublish();
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
            }
            // This runs after every end reason, including SUCCESS and PUBLISH_PAUSE, so the status
            // always drops to 0.
            videoErrorText = "视频异常";
            changeLiveStatus(0);
            // && binds before ||, so this runs when the link view exists and is visible, or
            // whenever the panel is showing.
            if (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE || degradeHelper.isShowing()) {
                degradeHelper.dismiss();
                currentLinkId = System.currentTimeMillis();
                newLiveView.clearImage();
                newLiveView.setVisibility(View.GONE);
                // The cast requires the preview's parent to be a LinearLayout. Any other parent
                // makes this throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mPreviewLpv.setLayoutParams(params);
                linkState = 0;
                mirrorController.setLinkState(linkState);
                otherGalnoToShow.setVisibility(View.GONE);
                if (linkView.getVisibility() != View.GONE) {
                    linkView.setVisibility(View.GONE);
                }
            }
            // This only sees 1 when the teardown block above did not run, because that block
            // resets linkState to 0.
            if (linkState == 1) {
                lianMaiPresenter.cancelLink(linkId);
                degradeHelper.setLinkState(0);
                linkState = 0;
                mirrorController.setLinkState(linkState);
            }
        }

        @Override
        public void onMediaEvent(LivePublisherSdk.MediaEvent event) {
            if(liveInfo != null) {
                String value = liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + event.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", value);
            }
            if (event == LivePublisherSdk.MediaEvent.NETWORK_RECOVER) {
                //传输通了,提示消失
                if (webSocketClient != null) {
                    webSocketClient.resume();
                }
                videoErrorText = "视频正常";
                // The recovery mirrors onPublishSuccess: resume the socket, delay status 1 by 3000
                // ms, and close open error dialogs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeLiveStatus(1);
                    }
                },3000);
                reconnectWebSocket();
                if (linkMsgDialog != null && linkMsgDialog.isShowing())
                    linkMsgDialog.dismissDialog();
                if (errorMsgDialog != null && errorMsgDialog.isShowing())
                    errorMsgDialog.dismissDialog();
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_LOST) {
                //传输断了
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
                videoErrorText = "视频异常";
                changeLiveStatus(0);
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_AUDIO_LOST) {
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
                videoErrorText = "视频异常";
                changeLiveStatus(0);
            }
        }

        @Override
        public void onPublishSuccess() {
            videoErrorText = "视频正常";
            publishSucceeded = true;
            // The isReady check limits playback to one restart. Further publish successes leave it
            // alone.
            if (virtualManager != null && isAuditionMode && !virtualManager.isReady()) {
                virtualManager.setReady(true);
                virtualManager.restartPlayback();
            }
            // new Handler() binds to the calling thread's Looper, so these callbacks must arrive
            // on a thread that has one. The live status turns to 1 only after a 3000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeLiveStatus(1);
                }
            },3000);
            reconnectWebSocket();
            if (webSocketClient != null) {
                webSocketClient.resume();
            }
            if (linkMsgDialog != null && linkMsgDialog.isShowing())
                linkMsgDialog.dismissDialog();
            if (errorMsgDialog != null && errorMsgDialog.isShowing())
                errorMsgDialog.dismissDialog();
        }

        @Override
        public void onStreamAdd(RtcStream stream) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            // Integer division comes first. For a 1080 px width: 1080 / 9 = 120, × 8 = 960 px.
            params.height = ScreenUtils.getScreenWidth(context) / 9 * 8;
            mPreviewLpv.setLayoutParams(params);
            // The same params object sizes both views, so the local preview and the remote view
            // get equal heights.
            newLiveView.setLayoutParams(params);
            newLiveView.setVisibility(View.VISIBLE);
            lianMaiPresenter.getLinkLive(liveInfo.getId(), 1);
            stream.setRender(newLiveView);
            // A remote stream has arrived, so later link-timeout handling is skipped until the
            // stream is removed.
            ignoreLinkTimeout = true;
            newLiveView.setBackgroundColor(Color.TRANSPARENT);
            // In this class, 2 means a remote stream is rendering and 0 means no link. Each change
            // is mirrored to mirrorController.
            linkState = 2;
            mirrorController.setLinkState(linkState);
            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            // Assuming the video band is centred vertically, this places the overlay 40 dp above
            // its bottom edge. Example: screen 2340, band 960 gives 690 + 960 − 40 dp.
            lp.topMargin = (ScreenUtils.getScreenHeight(context) - params.height)/2 + params.height - ScreenUtils.dp2px(context, 40.0F);
            otherGalnoToShow.setLayoutParams(lp);
            if(floatingWindow != null && floatingWindow.isShowing()) {
                floatingWindow.dismiss();
            }
            updateLinkTimer();
            if (degradeHelper.isShowing()) {
                degradeHelper.dismiss();
            }
        }

        @Override
        public void onStreamRemove(RtcStream stream) {
            // currentLinkId is replaced with the current time on every teardown, both here and
            // when publishing ends.
            currentLinkId = System.currentTimeMillis();
            ignoreLinkTimeout = false;
            newLiveView.clearImage();
            newLiveView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mPreviewLpv.setLayoutParams(params);
            linkState = 0;
            mirrorController.setLinkState(linkState);
            otherGalnoToShow.setVisibility(View.GONE);
            if (linkView.getVisibility() != View.GONE) {
                linkView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStatistics(LivePublisherStatistics livePublisherStatistics) {
        }

        @Override
        public void onBitrateLevel(int level) {
            // Level 1 is red and 2 is yellow. Level 3 and any unknown level show green, and
            // nothing is drawn while bitrateDot is null.
            switch (level) {
                case 1:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_red);
                    break;
                case 2:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_yellow);
                    break;
                case 3:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_green);
                    break;
                default:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_green);
                    break;
            }
        }
    }

    private void showLotteryItems(List<LotteryBean.LotteryItemBean> list, String password) {

    }

    @Override
    public void acceptLinkSuccess() {
    }

    @Override
    public void requestLinkSuccess(LianMaiBean response) {
    }

    @Override
    public void requestLinkFail(String error) {
    }

    @Override
    public void getLinkLiveFail(String error) {
    }

    @Override
    public void getPingouActivityInfoSuccess(PingouActivityBean response) {
    }

    @Override
    public void getPingouActivityInfoFailed(String error) {
    }

    @Override
    public void offerCommonCouponSuccess() {
    }

    @Override
    public void offerCommonCouponFail(String error) {
    }

    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> response) {
        hideProgeress();
        // Panels are hidden only when coupons are disabled. With coupons enabled, the dialog opens
        // over them.
        if (!couponEnabled) {
            mirrorController.hidePanels();
        }
        // A new dialog is built on each successful fetch and replaces the previous reference. The
        // count listener ignores the value.
        couponDialog2 = new AddCouponDialog(context, liveInfo.getId(),couponEnabled, response, new AddCouponDialog.OnCommonCouponNumListener() {
            @Override
            public void getCommonCouponNum(int num) {

            }
        });
        couponDialog2.show();
    }

    @Override
    public void getCommonCouponListFail(String error) {
        hideProgeress();
    }

    @Override
    public void addCouponSuccess(AddCouponBean response) {
    }

    @Override
    public void addCouponFail(String error) {
    }

    @Override
    public void giveCouponSuccess(AddCouponBean response) {
    }

    @Override
    public void giveCouponFail(String error) {
    }

    @Override
    public void bindCommonCouponSuccess() {
    }

    @Override
    public void bindCommonCouponFail(String error) {
    }

    @Override
    public void broadExplainSuccess() {
    }

    @Override
    public void broadExplainFail(String error) {

    }

    @Override
    public void getRoomBlackListSuccess(LiveBlacklistModel response) {

    }

    @Override
    public void getRoomBlackListFail(String error) {

    }

    @Override
    public void addRoomBlackListSuccess() {

    }

    @Override
    public void addRoomBlackListFail(String error) {

    }
    @Override
    public void delRoomBlackListSuccess() {

    }

    @Override
    public void delRoomBlackListFail(String error) {

    }

    @Override
    public void stopLotterySuccess() {
    }

    @Override
    public void stopLotteryFail(String error) {
    }

    @Override
    public void stopPingouLotterySuccess() {
    }

    @Override
    public void stopPingouLotteryFail(String error) {
    }

    @Override
    public void getLotteryInfoSuccess(LotteryNewBean response) {
    }

    @Override
    public void getLotteryInfoFail(String error) {
    }

    @Override
    public void getLotteryListFail(String error) {
    }

    @Override
    public void pushProductSuccess(String productId) {

    }

    @Override
    public void pushProductFail(String productId, String error) {

    }

    @Override
    public void getPingouLotteryInfoSuccess(PingouLotteryBean bean) {
    }

    @Override
    public void getPingouLotteryInfoFail(String error) {
    }

    @Override
    public void addPingouSuccess(String response) {
    }

    @Override
    public void addPingouFail(String error) {
    }

    @Override
    public void startPingouSuccess() {
    }

    @Override
    public void startPingouFail(String error) {
    }

    @Override
    public void updatePingouSuccess() {
    }

    @Override
    public void updatePingouFail(String error) {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void addFail(String error) {
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String error) {
    }

    @Override
    public void deleteSkuSuccess() {
    }

    @Override
    public void deleteSkuFail(String error) {
    }

    @Override
    public void getInfoFail(String error) {
    }

    @Override
    public void getQuerysku3Success(ShoppingCartBean response) {
    }

    @Override
    public void getQuerysku3Fail(String error) {
    }

    @Override
    public void queryShopWindowFail(String error) {
    }

    @Override
    public void explainSkuSuccess(String productId) {

    }

    @Override
    public void explainSkuFail(String productId, String error) {

    }

    @Override
    public void topSkuSuccess(ShoppingCartBean response) {

    }

    @Override
    public void topSkuFail(String error) {

    }

}
