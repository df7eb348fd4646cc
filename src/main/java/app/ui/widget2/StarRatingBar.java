/*
 * Draws a rating as a row of five star images, optionally led by a short text label, on a light or
 * dark background. Scores are kept in tenths from 0 to 50. Whole tens pick full stars, and the
 * remaining tenth picks the next star's icon from a map keyed 0 to 10, which setScoreIcon and
 * setDefaultIcons fill. Children are built only in setScore, so setText and setDarkMode must be
 * called before it to take effect. onMeasure and onLayout size and place the children by hand with
 * fixed dp gaps, centring each in a 15dp row.
 */
package app.ui.widget2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.un.basewidget.R;

import app.tools.android.common.AppUtil;

import java.util.HashMap;

public class StarRatingBar extends LinearLayout {
    
    public static final int STAR_COUNT = 5;
    public static final int MAX_SCORE = 5;
    /**
     * Keys into starIcons, in tenths of a star: 0 empty, 5 half, 9 almost full, 10 full.
     */
    public int fullKey = 10;
    public int emptyKey = 0;
    public int halfKey = 5;
    public int almostFullKey = 9;
    
    public Context context;
    public boolean darkMode;
    public String text;
    public TextView textView;
    /**
     * Score in tenths of a star, 0 to 50, written only by setScore.
     */
    public int score;
    /**
     * Becomes true once setText receives non-empty text and is never cleared.
     */
    public boolean hasText;
    public HashMap<Integer, StarIcons> starIcons;
    
    /**
     * Row height in pixels, set to 15dp in onMeasure and used by onLayout to centre children
     * vertically.
     */
    public int height;
    
