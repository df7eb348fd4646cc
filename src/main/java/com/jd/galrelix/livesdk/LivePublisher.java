/*
 * Publishes live camera video either through a native conference (login, apply for a room, join
 * audio, join video, share) or, in degrade mode, straight over RTMP with no conference. Public
 * methods submit a task to one single-thread executor and block on it. Native callbacks in
 * Observer are also moved onto that executor and turned into state chart actions. The state chart
 * calls back into StateChartObserver, whose do* steps drive the endpoint, video media and camera
 * helper and usually end by running the next action. Results reach the external observer through
 * posts to the main thread. Timers feed statistics every second, report events every five seconds,
 * and end a login that takes longer than 15 seconds.
 */
package com.jd.galrelix.livesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.galrelix.ConferenceApplyRequest;
import com.jd.galrelix.ConferenceId;
import com.jd.galrelix.ConferenceInfo;
import com.jd.galrelix.ConferenceMediaType;
import com.jd.galrelix.ConferenceMember;
import com.jd.galrelix.ConferenceMemberList;
import com.jd.galrelix.ConferenceMode;
import com.jd.galrelix.ConferenceType;
import com.jd.galrelix.ConfigurationInterface;
import com.jd.galrelix.EndpointInterface;
import com.jd.galrelix.InviteInfo;
import com.jd.galrelix.JdVideoRender;
import com.jd.galrelix.GalrelixVideoFrame;
import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.KeyValuePairList;
import com.jd.galrelix.MediaEvent;
import com.jd.galrelix.MemberParticipateStatus;
import com.jd.galrelix.MemberStatusList;
import com.jd.galrelix.RtmpMediaInterface;
import com.jd.galrelix.VideoCallHelper;
import com.jd.galrelix.VideoMediaCallBackInterface;
import com.jd.galrelix.VideoMediaInterface;
import com.jd.galrelix.galrelix_configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;

