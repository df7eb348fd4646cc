// Stand-in for the video editor's exporter (MediaCodec decoders and encoders, GL filter pass, audio mixer, MediaMuxer): none runs on this host.
package com.jd.videoeditor.mediacodec;

import com.jd.videocore.Constants;
import com.jd.videoeditor.media.MediaCodecInfo;
import com.jd.videoeditor.media.VideoCodecInfo;
import com.jd.videoeditor.media.VideoInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * On its own thread it writes the first clip's file to the output path and reports start, then
 * finish; filters, transitions, stickers, captions, trimming and music are not applied to the
 * bytes. A clip that cannot be read gives no finish (the editor's listener has no failure call).
 */
public class MediaMuxerRunnable extends Thread {

    public interface MuxerListener {
        void onStart();

        void onFinish();
    }

    private final List<MuxerListener> listeners = new ArrayList<>();
    private List<VideoInfo> videoInfos;
    private String outputPath;
    private MediaCodecInfo bgmInfo;
    private Constants.AudioExecuteType audioType;
    private VideoCodecInfo encoderParam;

    public void setVideoInfo(List<VideoInfo> infos, String outputPath) {
        this.videoInfos = infos;
        this.outputPath = outputPath;
    }

    public void setBGMInfo(MediaCodecInfo info, Constants.AudioExecuteType type) {
        this.bgmInfo = info;
        this.audioType = type;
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
            return;
        }
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            Files.copy(new File(videoInfos.get(0).path).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            return;
        }
        for (MuxerListener l : listeners) {
            l.onFinish();
        }
    }
}
