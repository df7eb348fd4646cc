/*
 * Declares the anchor info contract: a no-argument request, answered with a UserInfoBean or an
 * error message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.login.bean.UserInfoBean;

/**
 * 主播信息  契约类
 */
public class AnchorContract {
    public interface View{
        void getAnchorInfoSuccess(UserInfoBean userInfoBean);
        void getAnchorInfoFail(String errMsg);
    }

    public interface Presenter{
        void getAnchorInfo();
    }
}
