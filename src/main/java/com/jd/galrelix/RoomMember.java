/*
 * Plain value holder that identifies a room member by pin and appId, passed to invite, join and
 * kick. Its fields are public and also have accessors.
 */
package com.jd.galrelix;

public class RoomMember {
    public RoomMember() {

    }

    public RoomMember(String pin, String appId) {
        this.pin = pin;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPin() {
        return pin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String appId;
    public String pin;
}
