/*
 * Sends an action for one SKU in a live session through the inherited httpService and reports the
 * outcome through InfoHint. setSku passes liveId, skuId and the action string unchanged, applies
 * CommonTransformer, and signals success with no data or failure with a message.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;

public class SkuModel extends BaseModel {
    public interface InfoHint{
        /**
         * No payload is passed on success because the response is received as Object and
         * discarded.
         */
        void successInfo();
        void failInfo(String msg);
    }

    public void setSku(long liveId, String skuId, String action, @NonNull final InfoHint infoHint){
        // Throws before the request is built, so a missing callback surfaces synchronously at the
        // call site.
        if(infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.setSku(liveId, skuId, action).compose(new CommonTransformer<Object>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        if(infoHint != null) {
                            infoHint.successInfo();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if(infoHint != null) {
                            infoHint.failInfo(msg);
                        }
                    }
                });
    }
}
