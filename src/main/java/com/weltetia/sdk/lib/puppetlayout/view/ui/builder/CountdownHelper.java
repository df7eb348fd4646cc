/*
 * Turns two remaining times into a countdown length and a sale state, then drives one
 * CountdownTimer that is built on the first setCountdown call and only reset on later calls. Each
 * tick's remaining milliseconds become an hour/minute/second or day/hour/minute/second array,
 * which is passed to a weakly held listener. The field what is shared: getCountdownTime sets it,
 * and create or reset hands it to the timer. Cancelling nulls the timer, so the next setCountdown
 * builds a fresh one.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import com.weltetia.sdk.lib.puppetlayout.util.MyLog;

import java.lang.ref.WeakReference;

public class CountdownHelper {
    private CountdownTimer myCountdownTimer;
    /** 秒杀的不同状态 */
    public static final int MIAOSHA_WILLBEGIN = 1;
    public static final int MIAOSHA_BEGINING = 2;
    public static final int MIAOSHA_FINISH = 3;

    /**
     * Keeps its old value when getCountdownTime falls to its last branch, for example when cnstime
     * is exactly 0.
     */
    private int what = MIAOSHA_BEGINING;
    private boolean isStop = true; //是否停止倒计时

    public static final String TAG = "JDMiaoSha";

    private WeakReference<CountDownListener> listenerRef = null;

    /**
     * onTick reads this on every tick, so changing it switches the array format of a running
     * countdown.
     */
    public int countdownType = COUNTDOWN_TYPE_HMS; //倒计时类型，类似这种：1时3分2秒，这种叫 COUNTDOWN_TYPE_HMS、1天2时20分40秒， 这种叫COUNTDOWN_TYPE_D_HMS。默认为COUNTDOWN_TYPE_HMS

    public static final int COUNTDOWN_TYPE_HMS = 0;
    public static final int COUNTDOWN_TYPE_D_HMS = 1;

    public CountdownHelper(int countdownType) {
        this.countdownType = countdownType;
    }

    /**
     * Does nothing until setCountdown has created a timer.
     */
    public void setHMS(long cnstime) {
        if(myCountdownTimer != null) {
            myCountdownTimer.reset(cnstime, 1000, what);
        }
    }

    /**
     * 根据两个时长确定倒计时时长，并设置秒杀状态what。
     *
     * @param cnstime              大于0时按此时长倒计时，状态为即将开始
     * @param cnstime_miaosharemin cnstime小于0且此值大于0时按此时长倒计时，状态为进行中；两者都小于0时状态为结束
     * @return 倒计时时长
     */
    public long getCountdownTime(long cnstime, long cnstime_miaosharemin) {
        long countdownTime;
        if (cnstime > 0 ) {
            countdownTime = cnstime;
            what = MIAOSHA_WILLBEGIN;
        } else if (cnstime_miaosharemin > 0 && cnstime < 0) {
            countdownTime = cnstime_miaosharemin;
            what = MIAOSHA_BEGINING;
        } else if (cnstime_miaosharemin < 0 && cnstime < 0) {
            countdownTime = 1;
            what = MIAOSHA_FINISH;
        } else {
            countdownTime = 0;
        }
        return countdownTime;
    }

    public void setCountdown(long remainTime, final long endRemainTime, final CountDownListener listener) {
        long countdownTime = getCountdownTime(remainTime, endRemainTime);
        MyLog.d(TAG, " -->>setCountdown countdownTime=" + countdownTime);

        if (myCountdownTimer == null) {
            // The listener is stored only when the timer is created. The reset branch ignores the
            // new listener, so the first listener keeps getting ticks.
            listenerRef = new WeakReference<>(listener);
            myCountdownTimer = new CountdownTimer(countdownTime, 1000L, what) {
                @Override
                public boolean onTick(long mills, int commondot) {
                    // The D_HMS format yields four elements and the other yields three, so a
                    // listener must match the array length to countdownType.
                    long[] hms = countdownType == COUNTDOWN_TYPE_D_HMS ?
                            toDHMS(mills) : toHMS(mills);
                    if (listenerRef != null) {
                        CountDownListener l = listenerRef.get();
                        if (l != null) {
                            l.changed(this, mills, hms, commondot);
                            if (MyLog.D)
                                MyLog.d(TAG, "setCountdown listenerRef get " + listenerRef.get());
                            return true;
                        } else {
                            // Once the listener has been collected, the timer is stopped and
                            // dropped.
                            countdownCancel();
                            if (MyLog.D)
                                MyLog.d(TAG, "setCountdown listenerRef null");
                        }
                    }
                    return false;
                }

                @Override
                public void onFinish(int commondotONFinish) {
                    if (listenerRef != null) {
                        CountDownListener l = listenerRef.get();
                        if (l != null)
                            l.finish(this, endRemainTime, commondotONFinish);
                    }
                    // Nulling the timer here lets a later setCountdown create a new one.
                    countdownCancel();
                }

            }.start();
        } else {
            myCountdownTimer.reset(countdownTime, 1000L, what);
        }
        isStop = false;
    }

    public void countdownCancel() {
        if (myCountdownTimer != null) {
            isStop = true;
            // Each of the three state values is passed in turn.
            myCountdownTimer.cancel(MIAOSHA_BEGINING);
            myCountdownTimer.cancel(MIAOSHA_WILLBEGIN);
            myCountdownTimer.cancel(MIAOSHA_FINISH);
            myCountdownTimer = null;
        }
    }

    public void resetTime(long timeInMilliseconds) {
        // Non-positive times are ignored, and the running timer keeps its current length.
        if (myCountdownTimer != null && timeInMilliseconds > 0) {
            isStop = false;
            myCountdownTimer.reset(timeInMilliseconds, 1000L, what);
        }
    }

    /**
     * 毫秒转时分秒数
     *
     * @param milTime 单位：毫秒
     * @return 时、分、秒
     */
    public long[] toHMS(long milTime) {
        long seconds = milTime / 1000L;
        long minutes = seconds / 60L;
        long hour = minutes / 60L;

        // Example: 3,723,500 ms gives hour 1 and minutes2 (123,500/1000/60) of 2. second2 is then
        // 3723-3600-120 = 3, so the result is [1,2,3]. Negative input clamps to 0.
        long minutes2 = (milTime - hour * 60L * 60L * 1000L) / 1000L / 60L;
        long second2 = seconds - hour * 60L * 60L - minutes2 * 60L;
        return new long[]{
                hour < 0 ? 0 : hour,
                minutes2 < 0 ? 0 : minutes2,
                second2 < 0 ? 0 : second2
        };
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * 毫秒转天时分秒数
     *
     * @param milTime 单位：毫秒
     * @return 天、时、分、秒
     */
    public static long[] toDHMS(long milTime) {
        long second, minute, hour, day;
        second = milTime / 1000L;
        minute = second / 60L;
        hour = minute / 60L;
        day = hour / 24L;

        day = day < 0 ? 0 : day;
        // Example: 90,061,000 ms gives day 1. Hour is then 3,661,000 ms / 3,600,000 = 1, minute is
        // 1501-1440-60 = 1 and second is 1, so the result is [1,1,1,1].
        hour = (milTime - day * 24L * 60L * 60L * 1000L) / 1000L / 60L / 60L;
        hour = hour < 0 ? 0 : hour;

        //去掉day和按照60进制转换的hour
        minute = minute - day * 24L * 60L - hour * 60L;
        minute = minute < 0 ? 0 : minute;

        //去掉day和按照60进制转换的hour和按照60进制转换的minute
        second = second - day * 24L * 60L * 60L - hour * 60L * 60L - minute * 60L;
        second = second < 0 ? 0 : second;

        return new long[]{
            day < 0 ? 0 : day,
            hour < 0 ? 0 : hour,
            minute < 0 ? 0 : minute,
            second < 0 ? 0 : second
        };
    }

    public static interface CountDownListener {
        public void changed(CountdownTimer timer, long times, long[] hms, int commondot);

        /**
         * The second argument is the end time given to setCountdown when the timer was built.
         */
        public boolean finish(CountdownTimer timer, long cnstime_miaosharemin, int commondot);
    }
}
