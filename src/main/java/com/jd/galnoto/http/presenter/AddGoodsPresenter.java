/*
 * Fetches product details for a set of SKU ids in one shop and hands them to the view.
 * getGoodsList builds a JSON payload and derives both a signature and a request body from that
 * payload, a fixed method name and one timestamp. It then sends the request through the color HTTP
 * service. The response is unwrapped by ColorTransformer and bound to the presenter's lifecycle,
 * then routed to getGoodsSuccess or getGoodsFail on the view held in mainView.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.AddGoodsContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.sec.LogoManager;
import com.weltetia.sdk.uuid.UUID;

import app.livehelper.LiveHelperManager;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;
import app.tools.android.common.AppUtil;

import java.util.List;

import org.json.JSONObject;

public class AddGoodsPresenter extends BasePresenter implements AddGoodsContract.Presenter {
    /**
     * View that receives the results; it may be null, and both callbacks check it before calling
     * it.
     */
    public AddGoodsContract.View mainView;

    public AddGoodsPresenter(AddGoodsContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void getGoodsList(String skuids, String shopId) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", LoginHelper.getAppId());
            json.put("shopId", shopId);
            json.put("skuIds", skuids);
            // pinType 2 is added only while the live helper manager reports a bound state;
            // otherwise the key is left out of the payload.
            if (LiveHelperManager.getInstance().isBound()) {
                json.put("pinType", 2);
            }
            json.put("deviceNumber", UUID.readDeviceUUIDBySync(MyBaseApplication.getApp()));
        } catch (Exception e) {
        }
        // One timestamp feeds the signed map, the body map and the ts string sent with the call,
        // so all three describe the same request.
        long ts = System.currentTimeMillis();
        // getMapWithEid is used here rather than getMap, and the same map contents are built again
        // for the body on the next line.
        String sign = SignUtils.sign(JDHttpUtils.getMapWithEid(json.toString(), "livesoa_product_info", ts), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMapWithEid(json.toString(), "livesoa_product_info", ts), json.toString());
        String eid = LogoManager.getInstance(MyBaseApplication.getAppContext()).getLogo();
        HttpClient.getHttpServiceColor().getGoodsList(json.toString(), "YOUR_APP_ID", "livesoa_product_info", ts + "", body, "android", AppUtil.getAppVersion(), sign, UrlConfig.BEF, eid)
                .compose(new ColorTransformer<List<GoodsBean>>()).compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<GoodsBean>>() {
                    @Override
                    public void onError(String msg) {
                        if (mainView != null) mainView.getGoodsFail(msg);
                    }

                    @Override
                    public void onSuccess(List<GoodsBean> list) {
                        if (mainView != null) mainView.getGoodsSuccess(list);
                    }
                });

    }
}
