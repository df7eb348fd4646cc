/*
 * Sends signed JSON requests for the coupon operations of a live session and reports each outcome
 * through the callback passed in. Every method fills a JSONObject with the live id, its own key
 * fields, "end" set to "1", the value from LoginHelper.getA2, the client version, and pinType 2
 * when LiveHelperManager reports a bound state. It then signs the map that JDHttpUtils.getMap
 * builds from that JSON, method name and timestamp, and builds the body from the same inputs. The
 * request goes to the matching HttpClient service method, through ColorTransformer and
 * getLifecycle(), and a BaseObserver forwards success or the error message to the callback.
 * loadCommonCoupons and giveCoupon only delegate with a fixed type of 0.
 */
package app.live.coupon;

import app.base.BasePresenter;
import app.live.coupon.CouponCallbacks.AddCouponCallback;
import app.live.coupon.CouponCallbacks.CommonCouponListCallback;
import app.live.coupon.CouponCallbacks.CouponActions;
import app.live.coupon.CouponCallbacks.GiveCouponCallback;
import app.live.newercoupon.CouponCallbacks.CloseCouponCallback;
import app.live.newercoupon.CouponCallbacks.DeleteCouponCallback;
import app.livehelper.LiveHelperManager;
import app.util.AppConfig;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields, so each call builds its own timestamp, JSON object and signature.
 */
public class CouponRepository extends BasePresenter implements CouponActions {

