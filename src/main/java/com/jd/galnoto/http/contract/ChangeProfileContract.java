/*
 * Declares the nickname update contract: the presenter takes the new name, and the view gets the
 * resulting UserInfoBean or an error message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.login.bean.UserInfoBean;

/**
 * Folder 更换头像 契约类
 */
public class ChangeProfileContract {
    public interface ChangeProfilePresenter {
        // 更新昵称
        void updateAnchorNickName(String newName);
    }

    public interface ChangeProfileView {
        // 更新昵称
        void updateAnchorNickNameSuccess(UserInfoBean userInfoBean);
        void updateAnchorNickNameFail(String errMsg);
    }
}
