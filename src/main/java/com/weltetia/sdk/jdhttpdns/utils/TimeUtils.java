/*
 * Formats the current time and measures the gap between two timestamps in the same "yyyy-MM-dd
 * HH:mm:ss" pattern, so a string from getCurrentTime can be passed straight back into
 * getDistanceMins.
 */
package com.weltetia.sdk.jdhttpdns.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description    时间工具类
 */

public class TimeUtils {

    /**
     * 获取格式化时间
     *
     * @return "yyyy-MM-dd HH:mm:ss"格式
     */
    public static String getCurrentTime() {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 获取时间间隔
     *
     * @param firstTime  时间
     * @param secondTime 时间
     * @return 相差的秒数，解析失败时返回 -1
     */

    public static long getDistanceMins(String firstTime, String secondTime) {
        long minsTime = -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 获得两个时间的秒数差异
            Date startDate = format.parse(firstTime);
            Date endDate = format.parse(secondTime);
            // The result is the absolute gap in whole seconds, with the remainder truncated. For
            // example, "2000-01-01 10:00:00" and "2000-01-01 10:01:30" give 90 in either order.
            if (startDate.getTime() < endDate.getTime()) {
                minsTime = (endDate.getTime() - startDate.getTime()) / (1000);
            } else {
                minsTime = (startDate.getTime() - endDate.getTime()) / (1000);
            }
        } catch (ParseException e) {
            // When parsing fails, minsTime stays -1, which callers read as failure.
            e.printStackTrace();
        }
        return minsTime;
    }
}
