/*
 * Requests a list of YDBaseBean for an app id, a brand id and a pin through the
 * anchor_authorize_shop_list call, and passes the list or the failure text to mView. The JSON body
 * is signed with the same timestamp that is sent with it. The result is delivered through a
 * subscription tied to the presenter's lifecycle.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.YDShopContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class YdShopPresenter extends BasePresenter implements YDShopContract.Presenter {

    public YDShopContract.View mView;

    public YdShopPresenter(YDShopContract.View view) {
        this.mView = view;
    }


    @Override
    public void getYDShopList(String appID, String brandId, String pin) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", appID);
            // The brand id is sent under the key tenantId.
            obj.put("tenantId", brandId);
            obj.put("pin", pin);
        } catch (Exception e) {
        }
        long currentTime = System.currentTimeMillis();
        String x_api_signature = SignUtils.sign(
                JDHttpUtils.getMap(obj.toString(),"anchor_authorize_shop_list", currentTime), "YOUR_APP_SECRET");
        // 构造post请求参数
        final String sRequestParams = JDHttpUtils.getBody(JDHttpUtils.getMap(obj.toString(),"anchor_authorize_shop_list", currentTime), obj.toString());
        // The service method used for the brand list is reused here; the method name and signature
        // passed with it belong to anchor_authorize_shop_list.
        HttpClient.getHttpServiceColor().getYDBrandListColor("YOUR_APP_ID",
                "anchor_authorize_shop_list",
                String.valueOf(currentTime),
                sRequestParams,
                x_api_signature,
                UrlConfig.BEF)
                .compose(new ColorTransformer<List<YDBaseBean>>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<YDBaseBean>>() {


                    @Override
                    public void onError(String msg) {
                        // A null message is dropped, so the view gets no failure callback in that
                        // case.
                        if (msg != null) {
                            mView.getYDShopListFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<YDBaseBean> list) {
                        mView.getYDShopListSuccess(list);
                    }
                });
    }
}
