/*
 * Holds app-wide camera, filter and storage settings as static state: init reads the screen size
 * once and derives the preview sizes for each aspect mode, while initFilters installs the filter
 * list that the index-based lookups read. Until initFilters runs, the lookups answer as if the
 * list were empty. The path helpers create their folders on demand and fall back to the parent
 * folder when creation fails. noticeSystemUpdateFile depends on init having stored a Context
 * first.
 */
package com.jd.videocore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.jd.videocore.gpufilter.helper.MagicFilterType;

import java.io.File;

public class Constants {
    /**
     * Set only by init; noticeSystemUpdateFile uses it for both the toast and the broadcast.
     */
    private static Context mContext;

    public enum CameraSizeMode {
        MODE_POR_9_16,
        MODE_POR_1_1,
        MODE_POR_16_9,
        MODE_PRO_3_4,
    }
    public enum AudioExecuteType {
        AUDIO_KEEY_ORIGIN,//保留原声
        AUDIO_REPLACE_BGM,//替换bgm
        AUDIO_MIX//混音
    }

    private static MagicFilterType[] filterTypes;

    public static void initFilters(MagicFilterType[] filters) {
        filterTypes = filters;
    }

    public static MagicFilterType getFilterType(int position) {
        // Out-of-range positions and an unset list both map to NONE rather than throwing, so
        // callers can pass any swipe index.
        if (position < 0 || filterTypes == null || position >= filterTypes.length) {
            return MagicFilterType.NONE;
        }
        return filterTypes[position];
    }

    public static boolean checkFilterExist(int position) {
        return filterTypes != null && position >= 0 && position < filterTypes.length;
    }

    public static int getFiltersSize() {
        return filterTypes == null ? 0 : filterTypes.length;
    }

    public static int getFilterIndex(MagicFilterType filterType) {
        if (filterTypes == null) {
            return -1;
        }
        // When a type appears more than once, the first index wins; -1 means absent or not yet
        // initialised.
        for (int i = 0; i < filterTypes.length; ++i) {
            if (filterType == filterTypes[i])
                return i;
        }
        return -1;
    }

    public static int screenWidth, screenHeight;
    public static int mode_por_width_9_16;
    public static int mode_por_height_9_16;
    public static final int mode_por_encode_width_9_16 = 1080;
    public static final int mode_por_encode_height_9_16 = 1920;

    public static int mode_por_width_1_1;
    public static int mode_por_height_1_1;
    public static final int mode_por_encode_width_1_1 = 1080;
    public static final int mode_por_encode_height_1_1 = 1080;

    public static int mode_por_width_16_9;
    public static int mode_por_height_16_9;
    public static final int mode_por_encode_width_16_9 = 1280;
    public static final int mode_por_encode_height_16_9 = 720;

    public static final int mode_por_encode_width_3_4 = 1080;
    public static final int mode_por_encode_height_3_4 = 1440;

    /**
     * The degree value describes the sensor rotation: at 90 or 270 the frame is sideways, so the
     * ratio flips. For example, MODE_POR_16_9 at 90 gives 0.5625 and at 0 gives about 1.778. A
     * mode not listed here, such as null, yields -1.
     */
    public static float getRadio(CameraSizeMode mType, int degress) {
        boolean isH = false;
        if (degress == 90 || degress == 270) {
            isH = true;
        }
        if (mType == Constants.CameraSizeMode.MODE_POR_1_1) {
            return 1f;
        } else if (mType == Constants.CameraSizeMode.MODE_POR_16_9) {
            return isH ? 0.5625f : 16f / 9f;
        } else if (mType == Constants.CameraSizeMode.MODE_POR_9_16) {
            return isH ? 16f / 9f : 0.5625f;
        } else if (mType == Constants.CameraSizeMode.MODE_PRO_3_4) {
            return isH ? 4f / 3f : 0.75f;
        }
        return -1f;
    }

    /**
     * Returns bits per second, for example 4,000,000 for the 9:16 and 3:4 modes. The trailing
     * return covers any case the switch does not handle.
     */
    public static int getBitRateByCameraSizeMode(CameraSizeMode  cameraSizeMode) {
        switch (cameraSizeMode) {
            case MODE_POR_9_16:
                return 4 * 1000000;
            case MODE_POR_1_1:
                return 3 * 1000000;
            case MODE_POR_16_9:
                return 2 * 1000000;
            case MODE_PRO_3_4:
                return 4 * 1000000;
        }
        return 4 * 1000000;
    }

    /**
     * Must run before the preview sizes or noticeSystemUpdateFile are used, because they read the
     * fields set here.
     */
    public static void init(Context context) {
        mContext=context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mode_por_width_9_16 = screenWidth;
        mode_por_height_9_16 = screenHeight;

        mode_por_width_1_1 = screenWidth;
        mode_por_height_1_1 = screenWidth;

        mode_por_width_16_9 = screenWidth;
        // The integer division happens before the multiplication, so a width of 1080 gives 1080/16
        // = 67, then 67*9 = 603, not 607.5.
        mode_por_height_16_9 = screenWidth / 16 * 9;
    }


    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }


    public static String getBaseFolder() {
        // Builds "<app external files dir>/jingdong/file/" with a trailing slash so callers can
        // append names directly.
        String baseFolder = JDVCore.getContext().getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/jingdong/file/";
        File f = new File(baseFolder);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                // If the folder cannot be created, the code falls back to the external files root,
                // still ending in a slash.
                return JDVCore.getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
            }
        }
        return baseFolder;
    }

    /**
     * The prefix is joined with no separator, so it should end in "/". For example, ("video/",
     * "a.mp4") gives base + "video/a.mp4". If the subfolder cannot be made, the file goes straight
     * into the base folder.
     */
    public static String getPath(String prefix, String fileName) {
        String path = getBaseFolder() + prefix;
        File f = new File(path);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return getBaseFolder() + fileName;
            }
        }
        return path + fileName;
    }

    /**
     * Same scheme as getPath, but rooted at the public DCIM/jd folder so files are visible outside
     * the app.
     */
    public static String getDCIMPath(String prefix, String fileName) {
        String dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "jd";
        String baseFolder = dcimFolder + File.separator + prefix;
        File f = new File(baseFolder);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return dcimFolder + File.separator + fileName;
            }
        }
        return baseFolder + fileName;
    }


    /**
     * Asks the media scanner to index the file so it shows up in the gallery. A missing path only
     * shows a short toast and sends nothing.
     */
    public static void noticeSystemUpdateFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
             Toast.makeText(mContext,fileName+" is not exist",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

}
