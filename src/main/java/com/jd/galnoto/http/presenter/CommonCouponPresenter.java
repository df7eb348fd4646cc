/*
 * Loads, binds and offers common coupons for a live session, and reports each outcome to the view.
 * Listing goes through CommonCouponModel with a callback. Binding and offering build the same JSON
 * body in couponBody, then sign and send it through gateway. The answer is routed to the matching
 * success or fail method of the view. The view given to the constructor is the only shared state,
 * and binding and offering send nothing while it is null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.ColorHttpResult;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpService;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.model.CommonCouponModel;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.AppHelper;

import java.util.List;

import org.json.JSONObject;

import app.util.security.sign.SignUtils;
import io.reactivex.Observable;

public class CommonCouponPresenter implements CommonCouponContract.PresenterInterface {
    /**
     * May be null: listing checks it when the answer arrives, while binding and offering check it
     * before sending.
     */
    private CommonCouponContract.ViewInterface viewInterface;

    public CommonCouponPresenter(CommonCouponContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void getCommonCouponList(long liveId) {

        CommonCouponModel model = new CommonCouponModel();
        // Adapts the model's callback to the view, guarding each forward so a null view receives
        // nothing.
        CommonCouponModel.InfoHint infoHint = new CommonCouponModel.InfoHint() {
            @Override
            public void successInfo(List<CommonCouponBean> commonCouponBeanList) {
                if (viewInterface != null) {
                    viewInterface.getCommonCouponListSuccess(commonCouponBeanList);
                }
            }

            @Override
            public void failInfo(String msg) {
                if (viewInterface != null) {
                    viewInterface.getCommonCouponListFail(msg);
                }
            }
        };
        model.getCommonCouponList(liveId, 0, infoHint);
    }

    @Override
    public void bindCommonCoupon(long liveId, String couponId) {
        if (viewInterface != null) {
            JSONObject json = couponBody(liveId, couponId);
            // Passing true makes gateway call the bind endpoint, and the function id must name the
            // same operation.
            gateway(UrlConfig.COUPON_BIND_COUPON, json, true)
                    .safeSubscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object result) {
                            viewInterface.bindCommonCouponSuccess();
                        }

                        @Override
                        protected void onError(String msg) {
                            viewInterface.bindCommonCouponFail(msg);
                        }
                    });
        }
    }

    @Override
    public void offerCommonCoupon(long liveId, String couponId, int times) {
        if (viewInterface != null) {
            JSONObject json = couponBody(liveId, couponId);
            // The offer adds the repeat count and an offerType of 0 to the shared coupon fields.
            // Any exception from put is swallowed, so the request still goes out without that
            // field.
            try {
                json.put("times", times);
                json.put("offerType", 0);
            } catch (Exception ignored) {
            }
            // Passing false selects the offer endpoint in gateway.
            gateway(UrlConfig.COUPON_OFFER_COUPON, json, false)
                    .safeSubscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object result) {
                            viewInterface.offerCommonCouponSuccess();
                        }

                        @Override
                        protected void onError(String msg) {
                            viewInterface.offerCommonCouponFail(msg);
                        }
                    });
        }
    }

    /** The coupon request fields: the live, the coupon, the end flag, A2 and the device id. */
    private static JSONObject couponBody(long liveId, String couponId) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("couponId", couponId);
            // end is always sent as the string "1", not as a number.
            json.put("end", "1");
            json.put("param", LoginHelper.getA2());
            json.put("uuid", AppHelper.getInstance().getDeviceId());
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Sends a signed gateway request and unwraps its answer. */
    private static Observable<Object> gateway(String functionId, JSONObject json, boolean bind) {
        // One timestamp feeds the sign map, the body map and the timestamp header, so the
        // signature matches what is sent. Reading the clock twice could make them differ.
        long timestamp = System.currentTimeMillis();
        // The signature covers the map built from the JSON text, function id and timestamp. getMap
        // is called again below with the same inputs for the body, rather than reusing this map.
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, timestamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, timestamp), json.toString());
        HttpService service = HttpClient.getHttpServiceColor();
        // Both endpoints take identical arguments, so the bind flag only chooses which service
        // method is called.
        Observable<ColorHttpResult<Object>> call = bind
                ? service.bindCommonCoupon("YOUR_APP_ID", functionId, String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                : service.offerCommonCoupon("YOUR_APP_ID", functionId, String.valueOf(timestamp), body, sign, UrlConfig.BEF);
        // ColorTransformer maps the ColorHttpResult stream to the plain Object stream that the
        // callers subscribe to.
        return call.compose(new ColorTransformer<Object>());
    }
}
