package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.DearlerBean;

import java.util.List;

/**
 * Contract for loading a DearlerBean list by type and channel ids; failures arrive as a message.
 */
public class PushDearlerContract {

    public interface DearlerView{
        void getDearlerInfoSuccess(List<DearlerBean> list);
        void getDearlerInforFail(String msg);
    }

    public interface DearlerPresenter{
        void getDearlerInfo(String type,String channelIds);
    }
}
