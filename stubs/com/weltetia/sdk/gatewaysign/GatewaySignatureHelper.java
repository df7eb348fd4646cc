// Stand-in for the maker's gateway-sign SDK: the signature of a request's parameters; same signer as GatewaySignUtil.
package com.weltetia.sdk.gatewaysign;

import java.util.Map;

public final class GatewaySignatureHelper {

    private GatewaySignatureHelper() {
    }

    public static String signature(Map<String, String> params, String secret) {
        return GatewaySignUtil.sign(params, secret);
    }
}
