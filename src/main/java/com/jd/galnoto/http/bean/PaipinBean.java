/*
 * Describes one auction item: a name and image, ids, prices as text, an int status, a sort value
 * and a boolean checked flag, all stored and returned unchanged.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class PaipinBean implements Serializable {
    private int auctionStatus;
    /**
     * Text as received, not a number, so any countdown must parse it first.
     */
    private String delayedTime;
    private String id;
    /**
     * Prices are Strings, so "100" plus a step of "10" gives "10010" if joined as text; parse both
     * to numbers before adding.
     */
    private String incrRangeStart;
    private String initialPrice;
    /**
     * No rule here reads it; it is false by default and changes only through setIschecked.
     */
    private boolean ischecked;
    private String mainImg;
    private String name;
    private String paimaiId;
    private String skuId;
    /**
     * The bean never compares by this value, so a list of these is not sorted just by holding
     * them; callers must order it.
     */
    private int sort;

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(String delayedTime) {
        this.delayedTime = delayedTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncrRangeStart() {
        return incrRangeStart;
    }

    public void setIncrRangeStart(String incrRangeStart) {
        this.incrRangeStart = incrRangeStart;
    }

    public String getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(String initialPrice) {
        this.initialPrice = initialPrice;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaimaiId() {
        return paimaiId;
    }

    public void setPaimaiId(String paimaiId) {
        this.paimaiId = paimaiId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
