// Stand-in for the maker's network framework (com.jd.framework.network): keeps the monitoring parts registered with it.
package com.jd.framework.network.sentry;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FrameworkHelper {

    private final Context context;
    private final List<Object> registered = new ArrayList<>();

    public FrameworkHelper(Context context) {
        this.context = context;
    }

    public void register(Object part) {
        if (part != null && !registered.contains(part)) registered.add(part);
    }
}
