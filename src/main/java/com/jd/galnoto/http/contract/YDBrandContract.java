package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.YDBaseBean;

import java.util.List;

public class YDBrandContract {

    public interface View {
        void getYDBrandListSuccess(List<YDBaseBean> brandBeanList);

        void getYDBrandListFail(String msg);
    }

    public interface Presenter {
        /**
         * Brand search by app id and pin; results come back as YDBaseBean items.
         */
        void getYDBrandList(String appID, String pin);
    }
}
