/*
 * Renders the latest camera frame onto a GLSurfaceView with beauty, sticker and face effects
 * applied, and optionally feeds the same frames to a video encoder. Other threads hand in each
 * frame and face data through updateTrackingResults. On each draw, YuvRenderer uploads the bytes
 * to a texture, and CameraFilter runs its chain (sticker, plus the AR filter once attached) to
 * produce one output texture. OesFilter then draws that texture to the screen, and OverlayRenderer
 * draws a sequence-frame overlay in a centred band. The recordStatus state machine creates,
 * pauses, resumes and stops TextureMovieEncoder on the GL thread, and an optional one-shot
 * screenshot is read back last. configureEncodeSize sets cameraRate, which both the overlay band
 * and the screenshot crop depend on.
 */
package com.jd.lib.mediamaker.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import beauty.item.BeautyItem;
import beauty.item.SmoothItem;
import beauty.item.FaceItem;

import com.jd.aibdp.jface.bean.FaceInfo;
import com.jd.lib.mediamaker.arvr.ArvrFilter;
import com.jd.lib.mediamaker.yuv.YuvRenderer;
import com.jd.lib.mediamaker.gl.MatrixUtils;
import com.jd.lib.mediamaker.gl.filter.CameraFilter;
import com.jd.lib.mediamaker.gl.filter.OesFilter;
import com.jd.lib.mediamaker.gl.filter.OverlayRenderer;
import com.jd.lib.mediamaker.gl.filter.StickerFilter;
import com.jd.lib.mediamaker.maker.CameraRateEnum;
import com.jd.lib.mediamaker.maker.record.EncodeInfo;
import com.jd.lib.mediamaker.maker.record.video.TextureMovieEncoder;
import com.jd.lib.mediamaker.maker.view.CameraView;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.videocore.filter.SequenceFramesEntity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RecordRenderer implements GLSurfaceView.Renderer {
    public final OesFilter oesFilter;
    public final CameraFilter cameraFilter;
    public final OverlayRenderer sequenceFilter;
    public StickerFilter stickerFilter;
    /**
     * Becomes true only through enableArvr and is never reset here; every arvrFilter call is gated
     * on it, and onSurfaceCreated adds arvrFilter back into the chain when it is set.
     */
    public boolean filterAttached;

    public ArvrFilter arvrFilter;

    public final YuvRenderer frameSource;
    public boolean recording;

    /**
     * recordStatus values, changed by other methods and applied in onDrawFrame: RECORDING_RESUMED
     * hands the encoder a new EGL context after the surface is recreated, RECORDING_PAUSED and
     * RECORDING_RESUME are pending requests, and RECORDING_PAUSE is the idle paused state.
     */
    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;
    private static final int RECORDING_RESUMED = 2;

    private static final int RECORDING_PAUSED = 3;
    private static final int RECORDING_RESUME = 4;
    private static final int RECORDING_PAUSE = 5;
    public int recordStatus;

    public TextureMovieEncoder movieEncoder;
    public String videoPath;
    public CameraView.OnRecordListener recordListener;
    public EncodeInfo encodeInfo;
    public SurfaceTexture surfaceTexture;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    /**
     * encodeSize and encodeWidth/encodeHeight are passed separately to EncoderConfig;
     * configureEncodeSize recomputes both from the view size.
     */
    public Size encodeSize = new Size(720, 1280);
    public int encodeWidth = 720;
    public int encodeHeight = 1280;

    public int rotation = 0;
    public CameraRateEnum cameraRate;

    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Volatile because requestMatrixUpdate may set it off the GL thread; onDrawFrame clears it
     * after skipping two frames.
     */
    public volatile boolean matrixUpdatePending = false;
    public byte[] frameData;

    public ScreenshotCallback screenshotCallback;

    /**
     * Counts failed capture attempts for the current callback, so a new callback starts again from
     * zero.
     */
    public int screenshotRetries = 0;

    public void setScreenshotCallback(ScreenshotCallback callback) {
        this.screenshotRetries = 0;
        this.screenshotCallback = callback;
    }


    public RecordRenderer(Resources res, HashMap<String, Float> map, ArvrFilter.ArvrLoadCallback arvrLoadCallback) {
        oesFilter = new OesFilter(res);
        cameraFilter = new CameraFilter(res);
        sequenceFilter = new OverlayRenderer(res);
        stickerFilter = new StickerFilter(res);
        arvrFilter = new ArvrFilter(true, map, res);
        arvrFilter.setArvrLoadCallback(arvrLoadCallback);
        MatrixUtils.flip(MatrixUtils.getDefaultMatrix(), false, true);
        frameSource = new YuvRenderer();
        recording = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDrawFrame(GL10 gl) {
        // First pending frame sets skippedFrames to 1 and returns; the second makes it 2, clears
        // the flag and still returns, so drawing resumes on the third frame.
        if (matrixUpdatePending) {
            if (++skippedFrames > 1) {
                skippedFrames = 0;
                matrixUpdatePending = false;
            }
            return;
        }
        // Until updateTrackingResults supplies bytes, nothing is drawn and no screenshot is taken.
        if (frameData == null || frameSource == null) {
            return;
        }
        frameSource.renderFrame(frameData, cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        // 16640 is GL_COLOR_BUFFER_BIT (16384) plus GL_DEPTH_BUFFER_BIT (256).
        GLES20.glClear(16640);
        if (filterAttached) {
            arvrFilter.setOutputTextureId(cameraFilter.getOutputTexture());
        }
        cameraFilter.setTextureId(frameSource.getTexture());
        cameraFilter.draw();
        // Encoder control runs here because it needs the GL thread's current EGL context. The
        // encoder is built on the first frame after startRecording, and encodeInfo falls back to
        // one derived from cameraRate.
        if (recording) {
            switch (recordStatus) {
                case RECORDING_OFF:
                    movieEncoder = new TextureMovieEncoder();
                    movieEncoder.setRecordListener(recordListener);
                    movieEncoder.setSurfaceSize(viewWidth, viewHeight);
                    if (encodeInfo == null) {
                        encodeInfo = new EncodeInfo(cameraRate);
                    }
                    movieEncoder.startRecording2(new TextureMovieEncoder.EncoderConfig(
                            videoPath, encodeSize.width, encodeSize.height, encodeWidth, encodeHeight, rotation, encodeInfo, EGL14.eglGetCurrentContext()));
                    recordStatus = RECORDING_ON;
                    break;
                case RECORDING_ON:
                    break;
                case RECORDING_RESUMED:
                    if (movieEncoder != null) {
                        movieEncoder.requestSharedContext(EGL14.eglGetCurrentContext());
                        movieEncoder.requestResume();
                    }
                    recordStatus = RECORDING_ON;
                    break;
                case RECORDING_PAUSED:
                    if (movieEncoder != null) {
                        movieEncoder.requestPause();
                    }
                    recordStatus = RECORDING_PAUSE;
                    break;
                case RECORDING_RESUME:
                    if (movieEncoder != null) {
                        movieEncoder.requestResume();
                    }
                    recordStatus = RECORDING_ON;
                    break;
                case RECORDING_PAUSE:
                    break;
                default:
                    throw new RuntimeException("unknown recording status " + recordStatus);
            }
        } else {
            // Once recording is false, any state other than off stops the encoder and returns to
            // RECORDING_OFF; movieEncoder keeps its old reference, so the submit block below also
            // checks recording.
            switch (recordStatus) {
                case RECORDING_OFF:
                    break;
                case RECORDING_RESUMED:
                case RECORDING_ON:
                case RECORDING_RESUME:
                case RECORDING_PAUSED:
                case RECORDING_PAUSE:
                    if (movieEncoder != null) {
                        movieEncoder.stopRecording2();
                    }
                    recordStatus = RECORDING_OFF;
                    break;
                default:
                    throw new RuntimeException("unknown recording status " + recordStatus);
            }
        }
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        // 画相机
        int textureId = cameraFilter.getOutputTexture();
        oesFilter.setTextureId(textureId);
        oesFilter.draw();
        // 画序列帧数据
        int[] viewport = computeViewport(cameraRate, surfaceWidth, surfaceHeight);
        int yStart = viewport[0];
        int viewHeight = viewport[1];
        GLES20.glViewport(0, yStart, surfaceWidth, viewHeight);
        sequenceFilter.draw();

        // Only RECORDING_ON submits frames, so the paused states leave gaps in the video; the
        // encoder receives the filtered camera texture and the overlay to composite.
        if (movieEncoder != null && recording && recordStatus == RECORDING_ON) {
            int finalTextureId = cameraFilter.getOutputTexture();
            movieEncoder.requestTextureId(finalTextureId);
            movieEncoder.setOverlay(sequenceFilter);
            movieEncoder.requestFrame();
        }
        // Runs after every draw so the read-back includes the overlay.
        captureFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Called here so the display matrix uses the new surface size.
        updateMatrices();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Kept across surface recreations, so it is built only the first time.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        oesFilter.create();
        cameraFilter.create();
        sequenceFilter.create();
        cameraFilter.addFilter(stickerFilter);
        if (filterAttached) {
            cameraFilter.addFilter(arvrFilter);
        }
        // A recording still active when the surface is recreated goes to RECORDING_RESUMED, and
        // the next frame gives the encoder the new context.
        if (recording) {
            recordStatus = RECORDING_RESUMED;
        } else {
            recordStatus = RECORDING_OFF;
        }
    }

    public final void captureFrame() {
        if (this.screenshotCallback == null) {
            return;
        }

        // Waits for all queued drawing to finish so glReadPixels sees the finished frame.
        GLES20.glFinish();

        // Four bytes per RGBA pixel; a 1080x1920 surface needs 8,294,400 bytes per attempt.
        ByteBuffer buf = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4);
        buf.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

        Bitmap result = bufferToBitmap(buf, surfaceWidth, surfaceHeight);
        if (result != null && result.getWidth() > 0 && result.getHeight() > 0) {
            int w = result.getWidth();
            int h = result.getHeight();
            Matrix m = new Matrix();
            // Crops to cameraRate's band and flips vertically, because glReadPixels rows start at
            // the bottom. For 1080x1920 with MODE_POR_1_1, targetH is 1080 and targetY is
            // (1920-1080)/2 = 420.
            int targetH = (int) (w * this.getRateRatio(this.cameraRate));
            m.postScale(1F, -1F);
            int targetY = (h - targetH) / 2;
            if (targetY < 0) {
                targetY = 0;
            }
            // Passed as a height. When targetH exceeds h, targetY is already 0 and the height is
            // clamped to h.
            int bottom = targetY + targetH > h ? h : targetH;
            result = Bitmap.createBitmap(result, 0, targetY, w, bottom, m, true);

            this.screenshotCallback.onCaptured(result, true);
            this.screenshotCallback = null;
        } else {
            // The callback is kept so the next frame retries; the third failure reports null with
            // false.
            if (++this.screenshotRetries >= 3) {
                this.screenshotCallback.onCaptured(null, false);
                this.screenshotCallback = null;
                this.screenshotRetries = 0;
            }
            return;
        }


    }

    /**
     * Returns {yStart, height} for a full-width band, using width/height ratios (the inverse of
     * getRateRatio). For 1080x1920: MODE_POR_1_1 gives {420, 1080}, MODE_POR_16_9 gives {656,
     * 607}, and the 0.75 default gives {240, 1440}.
     */
    public final int[] computeViewport(CameraRateEnum rate, int surfaceWidth, int surfaceHeight) {
        // 宽高比
        float ratio;
        switch (rate) {
            case MODE_POR_1_1:
                ratio = 1.0F;
                break;
            case MODE_POR_9_16:
                ratio = 9f / 16f;
                break;
            case MODE_POR_16_9:
                ratio = 16f / 9f;
                break;
            default:
                ratio = 0.75F;
                break;
        }
        float targetHeight = surfaceWidth / ratio;
        int yStart = (int) ((surfaceHeight - targetHeight) / 2);
        int viewHeight = (int) targetHeight;
        return new int[]{yStart, viewHeight};
    }

    /**
     * The filters work at the camera frame size set by setFrameSize, while the display matrix maps
     * that frame onto the surface. setFrameSize does not call this, so a new frame size takes
     * effect at the next surface change.
     */
    public void updateMatrices() {
        cameraFilter.setSize(viewWidth, viewHeight);
        sequenceFilter.setSize(viewWidth, viewHeight);
        float[] matrix = new float[16];
        MatrixUtils.computeDisplayMatrix(matrix, this.viewWidth, this.viewHeight, this.surfaceWidth, this.surfaceHeight);
        oesFilter.setMatrix(matrix);
        if (arvrFilter != null && filterAttached) {
            arvrFilter.setSize(this.viewWidth, this.viewHeight);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * 关闭贴纸时 stickerPath 传空
     */
    public void applySticker(String stickerPath) {
        // An empty or null path clears the sticker and sets its intensity to 0; any other path is
        // shown at intensity 0.8.
        if (!TextUtils.isEmpty(stickerPath)) {
            stickerFilter.setStickerPath(stickerPath);
            stickerFilter.setIntensity(0.8f);
        } else {
            stickerFilter.setStickerPath("");
            stickerFilter.setIntensity(0.0f);
        }
    }

    public void setFrameSize(int width, int height, int foo) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
        }
        // Runs on every call, even when the size is unchanged; the third argument becomes the
        // frame source's rotation.
        frameSource.setup(viewWidth, viewHeight);
        frameSource.setRotation(foo);
    }

    public void setFrameMode(int flipMode) {
        frameSource.setRotation(flipMode);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Only RECORDING_PAUSE moves to RECORDING_RESUME, whatever isRear is; the next frame calls
     * requestResume.
     */
    public void resumeRecording(boolean isRear) {
        if (isRear) {
            if (recordStatus == RECORDING_PAUSE) {
                recordStatus = RECORDING_RESUME;
            }
        } else if (recordStatus == RECORDING_PAUSE) {
            recordStatus = RECORDING_RESUME;
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Sets flags only; the encoder is created on the next drawn frame, and a null encodeInfo is
     * replaced there from cameraRate.
     */
    public void startRecording(EncodeInfo encodeInfo, CameraView.OnRecordListener recordListener) {
        recording = true;
        this.recordListener = recordListener;
        this.encodeInfo = encodeInfo;
    }

    public void stopRecording() {
        // The encoder is stopped on the next drawn frame, not here.
        recording = false;
    }

    // 暂停录制
    public void setRecordingPaused(boolean paused) {
        // A pause request reaches the encoder right away on the calling thread, and an active
        // recording moves to RECORDING_PAUSE so frames stop being submitted.
        if (paused) {
            if (movieEncoder != null) {
                movieEncoder.requestPause();
            }
            if (recordStatus == RECORDING_ON) {
                recordStatus = RECORDING_PAUSE;
            }
        } else if (recordStatus == RECORDING_ON) {
            recordStatus = RECORDING_PAUSED;
        }
    }


    public void updateTrackingResults(byte[] bytes, FaceInfo[] faces, int cameraId, float[] faceAngles, float[] faceMatrix, float confidence, float[] ptrMatrix) {
        // The array reference is stored and drawn on the next frame; cameraId is compared with
        // CAMERA_FACING_FRONT to choose mirroring.
        frameData = bytes;
        cameraFacing = cameraId;
        if (arvrFilter != null && filterAttached) {
            arvrFilter.updateResults(faces, faceAngles, faceMatrix, confidence, ptrMatrix);
        }
    }

    public void enableArvr(boolean enable) {
        // Attaching is one-way: false is ignored, and repeated true calls add the filter only
        // once.
        if (!enable) {
            return;
        }
        if (!filterAttached && enable) {
            cameraFilter.addFilter(arvrFilter);
            filterAttached = enable;
        }
    }

    /**
     * Like applyProp and setArvrFilter, this does nothing until enableArvr has attached the
     * filter.
     */
    public void applyBeauty(ArvrFilter.ENUM_BEAUTY_TYPE enumBeautyType, float value) {
        if (arvrFilter != null && filterAttached) {
            arvrFilter.applyBeauty(enumBeautyType, value);
        }
    }

    public void applyProp(String propPath, String gid, boolean enable) {
        if (arvrFilter != null && filterAttached) {
            arvrFilter.applyProp(propPath, gid, enable);
        }
    }

    public void setArvrFilter(String arvrFilterPath) {
        if (arvrFilter != null && filterAttached) {
            arvrFilter.applyArvrFilter(arvrFilterPath);
        }
    }

    public SmoothItem getBeautyProfile() {
        return arvrFilter == null ? null : arvrFilter.getFaceBeautyProfile();
    }

    public FaceItem getReshapeProfile() {
        return arvrFilter == null ? null : arvrFilter.getFaceReshapeProfile();
    }

    /**
     * Encode dimensions use the view width and rounded-down multiples of 16. For example, a
     * 1080-wide view at MODE_POR_1_1 gives 1072x1072. A non-null encodeSize overrides only the
     * first size passed to the encoder.
     */
    public void configureEncodeSize(CameraRateEnum rate, Size encodeSize) {
        cameraRate = rate;
        if (viewWidth > 0 && viewHeight > 0) {
            encodeWidth = viewWidth;
            encodeHeight = (int) (viewWidth * getRateRatio(rate));
            if (encodeWidth % 16 != 0) {
                encodeWidth = (encodeWidth / 16) * 16;
            }
            if (encodeHeight % 16 != 0) {
                encodeHeight = (encodeHeight / 16) * 16;
            }
        }
        if (encodeSize != null) {
            this.encodeSize = encodeSize;
        } else {
            this.encodeSize = new Size(encodeWidth, encodeHeight);
        }
    }

    /**
     * Returns height/width: MODE_POR_9_16 gives 16/9, so a 720-wide view encodes at 1280 high.
     * MODE_POR_1_1 and any other mode return 1.
     */
    public final float getRateRatio(CameraRateEnum rate) {
        switch (rate) {
            case MODE_PRO_3_4:
                return 4f / 3;
            case MODE_POR_9_16:
                return 16f / 9f;
            case MODE_POR_16_9:
                return 9f / 16f;
            default:
                return 1f;
        }
    }

    public int skippedFrames = 0;

    /**
     * 更新矩阵，并跳过接下来两帧的绘制
     */
    public void requestMatrixUpdate(int flipMode) {
        // Only sets the flag; onDrawFrame does the frame skipping.
        matrixUpdatePending = true;
        if (arvrFilter != null && filterAttached) {
            arvrFilter.updateMatrix(flipMode);
        }
    }

    public void setSequencePath(String resDir, CameraRateEnum rate) {
        if (this.sequenceFilter != null) {
            this.sequenceFilter.setSequencePath(resDir, rate);
        }
    }

    public void setSequenceFrames(List<SequenceFramesEntity> list, CameraRateEnum rate) {
        if (this.sequenceFilter != null) {
            this.sequenceFilter.setSequenceFrames(list, rate);
        }
    }

    public void clearSequence() {
        if (this.sequenceFilter != null) {
            this.sequenceFilter.clear();
        }
    }

    public void releaseArvr() {
        if (arvrFilter != null) {
            arvrFilter.uninit();
        }
    }

    /**
     * Called once, with the cropped bitmap and true, or with null and false after three failed
     * reads.
     */
    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap, boolean success);
    }

    /**
     * Copies rows in buffer order, so the bitmap stays upside down until the caller flips it; the
     * buffer must hold width*height*4 bytes, and its position is reset before and after the copy.
     */
    public static Bitmap bufferToBitmap(ByteBuffer buf, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buf.position(0);
        bitmap.copyPixelsFromBuffer(buf);
        buf.position(0);
        return bitmap;
    }
}
