/*
 * Renders a video clip on a GLSurfaceView, passing each frame through a fixed sequence of GPU
 * passes. Frames arrive in a SurfaceTexture built on an external OES texture. onDrawFrame draws
 * that texture into an offscreen framebuffer texture and runs filterChain and mainFilter. It then
 * adds the optional sticker, overlay, transition-in and transition-out passes and draws to the
 * screen with displayFilter. onSurfaceCreated must run before drawing, and onSurfaceChanged sizes
 * the framebuffer. applyVideoInfo and updatePlayback set the public state the draw reads, and the
 * fade filters are rebuilt lazily inside the draw.
 */
package com.jd.lib.mediamaker.render.video;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.fadefilter.FadeFilterBase;
import com.jd.lib.mediamaker.fade.FadeFilterFactory;
import com.jd.lib.mediamaker.fade.FadeType;
import com.jd.lib.mediamaker.overlay.BitmapOverlayFilter;
import com.jd.lib.mediamaker.gl.filter.BaseGlFilter;
import com.jd.lib.mediamaker.gl.filter.CameraFilter;
import com.jd.lib.mediamaker.gl.filter.OesFilter;
import com.jd.lib.mediamaker.gl.filter.OesFilter2;
import com.jd.lib.mediamaker.gl.filter.PassThroughFilter;
import com.jd.lib.mediamaker.gl.filter.StickerFilter;
import com.jd.lib.mediamaker.gl.MatrixUtils;
import com.jd.lib.mediamaker.gl.TextureUtils;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.gpuimage.utils.OpenGlUtils;
import com.jd.lib.mediamaker.pub.filter.gpuimage.utils.TextureRotationUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer {

    public final CameraFilter filterChain;
    public BaseGlFilter mainFilter;
    public OesFilter2 videoFilter;
    public SurfaceTexture surfaceTexture;
    /**
     * Fit matrix computed by applyVideoInfo and handed to displayFilter for the screen draw.
     */
    public float[] videoMatrix = new float[16];
    public boolean hasSticker = false;//init false
    public boolean stickerFlipped = false;
    public final BitmapOverlayFilter stickerImageFilter;
    public StickerFilter stickerFilter;
    /**
     * One framebuffer and its colour texture serve as the target of every offscreen pass, and
     * onSurfaceChanged recreates them at the view size.
     */
    public int[] framebuffer = new int[1];
    public int[] framebufferTexture = new int[1];
    public BaseGlFilter displayFilter;
    public int rotation;
    public boolean hasOverlay = false;
    public boolean overlayFlipped = false;
    public final BitmapOverlayFilter overlayImageFilter;

    /**
     * Set by setTransition when a type changes and cleared by the rebuild methods, which swap the
     * fade filters on the next frame.
     */
    public boolean transInChanged;
    public boolean transOutChanged;
    public FadeFilterBase transInFilter;
    public FadeFilterBase transOutFilter;
    public FadeType transInType;
    public FadeType transOutType;
    public FadeType lastTransInType;
    public FadeType lastTransOutType;
    public boolean transInEnabled;
    public boolean transOutEnabled;

    /**
     * Clip length and position come from updatePlayback and are fed to the fade filters, while the
     * two window flags choose which transition draws.
     */
    public int clipLength;
    public int clipPosition;
    public boolean inTransInWindow;
    public boolean transOutActive;
    public int viewWidth;
    public int viewHeight;

    public VideoInfo videoInfo;
    /**
     * A value of -1 marks a new clip, so the next updatePlayback anchors the clip's start and end
     * at the position it receives.
     */
    public int lastTimestamp;
    public long clipStartTime = 0;
    public long clipEndTime = 0;
    public float[] projectionMatrix;

    public VideoRenderer(Resources res) {
        videoFilter = new OesFilter2(res);
        displayFilter = new OesFilter(res);

        filterChain = new CameraFilter(res);

        mainFilter = new PassThroughFilter(res);

        stickerFilter = new StickerFilter(res);

        filterChain.addFilter(stickerFilter);

        projectionMatrix = MatrixUtils.createIdentityMatrix();
        MatrixUtils.flipMatrix(projectionMatrix, false, true);

        stickerImageFilter = new BitmapOverlayFilter();
        // Both bitmap filters start with the full-screen cube flipped vertically, and
        // setStickerImage and setOverlayBitmap later replace these vertices.
        stickerImageFilter.setVertices(OpenGlUtils.flipCube(TextureRotationUtil.CUBE, false, true));
        overlayImageFilter = new BitmapOverlayFilter();
        overlayImageFilter.setVertices(OpenGlUtils.flipCube(TextureRotationUtil.CUBE, false, true));
    }

    public void setOverlayFlipped(boolean flipped) {
        this.overlayFlipped = flipped;
    }

    public void setStickerFlipped(boolean flipped) {
        this.stickerFlipped = flipped;
    }

    public SurfaceTexture getSurfaceTexture() {
        return (surfaceTexture);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Latches the newest video frame into the OES texture; a failure is printed and
            // drawing goes on.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // First pass: the OES video frame is drawn into the shared framebuffer texture at the view
        // size.
        TextureUtils.bindFramebufferTexture(framebuffer[0], framebufferTexture[0]);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);

        videoFilter.draw();

        TextureUtils.unbindFramebuffer();

        filterChain.setTextureId(framebufferTexture[0]);
        filterChain.draw();

        // mainFilter takes filterChain's output. Each optional pass below renders into the shared
        // framebuffer texture and routes it back through mainFilter, so later passes and the
        // screen draw read the combined result.
        mainFilter.setTextureId(filterChain.getOutputTexture());
        mainFilter.draw();

        if (hasSticker && !stickerFlipped) {
            TextureUtils.bindFramebufferTexture(framebuffer[0], framebufferTexture[0]);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);

            stickerImageFilter.onDrawFrame(mainFilter.getTextureId());

            TextureUtils.unbindFramebuffer();

            mainFilter.setTextureId(framebufferTexture[0]);
            mainFilter.draw();
        }

        if (hasOverlay && !overlayFlipped) {
            TextureUtils.bindFramebufferTexture(framebuffer[0], framebufferTexture[0]);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);

            overlayImageFilter.onDrawFrame(mainFilter.getOutputTexture());

            TextureUtils.unbindFramebuffer();

            mainFilter.setTextureId(framebufferTexture[0]);
            mainFilter.draw();
        }

        // Rebuilds run here, where the GL context is current, so a type set by setTransition takes
        // effect from this frame.
        rebuildTransInFilter();
        rebuildTransOutFilter();

        if (transInEnabled && inTransInWindow && transInFilter != null) {
            TextureUtils.bindFramebufferTexture(framebuffer[0], framebufferTexture[0]);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);

            transInFilter.applyTime(clipPosition, clipLength);
            transInFilter.onDrawFrame(mainFilter.getOutputTexture());

            TextureUtils.unbindFramebuffer();

            mainFilter.setTextureId(framebufferTexture[0]);
            mainFilter.draw();
        }

        if (transOutEnabled && transOutActive && transOutFilter != null) {
            TextureUtils.bindFramebufferTexture(framebuffer[0], framebufferTexture[0]);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);

            transOutFilter.applyTime(clipPosition, clipLength);
            transOutFilter.onDrawFrame(mainFilter.getOutputTexture());

            TextureUtils.unbindFramebuffer();

            mainFilter.setTextureId(framebufferTexture[0]);
            mainFilter.draw();
        }

        // The viewport is reset to the full view for the screen draw after the framebuffer was
        // unbound.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);

        displayFilter.setTextureId(mainFilter.getOutputTexture());
        displayFilter.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        // Old handles are deleted before new ones are made at the new size; on the first call the
        // arrays hold 0, which the delete calls ignore.
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        GLES20.glDeleteTextures(1, framebufferTexture, 0);

        GLES20.glGenFramebuffers(1, framebuffer, 0);

        TextureUtils.createTextures(1, framebufferTexture, 0, GLES20.GL_RGBA, viewWidth, viewHeight);

        filterChain.setSize(viewWidth, viewHeight);

        mainFilter.setSize(viewWidth, viewHeight);

        stickerImageFilter.onDisplaySizeChanged(viewWidth, viewHeight);
        stickerImageFilter.onInputSizeChanged(viewWidth, viewHeight);
        overlayImageFilter.onDisplaySizeChanged(viewWidth, viewHeight);
        overlayImageFilter.onInputSizeChanged(viewWidth, viewHeight);
        // The fit matrix depends on the view size, so any stored video info is applied again once
        // the size is known.
        if (videoInfo != null) {
            applyVideoInfo(videoInfo);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Makes the external OES texture, with linear filtering, that the SurfaceTexture streams
        // frames into; getSurfaceTexture returns null until this runs.
        int[] textureHandles = new int[1];
        GLES20.glGenTextures(1, textureHandles, 0);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHandles[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        surfaceTexture = new SurfaceTexture(textureHandles[0]);
        videoFilter.create();
        videoFilter.setTextureId(textureHandles[0]);
        filterChain.create();

        mainFilter.create();

        displayFilter.create();

        stickerImageFilter.init();

        overlayImageFilter.init();
    }

    /**
     * Takes the player's position and duration and keeps the window flags and clip-relative
     * position current for the transition passes.
     */
    public void updatePlayback(int position, int duration) {
        if (videoInfo == null) {
            return;
        }

        // The first call after applyVideoInfo anchors the clip at this position and sets its end
        // from the info's start and end, also written back as realStart and realEnd.
        if (lastTimestamp == -1) {
            lastTimestamp = position;
            clipStartTime = position;
            clipEndTime = clipStartTime + (videoInfo.end - videoInfo.start);
            videoInfo.realStart = clipStartTime;
            videoInfo.realEnd = clipEndTime;
        }
        // A position behind the last one is replaced by the last plus 30, so the clip position
        // does not run backwards.
        if (position < lastTimestamp) {
            position = lastTimestamp + 30;
        }

        // These early returns skip the lastTimestamp update at the end.
        if (!transInEnabled && !transOutEnabled) {
            return;
        }

        // For example, with clipStartTime 2000 and clipEndTime 7000, position 2500 is in the
        // in-window (up to 3000) but not the out-window (from 6000), and the steps below give
        // clipLength 5000 and clipPosition 500.
        inTransInWindow = position <= clipStartTime + 1000;
        transOutActive = position >= clipEndTime - 1000;

        if (!inTransInWindow && !transOutActive) {
            return;
        }

        // When the clip does not span 0 to duration, the position is made clip-relative and
        // clamped to the clip length; otherwise the raw position and duration are used.
        if (clipStartTime != 0 || clipEndTime != duration) {
            clipLength = (int) (clipEndTime - clipStartTime);
            clipPosition = position - (int) clipStartTime;

            if (clipPosition > clipLength) {
                clipPosition = clipLength;
            }
        } else {
            clipLength = duration;
            clipPosition = position;
        }

        lastTimestamp = position;

    }

    /**
     * The changed flag is cleared before the filter is created, so a type the factory returns null
     * for leaves no filter and is not retried each frame; NONE only destroys the old filter.
     */
    public final void rebuildTransOutFilter() {
        if (!transOutChanged) {
            return;
        }

        if (transOutFilter != null) {
            transOutFilter.destroy();
            transOutFilter = null;
        }

        transOutChanged = false;

        if (transOutType != FadeType.NONE) {
            FadeFilterBase filter = FadeFilterFactory.createFilter(
                    transOutType, false, true);
            if (filter != null) {
                transOutFilter = filter;
                transOutFilter.init();
                // A new filter is sized to the current view here, since onSurfaceChanged does not
                // resize the fade filters.
                transOutFilter.onDisplaySizeChanged(viewWidth, viewHeight);
                transOutFilter.onInputSizeChanged(viewWidth, viewHeight);
            }
        }
    }


    public void setStickerImage(String path, float[] glMatrix) {
        // The flag follows the path, but the bitmap and vertices reload only when the path is
        // empty or a matrix is given; an empty path loads a null bitmap with the default cube.
        hasSticker = TextUtils.isEmpty(path) ? false : true;

        if (TextUtils.isEmpty(path) || glMatrix != null) {
            Bitmap bmp = null;

            if (!TextUtils.isEmpty(path)) {
                bmp = BitmapFactory.decodeFile(path);
            }

            stickerImageFilter.loadBitmap(bmp, true);

            float[] rotatedCube = glMatrix;
            if (rotatedCube == null) {
                rotatedCube = TextureRotationUtil.CUBE;
            }
            // Unlike the constructor's vertical flip, the given or default cube is used unflipped.
            stickerImageFilter.setVertices(OpenGlUtils.flipCube(rotatedCube, false, false));
        }
    }

    public void applyVideoInfo(VideoInfo videoInfo) {
        lastTimestamp = -1;
        this.videoInfo = videoInfo;

        setRotation(videoInfo.rotation);

        // At 90 or 270 degrees the width and height are swapped, so a 1920x1080 video rotated 90
        // is fitted as 1080x1920.
        if (videoInfo.rotation == 0 || videoInfo.rotation == 180) {
            MatrixUtils.computeFitMatrix(videoMatrix, videoInfo.width, videoInfo.height, viewWidth, viewHeight);
        } else {
            MatrixUtils.computeFitMatrix(videoMatrix, videoInfo.height, videoInfo.width, viewWidth, viewHeight);
        }

        MatrixUtils.flipMatrix(videoMatrix, false, true);

        displayFilter.setMatrix(videoMatrix);

        setStickerImage(videoInfo.sticker, videoInfo.stickerGlMatrix);
        setOverlayBitmap(videoInfo.overlay, videoInfo.captionGlMatrix);

        setTransition(true, videoInfo.transInType);
        setTransition(false, videoInfo.transOutType);
    }

    public final void setTransition(boolean transIn, FadeType t) {
        if (transIn) {
            // The enabled flag is updated on every call, but a rebuild is flagged only when the
            // type differs from the last one. The last type starts null, so the first call always
            // flags; for example, NONE gives enabled false and a rebuild that creates no filter.
            transInEnabled = t != FadeType.NONE;

            if (lastTransInType != t) {
                transInChanged = true;
                transInType = t;
                lastTransInType = t;
            }
        } else {
            transOutEnabled = t != FadeType.NONE;

            if (lastTransOutType != t) {
                transOutChanged = true;
                transOutType = t;
                lastTransOutType = t;
            }
        }
    }

    /**
     * Mirrors rebuildTransOutFilter for the in-transition, passing the opposite factory flags.
     */
    public final void rebuildTransInFilter() {
        if (!transInChanged) {
            return;
        }

        if (transInFilter != null) {
            transInFilter.destroy();
            transInFilter = null;
        }

        transInChanged = false;

        if (transInType != FadeType.NONE) {
            FadeFilterBase filter = FadeFilterFactory.createFilter(
                    transInType, true, false);
            if (filter != null) {
                transInFilter = filter;
                transInFilter.init();
                transInFilter.onDisplaySizeChanged(viewWidth, viewHeight);
                transInFilter.onInputSizeChanged(viewWidth, viewHeight);
            }
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;

        if (videoFilter != null) {
            // Forwards the rotation to the pass that draws the OES frame.
            videoFilter.setRotation(rotation);
        }
    }

    public void setStickerBean(ReBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
            // The sticker is reset only when the path differs, so repeating the same bean keeps
            // its intensity; a null bean or empty path clears the sticker and sets intensity 0.
            if (!TextUtils.equals(bean.getPath(), stickerFilter.getStickerPath())) {
                stickerFilter.setStickerPath(bean.getPath());
                stickerFilter.setIntensity(0.8f);
            }
        } else {
            stickerFilter.setStickerPath("");
            stickerFilter.setIntensity(0f);
        }
    }

    public void setOverlayBitmap(Bitmap bmp, float[] glMatrix) {
        // Unlike setStickerImage, the bitmap and vertices reload on every call, and a null bitmap
        // turns the overlay pass off.
        hasOverlay = bmp != null;

        overlayImageFilter.loadBitmap(bmp, false);

        float[] rotatedCube = glMatrix;
        if (rotatedCube == null) {
            rotatedCube = TextureRotationUtil.CUBE;
        }
        overlayImageFilter.setVertices(OpenGlUtils.flipCube(rotatedCube, false, false));
    }
}
