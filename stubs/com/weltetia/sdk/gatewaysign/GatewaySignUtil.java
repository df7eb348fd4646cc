// Stand-in for the maker's gateway-sign SDK: signs request parameters with the secret; hands on to the project's
// gateway signer (app.util.security.sign.SignUtils).
package com.weltetia.sdk.gatewaysign;

import java.util.Map;

public final class GatewaySignUtil {

    private GatewaySignUtil() {
    }

    public static String sign(Map<String, String> params, String secret) {
        return app.util.security.sign.SignUtils.sign(params, secret);
    }
}
