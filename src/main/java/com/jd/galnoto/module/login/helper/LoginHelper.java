/*
 * Central login state helper: reads and writes the persisted user profile and authorisation flag
 * through SpUtils, mirrors nickname and avatar into the shared UserInfo object, and answers login,
 * pin, A2 and app-id queries by delegating to the login SDK helper from ClientUtils and to
 * PlatformHelper. Logout goes through a confirmation dialog, then logoutAndClear resets SDK,
 * remote config and operation SDK user ids before clearData wipes local profile, platform
 * selection and helper binding. reqH5JumpToken asks the SDK for a jump token and hands the caller
 * either a tokenized URL or the original one.
 */
package com.jd.galnoto.module.login.helper;

import android.app.Activity;
import android.net.Uri;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.lib.operation.JdOMSdk;

import app.livehelper.LiveHelperManager;
import app.live.common.util.PinEncoder;
import app.ui.CustomDialog;
import remoteconfig.ConfigManager;
import app.live.common.json.JsonUtils;
import com.jd.jdvideoplayer.network.NetworkUtils;
import app.tools.common.util.SpUtils;

import jd.fenlevo_sdk.common.listener.OnDataCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.ReqJumpTokenResp;

import org.json.JSONObject;

public class LoginHelper {
    public static final String TAG = "LoginHelper";
    public static LoginHelper instance;

    /**
     * Created on the first call; the method is synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Merges a login result into the stored profile: loads it (or an empty bean), overwrites
     * nickname and image, and saves it back, which also updates UserInfo's anchor fields. A null
     * bean clears the anchor fields and login bean in UserInfo but leaves the persisted profile
     * string as it is.
     */
    public void setLoginInfo(LoginBean bean) {
        if (bean != null) {
            UserInfoBean userInfo = getUserInfo() ;
            userInfo.setNickName(bean.getNickName());
            userInfo.setImgUrl(bean.getImgUrl());
            setUserInfo(userInfo);
            UserInfo.getInstance().setLoginBean(bean);
        } else {
            UserInfo.getInstance().setAnchorImg(null);
            UserInfo.getInstance().setAnchorNick(null);
            UserInfo.getInstance().setLoginBean(null);
        }
    }


    /**
     * 用户 A2
     */
    public static String getA2() {
        // Returns an empty string rather than null when the SDK holds no A2.
        if (ClientUtils.getFenleVoHelper().isExistsA2()) {
            return ClientUtils.getFenleVoHelper().getA2();
        }else{
            return "";
        }
    }


    /**
     * 用户 Pin
     */

    public static String getPin() {
        // Pin ID run through PinEncoder; getUnaesPin returns the same ID unencoded.
        return PinEncoder.encode(UserInfo.getInstance().getPinId());
    }

    public static String getUnaesPin() {
        return UserInfo.getInstance().getPinId();
    }


    /***
     * 是否已经授权
     */

    public static boolean isAuthor() {
        // Defaults to false until setAuthor has stored a value.
        return SpUtils.getInstance().getBoolean("isAuthor",false);
    }

    public void setAuthor(boolean isAuthor) {
        SpUtils.getInstance().putBoolean("isAuthor", isAuthor);
    }

    public static boolean isLogin() {
        // Privacy agreement is checked first; without it the user counts as logged out even if the
        // SDK has a session. A login state and an A2 are then both required.
        boolean isAgreePrivacy = SpUtils.getInstance().getBoolean("privacyIsAgree");
        if (!isAgreePrivacy) {
            return false;
        }
        return ClientUtils.getFenleVoHelper().hasLogin() && ClientUtils.getFenleVoHelper().isExistsA2();
    }

    /**
     * 用户信息
     */

