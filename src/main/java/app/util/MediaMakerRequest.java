/*
 * Sends a signed POST for a named method with a JSON body and relays the asynchronous reply to an
 * AmHttp listener. The parameter map, signature, body entity and ts value all come from one
 * timestamp. The call is queued, so the method returns before any reply arrives.
 */
package app.util;

import com.jd.lib.mediamaker.jack.http.AmHttp;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;

import app.util.security.sign.SignUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaMakerRequest {

    public static void postMediaRequest(String method, JSONObject body, final AmHttp.AmOnHttpListener httpListener) {
        long now = System.currentTimeMillis();
        Map<String, String> params = JDHttpUtils.getMap(body.toString(), method, now);
        String server = "YOUR_SIGN_SECRET";
        // The signature covers the map built from the body, method and now. The entity is built
        // from a second map with the same inputs, so the two agree.
        String sign = SignUtils.getSign(params, server);
        String entity = JDHttpUtils.getBody(JDHttpUtils.getMap(body.toString(), method, now), body.toString());
        String ts = String.valueOf(now);
        HttpClient.getHttpServiceColor().mediaMakerPost("YOUR_APP_ID", method,
                ts, entity, sign, UrlConfig.BEF).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Under Retrofit, a response without a body, such as one with an unsuccessful HTTP
                // status, still reaches onEnd with a null result; only transport failures go to
                // onError.
                String result = response.body() == null ? null : response.body();
                if (httpListener != null) {
                    httpListener.onEnd(new AmHttp.AmHttpResponse(result));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (httpListener != null) {
                    httpListener.onError(new AmHttp.AmHttpError(t));
                }
            }
        });
    }
}
