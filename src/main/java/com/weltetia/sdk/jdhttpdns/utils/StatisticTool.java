/*
 * Keeps two process-wide request counters, total and successful, as static ints. Every accessor is
 * synchronized on the class, so an increment and the value it returns form one step, and reads see
 * the latest count.
 */
package com.weltetia.sdk.jdhttpdns.utils;

/**
 * 统计工具类
 */

public class StatisticTool {

    /**
     * 成功请求dns的次数
     */
    private static int succHttpDnsRequestCount = 0;
    /**
     * 总请求dns的次数
     */
    private static int totalHttpDnsRequestCount = 0;

    /**
     * 发送请求+1
     *
     * @return 发送请求
     */
    public static synchronized int incrementTotalCountAndGet() {
        // Pre-increment returns the new value, so the first call returns 1.
        return ++totalHttpDnsRequestCount;
    }

    /**
     * 获取发送总次数
     *
     * @return 发送总次数
     */
    public static synchronized int getTotalCount() {
        return totalHttpDnsRequestCount;
    }

    /**
     * 成功请求+1
     *
     * @return 成功请求
     */
    public static synchronized int incrementSuccessCountAndGet() {
        return ++succHttpDnsRequestCount;
    }

    /**
     * 获取成功请求总数
     *
     * @return 成功请求总数
     */
    public static synchronized int getSuccessCount() {
        return succHttpDnsRequestCount;
    }
}
