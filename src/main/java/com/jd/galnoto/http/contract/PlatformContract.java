package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.login.bean.LoginBean;

/**
 * Contract for the video auth request: the presenter takes the main pin, and the view gets a LoginBean
 * or a failure message.
 */
public class PlatformContract {

    public interface View {
        void getVideoAuthSuccess(LoginBean loginBean);
        void getVideoAuthFail(String msg);
    }

    public interface Presenter {
        void getVideoAuthNew(String mainPin);
    }
}
