/*
 * Process-wide singleton that passes a media list from one caller to another. One side stores it
 * with setItems; the other calls takeItems, which hands over the same list object and empties the
 * holder, so a second take returns null until the next set.
 */
package com.jd.lib.mediamaker.picker.util;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.util.ArrayList;

public class LocalMediaHolder {
    private ArrayList<LocalMedia> items;

    private LocalMediaHolder() {
    }

    public static LocalMediaHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setItems(ArrayList<LocalMedia> items) {
        this.items = items;
    }

    public ArrayList<LocalMedia> takeItems() {
        ArrayList<LocalMedia> temp = items;
        this.items = null;
        return temp;
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
            items = null;
        } else {
            items = null;
        }
    }

    /**
     * The instance is built on the first getInstance call, and JVM class initialisation makes that
     * creation thread-safe.
     */
    private static final class InstanceHolder {
        static final LocalMediaHolder INSTANCE = new LocalMediaHolder();
    }

}
