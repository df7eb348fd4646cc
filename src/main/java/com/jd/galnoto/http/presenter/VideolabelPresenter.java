/*
 * Fetches video labels through VideoLabelModel and gives the bean or failure message to mainView
 * when one is set.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.contract.VideoLabelContract;
import com.jd.galnoto.http.model.VideoLabelModel;

import app.base.BasePresenter;

public class VideolabelPresenter extends BasePresenter implements VideoLabelContract.Presenter {
    public VideoLabelContract.View mainView;

    /**
     * With this constructor mainView stays null, so getVideoLables still sends the request but
     * drops both results unless the public field is set first.
     */
    public VideolabelPresenter() {
        mainView = null;
    }

    @Override
    public void getVideoLables() {
        new VideoLabelModel()
                .getVideoLables(new VideoLabelModel.InfoHint() {
                    @Override
                    public void getVideoLabelSuccess(VideoLabelBean videoLabelBean) {
                        // Each callback checks the view at the time it fires, so a view assigned
                        // after the request was sent still receives the result.
                        if (mainView != null) {
                            mainView.getLabelsSuccess(videoLabelBean);
                        }
                    }

                    @Override
                    public void getVideoLabelFail(String message) {
                        if (mainView != null) {
                            mainView.getLabelsFail(message);
                        }
                    }
                });
    }

    public VideolabelPresenter(VideoLabelContract.View view) {
        mainView = view;
    }
}
