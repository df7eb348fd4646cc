/*
 * Shows a full-width dialog anchored to the bottom of the window, holding a caller-supplied
 * content view, an optional title bar and an optional positive button. A show* method fills the
 * views and picks a sizing mode. show() then measures the screen, derives the small and large
 * height caps from minRatio and maxRatio, and fixes the window height for that mode. In the
 * default mode it instead waits for the first layout pass and caps the height only if the content
 * is taller. A ratio given before show(), while the screen height is still unknown, is stored and
 * resolved inside show().
 */
package app.ui.widget2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.un.basewidget.R;
import com.weltetia.common.widget.image.UnNetImageView;

import app.lib.core.widget.config.DialogStyleSwitch;
import app.lib.core.widget.monitor.dialog.tracker.DialogTracker;
import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.tools.android.common.AppUtil;

public class BottomDialog extends Dialog implements ProgressCallback {
    public static final String TAG = "JDBottomDialog";

    /**
     * Root container; applyHeight sets its layout height and the window height together.
     */
    public LinearLayout parentLayout;
    public FrameLayout contentLayout;
    public RelativeLayout titleLayout;
    public ImageView cancelButton;
    public ImageView backButton;
    public Button posButton;
    public UnNetImageView titleBgImage;
    public Context context;
    /**
     * Sizing mode, one of the MODE_ constants; it stays 0 until a show* method that sets it runs,
     * and show() reads it to choose the height.
     */
    public int mode;
    /**
     * Ratio kept for later use, either by showWithRatioMode or by setRatio while the screen height
     * is still 0.
     */
    public float ratio;
    /**
     * Bounds used by clampRatio; multiplied by the screen height, they also give smallHeight and
     * largeHeight.
     */
    public float minRatio = 0.6f;
    public float maxRatio = 5 / 6f;
    /**
     * Pixel caps computed in show(); for a 2000 px screen they are 1200 and 1666.
     */
    public int smallHeight;
    public int largeHeight;
    /**
     * Ratio times screen height, set by setRatio; 0 means no ratio has been resolved.
     */
    public int ratioHeight = 0;
    /**
     * Height handed to applyHeight for the fixed modes. With mode still 0, no branch in show()
     * sets it, so the initial -1 reaches the layout params, where it equals MATCH_PARENT.
     */
    public int targetHeight = -1;

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_SMALL = 2;
    public static final int MODE_LARGE = 3;
    public static final int MODE_RATIO = 4;
    public static final int BUTTON_STYLE_RED = 0;
    public static final int BUTTON_STYLE_YELLOW = 1;

    /**
     * -1 marks a color not yet read from resources; the red and yellow pairs are each loaded once
     * and then reused.
     */
    public int defaultBgColor = -1;
    public int defaultTextColor = -1;

    public int altBgColor = -1;
    public int altTextColor = -1;

    public ThemeManager themeManager;

    /**
     * Uses the bottom-sheet theme style.
     */
    public BottomDialog(Context context) {
        this(context, R.style.JD_Dialog_From_Bottom);
        loadTheme();
    }

