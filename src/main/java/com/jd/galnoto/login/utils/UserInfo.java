/*
 * Holds the logged-in user's pin, A2 value, login bean, vender id, share flag and help flags,
 * backed by CacheManager under fixed keys. Setters update the in-memory field and write through to
 * the cache. The getters for pin, A2, share flag and vender id read the cache only while their
 * field still holds its initial sentinel, and after that they keep the loaded value. The remaining
 * getters go straight to the cache on every call. Callers reach it through the lazily created
 * getInstance singleton.
 */
package com.jd.galnoto.login.utils;

import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.livecommon.util.CacheManager;
import com.jd.livecommon.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取登陆用户信息
 */
public class UserInfo {
    public static final String TAG = "UserInfo";
    private static UserInfo instance;
    /**
     * Static, unlike the other fields, so the pin is shared at class level rather than held per
     * instance.
     */
    private static String mPinId = "NO_PIN";
    private String mA2 = "NO_A2";
    private String mShareOpen = "SHAREOPEN";
    private int mVenderId = -1;
    private LoginBean mLoginBean = null;


    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    public String getPinId() {
        // A null pin is returned as is, and the cache is read only while the sentinel "NO_PIN" is
        // held. If the cache has no pin, the null stored here stops later reloads until setPinId
        // is called.
        if (mPinId != null) {
            if(mPinId.equals("NO_PIN")){
                mPinId = CacheManager.getInstance(BaseApplication.getContext()).getString("USER_PIN");
            }
        }
        return mPinId;
    }

    /**
     * URL-encodes the pin as UTF-8, e.g. "a b" becomes "a+b". Returns null if there is no pin
     * or encoding throws.
     */
    public String getEncodePin(){
        String pin = null;
        try {
            String pinId = getPinId();
            if (pinId != null)
                pin = URLEncoder.encode(pinId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pin;
    }

    public void setPinId(String pinId) {
        mPinId = pinId;
        CacheManager.getInstance(BaseApplication.getContext()).putString("USER_PIN",pinId);
    }

    public void setLoginBean(LoginBean loginBean){
        this.mLoginBean = loginBean;
        CacheManager.getInstance(BaseApplication.getContext()).putObject("USER_LOGIN_INFO",loginBean);
    }

    public LoginBean getLoginBean(){
        if(mLoginBean == null)
            mLoginBean = CacheManager.getInstance(BaseApplication.getContext()).getObject("USER_LOGIN_INFO",LoginBean.class);
        return mLoginBean;
    }


    public String getA2() {
        if ("NO_A2".equals(mA2))
            mA2 = CacheManager.getInstance(BaseApplication.getContext()).getString("USER_A2");
        return mA2;
    }

    public void setA2(String mA2) {
        this.mA2 = mA2;
        CacheManager.getInstance(BaseApplication.getContext()).putString("USER_A2",mA2);
    }

    public void setAnchorImg(String url){
        CacheManager.getInstance(BaseApplication.getContext()).putString("headPicUrl",url);
    }

    public String getAnchorImg(){
        return CacheManager.getInstance(BaseApplication.getContext()).getString("headPicUrl");
    }

    public void setAnchorNick(String nick){
        CacheManager.getInstance(BaseApplication.getContext()).putString("nickName",nick);
    }

    public String getAnchorNick(){
        return CacheManager.getInstance(BaseApplication.getContext()).getString("nickName");
    }

    public void setShareOpen(int status){
        mShareOpen = String.valueOf(status);
        CacheManager.getInstance(BaseApplication.getContext()).putString("SHAREOPEN",mShareOpen);
    }

    public int getShareOpen(){
        // For example, after setShareOpen(1) the field holds "1" and this returns 1. A missing or
        // non-numeric cached value makes parseInt throw, which yields 0.
        if ("SHAREOPEN".equals(mShareOpen)){
            mShareOpen = CacheManager.getInstance(BaseApplication.getContext()).getString("SHAREOPEN");
        }
        int status = 0;
        try {
            status = Integer.parseInt(mShareOpen);
        }catch (NumberFormatException e){

        }
        return status;
    }

    public void setVenderId(int venderId){
        mVenderId = venderId;
        CacheManager.getInstance(BaseApplication.getContext()).putInt("USER_VENDER_ID",venderId);
    }

    public int getVenderId(){
        // -1 is the sentinel meaning the value has not yet been loaded from the cache.
        if (mVenderId == -1)
            mVenderId = CacheManager.getInstance(BaseApplication.getContext()).getInt("USER_VENDER_ID");
        return mVenderId;
    }

    public boolean getNeedRecordHelp(){
        // Both help flags default to true when they have never been set.
        return CacheManager.getInstance(BaseApplication.getContext()).getBoolean("USER_RECORD_HELP",true);
    }

    public void setNeedRecordHelp(boolean isNeed){
        CacheManager.getInstance(BaseApplication.getContext()).putBoolean("USER_RECORD_HELP",isNeed);
    }

    public boolean getNeedAdvanceHelp(){
        return CacheManager.getInstance(BaseApplication.getContext()).getBoolean("USER_ADVANCED_HELP",true);
    }

    public void setNeedAdvanceHelp(boolean isNeed){
        CacheManager.getInstance(BaseApplication.getContext()).putBoolean("USER_ADVANCED_HELP",isNeed);
    }
}
