/*
 * Sends the coupon requests for a live session over HTTP and passes each outcome to the caller's
 * callback. Every method works in the same order: take one timestamp, fill a JSON parameter
 * object, build a signature and a body from that object's string, the method name and the
 * timestamp, then send the request and subscribe an observer. The observer maps onSuccess and
 * onError onto the matching callback method and does nothing when the callback is null. Each
 * request chain also goes through getLifecycle() from the BasePresenter base class.
 */
package app.live.newercoupon;

import android.content.Context;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BasePresenter;
import app.livehelper.LiveHelperManager;
import app.util.AppConfig;
import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no state between calls except the context, so one instance can serve any number of
 * requests.
 */
public class CouponRepository extends BasePresenter implements CouponCallbacks.CouponApi {
    /**
     * Given to every BaseObserver this class creates.
     */
    public Context context;

    public CouponRepository(Context context) {
        this.context = context;
    }

    @Override
    public void getNewerConfig(long liveId, CouponCallbacks.GetConfigCallback callback) {
        // One timestamp per call goes into the signed map, the body map and the request argument,
        // so all three carry the same value.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        // Any exception thrown while filling the params is caught and ignored, so the request
        // still goes out with the keys added before it.
        try {
            params.put("liveId", String.valueOf(liveId));
            // pinType is added only when the live helper manager reports a bound state; otherwise
            // the key is absent from the request.
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        // The signature and the body come from two getMap calls with identical inputs, so both
        // describe the same parameter string and timestamp.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_getNewCouponConfig", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_getNewCouponConfig", currentTimeMillis), params.toString());
        // The method name passed here must match the one given to getMap above. The resulting list
        // reaches getConfigSuccess unchanged.
        HttpClient.getHttpServiceColor().getNewConfig("YOUR_APP_ID", "livesoa_coupon_getNewCouponConfig", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer<>()).compose(getLifecycle()).safeSubscribe(new BaseObserver<List<NewerCouponConfigItem>>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(List<NewerCouponConfigItem> list) {
                // When the callback is null, the result is dropped without notice.
                if (callback != null) {
                    callback.getConfigSuccess(list);
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.getConfigFail(errorMsg);
                }
            }
        });
    }

