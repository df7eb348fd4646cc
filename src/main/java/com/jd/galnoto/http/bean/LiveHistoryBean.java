/*
 * Models one list row that is either an overview or a single entry. It implements MultiItemEntity,
 * so a multi-type adapter picks each row's layout from getItemType. getItemType returns the stored
 * type, OVERVIEW (0) or SINGLE (1) when set through the constants. Overview fields pair totals
 * with percent values, and single fields describe one entry. Each data field starts at 0 or an
 * empty string, so an unset value reads as zero or blank rather than null.
 */
package com.jd.galnoto.http.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveHistoryBean implements MultiItemEntity
{
    /**
     * Type codes returned by getItemType; the adapter maps each to a layout, so the two must stay
     * distinct.
     */
    public static final int SINGLE = 1;
    public static final int OVERVIEW = 0;

    /**
     * Defaults to SINGLE, so a row is a single entry unless setItemType(OVERVIEW) is called.
     */
    int itemType = SINGLE;

    /**
     * Overview totals, each paired with a percent held as an int, so a fractional percentage
     * cannot be stored here.
     */
    int overviewLookerSum = 0;
    int overviewLookerPercent = 0;
    int overviewDetailsSum = 0;
    int overviewDetailsPercent = 0;
    int overviewGiftSum = 0;
    int overviewGiftPercent = 0;

    /**
     * Single-entry fields: date and live time are kept as preformatted strings, while lengths,
     * counts and values are ints.
     */
    String singleDate = "";
    String singleTitle = "";
    int singleLookerSum = 0;
    String singleLiveTime = "";
    int singleLiveLength = 0;
    int singleKeepTime = 0;
    int singleTalkSum = 0;
    int singleHitSum = 0;
    /**
     * Gift and order values are ints, so they hold whole numbers only and cannot carry a
     * fractional amount.
     */
    int singleGiftValue = 0;
    int singleOrderValue = 0;
    int singleOrderSum = 0;

    /**
     * Accepts any int without checking; whatever is stored is what getItemType reports to the
     * adapter.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    /**
     * Read by the adapter for each position to choose the view type and layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getOverviewLookerSum() {
        return overviewLookerSum;
    }

    public void setOverviewLookerSum(int overviewLookerSum) {
        this.overviewLookerSum = overviewLookerSum;
    }

    public int getOverviewLookerPercent() {
        return overviewLookerPercent;
    }

    public void setOverviewLookerPercent(int overviewLookerPercent) {
        this.overviewLookerPercent = overviewLookerPercent;
    }

    public int getOverviewDetailsSum() {
        return overviewDetailsSum;
    }

    public void setOverviewDetailsSum(int overviewDetailsSum) {
        this.overviewDetailsSum = overviewDetailsSum;
    }

    public int getOverviewDetailsPercent() {
        return overviewDetailsPercent;
    }

    public void setOverviewDetailsPercent(int overviewDetailsPercent) {
        this.overviewDetailsPercent = overviewDetailsPercent;
    }

    public int getOverviewGiftSum() {
        return overviewGiftSum;
    }

    public void setOverviewGiftSum(int overviewGiftSum) {
        this.overviewGiftSum = overviewGiftSum;
    }

    public int getOverviewGiftPercent() {
        return overviewGiftPercent;
    }

    public void setOverviewGiftPercent(int overviewGiftPercent) {
        this.overviewGiftPercent = overviewGiftPercent;
    }

    public String getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(String singleDate) {
        this.singleDate = singleDate;
    }

    public String getSingleTitle() {
        return singleTitle;
    }

    public void setSingleTitle(String singleTitle) {
        this.singleTitle = singleTitle;
    }

    public int getSingleLookerSum() {
        return singleLookerSum;
    }

    public void setSingleLookerSum(int singleLookerSum) {
        this.singleLookerSum = singleLookerSum;
    }

    public String getSingleLiveTime() {
        return singleLiveTime;
    }

    public void setSingleLiveTime(String singleLiveTime) {
        this.singleLiveTime = singleLiveTime;
    }

    public int getSingleLiveLength() {
        return singleLiveLength;
    }

    public void setSingleLiveLength(int singleLiveLength) {
        this.singleLiveLength = singleLiveLength;
    }

    public int getSingleKeepTime() {
        return singleKeepTime;
    }

    public void setSingleKeepTime(int singleKeepTime) {
        this.singleKeepTime = singleKeepTime;
    }

    public int getSingleTalkSum() {
        return singleTalkSum;
    }

    public void setSingleTalkSum(int singleTalkSum) {
        this.singleTalkSum = singleTalkSum;
    }

    public int getSingleHitSum() {
        return singleHitSum;
    }

    public void setSingleHitSum(int singleHitSum) {
        this.singleHitSum = singleHitSum;
    }

    public int getSingleGiftValue() {
        return singleGiftValue;
    }

    public void setSingleGiftValue(int singleGiftValue) {
        this.singleGiftValue = singleGiftValue;
    }

    public int getSingleOrderValue() {
        return singleOrderValue;
    }

    public void setSingleOrderValue(int singleOrderValue) {
        this.singleOrderValue = singleOrderValue;
    }

    public int getSingleOrderSum() {
        return singleOrderSum;
    }

    public void setSingleOrderSum(int singleOrderSum) {
        this.singleOrderSum = singleOrderSum;
    }

}
