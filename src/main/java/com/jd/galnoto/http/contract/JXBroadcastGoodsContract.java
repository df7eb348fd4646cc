/*
 * Declares the goods control contract: load GoodsBean items by live id, or reorder them for that
 * live.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.GoodsBean;

import java.util.List;

/**
 *开播端-商品中控  契约类  要展示的商品
 */

public class JXBroadcastGoodsContract {

    public interface View{
        void getProductsSuccess(List<GoodsBean> productList);
        void getProductsFail(String message);
    }
    public interface Presenter{
        void getProductsByLive(long liveId);
        /**
         * The new order goes in as one String of commodity ids.
         */
        void updateSort(long liveId, String commodityIds);
    }

}
