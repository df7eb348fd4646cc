package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.ShoppingCartBean;

/**
 * Declares a sku query contract in which the view and the presenter expose the same success and
 * failure callbacks, taking a ShoppingCartBean or a message.
 */
public interface LiveGoodsContract {
        interface View{
            void querySkuSuccess(ShoppingCartBean data);
            void querySkuFail(String errMsg);
        }
        interface Presenter{
            void querySkuSuccess(ShoppingCartBean data);
            void querySkuFail(String errMsg);
        }

}
