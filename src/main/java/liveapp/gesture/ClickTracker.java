/*
 * Callback for reporting click tracking events with their category, id, parameter and values.
 */
package liveapp.gesture;

import java.util.HashMap;

/**
 * 点击埋点回调
 */
public interface ClickTracker {
    void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values);
}
