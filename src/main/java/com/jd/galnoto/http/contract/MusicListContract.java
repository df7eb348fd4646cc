/*
 * Declares paged music list loading. The caller passes its view with each request instead of
 * binding one view up front.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.MusicBean;

import java.util.List;

/**
 * V+P 契约类
 */

public class MusicListContract {
    public interface MusicListInterface{
        /**
         * pageNo and pageSize are ints, and results go back to the viewInterface passed in.
         */
        void getMusicList(int pageNo,int pageSize,ViewInterface viewInterface);
    }
    public interface ViewInterface{
        void getMusicListSuccess(List<MusicBean> musicBeanList);
        void getMusicListFailed(String msg);
    }
}
