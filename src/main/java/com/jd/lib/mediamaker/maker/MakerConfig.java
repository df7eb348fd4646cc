package com.jd.lib.mediamaker.maker;

import com.jd.lib.mediamaker.pub.filter.LookupFilterType;

public class MakerConfig {

    public enum AspectRatioMode {
        MODE_PRO_3_4, // 3:4 ratio of video
        MODE_POR_9_16, // 9:16 ratio of video
        MODE_POR_1_1, // 1:1 ratio of video
        MODE_POR_16_9 // 16:9 ratio of video
    }

    public enum AudioMode {
        AUDIO_KEEY_ORIGIN, // keep video's origin sound
        AUDIO_REPLACE_BGM // replace origin sound with bgm
    }

    /**
     * the render size of square camera mode
     */
    public static final int SQUARE_WIDTH = 1080;

    /**
     * the render size of square camera mode
     */
    public static final int SQUARE_HEIGHT = 1080;

    /**
     * the render size of 16:9 camera mode
     */
    public static final int LANDSCAPE_16_9_WIDTH = 1280;

    /**
     * the render size of 16:9 camera mode
     */
    public static final int LANDSCAPE_16_9_HEIGHT = 720;
    /**
     * the render size of 9:16 camera mode
     */
    public static final int PORTRAIT_16_9_WIDTH = 1080;

    /**
     * the render size of 9:16 camera mode
     */
    public static final int PORTRAIT_16_9_HEIGHT = 1920;
    /**
     * the render size of 3:4 camera mode
     */
    public static final int PORTRAIT_3_4_WIDTH = 1080;

    /**
     * the render size of 3:4 camera mode
     */
    public static final int PORTRAIT_3_4_HEIGHT = 1440;

    /**
     * Returns 4000000 for 3:4 and 9:16, 3000000 for 1:1 and 2000000 for 16:9. A null mode throws
     * NullPointerException in the switch.
     */
    public static int getBitrate(AspectRatioMode ratio) {
        int bitrate = 4000000; // default
        switch (ratio) {
            case MODE_POR_16_9:
                bitrate = 2000000;
                break;
            case MODE_POR_1_1:
                bitrate = 3000000;
                break;
        }
        return bitrate;
    }


    /**
     * Null until set. setFilterTable keeps the caller's array itself, so later changes to that
     * array show up here.
     */
    private static LookupFilterType filterTable[] = null;

    public static void setFilterTable(LookupFilterType table[]) {
        filterTable = table;
    }

    /**
     * An unset table or out-of-range index gives NONE instead of throwing.
     */
    public static LookupFilterType getFilterByIndex(final int index) {
        if (index >= 0 && filterTable != null && index < filterTable.length) {
            return filterTable[index];
        }
        return LookupFilterType.NONE;
    }


    public static boolean isValidFilterIndex(final int index) {
        if (filterTable == null) {
            return false;
        }
        if (index >= 0 && index < filterTable.length) {
            return true;
        }
        return false;
    }

    public static int getFilterCount() {
        if (filterTable == null) {
            return 0;
        }
        return filterTable.length;
    }

    /**
     * Compares by identity, which is correct for enum constants. Returns -1 when the table is
     * unset or the filter is absent.
     */
    public static int indexOfFilter(LookupFilterType filter) {
        if (filterTable == null) {
            return -1;
        }
        for (int i = 0; i < filterTable.length; ++i) {
            if (filter == filterTable[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An orientation of 90 or 270 swaps width and height. For example, 16:9 gives 16/9 ≈ 1.78
     * unrotated and 9/16 = 0.5625 rotated. Any other orientation counts as unrotated, and a null
     * mode returns -1.
     */
    public static float getAspectRatio(AspectRatioMode mode, int orientation) {
        boolean rotate = (orientation == 90 || orientation == 270);
        if (mode == AspectRatioMode.MODE_POR_1_1) {
            return 1.0f;
        } else if (mode == AspectRatioMode.MODE_POR_16_9) {
            return rotate ? 9.0f / 16 : 16.0f / 9;
        } else if (mode == AspectRatioMode.MODE_POR_9_16) {
            return rotate ? 16.0f / 9 : 9.0f / 16;
        } else if (mode == AspectRatioMode.MODE_PRO_3_4) {
            return rotate ? 4.0f / 3 : 3.0f / 4;
        }

        return -1.0f;
    }

}
