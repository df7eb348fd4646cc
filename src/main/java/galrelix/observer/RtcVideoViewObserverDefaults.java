/*
 * Empty body for the video view observer's frame-resolution change callback, which takes the
 * observer.
 */
package galrelix.observer;

import com.jd.galrelix.RtcVideoView;

public final class RtcVideoViewObserverDefaults {
    public static void onFrameResolutionChanged(RtcVideoView.Observer observer, int width, int height, int rotation) {
    }
}
