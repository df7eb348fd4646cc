package app.lib.core.widget.theme;

/**
 * A view that takes the app's skin: it applies it when a skin is on.
 */
public interface ProgressCallback {
    default void applyTheme() {
    }

    default void applyStyle() {
    }
}
