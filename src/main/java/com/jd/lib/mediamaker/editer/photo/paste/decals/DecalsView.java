package com.jd.lib.mediamaker.editer.photo.paste.decals;

import com.jd.lib.mediamaker.pub.data.ReGroup;

import java.util.List;

/**
 * What DecalsManager reports to the decal panel.
 */
public interface DecalsView {
    void onGroupCompleted(List<ReGroup> groupList);

    void onGroupFailed(String message);

    void onListFailed(String message, String data);
}
