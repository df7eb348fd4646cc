/*
 * Routes auction item requests for a live session to the shared PaimaiModel and relays every
 * result to one AddableListView. Each method calls the matching model method with an anonymous
 * callback. The fail branch passes on the error text, and the success branch passes a list, an
 * info bean or nothing. The constructor registers this presenter with the model singleton, and
 * getAddableList also passes the presenter into its request. The callbacks call the view without a
 * null check.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.contract.PaimaiContract;
import com.jd.galnoto.http.model.PaimaiModel;

import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;

import java.util.List;

public class PaimaiPresenter extends BasePresenter implements PaimaiContract.AddableListPresenter {

    /**
     * Every callback in this presenter reports to this one view.
     */
    public PaimaiContract.AddableListView addableListView;

    public PaimaiPresenter(PaimaiContract.AddableListView addableListView) {
        this.addableListView = addableListView;
        // Registration with the singleton happens once, at construction.
        PaimaiModel.getPaimaiModel().setPresent(this);
    }


    @Override
    public void getAddableList(Long liveId) {
        // Of all the calls here, only this one passes the presenter itself as the first argument.
        PaimaiModel.getPaimaiModel().getListAddableAuctionSkus(this, liveId, new PaimaiModel.AddableListCallback() {
            @Override
            public void getListFailed(String errMsg) {
                addableListView.getAddabledListFailed(errMsg);
            }

            @Override
            public void getListSuccess(List<PaipinBean> paipinBeanList) {
                addableListView.getAddabledListSuccess(paipinBeanList);
            }
        });
    }

    @Override
    public void getChosedList(Long liveId) {
        // The chosen list has its own callbacks, getChosedListFailed and getChosedListSuccess,
        // separate from the addable list ones.
        PaimaiModel.getPaimaiModel().getListChosedAuctionSkus(liveId, new PaimaiModel.ChosedListCallback() {
            @Override
            public void getListFailed(String errMsg) {
                addableListView.getChosedListFailed(errMsg);
            }

            @Override
            public void getListSuccess(List<PaipinBean> paipinBeanList) {
                addableListView.getChosedListSuccess(paipinBeanList);
            }
        });
    }

    @Override
    public void addAutionSku(long liveId, String skuId) {
        // skuId is passed as a String, and success carries no data.
        PaimaiModel.getPaimaiModel().addAutionSku(liveId, skuId, new PaimaiModel.AddAutionSkuCallback() {
            @Override
            public void addFail(String errMsg) {
                addableListView.addAutionSkuFail(errMsg);
            }

            @Override
            public void addSuccess() {
                addableListView.addAutionSkuSuccess();
            }
        });
    }


    @Override
    public void getCurrentAuction(long liveId, long auctionId) {
        // The auction id is numeric here, while startAuction and stopAuction take it as a String.
        PaimaiModel.getPaimaiModel().getCurrentAuction(liveId, auctionId, new PaimaiModel.GetCurrentAuctionCallback() {
            @Override
            public void getFail(String errMsg) {
                addableListView.getFail(errMsg);
            }

            @Override
            public void getSuccess(PaipinInfoBean paipinInfoBean) {
                // The success is logged before the view receives the PaipinInfoBean.
                LogUtils2.info("PaimaiPresenter", "getSuccess");
                addableListView.getSuccess(paipinInfoBean);
            }
        });
    }

    @Override
    public void startAuction(long liveId, String auctionId) {
        // The auction id is passed through as given, and the outcome reaches startFail or
        // startSuccess.
        PaimaiModel.getPaimaiModel().startAuction(liveId, auctionId, new PaimaiModel.StartAuctionCallback() {
            @Override
            public void startFail(String errMsg) {
                addableListView.startFail(errMsg);
            }

            @Override
            public void startSuccess() {
                addableListView.startSuccess();
            }
        });
    }

    @Override
    public void stopAuction(long liveId, String auctionId) {
        // Same shape as startAuction, with the outcome going to stopFail or stopSuccess.
        PaimaiModel.getPaimaiModel().stopAuction(liveId, auctionId, new PaimaiModel.StopAuctionCallback() {
            @Override
            public void stopFail(String errMsg) {
                addableListView.stopFail(errMsg);
            }

            @Override
            public void stopSuccess() {
                addableListView.stopSuccess();
            }
        });
    }
}
