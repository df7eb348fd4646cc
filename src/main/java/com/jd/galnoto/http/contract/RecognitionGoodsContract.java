/*
 * The presenter sends sku, shop and tenant ids, and the view receives a list of strings or a
 * failure message.
 */
package com.jd.galnoto.http.contract;

import java.util.List;

public class RecognitionGoodsContract {
    /**
     * 获取识别出的商品列表
     */
    public interface View {
        void recognitionGoodsSuccess(List<String> failureList);
        void recognitionFail(String msg);
    }

    public interface Presenter {
        void recognitionGoodsList(String skuIds, String shopId, String tenantId);
    }
}
