/*
 * Sends coupon actions for a live stream to the gateway: bind a coupon with a countdown (add or
 * edit), unbind, finish, and offer one for a set duration. Every method builds a JSON parameter
 * object that always carries liveId, the activity id or key, end "1", the login value from
 * LoginHelper.getA2() and the client version. It adds pinType 2 only when LiveHelperManager
 * reports a bound state. A single timestamp then feeds the signature, the body and the request,
 * and the result goes to viewInterface when it is non-null.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.contract.CountDownCouponContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.security.sign.SignUtils;
import app.base.BasePresenter;
import app.livehelper.LiveHelperManager;
import app.util.AppConfig;

import java.util.List;

import org.json.JSONObject;

public class CountDownCouponPresenter extends BasePresenter implements CountDownCouponContract.PresenterInterface {
    /**
     * Passed, together with true, into each BaseObserver; the presenter uses it for nothing else.
     */
    public Context mContext;
    public CountDownCouponContract.ViewInterface viewInterface;

    public CountDownCouponPresenter(Context context,CountDownCouponContract.ViewInterface viewInterface){
        this.mContext = context;
        this.viewInterface = viewInterface;
    }

    @Override
    public void addCoupon(long liveId, String activityId, int countDownTime) {
        // The timestamp is read before the parameters are built and reused for the signed map, the
        // body and the request argument, so all three carry the same value.
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // Ids and numbers are sent as strings, for example liveId 42 becomes "42"; pinType
            // alone is put as an int.
            jsonObject.put("liveId",String.valueOf(liveId));
            jsonObject.put("activityId",activityId);
            jsonObject.put("end","1");
            jsonObject.put("param",LoginHelper.getA2());
            jsonObject.put("clientVer", AppConfig.getInstance().getClientVersion());
            // countDownTime is sent unchanged as a string, for example 300 becomes "300"; no range
            // is checked here.
            jsonObject.put("countDown",String.valueOf(countDownTime));//优惠观看时长
            // edit "false" is what separates this call from editCoupon, which sends "true" to the
            // same bind method.
            jsonObject.put("edit","false");
            // When not bound, pinType is left out of the JSON entirely rather than sent with
            // another value.
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("pinType",2);
            }
        } catch (Exception e) {
            
        }
        // Sign and body are built from maps with the same parameter JSON, method name and
        // timestamp, so they describe the same request.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_bindCoupon",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_bindCoupon",timestamp), jsonObject.toString());
        // The method name appears three times per call, in both maps and in the request, and all
        // three must match.
        HttpClient.getHttpServiceColor().bindCountDownCoupon("YOUR_APP_ID",
                "livesoa_coupon_bindCoupon",
                String.valueOf(timestamp),
                body,
                sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<List<CommonCouponBean>>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<CommonCouponBean>>(mContext, true) {
                    @Override
                    public void onSuccess(List<CommonCouponBean> data) {
                        // Both callbacks check viewInterface first, so a presenter whose view was
                        // set to null ignores the response.
                        if(viewInterface!=null){
                            viewInterface.addCouponSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(viewInterface != null){
                            viewInterface.addCouponFail(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void editCoupon(long liveId, String activityId, int countDownTime) {
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId",String.valueOf(liveId));
            jsonObject.put("activityId",activityId);
            jsonObject.put("end","1");
            jsonObject.put("param",LoginHelper.getA2());
            jsonObject.put("clientVer", AppConfig.getInstance().getClientVersion());
            jsonObject.put("countDown",String.valueOf(countDownTime));//优惠观看时长
            jsonObject.put("edit","true");
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("pinType",2);
            }
        } catch (Exception e) {
            
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_bindCoupon",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_bindCoupon",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().bindCountDownCoupon("YOUR_APP_ID",
                "livesoa_coupon_bindCoupon",
                String.valueOf(timestamp),
                body,
                sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<List<CommonCouponBean>>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<CommonCouponBean>>(mContext, true) {
                    @Override
                    public void onSuccess(List<CommonCouponBean> data) {
                        if(viewInterface!=null){
                            viewInterface.addCouponSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(viewInterface != null){
                            viewInterface.addCouponFail(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void deleteCoupon(long liveId, String activityKey) {
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId",String.valueOf(liveId));
            jsonObject.put("activityKey",activityKey);
            jsonObject.put("end","1");
            jsonObject.put("param",LoginHelper.getA2());
            jsonObject.put("clientVer", AppConfig.getInstance().getClientVersion());
            jsonObject.put("closeType","1");
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("pinType",2);
            }
        } catch (Exception e) {
            
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_unbindCoupon",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_unbindCoupon",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().unbindCoupon("YOUR_APP_ID",
                "livesoa_coupon_unbindCoupon",
                String.valueOf(timestamp),
                body,
                sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver(mContext, true) {
                    // The response data is ignored; only success or failure reaches the view.
                    @Override
                    public void onSuccess(Object data) {
                        if(viewInterface!=null){
                            viewInterface.deleteCouponSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(viewInterface != null){
                            viewInterface.deleteCouponFail(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void closeCoupon(long liveId, String activityKey) {
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId",String.valueOf(liveId));
            jsonObject.put("activityKey",activityKey);
            jsonObject.put("end","1");
            jsonObject.put("param",LoginHelper.getA2());
            jsonObject.put("clientVer", AppConfig.getInstance().getClientVersion());
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("pinType",2);
            }
        } catch (Exception e) {
            
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_finishCoupon",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_finishCoupon",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().finishCoupon("YOUR_APP_ID",
                "livesoa_coupon_finishCoupon",
                String.valueOf(timestamp),
                body,
                sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver(mContext, true) {
                    @Override
                    public void onSuccess(Object data) {
                        if(viewInterface!=null){
                            viewInterface.closeCouponSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(viewInterface != null){
                            viewInterface.closeCouponFail(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void offerCoupon(long liveId, String activityKey, int offerTime) {
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId",String.valueOf(liveId));
            jsonObject.put("activityKey",activityKey);
            jsonObject.put("end","1");
            jsonObject.put("param",LoginHelper.getA2());
            jsonObject.put("clientVer", AppConfig.getInstance().getClientVersion());
            jsonObject.put("offerDuration",String.valueOf(offerTime));//优惠观看时长
            jsonObject.put("offerType","2");
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("pinType",2);
            }
        } catch (Exception e) {
            
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_offerCoupon",timestamp) , "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_coupon_offerCoupon",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().offerCommonCoupon("YOUR_APP_ID",
                "livesoa_coupon_offerCoupon",
                String.valueOf(timestamp),
                body,
                sign,
                UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver(mContext, true) {
                    @Override
                    public void onSuccess(Object data) {
                        if(viewInterface!=null){
                            viewInterface.offerCouponSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if(viewInterface != null){
                            viewInterface.offerCouponFail(errorMsg);
                        }
                    }
                });
    }


}
