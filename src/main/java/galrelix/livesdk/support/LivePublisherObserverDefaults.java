/*
 * Each static method has an empty body and takes the observer as its first argument, followed by
 * that publisher callback's own parameters. Forwarding any of the five callbacks here therefore
 * has no effect.
 */
package galrelix.livesdk.support;

import com.jd.galrelix.PeerStats;
import com.jd.galrelix.livesdk.LivePublisherObserver;

import java.util.List;

public final class LivePublisherObserverDefaults {
    public static void onReceiveNotify(LivePublisherObserver observer, String event, List extraInfo, String streamId) {
    }

    public static void onPeerStatistics(LivePublisherObserver observer, PeerStats stats, String streamId) {
    }

    public static void onRequestOpenMultiPath(LivePublisherObserver observer) {
    }

    public static void onStreamStateChange(LivePublisherObserver observer, boolean hasAudio, boolean hasVideo, String streamId, boolean ifVideoMuted) {
    }

    public static void onVideoFrameRate(LivePublisherObserver observer, String streamId, int inputRate, int outputRate) {
    }
}
