/*
 * Runs a dedicated looper thread that renders a texture into a video encoder's input surface
 * through EGL, so recording work stays off the calling thread. The public request methods post
 * messages to EncoderHandler, which runs the matching handle method on that thread in posting
 * order. Start builds the encoder, an EGL context shared with the caller's context, and a window
 * surface. Each frame request then draws the texture plus an optional overlay and stamps it with
 * elapsed time minus paused time. Stop drains and releases everything, reports the result to the
 * listener and quits the looper; a later start spawns a fresh thread.
 */
package com.jd.lib.mediamaker.maker.record.video;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.media.encoder.egl.EglCore;
import com.jd.lib.mediamaker.media.encoder.video.EglWindowSurface;
import com.jd.lib.mediamaker.media.encoder.video.VideoEncoderCore;
import com.jd.lib.mediamaker.gl.MatrixUtils;
import com.jd.lib.mediamaker.gl.filter.BaseGlFilter;
import com.jd.lib.mediamaker.gl.filter.OesFilter;
import com.jd.lib.mediamaker.gl.filter.OverlayRenderer;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.maker.record.EncodeInfo;
import com.jd.lib.mediamaker.maker.view.CameraView;
import com.jd.lib.mediamaker.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 封装编码部分，在独立的编码线程中通过Handler调用
 */
public class TextureMovieEncoder implements Runnable {
    /**
     * Message codes posted by the request methods; handleMessage switches on them and throws for
     * any other value.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_DRAW_FRAME = 2;
    private static final int MSG_SET_TEXTURE_ID = 3;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_FLAG_PAUSE = 6;//暂停
    private static final int MSG_FLAG_RESUME = 7;//继续
    private static final String TAG = "TextureMovieEncoder";
    /**
     * Monitor guarding ready, running and handler across the caller thread and the encoder thread;
     * run() notifies on it once the handler exists.
     */
    public Object lock = new Object();
    /**
     * Created and cleared only on the encoder thread; volatile so callers see the latest value
     * without holding the lock.
     */
    public volatile com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.EncoderHandler handler;
    /**
     * True only while the encoder thread's looper is running with a handler in place.
     */
    public boolean ready;
    /**
     * Set by startRecording2 before the thread starts and cleared when the loop ends, so a second
     * start while one is active is ignored.
     */
    public boolean running;
    public CameraView.OnRecordListener recordListener;
    //视频编码核心类
    public VideoEncoderCore encoder;
    /**
     * EGL context created in prepareEncoder sharing the caller's context, so the caller's texture
     * id is valid here too.
     */
    public EglCore eglCore;
    public EglWindowSurface windowSurface;

    public long pauseStartNanos;//暂停的开始时间
    public long startTimeNanos = -1;//编码开始时间
    public long totalPauseNanos;//总的暂停时长

    /**
     * Texture drawn on each frame; set through MSG_SET_TEXTURE_ID.
     */
    public int textureId;

    /**
     * 4x4 transform filled by prepareEncoder from the surface size, rate size and orientation,
     * then handed to the drawer.
     */
    public float[] matrix = new float[16];
    //在编码的视频帧上叠加绘制的内容
    public OverlayRenderer overlay;

    //把纹理绘制到编码surface上的滤镜
    public BaseGlFilter drawer = new OesFilter(AmApp.getApplication().getResources());

    /**
     * Stays -1 until setSurfaceSize is called; prepareEncoder feeds these into the matrix, so set
     * them before starting.
     */
    public int surfaceWidth = -1;
    public int surfaceHeight = -1;
    /**
     * Output size after prepareEncoder swaps width and height for 90 and 270 degree orientations;
     * also used as the draw viewport.
     */
    public int encodeWidth = -1;
    public int encodeHeight = -1;

    /**
     * Encoder configuration.
     * <p>
     * 编码配置
     */
    public static class EncoderConfig extends EncodeInfo {
        //编码出来的文件地址
        public final String path;
        //编码出来的视频要设置的宽高
        public final int mEncodeWidth;
        public final int mEncodeHeight;
        /**
         * Passed only to the matrix computation, alongside the surface size, and never to the
         * encoder itself.
         */
        public final int mRateWidth;
        public final int mRateHeight;
        public final int mOrientation;
        /**
         * Context the encoder's EglCore shares with; may be replaced later through
         * requestSharedContext.
         */
        public final EGLContext mEglContext;

