/*
 * Holds one live room as the backend describes it: titles and text, image and stream addresses,
 * merchant and tenant names, counts, int and boolean flags, and a list of sku ids. Every field is
 * stored and returned unchanged, and the bean does no parsing, so times and counts that arrive as
 * text stay Strings. Fields missing from the answer keep Java defaults: null for Strings and the
 * list, 0 or false otherwise. The only logic is the static isRepresentative helper, which tests
 * the flag on a bean that may be null. Because the class is Serializable, any field added later
 * must also be serializable.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LiveBean implements Serializable {
    private String address;
    private String anchorPaperwork;
    /**
     * The only public field, so code may read or write it without the accessors; the getter and
     * setter use this same value.
     */
    public String appName;
    private int appid;
    /**
     * The begin and end times are text as received, and nothing here checks their format;
     * comparing them needs parsing elsewhere.
     */
    private String beginTime;
    private String channelNum;
    private String checkReason;
    private String checkType;
    private String content;
    private int ddMsg;
    private String endTime;
    private int hasLottery;
    /**
     * Boolean flags are false when absent; their getters are isHumanoid and isRepresentative, not
     * get-prefixed.
     */
    private boolean humanoid;
    private long id;
    private String imgurl;
    private String imgurlRight;
    private String imgurlThrid;
    private int intraCity;
    private String jdFlv5;
    private int liveType;
    private String merchantId;
    private String merchantName;
    private String mpush;
    /**
     * Kept as a String, so a count such as "1200" must be parsed before any arithmetic, and it may
     * not be numeric at all.
     */
    private String onlineCount;
    private String phoneNum;
    private String playAddress;
    private String posterUrl;
    /**
     * Both the instance getter below and the static null-safe check at the end of the class read
     * this field.
     */
    private boolean representative;
    private int screen;
    /**
     * Null when the answer has no such key; the getter returns this same list object, so changes
     * made through it alter the bean.
     */
    private List<String> skuids;
    private String smartPersonId;
    /**
     * An int code that this class does not interpret; a missing value reads as 0, which callers
     * cannot tell apart from a 0 that was sent.
     */
    private int status;
    private String tags;
    private String tenantId;
    private String tenantName;
    private int test;
    private String title;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAnchorPaperwork() {
        return anchorPaperwork;
    }

    public void setAnchorPaperwork(String anchorPaperwork) {
        this.anchorPaperwork = anchorPaperwork;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getCheckReason() {
        return checkReason;
    }

    public void setCheckReason(String checkReason) {
        this.checkReason = checkReason;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDdMsg() {
        return ddMsg;
    }

    public void setDdMsg(int ddMsg) {
        this.ddMsg = ddMsg;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getHasLottery() {
        return hasLottery;
    }

    public void setHasLottery(int hasLottery) {
        this.hasLottery = hasLottery;
    }

    public boolean isHumanoid() {
        return humanoid;
    }

    public void setHumanoid(boolean humanoid) {
        this.humanoid = humanoid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurlRight() {
        return imgurlRight;
    }

    public void setImgurlRight(String imgurlRight) {
        this.imgurlRight = imgurlRight;
    }

    public String getImgurlThrid() {
        return imgurlThrid;
    }

    public void setImgurlThrid(String imgurlThrid) {
        this.imgurlThrid = imgurlThrid;
    }

    public int getIntraCity() {
        return intraCity;
    }

    public void setIntraCity(int intraCity) {
        this.intraCity = intraCity;
    }

    public String getJdFlv5() {
        return jdFlv5;
    }

    public void setJdFlv5(String jdFlv5) {
        this.jdFlv5 = jdFlv5;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMpush() {
        return mpush;
    }

    public void setMpush(String mpush) {
        this.mpush = mpush;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean isRepresentative() {
        return representative;
    }

    public void setRepresentative(boolean representative) {
        this.representative = representative;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public List<String> getSkuids() {
        return skuids;
    }

    public void setSkuids(List<String> skuids) {
        this.skuids = skuids;
    }

    public String getSmartPersonId() {
        return smartPersonId;
    }

    public void setSmartPersonId(String smartPersonId) {
        this.smartPersonId = smartPersonId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /** True for a live room streamed on the anchor's behalf (代播). */
    public static boolean isRepresentative(LiveBean bean) {
        // The && short-circuit keeps this from touching a null bean: a null bean gives false,
        // otherwise the field's value, the same as bean.isRepresentative().
        return bean != null && bean.representative;
    }
}
