/*
 * TabLayout whose tabs are plain TextViews with a bottom indicator drawable. A listener added in
 * the constructor makes the selected tab bold with the on indicator and resets the tab it leaves.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.videocore.utils.Utils;
import com.jd.videoeditor.ui.R;

/**
 *   自定义的TabLayout 实现了其他布局样式的视图展示
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnTabSelectedListener(new CustomTabSelectListener());

    }

    /**
     * Each string becomes a one-line tab 72 dp wide at full height, with the default indicator 4
     * dp below the text; textSize is in sp, as for TextView.setTextSize.
     */
    public void addTabs(String[] strings, float textSize, float pad) {
        for (String title : strings) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            int left = (int) Utils.dip2px(getContext(), pad);
            textView.setText(title);
            textView.setTextColor(getResources().getColorStateList(R.color.video_select_title_color));
            textView.setTextSize(textSize);
            textView.setLines(1);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_pitch_on_big_default);
            textView.setCompoundDrawablePadding((int) Utils.dip2px(getContext(), 4));
            textView.setLayoutParams(new ViewGroup.LayoutParams((int) Utils.dip2px(getContext(), 72), ViewGroup.LayoutParams.MATCH_PARENT));

            addTab(newTab().setCustomView(textView));
        }
    }


    /**
     * Static, so it holds no reference to the layout; it restyles only tabs whose custom view is a
     * TextView. Reselecting a tab changes nothing.
     */
    public static class CustomTabSelectListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                ((TextView) customView).setTypeface(Typeface.DEFAULT_BOLD);
                ((TextView) customView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_pitch_on_big);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    ((TextView) customView).setTypeface(Typeface.DEFAULT);
                    ((TextView) customView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_pitch_on_big_default);
                }

            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
