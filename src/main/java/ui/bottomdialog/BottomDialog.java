/*
 * A bottom-anchored dialog sheet that places caller content, an optional title bar and an optional
 * positive button inside a fixed layout, then sizes the window from the screen height when it is
 * shown. Content is set first through one of the show or set methods, which also pick the height
 * mode. show() then pins the window to the bottom, caches the screen-derived small and large
 * heights, and either caps a content-fit height after the first layout pass or applies a fixed
 * height at once. Any ratio given before show() is stored and applied once the screen height is
 * known. Theme colours come from the shared ThemeManager when it is enabled.
 */
package ui.bottomdialog;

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

import app.common.lib.ui.core.base.tracker.DialogTracker;
import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.tools.android.common.AppUtil;

/**
 *
 * Bottom dialog with content-fit, small, large and custom-ratio height modes
 */
public class BottomDialog extends Dialog implements ProgressCallback {
    public static final String TAG = "JDBottomDialog";

    /* Small height ratio */
    public float minRatio = 0.6f;

    /* Large height ratio */
    public float maxRatio = 0.8333333f;

    /** Cached available screen height */
    public int screenHeight;

    /**
     * Pixel heights derived from screenHeight times minRatio and maxRatio; they stay 0 until
     * show() fills them.
     */
    public int smallHeight;
    public int largeHeight;

    /** Custom ratio for precise control */
    public float heightRatio;
    /**
     * Set when setHeightRatio runs before show() has measured the screen, so show() knows to run
     * it again.
     */
    public boolean ratioPending;
    /**
     * Pixel height from the last applied ratio; 0 means no ratio has been applied, and the layout
     * cap then ignores it.
     */
    public int computedHeight = 0;
    /**
     * Height passed to setWindowHeight for fixed modes; the starting -1 equals
     * LayoutParams.MATCH_PARENT.
     */
    public int targetHeight = -1;

    public Context context;

    public int defaultBgColor = -1;
    public int defaultTextColor = -1;
    public int themeBgColor = -1;
    public int themeTextColor = -1;

    /* Layouts */
    public LinearLayout parentLayout;
    public FrameLayout contentLayout;
    public RelativeLayout titleContent;
    public ImageView cancelIcon;
    public ImageView backIcon;
    public Button positiveButton;
    public UnNetImageView titleBackground;

    /** Default dismiss listener */
    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Basic height types:
     * - MODE_DEFAULT: content-fit height
     * - MODE_SMALL: minimum ratio height
     * - MODE_LARGE: maximum ratio height
     * - MODE_CUSTOM: explicit ratio height
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_SMALL = 2;
    public static final int MODE_LARGE = 3;
    public static final int MODE_CUSTOM = 4;

    /* Positive button styles */
    public static final int BUTTON_STYLE_DEFAULT = 0;
    public static final int BUTTON_STYLE_LIGHT = 1;

    /* Height type holder */
    public int mode;

    /**
     * Delegates to the themed constructor, so initTheme runs a second time here after the views
     * already exist.
     */
    public BottomDialog(Context ctx) {
        this(ctx, R.style.JD_Dialog_From_Bottom);
        initTheme();
    }

    /**
     * Views must be inflated and looked up before initTheme, because applyStyle writes to
     * contentLayout and positiveButton.
     */
    public BottomDialog(Context ctx, int theme) {
        super(ctx, theme);
        this.context = ctx;

        setContentView(R.layout.jd_common_bottom_dialog);
        setCancelable(true);

        findViews();
        initTheme();
    }

