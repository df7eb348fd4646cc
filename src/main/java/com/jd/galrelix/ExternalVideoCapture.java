/*
 * Accepts frames pushed in from outside the camera stack, either GL textures or raw pixel buffers
 * in several YUV and RGB layouts, converts each to an I420 buffer and hands it to the bound
 * capturer observer; raw frames also get rotation and horizontal mirroring. startCapture must run
 * first: it sets isStart and creates the YuvConverter that the texture path needs, and stopCapture
 * releases them. Delivery goes through a single pending-frame slot guarded by syncObj and drained
 * on the SurfaceTextureHelper's handler thread, so a frame arriving while one is still queued is
 * dropped. One fixed pseudo-device is exposed, and camera switching does nothing.
 */
package com.jd.galrelix;

import android.graphics.Matrix;
import android.opengl.EGL14;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.JavaI420Buffer;
import org.webrtc.NV12Buffer;
import org.webrtc.NV21Buffer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoFrameDrawer;
import org.webrtc.YuvConverter;
import org.webrtc.YuvHelper;

public class ExternalVideoCapture {
    public static final String TAG = "ExternalVideoCapture";

    public boolean isStart;

    public int width;
    public int height;
    public int framerate;

    public PeerConnectionClient.CapturerObserverProxy capturerObserver;

    public SurfaceTextureHelper surfaceTextureHelper;
    /**
     * Holds at most one frame waiting for the handler thread; it is read and written only while
     * holding syncObj.
     */
    public VideoFrame pendingFrame;
    public Object syncObj = new Object();

    public DeviceInfo currentDevice;
    public YuvConverter yuvConverter;
    public VideoFrameDrawer videoFrameDrawer;
    /**
     * Counts delivered frames through addFrame and periodically reports the measured rate through
     * onCameraFramerate; it exists only between startCapture and stopCapture.
     */
    public CameraVideoCapturer.CameraStatistics cameraStatistics;

    public ExternalVideoCapture(SurfaceTextureHelper helper) {
        surfaceTextureHelper = helper;

        currentDevice = new DeviceInfo();
        currentDevice.setDeviceId("external_video_device_id");
        currentDevice.setDeviceName("external_video_device_name");
        currentDevice.setIndex(0);
    }

    public void bindSource(PeerConnectionClient.CapturerObserverProxy observer) {
        capturerObserver = observer;
    }

    public DeviceInfo currentDevice() {
        return currentDevice;
    }

    public void switchCamera() {

    }

    public void switchCamera(DeviceInfo device) {
    }

    /**
     * Returns false without converting when capture is not started or the format is not listed.
     * Otherwise it returns the result of the texture or raw path, where true means the frame
     * reached tryDeliverVideoFrame, which may still drop it.
     */
    public boolean onFrameCaptured(RtcVideoFrame frame) {
        if (!isStart) {
            Logging.w(TAG, "capture not started");
            return false;
        }

        switch (frame.getFormat()) {
            case TEXTURE_OES:
            case TEXTURE_2D:
                return onTextureFrameCaptured(frame);
            case NV12:
            case NV21:
            case I420:
            case I422:
            case RGBA:
            case BGRA:
                return onRawFrameCaptured(frame);
            default:
                return false;
        }
    }

