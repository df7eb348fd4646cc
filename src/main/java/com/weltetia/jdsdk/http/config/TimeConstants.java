/*
 * Millisecond durations are computed once in a static initializer, all as long values. Several
 * names are aliases for the same duration, and NO_EXPIRY_MS is the only negative value.
 */
package com.weltetia.jdsdk.http.config;

public class TimeConstants
{

    public static final long ONE_MINUTE_MS;
    public static final long ONE_HOUR_MS;
    public static final long ONE_DAY_MS;
    public static final long NO_EXPIRY_MS;
    public static final long HUNDRED_YEARS_MS;
    public static final long THREE_DAYS_MS;
    public static final long THIRTY_DAYS_MS;
    public static final long HALF_DAY_MS;
    public static final long HALF_DAY_RETRY_MS;
    public static final long HALF_DAY_CHECK_MS;
    public static final long ONE_DAY_CHECK_MS;
    public static final long ONE_DAY_RETRY_MS;
    public static final long ONE_DAY_CACHE_MS;
    public static final long ONE_DAY_EXPIRE_MS;
    public static final long FIVE_MINUTES_MS;
    public static final long ONE_HOUR_CHECK_MS;

    static
    {
        ONE_MINUTE_MS = 60L * 1000; //1*60*1000
        ONE_HOUR_MS = 60L * ONE_MINUTE_MS;
        ONE_DAY_MS = 24L * ONE_HOUR_MS;  //24*60*60*1000
        // This is not a length of time: -1 stands for no expiry, so it must not be added to
        // timestamps like the others.
        NO_EXPIRY_MS = -1L;
        // 365L keeps the product long: 36,500 days with no leap days is 3,153,600,000,000 ms, far
        // past the int limit of 2,147,483,647.
        HUNDRED_YEARS_MS = 365L * 100 * ONE_DAY_MS;
        THREE_DAYS_MS =  3 * ONE_DAY_MS;
        // Thirty days is 2,592,000,000 ms, which is already more than an int can hold, so these
        // constants must stay long.
        THIRTY_DAYS_MS = 30L * ONE_DAY_MS;
        HALF_DAY_MS = 12L * ONE_HOUR_MS;
        // The half-day retry and check values equal HALF_DAY_MS, 43,200,000 ms, and the four
        // ONE_DAY_* names below all equal ONE_DAY_MS, 86,400,000 ms.
        HALF_DAY_RETRY_MS = 12L * ONE_HOUR_MS;
        HALF_DAY_CHECK_MS = 12L * ONE_HOUR_MS;
        ONE_DAY_CHECK_MS = ONE_DAY_MS;
        ONE_DAY_RETRY_MS = ONE_DAY_MS;
        ONE_DAY_CACHE_MS = ONE_DAY_MS;
        ONE_DAY_EXPIRE_MS = ONE_DAY_MS;
        FIVE_MINUTES_MS = 5*ONE_MINUTE_MS ;
        ONE_HOUR_CHECK_MS = ONE_HOUR_MS;
    }
}
