// Stand-in for the maker's finance risk SDK (com.jdjr.acr; a risk service): the app integrity report sent with risk
// requests; without the service there is nothing to report.
package com.jdjr.acr;

import android.content.Context;

public class IntegrityCheck {

    private final Context context;

    public IntegrityCheck(Context context) {
        this.context = context;
    }

    public String check() {
        return "";
    }
}