/**
 * The class is package-private, so only code in this package creates and drives publishers; all
 * mutable fields below are meant to be touched from internalExecutor's thread.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
class LivePublisher {
    // First of the three native libraries initSdk loads, before any EndpointInterface call is
    // possible.
    private static final String LIBRARY_NAME = "galrelix_video_shared";
    // Frame rate for every VideoFormat entry, the target fps in statistics, and the base of the
    // server lost-frame rate: a server fps of 15 gives (20 - 15) / 20 = 0.25.
    public static final int SDK_FPS = 20;
    // Read only inside initBase, so it must be set before a publisher is constructed to take
    // effect.
    private static boolean bEnableDebug = false;

    // Set by initSdk and read by initBase, the media interfaces and getSystemInfo; constructing a
    // publisher before initSdk hands them a null context.
    @SuppressLint("StaticFieldLeak")
    private static Context context = null;
    // Double-checked with the class lock in initSdk; it stays false after a failed load, so the
    // next initSdk call tries again.
    private static boolean isLoadLib = false;

    // Serialises all work on this publisher. Public methods block on get(), so they must not be
    // called from a task already running on this executor, because that task would wait on itself.
    // Both timeout checks are also scheduled here.
    private final ScheduledExecutorService internalExecutor = Executors.newSingleThreadScheduledExecutor();
    // Every external observer and login observer callback is posted here, so user code always runs
    // on the main thread.
    private final Handler mainThreadHandler;
    private final LivePublisherStateChart stateChart;
    private final TimeoutObserver timeoutObserver = new TimeoutObserver();
    private final LivePublisherObserver externalObserver;
    // Starts true. doLogin, doApply and doDegradePublish set it false, and doConferenceDispose
    // sets it true again as its last step. stopPublish spins until it reads true.
    private final AtomicBoolean isConferenceDispose = new AtomicBoolean(true);

    // Held atomically because camera frame callbacks read it on their own threads while
    // attachEffectImpl and detachEffectImpl replace it from the caller's thread.
    private final AtomicReference<LivePublisherEffect> livePublisherEffect = new AtomicReference<>(null);
    private final NativeCallback nativeCallback;

    // Native frame sink passed to the video call, the RTMP publisher and the preview; it forwards
    // frames to whichever ViewRender is attached.
    private final RenderProxy renderProxy = new RenderProxy();

    // H264 rates per profile. Every entry is 1280x720 at SDK_FPS with the "medium" native profile,
    // and only the bitrate differs: 1.4, 1.7, 1.8 and 1.7 Mbps for AUTO. Profiles not listed make
    // the lookups below return null, and those callers skip the rate change.
    private final Map<LivePublisherSdk.Profile, VideoFormat> mapVideoFormatH264 = new HashMap<LivePublisherSdk.Profile, VideoFormat>() {
        {
            put(LivePublisherSdk.Profile.HD_LEVEL_1, new VideoFormat(1280, 720, SDK_FPS, "medium", 1400000));
            put(LivePublisherSdk.Profile.HD_LEVEL_3, new VideoFormat(1280, 720, SDK_FPS, "medium", 1700000));
            put(LivePublisherSdk.Profile.FULL_HD_LEVEL_3, new VideoFormat(1280, 720, SDK_FPS, "medium", 1800000));
            put(LivePublisherSdk.Profile.AUTO, new VideoFormat(1280, 720, SDK_FPS, "medium", 1700000));
        }
    };

    // H265 table, selected by setUseH265 when IsUseH265() holds; its values currently match the
    // H264 table.
    private final Map<LivePublisherSdk.Profile, VideoFormat> mapVideoFormatH265 = new HashMap<LivePublisherSdk.Profile, VideoFormat>() {
        {
            put(LivePublisherSdk.Profile.HD_LEVEL_1, new VideoFormat(1280, 720, SDK_FPS, "medium", 1400000));
            put(LivePublisherSdk.Profile.HD_LEVEL_3, new VideoFormat(1280, 720, SDK_FPS, "medium", 1700000));
            put(LivePublisherSdk.Profile.FULL_HD_LEVEL_3, new VideoFormat(1280, 720, SDK_FPS, "medium", 1800000));
            put(LivePublisherSdk.Profile.AUTO, new VideoFormat(1280, 720, SDK_FPS, "medium", 1700000));
        }
    };

    // Supplies the shared EGL base used for the capture source and for eglContext.
    private final LivePublisherSdk.SdkContext sdkContext;

    // Pushes a statistics snapshot to the external observer every second while the camera runs.
    private final StatisticsTimer statisticsTimer = new StatisticsTimer();
    // Sends periodic publish reports once a publish reaches COMPLETE.
    private final ReportEventTimer reportEventTimer = new ReportEventTimer();
    // Single mutable record written by the stats parsers on the executor; readers get clones.
    private final LivePublisherStatistics statistics = new LivePublisherStatistics();

    // Created in the constructor and destroyed in uninitInternal; vmi and rtmpMediaInterface are
    // created in initBase and destroyed there as well.
    private EndpointInterface epi;
    private VideoMediaInterface vmi;
    private RtmpMediaInterface rtmpMediaInterface;
    private VideoCallHelper videoHelper;
    // Non-null once initVideoResource has bound a capture source to a media interface.
    // selectProfile does nothing while it is null, and doDegradePublish, doConferenceDispose and
    // stopPreview clear it so the next source is created afresh.
    private VideoSource videoSource;
    // Stored through SdkUtil.clone. Observer's leave, remove and sync-state callbacks compare
    // incoming ids with it and drop those that differ.
    private ConferenceId currentConferenceId;
    private LivePublisherConfigure loginConfigure;
    private LoginObserver loginObserver;
    // Remote streams keyed by ConferenceMember.to_string(); doNewMember lets it hold at most one
    // entry.
    private final Map<String, RtcStream> mapRtcStream = new HashMap<>(2);
    // Active rate table, switched by setUseH265 and consulted for every rate and capture-size
    // lookup.
    private Map<LivePublisherSdk.Profile, VideoFormat> mapVideoFormat = mapVideoFormatH264;

    private ConfigurationInterface configure = null;
    private boolean isLoginSuccess = false;

    // Publish settings hold their defaults while idle; doConferenceDispose restores exactly these
    // values.
    private String currentLivePublishUri = "";
    private boolean isReleased = false;
    private boolean currentCaptureToTexture = true;
    private boolean currentPublishPortraitMode = true;
    private LivePublisherSdk.Profile currentPublishProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
    private boolean isPublishStarted = false;
    private boolean currentPreviewPortraitMode = true;
    private LivePublisherSdk.Profile currentPreviewProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
    private boolean isPreviewStarted = false;
    // Publish list saved by doLogin when login came from loginAndPublish; doLoginSuccess replays
    // it once as APPLY and then clears it.
    private List<Object> lastLoginAndPublishParam = null;
    private boolean isFrontCamera = true;
    private boolean isUserTracker = true;
    private boolean isUseH265Codec = false;
    // Set by doLogin so logout calls epi.Logout even when the state chart no longer reports a
    // login, for example after a failed or timed-out registration.
    private boolean isNeedCallLogout = false;
    private EglBase.Context eglContext = null;
    // 0 means no degrade. loginAndPublish sets 1 when a degrade is requested and none is recorded,
    // and doServerDegradePublish stores whatever type the server sends.
    private int mDegradeType = 0;
    // When true, IsUseH265() is false whatever setUseH265 asked for. It is set by a server
    // degrade, a degrade request or the apply result.
    private boolean isForceH264 = false;


    // Member for this login, built in initConfig from sid and app and used by doMute and the
    // sync-state callback.
    private ConferenceMember localMember;

    // Requires initSdk to have run, since initBase reads the static context. nativeCallback must
    // exist before the endpoint is created with its audio callback, and initBase comes last
    // because it wires epi to the video callback and the media interfaces.
    LivePublisher(LivePublisherObserver externalObserver, LivePublisherSdk.SdkContext sdkContext) {
        super();

        this.externalObserver = externalObserver;
        this.sdkContext = sdkContext;

        this.mainThreadHandler = new Handler(Looper.getMainLooper());

        this.nativeCallback = new NativeCallback(new Observer());

        this.epi = EndpointInterface.Create(this.nativeCallback.getAudioCallback());
        this.epi.SetDebug(true);

        this.stateChart = new LivePublisherStateChart(new StateChartObserver());

        this.eglContext = this.sdkContext.getBaseContext().getEglbase().getEglBaseContext();

        this.initBase();
    }

    // Loads the three native libraries and registers the context once per process. Any Throwable,
    // such as a missing library, is logged and leaves isLoadLib false.
    static void initSdk(Context context) {
        if (!isLoadLib) {
            synchronized (LivePublisher.class) {
                if (!isLoadLib) {
                    try {
                        System.loadLibrary(LIBRARY_NAME);
                        System.loadLibrary("effect");
                        System.loadLibrary("effect_proxy");
                        EndpointInterface.SetAndroidContext(context);
                        LivePublisher.context = context;
                        isLoadLib = true;
                        LogUtils.i("load galrelix sdk library ok");
                    } catch (Throwable e) {
                        LogUtils.i("load galrelix sdk library error", e);
                    }
                }
            }
        }
    }

    static void uninitSdk() {
        LivePublisher.context = null;
    }

    static void setEnableDebug(boolean debug) {
        LivePublisher.bEnableDebug = debug;
    }

    // Before KitKat only the primary external files directory exists, so a one-element array is
    // returned; initBase always uses element 0.
    static File[] getExternalFilesDirs(Context context, String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return context.getExternalFilesDirs(type);
        } else {
            return new File[]{context.getExternalFilesDir(type)};
        }
    }

    // Joins pin and user with an underscore, for example pin "p1" and user "u1" give "p1_u1". An
    // empty or null user still keeps the underscore, so "p1" alone gives "p1_".
    static String MakeSid(String pin, String user) {
        if (TextUtils.isEmpty(user)) {
            return pin + "_";
        } else {
            return pin + "_" + user;
        }
    }

    // Login result callbacks, always delivered on the main thread; a registration timeout also
    // reports onLoginFailed.
    public interface LoginObserver {
        void onLoginSuccess();

        void onLoginFailed();
    }

    // Actions the state chart performs. Every stateChart.Run call in this class is issued on
    // internalExecutor, so these methods share fields without locks. Each step that succeeds
    // starts the next one by running a new action, and errors end in notifyEnd.
    protected class StateChartObserver implements LivePublisherStateChart.Observer {

        @Override
        public void doLogin(List<Object> param) {
            LogUtils.d("StateChartObserver.doLogin");

            // Cleared before anything else so that a stopPublish arriving after this point waits
            // for doConferenceDispose.
            isConferenceDispose.set(false);

            // param is [LivePublisherConfigure] from login, or [LivePublisherConfigure, publish
            // list] from loginAndPublish; anything else ignores the login.
            if (!(param.get(0) instanceof LivePublisherConfigure)) {
                return;
            }

            LivePublisherConfigure local_configure = (LivePublisherConfigure) param.get(0);

            try {
                if (param.size() > 1) {
                    lastLoginAndPublishParam = (List<Object>) param.get(1);
                }
            } catch (Exception ignore) {
            }

            isNeedCallLogout = true;

            loginConfigure = local_configure;

            // Pushes server address, port, TLS flag, sid and token to the native configuration
            // before connecting, since epi.SetConnectEnable(true) starts registration with them.
            initConfig(local_configure);

            statistics.setSenderStreamAudioCodec("opus");
            epi.SetConnectEnable(true);

            // Registration must report success within 15 seconds or TaskRegisterTimeout ends the
            // login; doLoginSuccess cancels it.
            timeoutObserver.startCheckRegisterTimeout();
        }

        @Override
        public void doLoginSuccess(List<Object> param) {
            LogUtils.d("StateChartObserver.doLoginSuccess");

            isLoginSuccess = true;

            // Passing true cancels the scheduled task as well as clearing it, so a late timeout
            // cannot report failure after success.
            timeoutObserver.stopCheckRegisterTimeout(true);

            if (null != loginObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginObserver.onLoginSuccess();
                    }
                });
            }

            // Continues a loginAndPublish straight into APPLY with the saved [uri, profile,
            // portrait, camera, view] list. The field is cleared afterwards so a later re-login
            // does not publish again.
            if (null != lastLoginAndPublishParam) {
                stateChart.Run(LivePublisherStateChart.Action.APPLY, lastLoginAndPublishParam);
                lastLoginAndPublishParam = null;
            }
        }

        @Override
        public void doReLoginSuccess(List<Object> param) {
            // A reconnect succeeded: the external observer hears NETWORK_SIGNAL_RECOVER and the
            // chart gets NETWORK_RECOVER.
            LogUtils.d("StateChartObserver.doReLoginSuccess");


            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_SIGNAL_RECOVER);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_RECOVER, null);
        }

        @Override
        public void doLoginFailed(List<Object> param) {
            LogUtils.w("StateChartObserver.doLoginFailed");

            // Expects [Integer code, String description] as built by OnRegisterFailureWithInfo;
            // any other shape is ignored without notifying anyone.
            if (param.size() < 2 || !(param.get(0) instanceof Integer) || !(param.get(1) instanceof String)) {
                return;
            }

            Integer errorCode = (Integer) param.get(0);

            isLoginSuccess = false;
            // Codes 400 and 401 turn automatic reconnection off; for any other code the endpoint
            // stays enabled.
            if (errorCode == 401 || errorCode == 400) {
                epi.SetConnectEnable(false);
            }

            if (null != loginObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginObserver.onLoginFailed();
                    }
                });
            }

            notifyEnd(LivePublisherSdk.Error.CONNECT_SERVER);
        }

        @Override
        public void doApply(List<Object> param) {
            // Normal publish start. It needs a prior login, because loginConfigure and configure
            // are read below.
            LogUtils.d("StateChartObserver.doApply");

            isConferenceDispose.set(false);

            // Publish list layout is [String uri, Profile, Boolean portrait, Boolean front camera,
            // optional ViewRender]. A short or mistyped list logs and returns without ending the
            // publish.
            if (null == param || param.size() < 4 || !(param.get(0) instanceof String)
                    || !(param.get(1) instanceof LivePublisherSdk.Profile) || !(param.get(2) instanceof Boolean) || !(param.get(3) instanceof Boolean)) {
                LogUtils.e("StateChartObserver.doApply param error");
                return;
            }

            String uri = (String) param.get(0);
            LivePublisherSdk.Profile profile = (LivePublisherSdk.Profile) param.get(1);
            boolean portraitMode = (Boolean) param.get(2);
            boolean freeCamera = (Boolean) param.get(3);

            currentPublishProfile = profile;
            currentLivePublishUri = uri;
            currentPublishPortraitMode = portraitMode;

            // A running preview keeps its capture when profile and orientation match, so
            // publishing reuses the open camera. If either differs, the preview is stopped and
            // capture restarts later in doVideoShare. Without a preview, the native resolution and
            // orientation are configured now.
            if (isPreviewStarted) {
                if (currentPublishProfile != currentPreviewProfile || currentPublishPortraitMode != currentPreviewPortraitMode) {
                    internalStopPreview();
                }
            } else {
                setSdkConfigureProfile(currentPublishProfile, currentPublishPortraitMode);
            }

            isPublishStarted = true;
            isFrontCamera = freeCamera;

            // The fifth element is optional, and a null view leaves any attached view in place.
            if (param.size() >= 5 && param.get(4) instanceof ViewRender) {
                ViewRender view = (ViewRender) param.get(4);
                if (null != view) {
                    renderProxy.attachView(view);
                }
            }

            // Starts with no remote streams so doNewMember accepts the first member.
            mapRtcStream.clear();

            String sid = MakeSid(loginConfigure.getPin(), loginConfigure.getUserPin());

            statistics.setStreamUrl(uri);
            // Stream id is app + "@" + sid; for example app "live", pin "p1" and no user give
            // "live@p1_".
            statistics.setStreamId(loginConfigure.getApp() + "@" + sid);

            // One immediate, locked-off, secret multi-party video conference whose media the
            // server also pushes to the publish URL.
            ConferenceApplyRequest request = new ConferenceApplyRequest();
            request.setTopic("live_publish");
            request.setConference_type(ConferenceType.kConferenceMulti);
            request.setRemind(0);
            request.setPstn(0);
            request.setSid(sid);
            request.setIs_secret_conference(true);
            request.setMode(ConferenceMode.kImmediateConference);
            request.setMedia_type(ConferenceMediaType.kVideoConference);
            request.setLocked((short) 0);
            request.setPush_url(currentLivePublishUri);

            // Conference audio is Opus at 24000 in 2 channels. doDegradePublish overwrites these
            // with AAC values, which is why they are set again on every apply.
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecName(), "opus");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecRate(), "24000");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecChannels(), "2");

            // Asynchronous: the result comes back through Observer.OnApplyConferenceIdResult as
            // APPLY_SUCCESS or APPLY_FAILED.
            epi.ApplyConferenceId(request);
        }

        /**
         * Publishes over RTMP without a conference. Expects [LivePublisherConfigure, publish list
         * in doApply's layout]. Any exception ends the publish with ENABLE_VIDEO instead of
         * COMPLETE.
         */
        @Override
        public void doDegradePublish(List<Object> param) {
            LogUtils.d("StateChartObserver.doDegradePublish");

            isConferenceDispose.set(false);

            // Set before the parameters are checked, so it stays "aac" even if the list turns out
            // invalid.
            statistics.setSenderStreamAudioCodec("aac");

            try {
                LivePublisherConfigure local_configure = (LivePublisherConfigure) param.get(0);

                // param[1] uses doApply's publish list layout; a ClassCastException on param[0]
                // lands in the catch and ends with ENABLE_VIDEO.
                List<Object> degrade_param = (List<Object>) param.get(1);
                if (null == degrade_param || degrade_param.size() < 4 || !(degrade_param.get(0) instanceof String)
                        || !(degrade_param.get(1) instanceof LivePublisherSdk.Profile) || !(degrade_param.get(2) instanceof Boolean) || !(degrade_param.get(3) instanceof Boolean)) {
                    LogUtils.e("StateChartObserver.doDegradePublish param error");
                    return;
                }

                loginConfigure = local_configure;

                initConfig(local_configure);

                String uri = (String) degrade_param.get(0);
                LivePublisherSdk.Profile profile = (LivePublisherSdk.Profile) degrade_param.get(1);
                boolean portraitMode = (Boolean) degrade_param.get(2);
                boolean freeCamera = (Boolean) degrade_param.get(3);

                currentPublishProfile = profile;
                currentLivePublishUri = uri;
                currentPublishPortraitMode = portraitMode;

                // The helper and source are discarded too, unlike in doApply, because
                // initVideoResource must rebuild the source against the RTMP media interface it
                // picks while the chart is in degrade mode.
                if (isPreviewStarted) {
                    internalStopPreview();

                    if (null != videoHelper) {
                        videoHelper.dispose();
                        videoHelper = null;
                    }

                    videoSource = null;
                } else {
                    setSdkConfigureProfile(currentPublishProfile, currentPublishPortraitMode);
                }

                isPublishStarted = true;
                isFrontCamera = freeCamera;

                if (degrade_param.size() >= 5 && degrade_param.get(4) instanceof ViewRender) {
                    ViewRender view = (ViewRender) degrade_param.get(4);
                    if (null != view) {
                        renderProxy.attachView(view);
                    }
                }

                mapRtcStream.clear();

                String sid = MakeSid(loginConfigure.getPin(), loginConfigure.getUserPin());

                statistics.setStreamUrl(uri);
                statistics.setStreamId(loginConfigure.getApp() + "@" + sid);
                // No conference number exists in this mode, so statistics record "CDN" as the
                // room.
                statistics.setRoomId("CDN");

                // The source must exist before startVideoCapture, which returns early when there
                // is no helper.
                initVideoResource(currentCaptureToTexture);

                startVideoCapture(currentPublishProfile, currentPublishPortraitMode);

                // RTMP audio is AAC at 30000 in 1 channel, written before StartPublish reads the
                // configuration.
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecName(), "aac");
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecRate(), "30000");
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecChannels(), "1");

                // Local frames go to renderProxy, which also triggers the second-frame rate reset
                // on both media interfaces.
                rtmpMediaInterface.StartPublish(uri, renderProxy);

                // RTMP publishing has no asynchronous confirmation here, so the chart moves to
                // COMPLETE at once.
                stateChart.Run(LivePublisherStateChart.Action.COMPLETE, null);
            } catch (Exception e) {
                LogUtils.e("StateChartObserver.doDegradePublish failed", e);
                notifyEnd(LivePublisherSdk.Error.ENABLE_VIDEO);
            }
        }

        @Override
        public void doApplySuccess(List<Object> param) {
            LogUtils.d("StateChartObserver.doInviterApplySuccess");

            // param is [ConferenceId, code, description] from OnApplyConferenceIdResult, which
            // sends an empty id to APPLY_FAILED instead.
            if (!(param.get(0) instanceof ConferenceId)) {
                LogUtils.w("StateChartObserver.doInviterApplySuccess param error");
                return;
            }

            setCurrentConferenceId((ConferenceId) param.get(0));
            // The conference number becomes the room id reported in statistics and events.
            statistics.setRoomId(currentConferenceId.conference_number());

            LogUtils.d("apply conference success id=" + SdkUtil.safeToString(currentConferenceId));

            stateChart.Run(LivePublisherStateChart.Action.JOIN, null);
        }

        @Override
        public void doApplyFailed(List<Object> param) {
            try {
                // Code 421 ends the publish as DEGRADE_PUBLISH so the caller can retry through
                // RTMP. Any other code, or a list whose items do not cast, ends it as APPLY_ROOM.
                int code = (Integer) param.get(1);
                LogUtils.w("StateChartObserver.doInviterApplyFailed: " + code + "(" + (String) param.get(2) + ")");

                if (code == 421) {
                    notifyEnd(LivePublisherSdk.Error.DEGRADE_PUBLISH);
                    return;
                }
            } catch (Exception ignore) {
                LogUtils.w("StateChartObserver.doInviterApplyFailed:");
            }

            notifyEnd(LivePublisherSdk.Error.APPLY_ROOM);
        }

        @Override
        public void doReceiveInviting(List<Object> param) {
            LogUtils.d("StateChartObserver.doReceiveInviting");

            // Every incoming invitation is rejected while idle; the conference id is cloned before
            // the reply.
            if (!(param.get(0) instanceof InviteInfo)) {
                return;
            }

            ConferenceId id = SdkUtil.clone(((InviteInfo) param.get(0)).getConference_id());
            epi.ConferenceReplyMyState(id, MemberParticipateStatus.kMemberParticipateReject);
        }

        @Override
        public void doReceiveInvitingInCalling(List<Object> param) {
            LogUtils.d("StateChartObserver.doReceiveInvitingInCalling");

            // While a publish is in progress, invitations are answered busy instead of rejected.
            if (!(param.get(0) instanceof InviteInfo)) {
                return;
            }

            ConferenceId id = SdkUtil.clone(((InviteInfo) param.get(0)).getConference_id());
            epi.ConferenceReplyMyState(id, MemberParticipateStatus.kMemberParticipateBusy);
        }

        @Override
        public void doJoin(List<Object> param) {
            LogUtils.d("StateChartObserver.doJoin");

            if (epi.IsStartedConference()) {
                LogUtils.w("StateChartObserver.doJoin conference not started");
                return;
            }

            // Started with an empty member list, so nobody is invited; success returns as
            // OnConferenceJoined leading to JOIN_SUCCESS.
            ConferenceMemberList members = new ConferenceMemberList();
            epi.ConferenceStart(currentConferenceId, members, false);
        }

        @Override
        public void doJoinSuccess(List<Object> param) {
            LogUtils.d("StateChartObserver.doJoinSuccess");

            stateChart.Run(LivePublisherStateChart.Action.VIDEO_JOIN, null);
        }

        @Override
        public void doJoinFailed(List<Object> param) {
            LogUtils.d("StateChartObserver.doJoinFailed:");

            notifyEnd(LivePublisherSdk.Error.JOIN_ROOM_AUDIO);
        }

        @Override
        public void doVideoJoin(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoJoin");

            // Joins the video part of the conference with renderProxy as the frame sink;
            // OnMediaVideoJoined reports the result.
            epi.GetVideoCallInterface().ConferenceVideoCallStart(currentConferenceId, renderProxy);

            LogUtils.d("video join...");
        }

        @Override
        public void doVideoJoinSuccess(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoJoinSuccess");

            // The capture source is created only after video join, so it binds to a media
            // interface already in the conference.
            initVideoResource(currentCaptureToTexture);

            stateChart.Run(LivePublisherStateChart.Action.VIDEO_SHARE, null);
        }

        @Override
        public void doVideoJoinFailed(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoJoinFailed");
            notifyEnd(LivePublisherSdk.Error.JOIN_ROOM_VIDEO);
        }

        @Override
        public void doVideoShare(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoShare");

            // Capture starts before sharing so frames are already flowing when the share begins.
            startVideoCapture(currentPublishProfile, currentPublishPortraitMode);
            epi.GetVideoCallInterface().ConferenceVideoCallShare(currentConferenceId, true);
        }

        @Override
        public void doVideoShareSuccess(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoShareSuccess");

            // Sharing confirmed, which completes the conference publish path.
            stateChart.Run(LivePublisherStateChart.Action.COMPLETE, null);
        }

        @Override
        public void doVideoShareFailed(List<Object> param) {
            LogUtils.d("StateChartObserver.doVideoShareFailed");

            notifyEnd(LivePublisherSdk.Error.ENABLE_VIDEO);
        }

        @Override
        public void doComplete(List<Object> param) {
            LogUtils.d("StateChartObserver.doComplete");

            // Report timing starts only once a publish is live, in both the conference and the
            // degrade path.
            reportEventTimer.startTimer();

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onPublishSuccess();
                    }
                });
            }
        }

        @Override
        public void doSwitchCamera(List<Object> param) {
            LogUtils.d("StateChartObserver.doSwitchCamera");
            // Makes sure a helper exists, so switching works even before preview or publish has
            // created one.
            initVideoHelper(currentCaptureToTexture);
            videoHelper.SwitchCamera(null);
        }

        @Override
        public void doControlLight(List<Object> param) {
            LogUtils.d("StateChartObserver.doControlLight");
            // param[0] must be a Boolean. Without a helper the request is logged and dropped.
            final boolean open = (boolean) param.get(0);
            LogUtils.i(String.format(Locale.CHINESE, "ControlLight: %s", open));
            if (null != videoHelper) {
                videoHelper.controlLight(open);
            }
        }

        @Override
        public void doMute(List<Object> param) {
            LogUtils.d("StateChartObserver.doMute");

            boolean isMute = (boolean) param.get(0);
            LogUtils.i(String.format(Locale.CHINESE, "Mute: %s", isMute));
            // Mutes this login's member in the current conference; the RTMP path has no conference
            // to mute.
            epi.ConferenceMute(currentConferenceId, localMember, isMute);
        }

        @Override
        public void doHangup(List<Object> param) {
            LogUtils.d("StateChartObserver.doHangup");

            // The video call stops before the conference is left. Completion arrives as
            // OnConferenceLeaved, which only counts when it matches currentConferenceId.
            if (null != epi) {
                epi.GetVideoCallInterface().ConferenceVideoCallStop(currentConferenceId);
                epi.ConferenceLeave(currentConferenceId);
            }
        }

        @Override
        public void doDegradeHangup(List<Object> param) {
            LogUtils.d("StateChartObserver.doDegradeHangup");

            // No conference exists, so the publish ends at once with SUCCESS once RTMP stops.
            rtmpMediaInterface.StopPublish();

            notifyEnd(LivePublisherSdk.Error.SUCCESS);
        }

        @Override
        public void doConferenceAlreadyLeaved(List<Object> param) {
            LogUtils.d("StateChartObserver.doConferenceAlreadyLeaved");

            LogUtils.d(String.format(Locale.CHINESE, "conference(%s) already leave", SdkUtil.safeToString(currentConferenceId)));
            // Leaving counts as a normal end, reported as SUCCESS.
            notifyEnd(LivePublisherSdk.Error.SUCCESS);
        }

        @Override
        public void doConferenceDispose(List<Object> param) {
            LogUtils.d("StateChartObserver.doConferenceDispose");

            // Releases everything a publish or preview created and returns the publish settings to
            // their field defaults.
            if (isPreviewStarted) {
                internalStopPreview();
            }

            if (null != videoHelper) {
                videoHelper.dispose();
                videoHelper = null;
            }

            videoSource = null;

            currentConferenceId = null;

            timeoutObserver.stopAll();

            reportEventTimer.stopTimer();

            isPublishStarted = false;
            currentPublishProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
            currentLivePublishUri = "";
            currentPublishPortraitMode = true;

            renderProxy.detachView();

            statistics.reset();
            mapRtcStream.clear();

            // currentConferenceId is already null at this point, so the log shows its empty form.
            LogUtils.i(String.format(Locale.CHINESE, "conference(%s) resource destroy", SdkUtil.safeToString(currentConferenceId)));

            // Set last so stopPublish returns only after all teardown above has finished.
            isConferenceDispose.set(true);
        }

        @Override
        public void doMediaDisconnect(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaDisconnect");

            // Audio media lost; the chart also gets NETWORK_LOST, like the video and signal
            // losses.
            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_AUDIO_LOST);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_LOST, null);
        }

        @Override
        public void doMediaVideoDisconnect(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoDisconnect");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_VIDEO_LOST);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_LOST, null);
        }

        @Override
        public void doMediaNetworkBad(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaNetworkBad");

            // Only informs the observer; the chart state does not change for a poor network.
            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_POOR);
                    }
                });
            }
        }

        @Override
        public void doMediaRecover(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaRecover");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_AUDIO_RECOVER);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_RECOVER, null);
        }

        @Override
        public void doMediaVideoRecover(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoRecover");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_VIDEO_RECOVER);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_RECOVER, null);
        }

        @Override
        public void doMediaVideoSenderStatics(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoSenderStatics");

            // param is [id, text] where the text holds two brace groups: encoder counters and then
            // stream details. Each item is "key: value" and items are separated by ", ". Any parse
            // error is swallowed, and fields already set before it are kept.
            if (param != null && param.size() == 2) {
                if (!(param.get(1) instanceof String)) {
                    return;
                }

                try {
                    String s = (String) param.get(1);
                    // The pattern splits at every "}" together with any "{" just before it, so
                    // result[0] is the encoder group and result[1] the detail group, each with a
                    // leading "{" removed below.
                    String[] result = s.split("\\{*\\}");

                    String encodeStr = result[0].replaceAll("\\{", "");
                    String[] encodeStatics = encodeStr.split(", ");
                    for (String encodeStatic : encodeStatics) {
                        String[] item = encodeStatic.split(": ");
                        // The configured table bitrate wins over the reported target_bps whenever
                        // the profile has an entry; with HD_LEVEL_3 the target is always 1700000.
                        // This keeps the bitrate level ratio based on the chosen profile.
                        if ("target_bps".equals(item[0])) {
                            VideoFormat videoFormat = mapVideoFormat.get(currentPublishProfile);
                            if (null != videoFormat) {
                                statistics.setTargetBitrate((int) videoFormat.bitrate);
                            } else {
                                statistics.setTargetBitrate(Integer.parseInt(item[1]));
                            }
                        } else if ("media_bps".equals(item[0])) {
                            statistics.setCurrentBitrate(Integer.parseInt(item[1]));
                        } else if ("encode_fps".equals(item[0])) {
                            statistics.setCurrentFps(Integer.parseInt(item[1]));
                        } else if ("input_fps".equals(item[0])) {
                            statistics.setCaptureFps(Integer.parseInt(item[1]));
                        } else if ("encode_ms".equals(item[0])) {
                            statistics.setEncodeTime(Integer.parseInt(item[1]));
                        }
                    }
                    statistics.setTargetFps(SDK_FPS);

                    String detailStr = result[1].replaceAll("\\{", "");
                    // Stored with one item per line after its first character is dropped; width
                    // and height are then read from the same items.
                    statistics.setSenderStream(detailStr.replaceAll(", ", ",\n").substring(1));
                    String[] detailStatics = detailStr.split(", ");
                    for (String detailStatic : detailStatics) {
                        String[] item = detailStatic.split(": ");
                        if ("width".equals(item[0])) {
                            statistics.setEncoderWidth(Integer.parseInt(item[1]));
                        } else if ("height".equals(item[0])) {
                            statistics.setEncoderHeight(Integer.parseInt(item[1]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doMediaVideoReceiverStatics(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoReceiverStatics");

            if (param != null && param.size() == 2) {
                if (!(param.get(1) instanceof String)) {
                    return;
                }

                try {
                    String s = (String) param.get(1);
                    // Keeps the text from the first "{" to the first "}", strips braces and puts
                    // one item per line. For example "v {a: 1, b: 2}" becomes "a: 1,\nb: 2". Text
                    // with no "{" throws inside the try and is ignored.
                    s = s.substring(s.indexOf("{"));
                    String result = s.split("\\{*\\}")[0].replaceAll("\\{", "").replaceAll(", ", ",\n");
                    statistics.setReceiverStream(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doMediaVideoNetworkStatics(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoNetworkStatics");

            // Only checks the shape; nothing is recorded from network statistics.
            if (param != null && param.size() == 2) {
                if (!(param.get(1) instanceof String)) {
                    return;
                }
            }
        }

        @Override
        public void doMediaVideoBitrateAdjustment(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoBitrateAdjustment");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.BITRATE_ADJUSTMENT);
                    }
                });
            }
        }

        @Override
        public void doMediaVideoIsH265(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoIsH265");

            if (param != null && param.size() == 2) {
                if (!(param.get(1) instanceof String)) {
                    return;
                }

                try {
                    String st = (String) param.get(1);
                    // Expects JSON with booleans "isSender" and "isH265". The sender flag picks
                    // which codec label changes, "H265" or "H264".
                    JSONObject jsonObject = new JSONObject(st);
                    boolean isSender = jsonObject.getBoolean("isSender");
                    boolean isH265 = jsonObject.getBoolean("isH265");
                    if (isSender) {
                        statistics.setSenderStreamVideoCodec(isH265 ? "H265" : "H264");
                    } else {
                        statistics.setReceiverStreamCodec(isH265 ? "H265" : "H264");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doMediaVideoConnectFailed(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoConnectFailed");

            // Video media could not connect, which ends the publish as MEDIA_TIMEOUT.
            notifyEnd(LivePublisherSdk.Error.MEDIA_TIMEOUT);
        }

        @Override
        public void doMediaVideoCallerStats(List<Object> param) {
            LogUtils.d("StateChartObserver.doMediaVideoCallerStats");

            if (param != null && param.size() == 2) {
                if (!(param.get(1) instanceof String)) {
                    return;
                }

                try {
                    String s = (String) param.get(1);
                    // Braces are removed and the "key: value" pairs are split on ", ". For example
                    // "{rtt_ms: 35, loss: 0}" records an rtt of 35, and a negative rtt is ignored.
                    s = s.replaceAll("\\{", "").replaceAll("\\}", "");
                    String[] args = s.split(", ");
                    for (String arg : args) {
                        String[] ss = arg.split(": ");
                        if (ss[0].equals("rtt_ms")) {
                            int rtt = Integer.parseInt(ss[1]);
                            if (rtt >= 0) {
                                statistics.setRtt(rtt);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doServerMediaStatics(List<Object> param) {
            LogUtils.d("StateChartObserver.doServerMediaStatics");

            if (param != null && param.size() >= 2) {
                if (!(param.get(0) instanceof ConferenceId) || !(param.get(1) instanceof Map)) {
                    return;
                }

                // Statistics for any other conference are dropped.
                if (!SdkUtil.equals((ConferenceId) param.get(0), currentConferenceId)) {
                    return;
                }

                @SuppressWarnings("unchecked")
                Map<String, String> s = (Map<String, String>) param.get(1);

                try {
                    for (Map.Entry<String, String> item : s.entrySet()) {
                        if (TextUtils.equals("frame", item.getKey())) {
                            statistics.setServerVideoFrameCount(Integer.parseInt(item.getValue()));
                        } else if (TextUtils.equals("fps", item.getKey())) {
                            // Server fps is capped at SDK_FPS for the loss figure and rounded to
                            // two decimals: 15 gives 0.25, and 25 gives 0 because min(20, 25) =
                            // 20. The raw rate is stored truncated, so 14.9 is stored as 14.
                            float rate = Float.parseFloat(item.getValue());
                            float temp = (float) Math.min(SDK_FPS, rate);
                            float fps = (SDK_FPS - temp) / SDK_FPS;
                            statistics.setServerFps((int) rate);
                            statistics.setLostFrameRate(Math.round(fps * 100) / (float) 100);
                        } else if (TextUtils.equals("bitrate", item.getKey())) {
                            // Multiplied by 1000 and truncated, so "1500.5" becomes 1500500.
                            float bitrate = Float.parseFloat(item.getValue()) * 1000;
                            statistics.setServerBitrate((int) bitrate);
                        } else if (TextUtils.equals("duration", item.getKey())) {
                            // Duration "h:m:s.ms" becomes milliseconds; "01:02:03.456" gives
                            // 3600000 + 120000 + 3000 + 456 = 3723456. Text without a "." throws
                            // and stops the loop.
                            String[] times = item.getValue().split("\\.");
                            String ms = times[1];
                            String ss = times[0];
                            String[] split = ss.split(":");
                            long time = Long.parseLong(split[0]) * 60 * 60 * 1000 + Long.parseLong(split[1]) * 60 * 1000
                                    + Long.parseLong(split[2]) * 1000 + Long.parseLong(ms);
                            statistics.setServerDuration(time);
                        } else if (TextUtils.equals("bits", item.getKey())) {
                            statistics.setServerTraffic((long) Float.parseFloat(item.getValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doReconnectSignal(List<Object> param) {
            LogUtils.d("StateChartObserver.doReconnectSignal");

            // Network code passed to native: WIFI is 1, UNKNOWN is 0 and any other type is 2. A
            // missing or mistyped param also sends 0.
            int netWorkInt = 0;
            if (null != param && param.size() > 0 && param.get(0) instanceof LivePublisherSdk.NetWorkType) {
                LivePublisherSdk.NetWorkType netWork = (LivePublisherSdk.NetWorkType) param.get(0);
                switch (netWork) {
                    case NETWORK_WIFI: {
                        netWorkInt = 1;
                        break;
                    }
                    case NETWORK_UNKNOWN: {
                        netWorkInt = 0;
                        break;
                    }
                    default: {
                        netWorkInt = 2;
                        break;
                    }
                }
            }

            // On the conference path the signal always reconnects, but the network change reaches
            // endpoint and media only once the publish is complete. The RTMP path only tells its
            // own interface.
            if (stateChart.isNormal()) {
                epi.ReConnectSignal();
                if (stateChart.checkStateIsComplete()) {
                    epi.NetworkEstablisted(netWorkInt);
                    vmi.NetworkEstablished(netWorkInt);
                }
            } else if (stateChart.isDegrade()) {
                rtmpMediaInterface.NetworkEstablished(netWorkInt);
            }
        }

        @Override
        public void doNotifyEnd(List<Object> param) {
            // Every notifyEnd call ends here; param[0] must be the Error, which is posted to
            // onPublishEnd on the main thread.
            if (null == param || param.size() < 1 || !(param.get(0) instanceof LivePublisherSdk.Error)) {
                return;
            }

            final LivePublisherSdk.Error error = (LivePublisherSdk.Error) param.get(0);

            LogUtils.d("StateChartObserver.doNotifyEnd: " + error);

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onPublishEnd(error);
                    }
                });
            }
        }

        @Override
        public void doSignalDisconnect(List<Object> param) {
            LogUtils.d("StateChartObserver.doSignalDisconnect");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_SIGNAL_LOST);
                    }
                });
            }

            stateChart.Run(LivePublisherStateChart.Action.NETWORK_LOST, null);
        }

        @Override
        public void doNewMember(List<Object> param) {
            try {
                // param is [ConferenceMember, Long vid]; a cast or index failure is logged and
                // skipped.
                ConferenceMember member = (ConferenceMember) param.get(0);
                long vid = (Long) param.get(1);

                String key = member.to_string();

                LogUtils.d("StateChartObserver.doNewMember(vid=" + vid + ", member=" + key + ")");

                RtcStream rtcStream = mapRtcStream.get(key);
                // The first remote member subscribes to that member's video, binds it to a new
                // RtcStream and halves the local bitrate. Automatic bitrate adjustment is switched
                // off so the halved rate holds; for example HD_LEVEL_3 drops from 1700000 to
                // 850000 at 20 fps.
                if (null == rtcStream) {
                    // only one remote stream is handled at a time
                    if (mapRtcStream.size() >= 1) {
                        LogUtils.e("doNewMember: got another stream, so ignore");
                        return;
                    }

                    final RtcStream newStream = new RtcStream(key);
                    mapRtcStream.put(key, newStream);
                    newStream.setVid(vid);

                    ConferenceMemberList join_members = new ConferenceMemberList();
                    join_members.add(member);
                    epi.GetVideoCallInterface().ConferenceVideoCallViewMember(currentConferenceId, join_members, new ConferenceMemberList());

                    vmi.ViewVideoSetRender(vid, newStream);

                    //decrease bitrate

                    VideoFormat videoFormat = mapVideoFormat.get(currentPublishProfile);
                    if (null != videoFormat) {
                        long newBitrate = (long) (videoFormat.bitrate * 0.5);

                        LogUtils.d("decrease bitrate to " + newBitrate + ")");

                        vmi.SetRates(newBitrate, videoFormat.fps);
                    }

                    vmi.EnableBpsAdjust(false);

                    LogUtils.d("StateChartObserver.doNewMember(call onStreamAdd)");

                    if (null != externalObserver) {
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                externalObserver.onStreamAdd(newStream);
                            }
                        });
                    }
                } else {
                    // Same member again: only a changed vid rebinds the renderer; an unchanged vid
                    // does nothing.
                    if (rtcStream.getVid() != vid) {
                        LogUtils.d("StateChartObserver.doNewMember(update vid)");

                        rtcStream.setVid(vid);
                        vmi.ViewVideoSetRender(vid, rtcStream);
                    }
                }
            } catch (Exception e) {
                LogUtils.d("StateChartObserver.doNewMember(exception:" + e.getMessage() + ")");
            }
        }

        @Override
        public void doDeleteMember(List<Object> param) {
            try {
                ConferenceMember member = (ConferenceMember) param.get(0);
                long vid = (Long) param.get(1);

                String key = member.to_string();

                LogUtils.d("StateChartObserver.doDeleteMember(vid=" + vid + ", member=" + key + ")");

                RtcStream rtcStream = mapRtcStream.get(key);
                // Only a member with a known stream is handled. It unsubscribes through the
                // removal list, unbinds the renderer and restores the full table bitrate with
                // automatic adjustment on, then drops the stream and tells the observer.
                if (null != rtcStream) {
                    ConferenceMemberList join_members = new ConferenceMemberList();
                    join_members.add(member);
                    epi.GetVideoCallInterface().ConferenceVideoCallViewMember(currentConferenceId, new ConferenceMemberList(), join_members);

                    vmi.ViewVideoSetRender(vid, null);

                    //increase bitrate

                    VideoFormat videoFormat = mapVideoFormat.get(currentPublishProfile);
                    // Restores the configured rate, for example 1700000 at 20 fps for HD_LEVEL_3,
                    // undoing the halving done in doNewMember.
                    if (null != videoFormat) {
                        long newBitrate = videoFormat.bitrate;

                        LogUtils.d("increase bitrate to " + newBitrate + ")");

                        vmi.SetRates(newBitrate, videoFormat.fps);
                    }

                    vmi.EnableBpsAdjust(true);

                    mapRtcStream.remove(key);

                    final RtcStream fv = rtcStream;
                    if (null != externalObserver) {
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                externalObserver.onStreamRemove(fv);
                            }
                        });
                    }
                }

            } catch (Exception e) {
                LogUtils.d("StateChartObserver.doDeleteMember(exception:" + e.getMessage() + ")");
            }
        }

        @Override
        public void doRemoteVideoSourceAdd(List<Object> param) {
            try {
                // param is [Integer vconfId, Long vid]; the renderer is rebound only for a stream
                // that already has this vid.
                int vconfId = (Integer) param.get(0);
                long vid = (Long) param.get(1);

                LogUtils.d("StateChartObserver.doRemoteVideoSourceAdd(vconfId=" + vconfId + ", vid=" + vid + ")");

                for (RtcStream rtcStream : LivePublisher.this.mapRtcStream.values()) {
                    if (vid == rtcStream.getVid()) {
                        LivePublisher.this.vmi.ViewVideoSetRender(vid, rtcStream);
                        break;
                    }
                }
            } catch (Exception ignore) {

            }
        }

        @Override
        public void doRemoteVideoSourceRemove(List<Object> param) {
            try {
                int vconfId = (Integer) param.get(0);
                long vid = (Long) param.get(1);

                LogUtils.d("StateChartObserver.doRemoteVideoSourceRemove(vconfId=" + vconfId + ", vid=" + vid + ")");

                // Unbinds whatever renderer the vid had, whether or not it belongs to a tracked
                // stream.
                LivePublisher.this.vmi.ViewVideoSetRender(vid, null);
            } catch (Exception ignore) {

            }
        }

        @Override
        public void doServerChangeBitrate(List<Object> param) {
            try {
                // The server's bitrate and fps are only logged; the observer is told but no rates
                // change here.
                int bitrate = (Integer) param.get(0);
                int fps = (Integer) param.get(1);

                LogUtils.d("StateChartObserver.doServerChangeBitrate: bitrate=" + bitrate + ", fps=" + fps);

                if (null != externalObserver) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.SERVER_BITRATE_ADJUSTMENT);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.d("StateChartObserver.doServerChangeBitrate:");
            }
        }

        @Override
        public void doServerDegradePublish(List<Object> param) {
            // The server's degrade type is stored as given. A later loginAndPublish with degrade
            // takes the RTMP path only when this value is 1, because it assigns 1 only while the
            // type is still 0.
            int degradeType = (int)param.get(0);

            LivePublisher.this.mDegradeType = degradeType;

            // Forces H264 for any following publish and ends this one as DEGRADE_PUBLISH.
            LivePublisher.this.isForceH264 = true;

            LogUtils.d("StateChartObserver.doServerDegradePublish: degradeType=" + degradeType);

            LivePublisher.this.notifyEnd(LivePublisherSdk.Error.DEGRADE_PUBLISH);
        }

        @Override
        public void doNotifyNetworkLost(List<Object> param) {
            LogUtils.d("StateChartObserver.doNotifyNetworkLost");

            // Observer-only notices; the chart's network actions are run elsewhere.
            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_LOST);
                    }
                });
            }
        }

        @Override
        public void doNotifyNetworkRecover(List<Object> param) {
            LogUtils.d("StateChartObserver.doNotifyNetworkRecover");

            if (null != externalObserver) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        externalObserver.onMediaEvent(LivePublisherSdk.MediaEvent.NETWORK_RECOVER);
                    }
                });
            }
        }

        @Override
        public void doAudioMediaStats(List<Object> param) {
            LogUtils.d("StateChartObserver.doAudioMediaStats");

            if (param != null && param.size() == 2) {
                if (!(param.get(0) instanceof MediaEvent) || !(param.get(1) instanceof String)) {
                    return;
                }

                try {
                    MediaEvent mediaEvent = (MediaEvent) param.get(0);
                    String s = (String) param.get(1);
                    // Only the media-stats event is parsed. Each "rtcp" array entry carries a
                    // "detail" string of "key=value" pairs, and when several entries report a
                    // non-negative rtt the last one wins.
                    if (mediaEvent == MediaEvent.kMediaEvent_MediaStats) {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray rtcp = jsonObject.getJSONArray("rtcp");
                        for (int i = 0; i < rtcp.length(); i++) {
                            JSONObject jsonObject1 = rtcp.getJSONObject(i);
                            //[ssrc=6476779, state=started, RCTP=, rtt=10, fraction_lost=0, cum_lost_count=0, ext_high_seq_num=13853904, jitter=297, rps=0, rpss=3116]
                            String detail = jsonObject1.getString("detail");
                            String[] details = detail.split(", ");
                            for (String str : details) {
                                String[] ss = str.split("=");
                                if (ss[0].equals("rtt")) {
                                    int rtt = Integer.parseInt(ss[1]);
                                    if (rtt >= 0) {
                                        statistics.setRtt(rtt);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void doErrorState(LivePublisherStateChart.Action action, List<Object> params, String errorDetail) {
        }
    }

    // Entry point for native callbacks, which arrive on native threads. Each method builds its
    // param list from the callback values on the calling thread and then runs one state chart
    // action on internalExecutor, so the chart and fields are only touched there.
    class Observer {

        void OnSignalConnected() {
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A signal connection is only logged; nothing in the chart waits for it.
                    LogUtils.d("connect signal server success!");
                }
            });
        }

        void OnSignalDisconnected() {
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.SIGNAL_DISCONNECT, null);
                }
            });
        }

        void OnRegisterSuccess() {
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.LOGIN_SUCCESS, null);
                }
            });
        }

        void OnRegisterFailureWithInfo(final int errorCode, final String errorDesc) {
            final List<Object> param = new ArrayList<>();
            param.add(errorCode);
            // An empty description is replaced with "unknown", so doLoginFailed always receives a
            // String.
            if (SdkUtil.empty(errorDesc)) {
                param.add("unknown");
            } else {
                param.add(new String(errorDesc.getBytes()));
            }

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.LOGIN_FAILED, param);
                }
            });
        }

        void OnApplyConferenceIdResult(final ConferenceId id, ConferenceInfo info) {
            final ConferenceId fId = SdkUtil.clone(id);

            final List<Object> param = new ArrayList<>();
            param.add(fId);
            param.add(info.getCode());
            param.add(new String(info.getError_code_desc().getBytes()));

            // Written on the native callback thread, before the task is queued, so IsUseH265() for
            // later publishes reflects the server's answer.
            LivePublisher.this.isForceH264 = info.getForceH264();

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty id means the apply failed; param keeps [id, code, description] in
                    // both cases for doApplySuccess and doApplyFailed.
                    if (SdkUtil.empty(fId)) {
                        stateChart.Run(LivePublisherStateChart.Action.APPLY_FAILED, param);
                    } else {
                        stateChart.Run(LivePublisherStateChart.Action.APPLY_SUCCESS, param);
                    }
                }
            });
        }

        void OnConferenceJoined(final ConferenceId id) {
            final ConferenceId fId = SdkUtil.clone(id);

            final List<Object> param = new ArrayList<>();
            param.add(fId);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.JOIN_SUCCESS, param);
                }
            });
        }

        void OnMediaVideoJoined(int vconfId) {
            final List<Object> param = new ArrayList<>();
            param.add(vconfId);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_JOIN_SUCCESS, param);
                }
            });
        }

        void OnConferenceLeaved(final ConferenceId id, int code, String reason) {
            final ConferenceId fId = SdkUtil.clone(id);

            final List<Object> param = new ArrayList<>();
            param.add(fId);
            param.add(code);
            param.add(new String(reason.getBytes()));

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the task because currentConferenceId is only updated
                    // on the executor; leaves from other conferences are logged and ignored.
                    if (!SdkUtil.equals(fId, currentConferenceId)) {
                        LogUtils.w(String.format(Locale.CHINESE, "not this conference leaved(incoming=%s, current=%s), so ignore", SdkUtil.safeToString(fId), SdkUtil.safeToString(currentConferenceId)));
                        return;
                    }

                    stateChart.Run(LivePublisherStateChart.Action.LEAVE, param);
                }
            });
        }

        void OnConferenceRemove(final ConferenceId id) {
            final ConferenceId fId = SdkUtil.clone(id);

            final List<Object> param = new ArrayList<>();
            param.add(fId);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!SdkUtil.equals(fId, currentConferenceId)) {
                        LogUtils.w(String.format(Locale.CHINESE, "not this conference remove(incoming=%s, current=%s), so ignore", SdkUtil.safeToString(fId), SdkUtil.safeToString(currentConferenceId)));
                        return;
                    }

                    stateChart.Run(LivePublisherStateChart.Action.REMOVE, param);
                }
            });
        }

        /**
         * The callback's status list is not forwarded; the task adds localMember and a fresh
         * status list from epi, making param [id, code, member, list].
         */
        void OnConferenceSyncState(final ConferenceId id, final MemberStatusList listStatus, int code) {
            final List<Object> param = new ArrayList<>();
            final ConferenceId fId = SdkUtil.clone(id);
            param.add(fId);
            param.add(code);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!SdkUtil.equals(fId, currentConferenceId)) {
                        LogUtils.w(String.format(Locale.CHINESE, "not this conference state(incoming=%s, current=%s), so ignore", SdkUtil.safeToString(fId), SdkUtil.safeToString(currentConferenceId)));
                        return;
                    }

                    param.add(localMember);
                    MemberStatusList memberStatusList = epi.GetMemberStatusList(currentConferenceId);
                    param.add(memberStatusList);

                    stateChart.Run(LivePublisherStateChart.Action.STATE, param);
                }
            });

        }

        void OnConferenceInvite(final InviteInfo info) {
            final InviteInfo finfo = SdkUtil.clone(info);

            final List<Object> param = new ArrayList<>();
            param.add(finfo);

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.RECEIVE_INVITING, param);
                }
            });
        }

        void OnMediaVideoLeaved(int vconfId, int code) {
            final List<Object> param = new ArrayList<>();
            param.add(vconfId);
            param.add(code);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_LEAVE, param);
                }
            });
        }

        void OnMediaVideoMyShare(boolean shared, int vconfId) {
            final List<Object> param = new ArrayList<>();
            param.add(shared);
            param.add(vconfId);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_MYSELF_SHARE, param);
                }
            });
        }

        void OnMediaEvent(ConferenceId id, MediaEvent mediaEvent) {
            final List<Object> param = new ArrayList<>();
            ConferenceId fId = SdkUtil.clone(id);
            // Re-created through swigToEnum(swigValue()) so param holds a Java enum constant
            // looked up by value.
            MediaEvent fme = MediaEvent.swigToEnum(mediaEvent.swigValue());
            param.add(fId);
            param.add(fme);

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.AUDIO_MEDIA_EVENT, param);
                }
            });
        }

        void OnVideoMediaStatus(VideoMediaCallBackInterface.eVideoMediaStatus status, String exSdpId) {
            final List<Object> param = new ArrayList<>();
            VideoMediaCallBackInterface.eVideoMediaStatus fs = VideoMediaCallBackInterface.eVideoMediaStatus.swigToEnum(status.swigValue());
            // A null or empty sdp id becomes "", so the chart always receives a String.
            String sdpId = SdkUtil.empty(exSdpId) ? "" : new String(exSdpId.getBytes());
            param.add(fs);
            param.add(sdpId);

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_MEDIA_EVENT, param);
                }
            });
        }

        void OnConferenceStatisticsInfo(ConferenceId id, KeyValuePairList listInformation) {
            final List<Object> param = new ArrayList<>();
            ConferenceId fId = SdkUtil.clone(id);
            // Drains the native list from the back with pop_back, so the passed list is empty
            // afterwards. For a repeated key the entry nearer the front wins: [("fps","10"),
            // ("fps","12")] stores "10". If reading throws, nothing is dispatched.
            Map<String, String> staticsInfo = new HashMap<>((int) listInformation.size());

            param.add(fId);
            param.add(staticsInfo);

            try {
                long size = listInformation.size();
                for (long i = 0; i < size; i++) {
                    KeyValuePair pair = listInformation.back();
                    staticsInfo.put(new String(pair.getKey_().getBytes()), new String(pair.getValue_().getBytes()));
                    listInformation.pop_back();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.SERVER_MEDIA_EVENT, param);
                }
            });
        }

        public void OnVideoSourceAdded(int vconfId, long vid) {
            final List<Object> param = new ArrayList<>();
            param.add(vconfId);
            param.add(vid);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_SOURCE_ADD, param);
                }
            });
        }

        public void OnVideoSourceRemoving(int vconfId, long vid) {
            final List<Object> param = new ArrayList<>();
            param.add(vconfId);
            param.add(vid);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.VIDEO_SOURCE_REMOVE, param);
                }
            });
        }

        /**
         * The server's new bitrate and fps go to doServerChangeBitrate as [Integer, Integer].
         */
        public void OnClarityMessage(int bitrate, int fps) {
            final List<Object> param = new ArrayList<>();
            param.add(bitrate);
            param.add(fps);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.SERVER_CHANGE_BITRATE, param);
                }
            });
        }

        /**
         * param is [degradeType], read by doServerDegradePublish.
         */
        public void OnDegradePublish(int degradeType) {
            final List<Object> param = new ArrayList<>();
            param.add(degradeType);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.SERVER_DEGRADE_PUBLISH, param);
                }
            });
        }

        public void OnMediaStats(MediaEvent mediaEvent, String params) {
            final List<Object> param = new ArrayList<>();
            param.add(mediaEvent);
            param.add(params);
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.AUDIO_MEDIA_STATS, param);
                }
            });
        }
    }

    // One rate table entry: capture size, frame rate, native resolution label and target bitrate
    // in bits per second.
    private class VideoFormat {
        int width;
        int height;
        int fps;
        String nativeProfile;
        long bitrate;

        VideoFormat(int width, int height, int fps, String nativeProfile, long bitrate) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.nativeProfile = nativeProfile;
            this.bitrate = bitrate;
        }
    }

    // Receives camera events and frames from the helper. An attached effect gets the first chance
    // at every frame and must deliver it to the sink itself; without one, frames go straight to
    // the sink.
    class VideoCallHelperObserver implements VideoCallHelper.Observer {
        @Override
        public void onCapturerStarted(boolean success) {
            LogUtils.d("onCapturerStarted:" + success);

            // The statistics timer starts whether or not the capture opened; only the effect is
            // told conditionally.
            statisticsTimer.startTimer();

            if (success) {
                LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
                if (null != livePublisherEffect) {
                    livePublisherEffect.onCapturerStarted();
                }
            }
        }

        @Override
        public void onCapturerStopped() {
            LogUtils.d("onCapturerStopped");

            statisticsTimer.stopTimer();

            LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
            if (null != livePublisherEffect) {
                livePublisherEffect.onCapturerStopped();
            }
        }

        @Override
        public void onCameraError(String errorDescription) {

        }

        @Override
        public void onCameraDisconnected() {

        }

        @Override
        public void onCameraClosed() {
            LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
            if (null != livePublisherEffect) {
                livePublisherEffect.onCameraClosed();
            }
        }

        @Override
        public void onFirstFrameAvailable() {
            LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
            if (null != livePublisherEffect) {
                livePublisherEffect.onFirstFrameAvailable();
            }
        }

        @Override
        public void onCameraFreezed(String errorDescription) {

        }

        @Override
        public void onCameraOpening(String cameraName) {
            // The helper decides front or back from the camera name, keeping isFrontCamera true to
            // the device actually opening.
            isFrontCamera = videoHelper.isFrontCamera(cameraName);
            LogUtils.d("LivePublish: Current is " + (isFrontCamera ? "Front" : "Back") + " Camera");
        }

        @Override
        public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp, VideoCallHelper.VideoTrackSourceObserver videoTrackSourceObserver, NV21Buffer nv21Buffer) {
            // The effect is read on every frame, so attaching or detaching one takes effect from
            // the next frame.
            LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
            if (null != livePublisherEffect) {
                livePublisherEffect.onByteBufferFrameCaptured(data, width, height, rotation, timestamp, videoTrackSourceObserver, nv21Buffer);
            } else {
                videoTrackSourceObserver.sinkByteBuffer(data, width, height, rotation, timestamp, nv21Buffer);
            }
        }

        @Override
        public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp, VideoCallHelper.VideoTrackSourceObserver videoTrackSourceObserver) {
            LivePublisherEffect livePublisherEffect = LivePublisher.this.livePublisherEffect.get();
            if (null != livePublisherEffect) {
                livePublisherEffect.onTextureFrameCaptured(width, height, oesTextureId, transformMatrix, rotation, timestamp, videoTrackSourceObserver);
            } else {
                videoTrackSourceObserver.sinkTexture(width, height, oesTextureId, transformMatrix, rotation, timestamp);
            }
        }
    }

    // Forwards native frames to the attached view and counts frames between detaches.
    class RenderProxy extends JdVideoRender {
        private ViewRender view;
        private long frameCount = 0;

        @Override
        public void OnVideoFrame(GalrelixVideoFrame video_frame) {
            // Counting happens before the view check, so frames dropped for lack of a view still
            // advance the count.
            checkAndSetBitrate();

            if (view == null) {
                LogUtils.d("Dropping frame in proxy because target is null.");
                return;
            } else {
                // The native frame pointer is converted to a Java I420 frame before being handed
                // to the view.
                VideoRenderer.I420Frame frame = VideoCallHelper.nativeFrameToJava(GalrelixVideoFrame.getCPtr(video_frame));
                view.renderFrame(frame);
            }
        }

        synchronized void attachView(ViewRender view) {
            this.view = view;
        }

        synchronized void detachView() {
            this.view = null;
            this.frameCount = 0;
        }

        void checkAndSetBitrate() {
            // on the second frame, reset the rates to the HD_LEVEL_3 default
            frameCount++;
            // Fires once per attach cycle, since detachView resets the count. It uses the
            // HD_LEVEL_3 entry whatever profile is selected, for example 1700000 at 20 fps, and
            // sets it on both the conference and the RTMP media interfaces.
            if (frameCount == 2 && null != vmi) {
                VideoFormat videoFormat = mapVideoFormat.get(LivePublisherSdk.Profile.HD_LEVEL_3);
                if (null != videoFormat) {
                    LogUtils.d("Set bitrate to default(" + videoFormat.bitrate + ")");
                    vmi.SetRates(videoFormat.bitrate, videoFormat.fps);
                    rtmpMediaInterface.GetVmi().SetRates(videoFormat.bitrate, videoFormat.fps);
                }
            }
        }
    }

    // Owns the scheduled timeout tasks; every method runs on internalExecutor, so the task fields
    // need no locking.
    private class TimeoutObserver {
        /**
         * Both limits are in seconds, matching TimeUnit.SECONDS in the schedule calls.
         */
        private final long TIMEOUT_MEDIA_DISCONNECT = 30;
        private final long TIMEOUT_REGISTER = 15;

        private TaskMediaDisconnect taskMediaDisconnect = null;
        private TaskRegisterTimeout taskRegisterTimeout = null;


        private TimeoutObserver() {
        }

        /**
         * Idempotent: while a check is pending, another call does not schedule a second one.
         */
        private void startMediaDisconnect() {
            if (null == taskMediaDisconnect) {
                LogUtils.i(String.format(Locale.CHINESE, "Start delay %ds Task to wait media recover", TIMEOUT_MEDIA_DISCONNECT));
                taskMediaDisconnect = new TaskMediaDisconnect();
                ScheduledFuture scheduledFuture = internalExecutor.schedule(taskMediaDisconnect, TIMEOUT_MEDIA_DISCONNECT, TimeUnit.SECONDS);
                taskMediaDisconnect.setScheduledFuture(scheduledFuture);
            }
        }

        /**
         * false is passed by the task itself, which is already running, so only the reference is
         * cleared; true also cancels the scheduled run.
         */
        private void stopMediaDisconnect(boolean success) {
            if (null != taskMediaDisconnect) {
                if (success) {
                    LogUtils.i(String.format(Locale.CHINESE, "media recover success in %ds", TIMEOUT_MEDIA_DISCONNECT));
                    taskMediaDisconnect.cancel();
                }

                taskMediaDisconnect = null;
            }
        }

        /**
         * A second login while a check is pending keeps the original deadline.
         */
        private void startCheckRegisterTimeout() {
            if (null == taskRegisterTimeout) {
                LogUtils.i(String.format(Locale.CHINESE, "start check register timeout(%ds)", TIMEOUT_REGISTER));
                taskRegisterTimeout = new TaskRegisterTimeout();
                ScheduledFuture scheduledFuture = internalExecutor.schedule(taskRegisterTimeout, TIMEOUT_REGISTER, TimeUnit.SECONDS);
                taskRegisterTimeout.setScheduledFuture(scheduledFuture);
            }
        }

        private void stopCheckRegisterTimeout(boolean success) {
            if (taskRegisterTimeout != null) {
                if (success) {
                    LogUtils.i(String.format(Locale.CHINESE, "register success in %ds", TIMEOUT_REGISTER));
                    taskRegisterTimeout.cancel();
                }

                taskRegisterTimeout = null;
            }
        }

        /**
         * Cancels whatever is pending, without interrupting a task already running, and clears
         * both references so new checks can start.
         */
        private void stopAll() {
            if (null != taskMediaDisconnect) {
                taskMediaDisconnect.cancel();
                taskMediaDisconnect = null;
            }

            if (null != taskRegisterTimeout) {
                taskRegisterTimeout.cancel();
                taskRegisterTimeout = null;
            }
        }

        private class TaskBase {
            private ScheduledFuture scheduledFuture;

            void setScheduledFuture(ScheduledFuture scheduledFuture) {
                this.scheduledFuture = scheduledFuture;
            }

            /**
             * cancel(false) lets a task that has already started finish; a task that has not
             * started will not run.
             */
            void cancel() {
                if (null != scheduledFuture && !scheduledFuture.isCancelled()) {
                    scheduledFuture.cancel(false);
                }
            }
        }

        private class TaskMediaDisconnect extends TaskBase implements Runnable {
            @Override
            public void run() {
                // Clears its own reference first so a later disconnect can schedule a fresh check.
                stopMediaDisconnect(false);

                onTimeout();
            }

            private void onTimeout() {
                LogUtils.w(String.format(Locale.CHINESE, "media recover failed in %ds, ended", TIMEOUT_MEDIA_DISCONNECT));
                notifyEnd(LivePublisherSdk.Error.MEDIA_TIMEOUT);
            }
        }

        private class TaskRegisterTimeout extends TaskBase implements Runnable {
            @Override
            public void run() {
                // Cleared first so a retried login can start a new 15-second check.
                stopCheckRegisterTimeout(false);

                onTimeout();
            }

            private void onTimeout() {
                LogUtils.w(String.format(Locale.CHINESE, "register failed in %ds, ended", TIMEOUT_REGISTER));

                // Timeout counts as a failed login for the login observer and as CONNECT_SERVER
                // for the publish observer.
                if (null != loginObserver) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginObserver.onLoginFailed();
                        }
                    });
                }

                notifyEnd(LivePublisherSdk.Error.CONNECT_SERVER);
            }
        }
    }

    // Fires immediately and then every 1000 ms on a java.util.Timer thread; each tick moves to the
    // executor for a consistent clone and then to the main thread.
    private class StatisticsTimer {
        private Timer timer;

        void startTimer() {
            // Already running means the call does nothing, so repeated capture starts do not stack
            // timers.
            if (null != timer) {
                return;
            }

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimer();
                }
            }, 0, 1000);
        }

        void stopTimer() {
            if (null == timer) {
                return;
            }

            timer.cancel();
            timer = null;
        }

        void onTimer() {
            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final LivePublisherStatistics fs = statistics.clone();
                        if (null != externalObserver) {
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Level from current over target bitrate: at 0.7 or above it
                                    // is 3, from 0.5 up to 0.7 it is 2, below that 1. With a
                                    // 1700000 target, 1200000 gives about 0.71 and level 3,
                                    // 1000000 gives about 0.59 and level 2, and 500000 gives level
                                    // 1. A zero in either value skips the level but still sends
                                    // statistics.
                                    if (fs.getCurrentBitrate() != 0 && fs.getTargetBitrate() != 0) {
                                        float ratio = (float) fs.getCurrentBitrate() / fs.getTargetBitrate();
                                        int level = ratio >= 0.7f ? 3 : (ratio < 0.7f && ratio >= 0.5f ? 2 : 1);
                                        externalObserver.onBitrateLevel(level);
                                    }

                                    externalObserver.onStatistics(fs);
                                }
                            });
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // Runs on its own Timer thread every 5000 ms after an initial 5000 ms delay; report calls are
    // moved to the executor.
    private class ReportEventTimer {
        private Timer timer;
        private boolean hasReportPushAVProperties = false;

        void startTimer() {
            if (null != timer) {
                return;
            }

            // Reset so each publish reports its audio/video properties once.
            hasReportPushAVProperties = false;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimer();
                }
            }, 5000, 5000);

            // Reporting starts with the SDK version and the network type recorded by
            // getSystemInfo.
            ReportEvent.getInstance().start(getSdkVersion());
            ReportEvent.getInstance().pushCommonEnvironment(getSdkVersion(), statistics.getNetworkType());
        }

        void stopTimer() {
            if (null == timer) {
                return;
            }

            timer.cancel();
            timer = null;
            hasReportPushAVProperties = false;

            ReportEvent.getInstance().stop();
        }

        void onTimer() {
            // Nothing is reported until sender statistics have supplied an encoder width.
            if (statistics.getEncoderWidth() == 0) {
                return;
            }

            // Properties go out on the first tick with an encoder width; every tick, that one
            // included, then sends the running stats.
            if (!hasReportPushAVProperties) {
                hasReportPushAVProperties = true;

                internalExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ReportEvent.getInstance().pushAVProperties(statistics);
                    }
                });
            }

            internalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ReportEvent.getInstance().pushPublishAVStats(statistics);
                }
            });
        }
    }

    void login(LivePublisherConfigure local_configure, LoginObserver observer) {
        LogUtils.d("call function: login");

        final List<Object> param = new ArrayList<>();
        param.add(local_configure);
        try {
            // The observer is assigned inside the task so it is in place before LOGIN runs. get()
            // waits only for the action to be handled, not for registration; the result arrives
            // through the observer, and any exception is printed and swallowed.
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    loginObserver = observer;
                    stateChart.Run(LivePublisherStateChart.Action.LOGIN, param);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: login");
    }

    void loginAndPublish(LivePublisherConfigure config, String uri, LivePublisherSdk.Profile profile, boolean portraitMode, boolean freeCamera, ViewRender view, boolean degrade) {
        LogUtils.d("call function: loginAndPublish");

        // An empty or null uri does nothing at all, not even a login.
        if (!SdkUtil.empty(uri)) {
            final List<Object> param_ = new ArrayList<>();
            param_.add(uri);
            param_.add(profile);
            param_.add(portraitMode);
            param_.add(freeCamera);
            param_.add(view);

            final List<Object> param_localPublish = param_;


            // param is [config, publish list]; doLogin stores the list so publishing starts right
            // after login succeeds.
            final List<Object> param = new ArrayList<>();
            param.add(config);
            param.add(param_localPublish);

            // A degrade request with no recorded type sets the type to 1 and forces H264, so the
            // task below picks DEGRADE_PUBLISH. A server-set type other than 1 sends it through
            // LOGIN instead.
            if (degrade && 0 == mDegradeType) {
                mDegradeType = 1;

                isForceH264 = true;
            }

            try {
                internalExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (degrade && 1 == mDegradeType) {
                            stateChart.Run(LivePublisherStateChart.Action.DEGRADE_PUBLISH, param);
                        } else {
                            stateChart.Run(LivePublisherStateChart.Action.LOGIN, param);
                        }
                    }
                }).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("return function: loginAndPublish");
    }

    void logout() {
        LogUtils.d("call function: logout");

        // Stops any publish first, which also waits for conference teardown.
        stopPublish();

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Logs out whenever the chart says logged in or a login was started since the
                    // last logout, then pauses with DoSleep(500) before turning connection off.
                    if (stateChart.isLogin() || isNeedCallLogout) {
                        epi.Logout();
                        epi.DoSleep(500);
                        epi.SetConnectEnable(false);
                    }

                    isNeedCallLogout = false;

                    // ReStart(false) drops the chart back to its logged-out start, and the login
                    // fields are cleared after it.
                    stateChart.ReStart(false);

                    isLoginSuccess = false;
                    loginConfigure = null;
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: logout");
    }

    void startPublish(String uri, LivePublisherSdk.Profile profile, boolean portraitMode, boolean freeCamera, ViewRender view, boolean degrade) {
        LogUtils.d("call function: startPublish");

        // Refreshes the network type in statistics before the publish starts.
        getSystemInfo();

        // Same list layout doApply and doDegradePublish expect. Unlike loginAndPublish, degrade
        // here ignores mDegradeType and always takes the RTMP path.
        if (!SdkUtil.empty(uri)) {
            final List<Object> param = new ArrayList<>();
            param.add(uri);
            param.add(profile);
            param.add(portraitMode);
            param.add(freeCamera);
            param.add(view);

            try {
                internalExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (degrade) {
                            stateChart.Run(LivePublisherStateChart.Action.DEGRADE_PUBLISH, param);
                        } else {
                            stateChart.Run(LivePublisherStateChart.Action.APPLY, param);
                        }
                    }
                }).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("return function: startPublish");
    }

    void stopPublish() {
        LogUtils.d("call function: stopPublish");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Blocks until HANGUP is handled on the executor.
                    stateChart.Run(LivePublisherStateChart.Action.HANGUP, null);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Spins on the caller's thread until doConferenceDispose sets the flag. It returns at once
        // when no publish was started, because the flag starts true and is only cleared by a
        // login, apply or degrade start.
        while (!isConferenceDispose.get()) {
            Thread.yield();
        }

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Keeps the login when one succeeded, so a new startPublish can apply without
                    // logging in again.
                    stateChart.ReStart(LivePublisher.this.isLoginSuccess);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: stopPublish");
    }

    void startPreview(LivePublisherSdk.Profile profile, boolean portraitMode, boolean freeCamera, ViewRender view) {
        LogUtils.d("call function: startPreview");

        getSystemInfo();

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Ignored while a preview or publish is already running.
                    if (isPreviewStarted || isPublishStarted) {
                        return;
                    }

                    currentPreviewProfile = profile;
                    currentPreviewPortraitMode = portraitMode;
                    isPreviewStarted = true;
                    isFrontCamera = freeCamera;

                    // Order matters: the source and native profile come first, then the view and
                    // the preview sink, and capture starts last so the first frames already have
                    // somewhere to go.
                    initVideoResource(currentCaptureToTexture);

                    setSdkConfigureProfile(currentPreviewProfile, currentPreviewPortraitMode);

                    renderProxy.attachView(view);

                    vmi.StartVideoPreview(renderProxy);

                    startVideoCapture(currentPreviewProfile, currentPreviewPortraitMode);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: startPreview");
    }

    void stopPreview() {
        LogUtils.d("call function: stopPreview");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Also discards the helper and source so the next preview or publish recreates
                    // them with the current capture mode.
                    internalStopPreview();

                    if (null != videoHelper) {
                        videoHelper.dispose();
                        videoHelper = null;
                    }

                    videoSource = null;
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: stopPreview");
    }

    void attachEffectImpl(LivePublisherEffect livePublisherEffect) {
        LogUtils.d("call function: attachEffectImpl");

        this.livePublisherEffect.set(livePublisherEffect);

        LogUtils.d("return function: attachEffectImpl");
    }

    void detachEffectImpl() {
        LogUtils.d("call function: detachEffectImpl");

        this.livePublisherEffect.set(null);

        LogUtils.d("return function: detachEffectImpl");
    }

    void reconnectNetwork(LivePublisherSdk.NetWorkType netWorkType) {
        LogUtils.d("call function: reconnectNetwork");

        final List<Object> param = new ArrayList<>();
        param.add(netWorkType);

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // param is [NetWorkType], mapped to a native network code in
                    // doReconnectSignal.
                    stateChart.Run(LivePublisherStateChart.Action.RECONNECT, param);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: ReconnectSignal");
    }

    void switchCamera() {
        LogUtils.d("call function: switchCamera");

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

        LogUtils.d("return function: switchCamera");
    }

    // Read without going through the executor, so it may trail a camera switch still being
    // handled.
    boolean isFrontCamera() {
        return isFrontCamera;
    }

    void mute(boolean mute) {
        LogUtils.d("call function: Mute");

        final List<Object> param = new ArrayList<>();
        param.add(mute);

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.MUTE, param);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: Mute");
    }

    void controlLight(boolean open) {
        LogUtils.d("call function: controlLight");

        final List<Object> param = new ArrayList<>();
        param.add(open);

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    stateChart.Run(LivePublisherStateChart.Action.CONTROL_LIGHT, param);
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: controlLight");
    }

    void selectProfile(final LivePublisherSdk.Profile profile) {
        LogUtils.d("call function: selectProfile");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Only acts while a capture source exists and vmi has not been released. The
                    // profile's rates go to both the conference and the RTMP interfaces, for
                    // example FULL_HD_LEVEL_3 sets 1800000 at 20 fps; a profile with no entry
                    // changes nothing.
                    if (null != videoSource && null != LivePublisher.this.vmi) {
                        VideoFormat videoFormat = mapVideoFormat.get(profile);
                        if (null != videoFormat) {
                            currentPublishProfile = profile;
                            vmi.SetRates(videoFormat.bitrate, videoFormat.fps);

                            rtmpMediaInterface.GetVmi().SetRates(videoFormat.bitrate, videoFormat.fps);
                        }
                    }
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: selectProfile");
    }

    void doBackground(boolean isBackground) {
        LogUtils.d("call function: doBackground");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Preview takes precedence over publish. Returning to the foreground restarts
                    // capture and, while publishing, unmutes; going to the background stops
                    // capture and, while publishing, mutes.
                    if (!isBackground) {
                        if (isPreviewStarted) {
                            startVideoCapture(currentPreviewProfile, currentPreviewPortraitMode);
                        } else if (isPublishStarted) {
                            startVideoCapture(currentPublishProfile, currentPublishPortraitMode);

                            List<Object> param = new ArrayList<>();
                            param.add(false);
                            stateChart.Run(LivePublisherStateChart.Action.MUTE, param);
                        }
                    } else {
                        if (isPreviewStarted) {
                            stopVideoCapture();
                        } else if (isPublishStarted) {
                            stopVideoCapture();

                            List<Object> param = new ArrayList<>();
                            param.add(true);
                            stateChart.Run(LivePublisherStateChart.Action.MUTE, param);
                        }
                    }
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: doBackground");
    }

    void release() {
        LogUtils.d("call function: release");

        // Order matters: logout also stops any publish, stopPreview frees the camera, and the
        // native objects are destroyed last on the executor.
        logout();

        stopPreview();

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

        // After shutdown, any further public call has its submit rejected; the exception is
        // printed and the call returns without effect.
        internalExecutor.shutdown();

        LogUtils.d("return function: release");
    }

    public LivePublisherStatistics getStatistics() {
        LogUtils.d("call function: getStatistics");

        LivePublisherStatistics returnStatistics = null;
        try {
            // The clone is taken on the executor so it never mixes fields from two parser runs;
            // null is returned if that fails.
            returnStatistics = internalExecutor.submit(new Callable<LivePublisherStatistics>() {
                @Override
                public LivePublisherStatistics call() throws Exception {
                    return statistics.clone();
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: getStatistics");

        return returnStatistics;
    }

    public boolean getPortraitMode() {
        // Preview orientation is reported first, then publish orientation, and portrait when
        // neither is running.
        if (isPreviewStarted) {
            return currentPreviewPortraitMode;
        } else if (isPublishStarted) {
            return currentPublishPortraitMode;
        } else {
            return true;
        }
    }

    public void setCaptureToBuffer(boolean bCaptureToBuffer) {
        LogUtils.d("call function: setCaptureToBuffer");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Stored inverted as the texture flag. It only affects a VideoCallHelper
                    // created afterwards, because initVideoHelper keeps an existing helper.
                    currentCaptureToTexture = !bCaptureToBuffer;
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: setCaptureToBuffer");
    }

    public boolean IsCaptureToBuffer() {
        return !currentCaptureToTexture;
    }

    /**
     * @param isUserTracker whether the tracker url and product type are configured
     */
    public void setUseTracker(final boolean isUserTracker) {
        LogUtils.d("call function: setUseTracker :" + isUserTracker);

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The flag is kept even with no configuration, and initBase reads it when
                    // first filling one in.
                    LivePublisher.this.isUserTracker = isUserTracker;

                    if (null != configure) {
                        if (isUserTracker) {
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerUrl(), "https://tracker.example/locate");
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerProductType(), "and_live");
                        } else {
                            // Empty values clear both tracker items.
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerUrl(), "");
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerProductType(), "");
                        }
                    }
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: setUseTracker");
    }

    public boolean IsUseTracker() {
        return isUserTracker;
    }

    public String getSdkVersion() {
        if (null != epi) {
            // Falls back to "unknown" once release has destroyed the endpoint.
            return "livesdk_v.(internal:" + epi.GetVersion() + ")";
        }

        return "livesdk_v.(internal:unknown)";
    }

    /**
     * default is h264
     *
     * @param isUseH265 whether to use h265, unless h264 is forced
     */
    public void setUseH265(final boolean isUseH265) {
        LogUtils.d("call function: setUseH265");

        try {
            internalExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The request is always stored, while the table switch and the H265 config
                    // item follow IsUseH265(), so a forced H264 overrides it. initConfig reads the
                    // same value at the next login.
                    isUseH265Codec = isUseH265;

                    if (null != configure) {
                        if (IsUseH265()) {
                            mapVideoFormat = mapVideoFormatH265;
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyEnableH265(), "true");
                        } else {
                            mapVideoFormat = mapVideoFormatH264;
                            configure.SetConfigItem(galrelix_configuration.getKConfigKeyEnableH265(), "false");
                        }
                    }
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d("return function: setUseH265");
    }

    public boolean IsUseH265() {
        // Both conditions must hold: requesting H265 while H264 is forced still reports false.
        return isUseH265Codec && !isForceH264;
    }

    private void initBase() {
        // Runs once per instance, because configure is only null before the first run and after
        // release. All items are set before epi, vmi and the RTMP interface are initialised from
        // this configuration.
        if (null == configure) {
            configure = ConfigurationInterface.Create();

            // Logs and crash dumps go in a "livesdk" folder under the first external files
            // directory.
            File dir = getExternalFilesDirs(LivePublisher.context, "livesdk")[0];
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            File logFile = new File(dir.getAbsolutePath() + "/im-av-rtc-live.log");
            try {
                if (!logFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Audio defaults: 48000 sample rate, 1920 packet size, Opus-like 24000 rate in 2
            // channels. doApply and doDegradePublish override codec name, rate and channels for
            // each publish.
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyClientType(), "android");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioSampleRate(), "48000");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioPacSize(), "1920");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecChannels(), "2");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaAudioCodecRate(), "24000");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaPlayoutDeviceIndex(), "0");

            configure.SetConfigItem(galrelix_configuration.getKConfigDisableLogEncypt(), "false");

            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaDisableFEC(), "true");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyMediaEnableEncrypt(), "true");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyClientVer(), "");
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyDisableAutoRegisterWhenEndpointInit(), "true");
            if (isUserTracker) {
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerUrl(), "https://tracker.example/locate");
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyTrackerProductType(), "and_live");
            }

            if (bEnableDebug) {
                configure.SetConfigItem(galrelix_configuration.getKConfigKeyEnableLogToDebugConsole(), "true");
            }

            configure.SetConfigItem(galrelix_configuration.getKConfigKeyCrashDumpPath(), dir.getAbsolutePath());
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyLogPath(), logFile.getAbsolutePath());
            configure.SetConfigItem(galrelix_configuration.getKConfigKeyVideoMediaLogPath(), logFile.getAbsolutePath());

            LogUtils.d("dump path: " + configure.GetConfigItem(galrelix_configuration.getKConfigKeyCrashDumpPath()));
            LogUtils.d("log path: " + logFile.getAbsolutePath());

            // The endpoint is initialised before vmi is wired into its video call interface, and
            // both the conference and the RTMP interface report video events to the same native
            // callback.
            epi.Init(configure);
            Logging.setSDKLogEnable(true);

            this.vmi = VideoMediaInterface.Create();
            this.vmi.SetAndroidContext(LivePublisher.context);
            this.vmi.Init(configure);

            epi.GetVideoCallInterface().SetVideoMediaCallback(this.nativeCallback.getVideoCallback());
            epi.GetVideoCallInterface().SetVideoCallMedia(this.vmi);
            epi.GetVideoCallInterface().SetAndroidContext(LivePublisher.context);

            rtmpMediaInterface = RtmpMediaInterface.Create();
            rtmpMediaInterface.SetAndroidContext(LivePublisher.context);
            rtmpMediaInterface.Init(configure);
            rtmpMediaInterface.SetVideoMediaCallback(this.nativeCallback.getVideoCallback());

            LogUtils.d("Current SDK Version Code is:  2021080966");
            LogUtils.d("Current SDK Version Name is:  ");
        }
    }

    private void initConfig(LivePublisherConfigure configure) {
        if (null == this.configure) {
            return;
        }

        // init common configures
        if (IsUseH265()) {
            // Written on every login, so a codec choice or forced H264 made since the last login
            // takes effect here.
            this.configure.SetConfigItem(galrelix_configuration.getKConfigKeyEnableH265(), "true");
        } else {
            this.configure.SetConfigItem(galrelix_configuration.getKConfigKeyEnableH265(), "false");
        }

        // init signal configures
        this.configure.SetConfigItem(galrelix_configuration.getKConfigKeySignalServerAddress(), configure.getIp());
        // The signal server address, port and TLS flag come from the caller's configure.
        this.configure.SetConfigItem(galrelix_configuration.getKConfigKeySignalServerPort(), configure.getPort());
        this.configure.SetConfigItem(galrelix_configuration.getKConfigKeySignalTls(), configure.isTls() ? "true" : "false");

        // init sid
        String sid = MakeSid(configure.getPin(), configure.getUserPin());

        // The same sid reaches the native configuration, the endpoint's user and token, and the
        // local member, so mute and sync-state refer to this login.
        this.configure.SetConfigItem(galrelix_configuration.getKConfigKeyUserPin(), sid);

        epi.ChangeUserApp(configure.getApp(), sid, configure.getToken());

        setLocalMember(new ConferenceMember(sid, configure.getApp()));
    }

    private void setLocalMember(ConferenceMember member) {
        // Stored through SdkUtil.clone so later changes to the caller's object are not tracked.
        this.localMember = SdkUtil.clone(member);
    }

    private void setCurrentConferenceId(ConferenceId id) {
        this.currentConferenceId = SdkUtil.clone(id);
    }

    private void initVideoHelper(boolean bCaptureToTexture) {
        // Creates a helper only when none exists, so the capture mode is fixed for its lifetime.
        if (null == videoHelper) {
            videoHelper = new VideoCallHelper(LivePublisher.context, bCaptureToTexture);
            videoHelper.SetObserver(new VideoCallHelperObserver());
        }
    }

    private void initVideoResource(boolean bCaptureToTexture) {
        initVideoHelper(bCaptureToTexture);

        // The source is bound only once per helper lifetime. The camera is switched before
        // creation when the back camera was asked for, and the degrade path binds to the RTMP
        // interface's vmi.
        if (null == videoSource) {
            if (!isFrontCamera) {
                videoHelper.SwitchCamera(null);
            }

            VideoMediaInterface vmi = LivePublisher.this.vmi;
            if (stateChart.isDegrade()) {
                vmi = rtmpMediaInterface.GetVmi();
            }

            videoSource = videoHelper.CreateSource(vmi, eglContext, sdkContext.getBaseContext().getEglbase(), LivePublisherConfigure.isUseVRSource());
            vmi.SetAndroidVideoSource(videoSource.getNativeSource());
        }

        LogUtils.d("LivePublisher: camera device " + videoHelper.getCurrentCameraDevice());
    }

    // Runs NOTIFY_END on the current thread; every caller is already on internalExecutor.
    private void notifyEnd(LivePublisherSdk.Error reason) {
        final List<Object> param = new ArrayList<>();
        param.add(reason);
        stateChart.Run(LivePublisherStateChart.Action.NOTIFY_END, param);
    }

    private void setSdkConfigureProfile(LivePublisherSdk.Profile profile, boolean portraitMode) {
        VideoFormat videoFormat = mapVideoFormat.get(profile);
        if (null != videoFormat) {
            // Every current table entry uses "medium"; a profile with no entry keeps the previous
            // native resolution but still updates orientation.
            configure.SetConfigItem(galrelix_configuration.getKConfigVideoDemoLowResolution(), videoFormat.nativeProfile);
        }

        configure.SetConfigItem(galrelix_configuration.getKConfigVideoPortraitMode(), portraitMode ? "true" : "false");
    }

    // No helper means nothing starts. Otherwise the capture size is recorded in statistics and
    // capture starts at the table's size and fps, for example 1280x720 at 20.
    private void startVideoCapture(LivePublisherSdk.Profile profile, boolean portraitMode) {
        if (null == videoHelper) {
            return;
        }

        VideoFormat videoFormat = mapVideoFormat.get(profile);
        if (null != videoFormat) {
            statistics.setCaptureWidth(videoFormat.width);
            statistics.setCaptureHeight(videoFormat.height);
            videoHelper.StartSourceSend(videoFormat.width, videoFormat.height, videoFormat.fps);
        }
    }

    private void stopVideoCapture() {
        if (null != videoHelper) {
            videoHelper.StopSourceSend();
        }
    }

    private void internalStopPreview() {
        // Returns early only while publishing without a preview, so the publish's capture and view
        // survive. With neither running, it still resets the preview settings and leaves the vmi
        // video conference.
        if (!isPreviewStarted && isPublishStarted) {
            return;
        }

        isPreviewStarted = false;
        currentPreviewProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
        currentPreviewPortraitMode = true;

        vmi.LeaveCurrentVideoConference();

        stopVideoCapture();

        // Detaching also resets renderProxy's frame count, so the second-frame rate reset applies
        // again to the next stream.
        renderProxy.detachView();
    }

    private void uninitInternal() {
        // Idempotent: a second call, for example from a repeated release, returns at once.
        if (isReleased) {
            return;
        }

        isReleased = true;

        LogUtils.i("uninitInternal begin");

        if (null != configure) {
            LogUtils.i("release conf begin");
            configure = null;
            LogUtils.i("release conf end");
        }

        if (null != epi) {
            LogUtils.i("release epi begin");
            // vmi is unlinked from the endpoint's video call interface before the endpoint is
            // destroyed, and vmi itself is destroyed after that.
            epi.GetVideoCallInterface().SetVideoCallMedia(null);
            EndpointInterface.Destroy(epi);
            epi = null;
            LogUtils.i("release epi end");
        }

        if (null != vmi) {
            LogUtils.i("release vmi begin");
            VideoMediaInterface.Destroy(vmi);
            vmi = null;
            LogUtils.i("release vmi end");
        }

        if (null != rtmpMediaInterface) {
            LogUtils.i("release rtmpMediaInterface begin");
            RtmpMediaInterface.Destroy(rtmpMediaInterface);
            rtmpMediaInterface = null;
            LogUtils.i("release rtmpMediaInterface end");
        }

        currentConferenceId = null;
        localMember = null;

        eglContext = null;
    }

    private void getSystemInfo() {
        LogUtils.i("device info: " + SystemUtils.getDeviceBrand() + "@" + SystemUtils.getSystemModel() + "@" + SystemUtils.getSystemVersion());

        // The network type is updated only when a network is available; otherwise the previous
        // value stays and the log shows "null".
        boolean available = NetCheckUtils.checkNetwork(context);
        if (available) {
            statistics.setNetworkType(NetCheckUtils.getNetWorkStatus(context));
        }
        LogUtils.i("network info: " + (available ? "available" : "unavailable") + "@" + (available ? statistics.getNetworkType() : "null"));
    }

}
