/*
 * Holds discount, high and quota as strings, exactly as the answer sends them; each is null when
 * absent.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class BatchExtMapInfo implements Serializable {
    /**
     * Serializable is required because BatchExtMap, and through it CommonCouponBean, serialize
     * their fields.
     */
    private String discount;
    private String high;
    private String quota;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }
}
