/*
 * Gates the public API calls and SDK notifications of a live co-streaming publisher session so
 * that each is acted on only in a fitting state. Run sends each Action to a private checker. The
 * checker reads currentState, currentMode and the boolean flags, moves the state through setState
 * and then calls the matching Observer callback; a rejected action goes to handleErrorState, which
 * logs a snapshot and calls observer.doErrorState. The main path runs from login through apply,
 * join, audio push and video push to COMPLETE, then hangup and ENDED, and most steps require
 * NORMAL mode. Some checkers call Run again (APPLY_FAILED, LEAVE, HANGUP), so one call can make
 * several transitions and callbacks in a row.
 */
package com.jd.galrelix.livesdk;

import com.jd.galrelix.DegradeType;

import java.util.List;

/**
 * 对外API和Notify操作状态机，不做延时重试
 */
public class LivePublisherStateChart {

  /**
   * Several checks compare ordinals, so declaration order is part of the logic: ">= JOIN_PROCESS"
   * covers every join, push, COMPLETE, hangup and ENDED state, and failure states sit between
   * steps, so LOGIN_FAILED (3) counts as ">= LOGIN_SUCCESS" (2); reordering constants changes
   * which actions are accepted.
   */
  public enum State {
    INIT, // 初始状态
    LOGIN_PROCESS, // 登录中
    LOGIN_SUCCESS, // 登录成功
    LOGIN_FAILED, // 登录失败

    APPLY_PROCESS, // 申请连麦中
    APPLY_SUCCESS, // 申请连麦成功
    APPLY_FAILED, // 申请连麦失败

    JOIN_PROCESS, // 加入房间中
    JOIN_SUCCESS, // 加入房间成功
    JOIN_FAILED, // 加入房间失败

    PUSH_AUDIO_PROCESS, // 发布音频中
    PUSH_AUDIO_SUCCESS, // 发布音频成功
    PUSH_AUDIO_FAILED, // 发布音频失败

    PUSH_VIDEO_PROCESS, // 发布视频中
    PUSH_VIDEO_SUCCESS, // 发布视频成功
    PUSH_VIDEO_FAILED, // 发布视频失败

    COMPLETE, // 通话中

    HANGUP_PROCESS, // 挂断通话中
    HANGUP_SUCCESS, // 通话已挂断

    ENDED; // 结束通话
  }

  /**
   * NONE holds after ReStart and after END, LOGIN and HANGUP set NORMAL, and
   * SERVER_DEGRADE_PUBLISH maps a DegradeType to one of the six DEGRADE_ values; isDegrade is true
   * for exactly those six.
   */
  public enum Mode {
    NONE,
    NORMAL,
    DEGRADE_CDN,
    DEGRADE_264,
    DEGRADE_TCP,
    DEGRADE_UDP,
    DEGRADE_GW_TCP,
    DEGRADE_PROFILE
  }

  /**
   * Every constant here has a case in Run; each one is handled by a checkRun method that first
   * logs and then decides whether to forward to the observer.
   */
  public enum Action {
    SIGNAL_DISCONNECT, // 信令服务器断开
    LOGIN, // 登录
    LOGIN_SUCCESS, // 登录成功
    LOGIN_FAILED, // 登录失败
    APPLY, // 申请连麦
    APPLY_SUCCESS, // 申请连麦成功
    APPLY_FAILED, // 申请连麦失败
    PEER_ADD, // 广播 - 新用户加入
    PEER_REMOVE, // 广播 - 旧用户离开
    RECEIVE_INVITING, // 收到邀请
    JOIN, // 加入房间
    JOIN_SUCCESS, // 加入房间成功
    JOIN_FAILED, // 加入房间失败
    LEAVE, // 在join前调用，leave房间
    REMOVE, // 退出房间
    STATE, // 广播 - 通话状态通知
    AUDIO_PUSH, // 发布音频
    AUDIO_PUSH_SUCCESS, // 发布音频成功
    AUDIO_PUSH_FAILED, // 发布音频失败，一般不会出现
    VIDEO_PUSH, // 发布视频
    VIDEO_PUSH_SUCCESS, // 发布视频成功
    VIDEO_PUSH_FAILED, // 发布视频失败，一般不会出现
    SERVER_MEDIA_EVENT, // 流服务质量监控事件[SDK控制]
    COMPLETE, // 通话建立
    SWITCH_CAMERA, // 切换前后摄像头
    MUTE, // 静音状态
    CONTROL_LIGHT, // 闪光灯
    CONTROL_LINKER_MIC, // 控制连麦者的麦克风
    CONTROL_LINKER_CAMERA, // 控制连麦者的摄像头
    SEND_LINKER_NOTIFY, // 发送信令
    HANGUP, // 发送挂断通知
    HANGUP_SUCCESS, // 挂断通知成功发送
    END, // 结束通话
    RECONNECT, // 重连信令成功
    NOTIFY_END, // 对端挂断连麦
    SERVER_CHANGE_BITRATE, // 服务器强制修改码率
    SERVER_DEGRADE_PUBLISH, // 服务器强制降级发流策略
    NETWORK_RECOVER, // 网络重连成功
    NETWORK_LOST, // 网络中断
    LOCAL_MEDIA_STATS, // 本端音视频统计信息

