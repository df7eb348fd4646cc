/*
 * Declares a sku check: skus go in as one String, and the view gets failure and success String
 * lists or a message.
 */
package com.jd.galnoto.http.contract;

import java.util.List;

/**
 * 查询商品类型的契约
 */
public class CheckSkuContract {

    public interface ViewInterface{
        void checkSkuSuccess(List<String> failureList, List<String> successList);
        void checkSkuFail(String errMsg);
    }

    public interface ChenckSkuPersenterInterface{
        void checkSku(String skus);
    }
}
