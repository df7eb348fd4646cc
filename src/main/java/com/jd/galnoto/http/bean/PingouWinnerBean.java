/*
 * Holds a lottery's winners as Gson reads them: one UsersBean per winner, with award code, award
 * pin, nickname, real name, phone and address, all as plain strings. A winner field stays null
 * when its key is missing. Both classes are Serializable, so the result can be handed to another
 * screen.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class PingouWinnerBean implements Serializable {
    /**
     * Null when the answer has no users key; getUsers returns this same list object, so callers
     * share it and can change it.
     */
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean implements Serializable {
        private String address;
        private String awardCode;
        private String awardPin;
        private String nickName;
        private String phone;
        private String realName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAwardCode() {
            return awardCode;
        }

        public void setAwardCode(String awardCode) {
            this.awardCode = awardCode;
        }

        public String getAwardPin() {
            return awardPin;
        }

        public void setAwardPin(String awardPin) {
            this.awardPin = awardPin;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
