/*
 * Runnable that appends a loaded bean list to the item adapter held by its callback, passing the
 * pager adapter's context; it does nothing when that item adapter is null.
 */
package com.jd.lib.mediamaker.prop;

import java.util.List;

public class PropListUpdateTask implements Runnable {
    public final PropPagerLoadCallback callback;
    public final List beans;

    public PropListUpdateTask(PropPagerLoadCallback callback, List beans) {
        this.callback = callback;
        this.beans = beans;
    }

    @Override
    public void run() {
        if (callback.itemAdapter != null) {
            callback.itemAdapter.addBeans(PropPagerAdapter.getContext(callback.pagerAdapter), beans);
        }
    }
}
