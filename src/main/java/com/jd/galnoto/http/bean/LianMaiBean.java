/*
 * Carries one link-up entry: the author's image and nickname, a title, two int status codes and
 * three long ids, each stored and returned as is. Nothing here ties the ids or the statuses
 * together, so any rule between them lives in the code that reads them.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LianMaiBean implements Serializable {
    private String authorImg;
    /**
     * This is its own id, separate from linkId and liveId below; all three are 0 when the answer
     * omits them.
     */
    private long id;
    private long linkId;
    private long liveId;
    private String nickname;
    private int status;
    /**
     * A second int code kept apart from status; setting one never changes the other.
     */
    private int tempStatue;
    private String title;

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTempStatue() {
        return tempStatue;
    }

    public void setTempStatue(int tempStatue) {
        this.tempStatue = tempStatue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