    private boolean onTextureFrameCaptured(RtcVideoFrame frame) {
        if (!(frame.getFormat() == RtcVideoFrame.Format.TEXTURE_2D || frame.getFormat() == RtcVideoFrame.Format.TEXTURE_OES)) {
            Logging.w(TAG, "error texture frame format");
            return false;
        }

        // The stride is used as the frame width here, so a texture frame must carry its pixel
        // width in stride.
        if (frame.getStride() <= 0 || frame.getHeight() <= 0) {
            Logging.w(TAG, "error texture frame stride(width) and height: " + frame.getStride() + "x" + frame.getHeight());
            return false;
        }

        if (frame.getTextureID() < 0) {
            Logging.w(TAG, "error texture frame id: " + frame.getTextureID());
            return false;
        }

        // Texture reads only work on a thread whose current EGL context is the one the frame
        // belongs to, so the check comes before any GL work.
        EGLHelper eglHelper = new EGLHelper(frame);
        if (!eglHelper.isFrameAvaliable()) {
            Logging.w(TAG, "unavailable opengl context for texture frame");
            return false;
        }

        VideoFrame.TextureBuffer.Type textureType = VideoFrame.TextureBuffer.Type.RGB;
        if (frame.getFormat() == RtcVideoFrame.Format.TEXTURE_2D) {
            textureType = VideoFrame.TextureBuffer.Type.RGB;
        } else if (frame.getFormat() == RtcVideoFrame.Format.TEXTURE_OES) {
            textureType = VideoFrame.TextureBuffer.Type.OES;
        }

        // Stays the identity matrix when the frame carries no transform.
        Matrix matrix = new Matrix();
        if (frame.getTransform() != null) {
            matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(frame.getTransform());
        }

        TextureBufferExternal textureBuffer = new TextureBufferExternal(frame.getStride(),
                frame.getHeight(), textureType, frame.getTextureID(), matrix, yuvConverter);
        VideoFrame.I420Buffer i420Buffer;
        try {
            // Reads the texture back through yuvConverter, which startCapture creates; the
            // caller's isStart check is what keeps it non-null here.
            i420Buffer = textureBuffer.toI420();
        } catch (Exception ex) {
            Logging.w(TAG, "unavailable to download frame from texture", ex);
            return false;
        }
        if (i420Buffer == null) {
            Logging.w(TAG, "download frame from texture failed");
            return false;
        }

        // Timestamps arrive in milliseconds and VideoFrame expects nanoseconds, so 33 ms becomes
        // 33,000,000 ns; zero means unset.
        long frameTimeNano = TimeUnit.MILLISECONDS.toNanos(frame.getTimeStamp());
        if (frameTimeNano == 0) {
            // no timestamp given, fall back to the current time
            frameTimeNano = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        }

        // Rotation 0 is passed because texture frames are not rotated here; any transform is
        // carried by the texture matrix instead.
        tryDeliverVideoFrame(new VideoFrame(i420Buffer, 0, frameTimeNano));

        return true;
    }

