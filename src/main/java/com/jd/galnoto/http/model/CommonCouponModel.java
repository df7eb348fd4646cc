/*
 * Fetches the common coupon list for a live session from a signed gateway endpoint and hands the
 * list, or an error message, to an InfoHint callback. The request is JSON holding the live id, the
 * value of LoginHelper.getA2(), the device id and the coupon type. That JSON, the function id and
 * one timestamp build both the signature and the body. The response passes through
 * ColorTransformer into a BaseObserver that calls the matching callback.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.AppHelper;

import java.util.List;

import org.json.JSONObject;

import app.util.security.sign.SignUtils;

public class CommonCouponModel extends BaseModel {

    public void getCommonCouponList(long liveId, int type, @NonNull InfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject json = new JSONObject();
        // Any JSON error is swallowed here, so a failed put leaves that key out and the request is
        // still sent without it.
        try {
            json.put("liveId", liveId);
            json.put("end", "1");
            json.put("param", LoginHelper.getA2());
            json.put("uuid", AppHelper.getInstance().getDeviceId());
            json.put("type", type);
        } catch (Exception ignored) {
        }
        // One timestamp feeds the signature map, the body map and the request argument, so all
        // three carry the same value.
        long timestamp = System.currentTimeMillis();
        String functionId = UrlConfig.COUPON_GET_COUPON_LIST;
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, timestamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, timestamp), json.toString());
        httpServiceColor.getCommonCouponList("YOUR_APP_ID", functionId, String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<List<CommonCouponBean>>())
                .safeSubscribe(new BaseObserver<List<CommonCouponBean>>() {
                    @Override
                    protected void onSuccess(List<CommonCouponBean> list) {
                        if (infoHint != null) {
                            infoHint.successInfo(list);
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        if (infoHint != null) {
                            infoHint.failInfo(errorMessage);
                        }
                    }
                });
    }


    public interface InfoHint {
        void successInfo(List<CommonCouponBean> bean);

        void failInfo(String errorMessage);
    }
}
