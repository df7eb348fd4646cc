/*
 * Groups the success and failure callbacks that coupon operations report through, along with the
 * CouponActions contract for those operations. Each callback interface splits the outcome into a
 * success method and a failure method that carries a message.
 */
package app.live.coupon;

import com.jd.galnoto.http.bean.CommonCouponBean;

import app.live.newercoupon.CouponCallbacks.CloseCouponCallback;
import app.live.newercoupon.CouponCallbacks.DeleteCouponCallback;

import java.util.List;

public class CouponCallbacks {

    public interface AddCouponCallback {
        void onAddSuccess();
        void onAddFail(String message);
    }

    public interface GiveCouponCallback {
        void onGiveSuccess();
        void onGiveFail(String message);
    }

    public interface CommonCouponListCallback {
        /**
         * Carries the whole list for the live session; AddCouponDialog replaces its adapter data
         * and count with it.
         */
        void getCommonCouponListSuccess(List<CommonCouponBean> couponList);
        void getCommonCouponListFail(String message);
    }

    /**
     * Coupon operations keyed by liveId. Results come back through the callback passed to each
     * call. AddCouponDialog passes itself for the list, give and add callbacks.
     */
    public interface CouponActions {
        void loadCommonCoupons(long liveId, CommonCouponListCallback callback);
        void loadCommonCouponsByType(long liveId, int couponType, CommonCouponListCallback callback);
        void giveCoupon(long liveId, String activityKey, int offerDuration, GiveCouponCallback callback);
        /**
         * Reports through CloseCouponCallback from the newercoupon package rather than through a
         * callback declared here.
         */
        void queryCommonCoupons(long liveId, String activityKey, CloseCouponCallback closeCouponCallback);

        void sendCoupon(long liveId, String activityKey, int offerType, int offerDuration, GiveCouponCallback callback);
        void deleteCoupon(long liveId, String activityKey, DeleteCouponCallback callback);

        void addCoupon(long liveId, String activityId, AddCouponCallback callback);

    }
}
