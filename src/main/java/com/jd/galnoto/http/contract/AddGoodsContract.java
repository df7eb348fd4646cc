package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.GoodsBean;

import java.util.List;

/**
 * V+P  契约类
 */

public class AddGoodsContract {
    public interface View{
        void getGoodsSuccess(List<GoodsBean> data);
        void getGoodsFail(String errMsg);
    }
    /**
     * Takes the sku ids and the shop id as Strings.
     */
    public interface Presenter{
        void getGoodsList(String skuids,String shopId);
    }
}
