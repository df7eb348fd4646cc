/*
 * Supplies a list adapter's load-more footer: the layout to inflate and the ids of its loading,
 * failed and ended child views. The ids come from a different resource class than the layout, but
 * they must exist inside that layout.
 */
package app.countdown.coupon.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jd.galnoto.R;

public final class ShopWindowLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return com.jd.liveapp.R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return com.jd.liveapp.R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return com.jd.liveapp.R.id.load_more_load_end_view;
    }
}
