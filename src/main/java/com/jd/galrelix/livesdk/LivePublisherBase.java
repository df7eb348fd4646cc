/*
 * Drives a live-publishing and co-hosting session on top of the shared RtcClient: login, room
 * creation, join, audio push, video push, remote peers, preview and teardown. Public methods pack
 * their arguments into a List, submit a state-chart action to the single-threaded
 * internalExecutor, and block on get() until it has run. RtcClient, Room and Peer callbacks are
 * re-posted to the same executor as actions, so the actions run one at a time on that thread. The
 * StateChartObserver handlers call the SDK and run the next action in the order LOGIN, APPLY,
 * JOIN, AUDIO_PUSH, VIDEO_PUSH and COMPLETE, each step waiting for the SDK callback that reports
 * success. Results reach externalObserver or loginObserver through the main-thread Handler, and
 * teardown spins on two atomic flags that mark conference disposal and SDK logout.
 */
package com.jd.galrelix.livesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.galrelix.AVCodecType;
import com.jd.galrelix.DegradeType;
import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.KickType;
import com.jd.galrelix.MediaType;
import com.jd.galrelix.Peer;
import com.jd.galrelix.PeerDsState;
import com.jd.galrelix.PeerMicState;
import com.jd.galrelix.PeerObserver;
import com.jd.galrelix.PeerState;
import com.jd.galrelix.PeerStats;
import com.jd.galrelix.PeerVideoState;
import com.jd.galrelix.ReportType;
import com.jd.galrelix.Room;
import com.jd.galrelix.RoomConfig;
import com.jd.galrelix.RoomObserver;
import com.jd.galrelix.RoomType;
import com.jd.galrelix.RtcAudioFrame;
import com.jd.galrelix.RtcClient;
import com.jd.galrelix.RtcClientContext;
import com.jd.galrelix.RtcClientObserver;
import com.jd.galrelix.RtcVideoFrame;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.StreamState;
import com.jd.galrelix.VideoObserver;
import com.jd.galrelix.VideoProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦与推流的基础业务类
 */
public class LivePublisherBase implements RtcClientObserver, VideoObserver {
  /**
   * 分辨率：主要是支持的
   */
  public enum PROFILE {
    /**
     * getSpecProfile matches each constant's name() against the names of the SDK's supported
     * stream profiles. In this class DEFAULT is the fallback profile, and HD_1 is forced whenever
     * the VR source is on.
     */
    DEFAULT,
    HD_1,
    HD_15_custom,
    HD_20_custom,
    HD_30_custom,
    FHD_1,
    FHD_30_custom,
  }

