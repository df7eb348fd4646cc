/*
 * Describes one live room as the app sees it: title, push and pull stream addresses, cover images,
 * linked product ids, merchant and tenant identity, status and display flags. Instances are built
 * field by field by the static from(LiveBean), which copies values out of a LiveBean, or filled
 * through the public fields and setters. The class is Serializable, so a whole instance can be
 * written out and restored. Most fields have a plain getter and setter. humanoid can be set from
 * outside only through the public field, and representative has no setter.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

public class LiveInfoBean implements Serializable {
    //id
    public long id;
    //直播标题
    public String title;
    //推流地址
    public String mpush;
    //拉流地址
    public String mpull;
    //直播封面图
    public String imgurl;
    //直播分类
    public int liveType;
    //直播标签
    public String tags;
    //商品id
    public List<String> skuids;
    //频道号
    public String channelNum;
    //商家id
    public String merchantId;
    //商家昵称
    public String merchantName;
    //直播间状态(0:直播间创建，1:推流成功 3:已结束 4:审核不通过 7:临时结束)
    public int status;
    //直播封面图
    public String posterUrl;
    //直播时间
    public String beginTime;
    //直播间横竖屏
    public int screen;
    //主播工牌
    public String anchorPaperwork;
    //广场直播列表中直播间封面图
    public String squareIndexImage;
    //直播分享链接
    public String shareLink;
    // 1、 开通同城
    //直播是否支持同城 (1 同城，0 非同城）
    public int intraCity;
    //商家id
    public String tenantId;
    //商家名称
    public String tenantName;
    //总账号人员id
    public String smartPersonId;
    //人形状态
    public boolean humanoid;
    //是否代表商品
    public boolean representative;

    public boolean isRepresentative() {
        return representative;
    }

    /**
     * Null-tolerant variant of the instance getter: a missing bean counts as not representative.
     * For example, isRepresentative(null) returns false, and a bean whose flag is true returns
     * true.
     */
    public static boolean isRepresentative(LiveInfoBean bean) {
        if (bean == null) {
            return false;
        }
        return bean.isRepresentative();
    }

    /**
     * Private, so from() is its only caller in this class; outside code that needs a different
     * value must write the public humanoid field.
     */
    private void setHumanoid(boolean humanoid) {
        this.humanoid = humanoid;
    }

    public boolean isHumanoid() {
        return humanoid;
    }
    public void setSmartPersonId(String smartPersonId) {
        this.smartPersonId = smartPersonId;
    }
    public String getSmartPersonId() {
        return smartPersonId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setIntraCity(int intraCity) {
        this.intraCity = intraCity;
    }

    public int getIntraCity() {
        return intraCity;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
    public String getShareLink() {
        return shareLink;
    }

    public String getSquareIndexImage() {
        return squareIndexImage;
    }

    public void setSquareIndexImage(String squareIndexImage) {
        this.squareIndexImage = squareIndexImage;
    }

    public String getAnchorPaperwork() {
        return anchorPaperwork;
    }

    public void setAnchorPaperwork(String anchorPaperwork) {
        this.anchorPaperwork = anchorPaperwork;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public List<String> getSkuids() {
        return skuids;
    }

    public void setSkuids(List<String> skuids) {
        this.skuids = skuids;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMpull() {
        return mpull;
    }

    public void setMpull(String mpull) {
        this.mpull = mpull;
    }

    public String getMpush() {
        return mpush;
    }

    public void setMpush(String mpush) {
        this.mpush = mpush;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Copies a LiveBean into a new LiveInfoBean one property at a time; liveBean must be non-null,
     * since its getters are called on it without a check. Each call returns a fresh instance.
     * Fields with no matching line here (shareLink) keep their Java defaults, so a converted bean
     * has a null shareLink until it is set.
     */
    public static LiveInfoBean from(LiveBean liveBean) {
        LiveInfoBean liveInfoBean = new LiveInfoBean();
        liveInfoBean.setId(liveBean.getId());
        liveInfoBean.setTitle(liveBean.getTitle());
        liveInfoBean.setMpush(liveBean.getMpush());
        // The pull address is taken from LiveBean's jdFlv5 value, not from a property named mpull.
        liveInfoBean.setMpull(liveBean.getJdFlv5());
        liveInfoBean.setScreen(liveBean.getScreen());
        liveInfoBean.setSkuids(liveBean.getSkuids());
        liveInfoBean.setImgurl(liveBean.getImgurl());
        liveInfoBean.setLiveType(liveBean.getLiveType());
        liveInfoBean.setTags(liveBean.getTags());
        liveInfoBean.setChannelNum(liveBean.getChannelNum());
        liveInfoBean.setMerchantId(liveBean.getMerchantId());
        liveInfoBean.setMerchantName(liveBean.getMerchantName());
        liveInfoBean.setStatus(liveBean.getStatus());
        liveInfoBean.setAnchorPaperwork(liveBean.getAnchorPaperwork());
        liveInfoBean.setPosterUrl(liveBean.getPosterUrl());
        // squareIndexImage is filled from LiveBean's imgurlRight value; the names differ, so a
        // rename on either side must update this line.
        liveInfoBean.setSquareIndexImage(liveBean.getImgurlRight());
        liveInfoBean.setBeginTime(liveBean.getBeginTime());
        liveInfoBean.setIntraCity(liveBean.getIntraCity());
        liveInfoBean.setTenantId(liveBean.getTenantId());
        liveInfoBean.setTenantName(liveBean.getTenantName());
        liveInfoBean.setSmartPersonId(liveBean.getSmartPersonId());
        liveInfoBean.setHumanoid(liveBean.isHumanoid());
        // Written straight to the field because representative has no setter.
        liveInfoBean.representative = liveBean.isRepresentative();
        return liveInfoBean;
    }
}
