/*
 * Declares the coupon operations for a live session and one success/failure callback pair for each
 * operation. CouponRepository implements CouponApi and answers each request through the callback
 * it is given.
 */
package app.live.newercoupon;

import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import java.util.List;

/**
 * 新人优惠券 API 接口
 */
public class CouponCallbacks {
    /**
     * Each operation takes the live id first and reports its outcome only through the callback
     * passed last. bindCoupon and bindCouponForEdit share AddCouponCallback.
     */
    public interface CouponApi {
        // 获取新人优惠券配置
        void getNewerConfig(long liveId, GetConfigCallback callback);
        // 绑定新人优惠券
        void bindCoupon(long liveId, String key, int demand, AddCouponCallback callback);
        // 解绑优惠券
        void unbindCoupon2(long liveId, String activityKey, DeleteCouponCallback callback);
        // 结束优惠券
        void finishCoupon2(long liveId, String activityKey, CloseCouponCallback callback);
        // 编辑模式绑定新人优惠券
        void bindCouponForEdit(long liveId, String key, int demand, AddCouponCallback callback);
        // 发放优惠券
        void offerCoupon(long liveId, String activityKey, int duration, OfferCouponCallback callback);
    }

    /**
     * Each callback has one success method and one failure method, and a failure carries only a
     * message string.
     */
    public interface GetConfigCallback {
        void getConfigSuccess(List<NewerCouponConfigItem> items);
        void getConfigFail(String errMsg);
    }
    public interface AddCouponCallback {
        void addCouponSuccess(List<CommonCouponBean> result);
        void addCouponFail(String errMsg);
    }

    public interface DeleteCouponCallback {
        void deleteCouponSuccess();
        void deleteCouponFail(String errMsg);
    }

    public interface CloseCouponCallback {
        void closeCouponSuccess();
        void closeCouponFail(String errMsg);
    }

    public interface OfferCouponCallback {
        void offerCouponSuccess();
        void offerCouponFail(String errMsg);
    }
}
