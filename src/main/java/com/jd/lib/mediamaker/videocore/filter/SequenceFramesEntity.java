package com.jd.lib.mediamaker.videocore.filter;

/** One frame of a frame-sequence prop: the image file and how long it shows, in milliseconds. */
public class SequenceFramesEntity {
    public String path;
    public int duration;

    public SequenceFramesEntity(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }
}
