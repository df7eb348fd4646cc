/*
 * Mutable holder grouping a source path and its MediaExtractor with duration and cut-point fields.
 */
package com.jd.videoeditor.media;

import android.media.MediaExtractor;

public class MediaCodecInfo {
    public String path;
    public long durationMS;
    public MediaExtractor extractor;
    public long cutPointMS;
    public long cutDurationMS;
}
