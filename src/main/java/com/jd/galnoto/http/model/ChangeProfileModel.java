/*
 * Sends a request to change the anchor's nickname through the inherited httpService and reports
 * the outcome to a caller-supplied NickNameInfoHint. The request runs through
 * CommonTransformer.applySchedulers, then a BaseObserver turns success into nickNameSuccessInfo
 * with the returned UserInfoBean, or failure into nickNameFailInfo with the error message.
 */
package com.jd.galnoto.http.model;

import android.support.annotation.NonNull;

import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.module.login.bean.UserInfoBean;

public class ChangeProfileModel extends BaseModel {

    public void updateAnchorName(String name, @NonNull NickNameInfoHint nickNameInfoHint) {
        // A null callback is rejected at once, before any request is sent, because the observer
        // would otherwise have nowhere to deliver its result.
        if (nickNameInfoHint == null) {
            throw new RuntimeException("nickNameInfoHint不能为空");
        }
        httpService.updateAnchorNickName(name)
                .compose(CommonTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        nickNameInfoHint.nickNameSuccessInfo(userInfoBean);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        nickNameInfoHint.nickNameFailInfo(errorMessage);
                    }
                });
    }


    public interface NickNameInfoHint {
        void nickNameSuccessInfo(UserInfoBean userInfoBean);

        void nickNameFailInfo(String errorMessage);
    }
}