    public static UserInfoBean getUserInfo() {
        // Never returns null: a missing key or JSON that parses to null yields a fresh empty bean.
        // Each call builds a new object, so edits persist only through setUserInfo.
        String personStr = SpUtils.getInstance().getString("UserBaseInfo");
        UserInfoBean personInfo = JsonUtils.fromJson(personStr, UserInfoBean.class);
        if (personInfo != null) {
            return personInfo;
        }
        return new UserInfoBean();
    }
    public static void setUserInfo(UserInfoBean bean) {
        // Null writes an empty string to the stored JSON and sets the anchor fields to empty
        // strings, whereas setLoginInfo(null) sets them to null.
        if (bean == null) {
            SpUtils.getInstance().putString("UserBaseInfo", "");
            UserInfo.getInstance().setAnchorImg("");
            UserInfo.getInstance().setAnchorNick("");
            return;
        }
        UserInfo.getInstance().setAnchorImg(bean.getImgUrl());
        UserInfo.getInstance().setAnchorNick(bean.getNickName());
        SpUtils.getInstance().putString("UserBaseInfo", JsonUtils.toJson(bean));
    }

    /**
     * 将venderId塞到UserInfo中
     */
    public void setVenderId(int venderId) {
        UserInfo.getInstance().setVenderId(venderId);
    }

    public static int getVenderId() {
        return UserInfo.getInstance().getVenderId();
    }


    /**
     * 当前选中平台的appId
     */
    public static int getAppId() {
        // A bound live helper's appId takes precedence over the stored selection; 0 when neither
        // exists.
        return PlatformHelper.getSelectedAppId();
    }

    // =================================退出登录============================

    public void logout(final Activity activity) {
        // Offline, only a toast is shown and nothing is logged out.
        if (NetworkUtils.isNetworkAvailable()) {
            CustomDialog customDialog = new CustomDialog(activity, "确定退出吗？", "", "", "取消", "确认", new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {
                    // State is cleared before the activity finishes; the cancel and single-button
                    // callbacks do nothing.
                    logoutAndClear();
                    activity.finish();
                }

                @Override
                public void negativeCallback() {

                }

                @Override
                public void signalCallback() {

                }
            });
            customDialog.showDialog();
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.network_unavailable_error));
        }
    }

    public void logoutAndClear() {
        // Order: the SDK session ends first, then the remote config user id is blanked before its
        // cache is cleared, then the operation SDK user id, and local data last.
        ClientUtils.getFenleVoHelper().exitLogin();
        ConfigManager.getInstance().setUserId("");
        ConfigManager.getInstance().clear();
        JdOMSdk.getConfig().updateUserId("");
        getInstance().clearData();
    }



    /**
     * Wipes local state: persisted profile and UserInfo anchor fields, login bean, authorisation
     * flag, selected platform, and the live helper binding.
     */
    private void clearData() {
        setUserInfo(null);
        UserInfo.getInstance().setLoginBean(null);
        setAuthor(false);
        PlatformHelper.clear();
        LiveHelperManager.getInstance().unbindHelper();
    }

    /**
     * 获取带跳转令牌的H5二次登录Url
     */
    public static void reqH5JumpToken(final String gotoUrl, final LoginCallBack callBack) {
        // Request body has three string fields: action "to", the target URL under "to", and the
        // app name.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "to");
            json.put("to", gotoUrl);
            json.put("app", "直播助手");
        } catch (Exception e) {
        }
        // On error or fail callBack receives gotoUrl itself, without a jump token.
        ClientUtils.getFenleVoHelper().reqJumpToken(json.toString(), new OnDataCallback<ReqJumpTokenResp>() {
            @Override
            public void onError(ErrorResult error) {
                callBack.callBack(gotoUrl);
            }
            @Override
            public void onFail(FailResult fail) {
                if (11 == fail.getReplyCode() || 12 == fail.getReplyCode() || 13 == fail.getReplyCode() || 14 == fail.getReplyCode()) {
                } else if (-91 == fail.getReplyCode()) {
                } else {
                    fail.getReplyCode();
                }
                callBack.callBack(gotoUrl);
            }

            @Override
            public void onSuccess(ReqJumpTokenResp data) {
                String token = data.getToken();
                String url = data.getUrl();
                // Only gotoUrl is percent-encoded; e.g. url "U", token "T" and gotoUrl "p/q?r=1"
                // give "U?wjmpkey=T&to=p%2Fq%3Fr%3D1".
                String wjmpkey = url + "?wjmpkey=" + token + "&to=" + Uri.encode(gotoUrl);
                callBack.callBack(wjmpkey);
            }
        });
    }

    /**
     * Receives the URL to open: the tokenized one on success, otherwise gotoUrl unchanged.
     */
    public interface LoginCallBack {
        void callBack(String url);
    }
}
