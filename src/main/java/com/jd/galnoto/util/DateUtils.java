package com.jd.galnoto.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.DateUtils2;

/**
 * The older screens' date helper; the texts are those of DateUtils2. formatCompact gives the
 * appointment time without separators ("yyyyMMddHHmmss").
 */
public class DateUtils {

    public static String formatDateString(Date date) {
        return DateUtils2.toDateTimeText(date);
    }

    public static String formatWithPattern(long millis, String pattern) {
        return DateUtils2.formatMillis(millis, pattern);
    }

    /** The same for a time given as decimal milliseconds; other text is returned as it is. */
    public static String formatWithPattern(String millis, String pattern) {
        try {
            return formatWithPattern(Long.parseLong(millis.trim()), pattern);
        } catch (RuntimeException e) {
            return millis;
        }
    }

    public static Date parse(String text, String pattern) {
        return DateUtils2.parseDate(text, pattern);
    }

    public static String formatMinuteOnly(long millis) {
        return DateUtils2.formatCountdown(millis);
    }

    public static String formatCompact(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
    }

    /** Whether the time falls on today's calendar day. */
    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
