/*
 * Shows a row of five star images, optionally preceded by a small text label, over a light or dark
 * background. setScore turns a 0 to 5 rating into tenths of a star (0 to 50) in the score field
 * and rebuilds the children. Whole points become full stars, the remainder picks a partial star
 * from the styles map keyed 0 to 10, and the rest are empty. Text, dark mode and star styles are
 * read only during that rebuild, so they must be set before setScore. onMeasure and onLayout place
 * the children by hand with fixed dp gaps, and layout reads the star height that measuring stores.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.un.basewidget.R;
import com.weltetia.common.DpiUtil;

import java.util.HashMap;

public class ShopRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int MAX_RATING = 5;

    private Context context;
    private String text;
    private boolean hasText;
    private int score;
    /**
     * Keys into styles are tenths of a star: 0 empty, 5 half, 9 almost full and 10 full;
     * setScoreColors can fill the other keys from 1 to 9.
     */
    private int FULL_KEY = 10;
    private int EMPTY_KEY = 0;
    private int HALF_KEY = 5;
    private int ALMOST_FULL_KEY = 9;
    private TextView textView;
    /**
     * 默认使用白底黑字模式
     */
    private boolean darkMode;
    /**
     * Maps a fraction in tenths to its light and dark drawable ids; an id of 0 means unset, and
     * rebuildViews then falls back to the half-star entry.
     */
    private HashMap<Integer, StarStyle> styles;
    private int starHeight;

    public ShopRatingBar(Context context) {
        this(context, null);
    }

    public ShopRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        styles = new HashMap<>();
        initStyles();

        setBackgroundResource(R.drawable.light_bg_shop_rating_bar);
    }

    /**
     * Creates an entry for every key from 0 to 10, so containsKey is true for all of them; entries
     * other than 0, 5, 9 and 10 start with both ids at 0.
     */
    private void initStyles() {
        for (int i = 0; i < 11; i++) {
            styles.put(i, new StarStyle());
        }

        styles.get(EMPTY_KEY).dark = R.drawable.no_star_dark;
        styles.get(EMPTY_KEY).light = R.drawable.no_star_light;

        styles.get(HALF_KEY).dark = R.drawable.star_half_dark;
        styles.get(HALF_KEY).light = R.drawable.star_half_light;

        styles.get(ALMOST_FULL_KEY).dark = R.drawable.star_almost_full_dark;
        styles.get(ALMOST_FULL_KEY).light = R.drawable.star_almost_full_light;

        styles.get(FULL_KEY).dark = R.drawable.star_full;
        styles.get(FULL_KEY).light = R.drawable.star_full;
    }

    /**
     * 重置状态, 在复用RatingBar的时候或者在外部给所有星星着色后需要重置状态
     *
     * @param all 是否重置所有状态, 包括清除空星?
     */
    public void reset(boolean all) {
        // With all=true the map is cleared and refilled with the default entries. The full and
        // empty entries are then set by setStarColors below.
        if (all && null != this.styles) {
            this.styles.clear();
            initStyles();
        }

        // Restores the default full and empty images; fraction colors from setScoreColors survive
        // unless all is true.
        setStarColors(0, 0, 0);
    }

    /**
     * 设置全星和空星的图片
     *
     * @param full         全星
     * @param emptyLight   白色底部的空星
     * @param emptyDark    黑色底部的空星
     */
    public void setStarColors(int full, int emptyLight, int emptyDark) {
        // A 0 argument means use the default. The empty default is filled for both modes.
        full = full == 0 ? R.drawable.star_full : full;
        emptyLight = emptyLight == 0 ? R.drawable.no_star_light : emptyLight;
        emptyDark = emptyDark == 0 ? R.drawable.no_star_dark : emptyDark;

        if (styles.containsKey(FULL_KEY)) {
            styles.get(FULL_KEY).light = full;
            styles.get(FULL_KEY).dark = full;
        } else {
            styles.put(FULL_KEY, new StarStyle(full, full));
        }

        if (styles.containsKey(EMPTY_KEY)) {
            styles.get(EMPTY_KEY).light = emptyLight;
            styles.get(EMPTY_KEY).dark = emptyDark;
        } else {
            styles.put(EMPTY_KEY, new StarStyle(emptyLight, emptyDark));
        }
    }

    /**
     * 设置星星着色
     *
     * @param score 自定义的分值, 精确到0.1, 0-1之间
     * @param light 亮底着色
     * @param dark  暗底着色
     */
    public void setScoreColors(double score, int light, int dark) {
        // Only fractions strictly between 0 and 1 are accepted; 0 and 1 already map to the empty
        // and full entries.
        if (score >= 1 || score <= 0) {
            return;
        }

        // Truncates to one decimal and scales to tenths. For example, 0.37 becomes 0.3, and 0.3 *
        // 5 * 2 = 3, so key 3 receives the colors.
        int value = (int) (toTenths(score) * MAX_RATING * 2);

        if (this.styles.containsKey(value)) {
            this.styles.get(value).light = light;
            this.styles.get(value).dark = dark;
        } else {
            this.styles.put(value, new StarStyle(light, dark));
        }
    }

    /**
     * 设置分数
     *
     * @param value 精确到0.1
     */
    public void setScore(double value) {
        // Clamps to 0 to 5 stars and stores tenths: 3.5 becomes 35, anything above 5 becomes 50,
        // and negatives become 0.
        if (value < 0) {
            this.score = 0;
        } else if (value > MAX_RATING) {
            this.score = 10 * MAX_RATING;
        } else {
            this.score = (int) (toTenths(value) * 2 * MAX_RATING);
        }

        // Views are rebuilt only here, so earlier changes to text, dark mode and star styles take
        // effect at this call.
        rebuildViews();
    }

    /**
     * 设置评分文本
     */
    public void setText(String text) {
        this.text = text;
        // Once any non-empty text has been set, hasText stays true, so every later rebuild adds
        // the label view.
        if(!TextUtils.isEmpty(text)){
            hasText =true;
        }
    }

    /**
     * 设置外壳的样式
     *
     * @param darkMode 是否使用黑底白字模式
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;

        // Only the background changes now; star images and the label color follow darkMode at the
        // next setScore.
        setBackgroundResource(this.darkMode ? R.drawable.dark_bg_shop_rating_bar : R.drawable.light_bg_shop_rating_bar);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        // Applies only to the current label; the next rebuild creates a new TextView with the
        // default color for the mode.
        if (null != this.textView) {
            this.textView.setTextColor(color);
        }
    }

    /**
     * 重组UI
     */
    private void rebuildViews() {
        // Each rebuild discards all children, so the label, when present, is always child 0 and
        // the stars follow; onLayout relies on that order.
        removeAllViews();
        int playRating;

        if (hasText) {
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(10); // sp
            textView.setTextColor(getResources().getColor(darkMode ? R.color.white : R.color.c_2E2D2D));

            addView(textView);
        }

        // 取10的整数位
        playRating = score / 10;

        for (int i = 1; i <= STAR_COUNT; i++) {
            ImageView star = new ImageView(context);

            // Full stars always use the dark id of the full entry, and setStarColors stores the
            // same image in both ids.
            if (i <= playRating) {  // full
                star.setImageResource(styles.get(FULL_KEY).dark);
            } else if (i == playRating + 1) {   // star follow full, maybe half, maybe full
                // Remainder in tenths, from 0 to 9. For example, score 35 gives playRating 3, so
                // star 4 has fraction 5 and shows the half star, and star 5 is empty.
                int fraction = score - 10 * playRating;
                // Keys 0 to 10 are present after initStyles, so this branch is taken. A fraction
                // with no image set falls back to the half star, while fraction 0 (e.g. score 30)
                // makes star 4 use the empty entry.
                if (styles.containsKey(fraction)) {
                    StarStyle style = styles.get(fraction);
                    if (darkMode) {
                        if (style.dark == 0) {
                            style = styles.get(HALF_KEY);
                        }
                        star.setImageResource(style.dark);
                    } else {
                        if (style.light == 0) {
                            style = styles.get(HALF_KEY);
                        }
                        star.setImageResource(style.light);
                    }
                } else {
                    // half star is StarStyle which at 5
                    star.setImageResource(darkMode ? styles.get(HALF_KEY).dark : styles.get(HALF_KEY).light);
                }
            } else {    // empty
                star.setImageResource(darkMode ? styles.get(EMPTY_KEY).dark : styles.get(EMPTY_KEY).light);
            }

            addView(star);
        }
    }

    /**
     * 取0.1的整数倍的数
     */
    private double toTenths(double input) {
        // Truncates rather than rounds, through the decimal string: 3.75 becomes "3.7". Keeping
        // three characters holds one digit before the point and one after it.
        String text = String.valueOf(input);

        if (text.length() > 3) {
            double value = Double.valueOf(text.substring(0, 3));
            return value;
        }

        return input;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthModle = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModle = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The star row height is fixed at 15dp and stored for onLayout, which centers each child
        // vertically within it.
        this.starHeight = DpiUtil.dip2px(context, 15);

        final int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int measureWidth;
        int measureHeight;
        int justSize = 0;

        // Width is the sum of the children's measured widths plus the gaps onLayout uses. With
        // text that is 7dp padding on each side, 4dp before the first star and 2dp between each of
        // the four star pairs (26dp extra); without text it is 6dp on each side plus the 2dp gaps
        // (20dp).
        for (int i = 0; i < count; i++) {
            justSize += getChildAt(i).getMeasuredWidth();
        }

        if (hasText) {
            justSize += DpiUtil.dip2px(context, 7) * 2    // frame padding
                    + DpiUtil.dip2px(context, 4) // star text margin
                    + DpiUtil.dip2px(context, 2) * (STAR_COUNT - 1);  // star space
        } else {
            justSize += DpiUtil.dip2px(context, 6) * 2    // frame padding
                    + DpiUtil.dip2px(context, 2) * (STAR_COUNT - 1);  // star space
        }

        boolean wrapWidth = widthModle == MeasureSpec.AT_MOST || widthModle == MeasureSpec.UNSPECIFIED;
        boolean wrapHeight = heightModle == MeasureSpec.AT_MOST || heightModle == MeasureSpec.UNSPECIFIED;

        // A wrapping dimension takes the computed size and an exact one takes the spec size; when
        // both are exact, no branch runs and the size from super.onMeasure stands.
        if (wrapWidth && wrapHeight) {
            measureWidth = justSize;
            measureHeight = this.starHeight;
            setMeasuredDimension(measureWidth, measureHeight);
        } else if (wrapWidth) {
            measureWidth = justSize;
            measureHeight = heightSize;
            setMeasuredDimension(measureWidth, measureHeight);
        } else if (wrapHeight) {
            measureWidth = widthSize;
            measureHeight = this.starHeight;
            setMeasuredDimension(measureWidth, measureHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX, startY;
        int endX, endY;
        // Holds the right edge of the previous child; the initial value r is not read, because
        // child 0 is placed from a fixed left padding.
        int StarLeft = r;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View subView = getChildAt(i);

            if (i == 0) {
                startX = hasText ? DpiUtil.dip2px(context, 7) : DpiUtil.dip2px(context, 6);
                endX = startX + subView.getMeasuredWidth();
            } else if (i == 1) {
                // With a label, child 1 is the first star, so it gets the wider 4dp gap; without a
                // label it is the second star and gets the usual 2dp.
                startX = StarLeft + (hasText ? DpiUtil.dip2px(context, 4) : DpiUtil.dip2px(context, 2));
                endX = startX + subView.getMeasuredWidth();
            } else {
                startX = StarLeft + DpiUtil.dip2px(context, 2);
                endX = startX + subView.getMeasuredWidth();
            }

            // Centers each child in starHeight from onMeasure, ignoring t and b; a child taller
            // than 15dp gets a negative top.
            startY = (this.starHeight - subView.getMeasuredHeight()) / 2;
            endY = startY + subView.getMeasuredHeight();

            StarLeft = endX;

            subView.layout(startX, startY, endX, endY);
        }
    }

    /**
     * A pair of drawable resource ids for one fraction, one per background mode, where 0 means
     * unset.
     */
    public static class StarStyle {
        public int light;
        public int dark;

        public StarStyle() {
        }

        public StarStyle(int light, int dark) {
            this.light = light;
            this.dark = dark;
        }
    }
}
