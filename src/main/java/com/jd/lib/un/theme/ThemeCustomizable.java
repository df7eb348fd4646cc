package com.jd.lib.un.theme;

/**
 * A widget that restyles itself for the app's theme when theming is on.
 */
public interface ThemeCustomizable {
    void customTheme();
}
