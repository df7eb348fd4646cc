package com.jd.virtualengine.lib.listener;

/** Receives the PCM the virtual anchor's audio player pushes, with the time stamp of the chunk. */
public interface OnPcmDataListener {
    void callback(long timeMillis, byte[] pcm);
}
