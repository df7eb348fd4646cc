/*
 * Serializable goods record with name, image, price and status fields, plus a static factory that
 * builds one from a SkuBean. fromSkuBean picks a price string from the bean, parses it into
 * jdPrice and copies the product id, name and image URL; every other field keeps its default.
 * toString prints all twelve fields, so it must be updated whenever a field is added.
 */
package com.jd.galnoto.http.bean;

import android.text.TextUtils;

import app.util.StringUtils;

import java.io.Serializable;

public class ShopWindowGoods implements Serializable {

    public String skuName;
    public double marketPrice;
    public boolean showOriginPrice;
    public String imageUrl;
    public String name;
    public int venderId;
    public int available;
    public double jdPrice;
    public String shortTitle;
    public int type;
    public String skuId;
    /**
     * Starts at 1 for every new instance, including those built by fromSkuBean, which never sets
     * it; the other numeric fields start at 0 and showOriginPrice at false.
     */
    public int status = 1;

    /**
     * Price is chosen in order: goodsPrice if non-null, used as given; otherwise the mobile
     * price's p passed through StringUtils.formatPrice; then a non-empty wjPurchasePrice replaces
     * either. For example, goodsPrice "59.90" with a null wjPurchasePrice gives jdPrice 59.9.
     */
    public static ShopWindowGoods fromSkuBean(SkuBean bean) {
        // Stays empty when goodsPrice and product_mobile_price are both null and wjPurchasePrice
        // is null or empty; Double.parseDouble then throws NumberFormatException, so the bean must
        // carry at least one parsable price.
        String price = "";

        // A non-null goodsPrice wins even when it is empty, and the mobile price is then not
        // consulted.
        if (bean.getGoodsPrice() != null) {
            price = bean.getGoodsPrice();
        } else if (bean.getProduct_mobile_price() != null) {
            price = StringUtils.formatPrice(bean.getProduct_mobile_price().getP());
        }

        // the purchase price, when present, takes precedence
        if (!TextUtils.isEmpty(bean.getWjPurchasePrice())) {
            price = StringUtils.formatPrice(bean.getWjPurchasePrice());
        }

        ShopWindowGoods shopWindowGoods = new ShopWindowGoods();
        shopWindowGoods.setSkuId(bean.getProduct_id());
        // skuName, name and shortTitle all receive product_name, because SkuBean has no separate
        // short title.
        shopWindowGoods.setSkuName(bean.getProduct_name());
        shopWindowGoods.setName(bean.getProduct_name());
        shopWindowGoods.setShortTitle(bean.getProduct_name());
        shopWindowGoods.setImageUrl(bean.getProduct_url());
        // Parsing runs after the purchase-price override, so the override is the value parsed;
        // marketPrice is never set here and stays 0.
        shopWindowGoods.setJdPrice(Double.parseDouble(price));
        return shopWindowGoods;
    }

    public int getAvailable() {
        return available;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getJdPrice() {
        return jdPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getVenderId() {
        return venderId;
    }

    public boolean isShowOriginPrice() {
        return showOriginPrice;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJdPrice(double jdPrice) {
        this.jdPrice = jdPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setShowOriginPrice(boolean showOriginPrice) {
        this.showOriginPrice = showOriginPrice;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    @Override
    public String toString() {
        return "ShopWindowGoods{" +
                "skuName='" + skuName + '\'' +
                ", marketPrice=" + marketPrice +
                ", showOriginPrice=" + showOriginPrice +
                ", imageUrl='" + imageUrl + '\'' +
                ", name='" + name + '\'' +
                ", venderId=" + venderId +
                ", available=" + available +
                ", jdPrice=" + jdPrice +
                ", shortTitle='" + shortTitle + '\'' +
                ", type=" + type +
                ", skuId='" + skuId + '\'' +
                ", status=" + status +
                '}';
    }
}
