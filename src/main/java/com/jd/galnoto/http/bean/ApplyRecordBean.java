/*
 * Holds one record with the text fields appid, realname, venderName and rejectreason, an int
 * status and two times.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class ApplyRecordBean implements Serializable {
    private String appid;
    /**
     * The two times differ in type: createtime is kept as text exactly as sent, while updateTime
     * is an int, so they cannot be compared without converting one of them.
     */
    private String createtime;
    private String realname;
    private String rejectreason;
    /**
     * status and updateTime default to 0 when the answer omits them, so a sent 0 cannot be told
     * apart from a missing value.
     */
    private int status;
    private int updateTime;
    private String venderName;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRejectreason() {
        return rejectreason;
    }

    public void setRejectreason(String rejectreason) {
        this.rejectreason = rejectreason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }
}
