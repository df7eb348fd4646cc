/*
 * Requests one short video's details by vid with a signature attached, and hands the VideoInfoBean
 * or an error message to the view given at construction. Each getVideoInfo call starts its own
 * request.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.VideoInfoContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;

public class VideoInfoPresenter implements VideoInfoContract.Presenter {

    private VideoInfoContract.View mainView;
    private Context context;

    public VideoInfoPresenter(Context context, VideoInfoContract.View mainView) {
        this.context = context;
        this.mainView = mainView;

    }

    @Override
    public void getVideoInfo(String vid, int enableParser) {
        // The signed string joins the prefix, the vid and the flag with underscores. For example,
        // vid "abc" with enableParser 1 gives "shortVideo_abc_1". The same vid and flag are sent
        // alongside the sign.
        String sign = SignUtil.sign("shortVideo_" + vid + "_" + enableParser);
        HttpClient.getHttpService().getVideoInfo(vid, sign, enableParser).compose(CommonTransformer.applySchedulers()).safeSubscribe(new BaseObserver<VideoInfoBean>(context, true) {
            @Override
            public void onSuccess(VideoInfoBean data) {
                // A null view means the result is dropped, not an error.
                if (mainView != null) {
                    mainView.getVideoInfoSuccess(data);
                }
            }

            @Override
            protected void onError(String msg) {
                if (mainView != null) {
                    mainView.getVideoInfoFail(msg);
                }
            }
        });
    }


}
