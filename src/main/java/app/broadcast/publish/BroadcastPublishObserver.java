/*
 * Turns publishing-SDK callbacks into changes on the shared BroadcastView. Publish success and
 * network recovery mark the video normal, close the network and low-frame-rate dialogs, and set
 * video state 1 after three seconds; publish end and network loss mark it abnormal and show an
 * error view. Remote stream add and remove attach or detach the remote view, start or stop mixing,
 * and keep linkState, the link status view and the publisher's linked flag in step. Other
 * callbacks colour the bitrate dot, suggest disabling effects on low frame rate, and record CDN
 * degradation; the observer's own only state is the first-low-fps flag.
 */
package app.broadcast.publish;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;

import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.PeerStats;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galnoto.R;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;
import com.blankj.utilcode.util.ToastUtils;

import app.tools.common.util.SpUtils;
import live.dialog.DegradeDialog;
import app.util.AudioRouteUtil;
import app.live.analytics.LiveTrackManager;

import java.util.List;

public class BroadcastPublishObserver implements LivePublisherObserver {
    public static final String TAG = "PublishObserver";

    public BroadcastView broadcastView;
    /**
     * The first MEDIA_VIDEO_FPS_LOW event clears this flag and returns without a toast. Nothing
     * sets it back to true, so only one event per observer instance is skipped.
     */
    public boolean ignoreFirstFpsLow = true;
    public BroadcastPublishObserver(BroadcastView broadcastView) {
        this.broadcastView = broadcastView;
    }

