package app.effects.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jd.liveapp.R;

import java.util.List;

/**
 * Builds the page titles. Tapping a title switches the ViewPager to that page.
 */
public class FilterIndicatorAdapter extends l.b.a.a.g.d.b.a_2 {
    private List<String> titles;
    private ViewPager viewPager;

    public FilterIndicatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    /**
     * Returns 0 when titles is null.
     */
    @Override
    public int a() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public l.b.a.a.g.d.b.c_2 b(Context context) {
        l.b.a.a.g.d.c.b_2 indicator = new l.b.a.a.g.d.c.b_2(context);
        indicator.setMode(2);
        indicator.setColors(context.getResources().getColor(R.color.select_text));
        indicator.setLineWidth(l.b.a.a.g.b_2.a(context, 25.0));
        indicator.setRoundRadius(l.b.a.a.g.b_2.a(context, 2.0));
        return indicator;
    }

    @Override
    public l.b.a.a.g.d.b.d_2 c(Context context, final int index) {
        final l.b.a.a.g.d.e.b_2 titleView = new l.b.a.a.g.d.e.b_2(context);
        Resources resources = context.getResources();
        titleView.setNormalColor(resources.getColor(R.color.major_text));
        titleView.setSelectedColor(resources.getColor(R.color.select_text));
        // index must be a valid position in titles.
        titleView.setText(titles.get(index));
        titleView.setTextSize(14);
        int padding = l.b.a.a.g.b_2.a(context, 12.0);
        titleView.setPadding(padding, 0, padding, 0);
        // A focused title gets filter_focused. Losing focus always resets it to filter_unselected,
        // whether or not its page is the current one.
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
                // With no ViewPager, taps are ignored.
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });

        return titleView;
    }
}
