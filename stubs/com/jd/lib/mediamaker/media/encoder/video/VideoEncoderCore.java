// Stand-in for the media-maker GL renderer/encoder piece VideoEncoderCore: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.media.encoder.video;

import android.view.Surface;

import com.jd.lib.mediamaker.maker.view.CameraView;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the media-maker video/audio encoder (MediaCodec and the muxer are not run on this
 * host): creates the output file, measures the recorded time (pauses excluded) and reports it in
 * microseconds; the file holds no frames.
 */
public class VideoEncoderCore {
    private final String path;
    private final CameraView.OnRecordListener listener;
    private long startNanos;
    private long recordedNanos;
    private boolean running;

    public VideoEncoderCore(String path, int width, int height, int bitRate, int fps, int gopInterval,
                            int audioBitRate, int audioSampleRate, CameraView.OnRecordListener listener) throws IOException {
        this.path = path;
        this.listener = listener;
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();
    }

    public Surface getInputSurface() {
        return null;
    }

    public void start() {
        resume();
        if (listener != null) {
            listener.onRecordStarted(true);
        }
    }

    public void pause() {
        if (running) {
            recordedNanos += System.nanoTime() - startNanos;
            running = false;
        }
    }

    public void resume() {
        if (!running) {
            startNanos = System.nanoTime();
            running = true;
        }
    }

    public void drainEncoder(boolean endOfStream) {
        if (listener != null && running) {
            listener.onRecordPtsUpdate(getRecordResult());
        }
    }

    public void stop() {
        pause();
    }

    public long getRecordResult() {
        long nanos = recordedNanos + (running ? System.nanoTime() - startNanos : 0);
        return nanos / 1000;
    }

    public void release() {
        running = false;
    }
}