    /**
     * Hides the title bar, which also makes the content-fit cap in adjustHeightOnLayout use
     * largeHeight instead of smallHeight. An empty or null btnText hides the button; otherwise the
     * button's click listener is reset to dismiss.
     */
    private void setContentWithButton(View content, String btnText) {
        titleContent.setVisibility(View.GONE);
        setDialogContent(content);

        if (!TextUtils.isEmpty(btnText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(btnText);
            positiveButton.setOnClickListener(dismissListener);
        }
        else {
            positiveButton.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the title bar, so content-fit sizing caps at smallHeight. The button's visibility,
     * text and listener follow the same rules as content-only mode.
     */
    private void setTitledContent(String title, View content, String btnText, boolean showBack) {
        titleContent.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) this.findViewById(R.id.dialog_title);
        titleView.setText(title);

        if (showBack) {
            backIcon.setVisibility(View.VISIBLE);
        }
        else {
            backIcon.setVisibility(View.GONE);
        }

        setDialogContent(content);

        if (!TextUtils.isEmpty(btnText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(btnText);
            positiveButton.setOnClickListener(dismissListener);
        }
        else {
            positiveButton.setVisibility(View.GONE);
        }

    }

    /**
     * A height of 0 or less falls back to largeHeight. For example, a custom ratio that yields
     * computedHeight 0 opens the dialog at the large height.
     */
    private void setTargetHeight(int height) {
        this.targetHeight = (height > 0) ? height : largeHeight;
    }

    /**
     * Only two fixed modes are reachable here: true selects the small ratio and false selects the
     * large one.
     */
    private void setHeightMode(boolean half) {
        mode = half ? MODE_SMALL : MODE_LARGE;
    }

    /**
     * Changes the existing layout params object in place. The themed height is used whenever a
     * title background image or drawable is shown.
     */
    private void setTitleHeight(boolean isDefault) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleContent.getLayoutParams();

        if (isDefault) {
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.jd_bottom_dialog_title_height);
        }
        else {
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.jd_bottom_dialog_title_theme_height);
        }
    }

    /**
     * A null view, or a missing container, leaves the current content as it is. Otherwise the
     * previous child is removed, so only one content view is held at a time.
     */
    private void setDialogContent(View view) {
        if (view != null && contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }
    }

    /**
     * On API 17 and above, a bar is assumed when the real display height differs from the
     * app-usable height. On older versions, a bar is assumed when the device has neither a
     * permanent menu key nor a hardware back key.
     */
    public static boolean hasNavigationBar(Activity act) {
        boolean hasNav = false;

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 17) {
            WindowManager wm = act.getWindowManager();
            Display d = wm.getDefaultDisplay();
            Point real = new Point();
            Point reg = new Point();
            d.getSize(reg);
            d.getRealSize(real);
            hasNav = real.y != reg.y;
        }
        else {
            boolean menu = ViewConfiguration.get(act).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNav = !(menu || back);
        }

