/*
 * Decides whether a cached IP entry is due for refresh by comparing the seconds since its update
 * time with three quarters of its ttl.
 */
package com.weltetia.sdk.jdhttpdns.utils;

import android.text.TextUtils;

import com.weltetia.sdk.jdhttpdns.pojo.IpModel;

/**
 * 工具
 */

public class Util {

    /**
     * 是否过期了
     *
     * @param ipModel 数据实体
     * @return 过期标示
     */
    public static boolean isExpire(IpModel ipModel) {
        // A missing entry counts as not expired.
        if (ipModel == null) {
            DNSLog.d("ipModel is null, It isn't expire.");
            return false;
        }
        //判断是否需要刷新: 超过 ttl * 0.75f 即过期
        long distanceMins = TimeUtils.getDistanceMins(ipModel.getUpdateTime(), TimeUtils.getCurrentTime());
        //为负值说明时间解析失败, 此时不处理
        if (distanceMins >= 0 && !TextUtils.isEmpty(ipModel.getTtl()) && distanceMins > Integer.parseInt(ipModel.getTtl()) * 0.75f) {
            // This branch is reached only when parsing succeeded, ttl is non-empty and the elapsed
            // time exceeds ttl*0.75. For example, ttl "120" gives 90, so 91 seconds is expired and
            // 90 is not. A ttl that isn't an integer makes Integer.parseInt throw.
            DNSLog.d("cache is expire:" + ipModel.getHost() + ":" + ipModel.getIp());
            return true;
        }
        return false;
    }
}
