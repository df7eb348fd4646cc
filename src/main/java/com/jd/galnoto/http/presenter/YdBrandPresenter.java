/*
 * Requests a list of YDBaseBean for an app id and pin through the anchor_authorize_tenant_list
 * call and passes the list or the failure text to mView. getYDBrandList sends the request only
 * when a view is set. The internal method signs the JSON body with the same timestamp it sends,
 * then subscribes with the presenter's lifecycle.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.YDBrandContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class YdBrandPresenter extends BasePresenter implements YDBrandContract.Presenter {

    public YDBrandContract.View mView;

    public YdBrandPresenter(YDBrandContract.View view) {
        this.mView = view;
    }


    @Override
    public void getYDBrandList(String appID, String pin) {
        // Because nothing is sent without a view, the observer below calls mView without a check
        // of its own.
        if (mView != null) {
            getYDBrandListInternal(appID, pin);
        }
    }

    /**
     * Being public, this method can be called directly and bypass the view check in
     * getYDBrandList.
     */
    public void getYDBrandListInternal(String appID, String pin) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", appID);
            obj.put("pin", pin);
        } catch (Exception e) {
        }
        // One timestamp is used for the signature, the body and the time parameter, so they match.
        long currentTime = System.currentTimeMillis();
        String x_api_signature = SignUtils.sign(
                JDHttpUtils.getMap(obj.toString(),"anchor_authorize_tenant_list", currentTime), "YOUR_APP_SECRET");
        // 构造post请求参数
        final String sRequestParams = JDHttpUtils.getBody(JDHttpUtils.getMap(obj.toString(),"anchor_authorize_tenant_list", currentTime), obj.toString());
        HttpClient.getHttpServiceColor().getYDBrandListColor("YOUR_APP_ID",
                "anchor_authorize_tenant_list",
                String.valueOf(currentTime),
                sRequestParams,
                x_api_signature,
                UrlConfig.BEF)
                .compose(new ColorTransformer<List<YDBaseBean>>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<YDBaseBean>>() {


                    @Override
                    public void onError(String msg) {
                        // A null message is dropped, so in that case the view gets no failure
                        // callback at all.
                        if (msg != null) {
                            mView.getYDBrandListFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<YDBaseBean> list) {
                        mView.getYDBrandListSuccess(list);
                    }
                });
    }
}