    /**
     * Binds the activity given by key to the live session with edit set to "false". Demand is sent
     * as its decimal string, so demand 2 becomes couponNewDemand "2".
     */
    @Override
    public void bindCoupon(long liveId, String key, int demand, CouponCallbacks.AddCouponCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", String.valueOf(liveId));
            // The key argument is sent as activityId, while the unbind, finish and offer calls
            // send theirs as activityKey.
            params.put("activityId", key);
            params.put("end", "1");
            params.put("param", LoginHelper.getA2());
            params.put("clientVer", AppConfig.getInstance().getClientVersion());
            params.put("couponNewDemand", String.valueOf(demand));
            // This flag is the only difference from bindCouponForEdit, which sends "true" to the
            // same method name and endpoint.
            params.put("edit", "false");
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_bindCoupon", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_bindCoupon", currentTimeMillis), params.toString());
        // The server's list of CommonCouponBean is passed to addCouponSuccess as is.
        HttpClient.getHttpServiceColor().bindNewerCoupon("YOUR_APP_ID", "livesoa_coupon_bindCoupon", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer<>()).compose(getLifecycle()).safeSubscribe(new BaseObserver<List<CommonCouponBean>>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(List<CommonCouponBean> list) {
                if (callback != null) {
                    callback.addCouponSuccess(list);
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.addCouponFail(errorMsg);
                }
            }
        });
    }

    /**
     * Sends the activity key with the same common fields as the bind calls, but without a demand
     * or edit flag.
     */
    @Override // app.live.newercoupon.CouponCallbacks.CouponApi
    public void unbindCoupon2(long liveId, String activityKey, CouponCallbacks.DeleteCouponCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", String.valueOf(liveId));
            params.put("activityKey", activityKey);
            params.put("end", "1");
            params.put("param", LoginHelper.getA2());
            params.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_unbindCoupon", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_unbindCoupon", currentTimeMillis), params.toString());
        // The response is typed as Object and ignored: only whether the success path or the error
        // path runs decides which callback fires.
        HttpClient.getHttpServiceColor().unbindCoupon("YOUR_APP_ID", "livesoa_coupon_unbindCoupon", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver<Object>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.deleteCouponSuccess();
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.deleteCouponFail(errorMsg);
                }
            }
        });
    }

    /**
     * Takes the same parameters as unbindCoupon2; only the method name and the service method
     * differ.
     */
    @Override // app.live.newercoupon.CouponCallbacks.CouponApi
    public void finishCoupon2(long liveId, String activityKey, CouponCallbacks.CloseCouponCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", String.valueOf(liveId));
            params.put("activityKey", activityKey);
            params.put("end", "1");
            params.put("param", LoginHelper.getA2());
            params.put("clientVer", AppConfig.getInstance().getClientVersion());
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_finishCoupon", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_finishCoupon", currentTimeMillis), params.toString());
        HttpClient.getHttpServiceColor().finishCoupon("YOUR_APP_ID", "livesoa_coupon_finishCoupon", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver<Object>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.closeCouponSuccess();
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.closeCouponFail(errorMsg);
                }
            }
        });
    }

    /**
     * Matches bindCoupon except that edit is "true", and reports through the same
     * AddCouponCallback.
     */
    @Override // app.live.newercoupon.CouponCallbacks.CouponApi
    public void bindCouponForEdit(long liveId, String key, int demand, CouponCallbacks.AddCouponCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", String.valueOf(liveId));
            params.put("activityId", key);
            params.put("end", "1");
            params.put("param", LoginHelper.getA2());
            params.put("clientVer", AppConfig.getInstance().getClientVersion());
            params.put("couponNewDemand", String.valueOf(demand));
            params.put("edit", "true");
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_bindCoupon", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_bindCoupon", currentTimeMillis), params.toString());
        HttpClient.getHttpServiceColor().bindNewerCoupon("YOUR_APP_ID", "livesoa_coupon_bindCoupon", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer<>()).compose(getLifecycle()).safeSubscribe(new BaseObserver<List<CommonCouponBean>>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(List<CommonCouponBean> list) {
                if (callback != null) {
                    callback.addCouponSuccess(list);
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.addCouponFail(errorMsg);
                }
            }
        });
    }

    /**
     * Adds offerDuration and a fixed offerType to the common fields. Duration is sent as its
     * decimal string, so 30 becomes "30".
     */
    @Override // app.live.newercoupon.CouponCallbacks.CouponApi
    public void offerCoupon(long liveId, String activityKey, int duration, CouponCallbacks.OfferCouponCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", String.valueOf(liveId));
            params.put("activityKey", activityKey);
            params.put("end", "1");
            params.put("param", LoginHelper.getA2());
            params.put("clientVer", AppConfig.getInstance().getClientVersion());
            params.put("offerDuration", String.valueOf(duration));
            params.put("offerType", "3");
            if (LiveHelperManager.getInstance().isBound()) {
                params.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_offerCoupon", currentTimeMillis), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_coupon_offerCoupon", currentTimeMillis), params.toString());
        // Sent through offerCommonCoupon; the response body is ignored and only offerCouponSuccess
        // or offerCouponFail is called.
        HttpClient.getHttpServiceColor().offerCommonCoupon("YOUR_APP_ID", "livesoa_coupon_offerCoupon", String.valueOf(currentTimeMillis), body, sign, UrlConfig.BEF).compose(new ColorTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver<Object>(this.context, true) {
            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.offerCouponSuccess();
                }
            }

            @Override // com.jd.galnoto.http.subscriber.BaseObserver
            public void onError(String errorMsg) {
                // The observer's error message is passed through unchanged.
                if (callback != null) {
                    callback.offerCouponFail(errorMsg);
                }
            }
        });
    }
}
