/*
 * The presenter loads one page of videos by page number and size, and the view gets a
 * VideoListModel list or a failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.VideoListModel;

import java.util.List;

public class VideoListContract {
    public interface View {
        void getVideoSuccess(List<VideoListModel> videoListModelList);
        void getVideoListFail(String msg);
    }

    public interface Presenter {
        void getVideoList(int pageNum,int pageSize);
    }
}
