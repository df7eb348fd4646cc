/*
 * Plain data holder for one stream statistics report: per-stream audio, video and desktop details
 * plus overall bandwidth, bitrate and network and transport type. The nested Info carries the
 * quality figures common to all streams, and AudioInfo and VideoInfo extend it with their own
 * fields. Every field is public and mutable, and the getters only return them.
 */
package com.jd.galrelix;

public class PeerStats {

    /**
     * Quality figures shared by audio and video streams; the constructor sets every field once and
     * nothing else in this class changes them.
     */
    public static class Info {
        public  int uploadScore;
        public  int downloadScore;
        public  AVCodecType codecType;
        public  double rttSec;
        public  double jitter;
        public  int packetLost;

        /**
         * Takes downloadScore before uploadScore, the reverse of the field order, so positional
         * callers must pass download first.
         */
        public Info(int downloadScore, int uploadScore, AVCodecType codecType, double rttSec, double jitter,
             int packetLost) {
            this.uploadScore = uploadScore;
            this.downloadScore = downloadScore;
            this.codecType = codecType;
            this.rttSec = rttSec;
            this.jitter = jitter;
            this.packetLost = packetLost;
        }

        public int getUploadScore() {
            return uploadScore;
        }

        public int getDownloadScore() {
            return downloadScore;
        }

        public AVCodecType getCodecType() {
            return codecType;
        }

        public double getRttSec() {
            return rttSec;
        }

        public double getJitter() {
            return jitter;
        }

        public int getPacketLost() {
            return packetLost;
        }
    }
    /**
     * 音频状态
     * double level 音频幅度
     */
    public static class AudioInfo extends Info{
        public double level;

        /**
         * level comes first, then the Info arguments in the same order Info's constructor takes
         * them.
         */
        public AudioInfo(double level, int downloadScore, int uploadScore,
                AVCodecType codecType, double rttSec, double jitter,
                int packetLost) {
            super(downloadScore, uploadScore, codecType, rttSec, jitter, packetLost);
            this.level = level;
        }

        public double getLevel() {
            return level;
        }
    }

    /**
     * 视频状态
     * width 视频分辨率宽度
     * height 视频分辨率高度
     * input_fps 视频输入帧率
     * codec_fps 视频编码帧率
     *
     */
    public static class VideoInfo extends Info{
        public int width;
        public int height;
        public int codec_fps;
        public int input_fps;

        /**
         * Order is width, height, codec_fps, input_fps, then the Info arguments; codec_fps
         * precedes input_fps here although the getters list them the other way.
         */
        public VideoInfo(int width, int height, int codec_fps,
                int input_fps, int downloadScore, int uploadScore,
                AVCodecType codecType, double rttSec, double jitter,
                int packetLost) {
            super(downloadScore, uploadScore, codecType, rttSec, jitter, packetLost);
            this.width = width;
            this.height = height;
            this.codec_fps = codec_fps;
            this.input_fps = input_fps;
        }

        public int getCodecFps() {
            return codec_fps;
        }

        public int getHeight() {
            return height;
        }

        public int getInputFps() {
            return input_fps;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Desktop-share stream details, returned by getDeskshare.
     */
    public VideoInfo desktop;
    public AudioInfo audio;
    public VideoInfo video;
    public int bandwidth;
    public int bitrate;
    public String networkType;
    public String transportType;

    /**
     * Argument order is audio, video, desktop, which differs from the field declaration order;
     * desktop is the third argument.
     */
    public PeerStats(AudioInfo audio, VideoInfo video, VideoInfo desktop,
              int bandwidth, int bitrate, String networkType, String transportType) {
        this.audio = audio;
        this.video = video;
        this.desktop = desktop;
        this.bandwidth = bandwidth;
        this.bitrate = bitrate;
        this.networkType = networkType;
        this.transportType = transportType;
    }

    /**
     * 获取音频流属性
     * @return audio audioItem
     */
    public AudioInfo getAudio() {
        return audio;
    }
    /**
     * 获取通话带宽
     * @return bandwidth 带宽
     */
    public int getBandwidth() {
        return bandwidth;
    }
    /** 总通信码率
     * @return bitrate
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * 获取视频桌面流状态
     * @return desktop 桌面共享流属性
     */
    public VideoInfo getDeskshare() {
        return desktop;
    }
    /** 网络类型
     * @return networkType
     */
    public String getNetworkType() {
        return networkType;
    }
    /** 传输类型
     * @return transportType
     */
    public String getTransportType() {
        return transportType;
    }

    /**
     * 获取视频流状态
     * @return video 视频流属性
     */
    public VideoInfo getVideo() {
        return video;
    }
}
