// Stand-in for the click-tracking hook that the app's build instrumentation calls at the start of
// click handlers (analytics host; not available): it only counts the clicks it is told about.
package track.ui.click;

public final class ClickTracker {
    private static int clicks;

    private ClickTracker() {
    }

    public static void track(Object source) {
        clicks++;
    }
}
