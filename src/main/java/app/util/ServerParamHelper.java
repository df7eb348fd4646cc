/*
 * Calls the gateway once, without waiting, and copies the answer into the settings store and the
 * user info. The request is signed over the same parameter map that forms its body, and every
 * outcome ends in the callback.
 */
package app.util;

import com.google.gson.Gson;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.ServerParamBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.login.utils.UserInfo;

import org.json.JSONObject;

import app.tools.android.util.LogUtils2;
import app.tools.common.util.SpUtils;
import app.util.security.sign.SignUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the server parameters once the home screen opens and keeps them: the help and notice
 * page addresses in the settings ("helpDoc", "noticeAddress", "SHAREOPEN") and the share switch in
 * UserInfo. A failure is only logged; the values kept earlier stay.
 */
public class ServerParamHelper {
    private static final String TAG = "ServerParamHelper";
    public static final String FUNCTION_ID = "livesoa_app_getServerParams";

    public static void fetchServerParams() {
        // A single timestamp feeds the sign, the body and the request parameter, so all three
        // agree.
        long timestamp = System.currentTimeMillis();
        String json = "{}";
        // The map is built twice from the same inputs, once for the sign and once for the body, so
        // both cover the same values.
        String sign = SignUtils.sign(JDHttpUtils.getMap(json, FUNCTION_ID, timestamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json, FUNCTION_ID, timestamp), json);
        HttpClient.getHttpService().getServerParamURL("YOUR_APP_ID", FUNCTION_ID, String.valueOf(timestamp),
                body, sign, UrlConfig.BEF).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A body that is not a JSON object throws here and is only logged by the catch
                    // below.
                    JSONObject result = new JSONObject(response.body());
                    JSONObject data = result.optJSONObject("data");
                    // The call is given up only when there is no data object and success is false,
                    // e.g. {"success":false}. A body without data whose success is true or absent
                    // is itself read as the bean.
                    if (data == null && !result.optBoolean("success", true)) {
                        LogUtils2.logError(TAG, "server params not read: no data");
                        return;
                    }
                    ServerParamBean bean = new Gson().fromJson((data != null ? data : result).toString(),
                            ServerParamBean.class);
                    // The settings store keeps the values for later sessions, while UserInfo
                    // carries the share switch in memory.
                    SpUtils.getInstance().putString("helpDoc", bean.getHelpDoc());
                    SpUtils.getInstance().putString("noticeAddress", bean.getNoticeAddress());
                    SpUtils.getInstance().putInt("SHAREOPEN", bean.getShareOpen());
                    UserInfo.getInstance().setShareOpen(bean.getShareOpen());
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "server params not read: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only logs, so values kept earlier stay in use.
                LogUtils2.logError(TAG, "server params not fetched: " + t.getMessage());
            }
        });
    }
}
