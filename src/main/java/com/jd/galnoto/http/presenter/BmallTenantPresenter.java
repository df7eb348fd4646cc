/*
 * Loads the merchant tenant list for an appId and pin and reports it to the view. The public entry
 * point starts the request only when a view was supplied. The internal method builds the JSON
 * payload, signs a timestamped map of it and sends it through the color HTTP service. It unwraps
 * the response and binds it to the lifecycle before it reaches the view callbacks.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.contract.BmallTenentContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 根据商家pin获鹊商户列表
 */
public class BmallTenantPresenter extends BasePresenter implements BmallTenentContract.Presenter {
    public BmallTenentContract.View mView;

    public BmallTenantPresenter(BmallTenentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getBmallTenentList(String appId, String pin) {
        // With a null view nothing is requested; the callbacks below call mView without their own
        // null check.
        if (mView != null) {
            getBmallTenentListInternal(appId, pin);
        }
    }

    public void getBmallTenentListInternal(String appId, String pin) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("pin", pin);
        } catch (Exception e) {
        }
        // The same ts goes into the signed map, the body map and the ts argument of the call, so
        // all three match.
        long ts = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), "livesoa_bmall_tenant_byPin", ts), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), "livesoa_bmall_tenant_byPin", ts), json.toString());
        HttpClient.getHttpServiceColor().getBmallTenantColor("YOUR_APP_ID", "livesoa_bmall_tenant_byPin", ts + "", body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<List<BmallTenentBaseBean>>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<BmallTenentBaseBean>>() {
                    @Override
                    public void onError(String msg) {
                        mView.getBmallTenentListFail(msg);
                    }

                    @Override
                    public void onSuccess(List<BmallTenentBaseBean> list) {
                        mView.getBmallTenentListSuccess(list);
                    }
                });
    }
}
