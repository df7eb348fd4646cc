/*
 * Lists three output heights with a bitrate of 1024×1024 times a factor; for example, P540 gives
 * 1048576 × 1.5 = 1572864.
 */
package com.jd.lib.mediamaker.editer.video;

public enum Resolution {
    P480(480,1.0f),
    P540(540,1.5f),
    P720(720,2.5f);

    public final int bitRate;
    public final int size;
    Resolution(int size,float bit){
        this.bitRate = (int) (1024f * 1024f * bit);
        this.size = size;
    }

    public static Resolution getResolutionWithInt(int index) {
        if (index == 0){
            return Resolution.P480;
        }else if (index ==1){
            return Resolution.P540;
        }else if (index ==2){
            return Resolution.P720;
        }
        // Any other index, negative included, falls back to P720.
        return Resolution.P720;
    }

    public int getBitRate(){
        return bitRate;
    }

    public int getSize() {
        return size;
    }
}
