package com.jd.galrelix;

/**
 * Video codec of a stream profile or of peer statistics. The index is the code the native engine uses (JniCommonHelper.ToAVCodecType maps it back).
 */
public enum AVCodecType {
    VIDEO_H264(0),
    VIDEO_H265(1);

    public final int index;

    AVCodecType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
