// Stand-in for the maker's finance risk SDK (com.jdjr.acr; a man-machine check service): no service is reachable
// here, so the request data is empty.
package com.jdjr.acr;

import android.content.Context;

public final class ACRequestManager {

    private ACRequestManager() {
    }

    public static ACRequestManager newInstance(Context context, String a, String b) {
        return new ACRequestManager();
    }

    public byte[] ACRequest() {
        return new byte[0];
    }
}
