/*
 * Fetches the product data for one skuId and hands it to the view. It builds a JSON with the
 * skuId, reads the device UUID, and signs a parameter map made from the JSON, the function id, one
 * timestamp and that UUID. The call is sent with platform, client version, the LogoManager logo
 * and the UUID. Success goes to getGoodsSuccess and the error message to getGoodsFail.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveVirtualBean;
import com.jd.galnoto.http.contract.LiveVirtualGoodsContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.sec.LogoManager;
import com.weltetia.sdk.uuid.UUID;

import app.base.BasePresenter;
import app.tools.android.common.AppUtil;
import app.util.security.sign.SignUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Virtual-anchor info (comment tags, market and short texts) of the product being explained.
 */
public class LiveVirtualGoodsPresenter extends BasePresenter implements LiveVirtualGoodsContract.Presenter {

    public static final String FUNCTION_ID = "livesoa_virtual_product_info";

    public final LiveVirtualGoodsContract.View mView;

    public LiveVirtualGoodsPresenter(LiveVirtualGoodsContract.View view) {
        mView = view;
    }

    @Override
    public void getGoodsList(String skuId) {
        JSONObject jsonObject = new JSONObject();
        String uuid = "";
        try {
            jsonObject.put("skuId", skuId);
            // If reading the UUID throws, the exception is swallowed and uuid keeps its initial
            // value; the request is still signed and sent with that value.
            uuid = UUID.readDeviceUUIDBySync(MyBaseApplication.getAppContext());
        } catch (Exception e) {
        }
        // et is taken once, so the signed map and the timestamp parameter carry the same value.
        long et = System.currentTimeMillis();
        HashMap<String, String> params = JDHttpUtils.getMapWithUuid(jsonObject.toString(), FUNCTION_ID, et, uuid);
        String sign = SignUtils.getSign(params, "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(params, jsonObject.toString());
        String eId = LogoManager.getInstance(MyBaseApplication.getInstance()).getLogo();
        HttpClient
                .getHttpServiceColor()
                .getLiveVirtualGoodsList(jsonObject.toString(), "YOUR_APP_ID", FUNCTION_ID, String.valueOf(et), body,
                        "android", AppUtil.getClientVersion(), sign, UrlConfig.BEF, eId, uuid)
                .compose(ColorTransformer.<LiveVirtualBean>applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<LiveVirtualBean>() {
                    @Override
                    public void onSuccess(LiveVirtualBean bean) {
                        if (mView != null) {
                            mView.getGoodsSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        if (mView != null) {
                            mView.getGoodsFail(errMsg);
                        }
                    }
                });
    }
}
