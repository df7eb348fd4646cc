/*
 * Measures the frames per second a beauty and AR render pipeline sustains, by pushing one still
 * image through it as if it were a camera stream. The constructor builds an offscreen EGL context
 * on a dedicated beauty thread, loads the image and model assets, and then a single-thread
 * scheduler posts a frame message every 20 ms. Each message rotates three textures through FILLED,
 * PROCESSED and IDLE: a filled texture is read back and sent to a face-detect thread, while the
 * oldest processed one is rendered once a detection result carrying its capture time exists. After
 * ten handled frames, successful renders are counted per second for mTestSeconds seconds, and a
 * trimmed mean goes to the observer. release() blocks until the beauty thread tears down its GL
 * resources on its next message.
 */
package com.jd.galrelix.livesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.jd.arvrlib.facetracker.bean.FaceResult;
import com.jd.galrelix.VideoTexture;
import com.jd.libareffects.RenderManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;



import org.webrtc.EglBase;
import org.webrtc.ThreadUtils;

/**
 * State is split across three threads: the scheduler thread only posts messages, the beauty thread
 * owns the GL context, textures and fps counters, and the face-detect thread writes the result
 * ring under mFaceResultLock.
 */
public class PerformanceTest {
    public static final String TAG = "PerformanceTest";
    public static final int GENERATE_VIDEO_FRAME_CODE = 100;
    /**
     * Number of rotating video textures and size of the detection-result ring; four framebuffers
     * are allocated, one more than this.
     */
    public static final int FRAME_BUFFER_NUM = 3;
    public static final String FACE_1080P_PATH = "livesdk-face1080p.jpeg";
    public static final String WATERMARK_PATH = "livesdk-watermark.png";
    public static final String GESTURE_MODEL_PATH = "livesdk-gestureModels";
    public static final String THREED_MODEL_PATH = "livesdk-threedModels";
    public int mImageWidth;
    public int mImageHeight;
    public final int faceDeviceRotation = 1;
    public final int rgbaRotation = 0;
    public final int portraitRotation = 0;
    public final int drawRotataion = 0;

    public final Object mBeautyProcessLock = new Object();
    public final Context mContext;
    public final Handler mBeautyProcessHandler;
    public HandlerThread mBeautyProcessThread;

    public VideoTexture[] mVideoTextures;
    public int[] mFrameBuffers;
    public int[] mFrameBufferTextures;
    /**
     * The fourth framebuffer texture lies outside the three video slots, so render output never
     * overwrites a source frame.
     */
    public final int mDstTexture2DIndex = 3;

    /**
     * Paired ring with mFaceResult: each slot holds a detection result and the capture time of the
     * frame it came from, which CheckFaceDetect matches exactly.
     */
    public final long[] mCapTime = new long[FRAME_BUFFER_NUM];
    public final FaceResult[] mFaceResult = new FaceResult[FRAME_BUFFER_NUM];
    public FaceResult realFaceResult;


    public final boolean isFront = true;
    public final boolean isMirror = false;
    public final Object mFaceDetectLock = new Object();
    public final Object mFaceResultLock = new Object();

    public RenderManager mRenderManager = new RenderManager();
    public GlRender mGlRender;
    public final String mAppVersion;

    public final String mSkipCheckFilePath;
    public final String mVersionFilePath;

    public Handler mFaceDetectHandler;

    public Bitmap mFaceBitmap = null;
    public Bitmap mWatermarkBitmap = null;
    public static String gPerformanceTestDirectoryPath;

    public ScheduledThreadPoolExecutor generateFrameExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Gives a scheduling period of (long)(1000.0 / 50) = 20 ms.
     */
    public final int generateFrameFps = 50;
    /**
     * Volatile because StopBeautyProcess writes it on the caller's thread while the beauty handler
     * reads it.
     */
    public volatile boolean mBeautyProcessStart = true;
    /**
     * Slot the next frame message marks FILLED; it is replaced by the index onProcessFrame
     * returns.
     */
    public int mIdleIndex = 0;
    /**
     * Frames handled so far, dropped ones included; below two the warm-up path runs, and at ten
     * the fps clock starts.
     */
    public int mHandleCounts = 0;
    public int mCurrentDetectIndex = 0;
    public int mCurrentRenderIndex = 0;

