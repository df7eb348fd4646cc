package app.live.coupon;

import com.jd.galnoto.http.bean.CommonCouponBean;

import app.live.newercoupon.CouponCallbacks.CloseCouponCallback;
import app.live.newercoupon.CouponCallbacks.DeleteCouponCallback;

import java.util.List;

/**
 * Callback and action contracts for the coupon requests that AddCouponDialog makes.
 */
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
        void getCommonCouponListSuccess(List<CommonCouponBean> couponList);
        void getCommonCouponListFail(String message);
    }

    /**
     * Coupon operations keyed by activityId. Results come back through the callback passed to each
     * call. AddCouponDialog passes itself for the list, give and add callbacks.
     */
    public interface CouponActions {
        void loadCommonCoupons(long activityId, CommonCouponListCallback callback);
        void loadCommonCouponsByType(long activityId, int type, CommonCouponListCallback callback);
        void giveCoupon(long activityId, String key, int status, GiveCouponCallback callback);
        void queryCommonCoupons(long activityId, String key, CloseCouponCallback closeCouponCallback);

        void sendCoupon(long activityId, String key, int status, int type, GiveCouponCallback callback);
        void deleteCoupon(long activityId, String key, DeleteCouponCallback callback);

        void addCoupon(long activityId, String key, AddCouponCallback callback);

    }
}
