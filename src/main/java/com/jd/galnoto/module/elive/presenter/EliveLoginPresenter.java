/*
 * Checks a live id and its secret key with the server and passes the returned room info to the
 * login screen. The JSON body carries the id, the key and the login A2 value. It is signed and
 * wrapped into a body using one timestamp, then sent with the function id. The observer hands a
 * non-null answer to loginSuccess or shows the error text as a toast.
 */
package com.jd.galnoto.module.elive.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.module.elive.activity.EliveLoginActivity;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.livecommon.util.ToastUtils2;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

/**
 * The e-live sign-in of module.elive (the com.jd.galnoto.elive copy serves the older screens):
 * checks a live id and key with the server (elive_room_detail) and hands the room info on.
 */
public class EliveLoginPresenter extends BasePresenter<EliveLoginActivity> {

    /**
     * The catch around the puts is empty, so a failed put sends the body without the remaining
     * fields. A null liveKey is passed to put as given, and "" + getA2() turns a null A2 into the
     * text "null".
     */
    public void getEliveLiveInfo(final EliveLoginActivity activity, long liveId, String liveKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("secretKey", liveKey);
            json.put("param", "" + LoginHelper.getA2());
        } catch (Exception e) {
        }
        // The single t is used for the signature, the body and the timestamp header, so all three
        // agree.
        long t = System.currentTimeMillis();
        String functionId = UrlConfig.ELIVE_ROOM_DETAIL;
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, t), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, t), json.toString());
        HttpClient.getHttpService().getEliveLiveInfo("YOUR_APP_ID", functionId, String.valueOf(t), body, sign, UrlConfig.BEF)
                .compose(new CommonTransformer<ELiveInfoBean>())
                .safeSubscribe(new BaseObserver<ELiveInfoBean>(activity, true) {
                    @Override
                    protected void onSuccess(ELiveInfoBean eLiveInfoBean) {
                        // Only a non-null result for an activity that is not finishing leads on to
                        // EliveInfoActivity.
                        if (activity != null && !activity.isFinishing() && eLiveInfoBean != null) {
                            activity.loginSuccess(eLiveInfoBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            // Prefixing with "" gives the toast text even when msg is null; it
                            // shows "null".
                            ToastUtils2.showToast(activity, "" + msg);
                        }
                    }
                });
    }
}
