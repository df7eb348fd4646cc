package app.util;

import com.jd.shortvideo.utils.ShortVideoUtils;

/**
 * The home screens' media helper: the number of recorded videos in a folder and a video's date
 * text; the work is done by the short-video helpers.
 */
public class MediaUtils {

    /** The .mp4 files under the folder (0 when it does not exist). */
    public static int countVideos(String dirName) {
        return com.jd.shortvideo.utils.MediaUtils.countFileNumber(dirName);
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds. */
    public static String formatTime(long time) {
        return ShortVideoUtils.formatTime(time);
    }
}
