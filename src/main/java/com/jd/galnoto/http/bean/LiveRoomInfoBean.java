/*
 * Holds the details of one live room, including an id (a String, unlike the long id in
 * LiveInfoBean), text content, check type, schedule, several pull or play addresses, images,
 * merchant and tenant identity, and status. Every field is public and also has a getter and
 * setter. For imgurl there are two pairs that differ only in letter case. Some field declarations
 * sit between the accessors, so the field list is spread through the class. Nothing is computed or
 * validated: each accessor reads or writes its field as is.
 */
package com.jd.galnoto.http.bean;

public class LiveRoomInfoBean {
    public String id;
    public String title;
    public String content;
    public String checkType;
    public String beginTime;
    public String imgurl;

    public String address;
    public String tags;
    /**
     * selfPull, jdFlv5, jdPull5, selfH5pull and playAddress are separate stream or playback
     * addresses. They are read and written independently and never derived from one another.
     */
    public String selfPull;
    public String jdFlv5;
    public String jdPull5;
    public String selfH5pull;
    public String playAddress;
    public String anchorPaperwork;
    public String merchantId;
    public String merchantName;

    //1决赛圈商家 0平台
    public int intraCity;

    public String tenantId;
    public String tenantName;

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public int getIntraCity() {
        return intraCity;
    }

    public String getSquareIndexImage() {
        return squareIndexImage;
    }

    public void setSquareIndexImage(String squareIndexImage) {
        this.squareIndexImage = squareIndexImage;
    }

    public String getResizeIndexImage() {
        return resizeIndexImage;
    }

    public void setResizeIndexImage(String resizeIndexImage) {
        this.resizeIndexImage = resizeIndexImage;
    }

    /**
     * Declared after its accessors; Java allows a field to be used before its textual declaration
     * inside methods, so the placement has no effect on behaviour.
     */
    public String squareIndexImage;
    public String resizeIndexImage;

    public void setIntraCity(int intraCity) {
        this.intraCity = intraCity;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Cover image address kept apart from imgurl, squareIndexImage and resizeIndexImage; each
     * image field is set on its own.
     */
    public String posterUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSelfPull() {
        return selfPull;
    }

    public void setSelfPull(String selfPull) {
        this.selfPull = selfPull;
    }

    public String getJdFlv5() {
        return jdFlv5;
    }

    public void setJdFlv5(String jdFlv5) {
        this.jdFlv5 = jdFlv5;
    }

    public String getJdPull5() {
        return jdPull5;
    }

    public void setJdPull5(String jdPull5) {
        this.jdPull5 = jdPull5;
    }

    public String getAnchorPaperwork() {
        return anchorPaperwork;
    }

    public void setAnchorPaperwork(String anchorPaperwork) {
        this.anchorPaperwork = anchorPaperwork;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Alias for getImgurl: both return the same imgurl field, so either spelling sees the same
     * value.
     */
    public String getImgUrl() {
        return imgurl;
    }

    /**
     * Alias for setImgurl: writing through either setter replaces the same imgurl field.
     */
    public void setImgUrl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getSelfH5pull() {
        return selfH5pull;
    }

    public void setSelfH5pull(String selfH5pull) {
        this.selfH5pull = selfH5pull;
    }

    /**
     * Defaults to 0 when never set, because it is a primitive int.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
