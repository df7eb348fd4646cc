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

        /**
         * Unlike the other failure callbacks, this one receives a video id rather than a message.
         */
        void broadExplainFailed(String videoId);

        void topSkuSuccess(ShoppingCartBean bean);

        void topSkuFailed(String msg);

        void pushProductSuccess(String skuId);

        void pushProductFailed(String msg);
    }

    public interface ShopperPresenterInterface {
        /**
         * The first argument is a boolean flag and shopId is a long.
         */
        void getQuerysku3URL(boolean livingId, long shopId);

        /**
         * 讲解某个商品
         *
         * @param skuId    商品ID
         * @param anchorId 主播ID
         */
        void explainSku(long anchorId, String skuId, long type, long userId, String str, int skuOrder);

        /**
         * 删除某个商品
         *
         * @param anchorId 主播ID
         * @param skuId    商品ID
         */
        void deleteSku(long anchorId, String skuId);

        /**
         * 播讲解
         */
        void broadExplain(long anchorId, long broadcastUrl, String cutTime, String isOnline, int skuId);

        /**
         * 置顶某个商品
         *
         * @param anchorId 主播Id
         * @param skuId    商品ID
         * @param isOnline 是否在线
         */
        void topSku(long anchorId, String skuId, int isOnline);

        /**
         * The outcome arrives through pushProductSuccess, with a sku id, or through
         * pushProductFailed.
         */
        void pushProduct(long anchorId, String skuId);
    }
}
