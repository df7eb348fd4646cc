/*
 * Forwards coupon add, give and list requests to the CouponModel from getCouponModel() and passes
 * each model callback straight to viewInterface. The presenter keeps no state of its own besides
 * the view and does not check it for null, so the view must stay set until every pending callback
 * has arrived.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.model.CouponModel;

import java.util.List;

/**
 * 优惠券Presenter
 */
public class CouponPresenter implements CouponContract.PresenterInterface {
    public CouponContract.ViewInterface viewInterface;

    public CouponPresenter(CouponContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void addCoupon(long liveId, String couponKey) {
        CouponModel.getCouponModel().addCoupons(couponKey, liveId, new CouponModel.AddCouponCallback() {
            @Override
            public void onFail(String errorMsg) {
                viewInterface.addCouponFail(errorMsg);
            }

            @Override
            public void onSuccess(AddCouponBean addCouponBean) {
                viewInterface.addCouponSuccess(addCouponBean);
            }
        });
    }

    @Override
    public void giveCoupon(long id, long liveId, int couponType, String couponKey) {
        // All four values go to the model unchanged; success returns an AddCouponBean just as
        // addCoupon does, but is reported through giveCouponSuccess.
        CouponModel.getCouponModel().giveCoupons(id, liveId, couponType, couponKey, new CouponModel.GiveCouponCallback() {
            @Override
            public void onFail(String errorMsg) {
                viewInterface.giveCouponFail(errorMsg);
            }

            @Override
            public void onSuccess(AddCouponBean addCouponBean) {
                viewInterface.giveCouponSuccess(addCouponBean);
            }
        });
    }

    @Override
    public void getCouponList(long liveId) {
        CouponModel.getCouponModel().getCoupons(liveId, new CouponModel.GetCouponCallback() {
            @Override
            public void onSuccess(List<CouponBean> couponBeanList) {
                viewInterface.getCouponListSuccess(couponBeanList);
            }

            // This failure carries no message, so the view only learns that the list load failed.
            @Override
            public void onFail() {
                viewInterface.getCouponListFail();
            }
        });
    }
}
