package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.DearlerBean;

import java.util.List;

/**
 * Contract for loading a DearlerBean list by shop id and pin; failures arrive as a message.
 */
public class PushDearlerContract {

    public interface DearlerView{
        void getDearlerInfoSuccess(List<DearlerBean> list);
        void getDearlerInforFail(String msg);
    }

    public interface DearlerPresenter{
        void getDearlerInfo(String shopId,String pin);
    }
}
