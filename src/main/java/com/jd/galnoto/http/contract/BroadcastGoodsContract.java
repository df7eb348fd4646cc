/*
 * Declares the contract for showing a live's flash-sale products: one call by live id, answered
 * with a ProductBean list or a message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.ProductBean;

import java.util.List;

/**
 * 播主-商品  契约类  展示抢购商品
 */
public class BroadcastGoodsContract {
    public interface View{
        void getProductsSuccess(List<ProductBean> data);
        void getProductsFail(String errMsg);
    }
    public interface Presenter{
        void getProductsByLive(long liveId);
    }

}