    LIVE_PUBLISH_STATUS_CHANGE, // 本端连麦状态
    PEER_STATE_CHANGE, // 远端连麦用户状态变化
    PEER_MIC_STATE_CHANGE, // 远端连麦用户是否静音
    PEER_VIDEO_STATE_CHANGE, // 远端连麦用户是否打开摄像头

    ROOM_RECEIVE_NOTIFY,  // 收到信令通知
    NOTIFY_REQUEST_OPEN_MULTIPATH,
    ENABLE_MULTIPATH//开启WiFi和流量同传的提示
  }

  /**
   * Callbacks run synchronously inside Run after the state change, so an implementation reading
   * currentState sees the new state; doReLoginSuccess, doReceiveInvitingInCalling,
   * doConferenceAlreadyLeaved and doConferenceDispose are the callbacks for LOGIN_SUCCESS
   * re-entry, inviting during a call, HANGUP_SUCCESS and END respectively.
   */
  public interface Observer {

    void doSignalDisconnect(List<Object> params);

    void doLogin(List<Object> params);

    void doLoginSuccess(List<Object> params);

    void doLoginFailed(List<Object> params);

    void doApply(List<Object> params);

    void doApplySuccess(List<Object> params);

    void doApplyFailed(List<Object> params);

    void doReceiveInviting(List<Object> params);

    void doReceiveInvitingInCalling(List<Object> params);

    void doAddNewPeer(List<Object> params);

    void doJoin(List<Object> params);

    void doJoinSuccess(List<Object> params);

    void doJoinFailed(List<Object> params);

    void doSwitchCamera(List<Object> params);

    void doMute(List<Object> params);

    void doControlLight(List<Object> params);

    void doPeerMicStateChange(List<Object> params);

    void doPeerStateChange(List<Object> params);

    void doPeerVideoStateChange(List<Object> params);

    void doAudioPush(List<Object> params);

    void doAudioPushSuccess(List<Object> params);

    void doAudioPushFailed(List<Object> params);

    void doVideoPush(List<Object> params);

    void doVideoPushSuccess(List<Object> params);

    void doVideoPushFailed(List<Object> params);

    void doComplete(List<Object> params);

    void doControlLinkerMic(List<Object> params);

    void doControlLinkerCamera(List<Object> params);

    void doSendLinkerNotify(List<Object> params);

    void doHangup(List<Object> params);

    void doReLoginSuccess(List<Object> params);

    void doRemovePeer(List<Object> params);

    void doNotifyEnd(List<Object> params);//收到了对面挂断的信号，此处不应该调用大引擎相关接口

    void doServerChangeBitrate(List<Object> params);

    void doServerDegradePublish(List<Object> params);

    void doServerMediaStatics(List<Object> params);

    void doNotifyNetworkLost(List<Object> params);

    void doNotifyNetworkRecover(List<Object> params);

    void doLivePublishStatusChange(List<Object> params);

    void doLocalMediaStats(List<Object> params);

    void doConferenceDispose(List<Object> params);

    void doConferenceAlreadyLeaved(List<Object> params);

    void doErrorState(Action action, List<Object> params, String errorDetail);

    void doReconnectSignal(List<Object> params);

    void doRoomReceiveNotify(List<Object> params);

    void doNotifyRequestOpenMultiPath(List<Object> params);

    void doEnableMultiPath(List<Object> params);
  }

  /**
   * Within this class it changes only through setState; it holds null until the constructor's
   * ReStart runs.
   */
  public State currentState;
  public Mode currentMode;
  // 只有登录和初始化状态，接收这个标志为false
  public boolean isProcessEffective = false;
  /**
   * Set by the first accepted NOTIFY_END so doNotifyEnd fires at most once; only ReStart clears
   * it.
   */
  public boolean isNotifyEnd = false;
  /**
   * With isNotifyNetworkRecover this makes lost and recover notices alternate: NETWORK_LOST sets
   * this true and the other false, NETWORK_RECOVER does the opposite, and a repeat of the same
   * notice is rejected.
   */
  public boolean isNotifyNetworkLost = false;
  public boolean isNotifyNetworkRecover = false;
  // 信令断开标志
  public boolean isSignalLost = false;
  // 同质音频断开标志，同质视频不断开或断开后已经切走（单流不存在，多流一定不存在）
  public boolean isMediaDisconnect = false;
  // 同质视频断开标志，同质音频不断开或断开后已经切走（单流不存在，多流一定不存在）
  public boolean isMediaVideoDisconnect = false;
  /**
   * Final and used for every accepted action and every rejection, so a null observer throws
   * NullPointerException on the first callback.
   */
  public final Observer observer;

  /**
   * ReStart(false) gives INIT, mode NONE and all flags cleared; setState sees null differ from
   * INIT, so the first transition logged is from null.
   */
  public LivePublisherStateChart(Observer observer) {
    this.observer = observer;
    ReStart(false);
  }

  /**
   * Resets every flag and the mode without calling the observer; isLogin true restores
   * LOGIN_SUCCESS instead of INIT, but the mode is still NONE, so every check needing isNormal
   * rejects until something sets NORMAL.
   */
  public void ReStart(boolean isLogin) {
    if (isLogin) {
      setState(State.LOGIN_SUCCESS);
    } else {
      setState(State.INIT);
    }
    isProcessEffective = false;
    isNotifyEnd = false;
    isSignalLost = false;
    currentMode = Mode.NONE;
    isNotifyNetworkLost = false;
    isNotifyNetworkRecover = false;
    isMediaDisconnect = false;
    isMediaVideoDisconnect = false;
  }

