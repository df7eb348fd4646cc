package com.jd.galnoto.login.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.bean.UserInfoBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.livecommon.utils.AesUtil;
import com.jd.livecommon.utils.AppVersionUtil;
import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.base.BasePresenter;

public class AnchorPresenter extends BasePresenter implements AnchorContract.Presenter {
    private AnchorContract.View mainView;

    public AnchorPresenter(AnchorContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void getAnchorInfo() {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        long timestamp = System.currentTimeMillis();
        String a2 = UserInfo.getInstance().getA2();
        String appVersion = AppVersionUtil.getVersionName(BaseApplication.getContext());
        int liveAnchor = Integer.valueOf("1");

        String appId = "";
        // If encryption fails, appId stays "" and the request is still sent.
        try {
            // The timestamp is appended to the app id before encryption. For example, app id 12
            // and timestamp 1234 encrypt "121234". The same timestamp is also sent in plain.
            appId = AesUtil.encrypt(LoginHelper.getAppId() + "" + timestamp, "4d394f30316a59566e7471356778424b");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getHttpService().getAnchorInfo(LoginHelper.getAppId(), appId,
                pin, timestamp, a2, appVersion, liveAnchor)
                .compose(new CommonTransformer<UserInfoBean>()).safeSubscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean info) {
                if (info != null) {
                    String portraitImg = info.getImgUrl();
                    String nickname = info.getNickName();
                    try {
                        // Both fields share one try block. If the image fails to decrypt, the
                        // nickname also stays as received. If only the nickname fails, the image
                        // is already decrypted.
                        portraitImg = AesUtil.decrypt(portraitImg, "4d394f30316a59566e7471356778424b");
                        nickname = AesUtil.decrypt(nickname, "4d394f30316a59566e7471356778424b");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    info.setImgUrl(portraitImg);
                    info.setNickName(nickname);

                    // The view may have been cleared before the response arrives.
                    if (mainView != null) {
                        mainView.getAnchorInfoSuccess(info);
                    }
                } else {
                    if (mainView != null) {
                        // A null body is reported as a failure with an empty message.
                        mainView.getAnchorInfoFail("");
                    }
                }
            }

            @Override
            protected void onError(String errorMsg) {
                if (mainView != null) {
                    mainView.getAnchorInfoFail(errorMsg);
                }
            }
        });
    }
}
