/*
 * Central access to login state for the app. isLogin needs both a login flag and an A2 from the
 * getFenleVoHelper client. The pin, vendor id and anchor image and nick live in the UserInfo
 * singleton, while the user profile JSON and the author flag are stored in CacheManager under
 * "UserBaseInfo" and "isAuthor". setLoginInfo merges a login response into the cached profile
 * before it stores the bean. logout asks for confirmation, ends the client session, resets the
 * remote config user, clears local data and the platform table, and then opens LoginActivity.
 */
package com.jd.galnoto.login.helper;

import android.app.Activity;
import android.content.Intent;

import com.jd.galnoto.R;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.livecommon.utils.AesUtil;
import com.jd.livecommon.utils.AppManager;
import app.live.common.json.JsonUtils;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.util.CacheManager;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.widget.NewCustomDialog;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

/**
 * 登录业务逻辑辅助类
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /**
     * Created lazily in getInstance. Most members are static, so only setVenderId, setAuthor,
     * setLoginInfo and logout need this instance.
     */
    private static LoginHelper instance;

    private LoginHelper() {

    }

    /**
     * Synchronized so that two threads calling this at first use cannot create two instances.
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }

        return instance;
    }

    public static boolean isLogin() {
        // Both checks must pass, so a login flag with no A2 counts as logged out.
        return ClientUtils.getFenleVoHelper().hasLogin() && ClientUtils.getFenleVoHelper().isExistsA2();
    }

    /**
     * 获取A2
     *
     * @return A2信息
     */
    public static String getA2() {
        // Falls back to an empty string when isExistsA2 reports that no A2 is stored.
        return ClientUtils.getFenleVoHelper().isExistsA2() ? ClientUtils.getFenleVoHelper().getA2() : "";
    }

    public static int getAppId() {
        // Reads the selection from the PlatformHelper in the module.login.helper package, not from
        // the PlatformHelper beside this class.
        return com.jd.galnoto.module.login.helper.PlatformHelper.getSelectedAppId();
    }

    public static String getPin() {
        // UserInfo holds the pin in encrypted form. getPin decrypts it, while getUnaesPin returns
        // the stored form unchanged.
        return AesUtil.decryptPin(UserInfo.getInstance().getPinId());
    }

    public static String getUnaesPin() {
        return UserInfo.getInstance().getPinId();
    }
    public static int getVenderId() {
        return UserInfo.getInstance().getVenderId();
    }

    public void setVenderId(int venderId) {
        UserInfo.getInstance().setVenderId(venderId);
    }

    public void setAuthor(boolean author) {
        // Written under the "isAuthor" cache key that isAuthor reads. clearData resets it to false
        // on logout.
        CacheManager.getInstance(BaseApplication.getContext()).put("isAuthor", author);
    }

    public static boolean isAuthor() {
        // Defaults to false when the key has never been written.
        return CacheManager.getInstance(BaseApplication.getContext()).getBoolean("isAuthor", false);
    }

    public static UserInfoBean getUserInfo() {
        String userInfoJsonStr = CacheManager.getInstance(BaseApplication.getContext()).getString("UserBaseInfo");
        UserInfoBean user = JsonUtils.fromJson(userInfoJsonStr, UserInfoBean.class);
        // When fromJson gives null, an empty UserInfoBean is returned instead, so setLoginInfo and
        // other callers can set fields on the result without a null check.
        if (user != null) {
            return user;
        }
        return new UserInfoBean();
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        // Null means clear: the cached JSON becomes "" and the anchor image and nick in UserInfo
        // become "".
        if (userInfo == null) {
            CacheManager.getInstance(BaseApplication.getContext()).put("UserBaseInfo", "");
            UserInfo.getInstance().setAnchorImg("");
            UserInfo.getInstance().setAnchorNick("");
        } else {
            // The UserInfo mirror and the cached JSON are updated together so that both hold the
            // same nickname and image.
            UserInfo.getInstance().setAnchorImg(userInfo.getImgUrl());
            UserInfo.getInstance().setAnchorNick(userInfo.getNickName());
            CacheManager.getInstance(BaseApplication.getContext()).put("UserBaseInfo", JsonUtils.toJson(userInfo));
        }
    }

    public void setLoginInfo(LoginBean bean) {
        if (bean != null) {
            // Starts from the cached profile so its other fields are kept, and only the nickname
            // and image are overwritten from the bean.
            UserInfoBean user = getUserInfo();
            user.setNickName(bean.getNickName());
            user.setImgUrl(bean.getImgUrl());
            setUserInfo(user);
            UserInfo.getInstance().setLoginBean(bean);
        } else {
            // A null bean clears the UserInfo fields and the login bean but leaves the cached
            // profile JSON as it is.
            UserInfo.getInstance().setAnchorImg(null);
            UserInfo.getInstance().setAnchorNick(null);
            UserInfo.getInstance().setLoginBean(null);
        }

    }

    /**
     * 注销
     */
    public void logout(final Activity activity) {
        // The dialog is offered only when the network is up. Offline, a toast is shown and no
        // logout happens.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new NewCustomDialog(activity, "确定退出吗？", "", "", "取消", "确认", new NewCustomDialog.NewCustomDialogCallback() {
                @Override
                public void signalCallback() {

                }

                @Override
                public void positiveCallback() {
                    // Order of teardown: end the client session, blank the remote config user id
                    // and force an update check, clear local data, then start LoginActivity before
                    // finishAll closes the activity stack.
                    ClientUtils.getFenleVoHelper().exitLogin();
                    JDMobileConfig.getInstance().updateUserId("");
                    JDMobileConfig.getInstance().forceCheckUpdate();
                    LoginHelper.getInstance().clearData();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    AppManager.getInstance().finishAll();
                }

                @Override
                public void negativeCallback() {

                }
            }).showDialog();

        } else {
            ToastUtils2.show(activity, activity.getResources().getString(R.string.network_unavailable_error));
        }

    }

    /**
     * Resets the cached profile, the login bean, the author flag and the stored platform table.
     */
    private void clearData() {
        setUserInfo(null);
        UserInfo.getInstance().setLoginBean(null);
        setAuthor(false);
        PlatformHelper.clear();
    }
}
