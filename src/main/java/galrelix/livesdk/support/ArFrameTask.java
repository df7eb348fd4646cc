/*
 * Packages one camera frame with its orientation settings so face detection can run later, for
 * example on another thread. The constructor captures the arguments in final fields, and run
 * passes them unchanged to LivePublisherSdk.runFaceDetect.
 */
package galrelix.livesdk.support;

import android.view.Display;

import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.utils.ArEffectConstants;

public final class ArFrameTask implements Runnable {
    public final AREffectVideoFilter filter;
    public final byte[] data;
    public final long timestamp;
    public final ArEffectConstants.Rotation rotation;
    public final Display display;
    public final boolean mirrored;
    public final boolean flipped;

    public ArFrameTask(AREffectVideoFilter filter, byte[] data, long timestamp, ArEffectConstants.Rotation rotation, Display display, boolean mirrored, boolean vflipped) {
        this.filter = filter;
        // Only the array reference is kept, so any writes to the buffer before run executes are
        // seen by the detection call.
        this.data = data;
        this.timestamp = timestamp;
        this.rotation = rotation;
        this.display = display;
        this.mirrored = mirrored;
        this.flipped = vflipped;
    }

    @Override
    public final void run() {
        LivePublisherSdk.runFaceDetect(this.filter, this.data, this.timestamp, this.rotation, this.display, this.mirrored, this.flipped);
    }
}
