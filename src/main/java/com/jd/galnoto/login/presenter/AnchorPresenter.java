/*
 * Fetches the current anchor's profile for the view. getAnchorInfo collects the main pin, A2, app
 * version and an encrypted app id, then signs them together with the function id and timestamp. It
 * calls getAnchorInfo on the color HTTP service. The image URL and nickname in the response arrive
 * encrypted and are decrypted with the same key used for the app id before the bean reaches the
 * view. Results go to getAnchorInfoSuccess or getAnchorInfoFail, and the view is null-checked each
 * time.
 */
package com.jd.galnoto.login.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.livecommon.utils.AesUtil;
import com.jd.livecommon.util.AppVersionUtil;
import com.jd.livecommon.base.BaseApplication;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class AnchorPresenter extends BasePresenter implements AnchorContract.Presenter {
    /**
     * Set once in the constructor. Each callback is skipped when it is null.
     */
    private AnchorContract.View mainView;

    public AnchorPresenter(AnchorContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void getAnchorInfo() {
        // The main pin is looked up for the app id currently selected in the platform store.
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        // One timestamp feeds the app id cipher text, the "t" field, the signature map and the
        // timestamp argument of the call, so all of them agree.
        long timestamp = System.currentTimeMillis();
        String a2 = UserInfo.getInstance().getA2();
        String appVersion = AppVersionUtil.getVersionName(BaseApplication.getContext());
        // Integer.valueOf("1") gives 1, which is sent as "liveAnchor".
        int liveAnchor = Integer.valueOf("1");

        String appId = "";
        try {
            // The plain text is the app id followed by the timestamp digits, so app id 5 with
            // timestamp 1000 gives "51000". If encryption throws, appId stays "" and the request
            // is still sent.
            appId = AesUtil.encrypt(LoginHelper.getAppId() + "" + timestamp, "4d394f30316a59566e7471356778424b");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The gateway takes the values as a signed JSON body under the anchor-info function id.
        JSONObject json = new JSONObject();
        // A failing put skips the fields after it, but the partly filled JSON is still signed and
        // sent.
        try {
            json.put("appId", appId);
            json.put("pin", pin);
            json.put("t", timestamp);
            json.put("a2", a2);
            json.put("appVersion", appVersion);
            json.put("liveAnchor", liveAnchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String functionId = UrlConfig.ANCHOR_GET_ANCHOR_INFO;
        // The signature and the body come from identical getMap inputs, so the signature covers
        // the same JSON and function id that the body carries.
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, timestamp), json.toString());
        HttpClient.getHttpServiceColor().getAnchorInfo("YOUR_APP_ID", functionId, String.valueOf(timestamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<UserInfoBean>()).safeSubscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean info) {
                if (info != null) {
                    String portraitImg = info.getImgUrl();
                    String nickname = info.getNickName();
                    // One try covers both decrypts. If the nickname fails, the image is already
                    // decrypted while the nickname keeps its raw value, and if the image fails,
                    // both stay raw.
                    try {
                        portraitImg = AesUtil.decrypt(portraitImg, "4d394f30316a59566e7471356778424b");
                        nickname = AesUtil.decrypt(nickname, "4d394f30316a59566e7471356778424b");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    info.setImgUrl(portraitImg);
                    info.setNickName(nickname);

                    if (mainView != null) {
                        mainView.getAnchorInfoSuccess(info);
                    }
                } else {
                    // A null bean is reported as a failure with an empty message.
                    if (mainView != null) {
                        mainView.getAnchorInfoFail("");
                    }
                }
            }

            @Override
            protected void onError(String errorMsg) {
                if (mainView != null) {
                    // The error text from the observer is passed to the view unchanged.
                    mainView.getAnchorInfoFail(errorMsg);
                }
            }
        });
    }
}
