/*
 * Holds one coupon: its name, key id, number, quota and discount as text, two int type codes and a
 * long id.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class CouponBean implements Serializable {
    private String couponDiscount;
    private String couponKeyId;
    private String couponName;
    /**
     * couponNum, couponQuota and couponDiscount are strings kept exactly as sent, so any numeric
     * use needs a parse first; each is null when absent.
     */
    private String couponNum;
    private String couponQuota;
    /**
     * couponType and discountType are ints that read 0 when absent, so a sent 0 cannot be told
     * apart from a missing type.
     */
    private int couponType;
    private int discountType;
    /**
     * A long, unlike couponKeyId, which is text; the two are separate fields and both may be set.
     */
    private long id;

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCouponKeyId() {
        return couponKeyId;
    }

    public void setCouponKeyId(String couponKeyId) {
        this.couponKeyId = couponKeyId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponQuota() {
        return couponQuota;
    }

    public void setCouponQuota(String couponQuota) {
        this.couponQuota = couponQuota;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
