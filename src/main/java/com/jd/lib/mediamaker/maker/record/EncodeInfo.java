package com.jd.lib.mediamaker.maker.record;

import com.jd.lib.mediamaker.maker.CameraRateEnum;

/**
 * Encoder settings of a recording: video bitrate, frame rate, key-frame interval (frames) and
 * audio bitrate and sample rate.
 */
public class EncodeInfo {
    public int mVideoBitRate = 4000000;
    public int mVideoFps = 30;
    public int mVideoGopFrameInterval = 30;
    public int mAudioBitRate = 128000;
    public int mAudioSampleRate = 44100;

    public EncodeInfo() {
    }

    /**
     * Defaults for a camera ratio: smaller frames get a lower bitrate (1:1 3 Mbps, 16:9 2 Mbps).
     */
    public EncodeInfo(CameraRateEnum rate) {
        if (rate == CameraRateEnum.MODE_POR_1_1) {
            mVideoBitRate = 3000000;
        } else if (rate == CameraRateEnum.MODE_POR_16_9) {
            mVideoBitRate = 2000000;
        }
    }

    @Override
    public String toString() {
        return "EncodeInfo: " + mVideoBitRate + "bps " + mVideoFps + "fps gop " + mVideoGopFrameInterval
                + " audio " + mAudioBitRate + "bps " + mAudioSampleRate + "Hz";
    }
}