    public StarRatingBar(Context context) {
        this(context, null);
    }
    
    
    public StarRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public StarRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        starIcons = new HashMap<>();
        initStarIcons();
        setBackgroundResource(R.drawable.light_bg_shop_rating_bar);
    }
    
    private void renderStars() {
        removeAllViews();
        if (hasText) {
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(10f);
            textView.setTextColor(getResources()
                    .getColor(darkMode? R.color.white : R.color.c_2E2D2D));
            addView(textView);
        }
        // Example: score 37 gives 3 full stars; the fourth star uses key 7 and the fifth is empty.
        int fullStarsCount = score / 10;
        for (int i = 1; i <= STAR_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            if (i <= fullStarsCount) { //全星
                // Full stars always use darkIcon, which is safe in light mode because
                // setDefaultIcons keeps the light and dark full icons equal.
                imageView.setImageResource(starIcons.get(fullKey).darkIcon);
            } else if (i == fullStarsCount + 1) { // 额外一颗，用于显示半星和其他状态
                int lastStarScore = score - fullStarsCount * 10;
                // initStarIcons puts every key from 0 to 10, so this normally holds. A key whose
                // icon is still 0 falls back to the half-star icon; key 7 does this unless
                // setScoreIcon set it.
                if (starIcons.containsKey(lastStarScore)) {
                    StarIcons si = starIcons.get(lastStarScore);
                    if (darkMode) {
                        imageView.setImageResource(si.darkIcon != 0
                                ? si.darkIcon
                                : starIcons.get(halfKey).darkIcon);
                    } else {
                        imageView.setImageResource(si.lightIcon != 0
                                ? si.lightIcon
                                : starIcons.get(halfKey).lightIcon);
                    }
                } else { //半星
                    imageView.setImageResource(darkMode
                            ? starIcons.get(halfKey).darkIcon : starIcons.get(halfKey).lightIcon);
                }
                
            } else { //空星
                imageView.setImageResource(darkMode
                        ? starIcons.get(emptyKey).darkIcon :
                        starIcons.get(emptyKey).lightIcon);
            }
            addView(imageView);
        }
    }
    
    private void initStarIcons() {
        // Every key from 0 to 10 gets an entry with both icons 0, so the lookups in renderStars
        // find an entry; only keys 0, 5, 9 and 10 get drawables below.
        for (int i = 0; i < 11; i++) {
            starIcons.put(i, new StarIcons());
        }
        StarIcons emptyIcons = starIcons.get(emptyKey);
        emptyIcons.darkIcon = R.drawable.no_star_dark;
        emptyIcons.lightIcon = R.drawable.no_star_light;
        StarIcons halfIcons = starIcons.get(halfKey);
        halfIcons.darkIcon = R.drawable.star_half_dark;
        halfIcons.lightIcon = R.drawable.star_half_light;
        StarIcons almostFullIcons = starIcons.get(almostFullKey);
        almostFullIcons.darkIcon = R.drawable.star_almost_full_dark;
        almostFullIcons.lightIcon = R.drawable.star_almost_full_light;
        StarIcons fullIcons = starIcons.get(fullKey);
        fullIcons.darkIcon = R.drawable.star_full;
        fullIcons.lightIcon = R.drawable.star_full;
        
    }
    
    public void resetStars(boolean resetCustomIcons) {
        // Clearing drops every key; the default icons are put back, then the full and empty keys
        // are set below.
        if (resetCustomIcons && starIcons != null) {
            starIcons.clear();
            initStarIcons();
        }
        // Passing zeros restores the built-in full and empty drawables even when resetCustomIcons
        // is false; other custom keys are kept in that case.
        setDefaultIcons(0, 0, 0);
    }
            
    /**
     * 设置特定分值前的icon
     *
     * @param score fractional part of a star, between 0 and 1 exclusive
     * @param light icon for light mode
     * @param dark  icon for dark mode
     */
    public void setScoreIcon(double score, int light, int dark) {
        if (score >= 1 || score <= 0) {
            return;
        }
        // Example: truncateScore cuts 0.95 to 0.9, giving key 9, and 0.45 gives key 4.
        int iconKey = (int) (10 * truncateScore(score));
        if (starIcons.containsKey(iconKey)) {
            starIcons.get(iconKey).lightIcon = light;
            starIcons.get(iconKey).darkIcon = dark;
        } else {
            starIcons.put(iconKey, new StarIcons(light, dark));
        }
    }
    
    /**
     * A zero argument selects the built-in drawable, for the empty star in both modes.
     */
    public void setDefaultIcons(int fullIcon, int emptyIconLight, int emptyIconDark) {
        if (fullIcon == 0) {
            fullIcon = R.drawable.star_full;
        }
        if (emptyIconLight == 0) {
            emptyIconLight = R.drawable.no_star_light;
        }
        if (emptyIconDark == 0) {
            emptyIconDark = R.drawable.no_star_dark;
        }
        if (starIcons.containsKey(fullKey)) {
            starIcons.get(fullKey).lightIcon = fullIcon;
            starIcons.get(fullKey).darkIcon = fullIcon;
            
        } else {
            starIcons.put(fullKey, new StarIcons(fullIcon, fullIcon));
        }
        if (starIcons.containsKey(emptyKey)) {
            starIcons.get(emptyKey).lightIcon = emptyIconLight;
            starIcons.get(emptyKey).darkIcon = emptyIconDark;
        } else {
            starIcons.put(emptyKey, new StarIcons(emptyIconLight, emptyIconDark));
        }
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int left, top;
            // Children are placed left to right, with r carried over as the previous child's right
            // edge. The first sits 7dp in with text or 6dp without, the second follows a 4dp gap
            // with text or 2dp without, and the rest follow 2dp gaps.
            if (i == 0) {
                left = hasText
                       ? AppUtil.dp(context, 7)
                       : AppUtil.dp(context, 6);
            } else if (i == 1) {
                left = r + (hasText
                            ? AppUtil.dp(
                        context, 4) : AppUtil.dp(context, 2));
            } else {
                left = r + AppUtil.dp(
                        context, 2);
            }
            r = (left + child.getMeasuredWidth());
            // Each child is centred vertically in height, which onMeasure sets; a child taller
            // than height gets a negative top.
            top = (height - child.getMeasuredHeight()) / 2;
            b = top + child.getMeasuredHeight();
            child.layout(left, top, r, b);
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int calculatedHeight = height = AppUtil.dp(context, 15);
        int calculatedWidth = 0;
        int childCount = getChildCount();
        // Until setScore has run there are no children, so the view measures 0 by 0.
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                calculatedWidth = calculatedWidth + child.getMeasuredWidth();
            }
        }
        //模仿leftMargin & rightMargin
        calculatedWidth = calculatedWidth + (hasText
                                             ? AppUtil.dp(
                context, 4) + 2 * AppUtil.dp(context, 7)
                                             : 2 * AppUtil.dp(context, 6)) + 4
                          * AppUtil.dp(
                context, 2);
        // The width added above matches onLayout's gaps. With text it is 7dp on each side, 4dp
        // after the label and four 2dp gaps between the five stars; without text it is 6dp on each
        // side and the same four gaps.
        boolean needsWidthCalc = widthMode == MeasureSpec.UNSPECIFIED
                                 || widthMode == MeasureSpec.AT_MOST;
        boolean needsHeightCalc = heightMode == MeasureSpec.UNSPECIFIED
                                  || heightMode == MeasureSpec.AT_MOST;
        // Only an UNSPECIFIED or AT_MOST spec is replaced by the computed size; when both are
        // EXACTLY, no branch runs and the size from super.onMeasure stands.
        if (needsWidthCalc && needsHeightCalc) {
            setMeasuredDimension(calculatedWidth, calculatedHeight);
        } else if (needsWidthCalc) {
            setMeasuredDimension(calculatedWidth, heightSize);
        } else if (needsHeightCalc) {
            setMeasuredDimension(widthSize, calculatedHeight);
        }
    }
    
    public void setDarkMode(boolean darkMode) {
        // Only the background changes here; the star and text colours follow on the next setScore.
        this.darkMode = darkMode;
        //rating bar背景适配
        setBackgroundResource(darkMode
                              ? R.drawable.dark_bg_shop_rating_bar
                              : R.drawable.light_bg_shop_rating_bar);
        
    }
    
    public void setScore(double score) {
        // Negative scores clamp to 0 and scores above 5 clamp to 50. Others are cut to one
        // decimal, so 4.56 becomes 45 and renders four full stars and a half star.
        if (score < 0) {
            this.score = 0;
        } else if (score > MAX_SCORE) {
            this.score = 50;
        } else {
            this.score = (int) (10 * truncateScore(score));
        }
        renderStars();
    }
    
    private double truncateScore(double score) {
        // Keeps the first three characters of the decimal string, which for a value such as 3.79
        // leaves one decimal without rounding: 3.7.
        String string = String.valueOf(score);
        if (string.length() > 3) {
            return Double.valueOf(string.substring(0, 3));
        } else {
            return score;
        }
    }
    
    public void setText(String text) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            hasText = true;
        }
    }
    
    public void setTextColor(int color) {
        // Has no effect before setScore has created the label, and the next setScore resets the
        // colour from darkMode.
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
    
    /**
     * A pair of drawable resource ids for one score key; an id of 0 makes renderStars fall back to
     * the half-star icon.
     */
    public static class StarIcons {
        
        public int lightIcon;
        public int darkIcon;
        
        public StarIcons(int lightIcon, int darkIcon) {
            this.lightIcon = lightIcon;
            this.darkIcon = darkIcon;
        }
        
        public StarIcons() {
        }
    }
    
}
