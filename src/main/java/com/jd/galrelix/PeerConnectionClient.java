/*
 * Wraps a WebRTC PeerConnectionFactory and a native client handle, and creates and releases audio,
 * camera and screen-share tracks on demand for native callers. The constructor builds the shared
 * EGL context, the audio device module, the codec factories, the factory, the native client and
 * two SurfaceTextureHelpers with their capture modules. After that, most track work is queued on
 * the executor, so track fields change from its thread; the @CalledByNative creators block on a
 * Future and return 0 on any failure. Camera frames pass through CapturerObserverProxy for
 * frame-rate reporting and, when a processor is set, through VideoProcessorProxy, which renders
 * each frame into a texture ring and forwards the processed or the original texture. close() tears
 * everything down, ending with the factory and the native handle.
 */
package com.jd.galrelix;

import android.content.Context;
import android.graphics.Matrix;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CalledByNative;
import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.GALRELIXAudioHelper;
import org.webrtc.GALRELIXVideoDecoderFactory;
import org.webrtc.GALRELIXVideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoFrame;
import org.webrtc.VideoFrameDrawer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.YuvConverter;
import org.webrtc.YuvHelper;
import org.webrtc.audio.GALRELIXJavaAudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class PeerConnectionClient {
    public static final String TAG = "PCC";

    /**
     * Global counter shared by every scheduler that newNameScheduler builds; it advances once per
     * thread created, not once per scheduler, so the second number in a thread name is unique
     * across all pools.
     */
    public static final AtomicInteger nextSchedulerId = new AtomicInteger(0);

    private native long nativeCreateClient(long appContext, long pcFactory, long adm);

    private native void nativeReleaseClient(long nativeClient);

    private native long nativeCreateAudioSource(long pcc, MediaConstraints constraints);

    /**
     * Registers an already created Java track with the native client under the label, marking it
     * as screen or camera, together with the full profile list; the track creators call it right
     * after pcFactory.createVideoTrack.
     */
    private native long nativeCreateTracksInternal(long pcc, long nativeTrack, String label, boolean isDesktop, List<StreamProfile> profileList);

    private native long nativeReleaseAudioTrackInternal(long pcc);

    /**
     * The boolean picks which native video track set is released: true for screen share, false for
     * camera; releaseDeskTrackInternal and releaseVideoTrackInternal pass these values.
     */
    private native long nativeReleaseVideoTracksInternal(long pcc, boolean isDesktop);

    private native void nativeReportVideoDevice(long pcc, String devId, String devName, int vid, int pos);

    private native void nativeSetExternalAudioSource(long pcc, boolean enabled, int sampleRate, int numOfChannels);

    private native void nativeSetExternalVideoSource(long pcc, boolean enabled, boolean isTexture);

    private native boolean nativePushAudioFrame(long pcc, int position, int format, int sampleRate, int channels, int bytesPerSample, byte[] data, long timeStamp);

    @Nullable
    public RtcVideoView localVideoView;
    @Nullable
    public RtcVideoView localDeskView;
    @Nullable
    public VideoSource deskSource;
    @Nullable
    public VideoTrack deskTrack;
    /**
     * Camera source, created once by createVideoTrackInternal and reused by later camera tracks
     * until closeInternal disposes it.
     */
    @Nullable
    public VideoSource videoSource;
    /**
     * Camera track started by startPreview; createVideoTrack adopts this same object as
     * videoTrack, so both fields can point at one track and the release code checks for that
     * before disposing.
     */
    @Nullable
    public VideoTrack previewVideoTrack;
    @Nullable
    public VideoTrack videoTrack;
    @Nullable
    public AudioSource audioSource;
    @Nullable
    public AudioTrack audioTrack;

    @Nullable
    public SurfaceTextureHelper surfaceTextureHelper;
    @Nullable
    public SurfaceTextureHelper desktopSurfaceTextureHelper;

    @Nullable
    public VideoProcessorProxy videoProcessorProxy;
    @Nullable
    public VideoEncoderFactory videoEncoderFactory;

    /**
     * Sets the ring size that a VideoProcessorProxy copies into mVideoTexturesCounts when it is
     * constructed; proxies that already exist keep the size they were built with.
     */
    public static void setFrameDelayNumber(int frameNumber) {
        mFrameDelayNumber = frameNumber;
    }

    public static int mFrameDelayNumber = 2;

    @Nullable
    public VideoCaptureDeviceModule vcdm;
    @Nullable
    public ScreenCaptureDeviceModule scdm;

    public GALRELIXJavaAudioDeviceModule adm;
    public RtcClientContext rtcContext;

    public PeerConnectionFactory pcFactory;

    public final Handler mainThreadHandler;
    @Nullable
    public Context appContext;

    @Nullable
    public VideoObserver externalVideoObserver;
    public final EglBase rootEglBase;
    public boolean isFrameMirror;
    public boolean isExternalVideoSource;
    public boolean isExternalVideoUseTexture;
    public boolean isLandscapeMode;
    public boolean isExternalAudioSource;
    public int externalAudioSampleRate;
    public int externalAudioChannels;

    /**
     * Address of the native client; 0 means none exists, either before nativeCreateClient returns
     * or after closeInternal releases it, and pushAudioFrame and reportVideoDevice check for it.
     */
    public long nativePcc;

    /**
     * 保存丢弃帧个数，用于统计帧率
     **/
    public static int mFrameDropCounts = 0;

    /**
     * The order matters: the audio module and both codec factories must exist before the factory
     * builder uses them, and the native client needs the factory and audio module pointers; both
     * SurfaceTextureHelpers share the root EGL context so their textures can be drawn by renderers
     * and encoders built from the same context.
     */
    public PeerConnectionClient(Context context, RtcClientContext rtcContext, Handler mainThread, long networkThread, long workerThread, long signalingThread, long nativeAndroidContext) {
        this.rtcContext = rtcContext;
        this.mainThreadHandler = mainThread;
        this.nativePcc = 0;
        this.audioTrack = null;
        this.videoTrack = null;
        this.previewVideoTrack = null;
        this.localVideoView = null;
        this.appContext = context;
        this.rootEglBase = EglBase.create();

        this.adm = createJavaAudioDevice(nativeAndroidContext);
        this.videoEncoderFactory = new GALRELIXVideoEncoderFactory(this.rootEglBase.getEglBaseContext(),
                true,
                true, nativeAndroidContext);
        VideoDecoderFactory videoDecoderFactory = new GALRELIXVideoDecoderFactory(this.rootEglBase.getEglBaseContext(), nativeAndroidContext);

        this.pcFactory = PeerConnectionFactory.builder().setAudioDeviceModule(this.adm).setVideoEncoderFactory(this.videoEncoderFactory).setVideoDecoderFactory(videoDecoderFactory).setNativeNetworkThread(networkThread).setNativeWorkerThread(workerThread).setNativeSignalingThread(signalingThread).createPeerConnectionFactory();

        this.nativePcc = nativeCreateClient(nativeAndroidContext, this.pcFactory.getNativePeerConnectionFactory(), this.adm.getNativeAudioDeviceModulePointer());

        Logging.setLogLevel(rtcContext.getLogLevelInternal());
        Logging.d(TAG, "Peer connection factory created.");

        this.surfaceTextureHelper = SurfaceTextureHelper.create("rtc_capture", this.rootEglBase.getEglBaseContext());
        this.desktopSurfaceTextureHelper = SurfaceTextureHelper.create("rtc_screen_capture", this.rootEglBase.getEglBaseContext());

        this.vcdm = new VideoCaptureDeviceModule(context, this.surfaceTextureHelper);
        this.scdm = new ScreenCaptureDeviceModule(context, this.desktopSurfaceTextureHelper);
    }


    /**
     * Retains the frame when constructed and releases it the first time run executes; later runs
     * do nothing because the field is cleared. VideoProcessorProxy uses it as the release callback
     * of a TextureBufferImpl, so the original camera frame stays alive until the wrapped buffer is
     * released.
     */
    public class FrameHolder implements Runnable {
        public FrameHolder(VideoFrame holdFrame) {
            frame = holdFrame;
            if (null != frame) {
                frame.retain();
            }
        }

        @Override
        public void run() {
            if (null != frame) {
                frame.release();
                frame = null;
            }
        }

        public VideoFrame frame;
    }

    /* CapturerObserverProxy
     * forwards capture events to the source observer and reports the frame rate
     */
    public class CapturerObserverProxy implements CapturerObserver {
        public final CapturerObserver sourceObserver;
        public boolean isDesktop;
        public long mBeginCalTimeMs;

        public CapturerObserverProxy(CapturerObserver observer, boolean isDesk) {
            this.sourceObserver = observer;
            this.isDesktop = isDesk;
        }

        @Override
        public void onCapturerStarted(boolean success) {
            // Starts the interval that the first onFramerate call measures drops over.
            mBeginCalTimeMs = SystemClock.elapsedRealtime();
            if (null != sourceObserver) {
                sourceObserver.onCapturerStarted(success);
            }
        }


        @Override
        public void onCapturerStopped() {
            if (null != sourceObserver) {
                sourceObserver.onCapturerStopped();
            }
            // Clearing the camera preview is posted to the camera SurfaceTextureHelper handler, so
            // it runs on that thread after any frame work already queued there.
            if (!isDesktop) {
                surfaceTextureHelper.getHandler().post(() -> {
                    if (null != localVideoView) {
                        localVideoView.clearImage();
                    }
                });
            }

        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (null != sourceObserver) {
                sourceObserver.onFrameCaptured(frame);
            }

        }

        /**
         * Reports the rate after subtracting drops per second. Example: fps 30, inputFramerate 28,
         * six drops over 2000 ms since the last report gives round(1000 × 6 / 2000) = 3 drops per
         * second, so 25 is posted to the main thread. The input rate is capped at fps first; each
         * call starts a new interval and zeroes the shared drop counter.
         */
        public void onFramerate(String devPosition, int fps, int inputFramerate) {
            if (isDesktop) {
                return;
            }
            if (inputFramerate > fps) {//打印真实输入帧率
                inputFramerate = fps;
            }
            int dropcount = Math.round(1000.0f * mFrameDropCounts / (SystemClock.elapsedRealtime() - mBeginCalTimeMs));
            mBeginCalTimeMs = SystemClock.elapsedRealtime();
            mFrameDropCounts = 0;
            int framerate = inputFramerate - dropcount;

            mainThreadHandler.post(() -> {
                if (null != externalVideoObserver) {
                    externalVideoObserver.onFramerate(devPosition, fps, framerate);
                }
            });
        }
    }


    /**
     * Sits between the camera VideoSource and its sink. Without an external processor, frames pass
     * through unchanged. With one, each frame is drawn into a ring of RGBA framebuffers, the
     * processor renders into a separate destination framebuffer and returns a ring index, and a
     * texture VideoFrame is built from that result. All GL work must run on the camera
     * SurfaceTextureHelper thread, which is why the start and stop callbacks hop onto its handler.
     */
    public class VideoProcessorProxy implements org.webrtc.VideoProcessor {

        @Nullable
        public VideoSink videoSink;


        /*
        VideoProcessor
        @ VideoProcessor invoke in proxy(current class) to render a SurfaceTexture to a texture
       */
        public int mImageWidth;
        public int mImageHeight;
        public int mCurrentIndex;

        /**
         * The handler comes from the camera SurfaceTextureHelper, so this must be constructed
         * while that helper exists, before closeInternal disposes it.
         */
        public VideoProcessorProxy(VideoProcessor processor) {
            this.externalVideoprocessor = processor;
            handler = surfaceTextureHelper.getHandler();
        }

        public boolean isStart;
        public boolean isInit;
        public boolean isFrontCamera;
        public final Handler handler;
        public VideoProcessor externalVideoprocessor;

        public ByteBuffer yuvByteBuffer;

        public ByteBuffer backupyuvByteBuffer;

        public VideoFrameDrawer videoFrameDrawer;

        public YuvConverter yuvConverter;
        public GlTextureFrameBuffer dstTextureFrameBuffer;

        //可拓展的2D纹理的数组,
        public GlTextureFrameBuffer[] mTextureFrameBuffer;

        public VideoTexture[] mVideoTextures;
        /**
         * Taken from mFrameDelayNumber when the proxy is created, so the ring keeps this size even
         * if setFrameDelayNumber is called later.
         */
        public int mVideoTexturesCounts = mFrameDelayNumber;
        public int mCount = 0;
        public long mTotalTime = 0;
        public long mOesTotalTime = 0;
        public boolean mUseBackup = false;
        public GlRectDrawer drawer;

        /**
         * Converts the buffer to I420 through toI420 and copies the three planes tightly packed
         * into yuvBuffer at the frame's width and height; the stride argument is not used. The
         * temporary I420 buffer is released afterwards.
         */
        public void fillBuffer(ByteBuffer yuvBuffer, VideoFrame.Buffer videoFrameBuffer, int stride) {
            VideoFrame.I420Buffer i420 = videoFrameBuffer.toI420();

            YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
                    i420.getDataV(), i420.getStrideV(), yuvBuffer, i420.getWidth() , i420.getHeight());
            i420.release();

        }

        /**
         * Runs only after onCapturerStarted has set isStart and until uninit clears isInit, so GL
         * objects are built once per capture session at the first frame's rotated size. Example:
         * 1280×720 gives two direct buffers of 1280 × 720 × 3 / 2 = 1,382,400 bytes each, one
         * destination framebuffer and mVideoTexturesCounts ring framebuffers, each wrapped in a
         * VideoTexture by its texture id.
         */
        private void init(VideoFrame videoFrame) {
            if (!isStart || isInit) {
                return;
            }
            isInit = true;
            mImageWidth = videoFrame.getRotatedWidth();
            mImageHeight = videoFrame.getRotatedHeight();
            drawer = new GlRectDrawer();
            videoFrameDrawer = new VideoFrameDrawer();
            yuvByteBuffer = ByteBuffer.allocateDirect(mImageWidth * mImageHeight * 3 / 2);
            backupyuvByteBuffer = ByteBuffer.allocateDirect(mImageWidth * mImageHeight * 3 / 2);
            yuvConverter = new YuvConverter(videoFrameDrawer);

            dstTextureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
            dstTextureFrameBuffer.setSize(mImageWidth, mImageHeight);

            mTextureFrameBuffer = new GlTextureFrameBuffer[mVideoTexturesCounts];
            mVideoTextures = new VideoTexture[mVideoTexturesCounts];
            for (int i = 0; i < mVideoTexturesCounts; i++) {
                mTextureFrameBuffer[i] = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                mTextureFrameBuffer[i].setSize(mImageWidth, mImageHeight);
                mVideoTextures[i] = new VideoTexture(mTextureFrameBuffer[i].getTextureId());
            }

        }

        @Override
        public void onCapturerStarted(boolean success) {
            // Set at once on the calling thread so that frames arriving before the posted callback
            // still trigger init.
            isStart = true;
            isFrontCamera = vcdm.isFrontCamera();
            if (null != this.externalVideoprocessor) {
                // GL resources and the external processor must be touched on the helper thread, so
                // a call from another thread is posted to it instead of running directly.
                if (handler.getLooper().getThread() != Thread.currentThread()) {
                    handler.post(() -> VideoProcessorProxy.this.onCapturerStartedCameraThread(success));
                } else {
                    onCapturerStartedCameraThread(success);
                }
            }


        }

        private void onCapturerStartedCameraThread(boolean success) {

            isStart = true;
            mFrameDropCounts = 0;
            if (null != VideoProcessorProxy.this.externalVideoprocessor) {
                VideoProcessorProxy.this.externalVideoprocessor.onProcessStarted(success);
            }
        }


        @Override
        public void onCapturerStopped() {
            isStart = false;
            if (null != this.externalVideoprocessor) {
                if (handler.getLooper().getThread() != Thread.currentThread()) {
                    handler.post(() -> onCapturerStoppedCameraThread());
                } else {
                    onCapturerStoppedCameraThread();
                }
            }

        }

        /**
         * Runs on the helper thread: frees the GL objects while their context is current there,
         * then tells the processor that processing stopped; the next session's first frame builds
         * them again through init.
         */
        private void onCapturerStoppedCameraThread() {
            isStart = false;
            mFrameDropCounts = 0;
            uninit();
            if (null != VideoProcessorProxy.this.externalVideoprocessor) {
                VideoProcessorProxy.this.externalVideoprocessor.onProcessStopped();
            }
        }

        private void uninit() {
            if (!isInit) {
                return;
            }
            isInit = false;

            for (int i = 0; i < mVideoTexturesCounts; i++) {
                mTextureFrameBuffer[i].release();
            }
            dstTextureFrameBuffer.release();
            drawer.release();
            videoFrameDrawer.release();
            yuvConverter.release();
        }

        @Override
        public void setSink(@Nullable VideoSink sink) {
            this.videoSink = sink;
        }

        /**
         * Per processed frame, the frame is drawn upright into ring slot mCurrentIndex, stamped
         * and marked FILLED. The destination framebuffer is bound while the processor runs, so its
         * drawing goes there. A DROP result skips the sink and counts the drop. SUCCESS sends the
         * destination texture; any other result sends the slot's own texture. The sent frame has
         * rotation 0 and the slot's capture timestamp.
         */
        @Override
        public void onFrameCaptured(VideoFrame videoFrame) {
            if (null != this.externalVideoprocessor) {

                init(videoFrame);
                mCount++;
                /*
                先拷贝纹理,推rotate=0
                */
                VideoFrame.Buffer buffer = videoFrame.getBuffer();
                Matrix matrix = new Matrix();
                if (buffer instanceof VideoFrame.TextureBuffer) {
                    VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) buffer;
                    textureBuffer.getTransformMatrix();

                }
                // Vertical flip about the texture centre: translate to 0.5, scale y by −1,
                // translate back, so y maps to 1 − y. Example: (0.3, 0.2) becomes (0.3, 0.8). The
                // same matrix is used to draw into the ring and as the transform of the outgoing
                // texture buffer.
                Matrix currentMatrix = new Matrix();

                currentMatrix.preTranslate(0.5f, 0.5f);
                currentMatrix.preScale(1f, -1f);
                currentMatrix.preTranslate(-0.5f, -0.5f);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTextureFrameBuffer[mCurrentIndex].getFrameBufferId());
                videoFrameDrawer.drawFrame(videoFrame, drawer, currentMatrix);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);


                mVideoTextures[mCurrentIndex].setCaptureTime();
                mVideoTextures[mCurrentIndex].setFrameCaptureTime(videoFrame.getTimestampNs());
                mVideoTextures[mCurrentIndex].setTextureStatus(VideoTexture.TextureStatus.FILLED);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstTextureFrameBuffer.getFrameBufferId());
                try {
                    // The return value becomes the slot read below and the slot written by the
                    // next frame, so the processor controls which ring entry is reused.
                    mCurrentIndex = this.externalVideoprocessor.onProcessFrame(mVideoTextures, dstTextureFrameBuffer.getTextureId(), mImageWidth, mImageHeight, isFrontCamera, isFrameMirror);
                }catch (Exception e){
                    Logging.e(TAG, "external video processor failed: " + e);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // On a processor exception, the framebuffer binding is reset and the untouched
                    // camera frame goes to the sink instead of a processed one.
                    this.videoSink.onFrame(videoFrame);
                    return;
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                if (mVideoTextures[mCurrentIndex].getTextureResult() == VideoTexture.TextureResult.DROP) {
                    Logging.e("artime", "drop current frame: " + mCurrentIndex);
                    mFrameDropCounts++;
                    return;
                }


                VideoFrame.TextureBuffer.Type type = VideoFrame.TextureBuffer.Type.RGB;

                // FrameHolder retains the original camera frame and releases it when this buffer's
                // refcount reaches zero, so the source frame lasts as long as any consumer holds
                // the wrapped texture; the helper handler and YuvConverter let consumers convert
                // it to I420 on the GL thread.
                VideoFrame.TextureBuffer textureBufferImpl = new TextureBufferImpl(mImageWidth, mImageHeight, type, mVideoTextures[mCurrentIndex].getTextureResult() == VideoTexture.TextureResult.SUCCESS ? dstTextureFrameBuffer.getTextureId() : mVideoTextures[mCurrentIndex].getTexture2D(), currentMatrix, handler, this.yuvConverter, new FrameHolder(videoFrame));

                VideoFrame videoFrameTexture2D = new VideoFrame(textureBufferImpl, 0, mVideoTextures[mCurrentIndex].getFrameCaptureTime());
                this.videoSink.onFrame(videoFrameTexture2D);
                // Drops this method's reference after the sink has taken its own, leaving the
                // buffer's lifetime to the sink.
                videoFrameTexture2D.release();


            } else {
                this.videoSink.onFrame(videoFrame);
            }
        }
    }

    /**
     * Loads the named native library and initializes WebRTC's global state; it has to run before
     * any instance is constructed, because PeerConnectionFactory.builder requires prior
     * initialization.
     */
    public static void initializeInternal(Context appContext) {

        PeerConnectionFactory.InitializationOptions options =
                PeerConnectionFactory.InitializationOptions.builder(appContext)
                        .setNativeLibraryName("galrelix_shared")
                        .createInitializationOptions();
        PeerConnectionFactory.initialize(options);
    }

    /**
     * Runs on the executor through close(). Tracks go first (preview before camera, so a track
     * shared by both fields is disposed only once), then audio, then capture is stopped and the
     * modules and sources are disposed. The helpers follow, then the audio module, the EGL
     * context, the factory and the native client last, since they were the first things built.
     */
    private synchronized void closeInternal() {

        releaseVideoTrackInternal(true);
        releaseVideoTrackInternal(false);
        releaseDeskTrackInternal(false);
        if (null != audioTrack) {
            audioTrack.dispose();
            nativeReleaseAudioTrackInternal(nativePcc);
            audioTrack = null;
        }
        if (null != audioSource) {
            audioSource.dispose();
            audioSource = null;
        }
        if (null != vcdm) {
            try {
                // An interruption while stopping capture is rethrown unchecked, which aborts the
                // rest of the teardown inside this executor task.
                vcdm.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            vcdm.dispose();
            vcdm = null;
        }
        if (null != scdm) {
            try {
                scdm.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            scdm.dispose();
            scdm = null;
        }
        if (null != videoSource) {
            videoSource.dispose();
            videoSource = null;
        }
        if (null != deskSource) {
            deskSource.dispose();
            deskSource = null;
        }

        if (null != surfaceTextureHelper) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (null != desktopSurfaceTextureHelper) {
            desktopSurfaceTextureHelper.dispose();
            desktopSurfaceTextureHelper = null;
        }

        videoProcessorProxy = null;
        videoEncoderFactory = null;
        videoTrack = null;
        previewVideoTrack = null;
        audioTrack = null;
        deskTrack = null;
        localVideoView = null;

        if (null != adm) {
            adm.release();
            adm = null;
        }
        rootEglBase.release();

        if (null != pcFactory) {
            pcFactory.dispose();
            pcFactory = null;
        }
        if (this.nativePcc != 0) {
            nativeReleaseClient(this.nativePcc);
            this.nativePcc = 0;
        }
    }


    /**
     * The error and state callbacks only log. The module uses hardware echo cancellation and noise
     * suppression and gets its own named scheduler; it is built before the factory because the
     * builder takes it as the audio device module.
     */
    private GALRELIXJavaAudioDeviceModule createJavaAudioDevice(long nativeAndroidContext) {

        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String message) {
                Logging.e(TAG, "onWebRtcAudioRecordInitError: " + message);
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String message) {
                Logging.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + message);
            }

            @Override
            public void onWebRtcAudioRecordError(String message) {
                Logging.e(TAG, "onWebRtcAudioRecordError: " + message);
            }
        };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String message) {
                Logging.e(TAG, "onWebRtcAudioTrackInitError: " + message);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String message) {
                Logging.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + message);
            }

            @Override
            public void onWebRtcAudioTrackError(String message) {
                Logging.e(TAG, "onWebRtcAudioTrackError: " + message);
            }
        };

        // Set audio record state callbacks.
        JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback = new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onWebRtcAudioRecordStart() {
                Logging.i(TAG, "Audio recording starts");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                Logging.i(TAG, "Audio recording stops");
            }
        };

        // Set audio track state callbacks.
        JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback = new JavaAudioDeviceModule.AudioTrackStateCallback() {
            @Override
            public void onWebRtcAudioTrackStart() {
                Logging.i(TAG, "Audio playout starts");
            }

            @Override
            public void onWebRtcAudioTrackStop() {
                Logging.i(TAG, "Audio playout stops");
            }
        };

        return GALRELIXAudioHelper.AudioDeviceModuleBuilder(this.appContext, nativeAndroidContext)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setAudioRecordStateCallback(audioRecordStateCallback)
                .setAudioTrackStateCallback(audioTrackStateCallback)
                .setScheduler(newNameScheduler("GALRELIXAudioRecordScheduler")).createAudioDeviceModule();
    }

    private AudioSource createAudioSource(MediaConstraints constraints) {
        // The native client builds the source with the given constraints and returns a native
        // pointer, which is wrapped in a Java AudioSource.
        return new AudioSource(nativeCreateAudioSource(nativePcc, constraints));
    }

    /**
     * Only the first profile sets the capture size, oriented by isPortrait. Example: 1280×720 in
     * portrait gives capWidth 720 and capHeight 1280, and in landscape 1280 and 720. The source is
     * adapted to that size and fps, and the processor proxy is attached if one is set. The capture
     * module is bound through a camera CapturerObserverProxy, the track is registered natively,
     * and capture starts; a start failure is only printed, so the track is still returned.
     */
    private VideoTrack createVideoTrackInternal(List<StreamProfile> profileList) {
        StreamProfile target = profileList.get(0);
        int capWidth = target.isPortrait() ? Math.min(target.getWidth(), target.getHeight()) : Math.max(target.getWidth(), target.getHeight());
        int capHeight = target.isPortrait() ? Math.max(target.getWidth(), target.getHeight()) : Math.min(target.getWidth(), target.getHeight());

        if (null == this.videoSource) {
            this.videoSource = this.pcFactory.createVideoSource(this.vcdm.isScreencast());
        }
        this.videoSource.adaptOutputFormat(capWidth, capHeight, target.getFps());
        if (null != this.videoProcessorProxy) {
            this.videoSource.setVideoProcessor(this.videoProcessorProxy);
        }

        this.vcdm.bindSource(new CapturerObserverProxy(this.videoSource.getCapturerObserver(), false));
        String label = isExternalVideoSource ? "external_video" : "internal_video";
        VideoTrack vt = pcFactory.createVideoTrack(label, this.videoSource);
        nativeCreateTracksInternal(nativePcc, vt.getNativeVideoTrack(), label, false, profileList);
        try {
            vcdm.startCapture(capWidth, capHeight, target.getFps());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.reportVideoDevice();
        return vt;
    }

    /**
     * Same size rule as the camera path, but with no processor proxy and no device report; the
     * screen capture module needs a MediaProjection from setDeskShareMediaProjection before
     * startCapture can capture anything.
     */
    private VideoTrack createDeskTrackInternal(List<StreamProfile> profileList) {
        StreamProfile target = profileList.get(0);
        if (null == this.deskSource) {
            this.deskSource = this.pcFactory.createVideoSource(this.scdm.isScreencast());
        }

        int capWidth = target.isPortrait() ? Math.min(target.getWidth(), target.getHeight()) : Math.max(target.getWidth(), target.getHeight());
        int capHeight = target.isPortrait() ? Math.max(target.getWidth(), target.getHeight()) : Math.min(target.getWidth(), target.getHeight());
        this.scdm.bindSource(new CapturerObserverProxy(this.deskSource.getCapturerObserver(), true));/* set proxy */
        VideoTrack vt = pcFactory.createVideoTrack("screen_video", this.deskSource);

        this.nativeCreateTracksInternal(nativePcc, vt.getNativeVideoTrack(), "screen_video", true, profileList);
        try {
            scdm.startCapture(capWidth, capHeight, target.getFps());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vt;
    }

    /**
     * Queues the teardown behind any track work already submitted, so earlier creates finish
     * before resources are released.
     */
    public void close() {
        this.executor.execute(this::closeInternal);
    }

    public void controlLight(boolean enable) {
        this.executor.execute(() -> {
            this.vcdm.controlLight(enable);
        });
    }

    /**
     * Blocks the native caller until the executor builds or reuses the source and track. External
     * audio turns off automatic gain control and noise suppression, while echo cancellation stays
     * on. Any exception, including a failure inside the task surfacing through get, returns 0.
     */
    @CalledByNative
    public long createAudioTrack() {
        try {
            Future<Long> result = this.executor.submit(() -> {
                if (null == audioSource) {
                    MediaConstraints audioConstraints = new MediaConstraints();
                    audioConstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
                    audioConstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
                    audioConstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("googAutoGainControl", isExternalAudioSource ? "false" : "true"));
                    audioConstraints.mandatory.add(
                            new MediaConstraints.KeyValuePair("googNoiseSuppression", isExternalAudioSource ? "false" : "true"));

                    audioSource = this.createAudioSource(audioConstraints);
                }
                if (null == audioTrack) {
                    String label = isExternalAudioSource ? "external_audio" : "internal_audio";
                    audioTrack = pcFactory.createAudioTrack(label, audioSource);
                }

                return audioTrack.getNativeAudioTrack();
            });
            return result.get();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates the screen track once and reuses it afterwards, attaching localDeskView when one is
     * set; returns the native track pointer, or 0 if anything throws.
     */
    @CalledByNative
    public long createDeskTrack(List<StreamProfile> profileList) {
        try {
            Future<Long> result = this.executor.submit(() -> {
                if (null == this.deskTrack) {
                    this.deskTrack = this.createDeskTrackInternal(profileList);
                }
                if ((null != this.deskTrack) && (null != this.localDeskView)) {
                    this.deskTrack.addSink(this.localDeskView);
                }
                return this.deskTrack.getNativeVideoTrack();
            });
            return result.get();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * If a preview is running, its track is adopted as the published track, so the camera is not
     * restarted; otherwise a new camera track is built. Returns the native pointer, or 0 on any
     * exception.
     */
    @CalledByNative
    public long createVideoTrack(List<StreamProfile> profileList) {
        try {
            Future<Long> result = this.executor.submit(() -> {
                if (null == this.videoTrack) {
                    if (null != this.previewVideoTrack) {
                        this.videoTrack = this.previewVideoTrack;
                    } else {
                        this.videoTrack = this.createVideoTrackInternal(profileList);
                    }
                }
                if ((null != this.localVideoView) && (null != this.videoTrack)) {
                    this.videoTrack.addSink(this.localVideoView);
                }
                return this.videoTrack.getNativeVideoTrack();
            });
            return result.get();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Binds the view to the root EGL context so it can draw textures from the capture helpers;
     * passing a null observer gives no render events.
     */
    public RtcVideoView createVideoView(RtcVideoView.Observer observer) {
        final RtcVideoView videoView = new RtcVideoView(this.appContext);
        final RtcVideoViewRenderEvents e = observer != null ? new RtcVideoViewRenderEvents(observer) : null;
        videoView.init(this.rootEglBase.getEglBaseContext(), e);
        videoView.updateParam();
        return videoView;
    }

    @CalledByNative
    public long getCurrentAudioTrack() {
        if (null != this.audioTrack) {
            return this.audioTrack.getNativeAudioTrack();
        }
        return 0;
    }

    @CalledByNative
    public long getCurrentDeskTrack() {
        if (null != this.deskTrack) {
            return this.deskTrack.getNativeVideoTrack();
        }
        return 0;
    }

    /**
     * Falls back to the preview track, so native code can get the camera track even before
     * createVideoTrack has adopted it.
     */
    @CalledByNative
    public long getCurrentVideoTrack() {
        if (null != this.videoTrack) {
            return this.videoTrack.getNativeVideoTrack();
        }
        if (null != this.previewVideoTrack) {
            return this.previewVideoTrack.getNativeVideoTrack();
        }
        return 0;
    }

    public long getNativePeerConnectionClient() {
        return this.nativePcc;
    }

    public boolean isMirror() {
        return this.isFrameMirror;
    }

    /**
     * Walks the encoder factory's codec list and relies on VideoCodecInfo.equals against an H265
     * entry built with an empty parameter map.
     */
    @CalledByNative
    public boolean isSupportH265Encoder() {
        VideoCodecInfo[] codecs = this.videoEncoderFactory.getSupportedCodecs();
        VideoCodecInfo h265Info = new VideoCodecInfo("H265", new HashMap());
        for (VideoCodecInfo ci : codecs) {
            if (h265Info.equals(ci)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the caller's thread and forwards only when a native client exists and external audio
     * is enabled; otherwise it returns false. Position and format are passed as their enum
     * indices.
     */
    public boolean pushAudioFrame(RtcAudioFrame frame) {
        if ((this.nativePcc != 0) && this.isExternalAudioSource) {
            return nativePushAudioFrame(this.nativePcc, frame.getPosition().getIndex(), frame.getFormat().getIndex(),
                    frame.getSampleRate(), frame.getChannels(), frame.getBytesPerSample(),
                    frame.getData(), frame.getTimeStamp());
        }
        return false;
    }

    /**
     * Runs on the caller's thread, bypassing the executor, and hands the frame to the capture
     * module only while external video is enabled.
     */
    public boolean pushVideoFrame(RtcVideoFrame frame) {
        if (this.isExternalVideoSource) {
            return this.vcdm.ExternalDeviceOnFrameCaptured(frame);
        }
        return false;
    }

    /**
     * Drops the last entry of the capture module's list, the same entry that
     * setExternalVideoSource switches to when external video is enabled. An empty list makes
     * remove throw, and the catch returns null.
     */
    public List<DeviceInfo> queryCameraDevices() {
        try {
            Future<ArrayList<DeviceInfo>> result = this.executor.submit(() -> {
                ArrayList<DeviceInfo> devices = this.vcdm.supportedDevices();
                devices.remove(devices.size() - 1);
                return devices;
            });
            List<DeviceInfo> list = result.get();
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    @CalledByNative
    public void releaseAudioTrack() {
        this.executor.execute(() -> {
            if (null != audioTrack) {
                audioTrack.dispose();
                nativeReleaseAudioTrackInternal(nativePcc);
                audioTrack = null;
            }
        });

    }

    @CalledByNative
    public void releaseDeskTrack() {
        this.executor.execute(() -> {
            this.releaseDeskTrackInternal(false);
        });
    }

    @CalledByNative
    public void releaseVideoTrack() {
        this.executor.execute(() -> {
            this.releaseVideoTrackInternal(false);
        });
    }

    /**
     * Stop errors are ignored so the track is still disposed and unregistered natively. The
     * preview flag has no effect here.
     */
    private void releaseDeskTrackInternal(boolean preview) {
        if (null != this.deskTrack) {
            try {
                this.scdm.stopCapture();
            } catch (Exception e) {
            }
            this.deskTrack.dispose();
            this.nativeReleaseVideoTracksInternal(this.nativePcc, true);
            this.deskTrack = null;
        }
    }

    /**
     * With preview true, the track is disposed only when no published track exists, because
     * createVideoTrack may have adopted this same object; either way the preview field is cleared.
     * With preview false, the published track is disposed and both fields are cleared, since they
     * may hold the same object.
     */
    private void releaseVideoTrackInternal(boolean preview) {
        if (preview) {
            if (null != this.previewVideoTrack) {
                if (null == this.videoTrack) {
                    try {
                        this.vcdm.stopCapture();
                    } catch (Exception e) {
                    }
                    this.previewVideoTrack.dispose();
                    this.nativeReleaseVideoTracksInternal(this.nativePcc, false);
                }
                this.previewVideoTrack = null;
            }
        } else if (null != this.videoTrack) {
            try {
                this.vcdm.stopCapture();
            } catch (Exception e) {
            }
            this.videoTrack.dispose();
            this.nativeReleaseVideoTracksInternal(this.nativePcc, false);
            this.previewVideoTrack = null;
            this.videoTrack = null;
        }
    }

    /**
     * Sends the current device's id, name, index and position index to native code, skipping the
     * call when there is no module, no native client or no current device.
     */
    private void reportVideoDevice() {
        if (null != this.vcdm) {
            if (0 != this.nativePcc) {
                DeviceInfo info = this.vcdm.currentDevice();
                if (null != info) {
                    this.nativeReportVideoDevice(this.nativePcc, info.getDeviceId(), info.getDeviceName(), info.getIndex(), info.getPosition().getIndex());
                }
            }
        }
    }

    public static class RtcVideoViewRenderEvents implements RendererCommon.RendererEvents {
        public final RtcVideoView.Observer observer;

        public RtcVideoViewRenderEvents(RtcVideoView.Observer o) {
            this.observer = o;
        }

        public void onFirstFrameRendered() {
            if (null != this.observer) {
                this.observer.onFirstFrameRendered();
            }
        }

        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            if (null != this.observer) {
                this.observer.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
            }
        }
    }

    public void setCaptureVideoObserver(VideoObserver ob) {
        this.externalVideoObserver = ob;
    }

    /**
     * Runs on the caller's thread. A null processor removes the proxy; if the camera source
     * already exists, it is rewired at once, otherwise createVideoTrackInternal attaches the proxy
     * when the source is built.
     */
    public void setCaptureVideoProcessor(VideoProcessor processor) {
        if (null == processor) {
            this.videoProcessorProxy = null;
        } else {
            this.videoProcessorProxy = new VideoProcessorProxy(processor);
        }
        if (null != this.videoSource) {
            this.videoSource.setVideoProcessor(this.videoProcessorProxy);
        }
    }

    /**
     * Waits until the executor has handed the projection to the screen capture module; any
     * failure, including an interrupted wait, is ignored.
     */
    public void setDeskShareMediaProjection(MediaProjection mediaProjection) {
        try {
            Future<?> result = this.executor.submit(() -> {
                if (null != this.scdm) {
                    this.scdm.setMediaProjection(mediaProjection);
                }
            });
            result.get();
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when the enabled state changes, so calling it again with only a new rate or
     * channel count while enabled changes nothing. Example: after (true, 48000, 2), a call with
     * (true, 44100, 1) is ignored.
     */
    public void setExternalAudioSource(boolean enabled, int sampleRate, int numOfChannels) {
        if (enabled != this.isExternalAudioSource) {
            nativeSetExternalAudioSource(this.nativePcc, enabled, sampleRate, numOfChannels);
            this.isExternalAudioSource = enabled;
            this.externalAudioSampleRate = sampleRate;
            this.externalAudioChannels = numOfChannels;
        }
    }

    /**
     * Only a change of state takes effect. Enabling switches the capture module to the last listed
     * device, the entry queryCameraDevices hides; disabling returns it to the internal camera.
     * This runs on the caller's thread, not the executor.
     */
    public void setExternalVideoSource(boolean enabled, boolean isTexture) {
        if (enabled != this.isExternalVideoSource) {
            nativeSetExternalVideoSource(this.nativePcc, enabled, isTexture);
            this.isExternalVideoSource = enabled;
            this.isExternalVideoUseTexture = isTexture;

            if (enabled) {
                ArrayList<DeviceInfo> devices = this.vcdm.supportedDevices();
                this.vcdm.switchCamera(devices.get(devices.size() - 1));
            } else {
                this.vcdm.resetToUseInternalCamera();
            }
        }
    }

    public void setLandscapeMode(boolean isLandScape) {
        this.executor.execute(() -> {
            this.isLandscapeMode = isLandScape;
            this.vcdm.setLandscapeMode(isLandScape);
        });
    }

    /**
     * The view is set up on the caller's thread. On the executor, the old view is detached and the
     * new one attached, choosing the preview track when it exists and the published track
     * otherwise, because the two may be one object and only one needs the sink.
     */
    public void setLocalVideoView(RtcVideoView view) {
        if (null != view) {
            view.setLocalView(true);
            view.updateParam();
            this.executor.execute(() -> {
                if ((null != this.localVideoView) && (this.localVideoView != view)) {
                    if (null != this.previewVideoTrack) {
                        this.previewVideoTrack.removeSink(this.localVideoView);
                    } else if (null != this.videoTrack) {
                        this.videoTrack.removeSink(this.localVideoView);
                    }
                }
                this.localVideoView = view;
                if (null != this.localVideoView) {
                    if (null != this.previewVideoTrack) {
                        this.previewVideoTrack.addSink(this.localVideoView);
                    } else if (null != this.videoTrack) {
                        this.videoTrack.addSink(this.localVideoView);
                    }
                }
            });
        } else {
            this.executor.execute(() -> {
                if (null != this.localVideoView) {
                    if (null != this.previewVideoTrack) {
                        this.previewVideoTrack.removeSink(this.localVideoView);
                    } else if (null != this.videoTrack) {
                        this.videoTrack.removeSink(this.localVideoView);
                    }
                }
                this.localVideoView = null;
            });
        }
    }

    public void setMicrophoneMute(boolean mute) {
        this.executor.execute(() -> {
            if (null != this.adm) {
                this.adm.setMicrophoneMute(mute);
            }
        });
    }

    public void setMirror(boolean isMirror) {
        this.executor.execute(() -> {
            this.isFrameMirror = isMirror;
            this.vcdm.setMirror(isMirror);
        });
    }

    public void setSpeakerMute(boolean mute) {
        this.executor.execute(() -> {
            if (null != this.adm) {
                this.adm.setSpeakerMute(mute);
            }
        });
    }

    /**
     * Builds a camera track only when neither a preview nor a published track exists; if a
     * published track already exists, the call does nothing, since that track already carries the
     * camera.
     */
    public void startPreview(List<StreamProfile> profileList) {
        this.executor.execute(() -> {
            if (null == this.previewVideoTrack) {
                if (null == this.videoTrack) {
                    this.previewVideoTrack = this.createVideoTrackInternal(profileList);
                } else {
                    return;
                }
            }
            if ((null != this.localVideoView) && (null != this.previewVideoTrack)) {
                this.previewVideoTrack.addSink(this.localVideoView);
            }
        });
    }

    public void stopPreview() {
        this.executor.execute(() -> {
            if (null == this.previewVideoTrack) {
                return;
            }
            this.releaseVideoTrackInternal(true);
        });
    }

    public void switchCamera() {
        this.executor.execute(() -> {
            this.vcdm.switchCamera();
            this.reportVideoDevice();
        });
    }

    /**
     * Switches to the first device at the requested position in list order; if none matches, the
     * camera is left unchanged.
     */
    public void switchToCamera(boolean front) {
        this.executor.execute(() -> {
            ArrayList<DeviceInfo> devices = this.vcdm.supportedDevices();
            for (DeviceInfo d : devices) {
                if (front) {
                    if (d.getPosition() == DeviceInfo.DevicePosition.DevicePositionFront) {
                        this.vcdm.switchCamera(d);
                        return;
                    }
                } else {
                    if (d.getPosition() == DeviceInfo.DevicePosition.DevicePositionBack) {
                        this.vcdm.switchCamera(d);
                        break;
                    }
                }
            }
        });
    }

    public void switchToCamera(DeviceInfo deviceInfo) {
        this.executor.execute(() -> {
            this.vcdm.switchCamera(deviceInfo);
        });
    }

    /**
     * Queues every deferred track operation in this class; it is created by a field initializer,
     * so it exists before the constructor body runs.
     */
    public final ExecutorService executor = newNameScheduler("internal");

    /**
     * With a core size of 0, ScheduledThreadPoolExecutor starts a worker only when none is
     * running, so queued tasks are taken by that worker in order. Threads are named
     * PCC-name-global-local; for example, the first thread of this client's pool might be
     * PCC-internal-0-0 if it is the first thread any scheduler creates.
     */
    public static ScheduledExecutorService newNameScheduler(final String n) {
        final AtomicInteger threadId = new AtomicInteger(0);
        return Executors.newScheduledThreadPool(0, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = Executors.defaultThreadFactory().newThread(r);
                t.setName(String.format("PCC-%s-%s-%s", n, PeerConnectionClient.nextSchedulerId.getAndIncrement(), threadId.getAndIncrement()));
                return t;
            }
        });
    }
}
