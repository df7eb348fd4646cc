/*
 * One shared instance forwards every feature-board click to a single ClickTracker. Each click is
 * tagged with a fixed category and action per kind, plus a map of extra values. The tracker is
 * plain mutable state on that instance, and clicks reported while it is null are dropped.
 */
package liveapp.gesture;

import java.util.HashMap;

/**
 * Reports the feature board's clicks (beauty, filter, green screen, props) to the click tracker
 * the board registers, as the live action it belongs to.
 */
public class MaidianReporter {
    private static final MaidianReporter INSTANCE = new MaidianReporter();

    /**
     * Replaced by each setListener call, so only the latest tracker receives clicks.
     */
    public ClickTracker listener;

    public static MaidianReporter getInstance() {
        return INSTANCE;
    }

    public void setListener(ClickTracker listener) {
        this.listener = listener;
    }

    public void reportBeauty(String item, String title) {
        report("beauty", "live_beauty", item, "title", title);
    }

    public void reportFilter(String name, String title) {
        report("filter", "live_filter", name, "title", title);
    }

    public void reportGreenScreen(String id, String desc) {
        report("green", "live_green", id, "desc", desc);
    }

    /**
     * Builds its own two-entry map for size and type instead of using report. For example, size 3
     * is sent as "3".
     */
    public void reportProp(int size, String type, String name) {
        HashMap<String, String> values = new HashMap<>();
        values.put("size", String.valueOf(size));
        values.put("type", type);
        if (listener != null) {
            listener.maidianOnClick("prop", "live_dj", name, values);
        }
    }

    /**
     * Sends one-entry maps. For example, reportFilter(n, t) sends ("filter", "live_filter", n,
     * {title=t}).
     */
    private void report(String category, String action, String param, String key, String value) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put(key, value);
        listener.maidianOnClick(category, action, param, values);
    }
}
