package liveapp.gesture;

import java.util.HashMap;

/**
 * 点击埋点回调
 */
public interface ClickTracker {
    void maidianOnClick(String cat, String eventId, String key, HashMap<String, String> values);
}
