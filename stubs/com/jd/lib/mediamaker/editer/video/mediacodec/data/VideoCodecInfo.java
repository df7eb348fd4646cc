// Stand-in for the media-maker codec/muxer piece VideoCodecInfo: no MediaCodec work on this host.
package com.jd.lib.mediamaker.editer.video.mediacodec.data;

/**
 * Stand-in for the media-maker codec layer (no MediaCodec runs on this host): encoder settings
 * of an export.
 */
public class VideoCodecInfo {
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int iframeInterval;
}
