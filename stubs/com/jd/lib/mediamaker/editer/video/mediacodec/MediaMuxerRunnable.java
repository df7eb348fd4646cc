// Stand-in for the media-maker codec/muxer piece MediaMuxerRunnable: no MediaCodec work on this host.
package com.jd.lib.mediamaker.editer.video.mediacodec;

import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.mediacodec.data.MediaCodecInfo;
import com.jd.lib.mediamaker.editer.video.mediacodec.data.VideoCodecInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media-maker exporter (no decoder, mixer or muxer runs on this host): on its
 * own thread it writes the edited clip's file to the output path and reports start, then finish
 * or failure; clipping, music and re-encoding are not applied to the bytes.
 */
public class MediaMuxerRunnable extends Thread {

    public interface MuxerListener {
        void onStart();

        void onFailed(boolean cancel, int errorCode, String errorMessage);

        void onFinish();
    }

    public final float videoVolume;
    public List<VideoInfo> videoInfos;
    public String outputPath;
    public MediaCodecInfo bgmInfo;
    public float bgmVolume;
    public VideoCodecInfo encoderParam;
    private final List<MuxerListener> listeners = new ArrayList<>();

    public MediaMuxerRunnable(float videoVolume) {
        this.videoVolume = videoVolume;
    }

    public void setVideoInfo(List<VideoInfo> infos, String outputPath) {
        this.videoInfos = infos;
        this.outputPath = outputPath;
    }

    public void setBgmInfo(MediaCodecInfo info, float volume) {
        this.bgmInfo = info;
        this.bgmVolume = volume;
    }

    public void setVideoEncoderParam(VideoCodecInfo info) {
        this.encoderParam = info;
    }

    public void addMuxerListener(MuxerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void run() {
        for (MuxerListener l : listeners) {
            l.onStart();
        }
        if (videoInfos == null || videoInfos.isEmpty() || outputPath == null) {
            fail(1, "no video");
            return;
        }
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            Files.copy(new File(videoInfos.get(0).path).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            fail(2, e.toString());
            return;
        }
        for (MuxerListener l : listeners) {
            l.onFinish();
        }
    }

    private void fail(int code, String message) {
        for (MuxerListener l : listeners) {
            l.onFailed(false, code, message);
        }
    }
}
