// Stand-in for the JD finance biometric SDK (com.jdjr.risk): no face check runs here, so no token is cached.
package com.jdjr.risk.biometric.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BiometricManager {
    private static final BiometricManager INSTANCE = new BiometricManager();
    private final Map<String, String> tokens = new HashMap<>();

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    public String getCacheTokenByBizId(Context context, String bizId, String scene) {
        String token = tokens.get(bizId + "/" + scene);
        return token == null ? "" : token;
    }
}
