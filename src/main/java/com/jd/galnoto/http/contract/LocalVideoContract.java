/*
 * Declares the local video contract: list LocalVideoBeans, upload one, and remove one or a list,
 * with success and failure callbacks for each.
 */
package com.jd.galnoto.http.contract;

import com.jd.shortvideo.http.bean.LocalVideoBean;

import java.util.List;

/**
 * V+P  契约类
 */

public class LocalVideoContract {
    public interface Presenter{
        void getVideoList();
        void uploadVideo(LocalVideoBean video);
        void removeVideo(LocalVideoBean video);
        /**
         * This overload of removeVideo takes a batch. Both forms share the view's single removal
         * callback pair.
         */
        void removeVideo(List<LocalVideoBean> videos);
    }
    public interface View{
        void getDataSuccess(List<LocalVideoBean> data);
        void getDataFail(String errMsg);
        void uploadVideoSuccess();
        void uploadVideoFail(String errMsg);
        void removeVideoSuccess();
        void removeVideoFail(String errMsg);
    }
}
