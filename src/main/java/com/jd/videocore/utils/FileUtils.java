package com.jd.videocore.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the video core.
 */
public class FileUtils {

    /** True when path names an existing file. */
    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
