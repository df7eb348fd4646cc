/*
 * Requests a live token for the anchor role. getToken builds a JSON string from the live id, the
 * login a2 value, the app id and the main pin. JDHttpUtils.getMap is called twice with the same
 * json, function name and t: once for the body and once for SignUtils.getSign. The signed request
 * goes to liveauth at UrlConfig.BEF, and ColorTransformer's schedulers deliver either the
 * TokenBean or the error message to the callback. The class does not extend BaseModel and reaches
 * the service through HttpClient.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import app.util.security.sign.SignUtils;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

public class TokenModel{

    public interface GetTokenCallBack{
        void getSuccess(TokenBean tokenBean);
        void getFail(String msg);
    }

    public void getToken(long liveId, GetTokenCallBack callback){
        // A null callback makes the call a no-op with no request sent, which is why the observer
        // below calls the callback without a null check.
        if(callback == null){
            return;
        }
        String a2 = LoginHelper.getA2();
        long appId = LoginHelper.getAppId();
        // getMainPin takes an int here, so the long app id is narrowed, and a value above
        // Integer.MAX_VALUE would wrap.
        String pin = MainPinUtil.getMainPin( (int) appId);
        // Values are spliced in by concatenation. For example, liveId 5 and appId 7 yield
        // {"liveId":5,"role":"anchor","appId":7,...}, with a2 and pin placed inside quotes and
        // type fixed at 1.
        String json = "{\"liveId\":" + liveId + ",\"role\":\"anchor\",\"appId\":" + appId + ",\"a2\":\"" + a2 + "\",\"type\":1,\"pin\":\"" + pin + "\"}";
        // The same t is used for the parameter, the body map and the signature map, so all three
        // agree.
        long t = System.currentTimeMillis();
        HttpClient.getHttpServiceColor().liveauth("YOUR_APP_ID", "liveauth", String.valueOf(t), JDHttpUtils.getBody(JDHttpUtils.getMap(json, "liveauth", t), json),
                SignUtils.getSign(JDHttpUtils.getMap(json, "liveauth", t), "YOUR_SIGN_SECRET"), UrlConfig.BEF)
                .compose(ColorTransformer.<TokenBean>applySchedulers())
                .safeSubscribe(new BaseObserver<TokenBean>() {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        callback.getSuccess(tokenBean);
                    }

                    @Override
                    protected void onError(String msg) {
                        callback.getFail(msg);
                    }
                });
    }
}
