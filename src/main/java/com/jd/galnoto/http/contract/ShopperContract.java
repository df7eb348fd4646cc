package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.ShoppingCartBean;

public class ShopperContract {
    /**
     * 主播购物车数据
     */
    public interface ViewInterface {

        void getQuerysku3URLSuccess(ShoppingCartBean bean);

        void getQuerysku3URLFailed(String msg);

        void explainSkuSuccess(String skuId);

        /**
         * Both explainSkuSuccess overloads must be implemented; this one also receives the raw
         * HttpResult.
         */
        void explainSkuSuccess(HttpResult result, String skuId);

        void explainSkuFailed(String msg);

        void deleteSkuSuccess();

        void deleteSkuFailed(String msg);

        void broadExplainSuccess();

        void broadExplainSuccess(HttpResult result);

        void broadExplainFailed(String msg);

        void topSkuSuccess(ShoppingCartBean bean);

        void topSkuFailed(String msg);

        void pushProductSuccess(String skuId);

        void pushProductFailed(String msg);
    }

    public interface ShopperPresenterInterface {
        /**
         * The first argument is a boolean flag and roomId is a long.
         */
        void getQuerysku3URL(boolean isLoading, long roomId);

        /**
         * 讲解某个商品
         *
         * @param skuIds 商品ID
         * @param roomId 直播间ID
         */
        void explainSku(long roomId, String pin, long startTime, long endTime, String skuIds, int skuType);

        /**
         * 删除某个商品
         *
         * @param roomId 直播间ID
         * @param skuId  商品ID
         */
        void deleteSku(long roomId, String skuId);

        /**
         * 播讲解
         */
        void broadExplain(long roomId, long startTime, String skuId, String pin, int status);

        /**
         * 置顶某个商品
         *
         * @param roomId 直播间ID
         * @param skuId  商品ID
         * @param status 是否置顶
         */
        void topSku(long roomId, String skuId, int status);

        /**
         * The outcome arrives through pushProductSuccess, with a sku id, or through
         * pushProductFailed.
         */
        void pushProduct(long roomId, String skuId);
    }
}