    @Override
    public void addCoupon(long liveId, String activityId, AddCouponCallback callback) {
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // Any exception while filling the object is ignored, and the request still goes out with
        // whatever fields were put before it.
        try {
            object.put("liveId", String.valueOf(liveId));
            object.put("activityId", activityId);
            object.put("end", "1");
            object.put("param", LoginHelper.getA2());
            object.put("clientVer", AppConfig.getInstance().getClientVersion());
            // The pinType key is only present when bound; otherwise the JSON has no such key
            // rather than a default value.
            if (LiveHelperManager.getInstance().isBound())
                object.put("pinType", 2);
        } catch (Exception e) { }
        // One timestamp value feeds the signed map, the body map and the string argument of the
        // call, so all three carry the same number.
        String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_bindCoupon", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_bindCoupon", timestamp), object.toString());
        if (callback != null) {
            HttpClient.getHttpServiceColor()
                    .bindCommonCoupon("YOUR_APP_ID", "livesoa_coupon_bindCoupon", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object response) {
                            callback.onAddSuccess();
                        }
                        @Override
                        public void onError(String msg) {
                            callback.onAddFail(msg);
                        }
                    });
        }
    }

    /**
     * Sends the same bindCoupon request as addCoupon, to the same service method, with an extra
     * offerType string field; it is not part of CouponActions.
     */
    public void bindCoupon(long liveId, String activityId, String offerType, AddCouponCallback callback) {
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", String.valueOf(liveId));
            object.put("activityId", activityId);
            object.put("end", "1");
            object.put("offerType", offerType);
            object.put("param", LoginHelper.getA2());
            object.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound())
                object.put("pinType", 2);
        } catch (Exception e) { }
        String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_bindCoupon", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_bindCoupon", timestamp), object.toString());
        if (callback != null) {
            HttpClient.getHttpServiceColor()
                    .bindCommonCoupon("YOUR_APP_ID", "livesoa_coupon_bindCoupon", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object response) {
                            callback.onAddSuccess();
                        }
                        @Override
                        public void onError(String msg) {
                            callback.onAddFail(msg);
                        }
                    });
        }
    }

    @Override
    public void sendCoupon(long liveId, String activityKey, int offerType, int offerDuration, GiveCouponCallback callback) {
        if (callback != null) {
            long timestamp = System.currentTimeMillis();
            JSONObject object = new JSONObject();
            try {
                object.put("liveId", String.valueOf(liveId));
                object.put("activityKey", activityKey);
                object.put("end", "1");
                object.put("param", LoginHelper.getA2());
                object.put("clientVer", AppConfig.getInstance().getClientVersion());
                // offerDuration is sent as a string and only when positive: 5 becomes "5", while 0
                // or a negative value leaves the key out.
                if (offerDuration > 0)
                    object.put("offerDuration", String.valueOf(offerDuration));
                // offerType goes in as a JSON number, unlike liveId, which is put as a string.
                object.put("offerType", offerType);
                if (LiveHelperManager.getInstance().isBound())
                    object.put("pinType", 2);
            } catch (Exception e) {}
            String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_offerCoupon", timestamp), "YOUR_SIGN_SECRET");
            String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_offerCoupon", timestamp), object.toString());
            HttpClient.getHttpServiceColor()
                    .offerCommonCoupon("YOUR_APP_ID", "livesoa_coupon_offerCoupon", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                    .compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object response) {
                            callback.onGiveSuccess();
                        }
                        @Override
                        public void onError(String msg) {
                            callback.onGiveFail(msg);
                        }
                    });
        }
    }

    @Override
    public void deleteCoupon(long liveId, String activityKey, DeleteCouponCallback callback) {
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", String.valueOf(liveId));
            object.put("activityKey", activityKey);
            object.put("end", "1");
            object.put("param", LoginHelper.getA2());
            object.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound())
                object.put("pinType", 2);
        } catch (Exception e) {}
        String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_unbindCoupon", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_unbindCoupon", timestamp), object.toString());
        HttpClient.getHttpServiceColor()
                .unbindCoupon("YOUR_APP_ID", "livesoa_coupon_unbindCoupon", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        if (callback != null)  {
                            callback.deleteCouponSuccess();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        if (callback != null)  {
                            callback.deleteCouponFail(msg);
                        }
                    }
                });
    }

    @Override
    public void loadCommonCoupons(long liveId, CommonCouponListCallback callback) {
        // Type 0 is passed on unchanged and sent as couponType "0".
        loadCommonCouponsByType(liveId, 0, callback);
    }

    @Override
    public void loadCommonCouponsByType(long liveId, int couponType, CommonCouponListCallback callback) {
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", String.valueOf(liveId));
            object.put("couponType", String.valueOf(couponType));
            object.put("end", "1");
            object.put("param", LoginHelper.getA2());
            object.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound())
                object.put("pinType", 2);
        } catch (Exception e) { }
        String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_getCouponList", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_getCouponList", timestamp), object.toString());
        HttpClient.getHttpServiceColor()
                .getCommonCouponList("YOUR_APP_ID", "livesoa_coupon_getCouponList", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>()).compose(getLifecycle()).safeSubscribe(new BaseObserver<List<CommonCouponBean>>() {
            @Override
            public void onSuccess(List<CommonCouponBean> list) {
                if (callback != null) {
                    callback.getCommonCouponListSuccess(list);
                }
            }
            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.getCommonCouponListFail(msg);
                }
            }
        });
    }

    @Override
    public void queryCommonCoupons(long liveId, String activityKey, CloseCouponCallback callback) {
        long timestamp = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("liveId", String.valueOf(liveId));
            object.put("activityKey", activityKey);
            object.put("end", "1");
            object.put("param", LoginHelper.getA2());
            object.put("closeType", 2);
            object.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound())
                object.put("pinType", 2);
        } catch (Exception e) {}
        String sign = SignUtils.sign(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_finishCoupon", timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(object.toString(), "livesoa_coupon_finishCoupon", timestamp), object.toString());
        HttpClient.getHttpServiceColor()
                .finishCoupon("YOUR_APP_ID", "livesoa_coupon_finishCoupon", String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.closeCouponSuccess();
                }
            }
            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.closeCouponFail(msg);
                }
            }
        });
    }

    @Override
    public void giveCoupon(long liveId, String activityKey, int offerDuration, GiveCouponCallback callback) {
        // Passes offerType 0 to sendCoupon, so the null-callback rule and the offerDuration rule
        // of sendCoupon apply here too.
        sendCoupon(liveId, activityKey, 0, offerDuration, callback);
    }
}
