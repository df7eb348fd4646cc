/*
 * Declares countdown coupon contracts for a live room. One presenter deletes, offers, closes, adds
 * or edits coupons, and its view hears success or a failure message for each of the first four
 * actions. A separate presenter and view load newer-coupon config items by live id.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import java.util.List;

/**
 * v+p 契约类
 */

public class CountDownCouponContract {

    /**
     * Declares a success callback only, which receives the list of NewerCouponConfigItem.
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
         * Unlike the other success callbacks in this view, adding returns data: a list of
         * CommonCouponBean.
         */
        void addCouponSuccess(List<CommonCouponBean> commonCouponBeans);
        void addCouponFail(String errMsg);
    }
    public interface NewerConfigPresenterInterface {
        void getConfig(long liveId);
    }

    /**
     * Every call takes the live id with the coupon's activity key or id; offerTime and countDownTime
     * are plain ints.
     */
    public interface PresenterInterface {
        /**
         * Delete, offer and close identify the coupon by activityKey, while add and edit use
         * activityId.
         */
        void deleteCoupon(long liveId, String activityKey);
        void offerCoupon(long liveId, String activityKey, int offerTime);
        void closeCoupon(long liveId, String activityKey);
        void addCoupon(long liveId, String activityId,int countDownTime);
        void editCoupon(long liveId, String activityId, int countDownTime);
    }
}
