/*
 * Fetches dealer information through a DearlerInfoModel and passes the outcome on to a view. Each
 * call builds a fresh model bound to this presenter. The model's success or failure callback is
 * forwarded to the view only while dearlerView is non-null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.DearlerInfoModel;

import app.base.BasePresenter;

import java.util.List;

public class DearlerPresenter extends BasePresenter implements PushDearlerContract.DearlerPresenter {

    /**
     * Public and mutable: setting it to null makes any later model callback drop its result
     * instead of reaching the view.
     */
    public PushDearlerContract.DearlerView dearlerView;

    public DearlerPresenter(PushDearlerContract.DearlerView dearlerView) {
        this.dearlerView = dearlerView;
    }

    @Override
    public void getDearlerInfo(String type, String channelIds) {
        // A new model is built for each call and given this presenter; type and channelIds are
        // passed through unchanged.
        new DearlerInfoModel(this).getDearlerInfo(type, channelIds, new DearlerInfoModel.InfoCallback() {
            @Override
            public void getChannelInfoSuccess(List<DearlerBean> datas) {
                if (dearlerView != null) {
                    dearlerView.getDearlerInfoSuccess(datas);
                }
            }

            @Override
            public void getChannelInfoFail(String msg) {
                if (dearlerView != null) {
                    dearlerView.getDearlerInforFail(msg);
                }
            }

        });
    }
}
