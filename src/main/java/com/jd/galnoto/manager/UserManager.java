package com.jd.galnoto.manager;

import com.jd.galnoto.login.utils.UserInfo;

import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;

/**
 * The older screens' name for the signed-in user, read from and written to UserInfo: the pin
 * (also the user id), the A2 ticket (also the session and access token), nickname, vendor and
 * share switch. The user type is 1 for an author ("isAuthor" setting) and -1 otherwise.
 */
public class UserManager {
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getPin() {
        return UserInfo.getInstance().getPinId();
    }

    public String getUserPin() {
        return getPin();
    }

    public String getUserId() {
        return getPin();
    }

    public void setPin(String pin) {
        UserInfo.getInstance().setPinId(pin);
    }

    public void setA2(String a2) {
        UserInfo.getInstance().setA2(a2);
    }

    public String getSessionToken() {
        return UserInfo.getInstance().getA2();
    }

    public String getAccessToken() {
        return UserInfo.getInstance().getA2();
    }

    public String getNickName() {
        return UserInfo.getInstance().getAnchorNick();
    }

    public void setVenderId(int venderId) {
        UserInfo.getInstance().setVenderId(venderId);
    }

    public void setShareOpen(int shareOpen) {
        UserInfo.getInstance().setShareOpen(shareOpen);
    }

    public String getDeviceId() {
        return AppUtil.getDeviceId();
    }

    public int getUserType() {
        return SpUtils.getInstance().getBoolean("isAuthor", false) ? 1 : -1;
    }
}
