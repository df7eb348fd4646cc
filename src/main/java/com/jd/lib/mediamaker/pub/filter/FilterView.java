/*
 * Receives the filter configuration and the results of loading groups and lists, or the failure
 * messages, each by its own callback.
 */
package com.jd.lib.mediamaker.pub.filter;

import com.jd.lib.mediamaker.pub.data.ReGroup;

import java.util.List;

/**
 * What FilterPresenter reports to the filter panel.
 */
public interface FilterView {
    void onFilterConfig(boolean enableApplyAll, boolean enableFilterStrength);

    void onGroupCompleted(List<ReGroup> groupList, boolean enableApplyAll, boolean enableFilterStrength);

    void onGroupFailed(String message);

    void onListFailed(String key, String message);
}
