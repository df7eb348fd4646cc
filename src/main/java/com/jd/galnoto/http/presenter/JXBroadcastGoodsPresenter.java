/*
 * Serves the live-session goods screen: it loads the products tied to a live session and submits a
 * new product order for it. Both methods build a JSON payload, sign it together with a timestamp
 * and send it through the shared HTTP service with the presenter's lifecycle transformer. The
 * product list goes to the view through success or failure callbacks. Only a failed reorder
 * produces feedback, shown as a toast.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.JXBroadcastGoodsContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.sec.LogoManager;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.sdk.uuid.UUID;

import app.base.BasePresenter;
import app.livehelper.LiveHelperManager;

import app.tools.android.common.AppUtil;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 直播全部商品使用到的Api
 * 1.livesoa_product_cartlist 查询直播间商品列表（与某一直播场次相关联的商品）
 * 2.livesoa_product_updatesort 更新商品的排序顺序
 */

public class JXBroadcastGoodsPresenter extends BasePresenter implements JXBroadcastGoodsContract.Presenter {


    /**
     * Public and mutable; both list callbacks check it for null before use.
     */
    public JXBroadcastGoodsContract.View mainView;


    public JXBroadcastGoodsPresenter(JXBroadcastGoodsContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void getProductsByLive(long liveId) {
        long et = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            // The body carries its own appId field, separate from the app id passed as a request
            // parameter.
            jsonObject.put("appId", "YOUR_BODY_APP_ID");
            // pinType 2 is added only while LiveHelperManager reports a bound state; otherwise the
            // key is absent rather than set to another value.
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
            // If reading the device UUID throws, the catch swallows it, so deviceNumber is omitted
            // while the fields already put stay in the payload.
            jsonObject.put("deviceNumber", UUID.readDeviceUUIDBySync(MyBaseApplication.getContext()));
        } catch (Exception e) {
        }

        // This request uses getMapWithEid instead of getMap, and the sign and the body must use
        // the same variant so that they agree.
        String sign = SignUtils.getSign(JDHttpUtils.getMapWithEid(jsonObject.toString(), "livesoa_product_cartlist", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMapWithEid(jsonObject.toString(), "livesoa_product_cartlist", et), jsonObject.toString());
        // The eid is fetched separately and sent as its own argument, not taken from the signed
        // map.
        String eid = LogoManager.getInstance(MyBaseApplication.getApp()).getLogo();

        // Besides the signed body, the raw JSON payload, the client name android and the client
        // version are passed to the service.
        HttpClient
                .getHttpServiceColor()
                .getJXGoodsList(jsonObject.toString(), "YOUR_APP_ID", "livesoa_product_cartlist", String.valueOf(et), body, "android", AppUtil.getClientVersion(), sign, UrlConfig.BEF, eid)
                .compose(new ColorTransformer<>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<GoodsBean>>() {
                    @Override
                    public void onSuccess(List<GoodsBean> goodsBeans) {
                        if (mainView != null) {
                            mainView.getProductsSuccess(goodsBeans);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        if (mainView != null) {
                            mainView.getProductsFail(errMsg);
                        }
                    }
                });
    }

    @Override
    public void updateSort(long liveId, String sortSku) {

        long et = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            // sortSku is stored as a JSON string value exactly as the caller built it; it is not
            // parsed into an array.
            jsonObject.put("sortSkuList", sortSku);
        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_product_updatesort", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_product_updatesort", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .updateSort("YOUR_APP_ID", "livesoa_product_updatesort", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String errMsg) {
                        // The short toast asks the user to edit the order and submit it again;
                        // errMsg itself is not shown.
                        ToastUtils.showShort("商品排序失败，请编辑后重新提交");
                    }
                });
    }



}
