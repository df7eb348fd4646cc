// Stand-in for the maker's JMA soft-fingerprint SDK (com.jd.stat; a risk service): the soft fingerprint is derived
// from this install's device fingerprint (com.jd.sec.LogoManager) so it is stable per install.
package com.jd.stat.security.jma;

import android.content.Context;

import com.jd.sec.LogoManager;

public final class JMA {

    private JMA() {
    }

    public static String getSoftFingerprint(Context context) {
        if (context == null) return "";
        return "jma_" + LogoManager.getInstance(context).getLogo().toLowerCase();
    }
}
