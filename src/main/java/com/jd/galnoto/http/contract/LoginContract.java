/*
 * Declares login by looking up the main user for a pin, answered with success or a message.
 */
package com.jd.galnoto.http.contract;

/**
 * V+P  契约类
 */

public class LoginContract {
    public interface LoginPresenter{
        void queryMainUser(String pin);
    }
    public interface LoginView{
        void loginSuccess();
        void loginFail(String errMsg);
    }

}