  /**
   * Dispatcher only; it returns nothing, and the outcome is seen through state, flags and observer
   * callbacks; params are handed on unchanged, while nested internal calls pass null.
   */
  public void Run(Action action, List<Object> params) {
    switch (action) {
      case SIGNAL_DISCONNECT:
        checkRunSignalDisconnect(params);
        break;
      case LOGIN:
        checkRunLogin(params);
        break;
      case LOGIN_SUCCESS:
        checkRunLoginSuccess(params);
        break;
      case LOGIN_FAILED:
        checkRunLoginFailed(params);
        break;
      case APPLY:
        checkRunApply(params);
        break;
      case APPLY_SUCCESS:
        checkRunApplySuccess(params);
        break;
      case APPLY_FAILED:
        checkRunApplyFailed(params);
        break;
      case RECEIVE_INVITING:
        checkRunReceiveInviting(params);
        break;
      case PEER_REMOVE:
        checkRunPeerRemove(params);
        break;
      case PEER_ADD:
        checkRunPeerAdd(params);
        break;
      case JOIN:
        checkRunJoin(params);
        break;
      case JOIN_SUCCESS:
        checkRunJoinSuccess(params);
        break;
      case JOIN_FAILED:
        checkRunJoinFailed(params);
        break;
      case LEAVE:
        checkRunLeave(params);
        break;
      case REMOVE:
        checkRunRemove(params);
        break;
      case STATE:
        checkRunState(params);
        break;
      case AUDIO_PUSH:
        checkRunAudioPush(params);
        break;
      case AUDIO_PUSH_SUCCESS:
        checkRunAudioPushSuccess(params);
        break;
      case VIDEO_PUSH:
        checkRunVideoPush(params);
        break;
      case VIDEO_PUSH_SUCCESS:
        checkRunVideoPushSuccess(params);
        break;
      case COMPLETE:
        checkRunComplete(params);
        break;
      case SWITCH_CAMERA:
        checkRunSwitchCamera(params);
        break;
      case CONTROL_LIGHT:
        checkRunControlLight(params);
        break;
      case CONTROL_LINKER_MIC:
        checkRunControlLinkerMic(params);
        break;
      case CONTROL_LINKER_CAMERA:
        checkRunControlLinkerCamera(params);
        break;
      case SEND_LINKER_NOTIFY:
        checkRunSendLinkerNotify(params);
        break;
      case MUTE:
        checkRunMute(params);
        break;
      case HANGUP:
        checkRunHangup(params);
        break;
      case AUDIO_PUSH_FAILED://目前不存在此状态，但统一观察者接口
        checkRunAudioPushFailed(params);
        break;
      case VIDEO_PUSH_FAILED://目前不存在此状态，但统一观察者接口
        checkRunVideoPushFailed(params);
        break;
      case END:
        checkRunEnd(params);
        break;
      case HANGUP_SUCCESS:
        checkRunHangupSuccess(params);
        break;
      case RECONNECT:
        checkRunReconnect(params);
        break;
      case NOTIFY_END:
        checkRunNotifyEnd(params);
        break;
      case SERVER_MEDIA_EVENT:
        checkRunServerMediaEvent(params);
        break;
      case SERVER_DEGRADE_PUBLISH:
        checkRunServerDegradePublish(params);
        break;

      case SERVER_CHANGE_BITRATE:
        checkRunServerChangeBitrate(params);
        break;
      case NETWORK_LOST:
        checkRunNetworkLost(params);
        break;
      case NETWORK_RECOVER:
        checkRunServerNetworkRecover(params);
        break;
      case LOCAL_MEDIA_STATS:
        checkRunLocalMediaStats(params);
        break;
      case LIVE_PUBLISH_STATUS_CHANGE:
        checkRunPublishStatusChange(params);
        break;
      case PEER_STATE_CHANGE:
        checkRunPeerStateChange(params);
        break;
      case PEER_MIC_STATE_CHANGE:
        checkRunPeerMicStateChange(params);
        break;
      case PEER_VIDEO_STATE_CHANGE:
        checkRunPeerVideoStateChange(params);
        break;
      case ROOM_RECEIVE_NOTIFY:
        checkRunRoomReceiveNotify(params);
        break;
      case NOTIFY_REQUEST_OPEN_MULTIPATH:
        checkRunNotifyRequestOpenMultiPath(params);
        break;
      case ENABLE_MULTIPATH:
        checkRunRoomEnableMultiPath(params);
        break;
      // Each current constant has its own case, so this branch is reached only by a constant added
      // without a case.
      default:
        handleErrorState(action, params);
        break;
    }
  }

