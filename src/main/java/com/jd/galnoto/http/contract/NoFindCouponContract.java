/*
 * Declares querying one coupon by its String id: the outside view gets the CouponBean or a failure
 * message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CouponBean;

/**
 * V+P 契约类
 */

public class NoFindCouponContract {
    public interface OutsideView {
        void queryNoFindCouponSuccess(CouponBean couponBean);
        void queryNoFindCouponFailed(String errMsg);

    }

    public interface PresenterView {
        void queryNoFindCoupon(String noFindCouponId);
    }
}
