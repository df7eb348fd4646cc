package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.BmallTenentBaseBean;

import java.util.List;

/**
 * V+P  契约类
 */

public class BmallTenentContract {
    public interface View{
        void getBmallTenentListSuccess(List<BmallTenentBaseBean> data);
        void getBmallTenentListFail(String errMsg);
    }
    /**
     * appId and pin go in as Strings; results come back as a list.
     */
    public interface Presenter{
        void getBmallTenentList(String appId,String pin);
    }

}
