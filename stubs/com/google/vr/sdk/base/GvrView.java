// Stand-in for the Google VR SDK (not served): a GL view that draws through its renderer, shown as one (mono) view.
// StereoRenderer here is reduced to the plain GL surface callbacks.
package com.google.vr.sdk.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GvrView extends GLSurfaceView {

    private boolean stereoModeEnabled;
    private StereoRenderer stereoRenderer;

    public GvrView(Context context) {
        super(context);
    }

    public GvrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStereoModeEnabled(boolean enabled) {
        // The flag is only stored: drawing stays one mono view, while the SDK splits the frame per
        // eye in stereo mode.
        stereoModeEnabled = enabled;
    }

    public boolean getStereoModeEnabled() {
        return stereoModeEnabled;
    }

    /**
     * Empty here, so no transition screen ever shows.
     */
    public void setTransitionViewEnabled(boolean enabled) {
    }

    public void setRenderer(final StereoRenderer renderer) {
        this.stereoRenderer = renderer;
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame();
            }
        });
    }

    public void shutdown() {
        if (stereoRenderer != null) stereoRenderer.onRendererShutdown();
    }

    public interface StereoRenderer {
        void onSurfaceCreated(EGLConfig config);

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        void onRendererShutdown();
    }
}
