/*
 * Fetches one page of featured videos and passes the list, or an error message, to the view given
 * at construction.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.VideoListModel;
import com.jd.galnoto.http.contract.VideoListContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;

import java.util.List;

public class VideoListPresenter implements VideoListContract.Presenter {

    private VideoListContract.View mainView;
    private Context context;

    public VideoListPresenter(Context context, VideoListContract.View mainView) {
        this.context = context;
        this.mainView = mainView;

    }

    @Override
    public void getVideoList(int pageNum, int pageSize) {
        // pageNum and pageSize pass through unchanged, while the third argument is fixed at 21 for
        // every call. Unlike the video info request, this observer is built without the context.
        HttpClient.getHttpService().getFeaturedVideoList(pageNum, pageSize, 21).compose(CommonTransformer.applySchedulers()).safeSubscribe(new BaseObserver<List<VideoListModel>>() {
            @Override
            public void onSuccess(List<VideoListModel> data) {
                if (mainView != null) {
                    mainView.getVideoSuccess(data);
                }
            }

            @Override
            protected void onError(String msg) {
                // With a null view, failures are silently discarded.
                if (mainView != null) {
                    mainView.getVideoListFail(msg);
                }
            }

        });
    }


}
