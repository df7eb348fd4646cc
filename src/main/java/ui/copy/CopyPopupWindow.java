/*
 * Shows a small fixed-size popup that copies a stored string to the system clipboard when tapped.
 * A caller sets the text with setCopyText, then positions the popup with showAboveAnchor; the
 * click handler reads the text only at tap time. On construction the view is inflated first and
 * the theme applied second, with applyTheme also serving as the ProgressCallback hook.
 */
package ui.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.un.basewidget.R;

import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.tools.android.common.AppUtil;

public class CopyPopupWindow extends PopupWindow implements ProgressCallback {
    public ThemeManager theme;
    public View contentView;
    public TextView label;
    /**
     * Null until setCopyText is called; read when the popup is clicked, not when it is shown.
     */
    public String copyText;

    public CopyPopupWindow(final Context context) {
        super(context);
        initView(context);
        // Must follow initView, because applyTheme colors label, which initView creates.
        initTheme();
    }

    public static String getCopyText(CopyPopupWindow window) {
        return window.copyText;
    }

    private void initView(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.lib_copy_popup_window, null);
        label = contentView.findViewById(R.id.tv);
        setWidth(AppUtil.dpToPx(context,105));
        setHeight(AppUtil.dpToPx(context,54));
        setContentView(contentView);
        // Not focusable and outside-touchable, so a touch elsewhere dismisses the popup without
        // taking input focus from the anchor's window.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Clicking the popup copies the text to the clipboard and closes it
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses whatever text was last set before the tap.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, CopyPopupWindow.getCopyText(CopyPopupWindow.this)));
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {
                    // Any failure while getting the clipboard service or setting the clip shows
                    // this fallback message instead of propagating.
                    Toast.makeText(context, "您的操作系统版本太低，暂时不支持剪切板", Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and failure paths, so each tap closes the popup.
                dismiss();
            }
        });
    }


    private void initTheme() {
        theme = ThemeManager.getInstance();
        if (theme.isThemeEnabled()) applyTheme();
    }

    @Override
    public void applyTheme() {
        if (label != null)
            label.setTextColor(theme.getTheme().getTextColor());
    }

    public void setCopyText(String text) {
        copyText = text;
    }

    /**
     * Shows the popup directly above the given view.
     */
    public void showAboveAnchor(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Left edge aligns with the anchor; the top is raised by the popup height. Example: anchor
        // at screen y=400, height 108px (54dp at density 2) gives top y=292, so the bottom meets
        // the anchor's top.
        showAtLocation(v, Gravity.TOP | Gravity.LEFT,
                location[0],
                location[1] - getHeight()
        );
    }

}
