/*
 * Holds one row of a multi-type list: a title, plus the itemType number the list adapter reads to
 * choose that row's layout.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** Data read from the backend answers (Gson) and handed between screens. */
public class InformationGuideBean implements Serializable, MultiItemEntity {
    private int itemType;
    private String title;

    /**
     * This is MultiItemEntity's method; if itemType was never set it returns 0, so those rows get
     * type 0's layout.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