  /**
   * Accepted only from INIT or LOGIN_FAILED with mode NONE; a LOGIN while any mode is set returns
   * with no callback at all, unlike the state check below, which reports an error.
   */
  private void checkRunLogin(List<Object> params) {
    logAction(Action.LOGIN, params);

    // 已在流程中时忽略重复登录
    if (currentMode != Mode.NONE) {
      return;
    }

    if (currentState != State.INIT && currentState != State.LOGIN_FAILED) {
      handleErrorState(Action.LOGIN, params);
      return;
    }

    // Mode and isProcessEffective are set before the callback so the observer sees NORMAL;
    // isProcessEffective is later required by END, HANGUP_SUCCESS, REMOVE and the network, bitrate
    // and degrade checks.
    currentMode = Mode.NORMAL;
    isProcessEffective = true;
    setState(State.LOGIN_PROCESS);
    observer.doLogin(params);
  }

  private void checkRunLoginFailed(List<Object> params) {
    logAction(Action.LOGIN_FAILED, params);

    // Only the pending login in NORMAL mode can fail; the mode stays NORMAL afterwards.
    if (currentState != State.LOGIN_PROCESS || !isNormal()) {
      handleErrorState(Action.LOGIN_FAILED, params);
      return;
    }

    setState(State.LOGIN_FAILED);
    observer.doLoginFailed(params);
  }

  /**
   * Three cases: the pending login succeeds; any state at or past LOGIN_SUCCESS by ordinal
   * (including LOGIN_FAILED, every call state and ENDED) is treated as a signalling re-login;
   * INIT, or LOGIN_PROCESS outside NORMAL mode, is an error. Both success cases clear
   * isSignalLost, which re-arms SIGNAL_DISCONNECT and lets NETWORK_RECOVER pass.
   */
  private void checkRunLoginSuccess(List<Object> params) {
    logAction(Action.LOGIN_SUCCESS, params);

    if (currentState == State.LOGIN_PROCESS && isNormal()) {
      setState(State.LOGIN_SUCCESS);
      isSignalLost = false;
      observer.doLoginSuccess(params);
    } else if (currentState.ordinal() >= State.LOGIN_SUCCESS.ordinal()) {
      // 重入
      isSignalLost = false;
      observer.doReLoginSuccess(params);
    } else {
      handleErrorState(Action.LOGIN_SUCCESS, params);
    }
  }

  private void checkRunApply(List<Object> params) {
    logAction(Action.APPLY, params);

    // Apply needs a completed login in NORMAL mode; isProcessEffective is set again here as well.
    if (currentState != State.LOGIN_SUCCESS || !isNormal()) {
      handleErrorState(Action.APPLY, params);
      return;
    }

    isProcessEffective = true;
    setState(State.APPLY_PROCESS);
    observer.doApply(params);
  }

  private void checkRunApplySuccess(List<Object> params) {
    logAction(Action.APPLY_SUCCESS, params);

    if (currentState != State.APPLY_PROCESS || !isNormal()) {
      handleErrorState(Action.APPLY_SUCCESS, params);
      return;
    }

    setState(State.APPLY_SUCCESS);
    observer.doApplySuccess(params);
  }

  /**
   * Failure ends the session at once: after doApplyFailed, END sees APPLY_FAILED (6) below
   * JOIN_PROCESS (7), NORMAL mode and isProcessEffective true, so it moves to ENDED, sets mode
   * NONE and calls doConferenceDispose.
   */
  private void checkRunApplyFailed(List<Object> params) {
    logAction(Action.APPLY_FAILED, params);

    if (currentState != State.APPLY_PROCESS || !isNormal()) {
      handleErrorState(Action.APPLY_FAILED, params);
      return;
    }

    setState(State.APPLY_FAILED);
    observer.doApplyFailed(params);
    Run(Action.END, null);
  }

  /**
   * Before a call only LOGIN_SUCCESS accepts an invite; from JOIN_PROCESS onward it goes to the
   * in-call callback, and ENDED is still rejected there because END leaves mode NONE.
   */
  private void checkRunReceiveInviting(List<Object> params) {
    logAction(Action.RECEIVE_INVITING, params);
    if (currentState == State.LOGIN_SUCCESS && isNormal()) {
      observer.doReceiveInviting(params);
    } else if (currentState.ordinal() >= State.JOIN_PROCESS.ordinal() && isNormal()) {
      observer.doReceiveInvitingInCalling(params);
    } else {
      handleErrorState(Action.RECEIVE_INVITING, params);
    }
  }

  private void checkRunJoin(List<Object> params) {
    logAction(Action.JOIN, params);

    // Join follows only a successful apply; JOIN_FAILED does not end the session by itself, which
    // LEAVE or HANGUP must do.
    if (currentState != State.APPLY_SUCCESS || !isNormal()) {
      handleErrorState(Action.JOIN, params);
      return;
    }

    setState(State.JOIN_PROCESS);
    observer.doJoin(params);
  }

  private void checkRunJoinSuccess(List<Object> params) {
    logAction(Action.JOIN_SUCCESS, params);

    if (currentState != State.JOIN_PROCESS || !isNormal()) {
      handleErrorState(Action.JOIN_SUCCESS, params);
      return;
    }

    setState(State.JOIN_SUCCESS);
    observer.doJoinSuccess(params);
  }

  private void checkRunJoinFailed(List<Object> params) {
    logAction(Action.JOIN_FAILED, params);

    if (currentState != State.JOIN_PROCESS || !isNormal()) {
      handleErrorState(Action.JOIN_FAILED, params);
      return;
    }

    setState(State.JOIN_FAILED);
    observer.doJoinFailed(params);
  }

