package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveInfoListModel;

import java.util.List;

/**
 *创建直播的 契约类  列表
 */
public class LiveInfoListContract {

    public interface View{
        void getLiveListSuccess(List<LiveInfoListModel> infoModel);
        void getLiveListFail(String message);
    }
    public interface Presenter{
        /**
         * pageNo and pageSize are ints; results arrive as a list.
         */
        void getColumnLiveInfoList(String pin,String keyword,int pageNo,int pageSize);
    }
}
