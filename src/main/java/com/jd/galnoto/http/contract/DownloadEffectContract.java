/*
 * Presenter and view interfaces for loading a live room's gift list: success hands the view
 * GiftBean items, failure hands it a message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.GiftBean;

import java.util.List;

public class DownloadEffectContract {
    public interface DownloadEffectPresenter {
        void getLiveGiftList(String liveId);
    }

    public interface DownloadEffectView {
        void getLiveGiftListSuccess(List<GiftBean> giftList);

        void getLiveGiftListFail(String msg);
    }
}
