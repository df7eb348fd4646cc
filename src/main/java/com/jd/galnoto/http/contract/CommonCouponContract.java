package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CommonCouponBean;

import java.util.List;

public class CommonCouponContract {

    public interface PresenterInterface {
        void getCommonCouponList(long liveId);

        /**
         * Offering also takes an int times, while binding takes only the live and the string
         * couponId.
         */
        void offerCommonCoupon(long liveId, String couponId, int times);

        void bindCommonCoupon(long liveId, String couponId);
    }

    public interface ViewInterface {
        void getCommonCouponListSuccess(List<CommonCouponBean> data);

        void getCommonCouponListFail(String errorMsg);

        void offerCommonCouponSuccess();

        void offerCommonCouponFail(String errorMsg);

        void bindCommonCouponSuccess();

        void bindCommonCouponFail(String errorMsg);
    }
}