    public HandlerThread mFaceDetectThread = null;
    public boolean mFaceDetectStart = true;

    public EglBase eglBase;
    public boolean mFirstSuccessFrame = false;
    public final int[] mOutFps;
    public int mTestSeconds = 3;
    public int mTestCounts = 0;
    public PerformanceTestObserver mObserver = null;
    public int mReportFps = 0;
    public int mTotalFrame = 0;
    public int mSuccessFrame = 0;
    public long mBeginTime = 0;
    public boolean mIsTestOver = false;

    public final String mThreeModelPath;
    public final String mGestureModelPath;

    public PerformanceTest(Context context, String appVersion, boolean skipFaceBitmap, int performanceTestSeconds, PerformanceTestObserver observer) {
        mTestSeconds = performanceTestSeconds;
        mContext = context;
        mAppVersion = appVersion;
        mObserver = observer;
        if(mObserver != null) {
            mObserver.onPerformanceTestStart();
        }
        Log.d(TAG, "mAppVersion: " + mAppVersion);
        // getPerformanceTestDirectory reads mContext, so these paths can only be built after it is
        // assigned.
        mSkipCheckFilePath = getPerformanceTestDirectory() + "jdlivesdkdebugskipcheck.txt";
        mVersionFilePath = getPerformanceTestDirectory() + "jdlivesdkversion.txt";
        // One entry per measured second, filled in order by calFps.
        mOutFps = new int[mTestSeconds];

        // 开启美颜进程处理线程
        mBeautyProcessThread = new HandlerThread("beautyProcess");
        mBeautyProcessThread.start();
        mBeautyProcessHandler = new Handler(mBeautyProcessThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Once stopped, every later message runs the teardown; both calls are guarded, so
                // repeats do nothing.
                if (!mBeautyProcessStart) {
                    StopFaceDetect();
                    // 在美颜线程里释放美颜资源
                    releaseBeauty();
                    return;
                }

                switch (msg.what) {
                    case GENERATE_VIDEO_FRAME_CODE: {
                        // Every slot holds the same bitmap uploaded once, so marking FILLED and
                        // stamping the time is what simulates a new camera frame.
                        mVideoTextures[mIdleIndex].setTextureStatus(VideoTexture.TextureStatus.FILLED);
                        mVideoTextures[mIdleIndex].setCaptureTime();
                        mIdleIndex = onProcessFrame(mVideoTextures, mFrameBufferTextures[mDstTexture2DIndex], mImageWidth, mImageHeight, true, false);
                        // Reads the slot just returned: SUCCESS only if it was rendered this
                        // round, DROP when skipped or in warm-up.
                        boolean handleSuccessFlag = mVideoTextures[mIdleIndex].getTextureResult() == VideoTexture.TextureResult.SUCCESS;
                        // Starts the one-second window once, after ten handled frames, so warm-up
                        // frames are not measured.
                        if(!mFirstSuccessFrame && mHandleCounts >= 10) {
                            mBeginTime = SystemClock.elapsedRealtime();
                            mFirstSuccessFrame = true;
                        }
                        calFps(handleSuccessFlag);
                    }
                    break;
                    default:
                        break;
                }
            }
        };


        mThreeModelPath = getPerformanceTestDirectory() + THREED_MODEL_PATH + "/";
        FileUtils.copyAssetsToDst(mContext, THREED_MODEL_PATH, mThreeModelPath);
        mGestureModelPath = getPerformanceTestDirectory() + GESTURE_MODEL_PATH + "/";
        FileUtils.copyAssetsToDst(mContext, GESTURE_MODEL_PATH, mGestureModelPath);

