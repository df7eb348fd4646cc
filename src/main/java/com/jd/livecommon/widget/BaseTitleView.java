/*
 * Inflates a navigation bar layout into this LinearLayout and exposes its child views as public
 * fields: a left image button, a title text inside a container, right-side text and image inside a
 * right container, and a header line. Setters change the visibility, images, text, colors and
 * click listeners of those children. Most right-side setters first call showRightNav, because a
 * child set to VISIBLE still stays hidden while its container is hidden. Most methods check their
 * field for null before using it and do nothing when the layout lacked that view.
 */
package com.jd.livecommon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.livecommon.barlibrary.R;

public class BaseTitleView extends LinearLayout {

    public LinearLayout navigationBar;
    /**
     * Wraps the title text, so hiding it also hides the title; setNavigationTitle("no") does this.
     */
    public RelativeLayout titleContainer;//titlebar的view
    public ImageView leftButton;
    public TextView titleText;
    public LinearLayout rightNavLayout;
    public View headerLine;
    public ImageView rightButton;
    public TextView rightText;

    public BaseTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // lookups below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this);
        titleContainer = (RelativeLayout) findViewById(R.id.tabOfNewBase);
        leftButton = (ImageView) findViewById(R.id.navigation_left_btn);
        titleText = (TextView) findViewById(R.id.navigation_title_tv);
        rightText = (TextView) findViewById(R.id.navigation_right_text);
        rightButton = (ImageView) findViewById(R.id.navigation_right_btn);
        rightNavLayout = (LinearLayout) findViewById(R.id.ly_right_nav);
        navigationBar = (LinearLayout) findViewById(R.id.navigation_bar);
        headerLine = findViewById(R.id.header_line);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void hideNavigationBar() {
        // Hides both the bar and the divider line under it, keyed only on the bar being present.
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
            headerLine.setVisibility(GONE);
        }
    }

    /**
     * 隐藏右侧菜单
     */
    public void hideRightNav() {
        if (rightNavLayout != null) {
            // INVISIBLE keeps the right container's space in the layout, unlike the GONE used
            // elsewhere in this class.
            rightNavLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setNavigationLeftButton(int imgResId, View.OnClickListener onClickListener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(onClickListener);
            // A resource id of zero or less keeps the current image, but the listener is still
            // replaced and the button shown.
            if (imgResId > 0) {
                leftButton.setImageResource(imgResId);
            }
        }
    }

    public void setNavigationRightButton(int defaultImg, View.OnClickListener onClickListener) {
        // The container is shown before the button, since the button alone cannot appear inside a
        // hidden parent.
        showRightNav();
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(onClickListener);
            if (defaultImg > 0) {
                rightButton.setImageResource(defaultImg);
            }
        }
    }

    public void setNavigationRightText(String text, int color) {
        showRightNav();
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            // Empty or null text leaves the earlier text and color in place, yet the view is still
            // made visible.
            if (!TextUtils.isEmpty(text)) {
                rightText.setText(text);
                rightText.setTextColor(color);
            }
        }
    }

    public void setNavigationRightTextWithClick(String text, int colorID, View.OnClickListener onClickListener) {
        showRightNav();
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(onClickListener);
            if (!TextUtils.isEmpty(text)) {
                rightText.setText(text);
                // colorID is a color resource id resolved here, whereas setNavigationRightText
                // takes a ready color value.
                rightText.setTextColor(getResources().getColor(colorID));
            }
        }
    }

    /**
     * text color and text size
     *
     * @param color
     * @param textSize sp
     */
    public void setNavigationRightTextStyle(int color, float textSize) {
        showRightNav();
        // Styling is applied only if the right text is already visible; showRightNav reveals the
        // container, not this view.
        if (rightText != null && rightText.getVisibility() == View.VISIBLE) {
            rightText.setTextColor(color);
            //sp
            if (textSize > 0) {
                // Size is in sp; a value of zero or less keeps the current size while the color
                // still changes.
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }


    /**
     * text color and style bold
     *
     * @param color
     * @param bold  text is bold
     */
    public void setNavigationTitleStyle(int color, boolean bold) {
        if (titleText != null) {
            titleText.setTextColor(color);
            // Passing false does not reset an earlier bold typeface back to normal.
            if (bold) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    public void showNavigationBar() {
        if (navigationBar != null) {
            navigationBar.setVisibility(View.VISIBLE);
            headerLine.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示右侧菜单
     */
    public void showRightNav() {
        if (rightNavLayout != null) {
            rightNavLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationBar(View view) {
        if (navigationBar != null) {
            // The default children are removed, so the public fields still point at views that are
            // no longer shown; later setters change those detached views.
            navigationBar.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            navigationBar.addView(view, params);
        }
    }

    public void setNavigationBarBg(int resId) {
        if (navigationBar != null) {
            navigationBar.setBackgroundResource(resId);
        }
    }

    public void setNavigationBarBgColor(int color) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(color);
        }
    }

    public void setNavigationLeftButtonClick(OnClickListener onClickListener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(onClickListener);
        }
    }

    public void setNavigationRightButtonShow(int status) {
        if (rightText != null) {
            // Takes a View visibility constant and applies it to the right text, not to the right
            // image button.
            rightText.setVisibility(status);
        }
    }

    /**
     * 设置右边文字的点击事件
     *
     * @param onClickListener
     */
    public void setNavigationRightClick(OnClickListener onClickListener) {
        // Unlike the other right-side setters, this changes neither the text's nor the container's
        // visibility.
        rightText.setOnClickListener(onClickListener);
    }

    public void setNavigationTitle(String title) {
        if (titleText != null) {
            // For "no" the whole container is hidden; since "no" is also non-empty, it is still
            // written into the hidden text view.
            if ("no".equals(title)) {
                titleContainer.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    public void setNavigationTitle(int resourceTitleId) {
        // The string resource is resolved first, then the same "no" and empty-string rules apply.
        String title = getResources().getString(resourceTitleId);
        setNavigationTitle(title);
    }

    public void hideNavigationRightButton() {
        if (rightButton != null) {
            // Uses GONE, so the button gives up its space, unlike hideRightNav's INVISIBLE.
            rightButton.setVisibility(View.GONE);
        }
    }
}
