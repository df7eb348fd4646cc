/*
 * Wraps a native RTC client handle and exposes it through the RtcClient API. Calls that need the
 * native client run under syncNativeRtcClientObj and do nothing while nativeRtcClient is 0. Media
 * and device calls go to a PeerConnectionClient under syncPccObj. Native code creates that client
 * through createPeerConnectionClient, so until then those calls do nothing or return false or
 * null. Native callbacks arrive in Observer, which updates roomMaps at once and posts each
 * app-facing callback to mainThreadHandler. initialize must run before login, createRoom and the
 * other native calls; dispose releases rooms and the PeerConnectionClient, then the native handle,
 * then the observers and the internal thread.
 */
package com.jd.galrelix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.CalledByNative;

public final class RtcClientImpl extends RtcClient {
  /**
   * Prefix put in front of every message logged through the clientLog methods, so "hello" is
   * logged as "[external]hello".
   */
  public static final String EXTERNAL_LOG_TAG = "[external]";
  public static final String TAG = "RtcClientImpl";

  /**
   * Runs every callback to the app and is handed to each RoomImpl and to the PeerConnectionClient;
   * the constructor flag decides whether it is on the app main looper or on a private "rtc_looper"
   * thread.
   */
  public final Handler mainThreadHandler;
  /**
   * Set only in private-thread mode, where it is the same object as mainThreadHandler. It is set
   * back to null when a dispatched message throws or when the client is closed.
   */
  public Handler internalThreadHandler;
  /**
   * Rooms keyed by roomId. Lookups, inserts and removals hold syncPccObj, and deleteAllRooms
   * replaces the whole map.
   */
  public Map<String, Room> roomMaps;

  public RtcClientContext rtcContext;
  public Context appContext;

  public RtcClientObserver externalObserver;
  public @Nullable
  AudioFrameObserver audioFrameObserverExternal;

  public Observer internalObserver;
  public Object syncPccObj = new Object();// 操作PCC时需要同步
  public Object syncNativeRtcClientObj = new Object();// 操作JNI时需要同步
  /**
   * Handle returned by nativeInitialize. 0 means not initialized or already disposed, and every
   * native wrapper checks for it before calling.
   */
  public long nativeRtcClient = 0;

  public PeerConnectionClient pcc = null;

  /**
   * Called from native code. Only the first call builds the client from the given factory handles;
   * later calls reuse it, ignore their arguments and return the same native pointer.
   */
  @CalledByNative
  public long createPeerConnectionClient(final long gmEnv, final long networkControllerFactory,
      final long networkStatePredictorFactory, final long networkControllerFactoryConfig) {
    synchronized (syncPccObj) {
      if (pcc == null) {
        pcc = new PeerConnectionClient(appContext, rtcContext, this.mainThreadHandler, gmEnv, networkControllerFactory,
            networkStatePredictorFactory, networkControllerFactoryConfig);
      }

      return pcc.getNativePeerConnectionClient();
    }
  }

  /**
   * Receives callbacks from native code on the caller's thread. Room bookkeeping happens right
   * away. externalObserver is checked once before posting and again inside the posted task,
   * because closeInternal can set it to null while the task waits in the queue.
   */
  public class Observer {

