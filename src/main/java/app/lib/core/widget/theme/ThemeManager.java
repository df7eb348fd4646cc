package app.lib.core.widget.theme;

import android.graphics.drawable.Drawable;

/**
 * Holds the app's skin (colours and background of dialogs, buttons and texts). The app sets no
 * skin, so isThemeEnabled is false and the views keep their own look.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private Theme theme;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public boolean isThemeEnabled() {
        return theme != null;
    }

    public boolean isEnabled() {
        return isThemeEnabled();
    }

    public Theme getTheme() {
        return theme;
    }

    public Theme getConfig() {
        return theme;
    }

    /** One skin: colours (0 = none) and an optional background. */
    public static class Theme {
        public int textColor;
        public int backgroundColor;
        public int buttonColor;
        public Drawable backgroundDrawable;

        public int getTextColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getButtonColor() {
            return buttonColor;
        }

        public Drawable getBackgroundDrawable() {
            return backgroundDrawable;
        }

        public Drawable getBackground() {
            return backgroundDrawable;
        }
    }
}
