/*
 * Holds one selectable product entry: id, name, price text, image address, a selection flag, a
 * promo-price flag and four text fields prefixed wl. Each field has a plain getter and setter with
 * no checks.
 */
package com.jd.galnoto.http.bean;

public class ProductBean {

    //商品id
    public long id;
    //名称
    public String name;
    //价格
    public String goodsPrice;
    //图片url
    public String imgUrl;
    /**
     * The field keeps the "is" prefix, while its setter is setSelected and its getter isSelected.
     * Both flags default to false.
     */
    public boolean isSelected;
    public String wlCheckMsg;
    public String wlCommission;
    public String wlCommissionShare;

    public String wlCheckSign;

    public boolean hasPromoPrice;

    public String getWlCheckSign() {
        return wlCheckSign;
    }

    public void setWlCheckSign(String wlCheckSign) {
        this.wlCheckSign = wlCheckSign;
    }

    public String getWlCommission() {
        return wlCommission;
    }

    public void setWlCommission(String wlCommission) {
        this.wlCommission = wlCommission;
    }

    public String getWlCommissionShare() {
        return wlCommissionShare;
    }

    public void setWlCommissionShare(String wlCommissionShare) {
        this.wlCommissionShare = wlCommissionShare;
    }

    public String getWlCheckMsg() {
        return wlCheckMsg;
    }

    public void setWlCheckMsg(String wlCheckMsg) {
        this.wlCheckMsg = wlCheckMsg;
    }

    /**
     * The getter adds "is" to the field name, giving isHasPromoPrice. Code that looks this
     * property up by accessor name must use that spelling.
     */
    public boolean isHasPromoPrice() {
        return hasPromoPrice;
    }

    public void setHasPromoPrice(boolean hasPromoPrice) {
        this.hasPromoPrice = hasPromoPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