        return hasNav;
    }

    /**
     * Keeps a ratio within minRatio to maxRatio. For example, 0.9 becomes 0.8333333, 0.5 becomes
     * 0.6 and 0.7 is returned unchanged.
     */
    private float clampRatio(float ratio) {
        if (ratio > maxRatio) {
            return maxRatio;
        }
        else if (ratio < minRatio) {
            return minRatio;
        }

        return ratio;
    }

    /**
     * Reads the system dimension by name and returns 0 when the platform does not define it.
     */
    private int getNavigationBarHeight(Activity act) {
        Resources res = act.getResources();
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId > 0) {
            return res.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * Colours and backgrounds are applied only when the theme manager reports it is enabled;
     * otherwise the layout defaults set in findViews remain.
     */
    private void initTheme() {
        config = ThemeManager.getInstance();
        if (config.isEnabled()) applyStyle();
    }
    public ThemeManager config;

    /**
     * Wires the cancel icon to dismiss and gives the button its default red and white colours.
     * These look-ups need the layout from setContentView already in place.
     */
    private void findViews() {
        parentLayout = (LinearLayout) this.findViewById(R.id.parent_layout);
        titleContent = (RelativeLayout) this.findViewById(R.id.title_content);
        contentLayout = (FrameLayout) this.findViewById(R.id.dialog_content_layout);

        cancelIcon = (ImageView) this.findViewById(R.id.dialog_cancel);
        cancelIcon.setOnClickListener(dismissListener);
        backIcon = (ImageView) this.findViewById(R.id.dialog_back);
        positiveButton = (Button) this.findViewById(R.id.dialog_pos_button);
        setButtonStyle(BUTTON_STYLE_DEFAULT);

        titleBackground = (UnNetImageView) this.findViewById(R.id.title_bg);
    }

    /**
     * A colour of 0 means use the default. Defaults are read from resources on first need and
     * cached, with -1 marking "not loaded yet".
     */
    public void setPositiveButtonColors(int bgColor, int textColor) {
        if (positiveButton == null) {
            return;
        }

        if (bgColor == 0) {
            if (defaultBgColor == -1) {
                defaultBgColor = context.getResources().getColor(R.color.c_EC3838);
            }

            bgColor = defaultBgColor;
        }

        if (textColor == 0) {
            if (defaultTextColor == -1) {
                defaultTextColor = context.getResources().getColor(R.color.white);
            }

            textColor = defaultTextColor;
        }

        positiveButton.setBackgroundColor(bgColor);
        positiveButton.setTextColor(textColor);
    }

    public void setCancelClickListener(View.OnClickListener l) {
        if (cancelIcon != null) cancelIcon.setOnClickListener(l);
    }

    /**
     * Set height ratio.
     * Deferred until the screen height is known.
     */
    public void setHeightRatio(float ratio) {
        // Ratios are clamped in every mode except custom; this also applies to calls made before
        // any show method has set the mode.
        if (mode != MODE_CUSTOM)
            ratio = clampRatio(ratio);

        // Before show(), screenHeight is still 0, so the ratio is stored and flagged rather than
        // producing a zero height.
        if (screenHeight == 0) {
            ratioPending = true;
            heightRatio = ratio;
        }
        else {
            ratioPending = false;
            // For example, with screenHeight 2000 and ratio 0.7, computedHeight is 1400.
            computedHeight = (int) (screenHeight * ratio);
        }
    }

    /**
     * Content-fit sizing: this waits for the first real layout and can only shrink the dialog,
     * never grow it.
     */
    public void adjustHeightOnLayout() {
        if (parentLayout == null) return;

        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the cap is applied once. Without this, the
                // setWindowHeight relayout would run it again.
                parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = parentLayout.getHeight();

                // Default small height
                int bestHeight = smallHeight;
                // A hidden title means content-only mode, which is allowed the large cap. A
                // computed ratio height can raise the cap further but never lower it.
                if (titleContent.getVisibility() == View.GONE) {
                    // Content-only mode -> use large height
                    bestHeight = largeHeight;
                }

                // Custom ratio override
                if (computedHeight > 0 && computedHeight > bestHeight)
                    bestHeight = computedHeight;

                // For example, with screenHeight 2000 and a title shown, content measuring 1500 is
                // cut to 1200, while content measuring 900 keeps its own height.
                if (h > bestHeight) {
                    setWindowHeight(bestHeight);
                }
            }
        });
    }

    /**
     * Both the root layout and the window attributes are updated so the content and the window
     * agree on the height. requestLayout then re-measures with the new height.
     */
    public void setWindowHeight(int height) {
        parentLayout.getLayoutParams().height = height;
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = height;
        win.setAttributes(lp);
        parentLayout.requestLayout();
    }

    public void setPositiveClickListener(View.OnClickListener l) {
        if (positiveButton != null) positiveButton.setOnClickListener(l);
    }

    /**
     * A colour of 0 is ignored, so callers can pass 0 to keep the current title colour.
     */
    public void setTitleTextColor(int textColor) {
        if (textColor == 0) {
            return;
        }

        TextView titleView = (TextView) this.findViewById(R.id.dialog_title);
        titleView.setTextColor(textColor);
    }

    /**
     * Restore the default title appearance
     */
    public void applyLightStyle() {
        // Returns to the default title height and hides the background image. It resets the close
        // icon and title colour but leaves the button untouched.
        setTitleHeight(true);
        titleBackground.setVisibility(View.GONE);
        cancelIcon.setImageResource(R.drawable.common_dialog_close);
        setTitleTextColor(getContext().getResources().getColor(R.color.c_1A1A1A));
    }

    @Override
    public void applyStyle() {
        // Each themed value is applied only when set: a null background or a 0 text colour keeps
        // the layout default. The button colours then go through setPositiveButtonColors, where 0
        // means the default.
        if (config.getConfig().getBackground() != null) {
            contentLayout.setBackgroundDrawable(config.getConfig().getBackground());
        }
        if (config.getConfig().getTextColor() != 0) {
            setTitleTextColor(config.getConfig().getTextColor());
        }

        positiveButton.setBackgroundColor(mode);
        setPositiveButtonColors(config.getConfig().getButtonColor(), config.getConfig().getTextColor());
    }

    /**
     * Show pure content
     */
    public void showContent(View content, String btnText) {
        setContentWithButton(content, btnText);
        mode = MODE_DEFAULT;
    }

    /**
     * Show content with ratio-based small/large height
     */
    public void showContentWithRatio(View content, String btnText, float ratio) {
        setContentWithButton(content, btnText);

        // Only ratios at or below minRatio clamp to exactly minRatio and select small mode; any
        // larger ratio selects large mode. For example, 0.7 opens at the large height.
        float real = clampRatio(ratio);
        setHeightMode(real == minRatio);
    }

    /**
     * Custom precise ratio height
     * @param isFixedRatio fixed ratio, ignore clamp
     */
    public void showRatioContent(View content, String btnText, float ratio, boolean isFixedRatio) {
        setContentWithButton(content, btnText);

        // Custom mode makes show() recompute the height from heightRatio, and setHeightRatio skips
        // clamping in this mode.
        mode = MODE_CUSTOM;

        // A fixed ratio is stored unclamped, so values outside the small to large range, such as
        // 0.3, are honoured.
        if (isFixedRatio) {
            heightRatio = ratio;
        }
        else {
            float real = clampRatio(ratio);
            heightRatio = real;
        }
    }

    public void showContentWithMode(View content, String btnText, boolean isSmallMode) {
        setContentWithButton(content, btnText);
        setHeightMode(isSmallMode);
    }

    public void showTitledContent(String title, View content, String btnText, boolean showBack) {
        setTitledContent(title, content, btnText, showBack);
        mode = MODE_DEFAULT;
    }

    public void showTitledContentWithMode(String title, View content, String btnText, boolean showBack, boolean isSmallMode) {
        setTitledContent(title, content, btnText, showBack);
        setHeightMode(isSmallMode);
    }

    /**
     * Unlike the show methods, this leaves mode and the height settings as they are.
     */
    public void setContentOnly(View content, String btnText) {
        setContentWithButton(content, btnText);
    }

    public void setTitleBitmap(Bitmap bmp, Integer textColor, Drawable cancel) {
        // A null or recycled bitmap leaves the title unchanged, because drawing a recycled bitmap
        // would fail.
        if (bmp == null || bmp.isRecycled()) return;

        // Switches to the taller themed title height before revealing the background image. The
        // optional colour and cancel icon are applied only when they are non-null.
        setTitleHeight(false);

        titleBackground.setVisibility(View.VISIBLE);
        titleBackground.setImageBitmap(bmp);

        if (textColor != null)
            setTitleTextColor(textColor);

        if (cancel != null)
            cancelIcon.setImageDrawable(cancel);
    }

    public void setTitleDrawable(Drawable bg, Integer textColor, Drawable cancel) {
        if (bg == null) {
            return;
        }

        setTitleHeight(false);

        titleBackground.setVisibility(View.VISIBLE);
        titleBackground.setImageDrawable(bg);

        if (textColor != null) setTitleTextColor(textColor);
        if (cancel != null) cancelIcon.setImageDrawable(cancel);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The enter animation is set again on every show(), so losing focus switches to the exit
        // animation before dismissal.
        if (!hasFocus) {
            // Switch to the exit animation once focus is lost
            getWindow().setWindowAnimations(R.style.dialog_annim_bottom_exit_style);
        }
    }

    public void setTitleImage(String url, Integer textColor, Drawable cancel) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setTitleHeight(false);
        titleBackground.setVisibility(View.VISIBLE);
        titleBackground.setImage(url);

        if (textColor != null) setTitleTextColor(textColor);
        if (cancel != null) cancelIcon.setImageDrawable(cancel);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists, to anchor it
        // to the bottom at full width.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_annim_bottom_style);

        // Cache screen height
        screenHeight = getAvailableHeight();
        // For example, a screenHeight of 2000 gives smallHeight 1200 and largeHeight 1666, after
        // truncation of 1666.67.
        smallHeight = (int) (screenHeight * minRatio);
        largeHeight = (int) (screenHeight * maxRatio);

        // Consume pending ratio
        if (ratioPending)
            setHeightRatio(heightRatio);

        if (parentLayout != null) {
            if (mode == MODE_DEFAULT) {
                adjustHeightOnLayout();
            }
            else {
                // Custom mode recomputes computedHeight from heightRatio at the current screen
                // height, falling back to largeHeight if the result is 0. If no show method set a
                // mode, mode is still 0, so none of these branches match and the stored
                // targetHeight is applied as it is.
                if (mode == MODE_CUSTOM) {
                    setHeightRatio(heightRatio);
                    setTargetHeight(computedHeight);
                }
                else if (mode == MODE_SMALL) {
                    targetHeight = smallHeight;
                }
                else if (mode == MODE_LARGE) {
                    targetHeight = largeHeight;
                }

                setWindowHeight(targetHeight);
            }
        }

        // Each show() creates a new tracker and registers this dialog with it.
        DialogTracker base = new DialogTracker();
        base.track(this);
    }

    public LinearLayout getLayout() {
        return parentLayout;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Get the actual available height for the dialog.
     */
    public int getAvailableHeight() {
        // The height is read on every show(), so it follows the current orientation.
        int screenHeight = AppUtil.getScreenHeight(context);

        // The current screen height is used, so the result follows the orientation.
        int usableHeight = screenHeight;
        // Add the navigation bar height when one is shown
        try {
            // The cast fails when the dialog was built with a non-Activity context. The exception
            // is swallowed, and the plain screen height is then used without the navigation bar
            // height.
            if (hasNavigationBar((Activity) context)) {
                usableHeight += getNavigationBarHeight((Activity) context);
            }
        }
        catch (Exception e) {

        }

        return usableHeight;
    }

    /**
     * Set back button click listener
     *
     * @param l Click listener
     */
    public void setBackClickListener(View.OnClickListener l) {
        if (backIcon != null) backIcon.setOnClickListener(l);
    }

    /**
     * Light style uses theme colours from resources, loaded once and cached. Both colours of a
     * pair are reloaded if either is still -1, and any other style value leaves the button
     * unchanged.
     */
    public void setButtonStyle(int pressType) {
        if (positiveButton == null) {
            return;
        }

        if (pressType == BUTTON_STYLE_DEFAULT) {
            if (defaultBgColor == -1 || defaultTextColor == -1) {
                defaultBgColor = context.getResources().getColor(R.color.c_EC3838);
                defaultTextColor = context.getResources().getColor(R.color.white);
            }

            positiveButton.setBackgroundColor(defaultBgColor);
            positiveButton.setTextColor(defaultTextColor);
        }
        else if (pressType == BUTTON_STYLE_LIGHT) {
            if (themeBgColor == -1 || themeTextColor == -1) {
                themeBgColor = context.getResources().getColor(R.color.pd_drawable_efc532);
                themeTextColor = context.getResources().getColor(R.color.pd_drawable_333333);
            }

            positiveButton.setBackgroundColor(themeBgColor);
            positiveButton.setTextColor(themeTextColor);
        }
    }

}
