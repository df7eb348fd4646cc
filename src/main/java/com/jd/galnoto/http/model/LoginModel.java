/*
 * Wraps two account lookups: the app list for a main pin, and the main-account info for the
 * current user. getVideoAuthNew follows the Rx pattern of the other models, using BaseModel's
 * httpServiceColor field, ColorTransformer and getLifecycle(). queryMainUser instead enqueues a
 * Retrofit Call and maps Retrofit's onResponse and onFailure onto QueryInfoHint's success and
 * failure callbacks. Both sign their JSON with the shared timestamp-and-function-id scheme from
 * JDHttpUtils and SignUtils.
 */
package com.jd.galnoto.http.model;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.UserResult;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserPinBean;

import app.base.BasePresenter;

import app.live.config.LiveConstants;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel extends BaseModel {
    public LoginModel(BasePresenter presenter) {
        super(presenter);
    }
    /**
     * 获取我的app列表
     */
    public void getVideoAuthNew(String mainPin, @NonNull InfoHint infoHint) {
        // @NonNull is only a hint, so a null callback is rejected here rather than failing later
        // inside onError or onSuccess.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mainPin",mainPin);
        } catch (Exception e) {
        }
        long time = System.currentTimeMillis();
        String functionId = "livesoa_app_getAnchorAppList";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        // This uses the httpServiceColor field inherited from BaseModel, rather than
        // HttpClient.getHttpServiceColor() as queryMainUser does.
        httpServiceColor.getVideoAuthNew("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(new ColorTransformer<LoginBean>())
                .compose(this.getLifecycle())
                .safeSubscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        infoHint.failInfo(errorMsg);
                    }

                    @Override
                    public void onSuccess(LoginBean data) {
                        infoHint.successInfo(data);
                    }
                });
    }
    /**
     * 查询用户所属主账号信息
     */
    public void queryMainUser(String pin, @NonNull final QueryInfoHint infoHint) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // The only body field is the request time as a string, the same value sent in the time
            // header.
            jsonObject.put("t", String.valueOf(time));
        } catch (Exception e) {
        }
        // The function id depends on the flag at call time. With LiveConstants.privacyAgreed true
        // the request is signed and sent as livesoa_anchor_getMainPin, otherwise as
        // live_soa_mainPin.
        String functionId = LiveConstants.privacyAgreed? "livesoa_anchor_getMainPin" :"live_soa_mainPin";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), functionId, time), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), functionId, time), jsonObject.toString());

        Call<UserResult<UserPinBean>> call = HttpClient.getHttpServiceColor().queryMainUserByPin("YOUR_APP_ID",functionId,String.valueOf(time),body,sign,UrlConfig.BEF);
        // If the service returns no Call, nothing is sent and neither callback runs.
        if(call!=null) {
            call.enqueue(new Callback<UserResult<UserPinBean>>() {
                @Override
                public void onResponse(Call<UserResult<UserPinBean>> call, Response<UserResult<UserPinBean>> response) {
                    // Retrofit also calls onResponse for HTTP error statuses, where body() is
                    // null. Those are reported through failInfo.
                    if (response != null) {
                        // isSuccessful covers 2xx codes. The body is passed through as is and can
                        // still be null, for example on an empty 204 reply.
                        if (response.isSuccessful()) {
                            infoHint.successInfo(response.body());
                        } else {
                            // For example, a 500 reply whose message is Internal Server Error
                            // reaches the caller as "HTTP 500 Internal Server Error".
                            infoHint.failInfo("HTTP " + response.code() + " " + response.message());
                        }
                    }
                }
                @Override
                public void onFailure(Call<UserResult<UserPinBean>> call, Throwable t) {
                    // Network and conversion failures arrive here. The caller gets the throwable's
                    // toString, which is its class name plus its message.
                    infoHint.failInfo(t.toString());
                }
            });
        }
    }

    public LoginModel() {
    }

    public interface InfoHint{
        void successInfo(LoginBean loginBean);
        void failInfo(String msg);
    }
    /**
     * Callback for queryMainUser. Unlike InfoHint, it receives the whole UserResult wrapper rather
     * than an unwrapped bean.
     */
    public interface QueryInfoHint {
        void successInfo(UserResult<UserPinBean> userPinBeanUserResult);
        void failInfo(String msg);
    }

}
