package com.jd.galnoto.util;

import java.util.Date;

import app.util.DateUtils2;

/**
 * The older screens' date texts (those of DateUtils2): countdowns as "mm:ss", seconds left,
 * elapsed times as "HH:mm:ss", and dates in a given pattern.
 */
public class DateUtil {

    public static String formatTime(long millis) {
        return DateUtils2.formatCountdown(millis);
    }

    /** A record time given as decimal milliseconds, as "yyyy-MM-dd HH:mm:ss"; other text as it is. */
    public static String formatTime(String millis) {
        try {
            return DateUtils2.toDateTimeText(new Date(Long.parseLong(millis.trim())));
        } catch (RuntimeException e) {
            return millis;
        }
    }

    public static String formatCountdown(long millis) {
        return DateUtils2.formatCountdown(millis);
    }

    public static String formatSeconds(long millis) {
        return DateUtils2.formatSecond(millis);
    }

    public static String formatDuration(long millis) {
        return DateUtils2.formatElapsed(millis);
    }

    public static String formatDate(Date date) {
        return DateUtils2.toDateTimeText(date);
    }

    public static String formatDate(long millis, String pattern) {
        return DateUtils2.formatMillis(millis, pattern);
    }
}
