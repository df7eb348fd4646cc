package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown texts as the screens show them: date-times as "yyyy-MM-dd HH:mm:ss",
 * countdowns as "mm:ss", elapsed times as "HH:mm:ss", day labels as "yyyy.MM.dd".
 */
public class DateUtils2 {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String toDateTimeText(Date date) {
        return format(date, DATE_TIME);
    }

    public static String format(Date date) {
        return format(date, DATE_TIME);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDotDate(long millis) {
        return formatMillis(millis, "yyyy.MM.dd");
    }

    /** The date the text gives in the pattern, or null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "mm:ss" of a time left in milliseconds (whole seconds, rounded down). */
    public static String formatMinuteSecond(long millis) {
        return formatSecondsAsMinutes(Math.max(0, millis) / 1000);
    }

    public static String formatCountdown(long millis) {
        return formatMinuteSecond(millis);
    }

    /** "mm:ss" of a number of seconds. */
    public static String formatSecondsAsMinutes(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Whole seconds left of a time in milliseconds, as a number. */
    public static String formatSecond(long millis) {
        return String.valueOf(Math.max(0, millis) / 1000);
    }

    /** "HH:mm:ss" of an elapsed time in milliseconds. */
    public static String formatElapsed(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
