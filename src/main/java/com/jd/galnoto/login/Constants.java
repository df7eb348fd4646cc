/*
 * Shared constants for the login module: server base addresses and the endpoint URLs built from
 * them, storage key names, fallback defaults, network result codes and preference keys.
 */
package com.jd.galnoto.login;

public class Constants {

    /**
     * Nothing in this class builds on the beta address; every derived URL below uses BASE_URL.
     */
    public static final String BETA_BASE_URL = "https://beta-live.jd.com/";
    public static final String BASE_URL = "https://live.jd.com/";
    /**
     * Built by concatenating onto BASE_URL, so changing BASE_URL moves this address too.
     */
    public static final String PRIVACY_URL = BASE_URL + "privacy.html"; //隐私协议的URL

    public static final String VENDER_ID_BY_PIN = BASE_URL + "v/queryVenderIdByPin";

    public static final String SECURITY = "YOUR_SECURITY_KEY";

    /*******************************缓存key*********************************/
    public static final String USER_LOGIN_INFO = "USER_LOGIN_INFO";
    /**
     * Key names only; the stored values are read and written elsewhere.
     */
    public static final String USER_A2 = "USER_A2";
    public static final String USER_PIN = "USER_PIN";
    public static final String ANCHOR_ID = "ANCHOR_ID";
    public static final String USER_VENDER_ID = "USER_VENDER_ID";
    public static final String USER_RECORD_HELP = "USER_RECORD_HELP";//录制説明
    public static final String USER_ADVANCED_HELP = "USER_ADVANCED_HELP";//高级设置说明

    public static final String SHAREOPEN = "SHAREOPEN";


    /**********************************默认值*******************************/
    public static final int DEFAULT_VENDER_ID = -1;
    /**
     * Distinct sentinel strings, so an absent A2 or pin can be told apart from a real value by
     * comparing against these.
     */
    public static final String DEFAULT_A2 = "NO_A2";
    public static final String DEFAULT_PIN = "NO_PIN";

    /*****************************网络返回码**********************************/
    public static final int NET_CODE_ERROR = -1;
    /**
     * Result codes: 0 is success, -1 error, 1 asks for a fresh login.
     */
    public static final int NET_CODE_SUCCESS = 0;
    public static final int NET_CODE_RELOGIN = 1;

    public static final int ENCODE_AES_CBC = 1;

    /**
     * Preference key names, kept apart from the cache keys above.
     */
    public static class Preference {

        public static final String PREF_ACCOUNT = "account";//用户登录账号
        public static final String PREF_NICKNAME = "nickName";//用户登录昵称
        public static final String PREF_HEAD_PIC_URL = "headPicUrl";//用户头像地址
        public static final String PREF_MAIN_PIN = "mainPin";//用户主账号
        public static final String PRIVACY_STATE = "isAgree";

        public static final String PREF_NOTICE_ADDRESS_URL = "noticeAddress"; //通知列表地址
        public static final String PREF_HELP_DOC_URL = "helpDoc"; //帮助文档地址

    }
    /**
     * 终端类型，默认为1
     */
    public static final String TERMINAL_TYPE = "1";



}
