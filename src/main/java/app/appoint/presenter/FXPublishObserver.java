/*
 * Turns publisher SDK callbacks into changes on the broadcast view, by writing its public fields
 * and calling its controllers and dialogs. Network recovery schedules the live status to return to
 * 1 after 3000 ms, through recoverHandler and the single recoverStatusTask. Network loss or the
 * end of publishing cancels that pending task and sets status 0 at once. Link-mic state moves
 * through broadcastView.linkState: it is set to 2 when a remote stream arrives and back to 0 when
 * the stream is removed or publishing ends. The bitrate level only changes the colour of the
 * indicator dot.
 */
package app.appoint.presenter;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;

import com.jd.galrelix.PeerStats;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galnoto.R;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.login.utils.UserInfo;
import com.blankj.utilcode.util.ToastUtils;

import app.tools.common.util.SpUtils;
import live.dialog.DegradeDialog;
import app.util.AudioRouteUtil;
import app.live.analytics.LiveTrackManager;

public class FXPublishObserver implements LivePublisherObserver {

    /**
     * Set by the constructor. Every callback reads or writes this view's public fields.
     */
    public FXBroadcastView broadcastView;
    public static final String TAG = "FXPublishObserver";

    // the first low frame rate report is skipped
    public boolean ignoreFpsLow = true;
    /**
     * Created on the first NETWORK_RECOVER. A no-argument Handler binds to the Looper of the
     * thread that creates it, so recovery events must arrive on a Looper thread.
     */
    private Handler recoverHandler;
    /**
     * A single task instance lets removeCallbacks cancel exactly the pending status-1 post.
     */
    private final Runnable recoverStatusTask = new Runnable() {
        @Override
        public void run() {
            broadcastView.changeLiveStatus(1);

        }
    };
    public FXPublishObserver(FXBroadcastView broadcastView){
        this.broadcastView = broadcastView;
    }

