/*
 * Plain data holder for a ranking record, made of eight public fields that each have a getter and
 * setter reading or writing the field directly, with no validation or conversion. Because the
 * fields are public, code can skip the accessors, so a rename must cover both routes. The two time
 * fields and the updater are kept as strings, so any parsing or formatting happens outside this
 * class.
 */
package com.jd.galnoto.http.bean;

public class RankingInfo {
    public int status;
    public int liveFunctionCode;
    public int id;
    public int appId;
    public int liveId;
    public String updateTime;
    public String updater;
    public String createTime;

    public int getAppId() {
        return appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getLiveFunctionCode() {
        return liveFunctionCode;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveFunctionCode(int liveFunctionCode) {
        this.liveFunctionCode = liveFunctionCode;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }
}
