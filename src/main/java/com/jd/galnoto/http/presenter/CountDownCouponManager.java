/*
 * Polls the common coupon list for one live stream and one coupon type, passing the first entry
 * and the full list to a single registered callback. getCommonCouponList loads through
 * CouponRepository. While the first entry holds coupons, it posts itself again on mHandler 30
 * seconds later. An empty result, a failure or stopCountTask ends the polling.
 */
package com.jd.galnoto.http.presenter;

import android.os.Handler;

import com.jd.galnoto.http.bean.CommonCouponBean;

import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;

import java.util.List;

public class CountDownCouponManager {

    public final int mCouponType;
    public long liveId;
    public CommonCouponBean couponBean;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the manager must
     * be created on a thread that has one.
     */
    public Handler mHandler = new Handler();

    public CouponInfoCallback callback;

    /**
     * Returns a new instance on each call; nothing is shared between callers.
     */
    public static CountDownCouponManager getInstance(final int type) {
        return new CountDownCouponManager(type);
    }

    public CountDownCouponManager(final int type) {
        mCouponType = type;
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void addCallback(CouponInfoCallback callback) {
        this.callback = callback;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getCommonCouponList();
        }
    };

    public void getCommonCouponList() {
        CouponRepository couponRepository = new CouponRepository();
        couponRepository.loadCommonCouponsByType(liveId, mCouponType, new CouponCallbacks.CommonCouponListCallback() {
            @Override
            public void getCommonCouponListSuccess(List<CommonCouponBean> commonCouponBeanList) {
                // A null or empty list returns before any notification, leaving couponBean as it
                // was and stopping the polling.
                if (commonCouponBeanList != null && commonCouponBeanList.size() > 0) {
                    couponBean = commonCouponBeanList.get(0);
                } else {
                    return;
                }

                if (callback != null) {
                    callback.couponInfo(couponBean);
                    callback.couponInfo(commonCouponBeanList);
                }

                if (couponBean.getCoupons() == null || couponBean.getCoupons().size() <= 0) {
                    return;
                }

                startCountTask();
            }

            @Override
            public void getCommonCouponListFail(String errorMsg) {
            }
        });
    }

    public CommonCouponBean getCouponBean() {
        return couponBean;
    }

    public void setCouponBean(CommonCouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void startCountTask(){
        // Removing first keeps at most one poll pending, so repeated starts do not stack.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 30000);
    }

    public void stopCountTask(){
        mHandler.removeCallbacks(runnable);
    }

    public interface CouponInfoCallback{
        void couponInfo(CommonCouponBean couponBean);
        void couponInfo(List<CommonCouponBean> commonCouponBeans);
    }
}
