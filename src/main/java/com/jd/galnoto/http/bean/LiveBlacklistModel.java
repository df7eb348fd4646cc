/*
 * Wraps a list of blocked users, each a nickname with a pin, stored and returned without copying
 * or checks. The list is null when the answer omits it.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LiveBlacklistModel implements Serializable {
    private List<LiveBlacklistModel.LiveBlackUserListBean> liveBlackUserList;

    public List<LiveBlacklistModel.LiveBlackUserListBean> getLiveBlackUserList() {
        return liveBlackUserList;
    }

    public void setLiveBlackUserList(List<LiveBlacklistModel.LiveBlackUserListBean> liveBlackUserList) {
        this.liveBlackUserList = liveBlackUserList;
    }

    /**
     * Static, so an entry is built without an outer instance; it must stay Serializable, or
     * serializing the outer list fails.
     */
    public static class LiveBlackUserListBean implements Serializable {
        private String nickName;
        private String pin;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }
}
