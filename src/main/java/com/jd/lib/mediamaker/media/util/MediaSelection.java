/*
 * Keeps the picked media list in one shared instance, created on the first getInstance call. One
 * caller stores the list and another takes it once. clearSelectedList also empties the list object
 * that other holders may still reference.
 */
package com.jd.lib.mediamaker.media.util;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 相册图片选择容器，保存已选图片
 */
public class MediaSelection {
    public ArrayList<LocalMedia> selectedList;

    public static final class InstanceHolder {
        public static final MediaSelection INSTANCE = new MediaSelection();
    }

    public static MediaSelection getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public MediaSelection() {
    }

    public void setSelectedList(ArrayList<LocalMedia> list) {
        this.selectedList = list;
    }

    /**
     * Drops the reference, so a second call returns null.
     */
    public ArrayList<LocalMedia> takeSelectedList() {
        ArrayList<LocalMedia> list = this.selectedList;
        this.selectedList = null;
        return list;
    }

    public void clearSelectedList() {
        if (selectedList != null && selectedList.size() > 0) {
            selectedList.clear();
            selectedList = null;
        } else {
            selectedList = null;
        }
    }
}
