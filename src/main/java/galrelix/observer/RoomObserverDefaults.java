/*
 * Empty body for the room observer's multi-path request callback, which takes the observer.
 */
package galrelix.observer;

import com.jd.galrelix.RoomObserver;

public final class RoomObserverDefaults {
    public static void onRequestOpenMultiPath(RoomObserver observer) {
    }
}
