/*
 * Decodes a time range of a media file's first audio track into raw PCM, mixes two PCM files with
 * weights, and finds a track by MIME prefix. decodeToPcm uses selectTrack to pick the track. It
 * feeds samples from a MediaExtractor into a MediaCodec decoder and writes each decoded buffer to
 * a file channel, widening mono output to two channels. mixPcm reads its two inputs as 16-bit
 * little-endian samples, loops the second file as needed, and writes the clamped weighted sum.
 */
package com.jd.lib.mediamaker.editer.video.mediacodec.resamplemix;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class MixUtils {
    /**
     * Step in microseconds for dequeue retries: try i waits i * 1000 µs, so the four tries wait 0,
     * 1000, 2000 and 3000 µs.
     */
    public static final long TIMEOUT_US = 1000;

    /**
     * 将某个音频的某个区间(endUs>=startUs)解码为pcm
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void decodeToPcm(String src, String out, long startUs, long endUs) throws Throwable {
        // An inverted range returns before the output file is opened, so no file is created or
        // truncated.
        if (endUs < startUs) {
            return;
        }
        File f = new File(out);
        // Opening the stream creates or truncates the output at once, so a source with no audio
        // track still leaves an empty file. Every later exit path closes this channel.
        FileChannel fc = new FileOutputStream(f).getChannel();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(src);
        } catch (Throwable e) {
            extractor.release();
            fc.close();
            throw e;
        }
        int trackIndex = selectTrack(extractor, true);
        if (trackIndex == -1) {
            extractor.release();
            fc.close();
            return;
        }
        extractor.selectTrack(trackIndex);
        // Seeking to the closest sync sample can land before startUs; the skip loop below drops
        // those early samples.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Scratch buffer sized from the track's declared maximum sample size, falling back to
        // 100000 bytes when the format has no such key.
        ByteBuffer inputBuffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 100000);
        MediaCodec decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
        } catch (Throwable e) {
            if (decoder != null) {
                decoder.release();
            }
            extractor.release();
            fc.close();
            throw e;
        }
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            int inputBufferIndex = -1;
            // Up to four tries with growing timeouts; the fourth failure releases the decoder,
            // extractor and channel and rethrows. The loop is skipped once end of stream has been
            // queued.
            for (int i = 0; i < 4 && !inputDone; i++) {
                try {
                    inputBufferIndex = decoder.dequeueInputBuffer(i * TIMEOUT_US);
                    break;
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (i == 3) {
                        decoder.release();
                        extractor.release();
                        fc.close();
                        throw e;
                    }
                }
            }
            if (inputBufferIndex >= 0) {
                long presentationTimeUs = extractor.getSampleTime();
                while (presentationTimeUs != -1 && presentationTimeUs < startUs) {
                    extractor.advance();
                    presentationTimeUs = extractor.getSampleTime();
                }
                // Reaching the extractor's end (-1) or a sample past endUs sends an empty
                // end-of-stream buffer; continue skips the output drain for this pass, and later
                // passes only drain.
                if (presentationTimeUs == -1 || presentationTimeUs > endUs) {
                    decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                    continue;
                }
                info.presentationTimeUs = presentationTimeUs;
                info.flags = extractor.getSampleFlags();
                info.size = extractor.readSampleData(inputBuffer, 0);
                // Bytes are copied out of the scratch buffer into the codec's own input buffer,
                // which is cleared first so no stale data stays ahead of them.
                byte[] bytes = new byte[inputBuffer.remaining()];
                inputBuffer.get(bytes);
                ByteBuffer buffer = decoder.getInputBuffer(inputBufferIndex);
                buffer.clear();
                buffer.put(bytes);
                decoder.queueInputBuffer(inputBufferIndex, 0, info.size, info.presentationTimeUs, info.flags);
                // Advance only after queuing, so the next pass reads the following sample.
                extractor.advance();
            }
            int outputBufferIndex = -1;
            for (int i = 0; i < 4; i++) {
                try {
                    outputBufferIndex = decoder.dequeueOutputBuffer(info, i * TIMEOUT_US);
                    break;
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (i == 3) {
                        decoder.release();
                        extractor.release();
                        fc.close();
                        throw e;
                    }
                }
            }
            // drain every decoded buffer that is ready
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = decoder.getOutputBuffer(outputBufferIndex);
                // Mono output is written as stereo: each 2-byte sample is repeated for left and
                // right, so 4096 decoded bytes become 8192 written bytes.
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) && format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1) {  //如果为单声道
                    byte[] data = new byte[info.size];
                    byte[] newData = new byte[info.size * 2];
                    outputBuffer.get(data);
                    for (int j = 0; j < info.size; j += 2) {
                        newData[j * 2 + 0] = data[j];
                        newData[j * 2 + 1] = data[j + 1];
                        newData[j * 2 + 2] = data[j];
                        newData[j * 2 + 3] = data[j + 1];
                    }
                    ByteBuffer newBuffer = ByteBuffer.wrap(newData);
                    fc.write(newBuffer);
                } else {
                    fc.write(outputBuffer);
                }
                decoder.releaseOutputBuffer(outputBufferIndex, false);
                // The end-of-stream flag on an output buffer stops both loops; that buffer's data
                // has already been written above.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                    break;
                }
                // Failures here are only logged, unlike the first dequeue of each pass, which
                // rethrows after four tries.
                for (int i = 0; i < 4; i++) {
                    try {
                        outputBufferIndex = decoder.dequeueOutputBuffer(info, i * TIMEOUT_US);
                        break;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Normal teardown: stop the decoder before releasing it, then release the extractor and
        // close the channel.
        decoder.stop();
        decoder.release();
        extractor.release();

        fc.close();
    }

    /**
     * The output is as long as file a; b is read in step with it and restarted from its beginning
     * when it ends. Each weight scales its stream before the two are summed.
     */
    public static void mixPcm(String a, String b, String out, float weightA, float weightB) throws Throwable {
        byte[] aBuffer = new byte[2048];
        byte[] bBuffer = new byte[2048];
        byte[] outBuffer = new byte[2048];
        FileInputStream aFs = new FileInputStream(a);
        FileInputStream bFs = null;
        FileOutputStream outFs = null;
        try {
            bFs = new FileInputStream(b);
            outFs = new FileOutputStream(out);
            boolean finish = false;
            do {
                int aCnt = 0;
                if (!finish) {
                    aCnt = aFs.read(aBuffer);
                    // End of a ends the loop at once; nothing more is written.
                    if (aCnt == -1) {
                        finish = true;
                        break;
                    }
                }
                int bCnt = bFs.read(bBuffer);
                // When b runs out it is reopened and read from the start, so a shorter b repeats
                // under a.
                if (bCnt == -1) {
                    bFs.close();
                    bFs = new FileInputStream(b);
                    bFs.read(bBuffer);
                }
                for (int i = 0; i < aCnt; i += 2) {
                    // Two bytes form one signed 16-bit little-endian sample.
                    short bw = (short) ((0xff & aBuffer[i]) | ((0xff & aBuffer[i + 1]) << 8));
                    short bg = (short) ((0xff & bBuffer[i]) | ((0xff & bBuffer[i + 1]) << 8));
                    int mixVal = (int) (bw * weightA + bg * weightB);
                    // Clamp to the 16-bit range: 20000 * 1.0 + 20000 * 0.8 = 36000, which becomes
                    // 32767.
                    if (mixVal > 32767) {
                        mixVal = 32767;
                    } else if (mixVal < -32768) {
                        mixVal = -32768;
                    }
                    // Low byte first, then the high byte, keeping little-endian order.
                    outBuffer[i] = (byte) (0xff & mixVal);
                    outBuffer[i + 1] = (byte) ((0xff00 & mixVal) >> 8);
                }
                outFs.write(outBuffer, 0, aCnt);
            } while (!finish);
        } finally {
            // Closes whichever streams were opened, including a reopened b.
            aFs.close();
            if (bFs != null) {
                bFs.close();
            }
            if (outFs != null) {
                outFs.close();
            }
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with "audio/" when audio is true
     * or "video/" when false, or -1 when none matches; null or empty MIME types are skipped.
     */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio) {
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (!TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -1;
    }
}
