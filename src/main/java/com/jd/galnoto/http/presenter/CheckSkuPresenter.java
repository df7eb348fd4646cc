/*
 * Sends SKU ids to CheckSkuModel and reports the passing and failing ones to the view. The failure
 * list is passed on only when it has entries.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.CheckSkuBean;
import com.jd.galnoto.http.contract.CheckSkuContract;
import com.jd.galnoto.http.model.CheckSkuModel;

import app.base.BasePresenter;

public class CheckSkuPresenter extends BasePresenter implements CheckSkuContract.ChenckSkuPersenterInterface {
    public CheckSkuContract.ViewInterface viewInterface;

    public CheckSkuPresenter(CheckSkuContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void checkSku(String skuIds) {
        CheckSkuModel model = new CheckSkuModel(this);
        // Empty strings fill the first and the last two arguments; the callback then decides which
        // view call is made.
        model.checkSkus("", skuIds, new CheckSkuModel.CheckCallback() {
            @Override
            public void fail(String msg) {
                viewInterface.checkSkuFail(msg);
            }

            @Override
            public void success(CheckSkuBean bean) {
                // An empty failure list becomes null, so a reply with 0 failures and 3 successes
                // gives checkSkuSuccess(null, those 3).
                if (bean.getFailureList() != null && bean.getFailureList().size() > 0) {
                    viewInterface.checkSkuSuccess(bean.getFailureList(), bean.getSuccessList());
                } else {
                    viewInterface.checkSkuSuccess(null, bean.getSuccessList());
                }
            }
        }, "", "");

    }
}
