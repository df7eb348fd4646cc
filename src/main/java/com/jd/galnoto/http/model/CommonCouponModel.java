package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.AppHelper;

import java.util.List;

/**
 * Loads coupons for a live room with a direct call.
 */
public class CommonCouponModel extends BaseModel {

    /**
     * Sends the device id from AppHelper along with A2, and passes type through unchanged.
     * successInfo receives the list exactly as the observer delivers it.
     */
    public void getCommonCouponList(long liveId, int type, @NonNull InfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.getCommonCouponList(liveId, "1", LoginHelper.getA2(), AppHelper.getInstance().getDeviceId(), type)
                .compose(new CommonTransformer<>())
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
