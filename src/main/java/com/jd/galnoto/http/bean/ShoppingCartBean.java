/*
 * Groups a count, a top SkuBean, two SkuBean lists and three more numeric values, all set and read
 * through accessors that copy the public fields. Only getSkuids adds logic, and products has no
 * getter of its own, so readers reach it through getSkuids or the public field.
 */
package com.jd.galnoto.http.bean;

import java.util.List;

public class ShoppingCartBean {

    public long count;
    public SkuBean top;
    public long dropOff;
    public long explainCountdown;
    public int liveStatus;
    public List<SkuBean> products;
    public List<SkuBean> skuids;

    public long getCount() {
        return count;
    }

    public long getDropOff() {
        return dropOff;
    }

    public long getExplainCountdown() {
        return explainCountdown;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    // falls back to products when skuids is absent
    public List<SkuBean> getSkuids() {
        // Returns skuids whenever it is non-null, even if empty, and products is then ignored;
        // with both null the result is null. Setting skuids back to null exposes products again.
        return skuids == null ? products : skuids;
    }

    public SkuBean getTop() {
        return top;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDropOff(long dropOff) {
        this.dropOff = dropOff;
    }

    public void setExplainCountdown(long explainCountdown) {
        this.explainCountdown = explainCountdown;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setProducts(List<SkuBean> products) {
        this.products = products;
    }

    public void setSkuids(List<SkuBean> skuids) {
        this.skuids = skuids;
    }

    public void setTop(SkuBean top) {
        this.top = top;
    }
}
