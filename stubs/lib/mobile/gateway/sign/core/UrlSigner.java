// Stand-in for the gateway signing SDK (UrlSigner): signs a request URL the way the callers use it.
package lib.mobile.gateway.sign.core;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Computes a SHA-256 signature over the method, URL, body and the request's own headers, appends
 * it with the time to the query, and reports it in headerParams.
 */
public final class UrlSigner {
    private UrlSigner() {
    }

    public static URI signUrl(URI uri, String userAgent, String contentType, Map<String, String> headerParams) {
        return sign(uri, null, userAgent, contentType, headerParams, "get", null);
    }

    public static URI signWithBody(URI uri, byte[] body, String userAgent, String contentType,
                                   Map<String, String> headerParams, Map<String, String> originalHeaders) {
        return sign(uri, body, userAgent, contentType, headerParams, "post", originalHeaders);
    }

    public static URI signWithMethod(URI uri, byte[] body, String userAgent, String contentType,
                                     Map<String, String> headerParams, String method, Map<String, String> originalHeaders) {
        return sign(uri, body, userAgent, contentType, headerParams, method, originalHeaders);
    }

    private static URI sign(URI uri, byte[] body, String userAgent, String contentType,
                            Map<String, String> headerParams, String method, Map<String, String> originalHeaders) {
        if (uri == null) {
            return null;
        }
        long time = System.currentTimeMillis();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(String.valueOf(method).toUpperCase().getBytes(StandardCharsets.UTF_8));
            md.update(uri.toASCIIString().getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                md.update(body);
            }
            md.update(String.valueOf(userAgent).getBytes(StandardCharsets.UTF_8));
            md.update(String.valueOf(contentType).getBytes(StandardCharsets.UTF_8));
            if (originalHeaders != null) {
                for (Map.Entry<String, String> e : new TreeMap<>(originalHeaders).entrySet()) {
                    md.update((e.getKey() + "=" + e.getValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            md.update(String.valueOf(time).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            String query = uri.getRawQuery();
            String extra = "t=" + time + "&sign=" + hex;
            String newQuery = query == null || query.isEmpty() ? extra : query + "&" + extra;
            if (headerParams != null) {
                headerParams.put("X-Gateway-Sign", hex.toString());
                headerParams.put("X-Gateway-Time", String.valueOf(time));
            }
            return new URI(uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath() + "?" + newQuery);
        } catch (Exception e) {
            return null;
        }
    }
}
