package galrelix.livesdk.support;

import com.jd.galrelix.PeerStats;
import com.jd.galrelix.livesdk.LivePublisherObserver;

import java.util.List;

/**
 * Static no-op defaults for LivePublisherObserver callbacks; each ignores all of its arguments, so
 * notifications, statistics and stream-state changes go unhandled.
 */
public final class LivePublisherObserverDefaults {
    public static void onReceiveNotify(LivePublisherObserver observer, String from, List data, String notify) {
    }

    public static void onPeerStatistics(LivePublisherObserver observer, PeerStats peerStats, String room) {
    }

    public static void onRequestOpenMultiPath(LivePublisherObserver observer) {
    }

    public static void onStreamStateChange(LivePublisherObserver observer, boolean hls, boolean rtmp, String error, boolean show) {
    }

    public static void onVideoFrameRate(LivePublisherObserver observer, String from, int frames, int resWidth) {
    }
}
