package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.CouponBean;

import java.util.List;

/**
 * Declares coupon calls by live or coupon id: query, delete, provide and add. The view has
 * callbacks only for the query's CouponBean list or a message.
 */
public class NoFinderCouponContract {
    public interface  ViewInterface{
        void querySuccess(List<CouponBean> couponBeanList);
        void queryFail(String errMsg);
    }

    public interface PresenterInterface{
        void query(long liveId);
        void delete(long couponId);
        void provide(long couponId);
        void add(long couponId);
    }
}
