/*
 * Static helpers for a click throttle, reading a video's duration, checking that a list entry is a
 * valid video, and formatting millisecond durations as clock strings. lastClickTime is static, so
 * the throttle window is shared by every caller in the process.
 */
package com.jd.lib.mediamaker.picker.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class MediaUtils2 {
    private static long lastClickTime = 0;
    private static long clickInterval = 500;

    /**
     * 判断是否为快速的双击事件
     */
    public static boolean isFastClick() {
        // A fast click does not move lastClickTime, so the window counts from the last accepted
        // click. Accepted at 1000: 1300 returns true, 1600 returns false and becomes the new mark.
        // A difference of zero or less also counts as not fast.
        long curClickTime = System.currentTimeMillis();
        long clickInterval = curClickTime - lastClickTime;
        if (clickInterval > 0 && clickInterval < MediaUtils2.clickInterval) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }

    /**
     * 获取视频文件的时长，单位毫秒
     *
     * @return 成功返回时长，小于0失败
     */
    public static long getVideoDurationMs(String videoPath) {
        // A missing file gives -100 and empty metadata gives 0. Exceptions from new File(null),
        // setDataSource or parseLong reach the caller, since there is only a finally block.
        File file = new File(videoPath);
        if (!file.exists()) {
            return -100;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getAbsolutePath());
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(durationStr) ? 0 : Long.parseLong(durationStr);
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 判断给定列表给定位置是否为有效的视频
     */
    public static boolean isValidMediaAt(ArrayList<LocalMedia> mediaList, int position) {
        LocalMedia localMedia = null;
        // A null list or an out-of-range position leaves localMedia null, and the method returns
        // false.
        if (mediaList != null && position >= 0 && mediaList.size() > position) {
            localMedia = mediaList.get(position);
        }
        return localMedia != null && MediaTypes.isValidVideo(localMedia.getPath(), localMedia.getPictureType());
    }

    /**
     * 格式化视频时长，转换毫秒为 分:秒
     */
    public static String formatClock(long duration) {
        // Minutes are total minutes and do not wrap at 60: 3725000 ms gives min 62 and s 5, so
        // "62:05".
        long hour = duration / 60 / 60 / 1000;
        long min = duration / 60 / 1000;
        long s = (long) Math.floor((duration % 60000 / 1000.0f));

        String clockStr = "";
        if (min < 10) {
            clockStr += "0";
        }
        clockStr += min + ":";

        if (s < 10) {
            clockStr += "0";
        }
        clockStr += s;

        return clockStr;
    }

    /**
     * 格式化时长，转换毫秒为分:秒，或者 时:分:秒
     */
    public static String formatDuration(long duration) {
        // Durations in (0, 1000] are rounded up to one second, so 500 gives "00:01"; 0 gives
        // "00:00". 3725000 ms gives s 3725, then min 62 and s 5, then hour 1 and min 2, so
        // "01:02:05".
        int s = (int) Math.floor(duration / 1000.0f);
        if (duration <= 1000 && duration > 0) {
            s = 1;
        }
        int min = 0, hour = 0;
        if (s >= 60) {
            min = s / 60;
            s = s % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hour >= 10 ? hour : "0" + hour);
            sb.append(":");
        }
        sb.append(min >= 10 ? min : "0" + min);
        sb.append(":");
        sb.append(s >= 10 ? s : "0" + s);
        return sb.toString();
    }

}
