/*
 * Builds a small JSON body around the signed-in pin, signs it and posts it to the gateway under a
 * function id, then unwraps the reply envelope into a bean for the callback. queryHelper and
 * checkStatus only fill the body and pick the function id; post does the signing, sending and
 * unwrapping for both. Success is read from the envelope's success flag, or else from a zero code.
 * A missing or empty data part reaches onSuccess as null rather than as an empty bean.
 */
package app.livehelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.RequestCallback;
import com.jd.galnoto.http.bean.QueryHelperBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.module.login.helper.LoginHelper;

import org.json.JSONObject;

import app.util.security.sign.SignUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The live-assistant requests (live_assistant_*) of the gateway. */
public class LiveHelperRepository {

    /** Who the signed-in pin assists (asHelper) or which assistant it has; null data when none. */
    public void queryHelper(boolean asHelper, RequestCallback<QueryHelperBean> callback) {
        // The pin is always sent; role is 2 when asking as the assistant and 1 when asking as the
        // anchor.
        JSONObject body = new JSONObject();
        // JSONObject.put declares a checked exception; if it fails, the field is left out and the
        // request is still sent.
        try {
            body.put("pin", LoginHelper.getUnaesPin());
            body.put("role", asHelper ? 2 : 1);
        } catch (Exception ignored) {
        }
        // The reply's data is read into a QueryHelperBean, or is null when there is none.
        post(UrlConfig.LIVE_ASSISTANT_QUERY, body, QueryHelperBean.class, callback);
    }

    /** The assistant status of the signed-in pin: 0 none, 1 anchor with assistants, 2 assistant. */
    public void checkStatus(RequestCallback<QueryHelperBean> callback) {
        // Only the pin is sent; the reply's status field carries 0, 1 or 2 as described above.
        JSONObject body = new JSONObject();
        try {
            body.put("pin", LoginHelper.getUnaesPin());
        } catch (Exception ignored) {
        }
        post(UrlConfig.LIVE_ASSISTANT_CHECK, body, QueryHelperBean.class, callback);
    }

    /**
     * Signs, sends and unwraps one request, with T being the class that the data part is read
     * into.
     */
    private <T> void post(String functionId, JSONObject json, final Class<T> type, final RequestCallback<T> callback) {
        // One timestamp feeds the signature, the body and the header alike, so all three describe
        // the same request.
        long t = System.currentTimeMillis();
        // The signature is computed over the same map that getBody wraps on the next line; both
        // must be built from identical inputs or the two will not match.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(json.toString(), functionId, t), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, t), json.toString());
        HttpClient.getHttpServiceColor().mediaMakerPost("YOUR_APP_ID", functionId, String.valueOf(t), body, sign, UrlConfig.BEF)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Without a callback the reply is dropped unread.
                        if (callback == null) {
                            return;
                        }
                        try {
                            // A body that is not a JSON object makes this throw, and the catch
                            // below turns it into onError.
                            JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
                            // success wins when present: {"success":false,"code":0} fails,
                            // {"code":0} passes, and an envelope with neither field fails.
                            boolean ok = envelope.has("success") ? envelope.get("success").getAsBoolean()
                                    : envelope.has("code") && envelope.get("code").getAsInt() == 0;
                            if (!ok) {
                                // The backend's errMsg is passed on when present; otherwise the
                                // whole raw body is.
                                callback.onError(envelope.has("errMsg") ? envelope.get("errMsg").getAsString() : response.body());
                                return;
                            }
                            JsonElement data = envelope.get("data");
                            // A missing data field, JSON null and {} all count as empty; anything
                            // else, an empty array included, goes to Gson.
                            boolean empty = data == null || data.isJsonNull() || (data.isJsonObject() && data.getAsJsonObject().size() == 0);
                            callback.onSuccess(empty ? null : new Gson().fromJson(data, type));
                        } catch (Exception e) {
                            // Gson read errors also arrive here, so onSuccess only ever receives a
                            // fully read bean or null.
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (callback != null) {
                            // Transport failures such as no network or a timeout arrive as the
                            // Throwable itself.
                            callback.onError(t);
                        }
                    }
                });
    }
}
