package app.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home screens' media helper: the number of recorded videos (.mp4 files, sub-folders
 * included) under a folder, and a video's date text.
 */
public class MediaUtils {

    /** 0 when the folder does not exist. */
    public static int countVideos(String dirName) {
        return count(new File(dirName));
    }

    private static int count(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        int n = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                n += count(file);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".mp4")) {
                n++;
            }
        }
        return n;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
