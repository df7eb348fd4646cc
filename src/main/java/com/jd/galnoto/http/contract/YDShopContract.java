package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.YDBaseBean;

import java.util.List;

public class YDShopContract {
    public interface View {
        void getYDShopListSuccess(List<YDBaseBean> shopBeanList);

        void getYDShopListFail(String msg);
    }

    public interface Presenter {
        /**
         * Shop search by app id, brand id and pin; it shares YDBaseBean with the brand list.
         */
        void getYDShopList(String appID, String brandId, String pin);
    }
}