  /**
   * Names threads "<prefix>-1", "<prefix>-2" and so on. The counter belongs to each factory, so
   * every executor built with a new factory starts again at 1.
   */
  public class BasicThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public BasicThreadFactory(String threadNamePrefix) {
      namePrefix = threadNamePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, namePrefix + "-" + threadNumber.getAndIncrement());
    }
  }

  /**
   * Receives the outcome of login(). Both methods are posted to the main thread, and onLoginFailed
   * also fires when the 15-second register timeout expires.
   */
  public interface LoginObserver {
    void onLoginSuccess();

    void onLoginFailed();
  }

  /**
   * Pairs a remote peer with the view it renders into. The constructor binds the view to the peer
   * at once, so the peer passed in must be non-null.
   */
  public class PeerItem {
    public Peer instance = null;
    public RtcVideoView videoView = null;

    public PeerItem(Peer peer, RtcVideoView rtcVideoView) {
      videoView = rtcVideoView;
      instance = peer;
      instance.setVideoView(videoView);
    }

    public Peer getInstance() {
      return instance;
    }

    public RtcVideoView getVideoView() {
      return videoView;
    }

    public void setInstance(Peer peer) {
      instance = peer;
    }

    /**
     * Synchronized, and the view field is nulled, so the view is disposed at most once even if the
     * item is disposed twice. doRemovePeer calls this on the main thread after onStreamRemove, so
     * the app can still detach the view first.
     */
    public synchronized void dispose() {
      if (videoView != null) {
        videoView.dispose();
        videoView = null;
      }

      if (instance != null) {
        instance = null;
      }
    }
  }

  /**
   * Holds the handlers the state chart is built with. Each one receives the List the caller packed
   * for the action, checks the types it needs, and returns quietly when they do not match. SDK
   * calls made here run on internalExecutor; anything meant for the app goes through
   * notifyMainThread.
   */
  public class StateChartObserver implements LivePublisherStateChart.Observer {
    /**
     * Expects [Peer, PeerState], as packed by the room's onNewPeer. The local peer becomes
     * localPeer and has stats enabled. Any other peer goes to appendRemotePeer, which uses the
     * state to decide whether to subscribe at once.
     */
    @Override
    public void doAddNewPeer(List<Object> params) {
      LogUtils.i("StateChartObserver.doAddNewPeer");

      if (params.size() < 1 || (!(params.get(0) instanceof Peer) && params.get(1)
          instanceof PeerState)) {
        return;
      }

      Peer newPeer = (Peer) params.get(0);
      PeerState inviterLevel = (PeerState) params.get(1);

      if (newPeer.isLocalSelf()) {
        setLocalPeer(newPeer);
      } else {
        appendRemotePeer(newPeer, inviterLevel);
      }
    }

    /**
     * Expects [uri, StreamProfile or null, portrait, front camera], as packed by startPublish or
     * loginAndPublish; a fifth item, the view, is not used here. isConferenceDispose is cleared
     * first, so a later stopPublish waits until this conference has been disposed.
     */
    @Override
    public void doApply(List<Object> params) {
      LogUtils.i("StateChartObserver.doApply");
      isConferenceDispose.set(false);

      if (null == params
          || params.size() < 4
          || !(params.get(0) instanceof String)
          || (params.get(1) != null && !(params.get(1) instanceof StreamProfile))
          || !(params.get(2) instanceof Boolean)
          || !(params.get(3) instanceof Boolean)) {
        LogUtils.e("StateChartObserver.doApply param error");
        return;
      }

      String uri = (String) params.get(0);
      StreamProfile profile = (StreamProfile) params.get(1);
      boolean isPortrait = (Boolean) params.get(2);
      boolean isFront = (Boolean) params.get(3);

      // A null profile falls back to the SDK's DEFAULT profile. The VR source then overrides any
      // choice with HD_1.
      if (profile == null) {
        currentPublishProfile = getSpecProfile(PROFILE.DEFAULT.name());
      } else {
        currentPublishProfile = profile;
      }

      if (mIsUseVRSource) {
        currentPublishProfile = getSpecProfile(PROFILE.HD_1.name());
      }

      currentLivePublishUri = uri;
      currentPublishPortraitMode = isPortrait;
      isPublishStarted = true;
      isFrontCamera = isFront;
      // Views of peers from an earlier conference are disposed before the new room is requested.
      clearPeers();
      // liveId is the last path segment before any query string. For ".../app/abc?x=1" the text
      // before "?" is ".../app/abc", and the slash search stops at the "?", so the result is
      // "abc". Without a "?", ".../app/abc" also gives "abc". The result becomes the room's unique
      // id.
      liveId = currentLivePublishUri.indexOf("?") > -1 ?
          currentLivePublishUri.substring(0, currentLivePublishUri.indexOf("?")).substring(
              currentLivePublishUri.lastIndexOf("/", currentLivePublishUri.indexOf("?")) + 1) :
          currentLivePublishUri.substring(
              currentLivePublishUri.lastIndexOf("/") + 1);
      RoomConfig roomConfig = new RoomConfig();

      roomConfig.setLivePublishUrl(currentLivePublishUri);
      roomConfig.setAudioOnly(false);
      roomConfig.setHasPstn(false);
      roomConfig.setLockRoom(true);
      roomConfig.setTopic("android");
      roomConfig.setType(RoomType.MUTIPLE);
      roomConfig.setUniqueId(liveId);
      // Room creation is asynchronous. The result comes back through onNewRoom or
      // onCreateRoomFailed, which run APPLY_SUCCESS or APPLY_FAILED.
      mRtcClient.createRoom(roomConfig);
    }

    /**
     * Expects [Integer code, String desc] from onCreateRoomFailed. Code 421 ends the session with
     * DEGRADE_PUBLISH. Any other code, or a list that fails the casts, ends it with APPLY_ROOM.
     */
    @Override
    public void doApplyFailed(List<Object> params) {
      try {
        int errorCode = (Integer) params.get(0);
        String errorDesc = (String) params.get(1);
        LogUtils.w(("StateChartObserver.doInviterApplyFailed: " + errorCode + "(" + errorDesc + ")"));

        if (errorCode == 421) {
          notifyEnd(JDLivePublisherSdkApi.Error.DEGRADE_PUBLISH);
          return;
        }
      } catch (Exception e) {
        LogUtils.w(("StateChartObserver.doInviterApplyFailed:"));
      }

      notifyEnd(JDLivePublisherSdkApi.Error.APPLY_ROOM);
    }

    /**
     * Stores the room from onNewRoom, hooks up its observer, then runs JOIN. isReconnect is false
     * here, so setCurrentRoom keeps a room that is already set.
     */
    @Override
    public void doApplySuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doInviterApplySuccess");

      if (!(params.get(0) instanceof Room)) {
        LogUtils.w("StateChartObserver.doInviterApplySuccess param error");
        return;
      }

      Room room = (Room) params.get(0);
      setCurrentRoom(room, false); // 设置监听器回调

      // 通知状态机处理
      stateChart.Run(LivePublisherStateChart.Action.JOIN, null);
    }

    /**
     * Unmuting local audio starts the audio push. Success arrives later through the room's
     * onReadyToSendAudioFrame. An exception here, for example from a null currentRoom, runs
     * AUDIO_PUSH_FAILED at once.
     */
    @Override
    public void doAudioPush(List<Object> params) {
      LogUtils.i("StateChartObserver.doAudioPush");

      try {
        currentRoom.unmuteAudio();
      } catch (Exception e) {
        LogUtils.w("音频推流失败");
        stateChart.Run(LivePublisherStateChart.Action.AUDIO_PUSH_FAILED, null);
      }
    }

    @Override
    public void doAudioPushFailed(List<Object> params) {
      LogUtils.i("StateChartObserver.doAudioPushFailed");

      notifyEnd(JDLivePublisherSdkApi.Error.JOIN_ROOM_AUDIO);
    }

    /**
     * Audio is ready, so video is pushed next; in this chain video never starts before audio.
     */
    @Override
    public void doAudioPushSuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doAudioPushSuccess");

      // 通知状态机处理：
      stateChart.Run(LivePublisherStateChart.Action.VIDEO_PUSH, null);
    }

    /**
     * Last step of the publish chain: tells the app that publishing succeeded.
     */
    @Override
    public void doComplete(List<Object> params) {
      LogUtils.i("StateChartObserver.doComplete");

      if (externalObserver != null) {
        notifyMainThread(() -> externalObserver.onPublishSuccess());
      }
    }

    /**
     * A conference that was already left ends with SUCCESS rather than with an error.
     */
    @Override
    public void doConferenceAlreadyLeaved(List<Object> params) {
      LogUtils.i("StateChartObserver.doConferenceAlreadyLeaved");
      notifyEnd(JDLivePublisherSdkApi.Error.SUCCESS);
    }

    /**
     * Resets all conference state: preview, error status, register timeout, the stream query and
     * its delayed error check, room, local peer, publish fields and remote peers.
     * isConferenceDispose is set last because stopPublish spins on it and must not resume until
     * everything above has been reset.
     */
    @Override
    public void doConferenceDispose(List<Object> params) {
      LogUtils.i("StateChartObserver.doConferenceDispose");

      if (isPreviewStarted) {
        internalStopPreview();
      }

      if (mPublishStatusManager != null) {
        mPublishStatusManager.setPublishErrorStatus(false);
      }

      timeoutObserver.stopAll();
      stopStreamLiveQuery();

      if (currentRoom != null) {
        currentRoom = null;
      }

      if (localPeer != null) {
        localPeer = null;
      }

      isMediaRoomOffline = false;
      isPublishStarted = false;
      currentPublishProfile = null;
      // The publish fields return to their idle values. After this, getPortraitMode, doBackground
      // and the frame-push methods treat the session as not publishing.
      currentLivePublishUri = "";
      currentPublishPortraitMode = true;
      clearPeers();

      isConferenceDispose.set(true);
    }

    /**
     * Expects [Boolean on], as packed by controlLight, and passes the value to the SDK's light
     * control.
     */
    @Override
    public void doControlLight(List<Object> params) {
      boolean isOpen = (Boolean) params.get(0);

      LogUtils.i("StateChartObserver.doControlLight(on=" + isOpen + ")");

      // 调用SDK对应的api：
      mRtcClient.controlLight(isOpen);
    }

    /**
     * Expects [Boolean close]. Mutes or unmutes remote video for every stored remote peer,
     * skipping items whose peer has already been disposed to null.
     */
    @Override
    public void doControlLinkerCamera(List<Object> params) {
      boolean isClose = (Boolean) params.get(0);

      LogUtils.i("StateChartObserver.doControlLinkerCamera(close=" + isClose + ")");

      // 调用SDK对应的api：
      for (PeerItem rtcPeerItem : mapRtcPeerItems.values()) {
        if (rtcPeerItem == null || rtcPeerItem.getInstance() == null) {
          continue;
        }

        if (isClose) {
          rtcPeerItem.getInstance().muteRemoteVideo();
        } else {
          rtcPeerItem.getInstance().unmuteRemoteVideo();
        }
      }
    }

    /**
     * Expects [Boolean mute]. Mutes or unmutes remote audio for every stored remote peer, with the
     * same skip for disposed items.
     */
    @Override
    public void doControlLinkerMic(List<Object> params) {
      boolean isMute = (Boolean) params.get(0);

      LogUtils.i("StateChartObserver.doControlLinkerMic(mute=" + isMute + ")");

      // 调用SDK对应的api：
      for (PeerItem rtcPeerItem : mapRtcPeerItems.values()) {
        if (rtcPeerItem == null || rtcPeerItem.getInstance() == null) {
          continue;
        }

        if (isMute) {
          rtcPeerItem.getInstance().muteRemoteAudio();
        } else {
          rtcPeerItem.getInstance().unmuteRemoteAudio();
        }
      }
    }

    /**
     * Stores the flag even when there is no room, so setCurrentRoom can apply it to the next room.
     * When a room exists, the change takes effect at once.
     */
    @Override
    public void doEnableMultiPath(List<Object> params) {
      if (params.size() == 0 || !(params.get(0) instanceof Boolean)) {
        return;
      }

      boolean enable = (boolean) params.get(0);
      mMultiPathEnable = enable;

      if (currentRoom != null) {
        currentRoom.enableMultiPath(enable);
      }
    }

    @Override
    public void doErrorState(LivePublisherStateChart.Action action, List<Object> params, String errorDetail) {
    }

    /**
     * Stops the periodic status query and the delayed error check before leaving. leave(true) is
     * called only when a room exists.
     */
    @Override
    public void doHangup(List<Object> params) {
      LogUtils.i("StateChartObserver.doHangup");

      // 停止混流状态查询
      stopStreamLiveQuery();

      if (currentRoom != null) { // 有房间时调用
        currentRoom.leave(true);
      }
    }

    /**
     * Joins the room stored by doApplySuccess. The outcome comes back through the room observer as
     * JOIN_SUCCESS or JOIN_FAILED.
     */
    @Override
    public void doJoin(List<Object> params) {
      LogUtils.i("StateChartObserver.doJoin");

      // 调用SDK对应的api：
      currentRoom.join(null, null);
    }

    /**
     * A failed join is reported with the same error as a failed audio push, JOIN_ROOM_AUDIO.
     */
    @Override
    public void doJoinFailed(List<Object> params) {
      LogUtils.i("StateChartObserver.doJoinFailed:");

      notifyEnd(JDLivePublisherSdkApi.Error.JOIN_ROOM_AUDIO);
    }

    /**
     * The room is joined, so the audio push step starts.
     */
    @Override
    public void doJoinSuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doJoinSuccess");

      // 通知状态机处理：
      stateChart.Run(LivePublisherStateChart.Action.AUDIO_PUSH, null);
    }

    /**
     * Expects [StreamState] from onRoomStreamStateChange. STREAM_OK cancels any pending error
     * check and clears the error flag. STREAM_NO or STREAM_NEVER raise the flag and arm a
     * 10-second check that ends publishing if the flag is still set then. Nothing happens when
     * externalObserver is null.
     */
    @Override
    public void doLivePublishStatusChange(List<Object> params) {
      LogUtils.i("StateChartObserver.doLivePublishStatusChange");

      if (params.size() < 1 || !(params.get(0) instanceof StreamState)) {
        return;
      }

      StreamState status = (StreamState) params.get(0);
      if (externalObserver != null) {
        switch (status) {
          case STREAM_OK:
            stopDelayStreamErrorDeal();
            mPublishStatusManager.setPublishErrorStatus(false);
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_LIVE_STREAM_OK));
            break;
          case STREAM_NO:
          case STREAM_NEVER:
            // 降级情况下不涵高低网状态改变。
            if (stateChart.isDegradeCDN()) {
              return;
            }
            // Each NO or NEVER report restarts the 10-second window. A run of bad reports
            // therefore ends publishing 10 seconds after the last one, unless an OK report arrives
            // first.
            mPublishStatusManager.setPublishErrorStatus(true);
            startDelayStreamErrorDeal();
            break;
          default:
            break;
        }
      }
    }

    /**
     * Expects [String, Integer, Integer]. The second item is passed on as the bitrate argument,
     * and the third is the frame rate tested against FPS_LOW_THRESHOLD.
     */
    @Override
    public void doLocalMediaStats(List<Object> params) {
      if (params.size() < 3 || !(params.get(0) instanceof String) || !(params.get(1) instanceof Integer) || !(params.get(2) instanceof Integer)) {
        return;
      }

      String mediaType = (String) params.get(0);
      int bitrate = (int) params.get(1);
      final int fps = (int) params.get(2);

      if (externalObserver != null) {
        notifyMainThread(() -> externalObserver.onVideoFrameRate(mediaType, bitrate, fps));
      }

      // Counts consecutive reports below 13 fps. The fifth in a row raises MEDIA_VIDEO_FPS_LOW and
      // resets the count, and any report at 13 or more also resets it. Example: 12, 11, 14 goes
      // back to zero, while 12, 10, 9, 11, 12 fires on the fifth report.
      if (fps < FPS_LOW_THRESHOLD) {
        mCurFpsLowCounts++;

        if (externalObserver != null && mCurFpsLowCounts >= FPS_LOW_THRESHOLD_COUNTS) {
          mCurFpsLowCounts = 0;
          notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_VIDEO_FPS_LOW));
        }
      } else {
        mCurFpsLowCounts = 0;
      }
    }

    /**
     * Expects [sid, optional publish params]. Both dispose flags are cleared, so stopPublish and
     * realLogout wait for this session's teardown. A second item is kept in
     * lastLoginAndPublishParam and replayed as APPLY once login succeeds.
     */
    @Override
    public void doLogin(List<Object> params) {
      LogUtils.i("StateChartObserver.doLogin");
      isConferenceDispose.set(false);
      isLoginDispose.set(false);

      if (!(params.get(0) instanceof String)) {
        return;
      }
      String uin = (String) params.get(0);

      if (params.size() > 1) {
        try {
          lastLoginAndPublishParam = (List<Object>) params.get(1);
        } catch (Exception e) {
        }
      }
      // Makes realLogout call the SDK logout even when the state chart does not report a logged-in
      // state.
      isNeedCallLogout = true;

      mRtcClient.login(uin, "fakeToken");

      // Arms a 15-second timer on internalExecutor. doLoginSuccess cancels it; otherwise it
      // reports login failure and ends the session with CONNECT_SERVER.
      timeoutObserver.startCheckRegisterTimeout(); // 启动注册超时检测
    }

    /**
     * Expects [reason, text] from onLoginFailed. When the SDK gave a null reason, the first item
     * is null, fails the String check, and nothing is reported. Otherwise the login observer is
     * told and the session ends with CONNECT_SERVER.
     */
    @Override
    public void doLoginFailed(List<Object> params) {
      LogUtils.w("StateChartObserver.doLoginFailed");

      if (params.size() < 1) {
        return;
      }

      if (!(params.get(0) instanceof String)) {
        return;
      }

      isLoginSuccess = false;

      if (loginObserver != null) {
          notifyMainThread(() -> loginObserver.onLoginFailed());
      }

      notifyEnd(JDLivePublisherSdkApi.Error.CONNECT_SERVER);
    }

    /**
     * Cancels the register timeout, then replays any stored publish parameters as APPLY. The
     * parameters are cleared afterwards, so a later LOGIN_SUCCESS, such as one from
     * onLoginReconnected, does not apply for a room again.
     */
    @Override
    public void doLoginSuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doLoginSuccess");

      // 停止登录超时检测
      isLoginSuccess = true;
      timeoutObserver.stopCheckRegisterTimeout(true);

      if (loginObserver != null) {
          notifyMainThread(() -> loginObserver.onLoginSuccess());
      }

      if (lastLoginAndPublishParam != null) {
        stateChart.Run(LivePublisherStateChart.Action.APPLY, lastLoginAndPublishParam);
        lastLoginAndPublishParam = null;
      }
    }

    /**
     * Expects [Boolean mute]. controlMic uses it, and so does doBackground, which mutes local
     * audio while publishing in the background and unmutes it on return. Without a room nothing
     * changes.
     */
    @Override
    public void doMute(List<Object> params) {
      boolean isMute = (Boolean) params.get(0);

      LogUtils.i("StateChartObserver.doMute(mute=" + isMute + ")");

      if (currentRoom != null) {
        if (isMute) {
          currentRoom.muteAudio();
        } else {
          currentRoom.unmuteAudio();
        }
      }
    }

    /**
     * Expects [Error], as built by notifyEnd, and posts it to onPublishEnd on the main thread.
     */
    @Override
    public void doNotifyEnd(List<Object> params) {
      if (null == params || params.size() < 1 || !(params.get(0) instanceof JDLivePublisherSdkApi.Error)) {
        return;
      }

      JDLivePublisherSdkApi.Error error = (JDLivePublisherSdkApi.Error) params.get(0);
      LogUtils.i("StateChartObserver.doNotifyEnd: " + error);

      if (externalObserver != null) {
          notifyMainThread(() -> externalObserver.onPublishEnd(error));
      }
    }

    /**
     * Pauses local stats, stops the status query and any pending error check, and clears the error
     * flag, so a lost network is not later reported as a stream error. All of this is skipped when
     * externalObserver is null.
     */
    @Override
    public void doNotifyNetworkLost(List<Object> params) {
      LogUtils.i("StateChartObserver.doNotifyNetworkLost");

      if (externalObserver != null) {
        if (localPeer != null) {
          localPeer.enableStreamStats(false, (1000 * 1));
        }
        stopStreamLiveQuery();
        stopDelayStreamErrorDeal();
        mPublishStatusManager.setPublishErrorStatus(false);
        notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.NETWORK_LOST));
      }
    }

    /**
     * Resumes local stats reporting. The status query starts again only when
     * onReadyToSendVideoFrame fires.
     */
    @Override
    public void doNotifyNetworkRecover(List<Object> params) {
      LogUtils.i("StateChartObserver.doNotifyNetworkRecover");

      if (externalObserver != null) {
        if (localPeer != null) {
          localPeer.enableStreamStats(true, (1000 * 1));
        }
        notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.NETWORK_RECOVER));
      }
    }

      /**
       * Forwards the room's multipath request to the app on the main thread.
       */
      @Override
      public void doNotifyRequestOpenMultiPath(List<Object> params) {
          if (externalObserver != null) {
              notifyMainThread(() -> {
                  LogUtils.i("onRequestOpenMultiPath");
                  externalObserver.onRequestOpenMultiPath();
              });
          }
      }

      /**
       * Expects [peer id, PeerMicState, isSelf]. isSelf is TRUE from the local peer observer and
       * FALSE from remote ones. The app gets onStreamStateChange with false marking audio, and
       * true when the mic is OPEN.
       */
      @Override
      public void doPeerMicStateChange(List<Object> params) {
      LogUtils.i("StateChartObserver.doPeerMicStateChange");

      if (params.size() < 3 || !(params.get(0) instanceof String) || !(params.get(1) instanceof PeerMicState) || !(params.get(2) instanceof Boolean)) {
        return;
      }

      final String streamPeerId = (String) params.get(0);
      final PeerMicState micState = (PeerMicState) params.get(1);
      final boolean isSelf = (boolean) params.get(2);

      if (externalObserver != null) {
          notifyMainThread(() -> externalObserver.onStreamStateChange(false, micState == PeerMicState.OPEN, streamPeerId, isSelf));
      }
    }

    /**
     * Expects [peer id, PeerState]. When a stored remote peer becomes JOINED, it is subscribed to
     * audio and video and its view is announced. This covers peers that appendRemotePeer stored
     * before they had joined and therefore did not subscribe.
     */
    @Override
    public void doPeerStateChange(List<Object> params) {
      LogUtils.i("StateChartObserver.doPeerStateChange");

      if (params.size() < 2 || !(params.get(0) instanceof String) || !(params.get(1) instanceof PeerState)) {
        return;
      }

      String streamPeerId = (String) params.get(0);
      PeerState state = (PeerState) params.get(1);

      PeerItem rtcPeerItem = (PeerItem) mapRtcPeerItems.get(streamPeerId);
      if (rtcPeerItem != null && state == PeerState.JOINED) {
        Peer inner = rtcPeerItem.getInstance();
        inner.viewOn(MediaType.AUDIO);
        inner.viewOn(MediaType.VIDEO);

        RtcVideoView rtcVideoView = rtcPeerItem.getVideoView();
        if (externalObserver != null && rtcVideoView != null) {
            notifyMainThread(() -> externalObserver.onStreamAdd(rtcVideoView));
        }
      }
    }

    /**
     * Same as doPeerMicStateChange, but for video: the first argument to onStreamStateChange is
     * true, and the second is true when the video is OPEN.
     */
    @Override
    public void doPeerVideoStateChange(List<Object> params) {
      LogUtils.i("StateChartObserver.doPeerVideoStateChange");

      if (params.size() < 3 || !(params.get(0) instanceof String) || !(params.get(1) instanceof PeerVideoState) || !(params.get(2) instanceof Boolean)) {
        return;
      }

      final String streamPeerId = (String) params.get(0);
      final PeerVideoState videoState = (PeerVideoState) params.get(1);
      final boolean isSelf = (boolean) params.get(2);

      if (externalObserver != null) {
          notifyMainThread(() -> externalObserver.onStreamStateChange(true, videoState == PeerVideoState.OPEN, streamPeerId, isSelf));
      }
    }

    /**
     * Tells the app that signalling has recovered, then runs NETWORK_RECOVER so the state chart
     * leaves its lost state.
     */
    @Override
    public void doReLoginSuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doReLoginSuccess");

      if (externalObserver != null) {
          notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.NETWORK_SIGNAL_RECOVER));
      }

      // 通知状态机处理
      stateChart.Run(LivePublisherStateChart.Action.NETWORK_RECOVER, null);
    }

    @Override
    public void doReceiveInviting(List<Object> params) {
      LogUtils.i("StateChartObserver.doReceiveInviting");
    }

    @Override
    public void doReceiveInvitingInCalling(List<Object> params) {
      LogUtils.i("StateChartObserver.doReceiveInvitingInCalling");
    }

    @Override
    public void doReconnectSignal(List<Object> params) {
      LogUtils.i("StateChartObserver.doReconnectSignal");

      if (params != null && params.size() > 0 && params.get(0) instanceof JDLivePublisherSdkApi.NetWorkType) {
        JDLivePublisherSdkApi.NetWorkType networkState = (JDLivePublisherSdkApi.NetWorkType) params.get(0);
        networkState.ordinal();
      }

      stateChart.isNormal();
    }

    /**
     * Expects [peer id] from onRemovePeer. The map entry is removed on this thread. The removal
     * callback and dispose run later on the main thread, in that order, so the app can detach the
     * view before it is disposed. An unknown id does nothing.
     */
    @Override
    public void doRemovePeer(List<Object> params) {
      LogUtils.i("StateChartObserver.doRemovePeer");

      if (params.size() < 1 || !(params.get(0) instanceof String)) {
        return;
      }

      String streamPeerId = (String) params.get(0);
      PeerItem rtcPeerItem = (PeerItem) mapRtcPeerItems.get(streamPeerId);

      if (mapRtcPeerItems.get(streamPeerId) != null) {
        mapRtcPeerItems.remove(streamPeerId);

        RtcVideoView rtcVideoView = rtcPeerItem.getVideoView();
        notifyMainThread(() -> {
          if (externalObserver != null) {
            externalObserver.onStreamRemove(rtcVideoView);
          }
          rtcPeerItem.dispose();
        });
      }

      // 留给用户移除视图
    }

    /**
     * Expects [peer id, message, List of KeyValuePair]. The message is never null because
     * onReceiveNotify replaces null with an empty string. A failed cast is swallowed and nothing
     * is sent to the app.
     */
    @Override
    public void doRoomReceiveNotify(List<Object> params) {
      LogUtils.i("StateChartObserver.doRoomReceiveNotify");

      if (params.size() < 3 || !(params.get(0) instanceof String) || !(params.get(1) instanceof String)) {
        return;
      }

      try {
        String streamPeerId = (String) params.get(0);
        final String msg = (String) params.get(1);
        final List<KeyValuePair> cinfos = (List<KeyValuePair>) params.get(2);

        if (externalObserver != null) {
          notifyMainThread(() -> externalObserver.onReceiveNotify(msg, cinfos, streamPeerId));
        }
      } catch (Exception e) {

      }
    }

    /**
     * Expects [message, List of KeyValuePair], which sendNotify has already made null-free. With
     * no room the notify is dropped.
     */
    @Override
    public void doSendLinkerNotify(List<Object> params) {
      if (params.size() < 2 || !(params.get(0) instanceof String)) {
        return;
      }

      try {
        String msg = (String) params.get(0);
        List<KeyValuePair> cinfos = (List<KeyValuePair>) params.get(1);

        if (currentRoom != null) {
          currentRoom.sendNotify(msg, cinfos);
        }
      } catch (Exception e) {

      }
    }

    @Override
    public void doServerChangeBitrate(List<Object> params) {
    }

    /**
     * Maps each DegradeType to a media event. CDN degradation also stops the status query and its
     * error check, and doLivePublishStatusChange ignores bad stream states while CDN-degraded.
     */
    @Override
    public void doServerDegradePublish(List<Object> params) {
      if (null == params || params.size() < 1 || !(params.get(0) instanceof DegradeType)) {
        return;
      }

      DegradeType type = (DegradeType) params.get(0);
      if (externalObserver != null) {
        switch (type) {
          case DEGRADE_TYPE_CDN:
            stopStreamLiveQuery();
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_CDN_DEGRADE));
            break;
          case DEGRADE_TYPE_TCP:
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_TCP_DEGRADE));
            break;
          case DEGRADE_TYPE_GW_TCP:
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_TCP_GW_DEGRADE));
            break;
          case DEGRADE_TYPE_UDP:
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_UDP_DEGRADE));
            break;
          case DEGRADE_TYPE_H264:
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_H264_DEGRADE));
            break;
          case DEGRADE_TYPE_PROFILE:
            notifyMainThread(() -> externalObserver.onMediaEvent(JDLivePublisherSdkApi.MediaEvent.MEDIA_PROFILE));
            break;
          default:
            break;
        }
      }
    }

    /**
     * Expects [PeerStats, peer id]. Stats for localPeer go to onStatistics and to onBitrateLevel
     * with the score from calcNetQualityScore. Stats for any other id go to onPeerStatistics.
     * localPeer must be set, since its id is read.
     */
    @Override
    public void doServerMediaStatics(List<Object> params) {
      if (params.size() < 2 || !(params.get(0) instanceof PeerStats) || !(params.get(1) instanceof String)) {
        return;
      }

      PeerStats stats = (PeerStats) params.get(0);
      String peerId = (String) params.get(1);

      if (externalObserver != null) {
        int level = calcNetQualityScore(stats);
        if (TextUtils.equals(localPeer.id(), peerId)) {
          notifyMainThread(() -> externalObserver.onStatistics(stats));
          notifyMainThread(() -> externalObserver.onBitrateLevel(level));
        } else {
          notifyMainThread(() -> externalObserver.onPeerStatistics(stats, peerId));
        }
      }
    }

    @Override
    public void doSignalDisconnect(List<Object> params) {
      LogUtils.i("StateChartObserver.doSignalDisconnect");

      // 通知状态机处理
      stateChart.Run(LivePublisherStateChart.Action.NETWORK_LOST, null);
    }

    /**
     * Flips the stored camera facing before calling the SDK, so isFrontCamera() reports the camera
     * that was last requested.
     */
    @Override
    public void doSwitchCamera(List<Object> params) {
      LogUtils.i("StateChartObserver.doSwitchCamera(isFrontCamera=" + isFrontCamera + ")");

      // 调用SDK对应的api：
      isFrontCamera = !isFrontCamera;
      mRtcClient.switchToCamera(isFrontCamera);
    }

    /**
     * setPortrait changes currentPublishProfile itself, so the stored profile keeps the
     * orientation used for the push. A null room or profile throws and runs VIDEO_PUSH_FAILED.
     * Success arrives through onReadyToSendVideoFrame.
     */
    @Override
    public void doVideoPush(List<Object> params) {
      LogUtils.i("StateChartObserver.doVideoJoin");

      try {
        StreamProfile profile = currentPublishProfile;
        profile.setPortrait(currentPublishPortraitMode);
        currentRoom.unmuteVideo(new ArrayList<>(Arrays.asList(profile)));
      } catch (Exception e) {
        LogUtils.w("视频推流失败");
        stateChart.Run(LivePublisherStateChart.Action.VIDEO_PUSH_FAILED, null);
      }
      LogUtils.i("video join...");
    }

    @Override
    public void doVideoPushFailed(List<Object> params) {
      LogUtils.i("StateChartObserver.doVideoJoinFailed");

      notifyEnd(JDLivePublisherSdkApi.Error.JOIN_ROOM_VIDEO);
    }

    @Override
    public void doVideoPushSuccess(List<Object> params) {
      LogUtils.i("StateChartObserver.doVideoJoinSuccess");

      // 直接通知完成
      stateChart.Run(LivePublisherStateChart.Action.COMPLETE, null);
    }
  }

  /**
   * Holds at most one register-timeout task. Starting does nothing while a task is pending, so
   * repeated logins do not stack timers.
   */
  public class TimeoutObserver {
    /**
     * In seconds, since it is passed with TimeUnit.SECONDS.
     */
    public final long TIMEOUT_REGISTER = 15;

    public TaskRegisterTimeout taskRegisterTimeout = null;

    private TimeoutObserver() {
    }

    private void startCheckRegisterTimeout() {
      if (taskRegisterTimeout == null) {
        LogUtils.i(String.format(Locale.CHINESE, "start check register timeout(%ds)", TIMEOUT_REGISTER));

        taskRegisterTimeout = new TaskRegisterTimeout();
        // Scheduled on internalExecutor, so the timeout handler runs in turn with the state-chart
        // actions rather than beside them.
        ScheduledFuture future = internalExecutor.schedule(taskRegisterTimeout, TIMEOUT_REGISTER, TimeUnit.SECONDS);
        taskRegisterTimeout.setScheduledFuture(future);
      }
    }

    /**
     * Cancels without reporting; used when the conference is disposed.
     */
    private void stopAll() {
      if (taskRegisterTimeout != null) {
        taskRegisterTimeout.cancel();
        taskRegisterTimeout = null;
      }
    }

    /**
     * With isSuccess true the pending task is cancelled. The task passes false when it fires, so
     * only its reference is dropped.
     */
    private void stopCheckRegisterTimeout(boolean isSuccess) {
      if (taskRegisterTimeout != null) {
        if (isSuccess) {
          LogUtils.i(String.format(Locale.CHINESE, "register success in %ds", TIMEOUT_REGISTER));
          taskRegisterTimeout.cancel();
        }

        taskRegisterTimeout = null;
      }
    }

    /**
     * cancel(false) does not interrupt a task that is already running, and a future that is
     * already cancelled is left alone.
     */
    public class TaskBase {
      public ScheduledFuture scheduledFuture;

      private TaskBase() {
      }

      public void cancel() {
        if (scheduledFuture != null && scheduledFuture.isCancelled() == false) {
          scheduledFuture.cancel(false);
        }
      }

      public void setScheduledFuture(ScheduledFuture scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
      }
    }

    /**
     * Runs once on internalExecutor after TIMEOUT_REGISTER seconds. It clears its own reference
     * first, so a later login can arm a new timer.
     */
    public class TaskRegisterTimeout extends TaskBase implements Runnable {

      private TaskRegisterTimeout() {
      }

      private void onTimeout() {
        LogUtils.w(String.format(Locale.CHINESE, "register failed in %ds, ended", TIMEOUT_REGISTER));
          if (loginObserver != null) {
              notifyMainThread(() -> loginObserver.onLoginFailed());
          }

        notifyEnd(JDLivePublisherSdkApi.Error.CONNECT_SERVER);
      }

      @Override
      public void run() {
        stopCheckRegisterTimeout(false);
        onTimeout();
      }
    }
  }

  /**
   * Together with FPS_LOW_THRESHOLD and FPS_LOW_THRESHOLD_COUNTS: five reports in a row under 13
   * fps raise MEDIA_VIDEO_FPS_LOW.
   */
  public final int DELTA_FPS = 5;
  public final int FPS_LOW_THRESHOLD = 13;
  public final int FPS_LOW_THRESHOLD_COUNTS = DELTA_FPS;
  // 超时检测
  public final TimeoutObserver timeoutObserver = new TimeoutObserver();
  /**
   * Shared by every instance. initSdk creates it once, and uninitSdk or uninitInternal dispose it
   * and set it to null for all instances.
   */
  public static RtcClient mRtcClient = null;
  public static boolean isInit = false;
  public static Context context = null;
  /**
   * Set by initSdk. initBase writes it into the extension settings as fhdPerformanceFps, and only
   * when it is above zero.
   */
  public static int mPerformanceTestFps = 0;
  /**
   * Single worker thread. Public methods submit work here and wait, and SDK callbacks post here,
   * so two state-chart actions never run at once. A public method that waits on get() must not be
   * called from this thread itself.
   */
  public final ScheduledExecutorService internalExecutor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory("task-inner-executor"));
  // 连麦是否已经销毁
  public final AtomicBoolean isConferenceDispose = new AtomicBoolean(true);
  // 是否登录销毁
  public final AtomicBoolean isLoginDispose = new AtomicBoolean(true);
  // 混流状态查询间隔
  public final long LIVE_STREAM_QUERY_INTERNAL = 8 * 1000;
  public final int STREAM_ERROR_CNT = 2;
  public final LivePublisherObserver externalObserver;
  /**
   * Separate locks let audio and video frames be pushed at the same time. uninitInternal takes
   * both before it disposes the client.
   */
  public final Object syncAudioFrame = new Object();
  public final Object syncVideoFrame = new Object();
  // 保存Peer，key流id
  public final Map<String, PeerItem> mapRtcPeerItems = new HashMap<>(2);
  public final LivePublisherStateChart stateChart;
  public final Handler mainThreadHandler;
  public final String mAppVersion;
  public boolean isUserTracker;
  public PublishStatusManager mPublishStatusManager = null;
  public Peer localPeer;
  public RtcVideoView localVideoView;
  public Room currentRoom;
  public boolean isLoginSuccess = false;
  public String currentLivePublishUri = "";
  public String liveId = "";
  public boolean isReleased = false;
  public RtcClientContext mRtcClientContext;
  public LivePublisherConfigure pushConfigure;
  public boolean currentPublishPortraitMode = true;
  public StreamProfile currentPublishProfile = null;
  public boolean isPublishStarted = false;
  public boolean currentPreviewPortraitMode = true;
  public StreamProfile currentPreviewProfile = null;
  public boolean isPreviewStarted = false;
  // 重连信息
  public List<Object> lastLoginAndPublishParam = null;
  public String mVersionName;
  public int mVersionCode;
  public boolean isFrontCamera = true;
  public LoginObserver loginObserver;
  public boolean isNeedCallLogout = false;
  public boolean mMultiPathEnable;
  // 是否使用VR源推流
  public boolean mIsUseVRSource = false;
  // 是否使用H265模式
  public boolean mIsUseH265 = false;
  // 房间是否离线
  public boolean isMediaRoomOffline = false;
  /**
   * Consecutive low-frame-rate reports; see doLocalMediaStats.
   */
  public int mCurFpsLowCounts = 0;
  // 混流定时查询异常执行
  public ScheduledThreadPoolExecutor streamLiveQueryExecutor = null;
  /**
   * Each of the two executors gets its own new thread on every start and is shut down on stop. So
   * at most one query loop and one pending error check exist at a time.
   */
  public ScheduledThreadPoolExecutor delayStreamStatusErrorExecutor = null;

  /**
   * initSdk must have run first, because initBase initializes the shared static client. configure
   * must be non-null, because initBase reads its fields. The state chart is built before initBase,
   * so callbacks from the client find it already in place.
   */
  public LivePublisherBase(LivePublisherObserver observer, LivePublisherConfigure configure, String appVersion,
                           boolean isTracker) {
    externalObserver = observer;
    // 初始化主线程的回调创建器
    mainThreadHandler = new Handler(Looper.getMainLooper());
    // 设置状态机触发事件的回调
    stateChart = new LivePublisherStateChart(new StateChartObserver());
    pushConfigure = configure;

    if (pushConfigure != null) {
      mIsUseH265 = pushConfigure.isH265();
    }

    mAppVersion = appVersion;
    isUserTracker = isTracker;

    initBase();
  }

  /**
   * Fills an RtcClientContext from the configure object and hands it to the shared client, with
   * this object as both the client observer and the capture-video observer.
   */
  @SuppressLint("DefaultLocale")
  private void initBase() {
    if (mPublishStatusManager == null) {
      mPublishStatusManager = new PublishStatusManager();
      mRtcClientContext = new RtcClientContext();
      initVersion(); // 初始化版本号，请务必在调用该函数之前先设置版本号
      mRtcClientContext.setApplicationVersion(String.format("livesdk-%s", mVersionName));

      // 不使用tracker时指定服务器地址
      if (!isUserTracker && !TextUtils.isEmpty(pushConfigure.getIp()) && !TextUtils.isEmpty(pushConfigure.getPort())) {
        // A fixed server is set only when the tracker is off and both ip and port are given. A
        // port that is not a number throws before any of the three settings is made, so the
        // context keeps its defaults.
        try {
          int port = Integer.parseInt(pushConfigure.getPort());
          mRtcClientContext.setServerHost(pushConfigure.getIp());
          mRtcClientContext.setServerPort(port);
          mRtcClientContext.setServerType(pushConfigure.isTls() ? "tls" : "tcp");
        } catch (Exception e) {
        }
      }

      // 设置AppID
      mRtcClientContext.setAppId(pushConfigure.getApp());

      // 设置编码模式
      mRtcClientContext.setVideoCodecType(mIsUseH265 ? AVCodecType.VIDEO_H265 : AVCodecType.VIDEO_H264);

      // presetUserPin carries the pin_userPin sid, while presetUserPinWithoutLiveId carries the
      // bare user pin.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("enableLivePushModel", true);
        jsonObject.put("presetUserPin", MakeSidInternal(pushConfigure.getPin(), pushConfigure.getUserPin()));
        jsonObject.put("presetUserPinWithoutLiveId", pushConfigure.getUserPin());

        if (mPerformanceTestFps > 0) {
          jsonObject.put("fhdPerformanceFps", mPerformanceTestFps);
        }
      } catch (JSONException e) {
      }

      if (jsonObject.length() > 0) {
        mRtcClientContext.setExtensionSettings(jsonObject.toString());
      }

      mRtcClientContext.setProcessFrameDelayNumber(pushConfigure.getProcessFrameDelayNumber());

      mRtcClient.initialize(mRtcClientContext, this);
      mRtcClient.setCaptureVideoObserver(this);
      isInit = true;
      LogUtils.runDelayTask();
      LogUtils.i("initBase:Current SDK Version Code is:  " + mVersionName);
      LogUtils.i("initBase:Current SDK Version Name is:  " + mVersionCode);
    }
  }

  /**
   * sid规则调整成pin_userPin
   *
   * @param pin     pin
   * @param userPin 用户标识
   * @return pin_userPin 形式的sid
   */
  public static String MakeSid(String pin, String userPin) {
    LogUtils.i("call function: LivePublisherBase.MakeSid pin:" + pin + " userPin:" + userPin);
    return MakeSidInternal(pin, userPin);
  }

  /**
   * Joins pin and userPin with "_". ("a", "b") gives "a_b"; an empty or null userPin gives "a_"; a
   * null pin becomes the text "null" through string concatenation.
   */
  public static String MakeSidInternal(String pin, String userPin) {
    LogUtils.i("call function: LivePublisherBase.MakeSidInternal pin:" + pin + " userPin:" + userPin);

    if (TextUtils.isEmpty(userPin)) {
      return pin + "_";
    }
    return pin + "_" + userPin;
  }

  /**
   * Stores the context and creates the shared client only if none exists, so repeated calls keep
   * the first client. fpsTest is overwritten on every call.
   */
  public static void initSdk(Context context, int fpsTest) {
    LogUtils.i("call function: LivePublisherBase.initSdk");

    LivePublisherBase.context = context;

    if (mRtcClient == null) {
      mRtcClient = RtcClient.createClient(context, false);
      LogUtils.i("create client: " + mRtcClient);
    }

    mPerformanceTestFps = fpsTest;

    LogUtils.i("return function: LivePublisherBase.initSdk");
  }

  public static RtcClient getRtcClient() {
    return mRtcClient;
  }

  public static boolean isInit() {
    return isInit;
  }

  /**
   * Disposes the shared client for every instance; any instance that still holds a session sees
   * mRtcClient as null afterwards.
   */
  public static void uninitSdk() {
    LogUtils.i("call function: LivePublisherBase.uninitSdk");

    context = null;
    if (mRtcClient != null) {
      LogUtils.i("destory client: " + mRtcClient);
      mRtcClient.dispose();
      mRtcClient = null;
    }

    LogUtils.i("return function: LivePublisherBase.uninitSdk");
  }

  /**
   * Read through internalExecutor, so the value matches the last write made by setUseH265. If the
   * submit fails, false is returned.
   */
  public boolean IsUseH265() {
    LogUtils.i("call function: LivePublisherBase.IsUseH265");
    boolean isUse = false;
    try {
      isUse = (boolean) (internalExecutor.submit(() -> mIsUseH265).get());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    LogUtils.i("return function: LivePublisherBase.IsUseH265:" + isUse);
    return isUse;
  }

    /**
     * Same pattern as IsUseH265, for the tracker flag; returns false on failure.
     */
    public boolean IsUseTracker() {
        LogUtils.i("call function: LivePublisherBase.IsUseTracker");
        boolean isTracker = false;
        try {
            isTracker = (boolean) (internalExecutor.submit(() -> isUserTracker).get());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtils.i("return function: LivePublisherBase.IsUseTracker:" + isTracker);
        return isTracker;
    }

    /**
   * 打开或关闭灯光
   */
  public void controlLight(final boolean isOpen) {
    // Packs [on] for CONTROL_LIGHT and blocks until the action has run. Exceptions from the task
    // are printed, not rethrown.
    LogUtils.i("call function: LivePublisherBase.controlLight");

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Boolean.valueOf(isOpen));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.CONTROL_LIGHT, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.controlLight");
  }

  /**
   * 控制麦克风
   */
  public void controlMic(final boolean isMute) {
    // Packs [mute] for MUTE. doMute needs a room, so before the join this call has no effect.
    LogUtils.i("call function: LivePublisherBase.controlMic: " + isMute);

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Boolean.valueOf(isMute));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.MUTE, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.controlMic");
  }

  /**
   * 创建本地画面
   *
   * @return
   */
  public RtcVideoView createLocalVideoView() {
    // Runs on the caller's thread, not on internalExecutor. Any previous local view is disposed
    // before a new one is registered with the client, with mirroring disabled. Returns null when
    // there is no client.
    RtcVideoView rtcVideoView = null;
    if (mRtcClient != null) {
      if (localVideoView != null) {
        localVideoView.dispose();
      }
      rtcVideoView = mRtcClient.createVideoView();
      localVideoView = rtcVideoView;
      mRtcClient.setLocalVideoView(localVideoView);
      localVideoView.setMirrorMode(RtcVideoView.MirrorMode.MIRROR_MODE_DISABLE);
    }

    return rtcVideoView;
  }

  /**
   * 创建远端画面
   *
   * @return
   */
  public RtcVideoView createRemoteVideoView() {
    // Only creates a view; unlike appendRemotePeer, it binds nothing to a peer.
    RtcVideoView rtcVideoView = null;
    if (mRtcClient != null) {
      rtcVideoView = mRtcClient.createVideoView();
    }
    return rtcVideoView;
  }

  /**
   * @param isBackground true 后台 false 前台
   */
  public void doBackground(final boolean isBackground) {
    // Blocks until capture has been restarted or stopped on internalExecutor. When neither preview
    // nor publish is active, nothing changes.
    LogUtils.i("call function: LivePublisherBase.doBackground");

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // Both branches restart capture with the matching profile and reapply the matching
          // orientation.
          StreamProfile profile = currentPreviewProfile;
          // In the foreground, capture restarts with the preview profile when previewing,
          // otherwise with the publish profile, and publishing also unmutes local audio through
          // MUTE.
          if (!isBackground) {
            if (isPreviewStarted) {
              profile.setPortrait(currentPreviewPortraitMode);
              mRtcClient.startPreview(new ArrayList<>(Arrays.asList(profile)));
            } else if (isPublishStarted) {
              profile = currentPublishProfile;
              profile.setPortrait(currentPublishPortraitMode);
              mRtcClient.startPreview(new ArrayList<>(Arrays.asList(profile)));

              // 通知状态机内部运行流程
              final List<Object> params = new ArrayList<>();
              params.add(Boolean.FALSE);
              stateChart.Run(LivePublisherStateChart.Action.MUTE, params);
            }
          } else {
            // In the background, capture stops, and while publishing local audio is also muted
            // through MUTE.
            if (isPreviewStarted) {
              mRtcClient.stopPreview();
            } else if (isPublishStarted) {
              mRtcClient.stopPreview();
              // 通知状态机内部运行流程
              final List<Object> params = new ArrayList<>();
              params.add(Boolean.TRUE);
              stateChart.Run(LivePublisherStateChart.Action.MUTE, params);
            }
          }
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.doBackground");
  }

  /**
   * Packs [enable] for ENABLE_MULTIPATH. doEnableMultiPath stores it, so it also applies to rooms
   * created later.
   */
  public void enableMultiPath(final boolean isEnable) {
    LogUtils.i("call function: LivePublisherBase.enableMultiPath: " + isEnable);

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Boolean.valueOf(isEnable));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.ENABLE_MULTIPATH, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.enableMultiPath");
  }

  /**
   * Returns the SDK profile whose name is DEFAULT, or null when that profile is missing or the
   * lookup fails.
   */
  public StreamProfile getDefaultFHDMaxProfile() {
    StreamProfile streamProfile = null;
    try {
      streamProfile = (StreamProfile) (internalExecutor.submit(() -> getSpecProfile(PROFILE.DEFAULT.name())).get());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return streamProfile;
  }

  /**
   * The preview orientation takes precedence over the publish orientation, and an idle session
   * reports portrait. false is returned only when the submit fails.
   */
  public boolean getPortraitMode() {
    boolean isPortrait = false;
    // 当前是否为空闲状态，如果空闲赋值为默认状态
    try {
      isPortrait = (boolean) (internalExecutor.submit(new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
          if (isPreviewStarted) {
            return currentPreviewPortraitMode;
          } else if (isPublishStarted) {
            return currentPublishPortraitMode;
          } else {
            return true;
          }
        }
      }).get());
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return isPortrait;
  }

  /**
   * 获取SDK支持的分辨率帧率
   */
  public List<StreamProfile> getProfile() {
    // Starts as an empty list, which is returned unchanged if the SDK call throws, for example
    // when there is no client.
    List<StreamProfile> profiles = new ArrayList<>();
    try {
      profiles = (List<StreamProfile>) (internalExecutor.submit(() -> mRtcClient.getSdkSupportStreamProfiles()).get());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return profiles;
  }

  /**
   * 获取SDK版本号
   *
   * @return
   */
  public String getSdkVersion() {
    // Produces "livesdk_v.<mVersionName>(internal:<SDK version>)", with "unknown" in place of the
    // SDK version when there is no client.
    LogUtils.i("call function: LivePublisherBase.getSdkVersion");

    String sdkVersion = "";
    try {
      sdkVersion = (String) (internalExecutor.submit(() -> {
        if (mRtcClient != null) {
          return "livesdk_v." + mVersionName + "(internal:" + mRtcClient.getVersion(true) + ")";
        } else {
          return "livesdk_v." + mVersionName + "(internal:" + "unknown" + ")";
        }
      }).get());
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.getSdkVersion:" + sdkVersion);
    return sdkVersion;
  }

  /**
   * 全局指示是否在使用前置摄像头
   *
   * @return
   */
  public boolean isFrontCamera() {
    LogUtils.i("call function: LivePublisherBase.isFrontCamera");

    // Reports the last requested camera: set by startPreview or doApply, and flipped by
    // doSwitchCamera.
    Boolean isF = false;
    try {
      isF = (boolean) (internalExecutor.submit(() -> isFrontCamera).get());
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.isFrontCamera:" + isF);
    return isF;
  }

  /**
   * Read on internalExecutor, like the other flags; returns false when the submit fails.
   */
  public boolean isVRSource() {
    try {
      boolean isVR = (boolean) (internalExecutor.submit(() -> this.mIsUseVRSource).get());
      return isVR;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 登录api
   */
  public void login(final LivePublisherConfigure configure, final LoginObserver observer) {
    // Builds the sid from the configure pin pair and runs LOGIN with no publish params, so a
    // successful login stops at doLoginSuccess without applying for a room. The observer is stored
    // on internalExecutor before the action runs, so the login callbacks find it.
    LogUtils.i("call function: LivePublisherBase.login");

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(MakeSidInternal(configure.getPin(), configure.getUserPin()));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          loginObserver = observer;

          // 通知状态机内部启动流程
          stateChart.Run(LivePublisherStateChart.Action.LOGIN, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.login");
  }

  /**
   * 连麦API
   *
   * @param configure
   * @param uri
   * @param defaultProfile
   */

  public void loginAndPublish(LivePublisherConfigure configure, final String uri, final StreamProfile defaultProfile, final boolean isPortrait, final boolean isFrontCamera, RtcVideoView pushView, final boolean degrade) {
    // Nests the five publish items inside the login params; doLogin keeps them, and doLoginSuccess
    // replays them as APPLY. An empty uri does nothing. With degrade true, only the error status
    // is cleared and no login starts.
    LogUtils.i("call function: LivePublisherBase.loginAndPublish");

    if (!TextUtils.isEmpty(uri)) {
      // 透传的参数
      final List<Object> params = new ArrayList<>();
      params.add(uri);
      params.add(defaultProfile);
      params.add(Boolean.valueOf(isPortrait));
      params.add(Boolean.valueOf(isFrontCamera));
      params.add(pushView);


      final List<Object> paramsLogin = new ArrayList<>();
      paramsLogin.add(MakeSidInternal(configure.getPin(), configure.getUserPin()));
      paramsLogin.add(params);

      try {
        internalExecutor.submit(new Runnable() {
          @Override
          public void run() {
            mPublishStatusManager.setPublishErrorStatus(false);

            if (!degrade) {
              stateChart.Run(LivePublisherStateChart.Action.LOGIN, paramsLogin);
            }
          }
        }).get();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    LogUtils.i("return function: LivePublisherBase.loginAndPublish");
  }

  /**
   * Stops any conference first and then logs out, blocking until both have finished.
   */
  public void logout() {
    LogUtils.i("call function: LivePublisherBase.logout");
    logoutInternal();
    LogUtils.i("return function: LivePublisherBase.logout");
  }

  /**
   * @see RtcClient#setCaptureVideoProcessor
   */
  public void setCaptureVideoProcessor(VideoProcessor processor) {
    // Hands the processor to the shared client on internalExecutor, and does nothing when there is
    // no client.
    try {
      internalExecutor.submit(() -> {
        if (mRtcClient != null) {
          mRtcClient.setCaptureVideoProcessor(processor);
        }
      }).get();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setMirror(boolean mirror) {
    try {
      internalExecutor.submit(() -> {
        this.mRtcClient.setMirror(mirror);
      }).get();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Changes only the field. initBase has already fixed the codec in the client context, so only
   * IsUseH265 reads the new value.
   */
  public void setUseH265(boolean useH265) {
    LogUtils.i("call function: LivePublisherBase.setUseH265: " + useH265);

    try {
      internalExecutor.submit(() -> {
        mIsUseH265 = useH265;
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.setUseH265");
  }

    /**
     * Changes only the field. initBase has already read it when setting up the server, so only
     * IsUseTracker reads the new value.
     */
    public void setUseTracker(final boolean isUseTracker) {
        LogUtils.i("call function: LivePublisherBase.setUseTracker :" + isUseTracker);

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    isUserTracker = isUseTracker;
                }
            }).get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtils.i("return function: LivePublisherBase.setUseTracker");
    }

    /**
     * startPreview and doApply read it when they pick the profile, so it must be set before those
     * calls to take effect.
     */
    public void setUseVRSource(boolean isVR) {
    try {
      internalExecutor.submit(() -> {
        mIsUseVRSource = isVR;
      }).get();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Ignored unless both preview and publish are off. The profile is looked up by name in the SDK's
   * list, so the SDK's own object with that name replaces the caller's, with DEFAULT as the
   * fallback. The VR source forces HD_1 and switches to external video and audio sources.
   */
  public void startPreview(StreamProfile defaultProfile, boolean isPortrait, boolean isFrontCamera, RtcVideoView previewView) {
    LogUtils.i("call function: LivePublisherBase.startPreview"); // 打印设备的信息
    getSystemInfo();

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 当前是否为空闲状态，如果空闲才允许开始预览，否则不允许
          if (!isPreviewStarted && !isPublishStarted) {
            StreamProfile profile = null;
            if (mIsUseVRSource) { // vr 特定分辨率
              profile = getSpecProfile(PROFILE.HD_1.name());
            } else {
              if (defaultProfile != null) {
                profile = getSpecProfile(defaultProfile.getName());
              }

              if (profile == null) {
                profile = getSpecProfile(PROFILE.DEFAULT.name());
              }
            }

            currentPreviewPortraitMode = isPortrait;
            isPreviewStarted = true;
            LivePublisherBase.this.isFrontCamera = isFrontCamera;

            if (mIsUseVRSource) {
              mRtcClient.setExternalVideoSource(true, true);
              mRtcClient.setExternalAudioSource(true, 16 * 1000, 1);
            }

            // The orientation is written into the profile, and the landscape flag is its inverse.
            // The profile is kept so that doBackground can restart the same capture.
            profile.setPortrait(isPortrait);
            currentPreviewProfile = profile;
            mRtcClient.setLandscapeMode(!isPortrait);
            mRtcClient.startPreview(new ArrayList<>(Arrays.asList(profile)));
          }
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.startPreview");
  }

  /**
   * 推流API
   *
   * @param uri
   * @param defaultProfile
   */
  public void startPublish(final String uri, final StreamProfile defaultProfile, final boolean isPortrait, final boolean isFrontCamera, RtcVideoView disPlayView, final boolean degrade) {
    // Runs APPLY with the same five items as loginAndPublish, but without logging in first. An
    // empty uri or degrade true starts nothing.
    LogUtils.i("call function: LivePublisherBase.startPublish");

    // 打印设备的信息
    getSystemInfo();

    if (!TextUtils.isEmpty(uri)) {
      // 透传的参数
      final List<Object> params = new ArrayList<>();
      params.add(uri);
      params.add(defaultProfile);
      params.add(Boolean.valueOf(isPortrait));
      params.add(Boolean.valueOf(isFrontCamera));
      params.add(disPlayView);

      try {
        internalExecutor.submit(new Runnable() {
          @Override
          public void run() {
            if (!degrade) {
              stateChart.Run(LivePublisherStateChart.Action.APPLY, params);
            }
          }
        }).get();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    LogUtils.i("return function: LivePublisherBase.startPublish");
  }

  public void stopPreview() {
    LogUtils.i("call function: LivePublisherBase.stopPreview");
    stopPreviewInternal();
    LogUtils.i("return function: LivePublisherBase.stopPreview");
  }

  /**
   * Waits on internalExecutor for internalStopPreview, which leaves capture on while publishing
   * without a preview.
   */
  private void stopPreviewInternal() {
    LogUtils.i("call function: LivePublisherBase.stopPreviewInternal");

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          internalStopPreview();
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.stopPreviewInternal");
  }

  /**
   * Runs SWITCH_CAMERA and blocks until doSwitchCamera has flipped the facing.
   */
  public void switchCamera() {
    LogUtils.i("call function: LivePublisherBase.switchCamera");

    // 通知状态机内部运行流程
    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          stateChart.Run(LivePublisherStateChart.Action.SWITCH_CAMERA, null);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.switchCamera");
  }

  /**
   * Registers each remote peer id once. Its observer turns mic, state, stats and video events into
   * actions on internalExecutor with isSelf FALSE, and stats are enabled. A peer that has already
   * JOINED is subscribed and announced at once; the others wait for doPeerStateChange.
   */
  private void appendRemotePeer(Peer peer, PeerState inviterLevel) {
    // 远端已离开时仅打印警告
    if (peer.getState() == PeerState.LEAVED) {
      LogUtils.w(String.format("remote peer[%s] conference state is out, no need to notify new stream", peer.id()));
    }

    PeerItem inner = mapRtcPeerItems.get(peer.id());
    if (inner == null) {
      // peer监听器
      peer.setObserver(new PeerObserver() {
        public final String peerId = peer.id();

        @Override
        public void onDsStateChange(PeerDsState peerDsState) {
          LogUtils.i(String.format("[%s] peer@event@onDsStateChange peerDsState[%s]", peerId, peerDsState));
        }

        @Override
        public void onMicStateChange(PeerMicState micState) {
          LogUtils.i(String.format("[%s] peer@event@onMicStateChange peerMicState[%s]", peerId, micState));

          List<Object> params = new ArrayList<>();
          params.add(peerId);
          params.add(micState);
          params.add(Boolean.FALSE);
          // 通知状态机内部运行流程
          internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_MIC_STATE_CHANGE, params));
        }

        @Override
        public void onStateChange(PeerState peerState) {
          LogUtils.i(String.format("[%s] peer@event@onStateChange peerState[%s]", peerId, peerState));

          List<Object> params = new ArrayList<>();
          params.add(peerId);
          params.add(peerState);
          // 通知状态机内部运行流程
          internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_STATE_CHANGE, params));
        }

        @Override
        public void onStreamStats(PeerStats peerStats) {
          List<Object> params = new ArrayList<>();
          params.add(peerStats);
          params.add(peerId);
          // 通知状态机内部运行流程
          internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.SERVER_MEDIA_EVENT, params));
        }

        @Override
        public void onVideoStateChange(PeerVideoState peerVideoState) {
          LogUtils.i(String.format("[%s] peer@event@onVideoStateChange peerVideoState[%s]", peerId, peerVideoState));

          List<Object> params = new ArrayList<>();
          params.add(peerId);
          params.add(peerVideoState);
          params.add(Boolean.FALSE);
          // 通知状态机内部运行流程
          internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_VIDEO_STATE_CHANGE, params));
        }
      });

      peer.enableStreamStats(true, 1000 * 2);

      if (inviterLevel == PeerState.JOINED) {
        peer.viewOn(MediaType.AUDIO);
        peer.viewOn(MediaType.VIDEO);
      }

      // 保存远端流. The view is made on the main thread, but the map is written only on
      // internalExecutor, the thread that reads it.
      notifyMainThread(() -> {
        RtcVideoView rtcVideoView = mRtcClient.createVideoView();
        internalExecutor.execute(() -> mapRtcPeerItems.put(peer.id(), new PeerItem(peer, rtcVideoView)));

        // 通知业务层
        if (externalObserver != null && inviterLevel == PeerState.JOINED) {
          // Only JOINED peers are announced here. For the others, doPeerStateChange announces the
          // same view once they join.
          externalObserver.onStreamAdd(rtcVideoView);
        }
      });
    }
  }

  /**
   * Takes the lower of the audio and video upload scores. 10 is EXCELLENT, 8 or 9 is GOOD, and
   * anything else is POOR. Example: audio 10 and video 8 give min 8, so GOOD.
   */
  private int calcNetQualityScore(PeerStats stats) {
    int score = Math.min(stats.getAudio().getUploadScore(), stats.getVideo().getUploadScore());

    if (score == 10) {
      return NetQualityScore.EXCELLENT.getValue();
    } else if (score >= 8 && score <= 9) {
      return NetQualityScore.GOOD.getValue();
    } else {
      return NetQualityScore.POOR.getValue();
    }
  }

  /**
   * Disposes every stored item and empties the map. Called from doApply and doConferenceDispose on
   * internalExecutor, the thread that reads and writes the map.
   */
  private void clearPeers() {
    for (PeerItem rtcPeerItem : mapRtcPeerItems.values()) {
      rtcPeerItem.dispose();
    }
    mapRtcPeerItems.clear();
  }

  private File[] getExternalFilesDirs(Context context, String dataType) {
    return context.getExternalFilesDirs(dataType);
  }

  /**
   * Searches the SDK's list for an exact name match. Returns null when there is no client, the
   * list is empty, or no name matches.
   */
  private StreamProfile getSpecProfile(String specProfile) {
    if (mRtcClient == null) {
      return null;
    }

    StreamProfile profile = null;
    List<StreamProfile> profiles = mRtcClient.getSdkSupportStreamProfiles();
    if (profiles.size() == 0) {
      return profile;
    }

    for (StreamProfile tmp : profiles) {
      if (TextUtils.equals(tmp.getName(), specProfile)) {
        profile = tmp;
        break;
      }
    }

    return profile;
  }

  /**
   * Logs the brand, model and system version joined with "@".
   */
  private void getSystemInfo() {
    final String brand = SystemUtils.getDeviceBrand();
    final String model = SystemUtils.getSystemModel();
    final String version = SystemUtils.getSystemVersion();

    LogUtils.i("device info: " + brand + "@" + model + "@" + version);
  }

  // 将assets中的配置文件复制到指定路径
  private void initAiAudioConfigFile(String assetName, String targetPath) {
    // Copies the asset to targetPath in reads of up to 1024 bytes. An IOException is logged and
    // the copy stops.
    try {
      InputStream inputStream = context.getResources().getAssets().open(assetName);
      File targetFile = new File(targetPath);
      FileOutputStream outputStream = new FileOutputStream(targetFile);
      byte[] buffer = new byte[1024];
      int size = 0;
      while (true) {
        int read = inputStream.read(buffer);
        if (read == -1) {
          break;
        }
        size += 1024;
        outputStream.write(buffer, 0, read);
      }
      outputStream.close();
      inputStream.close();
      LogUtils.i(assetName + " size: " + size);
    } catch (IOException e) {
      LogUtils.i("Ai file error: " + e);
      e.printStackTrace();
    }
  }

  /**
   * Packs [type] for RECONNECT and blocks until the action has run.
   */
  public void reconnectNetwork(final JDLivePublisherSdkApi.NetWorkType type) {
    LogUtils.i("call function: LivePublisherBase.reconnectNetwork");

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(type);

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.RECONNECT, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.ReconnectSignal");
  }

  /**
   * Tears down in order: hang up and log out, stop the preview, dispose the client on
   * internalExecutor, then shut the executor down. After this, a public method that submits work
   * gets a rejected submit, prints it and returns its default.
   */
  public void release() {
    LogUtils.i("call function: LivePublisherBase.release");
    logoutInternal();
    stopPreviewInternal();
    // 同步释放
    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          uninitInternal();
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    internalExecutor.shutdown();

    LogUtils.i("return function: LivePublisherBase.release");
  }

  /**
   * Submitted without waiting, so it returns at once. The report carries the room id while a room
   * exists.
   */
  public void reportUiOperation(String key, String value) {
    try {
      internalExecutor.submit(() -> {
        if (mRtcClient == null) {
          return;
        }

        if (currentRoom != null) {
          mRtcClient.clientReportWithRoomId(ReportType.REPORT_UI_OPERATION, currentRoom.id(), key, value);
        } else {
          mRtcClient.clientReport(ReportType.REPORT_UI_OPERATION, key, value);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 请求控制连麦画面
   *
   * @param isClose 是否关闭视图
   */
  public void requestControlLinkerCamera(final boolean isClose) {
    // Packs [close] for CONTROL_LINKER_CAMERA, which applies to all remote peers at once.
    LogUtils.i("call function: LivePublisherBase.requestControlLinkerCamera(close=" + isClose + ")");

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Boolean.valueOf(isClose));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.CONTROL_LINKER_CAMERA, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.requestControlLinkerMic");
  }

  /**
   * 请求控制连麦声音
   *
   * @param isMute 是否静音
   */
  public void requestControlLinkerMic(final boolean isMute) {
    // Packs [mute] for CONTROL_LINKER_MIC, which applies to all remote peers at once.
    LogUtils.i("call function: LivePublisherBase.requestControlLinkerMic(mute=" + isMute + ")");

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Boolean.valueOf(isMute));

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.CONTROL_LINKER_MIC, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.requestControlLinkerMic");
  }

  /**
   * A null content becomes an empty string, and a null cinfos becomes an empty list, before
   * SEND_LINKER_NOTIFY runs.
   */
  public void sendNotify(String content, List<KeyValuePair> cinfos) {
    LogUtils.i("call function: LivePublisherBase.sendNotify: " + "content=" + content + ", cinfos=" + cinfos);

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(content == null ? "" : content);
    params.add(cinfos == null ? new ArrayList<KeyValuePair>() : cinfos);

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          // 通知状态机内部运行流程
          stateChart.Run(LivePublisherStateChart.Action.SEND_LINKER_NOTIFY, params);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.sendNotify");
  }

  /**
   * Runs on the caller's thread. The lock holds it back while uninitInternal disposes the client,
   * and after that isReleased makes it return false. Frames are refused while neither preview nor
   * publish is active.
   */
  public boolean pushAudioFrame(RtcAudioFrame frame) {
    synchronized (syncAudioFrame) {
      if ((isPreviewStarted || isPublishStarted) && (!this.isReleased && this.mRtcClient != null)) {
        return mRtcClient.pushAudioFrame(frame);
      }
    }
    return false;
  }

  /**
   * Same rules as pushAudioFrame, under the video lock.
   */
  public boolean pushVideoFrame(RtcVideoFrame frame) {
    synchronized (syncVideoFrame) {
      if ((isPreviewStarted || isPublishStarted) && (!this.isReleased && this.mRtcClient != null)) {
        return mRtcClient.pushVideoFrame(frame);
      }
    }
    return false;
  }

  /**
   * Logs the SDK out when the state chart reports a login or a login was requested, then restarts
   * the state chart. It then spins on the caller's thread until onLogout sets isLoginDispose. If
   * there has been no login since the last logout, the flag is already true and it returns at
   * once.
   */
  private void realLogout() {
    LogUtils.i("call function: LivePublisherBase.realLogout");

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          if (stateChart.isLogin() || isNeedCallLogout) {
            mRtcClient.logout();
          }

          // 注销一定是在销毁会议之后调用
          isNeedCallLogout = false;
          stateChart.ReStart(false);
          isLoginSuccess = false;
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    while (isLoginDispose.get() == false) {
      Thread.yield();
    }

    LogUtils.i("return function: LivePublisherBase.realLogout");
  }

  /**
   * Fixed version name and code, used by initBase and getSdkVersion.
   */
  private void initVersion() {
    mVersionName = "2.1.7-359-607baaf";
    mVersionCode = 217;
  }

  /**
   * isReleased makes this run once per instance. Both frame locks are held while the client is
   * disposed, so no frame push is inside the client at that moment.
   */
  private void uninitInternal() {
    if (isReleased) {
      return;
    }

    isReleased = true;
    if (null != localVideoView) {
      localVideoView.dispose();
    }

    synchronized (syncAudioFrame) {
      synchronized (syncVideoFrame) {
        if (mRtcClient != null) {
          mRtcClient.dispose();
          mRtcClient = null;
        }
      }
    }

    // Clears the shared init flag and drops this instance's references; the shared client is
    // already gone for every instance.
    isInit = false;
    LogUtils.i("uninitInternal begin");
    mPublishStatusManager = null;
    localPeer = null;
    localVideoView = null;
    pushConfigure = null;
  }

  private void logoutInternal() {
    LogUtils.i("call function: LivePublisherBase.logoutInternal");

    stopPublish(); // 先销毁连麦回话
    realLogout(); // 再注销登录

    LogUtils.i("return function: LivePublisherBase.logoutInternal");
  }

  /**
   * Skips only the case of publishing without a preview flag. Example: isPreviewStarted false and
   * isPublishStarted true leaves the camera running for the stream, while an active preview or a
   * fully idle session stops it.
   */
  private void internalStopPreview() {
    if (isPreviewStarted || !isPublishStarted) {
      isPreviewStarted = false;
      currentPreviewProfile = null;
      currentPreviewPortraitMode = true;
      if (mRtcClient != null) {
        mRtcClient.stopPreview();
      }
    }
  }

  /**
   * Runs NOTIFY_END with [error] directly on the state chart, so callers must already be on
   * internalExecutor. For that reason the delayed error check posts this call there.
   */
  private void notifyEnd(JDLivePublisherSdkApi.Error error) {
    List<Object> params = new ArrayList<>();
    params.add(error);
    // 通知状态机内部状态更改
    stateChart.Run(LivePublisherStateChart.Action.NOTIFY_END, params);
  }

  /**
   * Posts without waiting, so the callback runs after the current executor task has moved on;
   * handlers capture the values they need in final locals beforehand.
   */
  private void notifyMainThread(final Runnable r) {
    mainThreadHandler.post(r);
  }

  /**
   * 停止发布的连麦
   */
  private void stopPublish() {
    // Runs HANGUP, waits until doConferenceDispose has set isConferenceDispose, then restarts the
    // state chart, keeping the login state if login had succeeded. With no conference the flag is
    // already true and the wait ends at once.
    LogUtils.i("call function: LivePublisherBase.stopPublish");

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          stateChart.Run(LivePublisherStateChart.Action.HANGUP, null);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 等待结束处理完成
    while (isConferenceDispose.get() == false) {
      Thread.yield();
    }

    try {
      internalExecutor.submit(new Runnable() {
        @Override
        public void run() {
          stateChart.ReStart(isLoginSuccess);
        }
      }).get();
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtils.i("return function: LivePublisherBase.stopPublish");
  }

  /**
   * When a room is already set, a first-time apply leaves it in place and ignores the new room. A
   * reconnect, used by onNewRoom during degradation, replaces it. The observer turns room events
   * into actions on internalExecutor.
   */
  private void setCurrentRoom(Room room, boolean isReconnect) {
    if (currentRoom != null) {
      if (isReconnect == false) {
        return;
      }

      currentRoom = null; // 清空房间
    }

    currentRoom = room;
    room.setObserver(new RoomObserver() {
      public final String roomId = room.id();

      @Override
      public void onJoinSuccess() {
        LogUtils.i(String.format("[%s]room@event@onJoinSuccess", roomId));
        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            stateChart.Run(LivePublisherStateChart.Action.JOIN_SUCCESS, null);
          }
        });
      }

      @Override
      public void onJoinFailed() {
        LogUtils.i(String.format("[%s]room@event@onJoinFailed", roomId));
        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            stateChart.Run(LivePublisherStateChart.Action.JOIN_FAILED, null);
          }
        });
      }

      // LEAVE is not run while degraded; during degradation onNewRoom swaps the room in place
      // instead.
      @Override
      public void onLeavedRoom() {
        LogUtils.i(String.format("[%s]room@event@onLeavedRoom", roomId));

        final List<Object> params = new ArrayList<>();
        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            if (!stateChart.isDegrade()) {
              stateChart.Run(LivePublisherStateChart.Action.LEAVE, params);
            }
          }
        });
      }

      // The peer's state is captured now, on the SDK thread, and passed to doAddNewPeer as the
      // inviter level.
      @Override
      public void onNewPeer(Peer peer) {
        LogUtils.i(String.format("[%s]room@event@onNewPeer peer is[%s] conference state is[%S]", roomId, peer.id(), peer.getState()));

        List<Object> params = new ArrayList<>();
        params.add(peer);
        params.add(peer.getState());
        // 通知状态机内部运行流程
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_ADD, params));
      }

      // Clears the offline flag, so a later onRoomReConnectTimeout does not end the session, then
      // runs AUDIO_PUSH_SUCCESS.
      @Override
      public void onReadyToSendAudioFrame() {
        LogUtils.i(String.format("[%s]room@event@onReadyToSendAudioFrame", roomId));

        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            if (isMediaRoomOffline) {
              isMediaRoomOffline = false;
            }
            stateChart.Run(LivePublisherStateChart.Action.AUDIO_PUSH_SUCCESS, null);
          }
        });
      }

      @Override
      public void onReadyToSendDeskshareVideoFrame() {
        LogUtils.i(String.format("[%s]room@event@onReadyToSendDeskshareVideoFrame", roomId));
      }

      // Starts the 8-second status query as soon as video is ready, before the chain completes.
      @Override
      public void onReadyToSendVideoFrame() {
        LogUtils.i(String.format("[%s]room@event@onReadyToSendVideoFrame", roomId));

        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            startStreamLiveQuery();
            stateChart.Run(LivePublisherStateChart.Action.VIDEO_PUSH_SUCCESS, null);
          }
        });
      }

      @Override
      public void onReceiveMessage(String msg) {
        LogUtils.i(String.format("[%s]room@event@onReceiveMessage msg is:%s", roomId, msg));
      }

      // Packs [peer id, message or "", cinfos] for ROOM_RECEIVE_NOTIFY.
      @Override
      public void onReceiveNotify(Peer peer, String msg, List<KeyValuePair> cinfos) {
        LogUtils.i(String.format("[%s]room@event@onReceiveNotify peer is[%s] msg:%s", roomId, peer.id(), msg));

        List<Object> params = new ArrayList<>();
        params.add(peer.id());
        params.add(msg == null ? "" : msg);
        params.add(cinfos);
        // 通知状态机内部运行流程
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.ROOM_RECEIVE_NOTIFY, params));
      }

      @Override
      public void onInviting(Peer peer, List<KeyValuePair> cinfos) {
        LogUtils.i(String.format("[%s]room@event@onInviting peer is[%s]", roomId, peer.id()));
      }

      // The local peer is ignored. A remote peer is detached from its view and unsubscribed here,
      // on the SDK thread, before PEER_REMOVE lets doRemovePeer drop it from the map.
      @Override
      public void onRemovePeer(Peer peer) {
        LogUtils.i(String.format("[%s]room@event@onRemovePeer peer is[%s] %s", roomId, peer.id(), peer.isLocalSelf() ? "localSelf" : ""));

        if (peer.isLocalSelf()) {
          return; // 本地peer不做处理
        }
        peer.setVideoView(null);
        peer.viewOff(MediaType.AUDIO);
        peer.viewOff(MediaType.VIDEO);

        List<Object> params = new ArrayList<>();
        params.add(peer.id());
        // 通知状态机内部状态更改
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_REMOVE, params));
      }

      @Override
      public void onRemoteKick(Peer peer, boolean isOwnerKick, String uniqueId, KickType type) {
        LogUtils.i(String.format("[%s]room@event@onRemoteKick peer is[%s]", roomId, peer.id()));
      }

      @Override
      public void onDesktopShareOn(Peer peer) {
        LogUtils.i(String.format("[%s]room@event@onDesktopShareOn peer[%s]", roomId, peer.id()));
      }

      @Override
      public void onDesktopShareOff(Peer peer) {
        LogUtils.i(String.format("[%s]room@event@onDesktopShareOff peer[%s]", roomId, peer.id()));
      }

      @Override
      public void onDesktopSharekick() {
        LogUtils.i(String.format("[%s]room@event@onDesktopSharekick", roomId));
      }

      @Override
      public void onRequestOpenMultiPath() {
        LogUtils.i(String.format("[%s]room@event@onRequestOpenMultiPath", roomId));
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.NOTIFY_REQUEST_OPEN_MULTIPATH, null));
      }

      @Override
      public void onRoomDegrade(DegradeType degradeType) {
        LogUtils.i(String.format("[%s]room@event@onRoomDegrade degradeType:%s", roomId, degradeType));

        List<Object> params = new ArrayList<>();
        params.add(degradeType);
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.SERVER_DEGRADE_PUBLISH, params));
      }

      @Override
      public void onRoomOnline() {
        LogUtils.i(String.format("[%s]room@event@onRoomOnline", roomId));
      }

      // Only records the offline state. onRoomReConnectTimeout ends the session with MEDIA_TIMEOUT
      // if the flag is still set, and onReadyToSendAudioFrame clears it.
      @Override
      public void onRoomOffline(String reason) {
        LogUtils.i(String.format("[%s]room@event@onRoomOffline reason:%s", roomId, reason));
        internalExecutor.execute(() -> isMediaRoomOffline = true);
      }

      @Override
      public void onRoomReConnectTimeout() {
        LogUtils.i(String.format("[%s]room@event@onRoomReConnectTimeout", roomId));

        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            if (isMediaRoomOffline) {
              notifyEnd(JDLivePublisherSdkApi.Error.MEDIA_TIMEOUT);
            }
          }
        });
      }

      // Packs [state] for LIVE_PUBLISH_STATUS_CHANGE, which drives the 10-second error window.
      @Override
      public void onRoomStreamStateChange(StreamState state) {
        LogUtils.i(String.format("[%s]room@event@onRoomStreamStateChange %s", roomId, state));

        List<Object> params = new ArrayList<>();
        params.add(state);
        internalExecutor.execute(new Runnable() {
          @Override
          public void run() {
            stateChart.Run(LivePublisherStateChart.Action.LIVE_PUBLISH_STATUS_CHANGE, params);
          }
        });
      }

      @Override
      public void onRemoteControlCamera(Peer peer, boolean isOn) {
        LogUtils.i(String.format("[%s]room@event@onRemoteControlCamera on:%s peer is[%s]", roomId, isOn, peer.id()));
      }

      @Override
      public void onRemoteControlMic(Peer peer, boolean on) {
        LogUtils.i(String.format("[%s]room@event@onRemoteControlMic on:%s peer is[%s]", roomId, on, peer.id()));
      }
    });

    // Applies the last multipath choice to the new room, so a call to enableMultiPath made before
    // the join still takes effect.
    currentRoom.enableMultiPath(mMultiPathEnable);
  }

  /**
   * Stores the local peer and forwards its stats, mic and video events as actions with isSelf
   * TRUE; its own state changes are only logged. Stats enabled here are paused and resumed by the
   * network-lost and network-recover handlers.
   */
  private void setLocalPeer(Peer peer) {
    LogUtils.i(String.format("setLocalPeer peer id:[%s]", peer.id()));

    localPeer = peer;
    peer.setObserver(new PeerObserver() {
      public final String peerId = peer.id();

      @Override
      public void onStreamStats(PeerStats stats) {
        List<Object> params = new ArrayList<>();
        params.add(stats);
        params.add(peerId);
        // 通知状态机内部运行流程
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.SERVER_MEDIA_EVENT, params));
      }

      @Override
      public void onStateChange(PeerState state) {
        LogUtils.i(String.format("[%s]peer@event@onStateChange peerState[%s]", peerId, state));
      }

      @Override
      public void onDsStateChange(PeerDsState peerDsState) {
        LogUtils.i(String.format("[%s]peer@event@onDsStateChange peerDsState[%s]", peerId, peerDsState));
      }

      @Override
      public void onMicStateChange(PeerMicState micState) {
        LogUtils.i(String.format("[%s]peer@event@onMicStateChange peerMicState[%s]", peerId, micState));

        List<Object> params = new ArrayList<>();
        params.add(peerId);
        params.add(micState);
        params.add(Boolean.TRUE);
        // 通知状态机内部运行流程
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_MIC_STATE_CHANGE, params));
      }

      @Override
      public void onVideoStateChange(PeerVideoState peerVideoState) {
        LogUtils.i(String.format("[%s]peer@event@onVideoStateChange peerVideoState[%s]", peerId, peerVideoState));

        List<Object> params = new ArrayList<>();
        params.add(peerId);
        params.add(peerVideoState);
        params.add(Boolean.TRUE);
        // 通知状态机内部运行流程
        internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.PEER_VIDEO_STATE_CHANGE, params));
      }
    });
    localPeer.enableStreamStats(true, 1000 * 2);
  }

  /**
   * Replaces any earlier loop. Every 8000 ms, starting 8000 ms from now, it asks the current room
   * for its live status on a dedicated thread.
   */
  private void startStreamLiveQuery() {
    stopStreamLiveQuery();

    streamLiveQueryExecutor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory("task-executor-query-stream"));
    streamLiveQueryExecutor.scheduleAtFixedRate(new Runnable() {

      @Override
      public void run() {
        if (currentRoom != null) {
          currentRoom.queryStreamLiveStatus();
        }
      }
    }, LIVE_STREAM_QUERY_INTERNAL, LIVE_STREAM_QUERY_INTERNAL, TimeUnit.MILLISECONDS);
  }

  /**
   * shutdownNow interrupts the loop thread, and the pending 10-second error check is dropped along
   * with it.
   */
  private void stopStreamLiveQuery() {
    if (streamLiveQueryExecutor != null) {
      streamLiveQueryExecutor.shutdownNow();
      streamLiveQueryExecutor = null;
    }

    // 移除异常
    stopDelayStreamErrorDeal();
  }

  // 延时10秒后若仍处于推流异常状态则结束推流
  private void startDelayStreamErrorDeal() {
    // Each call restarts the 10-second window. The check runs on its own thread, so the POOR level
    // is posted to the main thread and notifyEnd is posted back to internalExecutor.
    stopDelayStreamErrorDeal();

    delayStreamStatusErrorExecutor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory("task-delay-stream"));
    delayStreamStatusErrorExecutor.schedule(() -> {
      if (mPublishStatusManager.getPublishErrorStatus()) {
        notifyMainThread(() -> externalObserver.onBitrateLevel(NetQualityScore.POOR.getValue()));
        internalExecutor.execute(() -> notifyEnd(JDLivePublisherSdkApi.Error.LIVE_PUBLISH_STATUS_ERROR));
      }
    }, 10000, TimeUnit.MILLISECONDS);
  }

  /**
   * shutdownNow drops the scheduled check before it runs, and the field is nulled so the next
   * start makes a new executor.
   */
  private void stopDelayStreamErrorDeal() {
    if (delayStreamStatusErrorExecutor != null) {
      delayStreamStatusErrorExecutor.shutdownNow();
      delayStreamStatusErrorExecutor = null;
    }
  }

  /**
   * Client callbacks arrive on an SDK thread; each is re-posted to internalExecutor as a
   * state-chart action, so it runs in turn with the others.
   */
  @Override
  public void onLoginSuccess() {
    LogUtils.i(String.format("RtcClient@event@onLoginSuccess"));

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.LOGIN_SUCCESS, null);
      }
    });
  }

  /**
   * A reconnected login is handled as a normal LOGIN_SUCCESS.
   */
  @Override
  public void onLoginReconnected() {
    LogUtils.i(String.format("RtcClient@event@onLoginReconnected"));

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.LOGIN_SUCCESS, null);
      }
    });
  }

  /**
   * Runs SIGNAL_DISCONNECT, which doSignalDisconnect turns into NETWORK_LOST.
   */
  @Override
  public void onLoginDisconnected(String msg) {
    LogUtils.i(String.format("RtcClient@event@onLoginDisconnected reason is:%s", msg));

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.SIGNAL_DISCONNECT, null);
      }
    });
  }

  @Override
  public void onLoginKick() {
    LogUtils.i(String.format("RtcClient@event@onLoginKick"));
  }

  /**
   * Packs [reason, text]. text is "unknown" for a null or empty reason, otherwise a copy of reason
   * made through the platform charset. With a null reason the first item stays null, and
   * doLoginFailed reports nothing.
   */
  @Override
  public void onLoginFailed(final String reason) {
    LogUtils.i(String.format("RtcClient@event@onLoginFailed reason:%s", reason));

    final List<Object> params = new ArrayList<>();
    params.add(reason);

    if (TextUtils.isEmpty(reason)) {
      params.add("unknown");
    } else {
      params.add(new String(reason.getBytes()));
    }

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.LOGIN_FAILED, params);
      }
    });
  }

  /**
   * Set directly on the SDK thread rather than through the executor, since realLogout may be
   * spinning on the caller's thread and needs only this flag.
   */
  @Override
  public void onLogout() {
    LogUtils.i(String.format("RtcClient@event@onLogout"));

    isLoginDispose.set(true);
  }

  /**
   * While degraded, the new room replaces the current one without running any action. Otherwise it
   * is the answer to createRoom and runs APPLY_SUCCESS.
   */
  @Override
  public void onNewRoom(final Room room) {
    LogUtils.i(String.format("RtcClient@event@onNewRoom room is:%s", room.id()));

    internalExecutor.execute(() -> {
      // 只有在降级期间才允许更新状态
      if (stateChart.isDegrade()) {
        setCurrentRoom(room, true);
      } else {
        List<Object> params = new ArrayList<>();
        params.add(room);
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.APPLY_SUCCESS, params);
      }
    });
  }

  /**
   * Ignored while degraded. Once the chain is complete, the server's removal ends the session with
   * SERVER_END_CONFERENCE; before that it runs HANGUP.
   */
  @Override
  public void onRemoveRoom(Room room) {
    LogUtils.i(String.format("RtcClient@event@onRemoveRoom room is:%s", room.id()));

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 降级期间不处理
        if (!stateChart.isDegrade()) {
          if (stateChart.checkStateIsComplete()) {
            notifyEnd(JDLivePublisherSdkApi.Error.SERVER_END_CONFERENCE);
          } else {
            stateChart.Run(LivePublisherStateChart.Action.HANGUP, null);
          }
        }
      }
    });
  }

  @Override
  public void onCreateRoomSuccess(Room room) {
    RtcClientObserver.super.onCreateRoomSuccess(room);
  }

  /**
   * Packs [Integer code, desc] for APPLY_FAILED, where doApplyFailed picks the end error from the
   * code.
   */
  @Override
  public void onCreateRoomFailed(int code, String errorDesc) {
    LogUtils.i(String.format("RtcClient@event@onCreateRoomFailed code:%s desc:%s", code, errorDesc));

    // 透传的参数
    final List<Object> params = new ArrayList<>();
    params.add(Integer.valueOf(code));
    params.add(errorDesc);

    internalExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // 通知状态机内部运行流程
        stateChart.Run(LivePublisherStateChart.Action.APPLY_FAILED, params);
      }
    });
  }

  /**
   * Packs [devicePosition, inputFramerate, outputFramerate], which match by position the [String,
   * Integer, Integer] checks in doLocalMediaStats.
   */
  @Override
  public void onFramerate(String devicePosition, int inputFramerate, int outputFramerate) {
    List<Object> params = new ArrayList<>();
    params.add(devicePosition);
    params.add(inputFramerate);
    params.add(outputFramerate);
    // 通知状态机内部运行流程
    internalExecutor.execute(() -> stateChart.Run(LivePublisherStateChart.Action.LOCAL_MEDIA_STATS, params));
  }

  @Override
  public void onInvalidFunctionCall(String name, String reason) {
    RtcClientObserver.super.onInvalidFunctionCall(name, reason);
  }

  @Override
  public void onAudioDeviceError(boolean isSpeaker, String errorMsg) {
    RtcClientObserver.super.onAudioDeviceError(isSpeaker, errorMsg);
  }
}
