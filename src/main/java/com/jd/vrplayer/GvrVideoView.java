/*
 * A GvrView subclass that hosts a native video renderer. The constructors pick an 8-bit RGBA,
 * 16-bit depth, 8-bit stencil EGL config, install the stereo renderer and hide the SDK's back,
 * settings and alignment UI. loadLibrary loads the native library and builds the
 * NativeVideoRenderer, queueing renderer creation when a load is already pending.
 * createNativeRenderer then obtains the SurfaceTexture and posts message 2, 3 or 4 to the
 * main-thread handler. Mode switches, resizes and pause/resume reach the native renderer only once
 * rendererCreated is true.
 */
package com.jd.vrplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.vr.sdk.base.GvrView;

public class GvrVideoView extends GvrView {
    SurfaceTexture surfaceTexture;
    LoadListener callback  = null;
    /**
     * Checked by loadLibrary: when true, creation is queued right after the native renderer object
     * exists.
     */
    boolean loadPending    = false;
    boolean rendererCreated = false;
    /**
     * Last known surface size; zero in either field means unknown, so createNativeRenderer skips
     * forwarding it.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    boolean destroyed = false;

    NativeVideoRenderer renderer = null;
    final Handler handler = new MainHandler(this, Looper.getMainLooper());
    private final StereoRenderer stereoRenderer = new StereoRendererImpl(this);

    public GvrVideoView(final Context context) {
        super(context);
        configure(context);
    }

    public GvrVideoView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        configure(context);
    }

    @Override
    public void setStereoModeEnabled(boolean enabled) {
        super.setStereoModeEnabled(enabled);
        // Repeats the hiding done in configure after the superclass applies the new mode.
        hideUiButtons();
    }

    private void configure(final Context context){
        final int bitsR = 8;
        final int bitsG = 8;
        final int bitsB = 8;
        final int bitsAlpha = 8;
        final int bitsDepth = 16;
        final int bitsStencil = 8;
        setEGLConfigChooser(bitsR, bitsG, bitsB, bitsAlpha, bitsDepth, bitsStencil);
        setRenderer(this.stereoRenderer);
        setTransitionViewEnabled(false);
        hideUiButtons();
    }

    private void hideUiButtons() {
        View backButton = findViewById(com.google.vr.sdk.base.R.id.ui_back_button);
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        View settingsButton = findViewById(com.google.vr.sdk.base.R.id.ui_settings_button);
        if (settingsButton != null) {
            settingsButton.setVisibility(View.GONE);
        }
        View alignmentMarker = findViewById(com.google.vr.sdk.base.R.id.ui_alignment_marker);
        if (alignmentMarker != null) {
            alignmentMarker.setVisibility(View.GONE);
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean loadLibrary(LoadListener listener){
        this.callback = listener;
        boolean result = true;
        try {
            NativeVideoRenderer.loadNativeLibrary();
            if (renderer == null) {
                renderer = new NativeVideoRenderer();
            }

            // queueEvent runs the task on the GL thread rather than the caller's thread.
            if (loadPending) {
                queueEvent(new CreateRendererTask(this));
            }
        } catch (Throwable e) {
            result = false;
            Log.e("GvrVideoView", "load JDVrPlayerCore library error", e);
        }
        return result;
    }

    public void switchMode(int from, int to) {
        if (rendererCreated) {
            renderer.switchMode(from, to);
        }
    }

    public void resizeVideo(final int width, final int height){
        if (rendererCreated) {
            renderer.onVideoResize(width, height);
        }
    }

    public void markDestroyed(){
        // Locks on the class object, so every instance shares this one lock.
        synchronized(GvrVideoView.class) {
            this.destroyed = true;
        }
    }


    @Override
    public void onPause() {
        Log.i("GvrVideoView",  "onPause");
        // The native renderer pauses before the GL view does; onResume reverses that order.
        if (rendererCreated) {
            renderer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("GvrVideoView", "onResume");
        super.onResume();
        if (rendererCreated) {
            renderer.onResume();
        }
    }

    @Override
    public void shutdown() {
        Log.i("GvrVideoView", "shutdown");
        super.shutdown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returning false leaves touch events unconsumed.
        return false;
    }

    final void createNativeRenderer(){
        Log.d("GvrVideoView", "create native renderer");
        // Once creation succeeds, later calls do nothing.
        if (!rendererCreated) {
            if (renderer != null) {
                surfaceTexture = renderer.createRenderer();
                if (surfaceTexture != null) {
                    rendererCreated = true;
                    // Message 2 follows a non-null SurfaceTexture, 4 a null one, and 3 a missing
                    // renderer object.
                    this.handler.sendEmptyMessage(2);
                    // A size recorded before creation, say 1920 by 1080, is passed on now; if
                    // either value is still zero it is skipped.
                    if ((viewWidth != 0) && (viewHeight != 0)) {
                        renderer.onSurfaceChanged(viewWidth, viewHeight);
                    }
                } else {
                    rendererCreated = false;
                    this.handler.sendEmptyMessage(4);
                }

            } else {
                rendererCreated = false;
                this.handler.sendEmptyMessage(3);
            }
        }
    }
}
