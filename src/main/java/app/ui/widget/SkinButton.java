/*
 * A Button that takes its background and text color from the shared ThemeManager. Every
 * constructor ends in loadTheme, which applies the theme only when theming is enabled. applyTheme,
 * the ProgressCallback method, can also be called later to repaint the button with the current
 * theme.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.RequiresApi;

import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;

public class SkinButton extends Button implements ProgressCallback {

    public ThemeManager themeHelper;

    public SkinButton(Context context) {
        super(context);
        loadTheme();
    }

    public SkinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTheme();
    }

    public SkinButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTheme();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SkinButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadTheme();
    }

    private void loadTheme() {
        this.themeHelper = ThemeManager.getInstance();
        if (themeHelper.isThemeEnabled()) {
            applyTheme();
        }
    }

    @Override
    public void applyTheme() {
        // The background is replaced only when the theme supplies a drawable, so a theme without
        // one keeps the button's existing background. The text color is set on every call.
        if (themeHelper.getTheme().getBackgroundDrawable() != null) {
            setBackgroundDrawable(themeHelper.getTheme().getBackgroundDrawable());

        }
        setTextColor(themeHelper.getTheme().getTextColor());
    }
}
