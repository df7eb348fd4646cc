package com.jd.lib.mediamaker.maker;

/**
 * Aspect ratios of the camera preview, in the order the rate button steps through them
 * (the same constants as MakerConfig.AspectRatioMode).
 */
public enum CameraRateEnum {
    MODE_PRO_3_4("3:4", 4f / 3f),
    MODE_POR_9_16("9:16", 16f / 9f),
    MODE_POR_1_1("1:1", 1f),
    MODE_POR_16_9("16:9", 9f / 16f);

    private final String text;
    /** Height per unit of width. */
    private final float hwRate;

    CameraRateEnum(String text, float hwRate) {
        this.text = text;
        this.hwRate = hwRate;
    }

    /**
     * Height divided by width; a null mode counts as 3:4.
     */
    public static float getHwRateWithSizeMode(CameraRateEnum mode) {
        return (mode == null ? MODE_PRO_3_4 : mode).hwRate;
    }

    /**
     * The ratio as text, e.g. "9:16".
     */
    public static String getStringWithSize(CameraRateEnum mode) {
        return (mode == null ? MODE_PRO_3_4 : mode).text;
    }

    /**
     * Reads "9:16" (or "9_16", "9*16"); anything else gives 3:4.
     */
    public static CameraRateEnum getSizeWithString(String ratio) {
        if (ratio != null) {
            String normalized = ratio.trim().replace('_', ':').replace('*', ':').replace('x', ':');
            for (CameraRateEnum mode : values()) {
                if (mode.text.equals(normalized)) {
                    return mode;
                }
            }
        }
        return MODE_PRO_3_4;
    }
}