    @CalledByNative("Observer")
    public void onNewRoom(long nativeRoom, String roomId) {
      // With create true, an unknown roomId gets a new RoomImpl stored in roomMaps; a repeated
      // notification for the same roomId reuses the stored room.
      Room room = getOrCreateRoom(nativeRoom, roomId, true);
      if (null == room) {
        return;
      }
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onNewRoom(room);
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onRemoveRoom(long nativeRoom, String roomId) {
      // The room leaves roomMaps before the app is told, so a later lookup for this roomId finds
      // nothing; an unknown roomId is ignored.
      Room room = getAndDeleteRoom(nativeRoom, roomId);
      if (null == room) {
        return;
      }
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onRemoveRoom(room);
          }
          // The room is marked removed only after onRemoveRoom has run, so the observer still sees
          // it live. With no observer it is marked at once.
          if (room instanceof RoomImpl) {
            ((RoomImpl) room).setRemoved();
          }
        });
      } else if (room instanceof RoomImpl) {
        ((RoomImpl) room).setRemoved();
      }
    }

    @CalledByNative("Observer")
    public void onCreateRoomSuccess(long nativeRoom, String roomId) {
      // create is false, so success is reported only for a roomId that onNewRoom already stored;
      // any other roomId is dropped without a callback.
      Room room = getOrCreateRoom(nativeRoom, roomId, false);
      if (null == room) {
        return;
      }
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onCreateRoomSuccess(room);
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onCreateRoomFailed(int errorCode, String errorMessage) {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onCreateRoomFailed(errorCode, errorMessage);
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLoginSuccess() {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLoginSuccess();
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLoginReconnected() {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLoginReconnected();
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLoginFailed(String errorMessage) {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLoginFailed(errorMessage);
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLoginDisconnected(String errorMessage) {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLoginDisconnected(errorMessage);
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLoginKick() {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLoginKick();
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onLogout() {
      // Rooms are disposed on the native callback thread before onLogout is posted, so the app
      // hears of the logout after its rooms are gone.
      deleteAllRooms();
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onLogout();
          }
        });
      }
    }

    @CalledByNative("Observer")
    public void onInvalidFunctionCall(String funcName, String errorMessage) {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onInvalidFunctionCall(funcName, errorMessage);
          }
        });
      }
    }

    // @audioTypeSpeaker should be true if this is a speaker error
    @CalledByNative("Observer")
    public void onAudioDeviceError(boolean audioTypeSpeaker, String errorMessage) {
      if (externalObserver != null) {
        mainThreadHandler.post(() -> {
          if (externalObserver != null) {
            externalObserver.onAudioDeviceError(audioTypeSpeaker, errorMessage);
          }
        });
      }
    }

    /**
     * Audio frames are not posted through the handler; the external observer runs on the thread
     * native code calls from.
     */
    @CalledByNative("Observer")
    public void onRecordAudioFrame(RtcAudioFrame rtcAudioFrame) {
      if (audioFrameObserverExternal != null) {
        audioFrameObserverExternal.onRecordAudioFrame(rtcAudioFrame);
      }
    }

    @CalledByNative("Observer")
    public void onPlaybackAudioFrame(RtcAudioFrame rtcAudioFrame) {
      if (audioFrameObserverExternal != null) {
        audioFrameObserverExternal.onPlaybackAudioFrame(rtcAudioFrame);
      }
    }
  }

  /**
   * mainThreadMode true uses the app main looper; false starts a dedicated looper thread that also
   * serves as internalThreadHandler.
   */
  public RtcClientImpl(Context appContext, boolean mainThreadMode) {
    this.appContext = appContext;
    if (mainThreadMode) {
      mainThreadHandler = new Handler(Looper.getMainLooper());
    } else {
      HandlerThread handlerThread = new HandlerThread("rtc_looper");
      handlerThread.start();
      // If a message on this thread throws, the callback clears internalThreadHandler under
      // syncPccObj, so closeInternal will not post a quit task to a looper that has already died.
      mainThreadHandler = internalThreadHandler = new HandlerWithExceptionCallback(handlerThread.getLooper(), new Runnable() {
        @Override
        public void run() {
          synchronized (syncPccObj) {
            internalThreadHandler = null;
          }
        }
      });
    }

    this.roomMaps = new HashMap<>();
    // Runs on every construction, before initialize is called.
    PeerConnectionClient.initializeInternal(this.appContext);
  }

  /**
   * Handler that runs a callback when a dispatched message throws, then rethrows the same
   * exception so it still leaves the looper.
   */
  public static class HandlerWithExceptionCallback extends Handler {
    public final Runnable exceptionCallback;

    public HandlerWithExceptionCallback(Looper looper, Runnable exceptionCallback) {
      super(looper);
      this.exceptionCallback = exceptionCallback;
    }

    @Override
    public void dispatchMessage(Message msg) {
      try {
        super.dispatchMessage(msg);
      } catch (Exception e) {
        Logging.e(TAG, "Exception on EglRenderer thread", e);
        exceptionCallback.run();
        throw e;
      }
    }
  }

  /**
   * Teardown order: rooms and the PeerConnectionClient first, then the native client, then
   * observers and the internal thread. The two locks are taken one after another and never nested.
   */
  private void closeInternal() {
    synchronized (syncPccObj) {
      deleteAllRooms();
      if (pcc != null) {
        pcc.close();
        pcc = null;
      }
    }
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativeUninitialize(nativeRtcClient);
        nativeRtcClient = 0;
      }
    }
    synchronized (syncPccObj) {
      rtcContext = null;
      externalObserver = null;
      internalObserver = null;

      // The quit task is queued behind the callbacks already posted, and quitSafely lets messages
      // that are already due finish first, so pending app callbacks can still run; their observer
      // checks then find null and skip.
      if (null != internalThreadHandler) {
        final Looper looper = internalThreadHandler.getLooper();
        internalThreadHandler.post(() -> {
          Logging.d(TAG, "Quitting internal thread.");
          looper.quitSafely();
        });
        internalThreadHandler = null;
      }
    }

  }

  @Override
  public boolean pushAudioFrame(RtcAudioFrame rtcAudioFrame) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        return this.pcc.pushAudioFrame(rtcAudioFrame);
      }
    }
    // Also returned when no PeerConnectionClient exists yet.
    return false;
  }

  @Override
  public boolean pushVideoFrame(RtcVideoFrame rtcVideoFrame) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        return this.pcc.pushVideoFrame(rtcVideoFrame);
      }
    }
    return false;
  }

  @Override
  public void clientReport(ReportType type, String event, String extInfo) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        // Same native report as clientReportWithRoomId, but with a null roomId.
        nativeClientReport(nativeRtcClient, type, null, event, extInfo);
      }
    }
  }

  @Override
  public void clientReportWithRoomId(ReportType type, String roomId, String event, String extInfo) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativeClientReport(nativeRtcClient, type, roomId, event, extInfo);
      }
    }
  }

  @Override
  public void createRoom(RoomConfig roomConfig) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativeCreateRoom(nativeRtcClient, roomConfig);
      }
    }
  }

  @Override
  public void dispose() {
    closeInternal();
  }

  /**
   * Replaces each requested profile with the SDK profile of the same name, keeping order and size.
   * Unmatched entries stay as given. For example, requests [A, B] against SDK [B2, C], where B2 is
   * named B, give [A, B2]. An empty request list or an empty or null SDK list returns srcProfiles
   * itself.
   */
  private List<StreamProfile> rewriteWithNewestProfile(List<StreamProfile> srcProfiles) {
    long tempNativeClient = nativeRtcClient;
    if (0 != tempNativeClient) {
      List<StreamProfile> sdkProfiles = nativeGetSdkSupportStreamProfiles(tempNativeClient);
      if (srcProfiles.size() > 0 && sdkProfiles != null && sdkProfiles.size() > 0) {
        List<StreamProfile> profiles = new ArrayList<>();
        for (StreamProfile current : srcProfiles) {
          StreamProfile corresponding = current;
          for (StreamProfile p : sdkProfiles) {
            if (p.getName().equals(current.getName())) {
              corresponding = p;
              break;
            }
          }
          profiles.add(corresponding);
        }
        return profiles;
      }
    }
    return srcProfiles;
  }

  @Override
  public List<StreamProfile> getSdkSupportStreamProfiles() {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        return nativeGetSdkSupportStreamProfiles(nativeRtcClient);
      }
    }
    // null when the client is not initialized.
    return null;
  }

  @Override
  public String getVersion(boolean detailed) {
    synchronized (syncNativeRtcClientObj) {
      // Needs no client handle, so it works before initialize.
      return nativeGetVersion(detailed);
    }
  }

  @Override
  public int initialize(RtcClientContext context, RtcClientObserver observer) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        return 0; // 如果重复初始化，则直接返回
      }

      try {
        // 在应用版本前补上包名和版本号，直接改写context
        String packageName = appContext.getPackageName();
        // For example, package "com.example.app" with versionName "1.2" and an app version "3.0"
        // gives "com.example.app-1.2-3.0". A null or empty app version gives
        // "com.example.app-1.2". If the lookup throws, the version stays as passed.
        String versionName = packageName + "-" + appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;

        String applicationVersion = context.getApplicationVersion();
        context.setApplicationVersion(applicationVersion != null && !applicationVersion.isEmpty() ? versionName + "-" + applicationVersion : versionName);
      } catch (Exception ignore) {
      }

      // Runs before nativeInitialize, so native code has its log directory when it starts.
      setLogFileBasePath();

      this.rtcContext = context;
      this.externalObserver = observer;

      // Created before the native call because native code holds onto it for every callback.
      this.internalObserver = new Observer();
      this.nativeRtcClient = nativeInitialize(rtcContext, internalObserver);
      PeerConnectionClient.setFrameDelayNumber(this.rtcContext.getProcessFrameDelayNumber());

      return this.nativeRtcClient != 0 ? 0 : 1;
    }
  }

  @Override
  public void login(String userId, String token) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativelogin(nativeRtcClient, userId, token);
      }
    }
  }

  @Override
  public void logout() {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativeLogout(nativeRtcClient);
      }
    }
  }

  @Override
  public void syncInfo() {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        nativeSyncInfo(nativeRtcClient);
      }
    }
  }

  @Override
  public void setCaptureVideoObserver(VideoObserver videoObserver) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        this.pcc.setCaptureVideoObserver(videoObserver);
      }
    }
  }

  @Override
  public void setCaptureVideoProcessor(VideoProcessor videoProcessor) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        this.pcc.setCaptureVideoProcessor(videoProcessor);
      }
    }
  }

  @Override
  public void setSpeakerMute(boolean mute) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setSpeakerMute(mute);
      }
    }
  }

  @Override
  public void switchToCamera(boolean front) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.switchToCamera(front);
      }
    }
  }

  @Override
  public void switchToCamera(DeviceInfo deviceInfo) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.switchToCamera(deviceInfo);
      }
    }
  }

  @Override
  public void switchCamera() {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.switchCamera();
      }
    }
  }

  @Override
  public void setExternalAudioSource(boolean external, int sampleRate, int numberOfChannels) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setExternalAudioSource(external, sampleRate, numberOfChannels);
      }
    }
  }

  @Override
  public void setExternalVideoSource(boolean external, boolean useTexture) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setExternalVideoSource(external, useTexture);
      }
    }
  }

  @Override
  public void setMicrophoneMute(boolean mute) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setMicrophoneMute(mute);
      }
    }
  }

  @Override
  public void setLocalVideoView(RtcVideoView view) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setLocalVideoView(view);
      }
    }
  }

  /**
   * The observer is stored only when the client is initialized. A null observer turns frame
   * delivery off and sends zero for every format argument.
   */
  @Override
  public void setAudioFrameObserver(@Nullable AudioFrameObserver observer,
      int samplesOut,
      int sampleRate,
      int channel,
      int mode) {
    synchronized (syncNativeRtcClientObj) {
      if (0 != nativeRtcClient) {
        this.audioFrameObserverExternal = observer;

        if (null != observer) {
          nativeEnableAudioFrameObserver(nativeRtcClient, true, samplesOut, sampleRate, channel, mode);
        } else {
          nativeEnableAudioFrameObserver(nativeRtcClient, false, 0, 0, 0, 0);
        }
      }
    }
  }

  @Override
  public void controlLight(boolean open) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.controlLight(open);
      }
    }
  }

  @Override
  public RtcVideoView createVideoView(RtcVideoView.Observer observer) {
    synchronized (syncPccObj) {
      return null != pcc ? pcc.createVideoView(observer) : null;
    }
  }

  @Override
  public RtcVideoView createVideoView() {
    synchronized (syncPccObj) {
      return null != pcc ? pcc.createVideoView(null) : null;
    }
  }

  @Override
  public void setLandscapeMode(boolean isLandscape) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setLandscapeMode(isLandscape);
      }
    }
  }

  @Override
  public void setMirror(boolean isMirror) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        pcc.setMirror(isMirror);
      }
    }
  }

  @Override
  public List<DeviceInfo> queryCameraDevices() {
    synchronized (syncPccObj) {
      List<DeviceInfo> devices = null;
      if (pcc != null) {
        devices = pcc.queryCameraDevices();
      }

      return devices;
    }
  }

  @Override
  public void startPreview(List<StreamProfile> profiles) {
    synchronized (syncPccObj) {
      if (null != pcc) {
        // The requested profiles are first swapped for the SDK's current profiles of the same
        // names.
        this.pcc.startPreview(rewriteWithNewestProfile(profiles));
      }
    }
  }

  @Override
  public void stopPreview() {
    synchronized (syncPccObj) {
      if (null != pcc) {
        this.pcc.stopPreview();
      }
    }
  }

  // 统一管理room，异步回调都在这里增删
  private void deleteAllRooms() {
    // The map is replaced before disposal, so the rooms being disposed can no longer be reached
    // through roomMaps. Only RoomImpl instances are disposed, each with true.
    if (roomMaps.size() <= 0) {
      return;
    }
    Map<String /*roomId*/, Room> roomMapsCopy = roomMaps;
    roomMaps = new HashMap<>();

    Collection<Room> roomsNeedDispose = roomMapsCopy.values();
    for (Room room : roomsNeedDispose) {
      if (room instanceof RoomImpl) {
        RoomImpl roomImpl = (RoomImpl) room;
        roomImpl.dispose(true);
      }
    }
  }

  /**
   * Returns null for an unknown roomId; otherwise it removes the room and returns it.
   */
  private Room getAndDeleteRoom(long nativeRoom, String roomId) {
    synchronized (syncPccObj) {
      Room room = roomMaps.get(roomId);
      if (null == room) {
        return room;
      }

      roomMaps.remove(roomId);
      return room;
    }
  }

  /**
   * With create false, returns the stored room or null. With create true, a missing room is built
   * with the current pcc and stored.
   */
  private Room getOrCreateRoom(long nativeRoom, String roomId, boolean create) {
    synchronized (syncPccObj) {
      Room room = roomMaps.get(roomId);
      if (null == room && create) {
        room = new RoomImpl(nativeRoom, mainThreadHandler, pcc);
        roomMaps.put(roomId, room);
      }

      return room;
    }
  }

  /**
   * Uses the first entry of getExternalFilesDirs("logs"), which is primary external storage, and
   * creates the directory if it does not exist. Any exception is swallowed, so initialize goes
   * ahead without a log path.
   */
  private void setLogFileBasePath() {
    try {
      String logPathTarget = "logs";
      File[] files = appContext.getExternalFilesDirs(logPathTarget);

      File target = files[0];
      if (null != target) {
        if (!target.exists()) {
          target.mkdirs();
        }
        String path = target.getAbsolutePath();
        nativeSetLogFileBasePath(path);
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void clientLogV(String tag, String message) {
    Logging.v(tag, EXTERNAL_LOG_TAG + message);
  }

  @Override
  public void clientLogD(String tag, String message) {
    Logging.d(tag, EXTERNAL_LOG_TAG + message);
  }

  @Override
  public void clientLogI(String tag, String message) {
    Logging.i(tag, EXTERNAL_LOG_TAG + message);
  }

  @Override
  public void clientLogW(String tag, String message) {
    Logging.w(tag, EXTERNAL_LOG_TAG + message);
  }

  @Override
  public void clientLogE(String tag, String message) {
    Logging.e(tag, EXTERNAL_LOG_TAG + message);
  }

  // ----------------------------------
  // functions to Native
  // ----------------------------------

  private native long nativeInitialize(RtcClientContext context, Observer observer);

  /**
   * Every client argument here is the handle nativeInitialize returned, and it must still be
   * nonzero when the call is made.
   */
  private native void nativeUninitialize(long client);

  private native String nativeGetVersion(boolean detailed);

  private native void nativeSetLogFileBasePath(String path);

  private native void nativelogin(long client, String userId, String token);

  private native void nativeLogout(long client);

  private native void nativeCreateRoom(long client, RoomConfig roomConfig);

  private native void nativeSyncInfo(long client);

  private native void nativeEnableAudioFrameObserver(long client,
      boolean enable,
      int samplesOut,
      int sampleRate,
      int channel,
      int mode);

  private native void nativeClientReport(long client, ReportType type, String roomId, String event, String extInfo);

  private native List<StreamProfile> nativeGetSdkSupportStreamProfiles(long client);
}
