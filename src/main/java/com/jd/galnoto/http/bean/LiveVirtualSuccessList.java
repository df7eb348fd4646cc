/*
 * Describes one product entry for the list held by LiveVirtualBean. It has an id and name, image
 * and video addresses, two prices, status, and three lists of short text. Every field is public
 * and has a matching getter and setter with no logic. Object fields start as null.
 */
package com.jd.galnoto.http.bean;

import java.util.List;

public class LiveVirtualSuccessList {

    /**
     * Tag list kept exactly as set; it is null if never set, so it must be checked before
     * iterating, like marketText and shortText.
     */
    public List<String> cmtTag;

    public String imageUrl;

    /**
     * Prices are kept as text, so any comparison or arithmetic needs parsing first, and an
     * unparseable or null value has to be handled by the caller.
     */
    public String jdPrice;

    public String marketPrice;

    public List<String> marketText;

    /**
     * name and skuName are separate fields; neither is filled from the other.
     */
    public String name;

    public List<String> shortText;

    public String skuId;

    public String skuName;

    /**
     * Status is free text here; this class defines no allowed values.
     */
    public String skuStatus;

    public String videoUrl;

    public List<String> getCmtTag() {
        return cmtTag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public List<String> getMarketText() {
        return marketText;
    }

    public String getName() {
        return name;
    }

    public List<String> getShortText() {
        return shortText;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCmtTag(List<String> cmtTag) {
        this.cmtTag = cmtTag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMarketText(List<String> marketText) {
        this.marketText = marketText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortText(List<String> shortText) {
        this.shortText = shortText;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
