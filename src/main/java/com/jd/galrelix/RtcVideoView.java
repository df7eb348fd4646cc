/*
 * Wraps the WebRTC SurfaceViewRenderer as a video view that has a native counterpart. Both
 * constructors create that native object and hand it this view as the VideoSink it will feed.
 * dispose releases the native object before the renderer. Mirror and render choices are kept in
 * fields and mapped onto the renderer's setMirror and setScalingType calls.
 */
package com.jd.galrelix;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public final class RtcVideoView extends SurfaceViewRenderer {
    public static final String TAG = "RtcVideoView";

    /**
     * AUTO is resolved from isLocal when setMirrorMode runs, not when isLocal later changes.
     */
    public enum MirrorMode {
        MIRROR_MODE_AUTO,     //local view mirror, remote view no mirror
        MIRROR_MODE_ENABLE,   //view mirror
        MIRROR_MODE_DISABLE   //view no mirror
    }

    public enum RenderMode {
        RENDER_MODE_BALANCE,
        RENDER_MODE_FIT,
        RENDER_MODE_FILL,
    }

    public interface Observer{
        void    onFirstFrameRendered();
        void    onFrameResolutionChanged(int width, int height, int subsampling);
    }

    public boolean isLocal;
    public MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_AUTO;
    public RenderMode renderMode = RenderMode.RENDER_MODE_BALANCE;
    /**
     * Handle returned by the native create call; zero means there is no native object or it has
     * already been released.
     */
    public long nativeVideoView;

    public RtcVideoView(Context context) {
        super(context);
        initInternal();
    }

    public RtcVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
        initInternal();
    }

    /**
     * Zeroing the handle after release means a second dispose skips the native release and only
     * repeats the renderer release.
     */
    public void dispose(){
        if(nativeVideoView != 0) {
            nativeReleaseRtcVideoView(nativeVideoView);
            nativeVideoView = 0;
        }
        this.release();
    }

    public long getNativeRtcVideoView(){
        return nativeVideoView;
    }

    /**
     * Stores the flag only; under AUTO mirroring the view changes only after setMirrorMode or
     * updateParam runs again.
     */
    public void setLocalView(boolean isLocal){
        this.isLocal = isLocal;
    }

    public void setMirrorMode(MirrorMode mirrorMode){
        this.mirrorMode = mirrorMode;

        // For example, a view marked local under AUTO gets setMirror(true), and a remote one gets
        // setMirror(false).
        if(mirrorMode == MirrorMode.MIRROR_MODE_AUTO){
            this.setMirror(this.isLocal);
        }else if(mirrorMode == MirrorMode.MIRROR_MODE_ENABLE){
            this.setMirror(true);
        }else if(mirrorMode == MirrorMode.MIRROR_MODE_DISABLE){
            this.setMirror(false);
        }
    }

    public void setRenderMode(RenderMode renderMode){
        this.renderMode = renderMode;

        // Passes the same type for both arguments, so frames whose orientation matches the view
        // and frames whose orientation does not are scaled alike.
        if(renderMode == RenderMode.RENDER_MODE_BALANCE){
            this.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }else if(renderMode == RenderMode.RENDER_MODE_FIT){
            this.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }else if(renderMode == RenderMode.RENDER_MODE_FILL){
            this.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL, RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    /**
     * Runs after super in both constructors, so the native object receives a fully built renderer.
     */
    private void initInternal(){
        isLocal = false;

        nativeVideoView = nativeCreateRtcVideoView(this);
    }

    /**
     * Re-applies both stored modes, picking up any isLocal change made since they were last set.
     */
    public void updateParam() {
        setMirrorMode(mirrorMode);
        setRenderMode(renderMode);
    }

    private native long nativeCreateRtcVideoView(VideoSink javaView);
    private native void nativeReleaseRtcVideoView(long nativeVideoView);

}
