package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import java.util.List;

/**
 * v+p 契约类
 */

public class CountDownCouponContract {

    /**
     * Only a success callback exists, so a failed config load reaches no method here.
     */
    public interface NewerConfigView {
        void onConfigLoadSuccess(List<NewerCouponConfigItem> configItems);
    }

    public interface ViewInterface {
        void deleteCouponSuccess();
        void deleteCouponFail(String errMsg);
        void offerCouponSuccess();
        void offerCouponFail(String errMsg);
        void closeCouponSuccess();
        void closeCouponFail(String errMsg);
        /**
         * Adding is the only action here whose success returns data: a coupon list.
         */
        void addCouponSuccess(List<CommonCouponBean> commonCouponBeans);
        void addCouponFail(String errMsg);
    }
    public interface NewerConfigPresenterInterface {
        void getConfig(long liveId);
    }

    /**
     * Every call takes the coupon id with the anchor pin; gotType, takeStatus and endCondition are
     * plain ints.
     */
    public interface PresenterInterface {
        void deleteCoupon(long couponId, String anchorPin);
        void offerCoupon(long couponId, String anchorPin, int gotType);
        void closeCoupon(long couponId, String anchorPin);
        void addCoupon(long couponId, String anchorPin,int takeStatus);
        void editCoupon(long couponId, String anchorPin, int endCondition);
    }
}
