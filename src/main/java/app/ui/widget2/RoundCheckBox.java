/*
 * Draws a check box that shows its state through text styling and an icon instead of the usual
 * box: when checked, the icon is drawn in place of the first, padded character of the label. The
 * label is either a plain string or a two-line string with a separate text size for each line.
 * Each setter formats the label, clears the other form and the cached icon text, then redraws for
 * the current checked state. The view listens to its own checked changes to swap the icon, and
 * forwards them to a listener set through setChangeListener.
 */
package app.ui.widget2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.un.basewidget.R;

import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.tools.android.common.AppUtil;

/**
 * 圆形选择框，选中时在文字前显示图标
 */
public class RoundCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener, ProgressCallback {
    /**
     * Drawn with its intrinsic bounds at the start of the label when the box is checked.
     */
    public Drawable icon;
    public String contentText;
    /**
     * Only one of contentText and spannedText is non-null at a time; iconText caches a copy of
     * whichever one is in use, carrying the icon span.
     */
    public SpannableString spannedText;
    public SpannableString iconText;
    public OnCheckedChangeListener checkedListener;
    public Context context;
    /**
     * Extra vertical offset, in dp, added when the icon is centered for two-line text.
     */
    public static final int ICON_GAP_DP = 2;
    public ThemeManager themeManager;

    /**
     * Theme colors, when enabled, override the background and text colors set in initView.
     */
    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadTheme();
    }

    private void initView(Context context) {
        this.context = context;
        // 设置RoundCheckBox的背景为drawable/button_r
        setBackgroundResource(R.drawable.button_r);
        // 使用透明的ColorDrawable替换掉系统默认的按钮样式
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 如果button_r_font_color的颜色资源是一个ColorStateList
        if (getResources().getColorStateList(R.color.button_r_font_color) instanceof ColorStateList) {
            // 将RoundCheckBox的文字颜色设置为button_r_font_color的颜色资源
            setTextColor(getResources().getColorStateList(R.color.button_r_font_color));
        }
        // 获取drawable/button_r_img作为RoundCheckBox的icon
        icon = getResources().getDrawable(R.drawable.button_r_img);
        // 为icon设置bounds为其固有尺寸
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // 为RoundCheckBox设置一个checked状态改变监听器
        // 详见onCheckedChanged()方法
        setOnCheckedChangeListener(this);
    }

    private void loadTheme() {
        themeManager = ThemeManager.getInstance();
        if (themeManager.isThemeEnabled()) {
            applyTheme();
        }
    }

    /**
     * Replaces the state-dependent background and text colors with single theme colors.
     */
    @Override
    public void applyTheme() {
        setBackgroundColor(themeManager.getTheme().getBackgroundColor());
        setTextColor(themeManager.getTheme().getTextColor());
    }

    /**
     * The second line begins with a space after the newline, and the sizes are in dp. For example,
     * "A" and "B" give "  A\n B"; the newline sits at index 3, so characters 0 to 3 use firstSize
     * and 3 to 6 use secondSize.
     */
    public void setTwoLineText(String firstLine, String secondLine, int firstSize, int secondSize) {
        StringBuilder builder = new StringBuilder();
        builder.append(firstLine)
                .append("\n ")
                .append(secondLine);
        String content = builder.toString();

        content = formatText(content);
        spannedText = new SpannableString(content);
        int nLines = content.indexOf("\n");
        if (nLines != -1) {
            spannedText.setSpan(new AbsoluteSizeSpan(firstSize, true), 0, nLines, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText.setSpan(new AbsoluteSizeSpan(secondSize, true), nLines, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText = null;
        iconText = null;
        setSelectedIconVisible(isChecked());
    }

    /**
     * Prepends two spaces, the first of which the icon span covers; a two-character label also
     * gets a space between its characters, so "ab" becomes "  a b".
     */
    private String formatText(String txt) {
        StringBuilder builder = new StringBuilder();
        builder.append("  ");
        if (txt.length() == 2) {
            builder.append(txt.substring(0, 1)).append(" ").append(txt.substring(1, 2));
        } else {
            builder.append(txt);
        }
        txt = builder.toString();
        return txt;
    }

    /**
     * The view is its own listener, so calling setOnCheckedChangeListener from outside would stop
     * the icon updates; setChangeListener adds an outside listener instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        setSelectedIconVisible(isChecked);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(checkBox, isChecked);
        }
    }

    public void setChangeListener(OnCheckedChangeListener changeListener) {
        checkedListener = changeListener;
    }

    public void setContentText(String txt) {
        txt = formatText(txt);
        contentText = txt;
        spannedText = null;
        iconText = null;
        setSelectedIconVisible(isChecked());
    }

    public void setDrawable(Drawable drawable) {
        icon = drawable;
    }

    /**
     * Unchecked plain text is trimmed, which drops the padding, while unchecked two-line text
     * keeps it. With no text set, nothing changes.
     */
    public void setSelectedIconVisible(boolean visible) {
        if (visible) {
            if (contentText != null) {
                if (iconText == null) {
                    iconText = new SpannableString(contentText);
                }
                setIconSpan(iconText, false);
            } else if (spannedText != null) {
                if (iconText == null) {
                    iconText = new SpannableString(spannedText);
                }
                setIconSpan(iconText, true);
            }
        } else {
            if (contentText != null) {
                setText(contentText.trim());
            } else if (spannedText != null) {
                setText(spannedText);
            }
        }
    }

    /**
     * The span covers only the first character, which is one of the padding spaces.
     */
    private void setIconSpan(SpannableString iconText, boolean center) {
        ImageSpan imgSpan = new CenteredImageSpan(icon, center);
        iconText.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(iconText);
    }

    /**
     * Moves the icon to the middle of the line box instead of the baseline.
     */
    public class CenteredImageSpan extends ImageSpan {
        public boolean centered;

        public CenteredImageSpan(Drawable drawable, boolean center) {
            super(drawable);
            centered = center;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();

            // Vertical middle of the line: top 0, bottom 60 and a 40 px icon give 10, and centered
            // mode doubles that and adds 2 dp, giving 20 px plus 2 dp.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            if (centered) {
                transY = transY * 2 + AppUtil.dip2px(context, ICON_GAP_DP);
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

}
