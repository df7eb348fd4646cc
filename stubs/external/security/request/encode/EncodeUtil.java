// Stand-in for the gateway's request-encoding security SDK (EncodeUtil): no encryption; it hands
// the request body on as it is and writes the J-E-C header value as plain form text.
package external.security.request.encode;

import java.util.Map;
import java.util.TreeMap;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    /** The body sent for a parameter map built by JDHttpUtils: its "body" entry. */
    public static String encodeBody(Map map) {
        Object body = map == null ? null : map.get("body");
        return body == null ? "" : String.valueOf(body);
    }

    /** key=value pairs of the map in key order, joined with '&'. */
    public static String encodeJecValue(Map map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Object o : new TreeMap<Object, Object>(map).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