        public EncoderConfig(String path,
                             int encodeWidth, int encodeHeight,
                             int rateWidth, int rateHeight,
                             int orientation,
                             @NonNull EncodeInfo info,
                             EGLContext mEglContext) {
            this.path = path;
            this.mEncodeWidth = encodeWidth;
            this.mEncodeHeight = encodeHeight;
            this.mRateWidth = rateWidth;
            this.mRateHeight = rateHeight;
            this.mOrientation = orientation;
            this.mEglContext = mEglContext;
            // Bit rates, fps, GOP interval and sample rate are copied from the passed EncodeInfo
            // into the inherited fields, so info must not be null.
            mVideoBitRate = info.mVideoBitRate;
            mVideoFps = info.mVideoFps;
            mVideoGopFrameInterval = info.mVideoGopFrameInterval;
            mAudioBitRate = info.mAudioBitRate;
            mAudioSampleRate = info.mAudioSampleRate;
        }

        @Override
        public String toString() {
            return "EncoderConfig: " + mEncodeWidth + "x" + mEncodeHeight
                    + " @" + mVideoBitRate + " to '" + path + "' ctxt=" + mEglContext;
        }
    }

    public TextureMovieEncoder() {

    }

    /**
     * Encoder thread entry point.
     */
    @Override
    public void run() {
        // Looper.prepare must run before the Handler is built so the handler binds to this
        // thread's queue.
        Looper.prepare();
        synchronized (lock) {
            handler = new EncoderHandler(this);
            ready = true;
            // Wakes startRecording2, which is blocked until ready becomes true.
            lock.notify();
        }
        // Blocks here handling messages until MSG_QUIT calls quit on this looper.
        Looper.loop();
        // Resets state after the loop ends, so the next startRecording2 starts a new thread
        // instead of returning early.
        synchronized (lock) {
            running = false;
            ready = false;
            handler = null;
        }
    }

    /**
     * Tells the video recorder to start recording.  (Call from non-encoder thread.)
     * <p>
     * Creates a new thread, which will create an encoder using the provided configuration.
     * <p>
     * Returns after the recorder thread has started and is ready to accept Messages.  The
     * encoder may not yet be fully configured.
     */
    public void startRecording2(EncoderConfig config) {
        LogUtil.logVerbose(TAG, "Encoder: startRecording()" );
        synchronized (lock) {
            if (running) {
                LogUtil.logDebug(TAG, "Encoder thread already running");
                return;
            }
            // Marked before the thread starts, under the lock, so a concurrent call sees it and
            // returns.
            running = true;
            new Thread(this, "TextureMovieEncoder").start();
            // Loops on ready rather than a single wait, so spurious wakeups and ignored interrupts
            // do not let the caller continue before the handler exists.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
        // Configuration runs asynchronously on the encoder thread; this method returns before the
        // encoder is built.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, config));
        }
    }

