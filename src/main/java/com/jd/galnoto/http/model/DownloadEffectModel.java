/*
 * Fetches the gift list for a live room through the inherited HTTP service and hands the outcome
 * to a callback, passing the list on success or an error message on failure.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.bean.GiftBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;

import java.util.List;

public class DownloadEffectModel extends BaseModel {

    /**
     * Returns at once; the result comes later through the callback, which must not be null because
     * both outcomes call it unchecked.
     */
    public void getLiveGiftList(String liveId,@NonNull final GetLiveGiftHint getLiveGiftHint) {
        httpService
                .getLiveGiftList(liveId)
                .compose(CommonTransformer.<List<GiftBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<GiftBean>>() {
                    @Override
                    protected void onSuccess(List<GiftBean> giftBeanList) {
                        getLiveGiftHint.getLiveGiftSuccess(giftBeanList);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        getLiveGiftHint.getLiveGiftFail(errorMessage);

                    }
                });
    }

    /**
     * Implemented by the caller; failure gets only a message string, not the underlying exception.
     */
    public interface GetLiveGiftHint{
        void getLiveGiftSuccess(List<GiftBean> list);
        void getLiveGiftFail(String errorMessage);
    }

}
