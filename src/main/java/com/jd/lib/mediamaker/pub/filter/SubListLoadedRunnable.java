package com.jd.lib.mediamaker.pub.filter;

import com.jd.lib.mediamaker.pub.data.ReBean;

import java.util.List;

/**
 * On the UI thread: hands a loaded filter list to its page's adapter, which appends it and
 * selects its default item.
 */
public class SubListLoadedRunnable implements Runnable {
    public final SubListCallback callback;
    public final List<ReBean> list;

    public SubListLoadedRunnable(SubListCallback callback, List<ReBean> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        if (callback.adapter != null) {
            callback.adapter.setData(callback.viewPagerAdapter.mContext, list);
        }
    }
}