    private boolean onRawFrameCaptured(RtcVideoFrame frame) {
        if (frame.getStride() <= 0 || frame.getHeight() <= 0) {
            Logging.w(TAG, "error texture frame stride(width) and height: " + frame.getStride() + "x" + frame.getHeight());
            return false;
        }

        if (frame.getBuffer() == null) {
            Logging.w(TAG, "null buffer frame");
            return false;
        }

        VideoFrame.I420Buffer i420Buffer;
        int stride = frame.getStride();
        int height = frame.getHeight();
        if (frame.getFormat() == RtcVideoFrame.Format.I420) {
            // Chroma planes are half size rounded up, so a frame with stride 641 and height 481
            // has 321x241 chroma planes, and the planes start at 0, 641*481 = 308321 and 308321 +
            // 321*241 = 385682.
            int chromaStride = (stride + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            int yPos = 0;
            int uPos = yPos + stride * height;
            int vPos = uPos + chromaStride * chromaHeight;

            // One wrapped array is cut into three views by moving position and limit before each
            // slice. The slice named uBuffer is the Y plane, vBuffer the U plane and aBuffer the V
            // plane, which is the Y, U, V order that wrap takes.
            ByteBuffer yBuffer = ByteBuffer.wrap(frame.getBuffer());
            yBuffer.position(yPos);
            yBuffer.limit(uPos);
            ByteBuffer uBuffer = yBuffer.slice();
            yBuffer.position(uPos);
            yBuffer.limit(vPos);
            ByteBuffer vBuffer = yBuffer.slice();
            yBuffer.position(vPos);
            yBuffer.limit(vPos + chromaStride * chromaHeight);
            ByteBuffer aBuffer = yBuffer.slice();

            // The null release callback means nothing is notified when the wrapped buffer is
            // freed.
            i420Buffer = JavaI420Buffer.wrap(stride, height, uBuffer, stride, vBuffer,
                    chromaStride, aBuffer, chromaStride, null).toI420();
        } else if (frame.getFormat() == RtcVideoFrame.Format.RGBA) {
            i420Buffer = new RGBABuffer(frame.getBuffer(), stride, height).toI420();
        } else if (frame.getFormat() == RtcVideoFrame.Format.BGRA) {
            i420Buffer = new BGRABuffer(frame.getBuffer(), stride, height).toI420();
        } else if (frame.getFormat() == RtcVideoFrame.Format.NV12) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(frame.getBuffer());

            // NV12 input is read with the stride equal to the width and the plane height equal to
            // the frame height, so the interleaved UV plane must follow the Y plane directly.
            i420Buffer = new NV12Buffer(stride, height, stride, height, byteBuffer, null).toI420();
        } else if (frame.getFormat() == RtcVideoFrame.Format.NV21) {
            i420Buffer = new NV21Buffer(frame.getBuffer(), stride, height, null).toI420();
        } else if (frame.getFormat() == RtcVideoFrame.Format.I422) {
            i420Buffer = new JavaI422Buffer(frame.getBuffer(), stride, height).toI420();
        } else {
            Logging.w(TAG, "buffer frame unsupport format: " + frame.getFormat());
            return false;
        }

        if (i420Buffer == null) {
            Logging.w(TAG, "download frame from raw data failed");
            return false;
        }

        // Rotation by 90 or 270 swaps width and height, so a 640x480 frame rotated by 90 yields a
        // 480x640 buffer; getIndex is used as the rotation in degrees.
        if (frame.getRotation() != RtcVideoFrame.Rotation.Rotation_0) {
            VideoFrame.I420Buffer rotatedBuffer = JavaI420Buffer.allocate(frame.getRotation().getIndex() % 180 == 0 ? stride : height, frame.getRotation().getIndex() % 180 == 0 ? height : stride);
            YuvHelper.I420Rotate(i420Buffer.getDataY(), i420Buffer.getStrideY(),
                    i420Buffer.getDataU(), i420Buffer.getStrideU(),
                    i420Buffer.getDataV(), i420Buffer.getStrideV(),
                    rotatedBuffer.getDataY(), rotatedBuffer.getStrideY(),
                    rotatedBuffer.getDataU(), rotatedBuffer.getStrideU(),
                    rotatedBuffer.getDataV(), rotatedBuffer.getStrideV(),
                    stride, height, frame.getRotation().getIndex());

            // The source buffer is released once its pixels are copied, so only the new buffer
            // travels on.
            i420Buffer.release();
            i420Buffer = rotatedBuffer;
        }

        if (frame.getMirrorHorizontally()) {
            // Mirroring runs after rotation, so the allocation uses the same width and height swap
            // as the rotated buffer, and the flip applies to the already rotated image.
            VideoFrame.I420Buffer mirrorBuffer = JavaI420Buffer.allocate(frame.getRotation().getIndex() % 180 == 0 ? stride : height, frame.getRotation().getIndex() % 180 == 0 ? height : stride);
            YuvHelper.I420Mirror(i420Buffer.getDataY(), i420Buffer.getStrideY(),
                    i420Buffer.getDataU(), i420Buffer.getStrideU(),
                    i420Buffer.getDataV(), i420Buffer.getStrideV(),
                    mirrorBuffer.getDataY(), mirrorBuffer.getStrideY(),
                    mirrorBuffer.getDataU(), mirrorBuffer.getStrideU(),
                    mirrorBuffer.getDataV(), mirrorBuffer.getStrideV(),
                    i420Buffer.getWidth(), i420Buffer.getHeight());

            i420Buffer.release();
            i420Buffer = mirrorBuffer;
        }

        long frameTimeNano = TimeUnit.MILLISECONDS.toNanos(frame.getTimeStamp());
        if (frameTimeNano == 0) {
            // no timestamp given, fall back to the current time
            frameTimeNano = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        }
        tryDeliverVideoFrame(new VideoFrame(i420Buffer, 0, frameTimeNano));

        return true;
    }

    /**
     * Always returns a new list holding only the single fixed device.
     */
    public ArrayList<DeviceInfo> supportedDevices() {
        ArrayList<DeviceInfo> devices = new ArrayList<>();

        devices.add(currentDevice);

        return devices;
    }

