package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveVirtualBean;

/**
 * V+P  契约类
 */

public class LiveVirtualGoodsContract {

    public interface View{
        void getGoodsSuccess(LiveVirtualBean data);
        void getGoodsFail(String errMsg);
    }

    public interface Presenter{
        /**
         * The sku id is a String.
         */
        void getGoodsList(String skuId);
    }
}
