/*
 * Describes one push profile. Every field is final except isPortrait, which setPortrait can change
 * later.
 */
package com.jd.galrelix;

/**
 * A push profile the engine supports (name such as "DEFAULT" or "HD_1", size, frame rate, codec).
 */
public class StreamProfile {
    public final String name;
    public final String desc;
    public final int width;
    public final int height;
    public final int fps;
    /**
     * Holds the AVCodecType despite its name; getCodec returns it.
     */
    public final AVCodecType codecName;
    /**
     * Width and height stay as given whatever this flag says; nothing here swaps them.
     */
    public boolean isPortrait;

    public StreamProfile(String name, String desc, int width, int height, int fps, AVCodecType codecName, boolean isPortrait) {
        this.name = name;
        this.desc = desc;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.codecName = codecName;
        this.isPortrait = isPortrait;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public AVCodecType getCodec() {
        return codecName;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    @Override
    public String toString() {
        // Leaves out desc and codec: name "HD_1", 1280, 720 and 30 give "HD_1(1280x720@30)".
        return name + "(" + width + "x" + height + "@" + fps + ")";
    }
}
