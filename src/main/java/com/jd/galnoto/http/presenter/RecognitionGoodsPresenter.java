/*
 * Checks a set of SKU ids through CheckSkuModel and reports back to the view only the entries that
 * failed the check. Both public methods run the same flow, with a new model per call, checkSkus
 * with a callback, and shopId and tenantId passed last. On success a non-empty failure list is
 * forwarded, while a null or empty one becomes null, so null tells the view there were no
 * failures. Both callbacks skip a null view.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.CheckSkuBean;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.model.CheckSkuModel;

import app.base.BasePresenter;

public class RecognitionGoodsPresenter extends BasePresenter implements RecognitionGoodsContract.Presenter {

    public RecognitionGoodsContract.View mainView;


    public RecognitionGoodsPresenter(RecognitionGoodsContract.View mainView) {
        this.mainView = mainView;
    }


    @Override
    public void recognitionGoodsList(String skuIds, String shopId, String tenantId) {
        // A new model bound to this presenter is built for each check.
        CheckSkuModel checkSkuModel = new CheckSkuModel(this);
        // The first argument is empty and skuIds goes in the second slot.
        // recognitionGoodsListByStore fills both slots.
        checkSkuModel.checkSkus("", skuIds, new CheckSkuModel.CheckCallback() {
            @Override
            public void fail(String resultMessage) {
                // Results are dropped when no view is set.
                if (mainView != null) {
                    mainView.recognitionFail(resultMessage);
                }
            }

            @Override
            public void success(CheckSkuBean bean) {
                if (mainView != null) {
                    // A failure list with two entries is passed on as it is, while an empty list
                    // gives null.
                    if (bean.getFailureList() != null
                            && bean.getFailureList().size() >= 1) {
                        mainView.recognitionGoodsSuccess(bean.getFailureList());
                    } else {
                        mainView.recognitionGoodsSuccess(null);
                    }
                }
            }
        }, shopId, tenantId);

    }


    /**
     * Same flow as recognitionGoodsList, with storeId in the first slot and skuIds in the
     * second.
     */
    public void recognitionGoodsListByStore(String storeId, String skuIds, String shopId, String tenantId) {
        // Same flow as above, with a new model per call.
        CheckSkuModel checkSkuModel = new CheckSkuModel(this);
        checkSkuModel.checkSkus(storeId, skuIds, new CheckSkuModel.CheckCallback() {
            @Override
            public void fail(String resultMessage) {
                if (mainView != null) {
                    mainView.recognitionFail(resultMessage);
                }
            }

            @Override
            public void success(CheckSkuBean bean) {
                if (mainView != null) {
                    // Same rule: only a non-empty failure list reaches the view, and anything else
                    // becomes null.
                    if (bean.getFailureList() != null
                            && bean.getFailureList().size() >= 1) {
                        mainView.recognitionGoodsSuccess(bean.getFailureList());
                    } else {
                        mainView.recognitionGoodsSuccess(null);
                    }
                }
            }
        }, shopId, tenantId);

    }
}
