/*
 * Android view that drives a live-publishing SDK through a small state machine (INIT, PREVIEW,
 * PUBLISH and the two pause states) and also acts as the SDK's effect hook for every captured
 * camera frame. Public preview, publish, pause, resume and restart calls check the current state
 * before calling into the SDK. Publish parameters are stored so a later resume or restart can
 * reuse them. Each frame is optionally mirrored and passed through a chain of video filters, then
 * handed back to the capture observer as either a texture or a byte buffer. A shared lock guards
 * the filter list, mirror flags and torch flag between caller and capture threads, and
 * initPublisher must run before the SDK-backed calls do anything.
 */
package com.jd.galnoto;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.jd.galrelix.PeerStats;
import com.jd.galrelix.VideoCallHelper;
import com.jd.galrelix.YuvUtils;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.LivePublisherEffect;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.galrelix.livesdk.LivePublisherStatistics;
import com.jd.galrelix.livesdk.LogUtils;
import com.jd.galrelix.livesdk.ReportEvent;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.livesdk.ViewRender;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.AlphaBlendFilter;
import com.jd.galrelix.livesdk.filter.BaseVideoFilter;
import com.jd.galnoto.filter.utils.OpenGLRender;
import com.jd.galrelix.livesdk.filter.utils.OrientationSensor;
import com.jd.galnoto.filter.utils.YUVCameraRender;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.webrtc.GlRectDrawer;
import org.webrtc.NV21Buffer;
import org.webrtc.RendererCommon;

public class LivePublisherView extends ViewRender implements LivePublisherEffect {

    private static final String LOG_PREFIX = "FromApp: ";
    /**
     * Connection settings per environment, filled with one entry for each Environment2 value in
     * setupViews. The pin-based startPublish overloads read the entry for the current environment.
     */
    final Map<Environment2, LivePublisherConfigure> configures = new HashMap<>();
    /**
     * Guards filters, mirror, mirrorDirty, filterEnabled and lightOn, which the capture thread
     * reads on every frame while public calls change them.
     */
    private final Object lock = new Object();
    /**
     * Filter chain in drawing order: addFilter appends AlphaBlendFilter instances and prepends all
     * others, so blend filters draw after every other filter.
     */
    private final LinkedList<BaseVideoFilter> filters = new LinkedList<>();
    /**
     * Passed to the SDK as its observer, so publish-end and success events update publishEnd and
     * publishPaused before the app's observer sees them.
     */
    private final ProxyObserver observerProxy = new ProxyObserver();
    /**
     * Holds one random id per accepted startPublishInternal call. stopPublishInternal stops the
     * SDK only when this list becomes empty.
     */
    private final List<String> publishIds = new ArrayList<>();
    /**
     * Set true by ProxyObserver.onPublishEnd and false by onPublishSuccess. restartPublish reads
     * it to choose between a full restart and a plain network reconnect.
     */
    public boolean publishEnd = false;
    /**
     * True when the last publish-end event arrived while the state was PUBLISH_PAUSE. isPaused
     * reads it.
     */
    public boolean publishPaused = false;
    private LivePublisherSdk sdk;
    /**
     * Current PublishState. It is written only through changeState after setupViews sets it to
     * INIT.
     */
    private PublishState state;
    private OpenGLRender glRender;
    private YUVCameraRender yuvRender;
    private WindowManager windowManager;
    private GlDrawerProxy glDrawer;
    /**
     * Created lazily on the thread that delivers camera frames. The filter and GL cleanup
     * runnables are posted to it so they run on that thread.
     */
    private Handler handler;
    private boolean lightOn = false;
    /**
     * Camera side saved when publishing pauses, so a resume or restart reopens the same camera.
     */
    private boolean frontCamera = true;
    /**
     * Raised by onFirstFrameAvailable. It forces the next frame to reinitialise the renderers and
     * resize the filters, then is cleared.
     */
    private boolean firstFrameAvailable = false;
    private boolean filterEnabled = false;
    private boolean mirror = false;
    /**
     * Raised by setMirror. The texture path re-adjusts its texture coordinates on the next frame;
     * the YUV path only clears it.
     */
    private boolean mirrorDirty = false;
    /**
     * Scratch copy of one NV21 frame, which is width*height*3/2 bytes. For example, 1280x720 needs
     * 1,382,400 bytes.
     */
    private ByteBuffer mirrorBuffer = null;
    private final Context context;
    private Environment2 environment = Environment2.DEFAULT;
    /**
     * bufferWidth and bufferHeight record the size mirrorBuffer was allocated for, so it is
     * reallocated only when the frame size changes.
     */
    private int bufferWidth = 0;
    private int bufferHeight = 0;
    /**
     * configure, uri, profile, portrait and degrade are the last parameters accepted by
     * startPublishInternal. resumePublish and restartPublish replay them.
     */
    private LivePublisherConfigure configure;
    private String uri;
    private LivePublisherSdk.Profile profile;
    private boolean portrait;
    private boolean degrade;


