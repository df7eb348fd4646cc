/*
 * Mutable holder for one block of audio: sample format, processing position, sample rate, channel
 * count, bytes per sample, raw bytes and a timestamp. The same fields can be read and written
 * either directly or through the getter and setter pairs.
 */
package com.jd.galrelix;

public class RtcAudioFrame {
    public enum Format {

        /**
         * 未知
         */
        UNKNOWN(-1),

        /**
         * PCM16
         */
        PCM16(0);

        /**
         * Integer code that RtcAudioSource.pushAudioFrame passes to native code: UNKNOWN maps to
         * -1 and PCM16 to 0.
         */
        public final int index;

        Format(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public enum Position {
        /**
         * 处理前面数据
         */
        BEFORE_PROCESS(0),

        /**
         * 处理后面数据
         */
        AFTER_PROCESS(1);

        /**
         * Position's index is not read by RtcAudioSource.pushAudioFrame, which passes every other
         * frame field but not the position.
         */
        public final int index;

        Position(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Defaults to UNKNOWN, so a frame pushed without calling setFormat sends format index -1.
     */
    public Format format = Format.UNKNOWN;
    public Position position = Position.BEFORE_PROCESS;
    public int sampleRate;
    public int channels;
    public int bytesPerSample;
    /**
     * Held by reference because setData assigns the array without copying, so later writes to the
     * caller's array show up in this frame.
     */
    public byte[] data;
    public long timeStamp;

    public Format getFormat() {
        return format;
    }

    public Position getPosition() {
        return position;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public byte[] getData() {
        return data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
