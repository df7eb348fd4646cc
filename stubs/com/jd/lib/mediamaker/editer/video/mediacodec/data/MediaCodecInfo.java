// Stand-in for the media-maker codec/muxer piece MediaCodecInfo: no MediaCodec work on this host.
package com.jd.lib.mediamaker.editer.video.mediacodec.data;

/**
 * Stand-in for the media-maker codec layer (no MediaCodec runs on this host): the audio track to
 * mix in, from cutPointMs for durationMs.
 */
public class MediaCodecInfo {
    public String path;
    public long cutPointMs;
    public long durationMs;
}
