/*
 * Static helpers for taps and video timing. A shared last-click timestamp debounces taps,
 * formatTime turns milliseconds into a clock string, and getVideoDuration reads a file's duration
 * in milliseconds with negative error codes.
 */
package com.jd.lib.mediamaker.media.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class MediaTimeUtils {

    /**
     * 最小点击间隔500ms
     */
    public static long minClickInterval = 500;
    public static long lastClickTime;

    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // A tap is fast only 1 to 499 ms after the last accepted tap. lastClickTime changes only
        // on accepted taps, so a burst is measured from its first tap. A zero or negative gap is
        // accepted.
        if (0 < curClickTime - lastClickTime && curClickTime - lastClickTime < minClickInterval) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    public static String formatTime(long duration) {
        // Seconds are floored, but 1 to 1000 ms counts as one second, and hours show only when
        // non-zero: 500 gives "00:01", 1500 gives "00:01", and 3725000 gives "01:02:05".
        int totalSeconds = (int) Math.floor(duration / 1000f);
        //不足一秒按一秒计
        if (duration <= 1000 && duration > 0) {
            totalSeconds = 1;
        }
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (totalSeconds >= 60) {
            minute = totalSeconds / 60;
            second = totalSeconds % 60;
        } else {
            second = totalSeconds;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        StringBuffer buffer = new StringBuffer();
        if (hour > 0) {
            buffer.append(hour >= 10 ? hour : "0" + hour).append(":");
        }
        buffer.append(minute >= 10 ? minute : "0" + minute).append(":");
        buffer.append(second >= 10 ? second : "0" + second);
        return buffer.toString();
    }

    /**
     * 获取视频文件时长
     *
     * @param path 视频文件绝对路径
     */
    public static long getVideoDuration(String path) {
        // Returns -100 for a missing file or any read failure, and 0 when the duration key is
        // empty.
        File file = new File(path);
        if (!file.exists()) {
            return -100;
        } else {
            long duration = -1L;
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(file.getAbsolutePath());
                String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = TextUtils.isEmpty(rotationStr) ? 0 : Long.parseLong(rotationStr);
            } catch (Exception e) {
                e.printStackTrace();
                return -100L;
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return duration;
        }
    }

}