  /**
   * The three nested calls must run in this order because END accepts a state at or past
   * JOIN_PROCESS only when it is HANGUP_SUCCESS. From JOIN_PROCESS: JOIN_FAILED sets JOIN_FAILED
   * (9), HANGUP_SUCCESS passes because 9 is below 19, and END then moves to ENDED. A nested call
   * that is rejected only reports an error; the later calls still run.
   */
  private void checkRunLeave(List<Object> params) {
    logAction(Action.LEAVE, params);

    // 加入中离开视为加入失败，否则视为已挂断，随后结束
    if (currentState == State.JOIN_PROCESS && isNormal()) {
      Run(Action.JOIN_FAILED, params);
      Run(Action.HANGUP_SUCCESS, null);
    } else {
      Run(Action.HANGUP_SUCCESS, null);
    }
    Run(Action.END, null);
  }

  private void checkRunRemove(List<Object> params) {
    logAction(Action.REMOVE, params);

    // Never changes state or calls a success callback; it only reports an error when the state is
    // at or past JOIN_PROCESS, the process is not effective, or the mode is not NORMAL, and
    // otherwise it just logs.
    if (currentState.ordinal() >= State.JOIN_PROCESS.ordinal()
      || !isProcessEffective
      || !isNormal()) {
      handleErrorState(Action.REMOVE, params);
    }
  }

  private void checkRunAudioPush(List<Object> params) {
    logAction(Action.AUDIO_PUSH, params);

    // Pushes run in a fixed order: audio from JOIN_SUCCESS, and video only after
    // PUSH_AUDIO_SUCCESS.
    if (currentState != State.JOIN_SUCCESS || !isNormal()) {
      handleErrorState(Action.AUDIO_PUSH, params);
      return;
    }

    setState(State.PUSH_AUDIO_PROCESS);
    observer.doAudioPush(params);
  }

  private void checkRunAudioPushSuccess(List<Object> params) {
    logAction(Action.AUDIO_PUSH_SUCCESS, params);

    if (currentState != State.PUSH_AUDIO_PROCESS || !isNormal()) {
      handleErrorState(Action.AUDIO_PUSH_SUCCESS, params);
      return;
    }

    setState(State.PUSH_AUDIO_SUCCESS);
    observer.doAudioPushSuccess(params);
  }

  private void checkRunVideoPush(List<Object> params) {
    logAction(Action.VIDEO_PUSH, params);

    // Video push requires the audio push to have succeeded.
    if (currentState != State.PUSH_AUDIO_SUCCESS || !isNormal()) {
      handleErrorState(Action.VIDEO_PUSH, params);
      return;
    }

    setState(State.PUSH_VIDEO_PROCESS);
    observer.doVideoPush(params);
  }

  private void checkRunVideoPushSuccess(List<Object> params) {
    logAction(Action.VIDEO_PUSH_SUCCESS, params);

    if (currentState != State.PUSH_VIDEO_PROCESS || !isNormal()) {
      handleErrorState(Action.VIDEO_PUSH_SUCCESS, params);
      return;
    }

    setState(State.PUSH_VIDEO_SUCCESS);
    observer.doVideoPushSuccess(params);
  }

  //目前不存在切换到发布音频失败状态，但观察者接口统一做预留
  private void checkRunAudioPushFailed(List<Object> params) {
    logAction(Action.AUDIO_PUSH_FAILED, params);

    if (currentState != State.PUSH_AUDIO_PROCESS || !isNormal()) {
      handleErrorState(Action.AUDIO_PUSH_FAILED, params);
      return;
    }

    // No forward transition accepts PUSH_AUDIO_FAILED; HANGUP still handles it because its ordinal
    // lies between JOIN_PROCESS and HANGUP_PROCESS.
    setState(State.PUSH_AUDIO_FAILED);
    observer.doAudioPushFailed(params);
  }

  //目前不存在切换到发布视频失败状态，但观察者接口统一做预留
  private void checkRunVideoPushFailed(List<Object> params) {
    logAction(Action.VIDEO_PUSH_FAILED, params);

    if (currentState != State.PUSH_VIDEO_PROCESS || !isNormal()) {
      handleErrorState(Action.VIDEO_PUSH_FAILED, params);
      return;
    }

    // As with audio, only HANGUP leads out of PUSH_VIDEO_FAILED.
    setState(State.PUSH_VIDEO_FAILED);
    observer.doVideoPushFailed(params);
  }

  /**
   * In a degrade mode the push sequence is skipped and any state except COMPLETE itself is
   * accepted, e.g. DEGRADE_CDN in JOIN_SUCCESS goes straight to COMPLETE; otherwise the mode must
   * be NORMAL and the state PUSH_VIDEO_SUCCESS.
   */
  private void checkRunComplete(List<Object> params) {
    logAction(Action.COMPLETE, params);

    if (isDegrade()) {
      if (currentState == State.COMPLETE) {
        handleErrorState(Action.COMPLETE, params);
        return;
      }
    } else {
      if (!isNormal() || currentState != State.PUSH_VIDEO_SUCCESS) {
        handleErrorState(Action.COMPLETE, params);
        return;
      }

    }

    setState(State.COMPLETE);
    observer.doComplete(params);
  }

