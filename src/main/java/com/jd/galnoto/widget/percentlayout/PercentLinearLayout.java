/*
 * Lays out children as a LinearLayout whose measuring is wrapped by a PercentLayoutHelper. Each
 * onMeasure gives the helper a width and height spec, runs the normal measure, and measures again
 * when the helper asks for it. onLayout then calls restoreOriginalSpecs. When the layout sits
 * directly in a ScrollView with an unspecified height, the helper instead gets the activity
 * content height or the screen height. Children get PercentLinearLayoutParams, which carry
 * per-child percent info read from XML.
 */
package com.jd.galnoto.widget.percentlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jd.galnoto.util.LogUtil;

public class PercentLinearLayout extends LinearLayout {

    /**
     * One helper per layout, bound to this view; the measure and layout overrides below call it in
     * a fixed order.
     */
    private PercentLayoutHelper percentHelper;

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentHelper = new PercentLayoutHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These two specs start as copies of the incoming ones and only the helper ever sees them;
        // super.onMeasure always receives the original specs.
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightMeasureSpecMode);

        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
        LogUtil.log("PercentLinearLayout", MeasureSpec.toString(heightMeasureSpec));

        // Inside a ScrollView the height is unspecified, so percentages are based on
        // the activity's content height (or the screen height) instead.
        if(heightMeasureSpecMode == MeasureSpec.UNSPECIFIED
                && getParent() != null
                && getParent() instanceof ScrollView){
            int scHeight = 0;
            Context context = getContext();
            if(context instanceof Activity){
                // Uses the height that the activity's content view last measured. For example,
                // 1920 makes the helper see UNSPECIFIED with size 1920 instead of the size the
                // ScrollView passed.
                scHeight = ((Activity) context).findViewById(android.R.id.content).getMeasuredHeight();
                LogUtil.log("PercentLinearLayout", "measuredHeight = " + scHeight);
            }else{
                // Reached only when the context is not an Activity, such as an application or
                // wrapped context.
                scHeight = getScreenHeight();
                LogUtil.log("PercentLinearLayout", "scHeight = " + scHeight);
            }

            // Keeps the UNSPECIFIED mode and replaces only the size.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(scHeight, heightMeasureSpecMode);
        }
        // Called before the first super.onMeasure. The second pass below runs only when
        // shouldRemeasure returns true, so each call does at most two measure passes.
        percentHelper.adjustMeasureSpec(newWidthMeasureSpec, newHeightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.shouldRemeasure()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 返回屏幕高度
     * @return 屏幕高度（像素）
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);//获取窗口管理对象
        DisplayMetrics dm = new DisplayMetrics();//屏显信息
        Display display = wm.getDefaultDisplay();//获取默认显示信息
        display.getMetrics(dm);//获取窗口信息
        // Height in pixels from the default display's metrics.
        return  dm.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Comes after super.onLayout, closing the adjust and measure cycle that onMeasure started.
        percentHelper.restoreOriginalSpecs();
    }

    @Override
    public PercentLinearLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated into this layout get params that carry percent info.
        return new PercentLinearLayoutParams(getContext(), attrs);
    }

    /**
     * Linear params that support percentage values of width, height and margins.
     *
     */
    public static class PercentLinearLayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutSource {

        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public PercentLinearLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Java runs super(context, attrs) first, and that has already called the
            // setBaseAttributes override below, so fillBaseAttributes runs while percentInfo is
            // still null.
            percentInfo = PercentLayoutHelper.createInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // The helper reads the width and height attributes in place of
            // LinearLayout.LayoutParams' own handling.
            PercentLayoutHelper.fillBaseAttributes(this, a, widthAttr, heightAttr);
        }

    }
}
