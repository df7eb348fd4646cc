/*
 * Declares the live list contract: a paged list by status and page number that returns LiveBeans.
 * A repair call for an Activity and live id reports an int result or a message.
 */
package com.jd.galnoto.http.contract;

import android.app.Activity;

import com.jd.galnoto.http.bean.LiveBean;

import java.util.List;

/**
 * 直播列表 契约类
 */
public class GalnotoContract {
    public interface GalnotoView{
        void getListSuccess(List<LiveBean> data);
        void getListFail(String errMsg);
        void repairSuccess(int ddMsg);
        void repairFail(String errMsg);
    }

    public interface GalnotoPresenter{
        void getList(int status, int pageNum);
        void msgRepair(Activity activity, long liveId);
    }
}
