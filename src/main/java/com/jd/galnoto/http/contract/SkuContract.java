/*
 * The presenter sets a sku for an anchor and a partner, and the view gets success or a failure
 * message.
 */
package com.jd.galnoto.http.contract;

public class SkuContract {

    public interface SkuView {
        void setSkuSuccess();
        void setSkuFail(String msg);
    }

    public interface SkuPresenter {
        void setSku(long anchorId, String skuId, String partnerId);
    }
}
