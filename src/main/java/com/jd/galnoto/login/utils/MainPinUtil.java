package com.jd.galnoto.login.utils;

import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.livecommon.util.CacheManager;
import com.jd.livecommon.base.BaseApplication;

public class MainPinUtil {


    /**
     * type为32时，若当前登录者的pin与缓存的mainPin任一部分相同，返回主pin
     */
    public static String getMainPin(int appId) {

        // Only applies to appId 32 when "mainPin" is cached. The cached value holds two parts
        // joined by "-", e.g. "a-b". A current pin of "a" or "b" returns "a"; anything else
        // returns null.
        if (appId == 32 && CacheManager.getInstance(BaseApplication.getContext()).getString("mainPin") != null) {

            String mainPin=CacheManager.getInstance(BaseApplication.getContext()).getString("mainPin");

            if(LoginHelper.getPin().equals(mainPin.split("-")[0])||LoginHelper.getPin().equals(CacheManager.getInstance(BaseApplication.getContext()).getString("mainPin").split("-")[1])){
                return mainPin.split("-")[0];
            }

        }

        return null;

    }


}
