package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CommonCouponBean;

import java.util.List;

public class CommonCouponContract {

    public interface PresenterInterface {
        void getCommonCouponList(long planId);

        /**
         * Offering needs leaderJdCode and an int actInfoId, while binding takes a string
         * couponCode.
         */
        void offerCommonCoupon(long planId, String leaderJdCode, int actInfoId);

        void bindCommonCoupon(long planId, String couponCode);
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
