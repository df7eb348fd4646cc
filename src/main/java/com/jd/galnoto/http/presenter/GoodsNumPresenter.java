/*
 * Requests the total product count of one live session and reports it to a view. getGoodsNum
 * builds a JSON payload and signs it together with a timestamp. It sends the request through the
 * shared HTTP service and, on success, hands the view only the count taken from the response bean.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.GoodsNumBean;
import com.jd.galnoto.http.contract.GoodsNumContact;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

/**
 * 获取全部商品数量
 */

public class GoodsNumPresenter extends BasePresenter implements GoodsNumContact.Presenter {

    public final GoodsNumContact.View mView;

    public GoodsNumPresenter(GoodsNumContact.View view) {
        mView = view;
    }

    @Override
    public void getGoodsNum(long liveId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // liveId is sent as a JSON number; the catch exists only because put declares the
            // checked JSONException.
            jsonObject.put("liveId", liveId);
        } catch (Exception e) {
        }

        // The one timestamp feeds the signed map, the body and the time parameter, so the
        // signature and the sent values describe the same request.
        long et = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_product_count", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_product_count", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .getGoodsNum("YOUR_APP_ID", "livesoa_product_count", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<GoodsNumBean>() {
                    @Override
                    public void onSuccess(GoodsNumBean goodsNumBean) {
                        if (mView != null) {
                            // Only the count reaches the view; every other field of the bean is
                            // dropped here.
                            mView.getGoodsNumberSuccess(goodsNumBean.getCount());
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        mView.getGoodsNumberFail(errMsg);
                    }
                });
    }
}
