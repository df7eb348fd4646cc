/*
 * Presenter for the coupon query contract; it holds no state and does not extend BasePresenter.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.contract.NoFindCouponContract;

public class NoFindCouponPresenter implements NoFindCouponContract.PresenterView {


    public NoFindCouponPresenter() {
    }


    @Override
    public void queryNoFindCoupon(String venderId) {

    }
}