  private void checkRunSignalDisconnect(List<Object> params) {
    logAction(Action.SIGNAL_DISCONNECT, params);

    // 只有LOGIN_XXX-COMPLETE-LEAVE的这段过程，才需要处理断开信号
    if (currentState.ordinal() < State.LOGIN_SUCCESS.ordinal()) {
      handleErrorState(Action.SIGNAL_DISCONNECT, params);
      return;
    }
    if (isSignalLost) {
      //已经disconnect过了，过滤callback
      return;
    }

    // The flag filters repeated disconnect callbacks until a LOGIN_SUCCESS or ReStart clears it;
    // while set it lets NETWORK_LOST through and blocks NETWORK_RECOVER.
    isSignalLost = true;
    observer.doSignalDisconnect(params);
  }

  private void checkRunPeerAdd(List<Object> params) {
    logAction(Action.PEER_ADD, params);

    // Peers may join from JOIN_PROCESS through COMPLETE in any mode; hangup and ENDED states are
    // rejected.
    if (currentState.ordinal() >= State.JOIN_PROCESS.ordinal()
      && currentState.ordinal() <= State.COMPLETE.ordinal()) {
      observer.doAddNewPeer(params);
    } else {
      handleErrorState(Action.PEER_ADD, params);
    }
  }

  /**
   * This and the next five handlers apply no state, mode or flag check; each logs and forwards its
   * params as given.
   */
  private void checkRunRoomReceiveNotify(List<Object> params) {
    logAction(Action.ROOM_RECEIVE_NOTIFY, params);
    observer.doRoomReceiveNotify(params);
  }

  private void checkRunNotifyRequestOpenMultiPath(List<Object> params) {
    logAction(Action.NOTIFY_REQUEST_OPEN_MULTIPATH, params);
    observer.doNotifyRequestOpenMultiPath(params);
  }

  private void checkRunRoomEnableMultiPath(List<Object> params) {
    logAction(Action.ENABLE_MULTIPATH, params);
    observer.doEnableMultiPath(params);
  }

  private void checkRunPeerStateChange(List<Object> params) {
    logAction(Action.PEER_STATE_CHANGE, params);
    observer.doPeerStateChange(params);
  }

  private void checkRunPeerMicStateChange(List<Object> params) {
    logAction(Action.PEER_MIC_STATE_CHANGE, params);
    observer.doPeerMicStateChange(params);
  }

  private void checkRunPeerVideoStateChange(List<Object> params) {
    logAction(Action.PEER_VIDEO_STATE_CHANGE, params);
    observer.doPeerVideoStateChange(params);
  }

  private void checkRunPeerRemove(List<Object> params) {
    logAction(Action.PEER_REMOVE, params);

    // Unlike PEER_ADD, removal is also accepted in the hangup states and ENDED, and there is no
    // upper bound or mode check.
    if (currentState.ordinal() >= State.JOIN_PROCESS.ordinal()) {
      observer.doRemovePeer(params);
    } else {
      //状态错误，跳过
      handleErrorState(Action.PEER_REMOVE, params);
    }
  }

  private void checkRunState(List<Object> params) {
    logAction(Action.STATE, params);

    //状态为没登录成功等情况下，ignore
    if (currentState.ordinal() < State.LOGIN_SUCCESS.ordinal() || !isNormal()) {
      handleErrorState(Action.STATE, params);
      return;
    }

    if (currentState.ordinal() >= State.PUSH_VIDEO_PROCESS.ordinal()
      && currentState.ordinal() <= State.COMPLETE.ordinal()) {

      if (null == params || params.size() < 4) {
        //参数不足4个时跳过
        return;
      }
    }
  }

  private void checkRunSwitchCamera(List<Object> params) {
    logAction(Action.SWITCH_CAMERA, params);

    //不受连麦状态机管辖
    observer.doSwitchCamera(params);
  }

  private void checkRunControlLight(List<Object> params) {
    logAction(Action.CONTROL_LIGHT, params);

    //不受连麦状态机管辖
    observer.doControlLight(params);
  }

  private void checkRunControlLinkerCamera(List<Object> params) {
    logAction(Action.CONTROL_LINKER_CAMERA, params);

    // Linker camera, linker mic, linker notify and mute are all allowed only in COMPLETE, in any
    // mode.
    if (checkStateIsComplete()) {
      observer.doControlLinkerCamera(params);
    } else {
      handleErrorState(Action.CONTROL_LINKER_CAMERA, params);
    }
  }

  private void checkRunControlLinkerMic(List<Object> params) {
    logAction(Action.CONTROL_LINKER_MIC, params);

    if (checkStateIsComplete()) {
      observer.doControlLinkerMic(params);
    } else {
      handleErrorState(Action.CONTROL_LINKER_MIC, params);
    }
  }

  private void checkRunSendLinkerNotify(List<Object> params) {
    logAction(Action.SEND_LINKER_NOTIFY, params);

    if (checkStateIsComplete()) {
      observer.doSendLinkerNotify(params);
    } else {
      handleErrorState(Action.SEND_LINKER_NOTIFY, params);
    }
  }

  private void checkRunMute(List<Object> params) {
    logAction(Action.MUTE, params);

    if (checkStateIsComplete()) {
      observer.doMute(params);
    } else {
      handleErrorState(Action.MUTE, params);
    }
  }

