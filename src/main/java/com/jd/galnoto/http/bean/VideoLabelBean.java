/*
 * Holds labelTree, a list of VideoLabelItemBean entries that is stored and returned as given, and
 * is null until set.
 */
package com.jd.galnoto.http.bean;

import java.util.List;

/**
 * 微视标签实体
 */

public class VideoLabelBean {
    public List<VideoLabelItemBean> labelTree;

    public List<VideoLabelItemBean> getLabelTree() {
        return labelTree;
    }

    public void setLabelTree(List<VideoLabelItemBean> labelTree) {
        this.labelTree = labelTree;
    }
}