    @Override
    public void onPublishSuccess() {
        broadcastView.videoStatus = "视频正常";
        broadcastView.published = true;
        if (broadcastView.virtualLive != null && broadcastView.virtualLiveEnabled
                && !broadcastView.virtualLive.isRunning()) {
            broadcastView.virtualLive.setActive(true);
            broadcastView.virtualLive.start();
        }


        // The no-argument Handler binds to the calling thread's Looper, so this callback must
        // arrive on a thread that has one. Video state 1 is applied three seconds later, reading
        // the view through the static accessor when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BroadcastView bv = getBroadcastView(BroadcastPublishObserver.this);
                bv.updateVideoState(1);
            }
        },3000);
        broadcastView.disconnectWebSocket();
        if (null != broadcastView.propPresenter) {
            broadcastView.propPresenter.onStreamRecovered();
        }
        if (null != broadcastView.networkDialog && broadcastView.networkDialog.isShowing()) {
            broadcastView.networkDialog.close();
        }
        if (null != broadcastView.lowFpsDialog && broadcastView.lowFpsDialog.isShowing()) {
            broadcastView.lowFpsDialog.close();
        }
    }

    @Override
    public void onRequestOpenMultiPath() {
        // The prompt shows at most once per calendar day, and never once multipath is recorded as
        // opened. The default timestamp 0 is not today, so the first call can prompt. The
        // timestamp is written only when the dialog is shown; with a null view it stays unchanged
        // and the next call tries again.
        boolean isOpenedToday = DateUtils.isToday(SpUtils.getInstance().getLong("lastOpenMultiPathTransmissionTimestamp", 0L));
        boolean isOpenedMultiPath = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
        if (!isOpenedToday && !isOpenedMultiPath) {
            if (broadcastView != null) {
                broadcastView.showMultiPathTransmissionPromptDialog();
                SpUtils.getInstance().putLong("lastOpenMultiPathTransmissionTimestamp",System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onStatistics(PeerStats peerStats) {
    }


    @Override
    public void onPublishEnd(JDLivePublisherSdkApi.Error error) {
        if(broadcastView.liveInfo != null) {
            // The tracking key has the form liveId_pinId_errorName and is sent only when liveInfo
            // exists.
            String userKey = broadcastView.liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString();
            LiveTrackManager.getInstance().trackEvent("liveError", userKey);
        }

        // Pause, success and degrade neither stop the publisher nor show the error view, but still
        // fall through to mark the video abnormal below.
        if(error != JDLivePublisherSdkApi.Error.PUBLISH_PAUSE
                && error != JDLivePublisherSdkApi.Error.SUCCESS
                && error != JDLivePublisherSdkApi.Error.DEGRADE_PUBLISH ){
            broadcastView.publisher.stop();
            broadcastView.showErrorMsgView("网络传输失败！","无法传输直播，请重新连接", false);
        }

        broadcastView.videoStatus = "视频异常";
        broadcastView.updateVideoState(0);
        // If mixing or the stream controller is active, the link is torn down: stop the
        // controller, record lastPublishTime, remove the remote view, stop mixing, set linkState
        // to 0 on the status view and the publisher, and hide the link view.
        if(broadcastView.publisher.isMixing() || broadcastView.streamController.isActive()) {
            broadcastView.streamController.stop();
            broadcastView.lastPublishTime = System.currentTimeMillis();
            broadcastView.publisher.removeRemoteView();
            broadcastView.publisher.stopMix();
            broadcastView.linkState = 0;
            broadcastView.linkStatusView.setLinkState(broadcastView.linkState);
            //自己断开连麦，更新publishsdk连麦状态
            broadcastView.publisher.setLinked(false);
            if (broadcastView.linkView.getVisibility() != View.GONE) {
                broadcastView.linkView.setVisibility(View.GONE);
            }
        }

        // This branch runs only when linkState is still 1, which the block above rules out by
        // setting 0. The link is then cancelled by linkId, and the controller state and linkState
        // are reset to 0.
        if (broadcastView.linkState == 1) {
            broadcastView.linkPresenter.cancelLink(broadcastView.linkId);
            broadcastView.streamController.setState(0);
            broadcastView.linkState = 0;
            broadcastView.linkStatusView.setLinkState(0);
        }
    }


    @Override
    public void onPeerStatistics(PeerStats peerStats, String s) {
        LivePublisherObserver.super.onPeerStatistics(peerStats, s);
    }

    @Override
    public void onStreamStateChange(boolean b, boolean b1, String s, boolean b2) {
        LivePublisherObserver.super.onStreamStateChange(b, b1, s, b2);
    }

    @Override
    public void onReceiveNotify(String s, List<KeyValuePair> list, String s1) {
        LivePublisherObserver.super.onReceiveNotify(s, list, s1);
    }

    @Override
    public void onVideoFrameRate(String s, int i, int i1) {
        LivePublisherObserver.super.onVideoFrameRate(s, i, i1);
    }

    @Override
    public void onBitrateLevel(int bitLevel) {
        // Levels map to dot colours: 0 green, 1 red, 2 yellow, and any other value green; a null
        // indicator view is skipped.
        switch (bitLevel){
            case 0:
                if (null != broadcastView.bitrate_level) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_green);
                }
                break;
            case 1:
                if (null != broadcastView.bitrate_level) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_red);
                }
                break;
            case 2:
                if (null != broadcastView.bitrate_level) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_yellow);
                }
                break;
            default:
                if (null != broadcastView.bitrate_level) {
                    broadcastView.bitrate_level.setBackgroundResource(R.drawable.dot_green);
                }
                break;
        }
    }

    @Override
    public void onStreamAdd(RtcVideoView videoView) {
        // liveInfo is dereferenced here without a null check. The remote view is added and link
        // data requested before linkState becomes 2 and mixing starts.
        broadcastView.publisher.addRemoteView(videoView);
        broadcastView.linkPresenter.getLinkLive(broadcastView.liveInfo.getId(), 1);

        broadcastView.linked = true;
        broadcastView.linkState = 2;
        broadcastView.linkStatusView.setLinkState(broadcastView.linkState);
        broadcastView.publisher.setLinked(true);
        broadcastView.publisher.startMix();
        if (broadcastView.inviteDialog != null && broadcastView.inviteDialog.isInviting()) {
            broadcastView.inviteDialog.dismissInvite();
        }

        broadcastView.onLinkChanged();

        // A running stream controller is stopped once the remote stream is mixed in. The speaker
        // is turned on here and back off in onStreamRemove.
        if(broadcastView.streamController.isActive()){
            broadcastView.streamController.stop();
        }

        AudioRouteUtil.setSpeakerOn(broadcastView.getContext(), true);
    }

    @Override
    public void onStreamRemove(RtcVideoView rtcVideoView) {
        // Repeats the link teardown in onPublishEnd but leaves the stream controller alone, and
        // also clears the linked flag.
        broadcastView.lastPublishTime = System.currentTimeMillis();
        broadcastView.linked = false;
        broadcastView.publisher.removeRemoteView();
        broadcastView.publisher.stopMix();
        broadcastView.linkState = 0;
        broadcastView.linkStatusView.setLinkState(broadcastView.linkState);
        //自己关闭连麦更新publishsdk连麦状态
        broadcastView.publisher.setLinked(false);

        if (broadcastView.linkView.getVisibility() != View.GONE) {
            broadcastView.linkView.setVisibility(View.GONE);
        }

        AudioRouteUtil.setSpeakerOn(broadcastView.getContext(), false);
    }

    @Override
    public void onMediaEvent(JDLivePublisherSdkApi.MediaEvent mediaEvent) {
        // Uses the same tracking key format as onPublishEnd, with the media event name in place of
        // the error.
        if(broadcastView.liveInfo != null) {
            String userKey = broadcastView.liveInfo.getId()+"_"+UserInfo.getInstance().getPinId()+"_"+mediaEvent.toString();
            LiveTrackManager.getInstance().trackEvent("liveError", userKey);
        }

        // Repeats the recovery steps of onPublishSuccess, without setting published or starting
        // virtual live.
        if(mediaEvent == JDLivePublisherSdkApi.MediaEvent.NETWORK_RECOVER){
            if(null != broadcastView.propPresenter) {
                broadcastView.propPresenter.onStreamRecovered();
            }
            broadcastView.videoStatus = "视频正常";
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BroadcastView bv = getBroadcastView(BroadcastPublishObserver.this);
                    bv.updateVideoState(1);
                }
            },3000);

            broadcastView.disconnectWebSocket();

            if(null != broadcastView.networkDialog && broadcastView.networkDialog.isShowing()) {
                broadcastView.networkDialog.close();
            }

            if(null != broadcastView.lowFpsDialog && broadcastView.lowFpsDialog.isShowing()) {
                broadcastView.lowFpsDialog.close();
            }
        }else if(mediaEvent == JDLivePublisherSdkApi.MediaEvent.NETWORK_LOST){
            // Unlike onPublishEnd, a lost network shows the error without stopping the publisher.
            broadcastView.showErrorMsgView("网络传输失败！","无法传输直播，请重新连接", false);
            broadcastView.videoStatus = "视频异常";
            broadcastView.updateVideoState(0);
        }else if(mediaEvent == JDLivePublisherSdkApi.MediaEvent.MEDIA_VIDEO_FPS_LOW){
            if (ignoreFirstFpsLow) {
                ignoreFirstFpsLow = false;
                return;
            }
            // The three-feature case is checked first, then pairs, then single features. For
            // example, beauty and gesture on with prop off hits the third branch; with all three
            // off no toast is shown.
            if (broadcastView.isBeautyOn() && broadcastView.isPropOn() && broadcastView.isGestureOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜、道具和手势功能");
            } else if (broadcastView.isBeautyOn() && broadcastView.isPropOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜和道具功能");
            } else if (broadcastView.isBeautyOn() && broadcastView.isGestureOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜和手势功能");
            } else if (broadcastView.isPropOn() && broadcastView.isGestureOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭道具和手势功能");
            } else if (broadcastView.isBeautyOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭美颜功能");
            } else if (broadcastView.isPropOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭道具功能");
            } else if (broadcastView.isGestureOn()) {
                ToastUtils.showLong("您的直播出现卡顿，为保持直播稳定，建议您关闭手势功能");
            }
        }else if(mediaEvent == JDLivePublisherSdkApi.MediaEvent.MEDIA_CDN_DEGRADE){
            // The controller is stopped and the dialog shown only while streaming or mixing; the
            // degrade flags and status view update in either case.
            if (broadcastView.streamController.isActive() || broadcastView.publisher.isMixing()) {
                broadcastView.streamController.stop();
                new DegradeDialog(broadcastView.getContext()).show();
            }
            broadcastView.degradeTipEnabled = false;
            broadcastView.linkStatusView.onCdnDegrade();
            broadcastView.cdnDegraded = true;

        }
    }

    /**
     * The delayed runnables use this to read the observer's view at the time they run.
     */
    public static BroadcastView getBroadcastView(BroadcastPublishObserver broadcastPublishObserver) {
        return broadcastPublishObserver.broadcastView;
    }
}