    @Override
    public void onBitrateLevel(int level) {
        // Level 2 shows yellow and level 1 shows red. Any other value, for example 0 or 3, falls
        // through to green.
        switch (level) {
            case 2:
                if (broadcastView.bitrate_level != null) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_yellow);
                }
                break;
            case 1:
                if (broadcastView.bitrate_level != null) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_red);
                }
                break;
            default:
                if (broadcastView.bitrate_level != null) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_green);
                }
        }
    }

    @Override
    public void onMediaEvent(JDLivePublisherSdkApi.MediaEvent mediaEvent) {
        // Every media event is tracked as live id, pin id and event name, but only once liveInfo
        // has been loaded.
        if (broadcastView.liveInfo != null) {
            LiveTrackManager.getInstance().track("liveError", broadcastView.liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + mediaEvent.toString());
        }
        if (mediaEvent == JDLivePublisherSdkApi.MediaEvent.NETWORK_RECOVER) {
            if (broadcastView.chatManager != null){
                broadcastView.chatManager.startWebSocket();
            }
            broadcastView.videoAbnormalText = "视频正常";

            if (recoverHandler == null) {
                recoverHandler = new Handler();
            }
            // Removing before posting means repeated recover events restart the delay rather than
            // stacking posts. Recover events at t=0 s and t=2 s give one status change, at t=5 s.
            recoverHandler.removeCallbacks(recoverStatusTask);
            recoverHandler.postDelayed(recoverStatusTask, 3000);
            broadcastView.hideReconnectNotify();
            if (broadcastView.errorDialog != null && broadcastView.errorDialog.isShowing()) {
                broadcastView.errorDialog.close();
            }
            if (broadcastView.loadingDialog != null && broadcastView.loadingDialog.isShowing()) {
                broadcastView.loadingDialog.hide();
            }

        } else if (mediaEvent == JDLivePublisherSdkApi.MediaEvent.MEDIA_VIDEO_FPS_LOW) {
            // This class never sets the flag back to true, so only one FPS-low report per observer
            // instance is skipped.
            if (ignoreFpsLow) {
                ignoreFpsLow = false;
                return;
            }
            // The three-effect case is tested first, then each pair, then single effects, so the
            // toast names exactly the effects that are on. For example, beauty and gesture on with
            // 3D off matches the third branch. With none on, nothing is shown.
            if (broadcastView.beautyController.isBeautyOpen() && broadcastView.beautyController.isThreeDActive() && broadcastView.beautyController.isGestureActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜、道具和手势功能");
            } else if (broadcastView.beautyController.isBeautyOpen() && broadcastView.beautyController.isThreeDActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜和道具功能");
            } else if (broadcastView.beautyController.isBeautyOpen() && broadcastView.beautyController.isGestureActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜和手势功能");
            } else if (broadcastView.beautyController.isThreeDActive() && broadcastView.beautyController.isGestureActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭道具和手势功能");
            } else if (broadcastView.beautyController.isBeautyOpen()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜功能");
            } else if (broadcastView.beautyController.isThreeDActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭道具功能");
            } else if (broadcastView.beautyController.isGestureActive()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭手势功能");
            }

        } else if (mediaEvent == JDLivePublisherSdkApi.MediaEvent.NETWORK_LOST) {
            // If no recovery has happened yet, recoverHandler is still null and there is nothing
            // to cancel. Cancelling prevents an earlier recovery from setting status 1 after this
            // loss.
            broadcastView.showErrorMsgView("网络传输失败！", "无法传输直播，请重新连接", false);
            broadcastView.videoAbnormalText = "视频异常";
            if (recoverHandler != null) {
                recoverHandler.removeCallbacks(recoverStatusTask);
            }
            broadcastView.changeLiveStatus(0);

        } else if (mediaEvent == JDLivePublisherSdkApi.MediaEvent.MEDIA_CDN_DEGRADE){
            // The degrade dialog appears only when a link-mic view is attached or publishing is
            // active. The flags and the countdown are reset in every case.
            if (broadcastView.linkMicController.isViewAttached() || broadcastView.pusherManager.isPublishing()) {
                broadcastView.linkMicController.hideView();
                new DegradeDialog(broadcastView.getContext()).show();
            }
            broadcastView.publishSuccess = false;
            broadcastView.controlPanel.clearLinkCountdown();
            broadcastView.isLinkDegraded = true;
        }
    }


    @Override
    public void onPublishEnd(JDLivePublisherSdkApi.Error error) {
        if (broadcastView.liveInfo != null) {
            LiveTrackManager.getInstance().track("liveError", broadcastView.liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString());
        }
        // Pause, success and degrade-publish codes leave the publisher running and show no error.
        // Any other code stops publishing and shows the network error.
        if (!(error == JDLivePublisherSdkApi.Error.PUBLISH_PAUSE || error == JDLivePublisherSdkApi.Error.SUCCESS || error == JDLivePublisherSdkApi.Error.DEGRADE_PUBLISH)) {
            broadcastView.pusherManager.stopPublish();
            broadcastView.showErrorMsgView("网络传输失败！", "无法传输直播，请重新连接", false);
        }
        // Whatever the code, the video text, the cancelled recovery and status 0 are applied.
        broadcastView.videoAbnormalText = "视频异常";
        if (recoverHandler != null) {
            recoverHandler.removeCallbacks(recoverStatusTask);
        }
        broadcastView.changeLiveStatus(0);
        // While publishing or with a link view attached, this block ends the link: it records
        // lastLinkTime, stops link mic, resets the state to 0 and hides the remote view.
        if (broadcastView.pusherManager.isPublishing() || broadcastView.linkMicController.isViewAttached()) {
            broadcastView.linkMicController.hideView();
            broadcastView.lastLinkTime = System.currentTimeMillis();
            broadcastView.pusherManager.stopLinkMic();
            broadcastView.linkState = 0;
            broadcastView.controlPanel.setLinkStatus(0);
            broadcastView.pusherManager.setOtherGalnoToVisible(false);
            if (broadcastView.linkView.getVisibility() != View.GONE) {
                broadcastView.linkView.setVisibility(View.GONE);
            }
        }
        // The block above may already have set linkState to 0. So cancelLink runs only when that
        // block was skipped and the state was still 1.
        if (broadcastView.linkState == 1) {
            broadcastView.lianMaiPresenter.cancelLink(broadcastView.linkId);
            broadcastView.pusherManager.setLinkMode(0);
            broadcastView.linkState = 0;
            broadcastView.controlPanel.setLinkStatus(0);
        }
    }

    @Override
    public void onPublishSuccess() {
        broadcastView.videoAbnormalText = "视频正常";
        broadcastView.publishSuccess=true;

        // Virtual playback starts once. It is skipped when the script is already playing.
        if (broadcastView.virtualPanel != null && broadcastView.isVirtualLive && !broadcastView.virtualPanel.playing) {
            broadcastView.virtualPanel.startScript();
        }


        // This post uses a fresh Handler, not recoverHandler, so
        // removeCallbacks(recoverStatusTask) on loss or publish end does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastView.changeLiveStatus(1);
            }
        },3000);

        broadcastView.hideReconnectNotify();
        if (broadcastView.chatManager != null){
            broadcastView.chatManager.startWebSocket();
        }

        if (broadcastView.errorDialog != null && broadcastView.errorDialog.isShowing()) {
            broadcastView.errorDialog.close();
        }
        if (broadcastView.loadingDialog != null && broadcastView.loadingDialog.isShowing()) {
            broadcastView.loadingDialog.hide();
        }
    }

    @Override
    public void onRequestOpenMultiPath() {
        // The stored timestamp defaults to 0, which is not today, so the first request prompts.
        // After that the dialog shows at most once per calendar day, and only while
        // isOpenedMultiPathTransmission is false.
        boolean isSameDay = DateUtils.isToday(SpUtils.getInstance().getLong("lastOpenMultiPathTransmissionTimestamp", 0));
        boolean isOpened = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
        if (!isSameDay && !isOpened && broadcastView != null) {
            broadcastView.showMultiPathTransmissionPromptDialog();
            // The timestamp is written only after the dialog is shown, which starts the
            // once-per-day window.
            SpUtils.getInstance().putLong("lastOpenMultiPathTransmissionTimestamp", System.currentTimeMillis());
        }
    }

    @Override
    public void onStreamAdd(RtcVideoView rtcVideoView) {
        // Keeps the remote view on the pusher manager and requests the link-live data for this
        // room with the argument 1.
        broadcastView.pusherManager.remoteVideoView = rtcVideoView;
        broadcastView.lianMaiPresenter.getLinkLive(broadcastView.liveInfo.getId(),1);
        broadcastView.linkInterrupted = false;

        // The colour int 0 is ARGB with alpha 0, so the remote view's background is fully
        // transparent.
        int transparent = 0;
        broadcastView.pusherManager.getRemoteVideoView().setBackgroundColor(transparent);
        // linkState and the control panel are both set to 2 while the remote stream is shown.
        broadcastView.linkState = 2;
        broadcastView.controlPanel.setLinkStatus(2);
        broadcastView.pusherManager.setOtherGalnoToVisible(true);
        broadcastView.pusherManager.startLinkMic();
        if (broadcastView.linkInviteDialog != null && broadcastView.linkInviteDialog.isDialogShowing()) {
            broadcastView.linkInviteDialog.dismissDialog();
        }
        broadcastView.startLinkTimer();
        if (broadcastView.linkMicController.isViewAttached()) {
            broadcastView.linkMicController.hideView();
        }

        // The speakerphone stays on while linked, and onStreamRemove turns it off again.
        AudioRouteUtil.setSpeakerOn(broadcastView.getContext(), true);
    }

    @Override
    public void onStreamRemove(RtcVideoView rtcVideoView) {
        // Mirrors onStreamAdd in reverse. linkInterrupted marks that the stream ended through
        // removal.
        broadcastView.lastLinkTime = System.currentTimeMillis();
        broadcastView.linkInterrupted = true;
        broadcastView.pusherManager.stopLinkMic();
        broadcastView.linkState = 0;
        broadcastView.controlPanel.setLinkStatus(0);
        broadcastView.pusherManager.setOtherGalnoToVisible(false);
        if (broadcastView.linkView.getVisibility() != View.GONE) {
            broadcastView.linkView.setVisibility(View.GONE);
        }
        AudioRouteUtil.setSpeakerOn(broadcastView.getContext(), false);
    }

    @Override
    public void onStatistics(PeerStats peerStats) {

    }
}
