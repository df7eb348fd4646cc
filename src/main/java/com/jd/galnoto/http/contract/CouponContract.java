package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CouponBean;

import java.util.List;

/**
 * V+P  契约类
 */
public class CouponContract {
    public interface ViewInterface {
        // 获取优惠券
        void getCouponListSuccess(List<CouponBean> couponBeans);
        /**
         * Takes no message, unlike the other fail callbacks here.
         */
        void getCouponListFail();
        // 发放优惠券
        void giveCouponSuccess(AddCouponBean addCouponBean);
        void giveCouponFail(String errMsg);
        // 添加优惠券
        void addCouponSuccess(AddCouponBean addCouponBean);
        void addCouponFail(String errMsg);
    }

    /**
     * couponKey is one String while id and liveId are longs; give and add both answer
     * with an AddCouponBean.
     */
    public interface PresenterInterface {
        // 查询优惠券列表
        void getCouponList(long liveId);
        // 发放优惠券
        void giveCoupon(long id,long liveId,int couponType,String couponKey);
        // 添加优惠券
        void addCoupon(long liveId,String couponKey);
    }

}
