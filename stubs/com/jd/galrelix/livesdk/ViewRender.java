// Stand-in for the publisher SDK's preview renderer view (a GL renderer host; not available): a plain
// SurfaceView that keeps its scaling, mirror and pause settings and draws nothing.
package com.jd.galrelix.livesdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.webrtc.RendererCommon;

public class ViewRender extends SurfaceView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    private boolean mirror;
    private boolean paused;

    public ViewRender(Context context) {
        super(context);
    }

    public ViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(LivePublisherSdk.SdkContext sdkContext, RendererCommon.GlDrawer drawer) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void pauseRender() {
        paused = true;
    }

    public void resumeRender() {
        paused = false;
    }

    public void clearImage() {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
    }
}
