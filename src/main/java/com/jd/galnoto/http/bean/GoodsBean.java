/*
 * Holds one product: its names, image, several prices and commission as strings, a long skuId, two
 * int codes and a selected flag.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class GoodsBean implements Serializable {
    private String commission;
    private String imageUrl;
    /**
     * commission, jdPrice, price and wjPurchasePrice are strings exactly as sent, so comparing or
     * adding them needs a parse first; each is null when absent.
     */
    private String jdPrice;
    private int mspd;
    private String name;
    private String price;
    /**
     * selected is a plain field like the rest: Gson fills it when the answer has it, and
     * setSelected changes only this instance.
     */
    private boolean selected;
    /**
     * skuId is a long that reads 0 when absent. The class does not override equals, so lists of
     * GoodsBean, such as LiveConfig.invalidGoods, match items by identity, not by skuId.
     */
    private long skuId;
    private String skuName;
    private int status;
    private String wjPurchasePrice;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public int getMspd() {
        return mspd;
    }

    public void setMspd(int mspd) {
        this.mspd = mspd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWjPurchasePrice() {
        return wjPurchasePrice;
    }

    public void setWjPurchasePrice(String wjPurchasePrice) {
        this.wjPurchasePrice = wjPurchasePrice;
    }
}
