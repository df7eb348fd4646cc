package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveHistoryBean;

import java.util.List;

/**
 * V+P  契约类
 */
public class LiveHistoryContract {
    public interface LiveHistoryView{
        void getHistoryListSuccess(List<LiveHistoryBean> data);
        void getHistoryFail(String useResMessage);
    }

    public interface LiveHistoryPresenter{
        /**
         * Seven positional arguments, two of them longs (appid and liveId); callers must keep the order.
         */
        void getHistoryList(int end, String param, long appid, int status, int pg, int ps, long liveId);
    }
}
