package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.model.CommonCouponModel;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.AppHelper;

import java.util.List;

/**
 * Coupon list, bind and offer calls for common coupons, with results sent to the view given at
 * construction.
 */
public class CommonCouponPresenter implements CommonCouponContract.PresenterInterface {
    private CommonCouponContract.ViewInterface viewInterface;

    public CommonCouponPresenter(CommonCouponContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void getCommonCouponList(long liveId) {

        CommonCouponModel model = new CommonCouponModel();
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
        // CountDownCouponManager calls the same model method with 1 in this position instead of 0.
        model.getCommonCouponList(liveId, 0, infoHint);
    }

    @Override
    public void bindCommonCoupon(long liveId, String couponId) {
        // viewInterface is set only in the constructor, so this one check before the request also
        // covers both callbacks, which do not check again.
        if (viewInterface != null) {
            HttpClient.getHttpService()
                    .bindCommonCoupon(liveId, couponId, "1", LoginHelper.getA2(), AppHelper.getInstance().getDeviceId())
                    .compose(new CommonTransformer<>())
                    .safeSubscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object obj) {
                            viewInterface.bindCommonCouponSuccess();
                        }

                        @Override
                        protected void onError(String msg) {
                            viewInterface.bindCommonCouponFail(msg);
                        }
                    });
        }
    }

    /**
     * CountDownCouponPresenter calls the same offer endpoint with 2 as the last argument; this one
     * sends 0.
     */
    @Override
    public void offerCommonCoupon(long liveId, String couponId, int times) {
        if (viewInterface != null) {
            // The A2 token and device id are read at call time, so each request carries the
            // current login state.
            HttpClient.getHttpService()
                    .offerCommonCoupon(liveId, couponId, times, "1", LoginHelper.getA2(), AppHelper.getInstance().getDeviceId(), 0)
                    .compose(new CommonTransformer<>())
                    .safeSubscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object obj) {
                            viewInterface.offerCommonCouponSuccess();
                        }

                        @Override
                        protected void onError(String msg) {
                            viewInterface.offerCommonCouponFail(msg);
                        }
                    });
        }
    }
}
