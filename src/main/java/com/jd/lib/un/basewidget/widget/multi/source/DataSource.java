/*
 * Declares loading a list of strings by type and result ID, with the list reported to a callback.
 */
package com.jd.lib.un.basewidget.widget.multi.source;

import java.util.List;

public interface DataSource {

    interface Callback2 {
        void onLoaded(List<String> result);
    }

    void load(int type, String resultID, Callback2 callback);
}