  private void checkRunHangup(List<Object> params) {
    logAction(Action.HANGUP, params);
    // Outside JOIN_PROCESS up to just before HANGUP_PROCESS the request goes to END; e.g.
    // LOGIN_SUCCESS in NORMAL mode ends directly, while a second HANGUP in HANGUP_PROCESS makes
    // END reject, since that state is past JOIN_PROCESS and is not HANGUP_SUCCESS.
    if (currentState.ordinal() < State.JOIN_PROCESS.ordinal()
      || currentState.ordinal() >= State.HANGUP_PROCESS.ordinal()) {
      //只处理JOINXXX到COMPLETE之间的状态，其余直接结束
      Run(Action.END, null);
      return;
    }

    setState(State.HANGUP_PROCESS);
    // Forcing NORMAL lets a degraded session finish, because HANGUP_SUCCESS and END both require
    // NORMAL mode.
    currentMode = Mode.NORMAL;
    observer.doHangup(params);
  }

  private void checkRunHangupSuccess(List<Object> params) {
    logAction(Action.HANGUP_SUCCESS, params);
    // Accepted from any state before HANGUP_SUCCESS, INIT included, as long as the process is
    // effective and the mode is NORMAL; LEAVE relies on this before a join.
    if (currentState.ordinal() >= State.HANGUP_SUCCESS.ordinal()
      || !isProcessEffective
      || !isNormal()) {
      handleErrorState(Action.HANGUP_SUCCESS, params);
      return;
    }

    setState(State.HANGUP_SUCCESS);
    observer.doConferenceAlreadyLeaved(params);
  }

  private void checkRunEnd(List<Object> params) {
    logAction(Action.END, params);
    // END is accepted before JOIN_PROCESS or exactly at HANGUP_SUCCESS, in NORMAL mode, with
    // isProcessEffective set; it fires once, because ENDED is past JOIN_PROCESS and mode becomes
    // NONE.
    if ((!isNormal()
      || (currentState.ordinal() >= State.JOIN_PROCESS.ordinal()
      && currentState != State.HANGUP_SUCCESS))
      || !isProcessEffective) {
      handleErrorState(Action.END, params);
      return;
    }

    // Only the mode and state are reset here; isProcessEffective and the notification flags keep
    // their values until ReStart.
    currentMode = Mode.NONE;
    setState(State.ENDED);
    observer.doConferenceDispose(params);
  }

  private void checkRunReconnect(List<Object> params) {
    logAction(Action.RECONNECT, params);

    // Any state from LOGIN_SUCCESS by ordinal passes, including LOGIN_FAILED and ENDED, with no
    // mode check.
    if (currentState.ordinal() >= State.LOGIN_SUCCESS.ordinal()) {
      observer.doReconnectSignal(params);
    } else {
      //跳过
      handleErrorState(Action.RECONNECT, params);
    }
  }

  private void checkRunNotifyEnd(List<Object> params) {
    logAction(Action.NOTIFY_END, params);
    // 收到End，只通知UI，不改变当前State
    if (isProcessEffective && !isNotifyEnd) {
      isNotifyEnd = true;
      observer.doNotifyEnd(params);
    }
  }

  private void checkRunServerMediaEvent(List<Object> params) {
    // Allowed only in COMPLETE; this handler, unlike most, writes no action log on entry.
    if (checkStateIsComplete()) {
      observer.doServerMediaStatics(params);
    } else {
      handleErrorState(Action.SERVER_MEDIA_EVENT, params);
    }
  }

  private void checkRunServerDegradePublish(List<Object> params) {
    logAction(Action.SERVER_DEGRADE_PUBLISH, params);
    // params 0 降级消息类型

    DegradeType type = (DegradeType) params.get(0);
    Mode currentTempMode = currentMode;

    // A type not listed below leaves the temporary mode equal to the current mode, so it is
    // rejected unless the current mode is DEGRADE_PROFILE.
    switch (type) {
      case DEGRADE_TYPE_CDN:
        currentTempMode = Mode.DEGRADE_CDN;
        break;
      case DEGRADE_TYPE_H264:
        currentTempMode = Mode.DEGRADE_264;
        break;
      case DEGRADE_TYPE_TCP:
        currentTempMode = Mode.DEGRADE_TCP;
        break;
      case DEGRADE_TYPE_GW_TCP:
        currentTempMode = Mode.DEGRADE_GW_TCP;
        break;
      case DEGRADE_TYPE_UDP:
        currentTempMode = Mode.DEGRADE_UDP;
        break;
      case DEGRADE_TYPE_PROFILE:
        currentTempMode = Mode.DEGRADE_PROFILE;
        break;
    }

    //注意区分下是DEGRADE_PROFILE的, 这种是继续保持降级状态, 但是其余状态都是不允许反复进入
    if ((currentTempMode == currentMode && currentTempMode != Mode.DEGRADE_PROFILE)
      || !isProcessEffective) {
      // 跳过
      handleErrorState(Action.SERVER_DEGRADE_PUBLISH, params);
      return;
    }

    currentMode = currentTempMode;
    observer.doServerDegradePublish(params);
  }

