/*
 * Builds the tab strip above a ViewPager of filter pages: one colored text title for each entry in
 * titles, plus a rounded line indicator under the current tab. Tapping a title moves the ViewPager
 * to that index. Each title is drawn in a normal color or a selected color. Focus swaps its
 * background between a focused and an unselected drawable. A null titles list gives a count of
 * zero, so no titles are built.
 */
package app.effects.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import com.jd.liveapp.R;

import java.util.List;

public class FilterIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private ViewPager viewPager;

    public FilterIndicatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The line is 25dp wide with a 2dp corner radius, drawn in the same color as a selected
        // title.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setColors(context.getResources().getColor(R.color.select_text));
        indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        Resources resources = context.getResources();
        titleView.setNormalColor(resources.getColor(R.color.major_text));
        titleView.setSelectedColor(resources.getColor(R.color.select_text));
        titleView.setText(titles.get(index));
        titleView.setTextSize(14);
        // Only left and right padding of 12dp is added; vertical size comes from the view's own
        // layout.
        int padding = UIUtil.dip2px(context, 12.0);
        titleView.setPadding(padding, 0, padding, 0);
        // The background follows focus only; selecting a tab does not change it.
        titleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleView.setBackgroundResource(R.drawable.filter_focused);
                } else {
                    titleView.setBackgroundResource(R.drawable.filter_unselected);
                }
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no pager, a tap does nothing.
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });

        return titleView;
    }
}
