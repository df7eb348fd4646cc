/*
 * Serializable product record holding price strings, commission fields, selection and filter
 * flags, and a block of int fields grouped under explain. Prices come in several forms:
 * goodsPrice, product_qq_price and product_pc_price as strings, and product_mobile_price as a
 * nested ProductMobilePrice. ShopWindowGoods.fromSkuBean draws its price from goodsPrice, the
 * nested p and wjPurchasePrice, and ShoppingCartBean holds these records as its top item and in
 * its lists.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

public class SkuBean implements Serializable {

    /**
     * Prices are kept as strings and converted by consumers such as ShopWindowGoods.fromSkuBean,
     * which uses goodsPrice unformatted whenever it is non-null.
     */
    public String goodsPrice;
    public String product_name;
    public String product_qq_price;
    public String product_id;
    /**
     * May be null; fromSkuBean checks it before calling getP.
     */
    public ProductMobilePrice product_mobile_price;
    public String product_pc_price;
    public String product_url;
    public String wlCommission;         //佣金
    public String wlCommissionShare;    //佣金比例
    /**
     * None of the three boolean flags has an initializer, so each starts false; their setters drop
     * the is prefix, so setTop writes isTop, setSelected writes isSelected and setFilter writes
     * isFilter.
     */
    public boolean isTop;
    public String wjPurchasePrice;      //微京结算价

    public boolean isSelected;

    public boolean isFilter;

    //======= explain ==============
    public int status;
    /**
     * These ints start at 0, and the class attaches no meaning to any value; their getters and
     * setters only copy them.
     */
    public int explain;
    public int live_privilega;
    public int sort;
    public int mspd;
    public int explainStatus;
    public int isEnd;


    public int getExplain() {
        return explain;
    }

    public int getExplainStatus() {
        return explainStatus;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getLive_privilega() {
        return live_privilega;
    }

    public int getMspd() {
        return mspd;
    }

    public String getProduct_id() {
        return product_id;
    }

    public ProductMobilePrice getProduct_mobile_price() {
        return product_mobile_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_pc_price() {
        return product_pc_price;
    }

    public String getProduct_qq_price() {
        return product_qq_price;
    }

    public String getProduct_url() {
        return product_url;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getWjPurchasePrice() {
        return wjPurchasePrice;
    }

    public String getWlCommission() {
        return wlCommission;
    }

    public String getWlCommissionShare() {
        return wlCommissionShare;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setExplain(int explain) {
        this.explain = explain;
    }

    public void setExplainStatus(int explainStatus) {
        this.explainStatus = explainStatus;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setLive_privilega(int live_privilega) {
        this.live_privilega = live_privilega;
    }

    public void setMspd(int mspd) {
        this.mspd = mspd;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_mobile_price(ProductMobilePrice product_mobile_price) {
        this.product_mobile_price = product_mobile_price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_pc_price(String product_pc_price) {
        this.product_pc_price = product_pc_price;
    }

    public void setProduct_qq_price(String product_qq_price) {
        this.product_qq_price = product_qq_price;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setWjPurchasePrice(String wjPurchasePrice) {
        this.wjPurchasePrice = wjPurchasePrice;
    }

    public void setWlCommission(String wlCommission) {
        this.wlCommission = wlCommission;
    }

    public void setWlCommissionShare(String wlCommissionShare) {
        this.wlCommissionShare = wlCommissionShare;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * SkuBean and can only be created through one; serializing it also serializes that enclosing
     * SkuBean.
     */
    public class ProductMobilePrice implements Serializable{

        /**
         * ShopWindowGoods.fromSkuBean reads p through getP and passes it to
         * StringUtils.formatPrice when goodsPrice is null.
         */
        public String m;
        public String p;

        public String getM() {
            return m;
        }

        public String getP() {
            return p;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setP(String p) {
            this.p = p;
        }
    }
}
