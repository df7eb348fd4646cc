/*
 * Requests a page of ground videos through the inherited httpService and passes the outcome to the
 * caller's InfoHint. The subscriber's onNext forwards the list to successInfo, and its onError
 * forwards the ApiException's msg to failInfo.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.http.bean.GroundVideoBean;
import com.jd.galnoto.http.exception.ApiException;
import com.jd.galnoto.http.subscriber.CommonSubscriber;
import com.jd.galnoto.http.transformer.CommonTransformer;

import java.util.List;

public class GroundVideoModel extends BaseModel {
    public void getVideoList(int end, String param, long appid, int status, int pg, int ps, long liveId, final InfoHint infoHint) {
        // Checked before any request is made, so a missing callback fails at once instead of the
        // result being lost.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.getVideoList(end, param, appid, status, pg, ps, liveId)
                .a(new CommonTransformer()).b(new CommonSubscriber<List<GroundVideoBean>>(BaseApplication.getAppContext()) {

            @Override
            public void onNext(List<GroundVideoBean> groundVideoBeans) {
                infoHint.successInfo(groundVideoBeans);
            }

            @Override
            public void onError(ApiException e) {
                // The base subscriber's error handling runs first, and only then does the caller
                // receive the message.
                super.onError(e);
                infoHint.failInfo(e.msg);
            }
        });
    }

    public interface InfoHint {
        void successInfo(List<GroundVideoBean> groundVideoBeans);

        void failInfo(String msg);
    }
}
