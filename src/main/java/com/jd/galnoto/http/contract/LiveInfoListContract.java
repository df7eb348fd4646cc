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
         * broadcastSource and page are ints; results arrive as a list.
         */
        void getColumnLiveInfoList(String token,String sign,int broadcastSource,int page);
    }
}
