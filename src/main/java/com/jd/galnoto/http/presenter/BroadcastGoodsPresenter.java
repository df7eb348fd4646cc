/*
 * Builds and sends a signed request for the goods attached to one live room, then turns the reply
 * into a list of ProductBean for the view. getProductsByLive puts the room id, the main pin and
 * the device UUID into a JSON body. It signs that body with a single timestamp and sends it, with
 * the logo value, through the color HTTP service. The reply passes the scheduler and lifecycle
 * transformers, and BaseObserver routes it to onSuccess or onError, which report to the view when
 * it is non-null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.sec.LogoManager;
import com.weltetia.sdk.uuid.UUID;

import app.base.BasePresenter;
import app.tools.android.common.AppUtil;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class BroadcastGoodsPresenter extends BasePresenter implements BroadcastGoodsContract.Presenter {

    public BroadcastGoodsPresenter(BroadcastGoodsContract.View view) {
        this.mainView = view;
    }

    /**
     * Set by the constructor; each callback checks it for null before use, so a null view means
     * results are dropped without error.
     */
    public BroadcastGoodsContract.View mainView;


    @Override
    public void getProductsByLive(final long liveID) {
        // One timestamp is taken so that the signature, the body and the timestamp parameter all
        // carry the same value; reading the clock again for each would let them disagree.
        long timeStamp = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        // A failure in any put, including reading the device UUID, is swallowed and the request is
        // still sent with only the fields added up to that point.
        try {
            requestJson.put("liveId", String.valueOf(liveID));
            requestJson.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            String deviceNumber = UUID.readDeviceUUIDBySync(MyBaseApplication.getContext());
            requestJson.put("deviceNumber", deviceNumber);
        } catch (Exception ignore) {
        }
        // The sign and the body are each built from a fresh getMapWithEid call over the same JSON
        // text, operation name and timestamp, so both describe the same request.
        String sign = SignUtils.getSign(JDHttpUtils.getMapWithEid(requestJson.toString(), "livesoa_cart_list", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMapWithEid(requestJson.toString(), "livesoa_cart_list", timeStamp), requestJson.toString());
        String logo = LogoManager.getInstance(MyBaseApplication.getInstance()).getLogo();
        HttpClient.getHttpServiceColor().getFXGoodsList(requestJson.toString(),
                "YOUR_APP_ID", "livesoa_cart_list", String.valueOf(timeStamp), body,
                "android", AppUtil.getVersionName(), sign, UrlConfig.BEF, logo)
                .compose(ColorTransformer.applySchedulers()).compose(getLifecycle())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (mainView != null) {
                            mainView.getProductsFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // A null reply is reported as failure with a fixed message, and a parse
                        // error reports the exception message, which may itself be null.
                        if (bean != null) {
                            // If getProductsSuccess throws after a good parse, the catch below
                            // also sends a failure to the same view.
                            try {
                                List<ProductBean> beans = StringJsonParser.parseProducts(bean);
                                if (mainView != null) {
                                    mainView.getProductsSuccess(beans);
                                }
                            } catch (Exception e) {
                                if (mainView != null) {
                                    mainView.getProductsFail(e.getMessage());
                                }
                            }
                        } else {
                            if (mainView != null) {
                                mainView.getProductsFail("未知错误");
                            }
                        }

                    }
                });
    }

}
