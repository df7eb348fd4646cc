/*
 * Empty bodies for three client observer callbacks (audio device error, invalid function call and
 * room creation success), each taking the observer first.
 */
package galrelix.observer;

import com.jd.galrelix.Room;
import com.jd.galrelix.RtcClientObserver;

public final class RtcClientObserverDefaults {
    public static void onAudioDeviceError(RtcClientObserver observer, boolean isSpeaker, String errorMsg) {
    }

    public static void onInvalidFunctionCall(RtcClientObserver observer, String functionName, String errorMsg) {
    }

    public static void onCreateRoomSuccess(RtcClientObserver observer, Room room) {
    }
}
