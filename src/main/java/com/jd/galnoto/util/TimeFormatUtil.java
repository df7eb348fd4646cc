package com.jd.galnoto.util;

import app.util.DateUtils2;

/**
 * The older live screens' time texts (those of DateUtils2): countdowns as "mm:ss", durations as
 * "HH:mm:ss", and begin times given as decimal milliseconds in a pattern ("yyyy-MM-dd HH:mm" by
 * default; text that is no number is shown as it is).
 */
public class TimeFormatUtil {

    public static String formatCountdown(long millis) {
        return DateUtils2.formatCountdown(millis);
    }

    public static String formatExplainTime(long millis) {
        return DateUtils2.formatMinuteSecond(millis);
    }

    public static String formatDuration(long millis) {
        return DateUtils2.formatElapsed(millis);
    }

    public static String formatTime(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String format(String millis, String pattern) {
        try {
            return DateUtils2.formatMillis(Long.parseLong(millis.trim()), pattern);
        } catch (RuntimeException e) {
            return millis;
        }
    }
}