    /**
     * Returns false if capture is already started. The observer hears onCapturerStarted later, on
     * the handler thread, and the field is read at that moment, so an observer bound after this
     * call still gets it.
     */
    public boolean startCapture(int height, int width, int framerate) {
        if (isStart) {
            Logging.w(TAG, "already started capture");
            return false;
        }
        isStart = true;

        this.width = width;
        this.height = height;
        this.framerate = framerate;

        surfaceTextureHelper.setTextureSize(height, width);
        videoFrameDrawer = new VideoFrameDrawer();
        yuvConverter = new YuvConverter(videoFrameDrawer);

        surfaceTextureHelper.getHandler().post(() -> {
            PeerConnectionClient.CapturerObserverProxy observer = capturerObserver;
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        });

        // Created at most once per start; stopCapture releases it and clears the field, so each
        // restart builds a new one.
        if (cameraStatistics == null) {
            cameraStatistics = new CameraVideoCapturer.CameraStatistics(surfaceTextureHelper, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraError(String errorDescription) {

                }

                @Override
                public void onCameraDisconnected() {

                }

                @Override
                public void onCameraFreezed(String errorDescription) {

                }

                @Override
                public void onCameraOpening(String cameraName) {

                }

                @Override
                public void onFirstFrameAvailable() {

                }

                @Override
                public void onCameraClosed() {

                }

                @Override
                public void onCameraFramerate(int actualFramerate) {
                    // Reports the framerate requested in startCapture next to the measured one,
                    // under the fixed device id.
                    if (capturerObserver != null) {
                        capturerObserver.onFramerate(currentDevice.getDeviceId(), framerate, actualFramerate);
                    }
                }
            });
        }

        return true;
    }

    public void unbindSource() {
        capturerObserver = null;
    }

    /**
     * Does nothing when not started. Because isStart is cleared first, a frame still posted to the
     * handler is released instead of delivered.
     */
    public void stopCapture() throws InterruptedException {
        if (!isStart) {
            return;
        }
        isStart = false;

        if (videoFrameDrawer != null) {
            videoFrameDrawer.release();
            videoFrameDrawer = null;
        }

        if (yuvConverter != null) {
            yuvConverter.release();
            yuvConverter = null;
        }

        if (cameraStatistics != null) {
            cameraStatistics.release();
            cameraStatistics = null;
        }

        PeerConnectionClient.CapturerObserverProxy observer = capturerObserver;
        if (observer != null) {
            observer.onCapturerStopped();
        }
    }

    /**
     * Takes ownership of the frame, so a frame dropped because another is pending is released at
     * once. Only one frame is in flight: if three frames arrive before the handler runs, the first
     * is delivered and the other two are released.
     */
    public void tryDeliverVideoFrame(VideoFrame frame) {
        synchronized (syncObj) {
            if (pendingFrame != null) {
                if (frame != null) {
                    frame.release();
                }
                return;
            }
            pendingFrame = frame;
        }
        if (frame == null) {
            return;
        }

        // Delivery and the final release both happen on the SurfaceTextureHelper handler thread.
        surfaceTextureHelper.getHandler().post(() -> {
            if (!isStart) {
                synchronized (syncObj) {
                    if (pendingFrame != null) {
                        pendingFrame.release();
                        pendingFrame = null;
                    }
                }
                return;
            }

            VideoFrame localFrame;
            synchronized (syncObj) {
                localFrame = pendingFrame;
            }

            // The frame is counted even when no observer is bound.
            cameraStatistics.addFrame();
            PeerConnectionClient.CapturerObserverProxy observer = capturerObserver;
            if (observer != null && localFrame != null) {
                observer.onFrameCaptured(localFrame);
            }

            // The frame is released after the observer call returns, and clearing the slot lets
            // the next tryDeliverVideoFrame call queue a frame.
            synchronized (syncObj) {
                if (pendingFrame != null) {
                    pendingFrame.release();
                    pendingFrame = null;
                }
            }
        });
    }

    /**
     * Decides whether the frame's texture can be used from the calling thread by comparing the
     * frame's EGL context with the thread's current one. An EGL10 context on the frame takes
     * precedence over an EGL14 one, and if the frame has neither, isFrameAvaliable stays false.
     */
    public class EGLHelper {
        public RtcVideoFrame frame;
        public boolean isUseEGL14 = true;
        public boolean isFrameAvaliable;

        public EGLHelper(RtcVideoFrame frame) {
            this.frame = frame;

            if (frame.getEglContext11() != null) {
                isUseEGL14 = false;

                if (((EGL10) EGLContext.getEGL()).eglGetCurrentContext().equals(frame.getEglContext11())) {
                    isFrameAvaliable = true;
                }
            } else if (frame.getEglContext14() != null) {
                isUseEGL14 = true;

                if (EGL14.eglGetCurrentContext().equals(frame.getEglContext14())) {
                    isFrameAvaliable = true;
                }
            }
        }

        public boolean isFrameAvaliable() {
            return isFrameAvaliable;
        }
    }
}
