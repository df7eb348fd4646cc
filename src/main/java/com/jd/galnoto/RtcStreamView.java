/*
 * Renders video frames in a view by extending the SDK's ViewRender and giving it a GL drawer that
 * passes every draw call on to WebRTC's GlRectDrawer. Call setupSdk with an SDK context before any
 * frame can be drawn. release tears down the renderer and clears the stored context, so setupSdk
 * can set it up again afterwards.
 */
package com.jd.galnoto;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.galrelix.livesdk.LogUtils;
import com.jd.galrelix.livesdk.ViewRender;

import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

public class RtcStreamView extends ViewRender {

    private RectDrawerWrapper drawer;

    // Context for SDK.
    private LivePublisherSdk.SdkContext sdkContext;

    public RtcStreamView(Context context) {
        super(context);
    }

    public RtcStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs only while no context is stored, so repeated calls before release are ignored. The
     * first call creates a new drawer and passes it with the context to the base renderer. It then
     * sets aspect-fit scaling, so frames keep their proportions inside the view.
     */
    public void setupSdk(LivePublisherSdk.SdkContext context) {
        if (sdkContext == null) {
            sdkContext = context;
            drawer = new RectDrawerWrapper();
            super.init(sdkContext, drawer);
            super.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
    }

    @Override
    public void release() {
    	LogUtils.d("call function: RtcStreamView.release");
        // The base renderer is released before the context is dropped, so a later setupSdk call
        // sees null and initialises everything again.
        super.release();
        
        if (sdkContext != null) {
            sdkContext = null;
        }
    }

    /**
     * Implements GlDrawer by passing each OES, RGB and YUV draw, and release, unchanged to the one
     * GlRectDrawer it owns.
     */
    static class RectDrawerWrapper implements RendererCommon.GlDrawer {
        private final GlRectDrawer rectDrawer = new GlRectDrawer();

        @Override
        public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
                            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
            rectDrawer.drawOes(oesTextureId, texMatrix, frameWidth, frameHeight,
                    viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
                            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
            rectDrawer.drawRgb(textureId, texMatrix, frameWidth, frameHeight,
                    viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
                            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
            rectDrawer.drawYuv(yuvTextures, texMatrix, frameWidth, frameHeight,
                    viewportX, viewportY, viewportWidth, viewportHeight);
        }

        @Override
        public void release() {
            rectDrawer.release();
        }
    }
}
