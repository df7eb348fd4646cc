package app.util.security.sign;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a gateway request: the parameter values, in the order of their sorted keys and joined by
 * "&", are hashed with HMAC-SHA256 under the secret; the sign is the lower-case hex of the hash.
 */
public class SignUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String sign(Map map, String secret) {
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add(String.valueOf(key));
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Object value = map.get(key);
            if (value == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(value);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(UTF8), "HmacSHA256"));
            byte[] hash = mac.doFinal(text.toString().getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSign(Map map, String secret) {
        return sign(map, secret);
    }
}
