/*
 * Posted by DurationLoader on the UI thread; asks the loader's adapter to rebind the loader's
 * saved position with false as the change payload.
 */
package com.jd.lib.mediamaker.picker.adapter;

public class ItemChangeNotifier implements Runnable {

    public final DurationLoader loader;
    public ItemChangeNotifier(DurationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.adapter.notifyItemChanged(loader.position, false);
    }
}
