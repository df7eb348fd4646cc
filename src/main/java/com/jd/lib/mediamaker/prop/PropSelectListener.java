/*
 * Receives prop pager events: a group's list failed to load, or a tile was tapped, with select
 * true when it was not already selected.
 */
package com.jd.lib.mediamaker.prop;

import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;

public interface PropSelectListener {

    /**
     * 加载道具列表失败
     * @param groupId // 标识加载失败的类别
     */
    void onPropListFailed(String groupId);

    void onSelectProp(ReGroup group, boolean select, int position, ReBean bean);
}