  private void checkRunServerChangeBitrate(List<Object> params) {
    logAction(Action.SERVER_CHANGE_BITRATE, params);
    // Bitrate changes need NORMAL mode, an effective process and COMPLETE together.
    if (!isNormal() || !isProcessEffective || !checkStateIsComplete()) {
      // 跳过, 该状态暂不支持
      handleErrorState(Action.SERVER_CHANGE_BITRATE, params);
      return;
    }

    observer.doServerChangeBitrate(params);
  }

  private void checkRunNetworkLost(List<Object> params) {
    logAction(Action.NETWORK_LOST, params);

    //白板在，媒体不断，不通知断网 || 通知过断网 || 未有效
    if ((!isSignalLost && !isMediaDisconnect && !isMediaVideoDisconnect)
      || isNotifyNetworkLost
      || !isProcessEffective) {
      // 跳过
      handleErrorState(Action.NETWORK_LOST, params);
      return;
    }

    isNotifyNetworkLost = true;
    isNotifyNetworkRecover = false;
    observer.doNotifyNetworkLost(params);
  }

  private void checkRunServerNetworkRecover(List<Object> params) {
    logAction(Action.NETWORK_RECOVER, params);
    //白板或媒体任一方有问题，不通知恢复 || 通知过恢复 || 未有效
    if (isSignalLost
      || isMediaDisconnect
      || isMediaVideoDisconnect
      || isNotifyNetworkRecover
      || !isProcessEffective) {
      // 跳过
      handleErrorState(Action.NETWORK_RECOVER, params);
      return;
    }

    isNotifyNetworkRecover = true;
    isNotifyNetworkLost = false;
    observer.doNotifyNetworkRecover(params);
  }

  private void checkRunLocalMediaStats(List<Object> params) {
    // INIT has ordinal 0, so the lower bound holds for every state and only ENDED is rejected;
    // this handler writes no action log either.
    if (currentState.ordinal() >= State.INIT.ordinal()
      && currentState.ordinal() < State.ENDED.ordinal()) {
      //未处于结束状态的都通知ui更新统计信息.
      observer.doLocalMediaStats(params);
    } else {
      // 跳过
      handleErrorState(Action.LOCAL_MEDIA_STATS, params);
    }
  }

  private void checkRunPublishStatusChange(List<Object> params) {
    logAction(Action.LIVE_PUBLISH_STATUS_CHANGE, params);

    // Not gated: every status change reaches the observer.
    observer.doLivePublishStatusChange(params);
  }

  /**
   * The same state snapshot as logAction, logged through LogUtils.e and passed to the observer as
   * errorDetail; no state or flag changes here, so a rejection leaves the machine where it was.
   */
  private void handleErrorState(Action action, List<Object> params) {
    String error =
      "current_state="
        + currentState
        + ", action="
        + action
        + ", isPE="
        + isProcessEffective
        +
        ", mode="
        + currentMode
        + ", isNNL="
        + isNotifyNetworkLost
        +
        ", isNNR="
        + isNotifyNetworkRecover
        + ", isSL="
        + isSignalLost
        + ", isMD="
        + isMediaDisconnect
        + ", isMVD="
        + isMediaVideoDisconnect;
    LogUtils.e(error);
    observer.doErrorState(action, params, error);
  }

  /**
   * The gate shared by the in-call controls, server media events and bitrate changes.
   */
  public boolean checkStateIsComplete() {
    return currentState == State.COMPLETE;
  }

  /**
   * True for every Mode except NONE and NORMAL.
   */
  public boolean isDegrade() {
    return currentMode == Mode.DEGRADE_CDN
      || currentMode == Mode.DEGRADE_TCP
      || currentMode == Mode.DEGRADE_GW_TCP
      || currentMode == Mode.DEGRADE_UDP
      || currentMode == Mode.DEGRADE_264
      || currentMode == Mode.DEGRADE_PROFILE;
  }

  public boolean isDegradeCDN() {
    return currentMode == Mode.DEGRADE_CDN;
  }

  /**
   * True in any state other than INIT, so it is also true during LOGIN_PROCESS, after LOGIN_FAILED
   * and in ENDED.
   */
  public boolean isLogin() {
    return currentState != State.INIT;
  }

  /**
   * Most checkers require this; it is false both before login (NONE) and after a server degrade.
   */
  public boolean isNormal() {
    return currentMode == Mode.NORMAL;
  }

  /**
   * Writes the state, mode and all flags at info level before a checker decides, so each log line
   * shows the values the decision was based on.
   */
  private void logAction(Action action, List<Object> params) {
    String log =
      "current_state="
        + currentState
        + ", action="
        + action
        + ", isPE="
        + isProcessEffective
        +
        ", mode="
        + currentMode
        + ", isNNL="
        + isNotifyNetworkLost
        +
        ", isNNR="
        + isNotifyNetworkRecover
        + ", isSL="
        + isSignalLost
        + ", isMD="
        + isMediaDisconnect
        + ", isMVD="
        + isMediaVideoDisconnect;

    LogUtils.i(log);
  }

  private void setState(State state) {
    // Setting the same state again writes no transition log, e.g. ReStart(false) while already in
    // INIT.
    if (currentState == state) {
      return;
    }
    LogUtils.i("Inviter state transition(" + currentState + "====>" + state + ")");
    currentState = state;
  }
}
