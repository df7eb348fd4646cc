/*
 * Fetches the gift list for a live session and hands either the list or the failure reason to
 * MainActivity. Each callback reads getIView() once into a local variable and skips delivery when
 * the view is gone.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.http.bean.GiftBean;
import com.jd.galnoto.http.contract.DownloadEffectContract;
import com.jd.galnoto.http.model.DownloadEffectModel;
import com.jd.galnoto.ui.MainActivity;

import java.util.List;

/**
 * @Description 礼物列表
 */
public class MainPresenter extends BasePresenter<MainActivity> implements DownloadEffectContract.DownloadEffectPresenter {

    @Override
    public void getLiveGiftList(String liveId) {
        // A new model is created for each request, and liveId is passed through unchanged.
        final DownloadEffectModel model = new DownloadEffectModel();
        model.getLiveGiftList(liveId, new DownloadEffectModel.GetLiveGiftHint() {
            @Override
            public void getLiveGiftSuccess(List<GiftBean> list) {
                MainActivity view = getIView();
                if (view != null) {
                    view.getLiveGiftListSuccess(list);
                }
            }

            @Override
            public void getLiveGiftFail(String reason) {
                MainActivity view = getIView();
                if (view != null) {
                    view.getLiveGiftListFail(reason);
                }
            }
        });
    }
}
