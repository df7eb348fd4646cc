// Stand-in for the click-tracking hook that the app's build instrumentation calls at the start of
// click handlers (analytics host; not available): it only counts the clicks it is told about.
package hook.android.view;

public final class ClickHook {
    private static int clicks;

    private ClickHook() {
    }

    public static void onClick(Object source) {
        clicks++;
    }
}