        eglBase = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Disabling density scaling keeps the decoded size equal to the asset's pixel size,
            // which then sets the render and framebuffer size.
            options.inScaled = false;
            if(!skipFaceBitmap) {
                try (InputStream faceStream = mContext.getAssets().open(FACE_1080P_PATH)) {
                    mFaceBitmap = BitmapFactory.decodeStream(faceStream, null, options);
                }
            } else {
                // Without the face image the frames are blank 1080p ones.
                mFaceBitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
            }
            Log.d(TAG, "facebitmap width: " + mFaceBitmap.getWidth() + ", height: " + mFaceBitmap.getHeight());
            mImageWidth = mFaceBitmap.getWidth();
            mImageHeight = mFaceBitmap.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // The watermark must load before the GL setup below, since initBeautyProcess reads its
            // width and height.
            try (InputStream watermarkStream = mContext.getAssets().open(WATERMARK_PATH)) {
                mWatermarkBitmap = BitmapFactory.decodeStream(watermarkStream, null, options);
            }
            Log.d(TAG, "watermarkBp width: " + mWatermarkBitmap.getWidth() + ", height: " + mWatermarkBitmap.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs on the beauty thread and blocks the constructor until done; the context becomes
        // current on that thread, so all later GL calls must stay there.
        ThreadUtils.invokeAtFrontUninterruptibly(mBeautyProcessHandler, new Runnable() {
            @Override
            public void run() {
                // A dummy pbuffer gives the context a surface to make current without a window.
                eglBase.createDummyPbufferSurface();
                // 建立GLContext
                eglBase.makeCurrent();
                // RenderManager init
                initBeautyProcess();
                // 初始化FrameBuffers
                initFrameBuffers(mFaceBitmap.getWidth(), mFaceBitmap.getHeight());
                // Video slots wrap the first three framebuffer textures, so this must follow
                // initFrameBuffers.
                initVideoTexture();

                mGlRender = new GlRender();
                mGlRender.init(mImageWidth, mImageHeight, true);

                mFaceDetectThread = new HandlerThread("faceDetect");
                mFaceDetectThread.start();
                mFaceDetectHandler = new Handler(mFaceDetectThread.getLooper());

                // 开启定时发送帧任务
                generateFrameExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // After releaseBeauty nulls the thread, no further frame messages are
                            // posted.
                            if (null != mBeautyProcessThread) {
                                mBeautyProcessHandler.sendEmptyMessage(GENERATE_VIDEO_FRAME_CODE);
                            }
                        } catch (Exception e) {
                            // Any failure while posting stops the schedule for good.
                            generateFrameExecutor.shutdownNow();
                        }
                    }
                },0  , (long) (1000.0 / generateFrameFps), TimeUnit.MILLISECONDS);
            }
        });
    }

    public boolean testRunOver() {
        return mIsTestOver;
    }

    public long debugFaceDetectTime = 0;
    public int debugFaceDetectCounts = 0;
    /**
     * Runs on the face-detect thread; detection stays inside mFaceDetectLock so StopFaceDetect
     * cannot quit the thread in the middle of a call.
     */
    private void FaceDetect(final byte[] imgData, long captureTime, int width, int height, int orientation, boolean mirror, boolean flipVertical) {
        debugFaceDetectCounts++;
        long debugTime = SystemClock.elapsedRealtime();
        synchronized (mFaceDetectLock) {
            if(!mFaceDetectStart) {
                return;
            }
            realFaceResult = mRenderManager.detectFace(imgData, width, height, orientation, 2);
        }
        long time2 = SystemClock.elapsedRealtime();
        debugFaceDetectTime += (time2 - debugTime);
        // Logs the mean detection time every 30 calls, then resets both counters.
        if(debugFaceDetectCounts == 30) {
            Log.d(TAG, "ar facetime: " + (debugFaceDetectTime / debugFaceDetectCounts));
            debugFaceDetectCounts = 0;
            debugFaceDetectTime = 0;
        }
        synchronized (mFaceResultLock) {
            // Writes the oldest of the three slots; a fourth result overwrites the first.
            mFaceResult[mCurrentDetectIndex] = realFaceResult;
            mCapTime[mCurrentDetectIndex] = captureTime;
            mCurrentDetectIndex = (mCurrentDetectIndex + 1) % FRAME_BUFFER_NUM;
        }
    }

    /**
     * Allocates empty RGBA storage of the given size, attaches it as color attachment 0 of the
     * framebuffer, then unbinds both so later calls see no stale binding.
     */
    private void bindFrameBuffer(int textureId, int frameBuffer, int width, int height) {
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);

        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void calFps(boolean handleSuccessFlag) {
        // Frames before the warm-up threshold or after the final report are ignored.
        if(!mFirstSuccessFrame || mIsTestOver) {
            return;
        }
        if(handleSuccessFlag) {
            mSuccessFrame++;
        }
        mTotalFrame++;
        long time = SystemClock.elapsedRealtime();
        // Closes a window once at least a second has passed; for example 48 successes in 1010 ms
        // give round(47.52) = 48 fps.
        if(time - mBeginTime >= 1000) {
            int maxFps = Math.round(mSuccessFrame * 1000.0f / (time - mBeginTime));
            mOutFps[mTestCounts] = maxFps;
            Log.d(TAG, "calFps interval: " + (time - mBeginTime) + ", mSuccessFrame: " + mSuccessFrame + ", maxFps: " + mOutFps[mTestCounts] + ", mTotalFrame: " + mTotalFrame);
            mBeginTime = time;
            mTotalFrame = 0;
            mSuccessFrame = 0;
            mTestCounts++;
        }
        // mTestCounts equals mOutFps.length here, so the sort covers only measured values.
        if(mTestCounts >= mTestSeconds && !mIsTestOver) {
            Arrays.sort(mOutFps);
            int outMaxFps = 0;
            // 去掉最高和最低的一秒后取平均
            for(int i=1;i<mTestCounts - 1;i++) {
                outMaxFps += mOutFps[i];
            }
            mReportFps = outMaxFps / (mTestCounts - 2);

            Log.d(TAG, "final report fps: " + mReportFps);
            mIsTestOver = true;

            if(mObserver != null) {
                mObserver.onPerformanceTestStop(mReportFps);
            }
        }
    }

    /**
     * Counts of four match initFrameBuffers; nulling the arrays lets initFrameBuffers allocate
     * again. Needs the GL context current.
     */
    private void destroyFrameBuffers() {
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(4, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(4, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    /**
     * Uploads the bitmap into texture unit 0; mipmaps are built only when the caller flags
     * power-of-two dimensions.
     */
    public static void drawBitmapToTexture(Bitmap bitmap, int texture, boolean isPowerOf2) {

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        if (isPowerOf2) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public int debugDrawTextureCounts = 0;
    public long debugDrawTextureTime = 0;
    /**
     * Renders the source into the destination using the face result picked by CheckFaceDetect, and
     * returns whichever texture holds the output.
     */
    private int drawTexture(int srcTexture, int dstTexture) {
        FaceResult drawFaceResult = null;
        synchronized (mFaceResultLock) {
            // Once detection has stopped, rendering proceeds without a face result.
            if (mFaceDetectStart) {
                drawFaceResult = mFaceResult[mCurrentRenderIndex];
            }
        }
        debugDrawTextureCounts++;
        // Waits for earlier GPU work so the timing below covers only processTexture.
        GLES20.glFinish();
        long time1 = SystemClock.elapsedRealtime();
        if (drawFaceResult != null) {
            // 有人脸
            // 美颜sdk
            if(!mRenderManager.processTexture(srcTexture, dstTexture, mImageWidth, mImageHeight,
                    drawFaceResult, drawRotataion, true)) {
                // On render failure the untouched source is returned instead.
                return srcTexture;
            }
            GLES20.glFinish();
            long time2 = SystemClock.elapsedRealtime();
            debugDrawTextureTime += (time2 - time1);
            // The counter grows on every call but time only on the face path, so the logged mean
            // divides face-path time by all 30 calls.
            if(debugDrawTextureCounts == 30) {
                Log.d(TAG, "ar drawTime: " + (debugDrawTextureTime / debugDrawTextureCounts));
                debugDrawTextureTime = 0;
                debugDrawTextureCounts = 0;
            }
            return dstTexture;
        } else {
            // 无人脸
            // 处理视频流渲染到纹理
            if(!mRenderManager.processTexture(srcTexture, dstTexture, mImageWidth, mImageHeight,
                    null, drawRotataion, true)) {
                return srcTexture;
            }
            return dstTexture;
        }
    }

    /**
     * Logs capture time, result, status and texture id of each slot for debugging.
     */
    private void dumpTexture(VideoTexture[] videoTextures) {
        for(int i=0; i<videoTextures.length; i++) {
            Log.d(TAG, "texture id: " + i + ", captime: " +videoTextures[i].getCaptureTime() + ", result: " + videoTextures[i].getTextureResult() + ", status: " + videoTextures[i].getTextureStatus() + ", Texture2D: " + videoTextures[i].getTexture2D());
        }
    }

    /**
     * Copies the remaining bytes, from position to limit, and leaves the buffer's position at its
     * limit.
     */
    private byte[] getByteArrayFromByteBuffer(ByteBuffer byteBuffer) {
        int bytesNum = byteBuffer.remaining();
        byte[] byteArray = new byte[bytesNum];
        byteBuffer.get(byteArray, 0, bytesNum);
        return byteArray;
    }

    /**
     * The path is cached in a static field, so it and its directory are created once per process
     * and shared by all instances.
     */
    private String getPerformanceTestDirectory() {
        if (null == gPerformanceTestDirectoryPath) {
            gPerformanceTestDirectoryPath = FileUtils.getModelAbsoluteDir(mContext) + "/PerformanceTest/";
            File videoDirectoryFile = new File(gPerformanceTestDirectoryPath);
            createDirectory(videoDirectoryFile);
        }
        return gPerformanceTestDirectoryPath;
    }

    /**
     * Warm-up step: expects the caller to have marked one slot FILLED; it is read back and sent to
     * detection without rendering anything.
     */
    private int handleCacheFrame(VideoTexture[] videoTextures) {
        int filledIndex = videoTextures.length;
        for(int j=0; j < videoTextures.length; j++) {
            if(videoTextures[j].getTextureStatus() == VideoTexture.TextureStatus.FILLED) {
                filledIndex = j;
                break;
            }
        }

        // Reads the texture back as resized pixel data through GlRender, which is what the
        // detector receives.
        ByteBuffer byteBuffer = mGlRender.getResizeOutputTextureBuffer(videoTextures[filledIndex].getTexture2D(), 0, true);

        final byte[] imgData = getByteArrayFromByteBuffer(byteBuffer);
        videoTextures[filledIndex].setTextureStatus(VideoTexture.TextureStatus.PROCESSED);
        final long captureTime = videoTextures[filledIndex].getCaptureTime();

        // Detection runs on its own thread; the capture time travels with the pixels so the result
        // can later be matched to this slot.
        mFaceDetectHandler.post(() -> FaceDetect(imgData, captureTime, 1, 1, 0, false, true));
        filledIndex = (filledIndex + 1) % videoTextures.length;
        // The next slot becomes the fill target and is marked DROP, so the handler counts this
        // frame as unsuccessful.
        videoTextures[filledIndex].setTextureResult(VideoTexture.TextureResult.DROP);
        mHandleCounts++;
        return filledIndex;
    }

    /**
     * Needs the GL context current and the watermark loaded; the model paths point into the
     * directories filled from assets in the constructor.
     */
    private void initBeautyProcess() {
        mRenderManager.init(mContext, mImageWidth, mImageHeight);
        mRenderManager.updateBeautyValue(101, 0.4f);
        mRenderManager.updateBeautyValue(100, 0.4f);
        mRenderManager.updateBeautyValue(102, 0.4f);

        mRenderManager.applyFeaturePoint(true);
        mRenderManager.setMaxFaceNumber(2);
        mRenderManager.updateBeautyValue(1, 0.8f);
        mRenderManager.updateBeautyValue(0, 0.8f);
        mRenderManager.setWaterMark(mWatermarkBitmap, 0, 0, mWatermarkBitmap.getWidth(), mWatermarkBitmap.getHeight());
        mRenderManager.setWaterMarkMix(0.8f);

        mRenderManager.setDetectInterval(500);
        mRenderManager.selectGestureModel(2, 2, mGestureModelPath + "livesdk-Local1.zip");
        mRenderManager.load3DModel(mThreeModelPath + "livesdk-LocalModel1.zip");
    }

    private void initFrameBuffers(int videoWidth, int videoHeight) {
        // Destroying first means a repeated call frees the old objects; the null check below is
        // then always true.
        destroyFrameBuffers();

        if (mFrameBuffers == null) {
            mFrameBuffers = new int[4];
            mFrameBufferTextures = new int[4];

            GLES20.glGenFramebuffers(4, mFrameBuffers, 0);
            GLES20.glGenTextures(4, mFrameBufferTextures, 0);
            for (int i = 0; i < 4; i += 1) {
                // Four framebuffers: three for the video slots plus the destination at
                // mDstTexture2DIndex.
                bindFrameBuffer(mFrameBufferTextures[i], mFrameBuffers[i], videoWidth, videoHeight);
            }
        }
    }

    private void initVideoTexture() {
        // 初始化本地视频纹理
        mVideoTextures = new VideoTexture[FRAME_BUFFER_NUM];
        for (int i = 0; i < FRAME_BUFFER_NUM; i += 1) {
            // Each slot wraps one framebuffer texture and receives the face bitmap, with mipmaps
            // since the flag is true.
            mVideoTextures[i] = new VideoTexture(mFrameBufferTextures[i]);
            drawBitmapToTexture(mFaceBitmap, mFrameBufferTextures[i], true);
        }
    }

    /**
     * @param videoWidth    是预览的宽
     * @param videoHeight   是预览的高
     * @param flipHorizontal 是否水平翻转显示 前置true 后置false
     * @param flipVertical   是否垂直翻转显示  都传false
     */
    private int onProcessFrame(VideoTexture[] videoTextures, int dstId, int videoWidth, int videoHeight, boolean flipHorizontal, boolean flipVertical) {
        // PROCESSED状态的纹理可以用来渲染处理 FILLED的拿去做检测
        int processedMinCapTime = 0, cacheIndex = 0;
        // With three slots the first two frames only feed detection, so two PROCESSED frames exist
        // before the first render.
        if(mHandleCounts < videoTextures.length - 1) {
            cacheIndex = handleCacheFrame(videoTextures);
            return cacheIndex;
        }
        long processedCapTime = Long.MAX_VALUE;
        mHandleCounts += 1;
        // Picks the oldest PROCESSED slot by capture time and the FILLED one; processedMinCapTime
        // holds an index, not a time.
        for (int i = 0; i < videoTextures.length; i++) {
            if (videoTextures[i].getTextureStatus() == VideoTexture.TextureStatus.PROCESSED) {
                if (videoTextures[i].getCaptureTime() < processedCapTime) {
                    processedCapTime = videoTextures[i].getCaptureTime();
                    // 记住不跳帧的texture index
                    processedMinCapTime = i;
                }
            } else if (videoTextures[i].getTextureStatus() == VideoTexture.TextureStatus.FILLED) {
                cacheIndex = i;
            }
        }

        // Trace after warm-up: slots 0 and 1 are PROCESSED and 2 is FILLED; slot 0 renders only
        // once a detection result stamped with slot 0's time is in the ring.
        boolean ret = CheckFaceDetect(processedCapTime);
        if(!ret) {
            // 跳帧处理
            videoTextures[cacheIndex].setTextureResult(VideoTexture.TextureResult.DROP);
            return cacheIndex;
        }
        // Reads back the new frame before rendering, so detection of it overlaps with drawing the
        // older one.
        ByteBuffer byteBuffer = mGlRender.getResizeOutputTextureBuffer(videoTextures[cacheIndex].getTexture2D(), 0, flipHorizontal && !flipVertical);

        final byte[] imgData = getByteArrayFromByteBuffer(byteBuffer);
        final long captureTime = videoTextures[cacheIndex].getCaptureTime();
        videoTextures[cacheIndex].setTextureStatus(VideoTexture.TextureStatus.PROCESSED);

        mFaceDetectHandler.post(() -> FaceDetect(imgData, captureTime, 1, 1, 0, flipVertical, flipHorizontal));

        // The rendered slot's own detection result is used, keeping face data aligned with the
        // frame it was found in.
        drawTexture(videoTextures[processedMinCapTime].getTexture2D(), dstId);
        videoTextures[processedMinCapTime].setTextureResult(VideoTexture.TextureResult.SUCCESS);
        videoTextures[processedMinCapTime].setTextureStatus(VideoTexture.TextureStatus.IDLE);
        // Blending is turned off after rendering so the next readback and draw start with it
        // disabled.
        GLES20.glDisable(GLES20.GL_BLEND);

        // The rendered slot becomes idle and is the next one to be filled.
        return processedMinCapTime;
    }

    /**
     * Runs on the beauty thread while the context is current; the null check on mRenderManager
     * makes it run only once.
     */
    private void releaseBeauty() {
        if (mRenderManager != null) {
            mRenderManager.release();
            mRenderManager = null;

            if (mGlRender != null) {
                mGlRender.destroy();
                mGlRender = null;
            }

            if (null != mBeautyProcessThread) {
                // quit() lets the current message finish, so the rest of this teardown still runs.
                mBeautyProcessThread.quit();
                mBeautyProcessThread = null;
            }

            // GL objects are deleted before the EGL context is released, since deletion needs that
            // context.
            destroyFrameBuffers();

            eglBase.release();
            eglBase = null;

            synchronized (mBeautyProcessLock) {
                // Wakes the caller blocked in StopBeautyProcess.
                mBeautyProcessLock.notify();
            }
        }
    }

    /**
     * Finds the ring slot whose capture time equals the given one and selects it for drawTexture;
     * when no PROCESSED slot exists the time is Long.MAX_VALUE and nothing matches.
     */
    public boolean CheckFaceDetect(long maxCapTime) {
        synchronized (mFaceResultLock) {
            for(int i=0; i<FRAME_BUFFER_NUM; i++) {
                if(mCapTime[i] == maxCapTime) {
                    mCurrentRenderIndex = i;
                    return true;
                }
            }
            return false;
        }
    }

    public void StopBeautyProcess() {
        if (!mBeautyProcessStart) {
            return;
        }

        // Setting the flag and waiting in one synchronized block means releaseBeauty's notify
        // cannot fire before the wait begins, because it needs the same lock. The wake-up depends
        // on one more frame message reaching the beauty thread.
        synchronized (mBeautyProcessLock) {
            mBeautyProcessStart = false;
            try {
                mBeautyProcessLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void StopFaceDetect() {
        // Holding mFaceDetectLock waits out a running detection; afterwards queued detections
        // return early and drawTexture stops reading results.
        synchronized (mFaceDetectLock) {
            if(mFaceDetectStart) {
                mFaceDetectStart = false;
                mFaceDetectThread.quit();
                mFaceDetectThread = null;
            }
        }
    }

    /**
     * Creates only the last path element; existing files or directories are just logged.
     */
    public void createDirectory(File file) {

        if (file.exists()) {
            if (file.isDirectory()) {
                Log.d(TAG, gPerformanceTestDirectoryPath + " exist");
            } else {
                Log.d(TAG, gPerformanceTestDirectoryPath + " file exist");
            }
        } else {
            Log.d(TAG, "create " + gPerformanceTestDirectoryPath);
            file.mkdir();
        }
    }

    public int getReportFps() {
        return mReportFps;
    }

    public void release() {
        // Must precede the executor shutdown, because the teardown runs on a frame message the
        // executor posts.
        StopBeautyProcess();

        if (null != generateFrameExecutor) {
            generateFrameExecutor.shutdownNow();
            generateFrameExecutor = null;
        }
    }

    /**
     * Always reports false.
     */
    public boolean checkSupportFullHD() {
        return false;
    }
}
