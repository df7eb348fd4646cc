/*
 * Lists, grants and adds coupons for a live room through three signed endpoints, each reporting
 * through its own callback interface, with one shared instance handed out by getCouponModel. Each
 * method builds a JSON body from the login pin, the live id and a timestamp, signs it with its own
 * api name and sends it on the schedulers from ColorTransformer. None of these requests is
 * composed with a lifecycle binding, and none is sent when its callback is null.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.livehelper.LiveHelperManager;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class CouponModel {
    /**
     * 优惠券列表获取及选择
     */

    public static CouponModel couponModel;

    /**
     * Created on the first call and reused afterwards; the public static field can also be
     * assigned directly.
     */
    public static CouponModel getCouponModel() {
        if (null == couponModel)
            couponModel = new CouponModel();
        return couponModel;
    }

    /**
     * onFail carries no message, unlike the other two callback interfaces here.
     */
    public interface GetCouponCallback {
        void onSuccess(List<CouponBean> couponBeans);

        void onFail();
    }

    /**
     * Unlike the other models, liveId and timestamp go into the JSON as strings, e.g. liveId 42
     * becomes "42".
     */
    public void getCoupons(long liveId, GetCouponCallback couponCallback) {
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("pin", pin);
            params.put("liveId", String.valueOf(liveId));
            params.put("timestamp", String.valueOf(timestamp));
            // pinType 2 is sent only while the live helper reports a bound state, as in the other
            // two methods.
            if (LiveHelperManager.getInstance().isBound())
                params.put("pinType", 2);
        } catch (Exception e) {
        }

        // The timestamp read above goes into the JSON, the sign map, the body map and the request
        // argument, so all four match.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_list", timestamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_list", timestamp), params.toString());

        // With a null callback the sign and body are still computed but no request is sent.
        if (null != couponCallback) {
            HttpClient.getHttpServiceColor().getCouponList("YOUR_APP_ID", "livesoa_coupon_list", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .safeSubscribe(new BaseObserver<List<CouponBean>>() {
                        @Override
                        public void onError(String msg) {
                            // The error message is dropped because GetCouponCallback.onFail takes
                            // no arguments.
                            couponCallback.onFail();
                        }

                        @Override
                        public void onSuccess(List<CouponBean> couponBeans) {
                            couponBeans.size();
                            couponCallback.onSuccess(couponBeans);
                        }
                    });
        }
    }

    /**
     * 操作赠送优惠券
     * couponType –优惠券类型
     */
    public interface GiveCouponCallback {
        /**
         * onSuccess receives the parsed grant result; onFail receives the observer's error
         * message.
         */
        void onSuccess(AddCouponBean couponBean);

        void onFail(String msg);
    }

    /**
     * Besides couponKey, pin, liveId and timestamp, this sends the record id and couponType, both
     * as strings, e.g. couponType 1 becomes "1".
     */
    public void giveCoupons(long id, long liveId, int couponType, String couponKey, GiveCouponCallback couponCallback) {
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("couponKey", couponKey);
            params.put("pin", pin);
            params.put("liveId", String.valueOf(liveId));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("id", String.valueOf(id));
            params.put("couponType", String.valueOf(couponType));
            if (LiveHelperManager.getInstance().isBound())
                params.put("pinType", 2);
        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_grant", timestamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_grant", timestamp), params.toString());

        // As in getCoupons, a null callback means nothing is sent.
        if (null != couponCallback) {
            HttpClient.getHttpServiceColor().giveCoupon("YOUR_APP_ID", "livesoa_coupon_grant", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .safeSubscribe(new BaseObserver<AddCouponBean>() {
                        @Override
                        public void onError(String msg) {
                            couponCallback.onFail(msg);
                        }

                        @Override
                        public void onSuccess(AddCouponBean couponBeans) {
                            couponCallback.onSuccess(couponBeans);
                        }
                    });
        }
    }

    /**
     * 添加优惠券及新赠券
     */

    public interface AddCouponCallback {
        void onSuccess(AddCouponBean couponBean);

        void onFail(String msg);
    }

    /**
     * Sends couponKey, pin, liveId and timestamp under its own api name; the result is a single
     * AddCouponBean, the same type giveCoupons returns.
     */
    public void addCoupons(String couponKey, long liveId, AddCouponCallback couponCallback) {
        String pin = LoginHelper.getPin();
        long timestamp = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("couponKey", couponKey);
            params.put("pin", pin);
            params.put("liveId", String.valueOf(liveId));
            params.put("timestamp", String.valueOf(timestamp));
            if (LiveHelperManager.getInstance().isBound())
                params.put("pinType", 2);
        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_add", timestamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_add", timestamp), params.toString());

        // Skipped entirely when no callback is given, like the other two requests.
        if (null != couponCallback) {
            HttpClient.getHttpServiceColor().addCoupon("YOUR_APP_ID", "livesoa_coupon_add", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(ColorTransformer.applySchedulers())
                    .safeSubscribe(new BaseObserver<AddCouponBean>() {
                        @Override
                        public void onError(String msg) {
                            couponCallback.onFail(msg);
                        }

                        @Override
                        public void onSuccess(AddCouponBean couponBean) {
                            couponCallback.onSuccess(couponBean);
                        }
                    });
        }
    }
}
