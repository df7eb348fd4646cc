// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean mirror;
    private RendererCommon.RendererEvents rendererEvents;

    public SurfaceViewRenderer(Context context) { super(context); }
    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    public void release() { rendererEvents = null; }
    public void clearImage() { }
    public void setMirror(boolean mirror) { this.mirror = mirror; }
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) { }
    public void setEnableHardwareScaler(boolean enabled) { }

    @Override
    public void onFrame(VideoFrame frame) {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }
}