    public LivePublisherView(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public LivePublisherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public static void setEnableDebug(boolean enableDebug) {
        LivePublisherSdk.setEnableDebug(enableDebug);
    }

    public void logDebug(String message) {
        LogUtils.d(LOG_PREFIX + message);
    }

    public void logDebug(String message, Throwable th) {
        LogUtils.d(LOG_PREFIX + message, th);
    }


    public void logInfo(String message) {
        LogUtils.i(LOG_PREFIX + message);
    }

    public void logInfo(String message, Throwable th) {
        LogUtils.i(LOG_PREFIX + message, th);
    }

    public void logError(String message) {
        LogUtils.e(LOG_PREFIX + message);
    }

    public void logError(String message, Throwable th) {
        LogUtils.e(LOG_PREFIX + message, th);
    }

    public void logVerbose(String message) {
        LogUtils.v(LOG_PREFIX + message);
    }

    public void logVerbose(String message, Throwable th) {
        LogUtils.v(LOG_PREFIX + message, th);
    }

    public void logWarn(String message) {
        LogUtils.w(LOG_PREFIX + message);
    }

    public void logWarn(String message, Throwable th) {
        LogUtils.w(LOG_PREFIX + message, th);
    }

    /**
     * The observer is replaced on every call, but the SDK is created and attached only once. Later
     * calls change only where events are forwarded.
     */
    public void initPublisher(LivePublisherObserver publisherObserver) {
        LogUtils.d("call function: LivePublisherView.init: (" + publisherObserver + ")");
        observerProxy.setObserver(publisherObserver);
        if (sdk == null) {
            sdk = new LivePublisherSdk(observerProxy);
            sdk.attachEffectImpl(this);
            // The parent renderer is initialised with the SDK's context and with GlDrawerProxy as
            // its drawer.
            super.init(sdk.getContext(), glDrawer);
        }
    }

    /**
     * 开始直播
     *
     * @param pin         用户pin
     * @param userPin     渠道用户pin
     * @param uri         直播uri
     * @param profile     画质
     * @param degrade     天窗画质降级
     * @param portrait    横屏/竖屏
     */
    public void startPublish(String pin, String userPin, String uri, LivePublisherSdk.Profile profile, boolean portrait, boolean degrade) {
        LogUtils.d("call function: LivePublisherView.startPublish: (pin=" + pin + ", UserPin=" + userPin + ", uri=" + uri + ", profile=" + profile + ", portrait=" + portrait + ", degrade=" + degrade + ")");
        // Pin and user pin are normalised into every environment's config by removing spaces and
        // lowercasing. For example, "Ab C" becomes "abc". An empty or null argument leaves the
        // stored value unchanged.
        Collection<LivePublisherConfigure> values = configures.values();
        for (LivePublisherConfigure config : values) {
            if (!TextUtils.isEmpty(pin)) {
                config.setPin(pin.replaceAll(" ", "").toLowerCase());
            }
            if (!TextUtils.isEmpty(userPin)) {
                config.setUserPin(userPin.replaceAll(" ", "").toLowerCase());
            }
        }

        // Only the config for the current environment is reported and published. If there is no
        // entry, nothing starts and no report is sent.
        LivePublisherConfigure config = configures.get(environment);
        if (config != null) {
            ReportEvent.getInstance().initReport(LivePublisherSdk.MakeSid(config.getPin(), config.getUserPin()), config.getApp());
            ReportEvent.getInstance().pushPublishStart();
            // true is passed as the camera flag, so a start from INIT uses the front camera.
            // startPublishInternal swaps in the SDK's current camera when the state is PREVIEW.
            startPublishInternal(config, uri, profile, portrait, true, degrade);
        }
    }

    /**
     * 开始直播
     *
     * @param pin         用户pin
     * @param userPin     渠道用户pin
     * @param uri         直播uri
     * @param profile     画质
     * @param degrade     天窗画质降级
     * @param portrait    横屏/竖屏
     * @param businessApp 业务方自定义时的自定义字段
     */
    public void startPublish(String pin, String userPin, String uri, LivePublisherSdk.Profile profile, boolean portrait, boolean degrade, String businessApp) {
        LogUtils.d("call function: LivePublisherView.startPublish: (pin=" + pin + ", UserPin=" + userPin + ", uri=" + uri + ", profile=" + profile + ", portrait=" + portrait + ", degrade=" + degrade + ")");
        Collection<LivePublisherConfigure> values = configures.values();
        for (LivePublisherConfigure config : values) {
            if (!TextUtils.isEmpty(pin)) {
                config.setPin(pin.replaceAll(" ", "").toLowerCase());
            }
            if (!TextUtils.isEmpty(userPin)) {
                config.setUserPin(userPin.replaceAll(" ", "").toLowerCase());
            }
        }

        LivePublisherConfigure config = configures.get(environment);
        if (config != null) {
            // businessApp replaces the app field of the current environment's config before it is
            // used for the report session and the publish.
            config.setApp(businessApp);
            ReportEvent.getInstance().initReport(LivePublisherSdk.MakeSid(config.getPin(), config.getUserPin()), config.getApp());
            ReportEvent.getInstance().pushPublishStart();
            startPublishInternal(config, uri, profile, portrait, true, degrade);
        }
    }

    /**
     * 开始直播
     *
     * @param config   直播配置类
     * @param uri      直播uri
     * @param profile  画质
     * @param degrade  天窗画质降级
     * @param portrait 横屏/竖屏
     */
    public void startPublish(LivePublisherConfigure config, String uri, LivePublisherSdk.Profile profile, boolean portrait, boolean degrade) {
        LogUtils.d("call function: LivePublisherView.startPublish: (configure=" + config + ", uri=" + uri + ", profile=" + profile + ", portrait=" + portrait + ", degrade=" + degrade + ")");
        // The given config is used directly and is not stored in configures. startPublishInternal
        // keeps it for later resumes.
        ReportEvent.getInstance().initReport(LivePublisherSdk.MakeSid(config.getPin(), config.getUserPin()), config.getApp());
        ReportEvent.getInstance().pushPublishStart();
        startPublishInternal(config, uri, profile, portrait, true, degrade);
    }

    /**
     * 停止直播
     */
    public void stopPublish() {
        LogUtils.d("call function: LivePublisherView.stopPublish");
        ReportEvent.getInstance().pushPublishStop();
        // If several publish ids are pending, stopPublishInternal only drops the oldest one and
        // leaves the SDK running, but the state still returns to INIT.
        stopPublishInternal(true);
        changeState(PublishState.INIT);
    }

    /**
     * 开始预览
     *
     * @param profile  分辨率
     * @param portrait 横竖屏
     */
    public void startPreview(LivePublisherSdk.Profile profile, boolean portrait) {
        LogUtils.d("call function: LivePublisherView.startPreview: (profile=" + profile + ", portrait=" + portrait + ")");
        // Preview starts only from INIT. In any other state, or before initPublisher, the call is
        // ignored.
        if (sdk != null && state == PublishState.INIT) {
            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            changeState(PublishState.PREVIEW);
            sdk.startPreview(profile, portrait, this, true);
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        LogUtils.d("call function: LivePublisherView.stopPreview");
        // Stopping works from PREVIEW or PREVIEW_PAUSE. It also clears the torch flag and the
        // rendered image.
        if (sdk != null && (state == PublishState.PREVIEW || state == PublishState.PREVIEW_PAUSE)) {
            changeState(PublishState.INIT);
            lightOn = false;
            sdk.stopPreview();
            clearImage();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        LogUtils.d("call function: LivePublisherView.switchCamera");
        if (sdk != null) {
            synchronized (lock) {
                // When the current camera is the back one, the torch flag is cleared before
                // switching away.
                if (!isFrontCamera()) {
                    lightOn = false;
                }
            }
            // Rendering stays paused until onFirstFrameAvailable reports a frame from the new
            // camera.
            pauseRender();
            sdk.switchCamera();
        }
    }

    /**
     * 获取前后置摄像头位置
     *
     * @return true : 前置
     */
    public boolean isFrontCamera() {
        // When the VR source is in use, the camera is always reported as the back one, without
        // asking the SDK.
        if (LivePublisherConfigure.isUseVRSource()) {
            return false;
        }

        // Defaults to front when the SDK does not exist yet. Any call that finds the front camera
        // also clears lightOn, because this method has that side effect.
        boolean fromSdk = true;
        if (sdk != null) {
            synchronized (lock) {
                fromSdk = sdk.isFrontCamera();
                if (fromSdk) {
                    lightOn = false;
                }
            }
        }
        return fromSdk;
    }

    /**
     * 通知网络状态变化（即将被弃用）
     *
     * @param type 网络状态变化枚举
     */
    @Deprecated
    public void notifyNetWorkAvailable(LivePublisherSdk.NetWorkType type) {
        LogUtils.d("call function: LivePublisherView.notifyNetWorkAvailable: (type=" + type + ")");
        if (sdk != null) {
            sdk.reconnectNetwork(type);
        }
    }

    /**
     * 网络状态变化后重连
     *
     * @param type 网络状态变化枚举
     */
    public void restartPublish(LivePublisherSdk.NetWorkType type) {
        // If the publish ended, an active publish or preview is first moved to its paused state,
        // then restarted from PUBLISH_PAUSE or INIT, or brought back to PREVIEW. For example,
        // PUBLISH becomes PUBLISH_PAUSE, then startPublishInternal makes it PUBLISH again with the
        // stored parameters. If the publish has not ended, only the network is reconnected.
        LogUtils.d("call function: LivePublisherView.restartPublish: (type=" + type + ",isPublishEnd=" + publishEnd + ")");
        if (sdk == null) {
            return;
        }

        if (publishEnd) {
            if (state == PublishState.PUBLISH) {
                // The camera side is saved before stopping, so startPublishInternal below reopens
                // the same camera.
                frontCamera = this.isFrontCamera();
                stopPublishInternal(true);
                changeState(PublishState.PUBLISH_PAUSE);
                if (observerProxy != null) {
                    ReportEvent.getInstance().pushPublishPause();
                }
            } else if (state == PublishState.PREVIEW) {
                changeState(PublishState.PREVIEW_PAUSE);
                sdk.doBackground(true);
            }

            if (state == PublishState.PUBLISH_PAUSE || state == PublishState.INIT) {
                startPublishInternal(configure, uri, profile, portrait, frontCamera, degrade);
                if (observerProxy != null) {
                    ReportEvent.getInstance().pushPublishResume();
                }
            } else if (state == PublishState.PREVIEW_PAUSE) {
                changeState(PublishState.PREVIEW);
                sdk.doBackground(false);
            }
        } else {
            sdk.reconnectNetwork(type);
        }
    }

    /**
     * 恢复直播
     */
    public void resumePublish() {
        LogUtils.d("call function: LivePublisherView.resumePublish (isPublishPaused=" + publishPaused + ")");
        if (sdk != null) {
            // A paused publish restarts with the stored parameters and camera side. A paused
            // preview leaves background mode. Other states are ignored.
            if (state == PublishState.PUBLISH_PAUSE) {
                startPublishInternal(configure, uri, profile, portrait, frontCamera, degrade);
                ReportEvent.getInstance().pushPublishResume();
            } else if (state == PublishState.PREVIEW_PAUSE) {
                changeState(PublishState.PREVIEW);
                sdk.doBackground(false);
            }
        }
    }

    /**
     * 暂停直播
     */
    public void pausePublish() {
        LogUtils.d("call function: LivePublisherView.pausePublish");
        if (sdk != null) {
            // An active publish is fully stopped and remembered as PUBLISH_PAUSE. An active
            // preview is only put into background mode through the SDK.
            if (state == PublishState.PUBLISH) {
                frontCamera = this.isFrontCamera();
                stopPublishInternal(true);
                changeState(PublishState.PUBLISH_PAUSE);
                ReportEvent.getInstance().pushPublishPause();
            } else if (state == PublishState.PREVIEW) {
                changeState(PublishState.PREVIEW_PAUSE);
                sdk.doBackground(true);
            }
        }
    }

    /**
     * 获取直播统计指标
     */
    public LivePublisherStatistics getStatistics() {
        LogUtils.d("call function: LivePublisherView.getStatistics");
        // Returns null before initPublisher has created the SDK.
        if (sdk != null) {
            return sdk.getStatistics();
        }
        return null;
    }

    /**
     * 控制手电筒
     *
     * @param open true:开启手电筒
     */
    public boolean controlLight(boolean open) {
        LogUtils.d("call function: LivePublisherView.controlLight: (on=" + open + ")");
        // Returns false without touching the torch when isFrontCamera reports the front camera.
        // Otherwise the flag and the SDK torch are both set to open.
        synchronized (lock) {
            if (this.isFrontCamera()) {
                return false;
            }
            this.lightOn = open;
            sdk.controlLight(open);
            return true;
        }
    }

    /**
     * 选择画质
     *
     * @param profile 画质枚举
     */
    public void selectProfile(LivePublisherSdk.Profile profile) {
        LogUtils.d("call function: LivePublisherView.selectProfile: (profile=" + profile + ")");
        if (sdk != null) {
            sdk.selectProfile(profile);
        }
    }

    /**
     * 获取手电筒状态
     *
     * @return true：手电筒处于打开状态
     */
    public boolean isLightOn() {
        LogUtils.d("call function: LivePublisherView.isLightOn");
        return lightOn;
    }

    /**
     * 获取渲染器暂停状态
     */
    public boolean isPaused() {
        LogUtils.d("call function: LivePublisherView.isPaused");
        // True when the last publish end came during a pause, when either pause state is active,
        // or during a plain PREVIEW.
        return this.publishPaused
                || state == PublishState.PREVIEW_PAUSE
                || state == PublishState.PUBLISH_PAUSE
                || state == PublishState.PREVIEW;
    }

    /**
     * Called from both constructors. It initialises the SDK globally, builds the per-environment
     * configs, and creates the renderers, drawer and orientation sensor.
     */
    private void setupViews() {
        state = PublishState.INIT;
        LivePublisherSdk.initSdk(context.getApplicationContext());
        LivePublisherConfigure.Builder builder = new LivePublisherConfigure.Builder();
        // Device model plus a random UUID, with spaces and hyphens removed and then lowercased.
        // For example, model "A B" gives "ab@" followed by 32 hex characters. The same value is
        // the default pin for all three environments.
        String randomStr = (Build.MODEL + "@" + UUID.randomUUID().toString());
        String uniqueId = randomStr.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
        configures.put(Environment2.DEFAULT, builder.host("live-default.example").port("2001").app("live").pin(uniqueId).token("randomStr").tls(true).build());
        configures.put(Environment2.PREVIEW, builder.host("live-preview.example").port("2000").app("livelink").pin(uniqueId).token("randomStr").tls(false).build());
        configures.put(Environment2.INDONESIA, builder.host("live-regional.example").port("2000").app("livelink").pin(uniqueId).token("randomStr").tls(false).build());
        glRender = new OpenGLRender(context);
        OrientationSensor.start(context);
        glDrawer = new GlDrawerProxy();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        yuvRender = new YUVCameraRender();
        // The parent renderer never mirrors. Mirroring is applied by this class in the frame
        // callbacks instead.
        super.setMirror(false);
    }

    private void startPublishInternal(LivePublisherConfigure config, String uri, LivePublisherSdk.Profile
            profile, boolean portrait, boolean isFrontCamera, boolean degrade) {
        // A start is accepted from INIT, PREVIEW or either pause state. A second start while
        // already in PUBLISH is ignored and adds no publish id.
        if (sdk != null && (state == PublishState.INIT ||
                state == PublishState.PREVIEW ||
                state == PublishState.PREVIEW_PAUSE ||
                state == PublishState.PUBLISH_PAUSE)
        ) {
            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            // During PREVIEW the SDK's actual camera side overrides the argument, so the publish
            // keeps whichever camera is already previewing.
            isFrontCamera = state == PublishState.PREVIEW ? isFrontCamera() : isFrontCamera;
            changeState(PublishState.PUBLISH);
            // Each accepted start gets its own id, with hyphens removed. stopPublishInternal
            // consumes these ids oldest first.
            UUID uuid = UUID.randomUUID();
            String id = uuid.toString().replaceAll("-", "");
            publishIds.add(id);
            LogUtils.d("startPublishInternal id: " + id);
            // The stored config is normalised again, which covers configs passed straight to the
            // config overload.
            if (!TextUtils.isEmpty(config.getPin())) {
                config.setPin(config.getPin().replaceAll(" ", "").toLowerCase());
            }
            if (!TextUtils.isEmpty(config.getUserPin())) {
                config.setUserPin(config.getUserPin().replaceAll(" ", "").toLowerCase());
            }

            // Saved so resumePublish and restartPublish can call this method again without the
            // original arguments.
            this.configure = config;
            this.uri = uri;
            this.profile = profile;
            this.portrait = portrait;
            this.degrade = degrade;
            // The preview is (re)started with the same profile, orientation and camera before
            // publishing begins.
            sdk.startPreview(profile, portrait, this, isFrontCamera);
            sdk.startPublish(config, uri, profile, portrait, this, isFrontCamera, degrade);
        }
    }

    /**
     * Handles byte-buffer (NV21) frames. If filtering is enabled, the frame is uploaded to a
     * texture, filtered and sunk as a texture; otherwise it is sunk unchanged as bytes.
     */
    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height,
                                          int rotation, long timestamp, VideoCallHelper.VideoTrackSourceObserver observer, NV21Buffer frameBuffer) {
        // Runs first so that handler belongs to the capture thread, which later cleanup runnables
        // are posted to.
        initHandler();
        synchronized (lock) {
            try {
                int frameWidth, frameHeight;
                // A rotation of 90 or 270 swaps the output dimensions. For example, 1280x720 at
                // rotation 270 gives 270 % 180 = 90, so the output is 720x1280.
                if ((rotation % 180) == 90) {
                    frameWidth = height;
                    frameHeight = width;
                } else {
                    frameWidth = width;
                    frameHeight = height;
                }

                boolean isPortrait = sdk.getPortraitMode();
                boolean isFront = isFrontCamera();
                // Mirroring applies only to the front camera with mirror on. The scratch buffer is
                // reallocated only when the raw width or height changes.
                if (isFront && mirror) {
                    if (bufferWidth != width || bufferHeight != height) {
                        bufferWidth = width;
                        bufferHeight = height;
                        mirrorBuffer = ByteBuffer.allocate(width * height * 3 / 2);
                    }

                    // Copies exactly one NV21 frame into mirrorBuffer and rewinds it, then passes
                    // that copy together with the original data array to YuvUtils.Nv21Mirror.
                    mirrorBuffer.put(data, 0, mirrorBuffer.capacity()).position(0);
                    YuvUtils.Nv21Mirror(mirrorBuffer.array(), data, width, height, rotation);
                }

                if (filterEnabled) {
                    boolean init = false;
                    // The YUV renderer and the filter sizes are reinitialised when the rotated
                    // size changes or after a first-frame event.
                    if (yuvRender.getViewPortWidth() != frameWidth ||
                            yuvRender.getViewPortHeight() != frameHeight ||
                            firstFrameAvailable
                    ) {
                        firstFrameAvailable = false;
                        mirrorDirty = false;
                        init = true;
                        yuvRender.initGL(frameWidth, frameHeight);
                        yuvRender.setRotation(rotation, isFront, isPortrait);

                    }

                    if (mirrorDirty) {
                        mirrorDirty = false;
                    }
                    // The second argument is true only for the front camera in portrait mode. The
                    // renderer's output texture becomes the start of the filter chain.
                    yuvRender.draw(data, isFront && isPortrait);
                    int textureId = yuvRender.getOutTexture();
                    boolean isDisabled = true;
                    // First pass: each filter is set to YUV mode and initialised on first use, and
                    // its size is refreshed on reinit. The chain runs only if at least one filter
                    // is enabled.
                    for (BaseVideoFilter filter : filters) {
                        if (filter instanceof AlphaBlendFilter) {
                            ((AlphaBlendFilter) filter).setProcessYuv(true);
                        }
                        if (!filter.isInit()) {
                            filter.onInit(frameWidth, frameHeight);
                            filter.onSizeChange(frameWidth, frameHeight, rotation, isFront, isPortrait);
                        } else if (init) {
                            filter.onSizeChange(frameWidth, frameHeight, rotation, isFront, isPortrait);
                        }
                        if (filter.isEnable()) {
                            isDisabled = false;
                        }
                    }


                    if (!isDisabled) {
                        // Second pass: each filter's output texture feeds the next one. AR filters
                        // that are enabled first run face detection on the raw NV21 bytes.
                        for (BaseVideoFilter filter : filters) {
                            if (filter instanceof AREffectVideoFilter && filter.isEnable()) {
                                ((AREffectVideoFilter) filter).FaceDetect(data, timestamp, 2, rotation, getDisplayRotation(), mirror, isFront);
                            }
                            textureId = filter.onDrawTexture(textureId, frameWidth, frameHeight, 0, 0, mirror);
                        }
                    }

                    // A result of -1 falls through to the byte-buffer sink below. Otherwise the
                    // frame buffer is retained because it travels with the texture.
                    if (textureId != -1) {
                        frameBuffer.retain();
                        observer.sinkTextureEx(frameWidth, frameHeight, textureId, RendererCommon.multiplyMatrices(
                                        RendererCommon.identityMatrix(),
                                        RendererCommon.verticalFlipMatrix()),
                                0, timestamp, frameBuffer);

                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when filtering is off, when the chain yields -1, or after an exception. The
            // original dimensions and rotation are passed through.
            observer.sinkByteBuffer(data, width, height, rotation, timestamp, frameBuffer);
        }
    }

    /**
     * Handles camera texture frames. It prepares the texture, writes a new transform matrix into
     * the caller's array, optionally runs the filter chain, and sinks the result.
     */
    @Override
    public void onTextureFrameCaptured(int width, int height,
                                       int oesTextureId, float[] transformMatrix, int rotation, long timestamp
            , VideoCallHelper.VideoTrackSourceObserver observer) {
        initHandler();
        synchronized (lock) {
            int frameWidth, frameHeight;
            if ((rotation % 180) == 90) {
                frameWidth = height;
                frameHeight = width;
            } else {
                frameWidth = width;
                frameHeight = height;
            }

            boolean isPortrait = sdk.getPortraitMode();
            boolean isFront = isFrontCamera();
            boolean init = false;
            // The GL renderer is reinitialised when the rotated size changes or after a
            // first-frame event. The texture is flipped for the front camera unless mirror is on.
            if (glRender.getViewPortWidth() != frameWidth ||
                    glRender.getViewPortHeight() != frameHeight ||
                    firstFrameAvailable
            ) {
                firstFrameAvailable = false;
                mirrorDirty = false;
                init = true;
                glRender.init(frameWidth, frameHeight);
                glRender.adjustTextureBuffer(rotation, isFront && !mirror, !isPortrait);
                glRender.calculateVertexBuffer(frameWidth, frameHeight, frameWidth, frameHeight);

            }

            // A mirror change only re-adjusts the texture coordinates, with no full
            // reinitialisation.
            if (mirrorDirty) {
                mirrorDirty = false;
                glRender.adjustTextureBuffer(rotation, isFront && !mirror, !isPortrait);
            }

            // Camera textures go through glRender.preProcess. VR-source textures are used as
            // delivered.
            if (!LivePublisherConfigure.isUseVRSource()) {
                oesTextureId = glRender.preProcess(oesTextureId);
            }
            float[] matrix;
            // With the VR source, the matrix is rotation only in portrait, plus a horizontal flip
            // in landscape.
            if (LivePublisherConfigure.isUseVRSource()) {
                matrix = RendererCommon.multiplyMatrices(
                        RendererCommon.rotateTextureMatrix(RendererCommon.identityMatrix(), rotation),
                        isPortrait ? RendererCommon.identityMatrix() : RendererCommon.horizontalFlipMatrix());
            } else {
                // For the camera: front portrait uses identity, front landscape a horizontal flip,
                // back portrait a vertical flip and back landscape identity, each after rotation.
                matrix = RendererCommon.multiplyMatrices(
                        RendererCommon.rotateTextureMatrix(RendererCommon.identityMatrix(), rotation),
                        isFront ? isPortrait ? RendererCommon.identityMatrix() : RendererCommon.horizontalFlipMatrix() :
                                isPortrait ? RendererCommon.verticalFlipMatrix() : RendererCommon.identityMatrix());
            }
            // the caller's matrix array is overwritten in place
            System.arraycopy(matrix, 0, transformMatrix, 0, matrix.length);

            if (filterEnabled) {
                try {
                    boolean isDisabled = true;
                    for (BaseVideoFilter filter : filters) {
                        if (filter instanceof AlphaBlendFilter) {
                            ((AlphaBlendFilter) filter).setProcessYuv(false);
                        }
                        if (!filter.isInit()) {
                            filter.onInit(frameWidth, frameHeight);
                            filter.onSizeChange(frameWidth, frameHeight, rotation, isFront, isPortrait);
                        } else if (init) {
                            filter.onSizeChange(frameWidth, frameHeight, rotation, isFront, isPortrait);
                        }
                        if (filter.isEnable()) {
                            isDisabled = false;
                        }
                    }

                    // The filters chain their textures as in the byte-buffer path, but the mirror
                    // flag is applied only for the front camera.
                    int textureId = oesTextureId;
                    if (!isDisabled) {
                        for (BaseVideoFilter filter : filters) {
                            textureId = filter.onDrawTexture(textureId, frameWidth, frameHeight, 0, 0, mirror && isFront);
                            // The timestamp is replaced by the current elapsed realtime in
                            // nanoseconds. For example, 5000 ms becomes 5,000,000,000 ns.
                            timestamp = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                        }
                        oesTextureId = textureId;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The unrotated width and height are sunk, together with the overwritten matrix.
            observer.sinkTexture(width, height, oesTextureId, transformMatrix, rotation, timestamp);
        }
    }

    @Override
    public void onCapturerStarted() {
    }

    /**
     * Destroys every filter's resources and both renderers while the filters stay in the list. The
     * work is posted to the capture handler, which is then dropped so the next capture session
     * creates a fresh one.
     */
    @Override
    public void onCapturerStopped() {
        LogUtils.d("call function: LivePublisherView.onCapturerStopped:");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.d("do LivePublisherView.onCapturerStopped:");
                for (BaseVideoFilter filter : filters) {
                    filter.onDestroy();
                }
                glRender.destroy();
                yuvRender.releaseGL();
            }
        };

        if (handler != null) {
            handler.post(runnable);
            handler = null;
        } else {
            runnable.run();
        }
    }


    @Override
    public void onFirstFrameAvailable() {
        // Resumes rendering paused by switchCamera, and flags the next frame to reinitialise
        // renderers and filter sizes.
        resumeRender();
        firstFrameAvailable = true;
    }

    @Override
    public void onCameraClosed() {
        LogUtils.d("call function: LivePublisherView.onCameraClosed:");
    }

    /**
     * new Handler() binds to the calling thread's Looper and throws if that thread has none. In
     * that case handler stays null and cleanup runs inline on the caller.
     */
    private void initHandler() {
        if (handler == null) {
            try {
                handler = new Handler();
            } catch (Exception e) {
                LogUtils.w("initCameraHandler: " + e.getMessage());
            }
        }
    }

    /**
     * Does not forward to the parent renderer. It only records the flag and marks it dirty for the
     * frame callbacks.
     */
    @Override
    public void setMirror(boolean mirror) {
        LogUtils.d("call function: LivePublisherView.setMirror: (mirror=" + mirror + ")");
        synchronized (lock) {
            this.mirror = mirror;
            mirrorDirty = true;
        }
    }


    /**
     * Adds a filter; an AlphaBlendFilter goes to the end of the chain, any other filter to the front.
     *
     * @param baseFilterRender add a filter.
     */
    public void addFilter(BaseVideoFilter baseFilterRender) {
        LogUtils.d("call function: LivePublisherView.addFilter: (filter=" + baseFilterRender + ")");
        synchronized (lock) {
            if (baseFilterRender instanceof AlphaBlendFilter) {
                // The same filter instance can be added more than once, because the list does not
                // check for duplicates.
                filters.addLast(baseFilterRender);
            } else {
                filters.addFirst(baseFilterRender);
            }
        }
    }

    /**
     * Sets the video filter (such as the virtual anchor's engine) into the chain, like addFilter.
     */
    public void setVideoFilter(BaseVideoFilter filter) {
        addFilter(filter);
    }

    /**
     * When false, both frame callbacks skip the filter chain entirely. The filter list and the
     * filters' state are kept.
     */
    public void setFilterEnabled(boolean enable) {
        LogUtils.d("call function: LivePublisherView.enableFilter: (enable=" + enable + ")");
        synchronized (lock) {
            filterEnabled = enable;
        }
    }

    /**
     * Removes a filter and releases its resources on the capture handler thread when one exists.
     *
     * @param baseFilterRender remove a filter
     */
    public void removeFilter(final BaseVideoFilter baseFilterRender) {
        LogUtils.d("call function: LivePublisherView.removeFilter: (filter=" + baseFilterRender + ")");
        // The filter leaves the chain at once, under the lock. Its cleanup runs later on the
        // capture thread when a handler exists.
        synchronized (lock) {
            filters.remove(baseFilterRender);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.d("do LivePublisherView.removeFilter: (filter=" + baseFilterRender + ")");
                baseFilterRender.onDestroy();
                // Besides the removed filter, the shared GL and YUV renderers are torn down too.
                glRender.destroy();
                yuvRender.releaseGL();
            }
        };
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Removes all filters.
     */
    public void removeAllFilters() {
        LogUtils.d("call function: LivePublisherView.removeAllFilter");
        removeAllFiltersInternal();
    }

    /**
     * These SDK settings are passed straight through and are ignored before initPublisher.
     * isUseTracker reports true when there is no SDK, while the other getters report false.
     */
    public void setCaptureToBuffer(boolean enabled) {
        if (sdk != null) {
            sdk.setCaptureToBuffer(enabled);
        }
    }

    public boolean isCaptureToBuffer() {
        if (sdk != null) {
            return sdk.IsCaptureToBuffer();
        }
        return false;
    }

    public void setUseTracker(boolean enabled) {
        if (sdk != null) {
            sdk.setUseTracker(enabled);
        }
    }

    public boolean isUseTracker() {
        if (sdk != null) {
            return sdk.IsUseTracker();
        }
        return true;
    }

    public void setUseH265(boolean enabled) {
        if (sdk != null) {
            sdk.setUseH265(enabled);
        }
    }

    public boolean isUseH265() {
        if (sdk != null) {
            return sdk.IsUseH265();
        }
        return false;
    }

    public boolean isMirror() {
        return mirror;
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    /**
     * Changes which config the pin-based startPublish overloads use. The tracker is enabled only
     * for DEFAULT and disabled for PREVIEW and INDONESIA. Before initPublisher the tracker setting
     * is not applied.
     */
    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
        boolean tracker = (environment == Environment2.DEFAULT
                || !(environment == Environment2.PREVIEW || environment == Environment2.INDONESIA));
        if (sdk != null) {
            sdk.setUseTracker(tracker);
        }
    }

    @Override
    public void release() {
        LogUtils.d("call function: LivePublisherView.release");
        super.release();
        OrientationSensor.stop();
        sdk.release();
        glDrawer.release();
        removeAllFiltersInternal();
    }

    public LivePublisherSdk.SdkContext getSdkContext() {
        LogUtils.d("call function: LivePublisherView.getSdkContext");
        return sdk.getContext();
    }

    public String getSdkVersion() {
        return sdk.getSdkVersion();
    }

    /**
     * Drops the oldest publish id. For example, after two accepted starts, one call leaves one id
     * and returns without stopping the SDK. The SDK is stopped only when no ids remain and the
     * state is PUBLISH or PUBLISH_PAUSE.
     */
    private void stopPublishInternal(boolean clearImage) {
        LogUtils.d("call function: LivePublisherView.stopPublishInternal: listSize=" + publishIds.size());
        String id = "";
        if (publishIds.size() > 0) {
            id = publishIds.get(0);
            publishIds.remove(0);
        }
        LogUtils.d("stopPublishInternal id: " + id);

        if (publishIds.size() > 0) {
            return;
        }

        if (sdk != null &&
                (state == PublishState.PUBLISH || state == PublishState.PUBLISH_PAUSE)
        ) {
            sdk.stopPublish();
            lightOn = false;
            // Every caller in this class passes true, so the rendered image is cleared whenever
            // the SDK publish is actually stopped.
            if (clearImage) {
                clearImage();
            }
        }
    }

    /**
     * Setting the same state again is a silent no-op. Only real transitions are logged.
     */
    private void changeState(PublishState state) {
        if (this.state == state) {
            return;
        }
        LogUtils.d("state transition(" + this.state + "====>" + state + ")");
        this.state = state;
    }

    /**
     * Returns the display's rotation constant from WindowManager, one of the four Surface rotation
     * values. It is passed to AR face detection.
     */
    private int getDisplayRotation() {
        return windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * The empty check runs outside the lock. The list is copied and cleared under the lock, so the
     * frame callbacks stop using the filters at once, and the copied filters are destroyed on the
     * capture handler when one exists.
     */
    private void removeAllFiltersInternal() {
        if (filters.isEmpty()) {
            return;
        }

        final LinkedList<BaseVideoFilter> list;
        synchronized (lock) {
            list = new LinkedList<>(filters);
            filters.clear();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.d("do LivePublisherView.removeAllFilterInternal:");
                for (BaseVideoFilter filter : list) {
                    filter.onDestroy();
                }
            }
        };
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Keys of configures. The current value selects the config for pin-based publishing and the
     * tracker setting.
     */
    public enum Environment2 {
        DEFAULT,
        PREVIEW,
        INDONESIA
    }

    /**
     * Publish lifecycle states stored in state and checked by every public preview and publish
     * call.
     */
    enum PublishState {
        INIT, PREVIEW, PUBLISH, PREVIEW_PAUSE, PUBLISH_PAUSE, PUBLISH_RESTART, PREVIEW_RESTART
    }

    /**
     * Sits between the SDK and the app's observer. It updates publishEnd, publishPaused and the
     * scaling type before forwarding events, and it drops events while no observer is set.
     */
    class ProxyObserver implements LivePublisherObserver {

        private LivePublisherObserver observer;

        void setObserver(LivePublisherObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onPublishEnd(LivePublisherSdk.Error error) {
            LogUtils.d("call function: LivePublisherView.ProxyObserver.onPublishEnd:");
            publishEnd = true;

            if (observer != null) {
                if (state == PublishState.PUBLISH_PAUSE) {
                    publishPaused = true;
                    observer.onPublishEnd(LivePublisherSdk.Error.PUBLISH_PAUSE);
                } else {
                    publishPaused = false;
                    observer.onPublishEnd(error);
                }
            }
        }

        @Override
        public void onPublishSuccess() {
            publishEnd = false;
            publishPaused = false;
            if (observer != null) {
                observer.onPublishSuccess();
            }
        }

        @Override
        public void onMediaEvent(LivePublisherSdk.MediaEvent event) {
            if (observer != null) {
                observer.onMediaEvent(event);
            }
        }

        @Override
        public void onStatistics(PeerStats rtcStatsData) {
            if (observer != null) {
                observer.onStatistics(rtcStatsData);
            }
        }

        @Override
        public void onStreamAdd(RtcVideoView stream) {
            // While a stream is added the view switches to aspect fit, and it returns to aspect
            // fill when the stream is removed.
            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            if (observer != null) {
                observer.onStreamAdd(stream);
            }
        }

        @Override
        public void onStreamRemove(RtcVideoView stream) {
            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            if (observer != null) {
                observer.onStreamRemove(stream);
            }
        }

        @Override
        public void onBitrateLevel(int bitrate) {
            if (observer != null) {
                observer.onBitrateLevel(bitrate);
            }
        }

        @Override
        public void onRequestOpenMultiPath() {
            if (observer != null) {
                observer.onRequestOpenMultiPath();
            }
        }
    }

    /**
     * Drawer handed to the parent renderer. It delegates to one GlRectDrawer and forwards OES draw
     * requests to drawRgb, so those textures are sampled as ordinary 2D textures.
     */
    class GlDrawerProxy implements RendererCommon.GlDrawer {

        private final GlRectDrawer drawer = new GlRectDrawer();

        @Override
        public void drawOes(int oesTextureId, float[] transformMatrix, int frameWidth, int frameHeight, int viewportX,
                            int viewportY, int viewportWidth, int viewportHeight) {
            drawer.drawRgb(oesTextureId, transformMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void drawRgb(int textureId, float[] transformMatrix, int frameWidth, int frameHeight, int viewportX,
                            int viewportY, int viewportWidth, int viewportHeight) {
            drawer.drawRgb(textureId, transformMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void drawYuv(int[] yuvTextures, float[] transformMatrix, int frameWidth, int frameHeight, int viewportX,
                            int viewportY, int viewportWidth, int viewportHeight) {
            drawer.drawYuv(yuvTextures, transformMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void release() {
            drawer.release();
        }
    }

}
