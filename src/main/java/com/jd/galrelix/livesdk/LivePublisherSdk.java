/*
 * Wraps a LivePublisherBase behind the SDK API and keeps a small state machine (INIT, PREVIEW,
 * PREVIEW_PAUSE, PUBLISH, PUBLISH_PAUSE) that decides which preview, publish, pause and resume
 * calls reach the base. The constructor builds one LivePublisherConfigure per Environment. init or
 * startPublish picks one of them and normalises its pin and userPin, and startPublishInternal
 * remembers its arguments so that resumePublish and restartPublish can replay the same stream.
 * While filters are enabled, a VideoProcessor installed on the base runs the filter deque over
 * each captured texture set. For enabled AR filters with face detection on, it also posts pixel
 * snapshots to a dedicated face-detect thread. A ProxyObserver sits between the base and the app's
 * observer, so publish-end and publish-success events update the pause flags before they are
 * forwarded.
 */
package com.jd.galrelix.livesdk;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.PeerStats;
import com.jd.galrelix.RtcAudioFrame;
import com.jd.galrelix.RtcVideoFrame;
import com.jd.galrelix.RtcVideoView;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.VideoProcessor;
import com.jd.galrelix.VideoTexture;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.AlphaBlendFilter;
import com.jd.galrelix.livesdk.filter.BaseVideoFilter;
import com.jd.galrelix.livesdk.filter.utils.ArEffectConstants;
import com.jd.galrelix.livesdk.filter.utils.OrientationSensor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class LivePublisherSdk extends JDLivePublisherSdkApi {
    public static final String TAG = "LivePublisherSdk";
    public static final String SDK_LOG_TAG = "FromApp: ";

    private final Context mContext;
    /**
     * One configure per Environment, filled in initInternal. init and the pin-based startPublish
     * change these entries in place, so edits made for one call remain visible to later calls that
     * read the same entry.
     */
    private final Map<Environment, LivePublisherConfigure> mapConfig = new HashMap<>();
    private LivePublisherBase publisherBase;
    /**
     * Copied from the base the first time initBase creates it and null until then. startPreview
     * and every startPublish overload substitute it when they are handed a null profile.
     */
    private StreamProfile mDefaultProfileFHDMax;
    /**
     * Every transition goes through SetStateInternal. startPublishInternal, pausePublish,
     * resumePublish, restartPublish, stopPreview and onPublishEnd each branch on this value.
     */
    private State currentState;

    /**
     * These five fields hold the arguments of the most recent accepted startPublishInternal.
     * resumePublish and restartPublish pass them back to recreate the same stream, and the frame
     * processor reads lastPortraitMode when it sizes its GlRender.
     */
    private StreamProfile lastProfile;
    private LivePublisherConfigure lastConfigure;
    private String lastPublishUri;
    private boolean lastPortraitMode;
    private boolean lastDegrade;

    /**
     * Guards the camera-facing query together with isLightOn and isFrameMirror. Java monitors are
     * reentrant, so controlLight and switchToCamera can call isFrontCameraInternal, which locks
     * again, while already holding this lock.
     */
    private final Object syncLock = new Object();
    /**
     * A concurrent deque, because the app thread adds and removes filters while the frame
     * processor iterates on the render thread. Iteration is weakly consistent, so a filter added
     * mid-frame may or may not be drawn in that frame. addFilter keeps AlphaBlendFilter instances
     * at the tail.
     */
    private final ConcurrentLinkedDeque<BaseVideoFilter> filters = new ConcurrentLinkedDeque<BaseVideoFilter>();

    /**
     * Bound in onProcessStarted to the looper of the thread running the processor. Filter
     * onDestroy calls are posted here so that they run on that thread, and they run inline when it
     * is null.
     */
    private Handler cameraHandler;
    private final ProxyObserver proxyObserver = new ProxyObserver();

    private WindowManager windowManager;
    /**
     * startPublishInternal appends one id per accepted start, and stopPublishInternal removes the
     * oldest. Logout happens only when the list becomes empty. Example: two starts followed by one
     * stop leave one id, so nothing is logged out.
     */
    private final List<String> listPublishId = new ArrayList<String>();

    /**
     * Set by ProxyObserver.onPublishEnd and cleared by onPublishSuccess. restartPublish uses it to
     * choose between a full stop-and-start cycle and a plain network reconnect.
     */
    private boolean isPublishEnd = false; // 推流是否已经正常停止
    private boolean isPublishPaused = false; // 只示只有在推流停止时 是否是因为进入后台触发的停止
    private boolean isLightOn = false; // 是否打开闪光灯
    private boolean restoreFrontCamera = true;
    /**
     * Read on every frame by the processor. When it is false the processor returns index 0 and
     * sets no texture result.
     */
    private boolean enableVideoFilter = false;

    private LivePublisherConfigure mLivePublisherConfigure = null;// 其仅在初始化或直接start时生效

    private Environment currentEnv = Environment.DEFAULT;

    private boolean isFrameMirror = false;
    private boolean hasMirrorChange = false;
    /**
     * Copied into the configure by init and startPublishInternal, so a change made through
     * setUseH265 reaches the stream only on the next start.
     */
    private boolean mIsUseH265 = false;

    private boolean enableFaceDetect = true;
    /**
     * Lets enableFaceDetect, called from an app thread, and the per-frame check on the render
     * thread exchange the flag without a data race.
     */
    private final Object enableFaceDetectLock = new Object();

    private final RtcVideoView lastByteBuffer = null;
    private final int lastWidth = 0;
    private final int lastHeight = 0;
    /**
     * Passed to the LivePublisherBase constructor only when initBase first creates the base, so
     * setEnvironment has to run before init for the value to take effect.
     */
    private boolean isUserTracker = true;

    public LivePublisherSdk(Context context) {
        mContext = context;
        // The flag -1 is handed to LivePublisherBase.initSdk unchanged, exactly as the static
        // initSdk does.
        initInternal(-1);
    }

    public LivePublisherSdk(Context context, int sdkFlag) {
        mContext = context;
        initInternal(sdkFlag);
    }

    private void SetStateInternal(State ste) {
        // A transition to the current state is ignored, so the log shows only real changes.
        if (currentState == ste)
            return;

        LogUtils.i("state transition(" + currentState + "====>" + ste + ")");
        currentState = ste;
    }

    private Display getDefaultDisplay() {
        Display display = null;

        // From API 30 onward the display comes from the context. Older versions use the
        // WindowManager that initInternal fetched only for those versions, so each branch has its
        // source available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = mContext.getDisplay();
        } else {
            display = windowManager.getDefaultDisplay();
        }

        return display;
    }

    private int getDisplayRotation() {
        Display display = getDefaultDisplay();
        return display.getRotation();
    }

    private void initBase(LivePublisherObserver observer, String signalAddress) {
        // The observer is replaced on every init call, but the base is built only once. A second
        // init with a different configure or signal address therefore just swaps the observer the
        // proxy forwards to.
        proxyObserver.setRealObserver(observer);
        if (publisherBase == null) {
            publisherBase = new LivePublisherBase(proxyObserver, mLivePublisherConfigure, signalAddress, isUserTracker);
            mDefaultProfileFHDMax = publisherBase.getDefaultFHDMaxProfile();
        }
    }

    private void initCameraHandler() {
        // Created once, on the looper of whichever thread first calls this (the processing thread
        // via onProcessStarted). onProcessStopped clears it so the next start binds again.
        if (cameraHandler == null) {
            try {
                Looper looper;
                looper = Looper.myLooper();
                cameraHandler = new Handler(looper);
            } catch (Exception e) {
                LogUtils.w("initCameraHandler: " + e.getMessage());
            }
        }
    }

    private void initInternal(int sdkFlag) {
        currentState = State.INIT;
        LivePublisherBase.initSdk(mContext, sdkFlag);

        LivePublisherConfigure.Builder builder = new LivePublisherConfigure.Builder();
        // The default pin is the device model, an "@", and a random UUID, with spaces and hyphens
        // then removed and the whole lowercased. Example: model "Model X1" with UUID "9F2A-77..."
        // gives "modelx1@9f2a77...".
        final String defaultPin = Build.MODEL + "@" + UUID.randomUUID().toString();

        String pin;
        pin = defaultPin.replaceAll(" ", "");
        pin = pin.replaceAll("-", "");
        pin = pin.toLowerCase(Locale.US);

        // Each environment gets its own entry under its Environment key. init and the pin-based
        // startPublish later look up the one for currentEnv.
        mapConfig.put(
            Environment.DEFAULT,
            builder.app("live").pin(pin).token("randomStr").build()
        );
        mapConfig.put(
            Environment.PREVIEW,
            builder.host("ap1-live-pre.example").port("2000").app("livelink").pin(pin).token("randomStr").tls(false).build()
        );
        mapConfig.put(
            Environment.CLINK_PREVIEW,
            builder.host("ap9-mt-pre.example").port("2000").app("livelink").pin(pin).token("randomStr").tls(false).build()
        );

        // The sensor feeds OrientationSensor.getBufferOrientation, which the frame processor reads
        // on every frame. release stops it.
        OrientationSensor.start(mContext);
        // The WindowManager is needed only where getDefaultDisplay cannot use Context.getDisplay,
        // which is below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private boolean isFrontCameraInternal() {
        LogUtils.i("call function: JDLivePublisherSdkApi.isFrontCameraInternal");

        boolean isFrontCamera;
        // A VR source always reports a back camera, so controlLight is not refused for
        // front-camera reasons while it is in use.
        if (LivePublisherConfigure.isUseVRSource()) {
            return false;
        }
        if (publisherBase != null) {
            synchronized (syncLock) {
                isFrontCamera = publisherBase.isFrontCamera();

                // Any time the front camera is found active, the light flag is cleared. Callers
                // that only query facing therefore also reset isLightOn.
                if (isFrontCamera) {
                    isLightOn = false;
                }
            }
        } else {
            // Before init, or after release, the camera counts as front.
            isFrontCamera = true;
        }

        return isFrontCamera;
    }

    /**
     * One frame of face detection in the AR filter; the face-detect thread runs it for each frame
     * it is handed (galrelix.livesdk.support.ArFrameTask holds the same call as a Runnable).
     */
    public static void runFaceDetect(AREffectVideoFilter arEffectVideoFilter, byte[] tempInByte, long captureTimeNs,
                                     ArEffectConstants.Rotation rotation, Display display, boolean bMirror, boolean bFlipVertical) {
        // Executed on the face-detect thread. display.getRotation() is read when the task runs,
        // not when it was posted, while rotation is the sensor value captured for that frame.
        arEffectVideoFilter.FaceDetect(tempInByte, captureTimeNs, 1, rotation.id, display.getRotation(), bMirror, bFlipVertical);
    }

    private void processVideoEffect(final boolean enable) {
        // Without a base nothing is installed. enableFilter still stores its flag, but no
        // processor exists until enableFilter is called again after init.
        if (publisherBase == null) {
            return;
        }

        if (!enable) {
            publisherBase.setCaptureVideoProcessor(null);
            return;
        }
        // Every enable installs a new anonymous processor with fresh state: no GlRender, no
        // face-detect thread, and handleCount at 0.
        publisherBase.setCaptureVideoProcessor(new VideoProcessor() {
            // Turns a filled texture into a resized, rotated byte buffer for face detection. It
            // exists only while face detection is on, and onProcessStopped destroys it.
            GlRender mGlRender = null;
            // Counts the warm-up frames that handleCacheFrame has sent to the detector without
            // drawing. It resets whenever a new face-detect thread is created.
            int handleCount = 0;
            public Handler mFaceDetectHandler;
            public HandlerThread mFaceDetectThread = null;
            private boolean mInternalEnableFaceDetect = false;

            private byte[] getByteArrayFromByteBuffer(ByteBuffer byteBuffer) {
                // Copies every remaining byte and advances the buffer's position to its limit, so
                // the detector gets its own snapshot rather than the GL read-back buffer.
                int len = byteBuffer.remaining();
                byte[] bytes = new byte[len];
                byteBuffer.get(bytes, 0, len);
                return bytes;
            }

            private void initFaceDetectThread(int inputCnt) {
                // Creating the thread happens only once per on-period. It resets the warm-up count
                // and prepares each enabled AR filter's result store for inputCnt textures. The
                // GlRender below is created even if the thread already existed.
                if (mFaceDetectThread == null) {
                    handleCount = 0;
                    mFaceDetectThread = new HandlerThread("face-detect");
                    mFaceDetectThread.start();
                    mFaceDetectHandler = new Handler(mFaceDetectThread.getLooper());
                    for (BaseVideoFilter item : filters) {
                        if (item instanceof AREffectVideoFilter && item.isEnable()) {
                            AREffectVideoFilter filter = (AREffectVideoFilter) item;
                            filter.InitFaceDetectResult(inputCnt);
                        }
                    }
                }

                if (mGlRender == null) {
                    // 用于FaceDetect的GlRender
                    mGlRender = new GlRender();
                }
            }

            @Override
            public int onProcessFrame(VideoTexture[] videoTextures, int targetTextureId, int dstWidth, int dstHeight, boolean bFlipVertical, boolean bMirror) {
                boolean canDraw = true;
                Display display = getDefaultDisplay();
                ArEffectConstants.Rotation rotationType = OrientationSensor.getBufferOrientation();
                int inputCnt = videoTextures.length;
                // Turns the sensor rotation id back by one quarter step, staying in 0..3. The +4
                // keeps the value non-negative, because Java's % keeps the dividend's sign.
                // Example: id 0 gives (0-1+4)%4 = 3, and id 2 gives 1.
                final int nPretreatRotateId = (rotationType.id - 1 + 4) % 4;
                if (enableVideoFilter) {
                    // An enabled processor with no filters passes the source texture through.
                    if (filters.isEmpty()) {
                        // 没有美颜
                        return handleEmptyFilter(videoTextures);
                    }
                    if (enableFaceDetectCheck(inputCnt))
                        return 0;

                    // Sized again on every frame with the destination size and the last portrait
                    // mode. It is null, and skipped, while face detection is off.
                    if (mGlRender != null) {
                        mGlRender.init(dstWidth, dstHeight, lastPortraitMode);
                    }

                    try {
                        // Filters added after processing began are set up lazily here, on the
                        // render thread, with the current size and rotation. A single enabled
                        // filter is enough to clear canDraw.
                        for (BaseVideoFilter item : filters) {
                            if (!item.isInit()) {
                                item.onInit(dstWidth, dstHeight);
                                item.onSizeChange(dstWidth, dstHeight, rotationType.id, bFlipVertical, false);
                            }
                            if (item.isEnable()) {
                                canDraw = false;
                            }
                        }

                        if (canDraw) {
                            // 所有特效均未开启，走空特效逻辑
                            return handleEmptyFilter(videoTextures);
                        }

                        if (canDraw)
                            return 0;

                        // Warm-up phase: until inputCnt-1 frames have been sent to the detector,
                        // frames are only cached and dropped, not drawn. Example with inputCnt 3:
                        // calls one and two go to handleCacheFrame (handleCount 0, then 1), and
                        // call three draws.
                        if (mInternalEnableFaceDetect && handleCount < inputCnt - 1) {
                            return handleCacheFrame(videoTextures, display, rotationType, nPretreatRotateId, bFlipVertical, bMirror);
                        }

                        // The scan picks the oldest PROCESSED texture, by smallest capture time,
                        // to draw, and remembers the last FILLED one as the new input. With no
                        // PROCESSED texture, drawTextureIndex stays 0 and minProcessedTime stays
                        // Long.MAX_VALUE.
                        int targetIndexFilled = 0;
                        int drawTextureIndex = 0;
                        long minProcessedTime = Long.MAX_VALUE;
                        for (int i = 0; i < inputCnt; i++) {
                            // 找到时间戳最小的为PROCESSED的纹理
                            if (videoTextures[i].getTextureStatus().equals(VideoTexture.TextureStatus.PROCESSED)) {
                                if (videoTextures[i].getCaptureTime() < minProcessedTime) {
                                    minProcessedTime = videoTextures[i].getCaptureTime();
                                    drawTextureIndex = i;
                                }
                            } else if (videoTextures[i].getTextureStatus().equals(VideoTexture.TextureStatus.FILLED)) {
                                targetIndexFilled = i;
                            }
                        }

                        for (final BaseVideoFilter item : filters) {
                            // Without face detection there is no pipeline delay: the texture that
                            // was just filled is drawn directly.
                            if (!mInternalEnableFaceDetect) {
                                drawTextureIndex = targetIndexFilled;
                            }
                            if (item instanceof AREffectVideoFilter && item.isEnable()) {
                                final AREffectVideoFilter filter = (AREffectVideoFilter) item;

                                if (mInternalEnableFaceDetect) {
                                    // 有比当前最小的绘制时间戳还要小的数据，要进行执行
                                    if (!filter.CheckFaceDetect(minProcessedTime)) {
                                        // When detection is not ready for the oldest pending
                                        // frame, the new input is dropped and its index returned.
                                        // This skips all drawing for this call and leaves the
                                        // already PROCESSED textures waiting.
                                        videoTextures[targetIndexFilled].setTextureResult(VideoTexture.TextureResult.DROP);
                                        return targetIndexFilled;
                                    }

                                    // The new input is resized and rotated by nPretreatRotateId,
                                    // and flipped only when flipping vertically without mirroring.
                                    // It is then copied to a byte array so the detector thread
                                    // works on its own data.
                                    byte[] tempInByte = getByteArrayFromByteBuffer(mGlRender.getResizeOutputTextureBuffer(
                                        videoTextures[targetIndexFilled].getTexture2D(),
                                        nPretreatRotateId,
                                        (bFlipVertical && !bMirror)
                                    ));
                                    long captureTimeNs = videoTextures[targetIndexFilled].getCaptureTime();

                                    // Marking it PROCESSED makes it a draw candidate on a later
                                    // frame, once it is the oldest processed texture. Its picture
                                    // therefore appears after its detection has been queued.
                                    videoTextures[targetIndexFilled].setTextureStatus(VideoTexture.TextureStatus.PROCESSED);

                                    mFaceDetectHandler.post(() -> runFaceDetect(
                                        filter,
                                        tempInByte,
                                        captureTimeNs,
                                        rotationType,
                                        display,
                                        bMirror,
                                        bFlipVertical
                                    ));
                                }

                                // AR and non-AR filters draw the same texture in the same way. The
                                // mirror argument is true only when mirroring was requested and
                                // the frame is flipped vertically.
                                item.onDrawTexture(
                                    videoTextures[drawTextureIndex].getTexture2D(),
                                    targetTextureId,
                                    dstWidth,
                                    dstHeight,
                                    rotationType.id,
                                    (isFrameMirror && bFlipVertical));
                            } else {
                                item.onDrawTexture(
                                    videoTextures[drawTextureIndex].getTexture2D(),
                                    targetTextureId,
                                    dstWidth,
                                    dstHeight,
                                    rotationType.id,
                                    (isFrameMirror && bFlipVertical));
                            }
                        }

                        // The drawn texture is reported as SUCCESS and returned to IDLE, which
                        // frees its slot to be filled again.
                        videoTextures[drawTextureIndex].setTextureResult(VideoTexture.TextureResult.SUCCESS);
                        videoTextures[drawTextureIndex].setTextureStatus(VideoTexture.TextureStatus.IDLE);

                        // Blending is left off for whatever GL work follows on this context,
                        // whatever state the filters left behind.
                        GLES20.glDisable(GLES20.GL_BLEND);

                        return drawTextureIndex;
                    } catch (Exception e) {
                        // Any exception is only printed, and the frame falls through to return
                        // index 0 with no result set on it.
                        e.printStackTrace();
                    }
                }

                return 0;
            }

            @Override
            public void onProcessStarted(boolean bCapturing) {
                // Runs on the processing thread, so the camera handler binds to that thread's
                // looper and later filter teardown is posted back to it.
                initCameraHandler();
                LogUtils.i("beauty: onProcessStarted");
            }

            private void exitFaceDetectThread() {
                // Enabled AR filters stop detecting before the looper quits. Looper quit discards
                // tasks that have not yet run, so queued snapshots are lost. Clearing the field
                // lets initFaceDetectThread start over with a zero warm-up count.
                if (mFaceDetectThread != null) {
                    for (BaseVideoFilter item : filters) {
                        if (item instanceof AREffectVideoFilter && item.isEnable()) {
                            AREffectVideoFilter filterItem = (AREffectVideoFilter) item;
                            filterItem.StopFaceDetect();
                        }
                    }
                    mFaceDetectThread.quit();
                    mFaceDetectThread = null;
                }
            }

            @Override
            public void onProcessStopped() {
                LogUtils.i("beauty: onProcessStopped");
                // Teardown order: stop detection first, then destroy every filter on the camera
                // handler's thread, or inline when there is none, then release the GlRender.
                // Clearing cameraHandler makes the next onProcessStarted bind afresh.
                exitFaceDetectThread();

                handleCount = 0;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("beauty: do onCapturerStopped:");
                        for (BaseVideoFilter filter : filters) {
                            filter.onDestroy();
                        }
                    }
                };

                if (cameraHandler != null) {
                    cameraHandler.post(runnable);
                    cameraHandler = null;
                } else {
                    runnable.run();
                }

                if (mGlRender != null) {
                    mGlRender.destroy();
                    mGlRender = null;
                }
            }

            private int handleEmptyFilter(VideoTexture[] inBuffer) {
                // Only the first FILLED texture is passed through as USE_SRC. If none is filled, 0
                // is returned with no result set.
                for (int i = 0; i < inBuffer.length; i++) {
                    if (inBuffer[i].getTextureStatus() == VideoTexture.TextureStatus.FILLED) {
                        inBuffer[i].setTextureResult(VideoTexture.TextureResult.USE_SRC);
                        return i;
                    }
                }
                return 0;
            }

            private boolean enableFaceDetectCheck(int inputCnt) {
                boolean temp;

                // The flag is read under the lock and the thread is started or stopped to match.
                // mInternalEnableFaceDetect keeps that snapshot for the rest of the frame, so a
                // toggle from the app cannot change the mode mid-frame.
                synchronized (enableFaceDetectLock) {
                    temp = enableFaceDetect;
                }

                if (!temp) {
                    // 关闭人脸识别
                    exitFaceDetectThread();
                } else {
                    // 打开人脸识别
                    initFaceDetectThread(inputCnt);
                }

                mInternalEnableFaceDetect = temp;
                return false;
            }

            private int handleCacheFrame(VideoTexture[] inBuffer,
                                         Display display,
                                         ArEffectConstants.Rotation rotationType,
                                         int nPretreatRotateId,
                                         boolean bFlipVertical,
                                         boolean bMirror) {
                // The index stops at the first FILLED texture. This is the frame sent for
                // detection while the pipeline warms up.
                int findTextureFilledIndex = 0;
                for (int i = 0; i < inBuffer.length; i++) {
                    if (inBuffer[i].getTextureStatus() ==
                        VideoTexture.TextureStatus.FILLED) {
                        break;
                    }
                    findTextureFilledIndex++;
                }

                byte[] tempInByte = getByteArrayFromByteBuffer(mGlRender.getResizeOutputTextureBuffer(
                    inBuffer[findTextureFilledIndex].getTexture2D(),
                    nPretreatRotateId,
                    (bFlipVertical && !bMirror)
                ));

                inBuffer[findTextureFilledIndex].setTextureStatus(
                    VideoTexture.TextureStatus.PROCESSED);

                long captureTimeNs = inBuffer[findTextureFilledIndex].getCaptureTime();
                for (BaseVideoFilter filter : filters) {
                    if (filter instanceof AREffectVideoFilter && filter.isEnable()) {
                        AREffectVideoFilter arEffectVideoFilter = (AREffectVideoFilter) filter;
                        mFaceDetectHandler.post(() -> runFaceDetect(arEffectVideoFilter,
                            tempInByte,
                            captureTimeNs,
                            rotationType,
                            display,
                            bMirror,
                            bFlipVertical));
                    }
                }

                // The slot after the filled one, wrapping around, is the one returned and marked
                // DROP. Example: with three textures and the filled one at index 2, slot 0 is
                // returned as DROP.
                int retIndex = (findTextureFilledIndex + 1) % inBuffer.length;
                inBuffer[retIndex].setTextureResult(VideoTexture.TextureResult.DROP);

                handleCount++;
                return retIndex;
            }
        });
    }

    private void removeAllFilterInternal() {
        // Filters are only unlinked here; onDestroy is not called on them, unlike in removeFilter.
        if (filters.isEmpty()) {
            return;
        }

        filters.clear();
    }

    private void startPublishInternal(
        LivePublisherConfigure configure, String uri, StreamProfile profile,
        boolean portrait, boolean useFrontCamera, boolean degrade) {
        if (publisherBase == null) {
            return;
        }

        // A start is accepted only from INIT, PREVIEW, PREVIEW_PAUSE or PUBLISH_PAUSE. A second
        // start while in PUBLISH is ignored, so it neither logs in again nor adds another id.
        if (currentState == State.INIT
            || currentState == State.PREVIEW
            || currentState == State.PREVIEW_PAUSE
            || currentState == State.PUBLISH_PAUSE
        ) {
            // Coming from preview, the camera facing actually in use overrides the caller's
            // choice, so the stream keeps the previewed camera.
            if (currentState == State.PREVIEW) {
                useFrontCamera = isFrontCameraInternal();
            }
            SetStateInternal(State.PUBLISH);

            String id = UUID.randomUUID().toString().replaceAll("-", "");
            listPublishId.add(id);

            LogUtils.i("startPublishInternal id: " + id);

            // The caller's configure is changed in place: spaces are removed and the pin is
            // lowercased, while hyphens stay. Example: "Ab C-1" becomes "abc-1".
            if (!TextUtils.isEmpty(configure.getPin())) {
                String pin = configure.getPin();
                pin = pin.replaceAll(" ", "");
                pin = pin.toLowerCase(Locale.US);
                configure.setPin(pin);
            }

            if (!TextUtils.isEmpty(configure.getUserPin())) {
                String userPin = configure.getUserPin();
                userPin = userPin.replaceAll(" ", "");
                userPin = userPin.toLowerCase(Locale.US);
                configure.setUserPin(userPin);
            }
            configure.setH265(mIsUseH265);

            // The arguments are stored before the base calls, so a later resume or restart replays
            // exactly this request.
            lastProfile = profile;
            lastConfigure = configure;
            lastPublishUri = uri;
            lastPortraitMode = portrait;
            lastDegrade = degrade;
            publisherBase.startPreview(lastProfile, lastPortraitMode, useFrontCamera, lastByteBuffer);
            publisherBase.loginAndPublish(lastConfigure, lastPublishUri, lastProfile, lastPortraitMode, useFrontCamera, lastByteBuffer, lastDegrade);
        }
    }

    private void stopPublishInternal(boolean isBackend) {
        LogUtils.i("call function: JDLivePublisherSdkApi.stopPublishInternal: listSize=" + listPublishId.size());
        String id = "";
        // Ids leave in start order (oldest first). With an empty list the id logged is the empty
        // string and the stop goes on to the logout check.
        if (listPublishId.size() > 0) {
            id = listPublishId.get(0);
            listPublishId.remove(0);
        }
        LogUtils.i("stopPublishInternal id: " + id);

        if (listPublishId.size() > 0) {
            return;
        }

        if (publisherBase == null) {
            return;
        }

        // The stop itself does not change state; pausePublish, restartPublish and stopPublish set
        // the next state after calling this.
        if (currentState == State.PUBLISH || currentState == State.PUBLISH_PAUSE) {
            publisherBase.logout();
            isLightOn = false;
        }
    }

    @Override
    public boolean IsUseH265() {
        LogUtils.i("call function: JDLivePublisherSdkApi.IsUseH265");

        // Before init this reports false even if setUseH265(true) was called.
        if (publisherBase != null) {
            return publisherBase.IsUseH265();
        } else {
            return false;
        }
    }

    @Deprecated
    @Override
    public void setUseTracker(boolean useTracker) {

    }

    @Deprecated
    @Override
    public boolean IsUseTracker() {
        return isUserTracker;
    }

    @Override
    public void addFilter(BaseVideoFilter baseFilter) {
        LogUtils.i("call function: JDLivePublisherSdkApi.addFilter: (filter=" + baseFilter + ")");

        // Blend filters go to the tail and all others to the head, so a later non-blend filter
        // runs before earlier ones. Example: adding A, then B, then blend C gives the order B, A,
        // C. Adding one instance twice puts it in the deque twice.
        if (baseFilter instanceof AlphaBlendFilter) {
            filters.addLast(baseFilter);
        } else {
            filters.addFirst(baseFilter);
        }
    }

    @Override
    public boolean controlLight(boolean on) {
        LogUtils.i("call function: JDLivePublisherSdkApi.controlLight: (on=" + on + ")");

        synchronized (syncLock) {
            // Before init the camera counts as front, so this returns false without touching
            // isLightOn. With the front camera active the request is refused.
            if (isFrontCameraInternal()) {
                return false;
            }

            isLightOn = on;
            if (publisherBase != null) {
                publisherBase.controlLight(on);
                return true;
            }

            return false;
        }
    }

    @Override
    public void controlMic(boolean on) {
        if (publisherBase != null) {
            publisherBase.controlMic(on);
        }
    }

    @Override
    public RtcVideoView createLocalVideoView() {
        LogUtils.i("call function: JDLivePublisherSdkApi.createLocalVideoView");

        if (publisherBase != null) {
            return publisherBase.createLocalVideoView();
        }

        return null;
    }

    @Override
    public RtcVideoView createRemoteVideoView() {
        LogUtils.i("call function: JDLivePublisherSdkApi.createRemoteVideoView");

        if (publisherBase != null) {
            return publisherBase.createRemoteVideoView();
        }

        return null;
    }

    @Override
    public void enableFaceDetect(boolean enable) {
        LogUtils.i("call function: JDLivePublisherSdkApi.enableFaceDetect: (enable=" + enable + ")");
        reportUiOperation("enableFaceDetect", "enable: " + enable);

        // Only the flag changes here. The running processor starts or stops its face-detect thread
        // on its next frame.
        synchronized (enableFaceDetectLock) {
            enableFaceDetect = enable;
        }
    }

    @Override
    public void enableFilter(boolean enable) {
        LogUtils.i("call function: JDLivePublisherSdkApi.enableFilter: (enable=" + enable + ")");
        reportUiOperation("enableFilter", "enable: " + enable);
        // Each call replaces the processor. Re-enabling discards the previous processor's warm-up
        // count, thread reference and GlRender.
        enableVideoFilter = enable;
        processVideoEffect(enableVideoFilter);
    }

    @Override
    public void enableMultiPath(boolean enable) {
        LogUtils.i("call function: JDLivePublisherSdkApi.enableMultiPath(enable=" + enable + ")");

        if (publisherBase != null) {
            publisherBase.enableMultiPath(enable);
        }
    }

    @Override
    public Environment getEnvironment() {
        LogUtils.i("call function: JDLivePublisherSdkApi.getEnvironment currentEnv=" + currentEnv);

        return currentEnv;
    }

    @Override
    public boolean getPortraitMode() {
        if (publisherBase != null) {
            return publisherBase.getPortraitMode();
        }
        // Before init the mode reports portrait.
        return true;
    }

    @Override
    public List<StreamProfile> getProfile() {
        LogUtils.i("call function: JDLivePublisherSdkApi.getProfile");

        if (publisherBase != null) {
            return publisherBase.getProfile();
        }

        return null;
    }

    @Override
    public String getSdkVersion() {
        LogUtils.i("call function: JDLivePublisherSdkApi.getSdkVersion");

        String sdkVersion = "";
        if (publisherBase != null) {
            sdkVersion = publisherBase.getSdkVersion();
        }

        LogUtils.i("return function: JDLivePublisherSdkApi.getSdkVersion sdkVersion=" + sdkVersion);

        return sdkVersion;
    }

    @Override
    public void init(LivePublisherObserver observer, String signalAddress, String pin, String userPin, String appId) {
        LogUtils.i("call function: JDLivePublisherSdkApi.init: (" + observer + ")");
        LogUtils.i("init: pin: " + pin + ", userPin: " + userPin + ", appId:" + appId);
        // The entry for the current environment is shared with the map and changed in place.
        // Changing the environment after init does not switch the configure held here.
        mLivePublisherConfigure = mapConfig.get(currentEnv);
        if (!TextUtils.isEmpty(pin)) {
            mLivePublisherConfigure.setPin(pin.replaceAll(" ", "").toLowerCase(Locale.US));
        }
        if (!TextUtils.isEmpty(userPin)) {
            mLivePublisherConfigure.setUserPin(userPin.replaceAll(" ", "").toLowerCase(Locale.US));
        }
        if (!TextUtils.isEmpty(appId)) {
            mLivePublisherConfigure.setApp(appId);
        }
        mLivePublisherConfigure.setH265(mIsUseH265);
        this.initBase(observer, signalAddress);
    }

    @Override
    public void init(LivePublisherObserver observer, String signalAddress, LivePublisherConfigure configure) {
        LogUtils.i("call function: JDLivePublisherSdkApi.init: (" + observer + ")");
        LogUtils.i("init: pin: " + configure.getPin() + ", userPin: " + configure.getUserPin() + ", appId:" + configure.getApp());
        // The configure is kept as given; its pin and userPin are normalised only when
        // startPublishInternal runs.
        mLivePublisherConfigure = configure;
        this.initBase(observer, signalAddress);
    }

    @Override
    public boolean isFrontCamera() {
        LogUtils.i("call function: JDLivePublisherSdkApi.isFrontCamera");

        return isFrontCameraInternal();
    }

    @Override
    public boolean isLightOn() {
        LogUtils.i("call function: JDLivePublisherSdkApi.isLightOn");

        return isLightOn;
    }

    @Override
    public boolean isMirror() {
        LogUtils.i("call function: JDLivePublisherSdkApi.isMirror");

        return isFrameMirror;
    }

    @Override
    public boolean isPaused() {
        LogUtils.i("call function: JDLivePublisherSdkApi.isPaused");

        // Plain preview also counts as paused here, as does a publish that ended during a pause.
        if (isPublishPaused
            || currentState == State.PREVIEW_PAUSE
            || currentState == State.PUBLISH_PAUSE
            || currentState == State.PREVIEW) {
            return true;
        }
        return false;
    }

    @Override
    public void logToSdkDebug(String msg) {
        LogUtils.i(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkDebug(String msg, Throwable tr) {
        // The debug, info, verbose and warning overloads that take a Throwable all log at warning
        // level with only the message text.
        LogUtils.w(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkError(String msg) {
        LogUtils.e(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkError(String msg, Throwable tr) {
        LogUtils.e(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkInfo(String msg) {
        LogUtils.i(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkInfo(String msg, Throwable tr) {
        LogUtils.w(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkVerbose(String msg) {
        LogUtils.v(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkVerbose(String msg, Throwable tr) {
        LogUtils.w(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkWarning(String msg) {
        LogUtils.w(SDK_LOG_TAG + msg);
    }

    @Override
    public void logToSdkWarning(String msg, Throwable tr) {
        LogUtils.w(SDK_LOG_TAG + msg);
    }

    @Override
    public void pausePublish() {
        reportUiOperation("pausePublish", "state: " + currentState);
        LogUtils.i("call function: JDLivePublisherSdkApi.pausePublish");

        if (publisherBase != null) {
            // Pausing a publish remembers the camera facing so that resume can restart on the same
            // camera, logs out, and moves to PUBLISH_PAUSE. Pausing a preview just sends the base
            // to the background. In any other state nothing happens.
            if (currentState == State.PUBLISH) {
                restoreFrontCamera = isFrontCameraInternal();
                stopPublishInternal(true);
                SetStateInternal(State.PUBLISH_PAUSE);
            } else if (currentState == State.PREVIEW) {
                SetStateInternal(State.PREVIEW_PAUSE);
                publisherBase.doBackground(true);
            }
        }
    }

    @Override
    public boolean pushAudioFrame(RtcAudioFrame audioFrame) {
        if (publisherBase != null) {
            return publisherBase.pushAudioFrame(audioFrame);
        }

        return false;
    }

    @Override
    public boolean pushVideoFrame(RtcVideoFrame videoFrame) {
        if (publisherBase != null) {
            return publisherBase.pushVideoFrame(videoFrame);
        }

        return false;
    }

    @Override
    public void release() {
        LogUtils.i("call function: JDLivePublisherSdkApi.release");

        // The sensor is stopped even when no base exists. currentState is not reset, and a later
        // init creates a new base through initBase.
        OrientationSensor.stop();

        if (publisherBase != null) {
            publisherBase.release();
            publisherBase = null;
        }

        removeAllFilterInternal();

        LogUtils.i("return function: JDLivePublisherSdkApi.release");
    }

    @Override
    public void removeAllFilter() {
        LogUtils.i("call function: JDLivePublisherSdkApi.removeAllFilter");

        removeAllFilterInternal();
    }

    @Override
    public void removeFilter(final BaseVideoFilter baseFilter) {
        LogUtils.i("call function: JDLivePublisherSdkApi.removeFilter: (filter=" + baseFilter + ")");

        // The filter is unlinked first, so the processor cannot start drawing it again, and then
        // destroyed on the processing thread. When processing has not started, destruction happens
        // inline on the caller's thread.
        this.filters.remove(baseFilter);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.i("do JDLivePublisherSdkApi.removeFilter: (filter=" + baseFilter + ")");
                baseFilter.onDestroy();
            }
        };

        if (cameraHandler != null) {
            cameraHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void reportUiOperation(String name, String desc) {
        if (publisherBase != null) {
            publisherBase.reportUiOperation(name, desc);
        }
    }

    @Override
    public void requestControlLinkerCamera(boolean isCameraClose) {
        LogUtils.i("call function: JDLivePublisherSdkApi.requestControlLinkerCamera(close=" + isCameraClose + ")");

        if (publisherBase != null) {
            publisherBase.requestControlLinkerCamera(isCameraClose);
        }
    }

    @Override
    public void requestControlLinkerMic(boolean close) {
        LogUtils.i("call function: JDLivePublisherSdkApi.requestControlLinkerMic(mute=" + close + ")");

        if (publisherBase != null) {
            publisherBase.requestControlLinkerMic(close);
        }
    }

    @Override
    public void restartPublish(NetWorkType networkType) {
        LogUtils.i("call function: JDLivePublisherSdkApi.restartPublish: (type=" + networkType + ",isPublishEnd=" + isPublishEnd + ")");

        if (publisherBase == null) {
            return;
        }

        reportUiOperation("restartPublish", "isPublishEnd: " + isPublishEnd + ", state: " + currentState + ", type: " + networkType);

        // After a publish has ended the whole pause-then-resume cycle runs in one call. Example:
        // in PUBLISH, it logs out, moves to PUBLISH_PAUSE, and immediately calls
        // startPublishInternal with the stored arguments, which returns to PUBLISH. A publish that
        // is still live only reconnects its network.
        if (isPublishEnd) {
            if (currentState == State.PUBLISH) {
                restoreFrontCamera = isFrontCameraInternal();
                stopPublishInternal(true);
                SetStateInternal(State.PUBLISH_PAUSE);
            } else if (currentState == State.PREVIEW) {
                SetStateInternal(State.PREVIEW_PAUSE);
                publisherBase.doBackground(true);
            }

            // Starting from INIT also replays the last stored publish arguments.
            if (currentState == State.PUBLISH_PAUSE
                || currentState == State.INIT
            ) {
                startPublishInternal(lastConfigure, lastPublishUri, lastProfile, lastPortraitMode,
                    restoreFrontCamera, lastDegrade);
            } else if (currentState == State.PREVIEW_PAUSE) {
                SetStateInternal(State.PREVIEW);
                publisherBase.doBackground(false);
            }
        } else {
            publisherBase.reconnectNetwork(networkType);
        }
    }

    @Override
    public void resumePublish() {
        reportUiOperation("resumePublish", "state: " + currentState);
        LogUtils.i("call function: JDLivePublisherSdkApi.resumePublish (isPublishPaused=" + isPublishPaused + ")");

        if (publisherBase != null) {
            // Only a paused publish is restarted with the stored arguments and the remembered
            // camera facing. A paused preview goes back to PREVIEW and leaves the background.
            if (currentState == State.PUBLISH_PAUSE) {
                startPublishInternal(lastConfigure, lastPublishUri, lastProfile, lastPortraitMode,
                    restoreFrontCamera, lastDegrade);
            } else if (currentState == State.PREVIEW_PAUSE) {
                SetStateInternal(State.PREVIEW);
                publisherBase.doBackground(false);
            }
        }
    }

    @Override
    public void sendNotify(String eventName, List<KeyValuePair> extraInfo) {
        if (publisherBase != null) {
            publisherBase.sendNotify(eventName, extraInfo);
        }
    }

    @Override
    public void setEnvironment(Environment environment) {
        LogUtils.i("call function: JDLivePublisherSdkApi.setEnvironment environment=" + environment);

        // The new environment affects only later init and pin-based startPublish lookups. The
        // tracker flag reaches the base only if the base has not been created yet.
        currentEnv = environment;

        if (environment == Environment.DEFAULT) {
            isUserTracker = true;
        } else if (environment == Environment.PREVIEW) {
            isUserTracker = false;
        } else if (environment == Environment.CLINK_PREVIEW) {
            isUserTracker = false;
        }
    }

    @Override
    public void setMirror(boolean on) {
        LogUtils.i("call function: JDLivePublisherSdkApi.setMirror: (mirror=" + on + ")");

        synchronized (syncLock) {
            // The stored flag feeds the mirror argument the filters receive on each frame, and the
            // value is also forwarded to the base.
            isFrameMirror = on;
            hasMirrorChange = true;

            if (publisherBase != null) {
                publisherBase.setMirror(on);
            }
        }
    }

    @Override
    public void setUseH265(boolean enable) {
        LogUtils.i("call function: JDLivePublisherSdkApi.setUseH265: (H265=" + enable + ")");
        this.mIsUseH265 = enable;
        if (publisherBase != null) {
            publisherBase.setUseH265(enable);
        }
    }

    @Override
    public void setUseVRSource(boolean enable) {
        LogUtils.i("call function: JDLivePublisherSdkApi.setUseVRSource useVRSource=" + enable);

        if (publisherBase != null) {
            publisherBase.setUseVRSource(enable);
        }
    }

    @Override
    public void startPreview(StreamProfile profile, boolean portrait) {
        // A null profile falls back to the default, which is itself null until init has created
        // the base.
        if (profile == null) {
            profile = mDefaultProfileFHDMax;
        }
        reportUiOperation("startPreview", "name: " + profile.getName() + ", mode: " + portrait);
        LogUtils.i("call function: JDLivePublisherSdkApi.startPreview: (profile=" + profile.getName() + ", portrait=" + portrait + ")");

        if (publisherBase != null) {
            // Preview starts only from INIT. A preview request made while paused or publishing is
            // ignored.
            if (currentState == State.INIT) {
                SetStateInternal(State.PREVIEW);

                lastPortraitMode = portrait;
                synchronized (syncLock) {
                    publisherBase.startPreview(profile, portrait, isFrontCameraInternal(), lastByteBuffer);
                }
            }
        }
    }

    @Override
    public void startPublish(String pin, String userPin, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode) {
        if (profile == null) {
            profile = mDefaultProfileFHDMax;
        }
        reportUiOperation("startPublish", "profile: " + profile.getName() + ", mode: " + portraitMode + ", degrade: " + isBackgroundMode);
        LogUtils.i("call function: JDLivePublisherSdkApi.startPublish: (pin=" + pin + ", UserPin=" + userPin + ", uri=" + publishPath + ", profile=" + profile.getName() + ", portrait=" + portraitMode + ", degrade=" + isBackgroundMode + ")");
        // The normalised pin and userPin are written into every environment's configure, not only
        // the current one. Normalising an already normalised value again leaves it unchanged on
        // later iterations.
        for (LivePublisherConfigure configure : mapConfig.values()) {
            if (!TextUtils.isEmpty(pin)) {
                pin = pin.replaceAll(" ", "").toLowerCase(Locale.US);
                configure.setPin(pin);
            }

            if (!TextUtils.isEmpty(userPin)) {
                userPin = userPin.replaceAll(" ", "").toLowerCase(Locale.US);
                configure.setUserPin(userPin);
            }
        }
        LivePublisherConfigure configure = mapConfig.get(currentEnv);
        // A missing entry for the current environment means no publish is started.
        if (configure != null) {
            synchronized (syncLock) {
                startPublishInternal(configure, publishPath, profile, portraitMode,
                    isFrontCameraInternal(), isBackgroundMode);
            }
        }
    }

    @Override
    public void startPublish(String pin, String userPin, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode, String appId) {
        if (profile == null) {
            profile = mDefaultProfileFHDMax;
        }
        reportUiOperation("startPublish", "profile: " + profile.getName() + ", mode: " + portraitMode + ", degrade: " + isBackgroundMode);
        LogUtils.i("call function: JDLivePublisherSdkApi.startPublish: (pin=" + pin + ", UserPin=" + userPin + ", uri=" + publishPath + ", profile=" + profile.getName() + ", portrait=" + portraitMode + ", degrade=" + isBackgroundMode + ")");
        // This overload edits and publishes with the configure chosen by init, not the
        // per-environment map. Before init, nothing happens.
        if (mLivePublisherConfigure != null) {
            if (!TextUtils.isEmpty(pin)) {
                mLivePublisherConfigure.setPin(pin.replaceAll(" ", "").toLowerCase(Locale.US));
            }

            if (!TextUtils.isEmpty(userPin)) {
                mLivePublisherConfigure.setUserPin(userPin.replaceAll(" ", "").toLowerCase(Locale.US));
            }

            if (!TextUtils.isEmpty(appId)) {
                mLivePublisherConfigure.setApp(appId);
            }
        }
        LivePublisherConfigure configure = mLivePublisherConfigure;
        if (configure != null) {
            synchronized (syncLock) {
                startPublishInternal(configure, publishPath, profile, portraitMode,
                    isFrontCameraInternal(), isBackgroundMode);
            }
        }
    }

    @Override
    public void startPublish(LivePublisherConfigure configure, String publishPath, StreamProfile profile, boolean portraitMode, boolean isBackgroundMode) {
        if (profile == null) {
            profile = mDefaultProfileFHDMax;
        }
        reportUiOperation("startPublish", "profile: " + profile.getName() + ", mode: " + portraitMode + ", degrade: " + isBackgroundMode);
        LogUtils.i("call function: JDLivePublisherSdkApi.startPublish: (configure=" + configure + ", uri=" + publishPath + ", profile=" + profile.getName() + ", portrait=" + portraitMode + ", degrade=" + isBackgroundMode + ")");
        synchronized (syncLock) {
            startPublishInternal(configure, publishPath, profile, portraitMode,
                isFrontCameraInternal(), isBackgroundMode);
        }
    }

    @Override
    public void stopPreview() {
        reportUiOperation("stopPreview", "state: " + currentState);
        LogUtils.i("call function: JDLivePublisherSdkApi.stopPreview");

        if (publisherBase == null) {
            return;
        }

        // Only a preview can be stopped here; during a publish the call is ignored.
        if (currentState != State.PREVIEW && currentState != State.PREVIEW_PAUSE) {
            return;
        }

        SetStateInternal(State.INIT);

        isLightOn = false;
        publisherBase.stopPreview();
    }

    @Override
    public void stopPublish() {
        reportUiOperation("stopPublish", "state: " + currentState);
        LogUtils.i("call function: JDLivePublisherSdkApi.stopPublish");

        stopPublishInternal(true);
        // The state goes back to INIT even when the stop did not log out because other publish ids
        // were still pending.
        SetStateInternal(State.INIT);
    }

    @Override
    public void switchCamera() {
        LogUtils.i("call function: JDLivePublisherSdkApi.switchCamera");

        if (publisherBase != null) {
            synchronized (syncLock) {
                // Facing is read before the switch: if the back camera is active, the light goes
                // off because the switch is about to leave it. Switching from front to back leaves
                // the flag as the front-camera read set it.
                if (!isFrontCameraInternal()) {
                    isLightOn = false;
                }
            }
            publisherBase.switchCamera();
        }
    }

    /**
     * @param isFront true为前置 false为后置
     */
    @Override
    public void switchToCamera(boolean isFront) {
        LogUtils.i("call function: JDLivePublisherSdkApi.switchToCamera:(isFront=" + isFront + ")");

        if (publisherBase != null) {
            synchronized (syncLock) {
                // A switch happens only when the requested facing differs from the current one, so
                // repeated calls with the same value do nothing.
                if (isFront && !isFrontCameraInternal()) {
                    isLightOn = false;
                    publisherBase.switchCamera();
                } else if (!isFront && isFrontCameraInternal()) {
                    publisherBase.switchCamera();
                }
            }
        }
    }

    // Members that the older publisher view (com.jd.galnoto.LivePublisherView) calls, on top of this API.

    /** Quality names of the older view; the stream profile is taken from the base's default. */
    public enum Profile { }

    /** The context the older view's renderer is bound to. */
    public static class SdkContext { }

    /**
     * Returned by getContext. The class has no members here, so it only gives the older view an
     * object to hold.
     */
    private final SdkContext sdkContext = new SdkContext();
    private LivePublisherEffect effectImpl;
    private boolean captureToBuffer;

    public LivePublisherSdk(LivePublisherObserver observer) {
        // Uses the context stored statically on LivePublisherBase, then runs init with no pin,
        // userPin or appId. The configure for the current environment is therefore used as built.
        this(LivePublisherBase.context);
        init(observer, (String) null, null, null, null);
    }

    public static void initSdk(Context context) {
        LivePublisherBase.initSdk(context, -1);
    }

    public static void setEnableDebug(boolean enableDebug) {
    }

    public static String MakeSid(String pin, String userPin) {
        return LivePublisherBase.MakeSid(pin, userPin);
    }

    public void attachEffectImpl(LivePublisherEffect effect) {
        effectImpl = effect;
    }

    public SdkContext getContext() {
        return sdkContext;
    }

    public void startPreview(Profile profile, boolean portrait, LivePublisherEffect effect, boolean frontCamera) {
        attachEffectImpl(effect);
        // The older profile and camera arguments are ignored; the preview uses the default profile
        // and the current camera facing.
        startPreview((StreamProfile) null, portrait);
    }

    public void startPublish(LivePublisherConfigure configure, String uri, Profile profile, boolean portrait,
                             LivePublisherEffect effect, boolean frontCamera, boolean degrade) {
        attachEffectImpl(effect);
        // The older profile and camera arguments are ignored here as well; the default profile is
        // used and the current facing is kept.
        startPublish(configure, uri, (StreamProfile) null, portrait, degrade);
    }

    public void selectProfile(Profile profile) {
    }

    public void reconnectNetwork(NetWorkType type) {
        restartPublish(type);
    }

    public void doBackground(boolean background) {
        // Going to the background maps to pausePublish and coming back maps to resumePublish, so
        // the state machine decides what actually happens.
        if (background) {
            pausePublish();
        } else {
            resumePublish();
        }
    }

    public LivePublisherStatistics getStatistics() {
        // A new statistics object is returned on every call.
        return new LivePublisherStatistics();
    }

    public void setCaptureToBuffer(boolean enabled) {
        captureToBuffer = enabled;
    }

    public boolean IsCaptureToBuffer() {
        return captureToBuffer;
    }

    /**
     * The base holds this proxy for its whole life, so init can change the app's observer without
     * rebuilding the base. Each callback is dropped while no observer is set.
     */
    public class ProxyObserver implements LivePublisherObserver {
        private LivePublisherObserver realObserver;

        public void setRealObserver(LivePublisherObserver observer) {
            realObserver = observer;
        }

        @Override
        public void onBitrateLevel(int bitrateLevel) {
            if (realObserver != null) {
                realObserver.onBitrateLevel(bitrateLevel);
            }
        }

        @Override
        public void onMediaEvent(MediaEvent e) {
            if (realObserver != null) {
                realObserver.onMediaEvent(e);
            }
        }

        @Override
        public void onPeerStatistics(PeerStats stats, String streamId) {
            if (realObserver != null) {
                realObserver.onPeerStatistics(stats, streamId);
            }
        }

        @Override
        public void onPublishEnd(Error reason) {
            LogUtils.i("call function: JDLivePublisherSdkApi.ProxyObserver.onPublishEnd:");
            // isPublishEnd is set even when no observer is attached, but isPublishPaused changes
            // only when one is. An end during PUBLISH_PAUSE, which pausePublish's logout causes,
            // is reported as Error.PUBLISH_PAUSE instead of the base's reason.
            isPublishEnd = true;
            if (realObserver != null) {
                if (currentState == State.PUBLISH_PAUSE) {
                    isPublishPaused = true;
                    realObserver.onPublishEnd(Error.PUBLISH_PAUSE);
                } else {
                    isPublishPaused = false;
                    // For any other end, the app is first told the bitrate level is POOR and is
                    // then given the base's reason.
                    realObserver.onBitrateLevel(NetQualityScore.POOR.getValue());
                    realObserver.onPublishEnd(reason);
                }
            }
        }

        @Override
        public void onPublishSuccess() {
            // Both flags are cleared before forwarding, so restartPublish then reconnects the
            // network instead of restarting the publish.
            isPublishEnd = false;
            isPublishPaused = false;
            if (realObserver != null) {
                realObserver.onPublishSuccess();
            }
        }

        @Override
        public void onReceiveNotify(String event, List<KeyValuePair> extraInfo, String streamId) {
            if (realObserver != null) {
                realObserver.onReceiveNotify(event, extraInfo, streamId);
            }
        }

        @Override
        public void onRequestOpenMultiPath() {
            if (realObserver != null) {
                realObserver.onRequestOpenMultiPath();
            }
        }

        @Override
        public void onStatistics(PeerStats stats) {
            if (realObserver != null) {
                realObserver.onStatistics(stats);
            }
        }

        @Override
        public void onStreamAdd(RtcVideoView remoteVideoView) {
            if (realObserver != null) {
                realObserver.onStreamAdd(remoteVideoView);
            }
        }

        @Override
        public void onStreamRemove(RtcVideoView remoteVideoView) {
            if (realObserver != null) {
                realObserver.onStreamRemove(remoteVideoView);
            }
        }

        @Override
        public void onStreamStateChange(boolean hasAudio, boolean hasVideo, String streamId, boolean ifVideoMuted) {
            if (realObserver != null) {
                realObserver.onStreamStateChange(hasAudio, hasVideo, streamId, ifVideoMuted);
            }
        }

        @Override
        public void onVideoFrameRate(String streamId, int inputRate, int outputRate) {
            if (realObserver != null) {
                realObserver.onVideoFrameRate(streamId, inputRate, outputRate);
            }
        }
    }
}
