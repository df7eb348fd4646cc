/*
 * Sends a new nickname to ChangeProfileModel.updateAnchorName and reports back to
 * ChangeNicknameActivity. On success the activity gets the returned UserInfoBean, and on failure
 * the error text, in both cases only when getIView is non-null.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.http.contract.ChangeProfileContract;
import com.jd.galnoto.http.model.ChangeProfileModel;
import com.jd.galnoto.ui.ChangeNicknameActivity;

public class ChangeNickNamePresenter extends BasePresenter<ChangeNicknameActivity> implements ChangeProfileContract.ChangeProfilePresenter {

    @Override
    public void updateAnchorNickName(String nickName) {

        // A fresh model per call, the nickname is not checked for empty or null here, and neither
        // path logs.
        new ChangeProfileModel().updateAnchorName(nickName, new ChangeProfileModel.NickNameInfoHint() {
            @Override
            public void nickNameSuccessInfo(UserInfoBean user) {

                if (getIView()!=null){
                    getIView().updateAnchorNickNameSuccess(user);
                }
            }

            @Override
            public void nickNameFailInfo(String errorMsg) {

                if (getIView()!=null) {
                    getIView().updateAnchorNickNameFail(errorMsg);
                }
            }
        });
    }
}