    /**
     * The legacy switch picks which of two layouts to inflate; bindViews must run after
     * setContentView because it looks up views in the inflated layout.
     */
    public BottomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        if (DialogStyleSwitch.isLegacyStyle()) {
            setContentView(R.layout.jd_common_bottom_dialog);
        } else {
            setContentView(R.layout.jd_common_bottom_dialog_round_rect_bg);
        }
        setCancelable(true);
        bindViews();
        loadTheme();

    }


    /**
     * Reads theme colors only when the global theme is on; otherwise the layout's own colors stay.
     */
    private void loadTheme() {
        themeManager = ThemeManager.getInstance();
        if (themeManager.isThemeEnabled()) {
            applyTheme();
        }
    }

    /**
     * Starts the positive button in the red style, and makes the close icon dismiss the dialog
     * until setCancelListener replaces that action.
     */
    private void bindViews() {
        parentLayout = findViewById(R.id.parent_layout);
        titleLayout = findViewById(R.id.title_content);
        contentLayout = findViewById(R.id.dialog_content_layout);
        cancelButton = findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(dismissListener);
        backButton = findViewById(R.id.dialog_back);
        posButton = findViewById(R.id.dialog_pos_button);
        setButtonStyle(BUTTON_STYLE_RED);
        titleBgImage = findViewById(R.id.title_bg);
    }


    /**
     * A 0 for either color means use the default, so a theme lacking a color falls back to red
     * with white text; any other value is used as given.
     */
    public void setButtonColors(int btnBgColor, int btnFontColor) {
        if (posButton == null) {
            return;
        }
        if (btnBgColor == 0) {
            if (defaultBgColor == -1) {
                defaultBgColor = context.getResources().getColor(R.color.c_EC3838);
            }
            btnBgColor = defaultBgColor;
        }
        if (btnFontColor == 0) {
            if (defaultTextColor == -1) {
                defaultTextColor = context.getResources().getColor(R.color.white);
            }
            btnFontColor = defaultTextColor;
        }
        posButton.setBackgroundColor(btnBgColor);
        posButton.setTextColor(btnFontColor);
    }


    /**
     * Shared by the close icon and the positive button; each showContent or showTitleContent call
     * re-binds the button to it.
     */
    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Replaces the dismiss action, so the dialog no longer closes by itself when the icon is
     * tapped.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * Keeps a ratio within minRatio and maxRatio: 0.9 becomes about 0.833, 0.5 becomes 0.6, and
     * 0.7 stays as it is.
     */
    private float clampRatio(float r) {
        if (r > maxRatio) {
            return maxRatio;
        }

        if (r < minRatio) {
            return minRatio;
        }
        return r;
    }


    /**
     * Set when setRatio runs before show() has measured the screen, so that show() replays the
     * stored ratio.
     */
    public boolean heightPending;

    /**
     * In ratio mode the value is used unclamped, so showWithRatioMode with mustUse can go below
     * 0.6 or above 5/6. Once the screen height is known, only ratioHeight changes and the stored
     * ratio does not; for example, 0.7 on a 2000 px screen gives 1400.
     */
    public void setRatio(float ratio) {
        if (mode != MODE_RATIO) {
            ratio = clampRatio(ratio);
        }
        if (0 == screenHeight) {
            heightPending = true;
            this.ratio = ratio;
        } else {
            heightPending = false;
            ratioHeight = (int) (ratio * screenHeight);
        }
    }

    /**
     * Caps the dialog after its first layout, because the content height is only known at that
     * point.
     */
    public void setupAutoHeight() {
        if (parentLayout != null) {
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself at once, so the cap is checked on the first layout only and
                    // not on every later one.
                    parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int contentHeight = parentLayout.getHeight();
                    // The cap is smallHeight when the title bar is shown and largeHeight when it
                    // is gone; a larger ratioHeight raises it.
                    int h = smallHeight;
                    if (titleLayout.getVisibility() == View.GONE) {
                        h = largeHeight;
                    }
                    if ((ratioHeight > 0) && (ratioHeight > h)) {
                        h = ratioHeight;
                    }

                    // Content shorter than the cap keeps its wrap height; on a 2000 px screen with
                    // a title, 1500 px of content is cut to 1200, while 900 px stays.
                    if (contentHeight > h) {
                        applyHeight(h);
                    }
                }
            });
        }
    }

    /**
     * Sets the height on both the container and the window attributes, then requests a new layout
     * so the change shows.
     */
    public void applyHeight(int h) {
        ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
        lp.height = h;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = h;
        window.setAttributes(layoutParams);
        parentLayout.requestLayout();
    }

    /**
     * Zero until the first show() computes it.
     */
    public int screenHeight;

    /**
     * Takes the larger of the two AppUtil heights and adds the navigation bar height when a soft
     * bar is found. If the context is not an Activity, the cast throws, the exception is
     * swallowed, and the larger height is returned alone.
     */
    public int computeHeight() {
        int h1 = AppUtil.getScreenHeight(context);
        int h2 = AppUtil.getDisplayHeight(context);

        int h = h2 > h1 ? h2 : h1;
        try {
            Activity activity = (Activity) context;
            if (hasSoftNavBar(activity)) {
                h += getNavigationBarHeight(activity);
            }
        } catch (Exception ex) {

        }
        return h;
    }


    /**
     * Must be called after the show* method, because those re-bind the positive button to
     * dismissListener and would replace this listener.
     */
    public void setPosButtonListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * A color of 0 leaves the title color unchanged.
     */
    public void setTitleColor(int color) {
        if (color == 0) {
            return;
        }
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setTextColor(color);
    }

    /**
     * Close style: a shorter title bar, no background image, a close icon and dark title text.
     */
    public void applyCloseStyle() {
        setTitleHeight(true);
        titleBgImage.setVisibility(View.GONE);
        cancelButton.setImageResource(R.drawable.common_dialog_close);
        setTitleColor(getContext().getResources().getColor(R.color.c_1A1A1A));
    }

    /**
     * The close style reads the plain title height dimension, while the image title setters read
     * the taller themed one.
     */
    private void setTitleHeight(boolean isClose) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        if (isClose) {
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.jd_bottom_dialog_title_height);
        } else {
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.jd_bottom_dialog_title_theme_height);
        }


    }

    /**
     * Each part of the theme is applied only when it is set; unset button colors fall back to the
     * defaults through setButtonColors.
     */
    @Override
    public void applyTheme() {
        if (themeManager.getTheme().getBackgroundDrawable() != null) {
            contentLayout.setBackgroundDrawable(themeManager.getTheme().getBackgroundDrawable());
        }
        if (themeManager.getTheme().getTextColor() != 0) {
            setTitleColor(themeManager.getTheme().getTextColor());
        }
        posButton.setBackgroundColor(mode);
        setButtonColors(themeManager.getTheme().getBackgroundColor(), themeManager.getTheme().getTextColor());
    }


    /**
     * The mode is set after the views are filled, so show() lets the content decide the height, up
     * to the cap.
     */
    public void showWithContent(View v, String posText) {
        showContent(v, posText);
        mode = MODE_DEFAULT;
    }

    /**
     * The clamped ratio only chooses between the two fixed heights: 0.6 or less gives the small
     * mode and anything above gives the large mode, so 0.7 still opens at 5/6 of the screen.
     */
    public void showWithRatio(View v, String posText, float ratio) {
        showContent(v, posText);
        ratio = clampRatio(ratio);
        boolean small = (ratio == minRatio);
        setLimitMode(small);
    }

    /**
     * With mustUse the ratio is kept as given; otherwise it is clamped. The ratio height itself is
     * worked out in show().
     */
    public void showWithRatioMode(View v, String posText, float ratio, boolean mustUse) {
        showContent(v, posText);
        mode = MODE_RATIO;
        if (mustUse) {
            this.ratio = ratio;
        } else {
            this.ratio = clampRatio(ratio);
        }
    }

    public void showWithFlag(View v, String posText, boolean limit) {
        showContent(v, posText);
        setLimitMode(limit);
    }

    private void setLimitMode(boolean limit) {
        if (limit) {
            mode = MODE_SMALL;
        } else {
            mode = MODE_LARGE;
        }
    }


    public void showWithTitle(String title, View v, String posText, boolean showCancel) {
        showTitleContent(title, v, posText, showCancel);
        mode = MODE_DEFAULT;
    }

    public void showWithTitleFlag(String title, View v, String posText, boolean showCancel, boolean limit) {
        showTitleContent(title, v, posText, showCancel);
        setLimitMode(limit);
    }

    /**
     * Sets no mode, so show() uses whatever mode an earlier call left.
     */
    public void showContentOnly(View v, String posText) {
        showContent(v, posText);
    }

    /**
     * Hides the title bar, so in the default mode the auto height uses largeHeight as its cap.
     */
    private void showContent(View v, String posText) {
        titleLayout.setVisibility(View.GONE);

        setDialogContent(v);

        // Empty or null text hides the button; otherwise the button shows the text and dismisses
        // the dialog on tap.
        if (!TextUtils.isEmpty(posText)) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setText(posText);
            posButton.setOnClickListener(dismissListener);
        } else {
            posButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null view keeps whatever content was there before.
     */
    private void setDialogContent(View v) {
        if (v != null && contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(v);
        }
    }

    /**
     * showCancel controls the back button, not the close icon.
     */
    private void showTitleContent(String title, View v, String posText, boolean showCancel) {
        titleLayout.setVisibility(View.VISIBLE);
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        if (showCancel) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        setDialogContent(v);

        if (!TextUtils.isEmpty(posText)) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setText(posText);
            posButton.setOnClickListener(dismissListener);
        } else {
            posButton.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否存在底部虚拟按键
     *
     * @param activity 当前activity页面
     * @return true:存在虚拟按键   false:不存在虚拟按键
     */
    public static boolean hasSoftNavBar(Activity activity) {
        // From API 17 on, the real display height is compared with the usable height; any gap
        // means a soft bar takes up space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            // Before API 17, a soft bar is assumed only when the device has neither a hardware
            // menu key nor a back key.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            //这里排除含有实体menu键或back返回键的情况
            return !(menu || back);
        }

    }

    /**
     * Reads the system navigation_bar_height dimension, returning 0 when the platform does not
     * define it.
     */
    private int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), so the bottom gravity and full width
        // apply to the created window.
        super.show();
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        w.setWindowAnimations(R.style.dialog_annim_bottom_style);

        // Measured on each show, so a later show picks up a changed screen size.
        screenHeight = computeHeight();
        smallHeight = (int) (minRatio * screenHeight);
        largeHeight = (int) (maxRatio * screenHeight);
        // Resolves a ratio that was stored before the screen height was known.
        if (heightPending) {
            setRatio(ratio);
        }
        if (parentLayout != null) {
            if (mode == MODE_DEFAULT) {
                setupAutoHeight();
            } else {
                if (mode == MODE_RATIO) {
                    // Ratio mode recomputes ratioHeight on each show; a result of 0 falls back to
                    // largeHeight in setTargetHeight.
                    setRatio(ratio);
                    setTargetHeight(ratioHeight);
                } else if (mode == MODE_SMALL) {
                    targetHeight = smallHeight;
                } else if (mode == MODE_LARGE) {
                    targetHeight = largeHeight;
                }
                applyHeight(targetHeight);
            }
        }

        // Reports each show to the tracker.
        new DialogTracker().onShow(this);
    }

    /**
     * A height of 0 or less means there is no usable ratio, so the large cap is used.
     */
    private void setTargetHeight(int height) {
        if (height > 0) {
            targetHeight = height;
        } else {
            targetHeight = largeHeight;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On losing focus, for example while dismissing, switches to the exit animation.
        if (!hasFocus) {
            Window w = getWindow();
            w.setWindowAnimations(R.style.dialog_annim_bottom_exit_style);
        }
    }

    /**
     * 设置按钮的显示类型
     *
     * @param mode mode = 0（红底白字），mode = 1（黄底深色字）
     */
    public void setButtonStyle(int mode) {
        // Unknown style values leave the colors unchanged.
        if (posButton == null) {
            return;
        }
        switch (mode) {
            case BUTTON_STYLE_RED:
                // Loads the pair from resources when either color is still unread.
                if (defaultBgColor == -1 || defaultTextColor == -1) {
                    defaultBgColor = context.getResources().getColor(R.color.c_EC3838);
                    defaultTextColor = context.getResources().getColor(R.color.white);
                }
                posButton.setBackgroundColor(defaultBgColor);
                posButton.setTextColor(defaultTextColor);
                break;
            case BUTTON_STYLE_YELLOW:
                if (altBgColor == -1 || altTextColor == -1) {
                    altBgColor = context.getResources().getColor(R.color.pd_drawable_efc532);
                    altTextColor = context.getResources().getColor(R.color.pd_drawable_333333);
                }
                posButton.setBackgroundColor(altBgColor);
                posButton.setTextColor(altTextColor);
                break;

            default:
                break;
        }
    }


    public void setTitleBitmap(Bitmap titleBitmap, Integer titleColor, Drawable cancelIcon) {
        // A null or recycled bitmap is ignored, leaving the title as it was.
        if (null == titleBitmap || titleBitmap.isRecycled()) {
            return;
        }

        setTitleHeight(false);
        titleBgImage.setVisibility(View.VISIBLE);
        titleBgImage.setImageBitmap(titleBitmap);

        if (titleColor != null) {
            setTitleColor(titleColor);
        }
        if (cancelIcon != null) {
            cancelButton.setImageDrawable(cancelIcon);
        }

    }

    /**
     * A null drawable is ignored.
     */
    public void setTitleDrawable(Drawable d, Integer titleColor, Drawable cancelIcon) {
        if (null == d) {
            return;
        }
        setTitleHeight(false);
        titleBgImage.setVisibility(View.VISIBLE);
        titleBgImage.setImageDrawable(d);
        if (titleColor != null) {
            setTitleColor(titleColor);
        }
        if (cancelIcon != null) {
            cancelButton.setImageDrawable(cancelIcon);
        }
    }

    public void setTitleImageUrl(String titleUrl, Integer titleColor, Drawable cancelIcon) {
        if (TextUtils.isEmpty(titleUrl)) {
            return;
        }
        //local paths get the file:// scheme
        if (!titleUrl.startsWith("http")) {
            titleUrl = "file://" + titleUrl;
        }
        setTitleHeight(false);
        titleBgImage.setVisibility(View.VISIBLE);
        titleBgImage.setImage(titleUrl);
        if (titleColor != null) {
            setTitleColor(titleColor);
        }
        if (cancelIcon != null) {
            cancelButton.setImageDrawable(cancelIcon);
        }
    }


    /**
     * Exposes the root container, the same view whose height applyHeight sets.
     */
    public LinearLayout getContainer() {
        return parentLayout;
    }

    public Button getPosButton() {
        return posButton;
    }
}
