/*
 * Pin data holder with a main pin, a pin and an integer type, exposed as public fields and
 * accessors.
 */
package com.jd.galnoto.module.login.bean;

public class UserPinBean {
     public int type;
     public String mainPin;
     public String pin;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMainPin() {
        return mainPin;
    }

    public void setMainPin(String mainPin) {
        this.mainPin = mainPin;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