    /**
     * Tells the video recorder to stop recording.  (Call from non-encoder thread.)
     * <p>
     * Returns immediately; the encoder/muxer may not yet be finished creating the movie.
     */
    public void stopRecording2() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
            // Queued after the stop message, so the looper quits only after stop has drained and
            // released the encoder.
            handler.sendMessage(handler.obtainMessage(MSG_QUIT));
            // We don't know when these will actually finish (or even start).  We don't want to
            // delay the UI thread though, so we return immediately.
        }
    }

    /**
     * 暂停
     */
    public void requestPause() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_FLAG_PAUSE));
        }
    }

    /**
     * 继续
     */
    public void requestResume() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_FLAG_RESUME));
        }
    }

    /**
     * Notifies the encoder thread of the texture id to draw from.
     */
    public void requestTextureId(int textureId) {
        // Drops the request if the encoder thread is not yet or no longer looping.
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }
        // Copied to a local because the encoder thread may null the field between the check and
        // the send.
        EncoderHandler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(MSG_SET_TEXTURE_ID, textureId, 0, null));
        }
    }

    /**
     * Notifies the encoder thread that a new frame is available to it.  (Call from non-encoder thread.)
     */
    public void requestFrame() {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }
        EncoderHandler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.MSG_DRAW_FRAME));
        }
    }

    /**
     * 使context共享
     */
    public void requestSharedContext(EGLContext sharedContext) {
        // No ready check here; the message is dropped only when no handler exists.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.MSG_UPDATE_SHARED_CONTEXT, sharedContext));
        }
    }

    public void setOverlay(OverlayRenderer overlay) {
        this.overlay = overlay;
    }

    public void setRecordListener(CameraView.OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * 处理编码消息事件
     */
    public class EncoderHandler extends Handler {
        /**
         * Holds the encoder weakly; messages arriving after it is collected are logged and
         * ignored.
         */
        public WeakReference<com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder> encoderRef;

        public EncoderHandler(com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder encoder) {
            encoderRef = new WeakReference<com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder>(encoder);
        }

        // runs on encoder thread
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            int what = msg.what;
            Object obj = msg.obj;
            com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder encoder = encoderRef.get();
            if (encoder == null) {
                LogUtil.logError(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }
            switch (what) {
                case MSG_START_RECORDING:
                    // Messages with a missing or wrong-typed payload are silently skipped.
                    if (obj != null && obj instanceof com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.EncoderConfig) {
                        encoder.handleStartRecording((com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.EncoderConfig) obj);
                    }
                    break;
                case com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.MSG_STOP_RECORDING:
                    encoder.handleStopRecording();
                    // Reads the outer encoder after handleStopRecording; releaseEncoder leaves
                    // that field set, so the record result is still available.
                    if (TextureMovieEncoder.this.recordListener != null && TextureMovieEncoder.this.encoder != null)
                        TextureMovieEncoder.this.recordListener.onRecordStoped(TextureMovieEncoder.this.encoder.getRecordResult());
                    break;
                case com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.MSG_DRAW_FRAME:
                    encoder.handleDrawFrame();
                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.handleSetTextureId(msg.arg1);
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    if (obj != null && obj instanceof EGLContext) {
                        encoder.handleUpdatedSharedContext((EGLContext) obj);
                    }
                    break;
                case com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.MSG_QUIT:
                    Looper.myLooper().quit();
                    break;
                case MSG_FLAG_PAUSE:
                    encoder.handlePauseRecording();
                    break;
                case MSG_FLAG_RESUME:
                    encoder.handleResumeRecording();
                    break;
                default:
                    // Any code outside the defined set fails loudly on the encoder thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * 准备属性信息
     */
    public final void prepareEncoder(com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.EncoderConfig config) {
        // Example: config 720x1280 with orientation 90 gives encodeWidth 1280 and encodeHeight
        // 720; orientation 0 or 180 keeps 720x1280.
        int orientation = config.mOrientation;
        //手机90或者270度状态下，把宽高进行替换
        if (orientation == 0 || orientation == 180) {
            encodeWidth = config.mEncodeWidth;
            encodeHeight = config.mEncodeHeight;
        } else {
            encodeWidth = config.mEncodeHeight;
            encodeHeight = config.mEncodeWidth;
        }

        try {
            encoder = new VideoEncoderCore(config.path,
                    encodeWidth, encodeHeight, config.mVideoBitRate, config.mVideoFps, config.mVideoGopFrameInterval,
                    config.mAudioBitRate, config.mAudioSampleRate, recordListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug(TAG, "准备编码失败");
            // Error reporting also posts stop and quit, tearing down the thread after a failed
            // setup.
            reportError(3101, e.toString());
            return;
        }

        // Must exist before the window surface, which wraps the encoder's input surface in this
        // context.
        eglCore = new EglCore(config.mEglContext, 1);

        if (encoder == null) {
            reportError(3102, "mEglCore is null~");
            return;
        }
        windowSurface = new EglWindowSurface(eglCore, encoder.getInputSurface(), true);
        // Makes the context current on this thread; drawer.create and all later GL calls depend on
        // it.
        windowSurface.makeCurrent();

        drawer.create();
        MatrixUtils.computeRotatedOrthoMatrix(matrix, surfaceWidth, surfaceHeight, config.mRateWidth, config.mRateHeight, orientation);
        drawer.setMatrix(matrix);
        // Rotation is applied only for nonzero orientations; the matrix already includes
        // orientation.
        if (orientation != 0) {
            drawer.setRotation(orientation);
        }

        // -1 tells handleDrawFrame to take the next frame as time zero; pause time restarts from
        // zero for each recording.
        startTimeNanos = -1;
        totalPauseNanos = 0;
    }

    /**
     * Shared failure path: stops and quits the encoder thread, then tells the listener the code
     * and message.
     */
    public final void reportError(int code, String msg) {
        stopRecording2();
        if (recordListener != null) {
            recordListener.onRecordError(code, msg);
        }
    }

    /**
     * 在编码线程中开始录制
     */
    public final void handleStartRecording(com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder.EncoderConfig config) {
        prepareEncoder(config);
    }

    /**
     * Only stores the id; it is bound to the drawer on the next frame.
     */
    public final void handleSetTextureId(int id) {
        textureId = id;
    }

    /**
     * Handles notification of an available frame.
     * <p>
     * The texture is rendered onto the encoder's input surface.
     */
    public final void handleDrawFrame() {
        // Non-final drain pulls already encoded output before another frame is submitted.
        if (encoder != null) {
            encoder.drainEncoder(false);
        }

        // Viewport must match the encode size, or the texture would be drawn at another scale.
        GLES20.glViewport(0, 0, encodeWidth, encodeHeight);
        drawer.setTextureId(textureId);
        drawer.draw();

        if (overlay != null) {
            //由于前面绘制了一个图像，导致画布大小会被重新设置，所以需要重新设置一下
            GLES20.glViewport(0, 0, overlay.width, overlay.height);
            // Drawn after the texture, so the overlay ends up on top in the encoded frame.
            overlay.draw();
        }

        // First frame after start sets time zero and starts the encoder, so the first timestamp is
        // about 0.
        if (startTimeNanos == -1) {
            startTimeNanos = System.nanoTime();
            if (encoder != null) {
                encoder.start();
            }
        }
        // Example: start at 1.0 s, paused for 2.0 s in total, frame at 10.0 s gives timestamp 7.0
        // s, keeping the video continuous across pauses.
        long timeStampNanos = System.nanoTime() - startTimeNanos - totalPauseNanos;
        if (windowSurface != null) {
            // Timestamp must be set before swapBuffers, which submits the frame to the encoder.
            windowSurface.setPresentationTime(timeStampNanos);
            windowSurface.swapBuffers();
        }
    }

    public final void handlePauseRecording() {
        // Records when the pause began; handleResumeRecording turns it into a duration.
        pauseStartNanos = System.nanoTime();
        if (encoder != null) {
            encoder.pause();
        }
    }

    public final void handleResumeRecording() {
        long time = System.nanoTime();
        // Reuses the field for the pause length: paused at 5.0 s, resumed at 7.0 s gives 2.0 s
        // added to totalPauseNanos.
        pauseStartNanos = time - pauseStartNanos;
        totalPauseNanos += pauseStartNanos;
        if (encoder != null) {
            encoder.resume();
        }
    }

    /**
     * Tears down the EGL surface and context we've been using to feed the MediaCodec input
     * surface, and replaces it with a new one that shares with the new context.
     */
    public final void handleUpdatedSharedContext(EGLContext newSharedContext) {
        // Needs windowSurface and eglCore from prepareEncoder; both are used here without checks,
        // so this must follow a start.
        LogUtil.logVerbose(TAG, "handleUpdatedSharedContext " + newSharedContext);
        // Release the EGLSurface and EGLContext.
        windowSurface.releaseEglSurface();
        // Old context is released only after the EGL surface bound to it; the encoder's input
        // surface is kept and rebound in recreate.
        eglCore.release();

        // Create a new EGLContext and recreate the window surface.
        eglCore = new EglCore(newSharedContext, 1);
        // Recreates the EGL surface on the new context and makes it current for later draws.
        windowSurface.recreate(eglCore);
        windowSurface.makeCurrent();
    }

    public final void handleStopRecording() {
        LogUtil.logVerbose(TAG, "handleStopRecording");
        if (encoder != null) {
            // Final drain flushes remaining output before the encoder is stopped.
            encoder.drainEncoder(true);
            encoder.stop();
        }
        // Releases EGL resources on the thread that owns the context.
        releaseEncoder();
    }

    public void setSurfaceSize(int width, int height) {
        // Only stores the size; it takes effect at the next prepareEncoder.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    public final void releaseEncoder() {
        // encoder is released but not nulled; windowSurface and eglCore are nulled so a repeated
        // release skips them.
        if (encoder != null) {
            encoder.release();
        }
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }
}
