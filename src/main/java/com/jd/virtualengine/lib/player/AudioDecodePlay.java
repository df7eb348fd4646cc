/*
 * Decodes an audio file to PCM and plays it through a 16 kHz mono 16-bit AudioTrack at a steady
 * real-time pace. The constructor starts three threads. A handler thread runs play, pause, stop
 * and write on the track. A decode thread pulls compressed samples through MediaExtractor and
 * MediaCodec and appends the output to pcmData. A live thread slices 320-byte chunks from pcmData,
 * or zero-filled chunks when nothing is ready, hands them to the listener and queues them for
 * writing. The decoder, pcmData and its offset are guarded by the AudioDecodePlay.class lock,
 * which every instance shares.
 */
package com.jd.virtualengine.lib.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.jd.virtualengine.lib.listener.DrawCallback;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import com.jd.virtualengine.lib.listener.OnPlayCompletionListener;
import com.jd.virtualengine.lib.listener.OnPlayErrorListener;
import com.jd.virtualengine.lib.manager.MtaLog;
import com.jd.virtualengine.lib.utils.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import static android.os.Process.THREAD_PRIORITY_URGENT_AUDIO;

public class AudioDecodePlay {
    public static final String TAG = "AudioDecodePlay";
    /**
     * Error code passed to OnPlayErrorListener when the track can't be created or is left
     * uninitialized.
     */
    public final static String INIT_AUDIO_TRACK_ERROR_CODE = "1000";

    /**
     * Must agree with PCMLiveTask.SAMPLE_RATE, because the live thread paces writes at 32 bytes
     * per millisecond, assuming this rate and 2-byte samples.
     */
    public final int sampleRateInHz = 16000;
    /**
     * Set on the handler thread by initAudioTrack to the platform minimum buffer size for this
     * format.
     */
    public int bufferSizeInBytes;

    public DrawCallback drawCallback;
    public OnPlayErrorListener onPlayErrorListener;
    public OnPcmDataListener onPcmDataListener;
    public OnPlayCompletionListener onPlayCompletionListener;

    /**
     * Decoded PCM awaiting playback. putPCMData grows it, and the live thread reads it from
     * pcmDataOffset onward; both do so under the class lock. It is replaced with an empty array
     * when playback drains it or a new file starts.
     */
    public byte[] pcmData = new byte[0];
    public int pcmDataOffset = 0;
    /**
     * Byte counts of zero-filled and real PCM already pushed. Their sum is compared against the
     * elapsed-time target in PCMLiveTask, so each 320-byte chunk, silent or not, advances the
     * stream clock.
     */
    public long pcmSilentData = 0;
    public long sentValidData = 0;

    /**
     * Number of chunks handed to onPcmDataListener. Each stands for 10 ms, so the count also
     * yields the timestamp passed with each chunk. isSendMta latches after the first drift error
     * is logged, so that error is reported once.
     */
    public long sendCount = 0;
    public boolean isSendMta = false;

    public Handler mPlayerHandler;
    public AudioTrack player;
    public Object stateLock = new Object();
    /**
     * Moves from INIT to PLAYING when the live thread first finds data, and to BUFFERING once
     * pcmData is drained.
     */
    public PLAY_STATE audioPlayState = PLAY_STATE.INIT;
    public Thread playThread, pushThread;

    /**
     * Set by releaseThread; both worker loops check it before each pass and end once it is true.
     */
    public boolean threadRelease = false;
    public boolean living = false;

    public enum PLAY_STATE {
        INIT, PLAYING, BUFFERING, STOPPED;
    }

    public AudioDecodePlay(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
        init();
    }

    public AudioDecodePlay() {
        init();
    }

    public void setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    public void setOnPcmDataListener(OnPcmDataListener onPcmDataListener) {
        this.onPcmDataListener = onPcmDataListener;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener onPlayCompletionListener) {
        this.onPlayCompletionListener = onPlayCompletionListener;
    }

    /**
     * Stops any current decode and folds an open pause interval into pauseMills, so the live clock
     * does not try to catch up on it. It then resets the decode flags and the PCM buffer and opens
     * the new source. codeOver becomes false here, so the live thread pushes silence until the
     * whole file has been decoded. The stop posted by releaseDecode and the play posted by doPlay
     * run in that order on the handler thread.
     */
    public void startPlay(String srcPath) {
        synchronized (AudioDecodePlay.class) {
            releaseDecode();
            if (startPauseMills != 0) {
                pauseMills += System.currentTimeMillis() - startPauseMills;
            }
            startPauseMills = 0;
            stopPauseMills = 0;
            codeOver = false;
            canCompletion = false;
            decodeInputDown = false;
            decodeOutputDown = false;
            pcmData = new byte[0];
            pcmDataOffset = 0;
            audioPlayState = PLAY_STATE.INIT;
            initMediaDecode(srcPath);
            doPlay();
        }
    }

    /**
     * Only the first of several pause calls records the start time, so repeated pauses don't
     * shorten the measured gap. The live thread pushes only while the track reports
     * PLAYSTATE_PLAYING, so pausing also halts chunk delivery to the listener.
     */
    public void pause() {
        if (startPauseMills == 0) {
            startPauseMills = System.currentTimeMillis();
        }
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player == null || player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        return;
                    }
                    if (player.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        player.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: pausing at 10,000 ms and resuming at 12,500 ms adds 2,500 ms to pauseMills, which
     * the live thread subtracts from elapsed time.
     */
    public void replay() {
        if (startPauseMills != 0) {
            pauseMills += System.currentTimeMillis() - startPauseMills;
            startPauseMills = 0;
        }
        doPlay();
    }

    /**
     * Order matters. releaseDecode posts a stop before the player is released and the looper
     * quits. quitSafely still runs messages already due, and those runnables check player for null
     * first. Interrupting the workers wakes them from sleep so they see threadRelease.
     */
    public void release() {
        releaseDecode();
        releaseThread();
        releasePlayer();
        mPlayerHandler.getLooper().quitSafely();
    }

    private void releaseThread() {
        threadRelease = true;
        try {
            playThread.interrupt();
        } catch (Exception e) {
        }
        try {
            pushThread.interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Runs from release and again when the live thread exits; the null check skips a track already
     * released and cleared.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    private void doPlay() {
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player == null || player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        return;
                    }
                    player.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three threads start in the constructor, but the AudioTrack is built later on the handler
     * thread, so player may still be null when the workers first run.
     */
    private void init() {
        startPlayerThread();
        startDecodeThread();
        startLiveThread();
    }

    private void startPlayerThread() {
        HandlerThread handlerThread = new HandlerThread("audioPlayer");
        handlerThread.start();
        mPlayerHandler = new Handler(handlerThread.getLooper());
        // Raises the handler thread to urgent-audio priority; the live thread does the same for
        // itself.
        android.os.Process.setThreadPriority(handlerThread.getThreadId(), THREAD_PRIORITY_URGENT_AUDIO);
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                initAudioTrack();
            }
        });

    }

    private void initAudioTrack() {
        try {
            int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

            bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            player = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRateInHz, channelConfig,
                    audioFormat, bufferSizeInBytes,
                    AudioTrack.MODE_STREAM);
            if (player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                Map<String, Object> params = new HashMap<>();
                params.put("bufferSizeInBytes", bufferSizeInBytes);
                MtaLog.getInstance().addErrorProgressLog("initAudioTrack", params);
                if (onPlayErrorListener != null) {
                    onPlayErrorListener.onError(INIT_AUDIO_TRACK_ERROR_CODE);
                }
            } else {
                // Starting playback at once lets the live thread, which acts only while the track
                // is PLAYING, begin pushing silence before any file is given.
                player.play();
            }
        } catch (Exception e) {
            Map<String, Object> params = new HashMap<>();
            params.put("bufferSizeInBytes", bufferSizeInBytes);
            params.put("error", e.getMessage());
            MtaLog.getInstance().addErrorProgressLog("initAudioTrack", params);
            if (onPlayErrorListener != null) {
                onPlayErrorListener.onError(INIT_AUDIO_TRACK_ERROR_CODE);
            }
        }
    }

    public MediaExtractor mediaExtractor;
    public MediaCodec mediaDecode;
    public MediaCodec.BufferInfo decodeBufferInfo;
    public ByteBuffer[] decodeInputBuffers;
    public ByteBuffer[] decodeOutputBuffers;

    public long decodeSize;

    /**
     * Picks the first track whose MIME type starts with audio and configures a decoder for it with
     * no surface. If no such track exists, or setDataSource throws an IOException, mediaDecode
     * stays null and the error is logged and reported. The decode loop then keeps idling, because
     * decodeInputBuffers stays null.
     */
    private void initMediaDecode(String srcPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("srcPath", srcPath);

        synchronized (AudioDecodePlay.class) {
            try {
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(srcPath);
                for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio")) {
                        mediaExtractor.selectTrack(i);
                        mediaDecode = MediaCodec.createDecoderByType(mime);
                        mediaDecode.configure(format, null, null, 0);
                        format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e("init media decode error:" + e.getMessage());
                params.put("error", e.getMessage());
            }

            if (mediaDecode == null) {
                Logger.e("create mediaDecode failed");
                MtaLog.getInstance().addErrorProgressLog("initMediaDecode", params);
                if (onPlayErrorListener != null) {
                    onPlayErrorListener.onError("create mediaDecode failed");
                }
                return;
            }
            mediaDecode.start();
            // Indices returned by dequeueInputBuffer and dequeueOutputBuffer index into these
            // arrays.
            decodeInputBuffers = mediaDecode.getInputBuffers();
            decodeOutputBuffers = mediaDecode.getOutputBuffers();
            decodeBufferInfo = new MediaCodec.BufferInfo();

            decodeInputDown = false;
            decodeOutputDown = false;

            MtaLog.getInstance().addNormalProgressLog("initMediaDecode", params);
        }
    }

    /**
     * Clearing decodeInputBuffers makes srcAudioFormatToPCM return early. The decode thread holds
     * the class lock during each pass, and startPlay calls this under the same lock, so on that
     * path a pass never overlaps the release.
     */
    private void releaseDecode() {
        try {
            decodeInputBuffers = null;
            decodeOutputBuffers = null;
            decodeBufferInfo = null;
            if (mediaDecode != null) {
                mediaDecode.stop();
                mediaDecode.release();
                mediaDecode = null;
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
                mediaExtractor = null;
            }
            // The track stop runs on the handler thread, after any writes already queued there.
            mPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (player == null || player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                            return;
                        }
                        player.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            Logger.e("release error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean canCompletion = false;
    /**
     * startPauseMills is nonzero only while paused. pauseMills accumulates all pause time since
     * the live thread's clock began and is only ever added to.
     */
    public long startPauseMills = 0;
    public long stopPauseMills = 0;
    public long pauseMills = 0;
    /**
     * codeOver starts true, so before any file is started the live thread finds pcmData empty and
     * pushes silence. startPlay sets it false, and the decoder sets it back to true at end of
     * stream.
     */
    public volatile boolean codeOver = true;
    /**
     * decodeInputDown marks that end of stream was queued to the codec, and decodeOutputDown that
     * the codec emitted it; each one stops its half of srcAudioFormatToPCM.
     */
    public volatile boolean decodeInputDown = false;
    public volatile boolean decodeOutputDown = false;

    /**
     * Runs srcAudioFormatToPCM repeatedly under the class lock until release. While a decoder is
     * active and output is still pending, each pass waits up to 10 ms for output.
     */
    public class DecodeAndPlayTask implements Runnable {
        private DecodeAndPlayTask() {
        }

        @Override
        public void run() {
            while (!threadRelease) {
                try {
                    synchronized (AudioDecodePlay.class) {
                        srcAudioFormatToPCM(bufferSizeInBytes);
                    }
                    if (codeOver && canCompletion) {
                        canCompletion = false;
                    }
                } catch (Exception e) {
                    Logger.e("DecodeAndPlayTask Exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Each pass feeds at most one compressed sample in and takes at most one PCM buffer out. Input
     * uses a zero timeout and presentation time 0. Once the extractor returns a negative size, an
     * empty buffer flagged end of stream is queued instead.
     */
    private void srcAudioFormatToPCM(int maxSampleSize) {
        if (decodeInputBuffers == null) {
            return;
        }

        if (!decodeInputDown) {
            int inputIndex = mediaDecode.dequeueInputBuffer(0);
            if (inputIndex < 0) {
                Logger.d("srcAudioFormatToPCM inputIndex:" + inputIndex + " codeOver:true");
            } else {
                ByteBuffer inputBuffer = decodeInputBuffers[inputIndex];
                ((Buffer) inputBuffer).clear();
                int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                if (sampleSize < 0) {
                    decodeInputDown = true;
                    Logger.d("srcAudioFormatToPCM sampleSize codeOver:" + decodeInputDown);
                    mediaDecode.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaDecode.queueInputBuffer(inputIndex, 0, sampleSize, 0, 0);
                    mediaExtractor.advance();
                    decodeSize += sampleSize;
                }
            }
        }

        if (!decodeOutputDown) {
            // Waits up to 10,000 microseconds; a negative index skips the copy below.
            int outputIndex = mediaDecode.dequeueOutputBuffer(decodeBufferInfo, 10000L);
            // The flag is checked before the index, so a final buffer carrying both the flag and
            // data is still appended below.
            if ((decodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Logger.d("解码完成");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("size", pcmData.length);
                MtaLog.getInstance().addNormalProgressLog("decodeCompletion", params);
                codeOver = true;
                decodeOutputDown = true;
            }
            if (outputIndex >= 0) {
                ByteBuffer buffer = decodeOutputBuffers[outputIndex];
                // Copies decodeBufferInfo.size bytes from the buffer's current position before
                // returning it to the codec.
                final byte[] chunk = new byte[decodeBufferInfo.size];
                buffer.get(chunk);
                ((Buffer) buffer).clear();
                putPCMData(chunk);
                mediaDecode.releaseOutputBuffer(outputIndex, false);
            }
        }
        canCompletion = true;
    }

    /**
     * Paces playback by wall clock at a target of 32 bytes per millisecond (16,000 samples × 2
     * bytes / 1000). Whenever the bytes already pushed fall behind that target, it pushes one
     * 320-byte chunk, which is 160 samples or 10 ms. Example: 1,000 ms after start with no pause,
     * the target is 32,000 bytes, so up to 100 chunks have been pushed.
     */
    public class PCMLiveTask implements Runnable {
        public static final int SAMPLE_RATE = 16000;
        public static final int SAMPLE_SIZE = 2;
        public static final int MAX_SIZE = 320;
        /**
         * Set on the first loop pass and never reset, so all timing is measured from thread start
         * minus total pause time.
         */
        public long startTimeMillis = 0;
        public long lastLogTime = 0;
        public final static int LOG_INTERVAL = 5;

        private PCMLiveTask() {
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(THREAD_PRIORITY_URGENT_AUDIO);
            while (!threadRelease) {
                try {
                    if (startTimeMillis == 0)
                        startTimeMillis = System.currentTimeMillis();

                    if (player != null && player.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        long currentTimeMills = System.currentTimeMillis();
                        long liveSize = (currentTimeMills - startTimeMillis - pauseMills) * SAMPLE_RATE * SAMPLE_SIZE / 1000;
                        // only push when playback time is ahead of what has been sent
                        if (liveSize > (sentValidData + pcmSilentData)) {
                            // A fresh zero-filled array each pass. Bytes not overwritten stay
                            // silent, and the array goes to a posted write, so it is not reused.
                            byte[] targetBytes = new byte[MAX_SIZE];
                            // Real PCM is consumed only after the whole file is decoded; until
                            // then every chunk is silence.
                            if (codeOver) {
                                synchronized (AudioDecodePlay.class) {
                                    if (pcmData.length > 0) {
                                        if (pcmData.length > pcmDataOffset) {
                                            // The first data after INIT or a drained buffer
                                            // switches to PLAYING and starts drawing.
                                            if (audioPlayState == PLAY_STATE.BUFFERING || audioPlayState == PLAY_STATE.INIT) {
                                                audioPlayState = PLAY_STATE.PLAYING;
                                                Logger.d("audioPlayState:" + audioPlayState);
                                                if (drawCallback != null) {
                                                    drawCallback.startDraw();
                                                }
                                            }

                                            if (pcmData.length >= pcmDataOffset + MAX_SIZE) {
                                                System.arraycopy(pcmData, pcmDataOffset, targetBytes, 0, MAX_SIZE);
                                                pcmDataOffset += MAX_SIZE;
                                                sentValidData += MAX_SIZE;
                                            } else {
                                                System.arraycopy(pcmData, pcmDataOffset, targetBytes, 0, pcmData.length - pcmDataOffset);
                                                pcmDataOffset = pcmData.length;
                                                pcmSilentData += (MAX_SIZE - (pcmData.length - pcmDataOffset));
                                                sentValidData += (pcmData.length - pcmDataOffset);
                                            }

                                            // Buffer drained: report completion, stop drawing and
                                            // drop the buffer, so the next file starts from offset
                                            // 0.
                                            if (pcmDataOffset == pcmData.length) {
                                                Logger.d("pcmDataOffset:" + pcmDataOffset + "  pcmData:" + pcmData.length);
                                                audioPlayState = PLAY_STATE.BUFFERING;
                                                if (onPlayCompletionListener != null) {
                                                    onPlayCompletionListener.onCompletion();
                                                }
                                                if (drawCallback != null) {
                                                    drawCallback.stopDraw();
                                                }
                                                pcmData = new byte[0];
                                                pcmDataOffset = 0;
                                            }
                                        } else {
                                            pcmSilentData += MAX_SIZE;
                                        }
                                    } else {
                                        pcmSilentData += MAX_SIZE;
                                    }
                                }
                            } else {
                                pcmSilentData += MAX_SIZE;
                            }

                            if (onPcmDataListener != null) {
                                // At most every 5 s, compares the chunks sent with elapsed time in
                                // 10 ms units. Example: 5,000 ms elapsed expects 500 chunks. If
                                // 492 were sent, the gap is 8 and passes. If 488 were sent, the
                                // gap is 12 and is logged as an error once; isSendMta then stops
                                // further checks.
                                if (!isSendMta && currentTimeMills - lastLogTime >= LOG_INTERVAL * 1000) {
                                    lastLogTime = currentTimeMills;
                                    long time = currentTimeMills - startTimeMillis - pauseMills;
                                    boolean result = Math.abs(time / 10 - sendCount) < 11;

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("currentTimeMills", currentTimeMills);
                                    params.put("startTimeMillis", startTimeMillis);
                                    params.put("pauseMills", pauseMills);
                                    params.put("result", result + "(" + sendCount + "/" + time / 10 + ")");
                                    if (!result) {
                                        isSendMta = true;
                                        MtaLog.getInstance().addErrorProgressLog("pushPCM", params);
                                    }
                                }

                                // The timestamp is startTimeMillis plus 10 ms per chunk already
                                // sent.
                                onPcmDataListener.callback(startTimeMillis + sendCount * 10, targetBytes);
                                sendCount++;
                            }
                            // Written to the track whether or not a listener is set, always as a
                            // full 320-byte chunk.
                            playSound(targetBytes, MAX_SIZE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Backs off 50 ms after an error so a repeating failure does not spin the
                    // thread.
                    try {
                        Thread.sleep(50);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    // Short sleep between checks; pacing comes from the liveSize comparison, not
                    // from this delay.
                    Thread.sleep(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Map<String, Object> params = new HashMap<>();
            MtaLog.getInstance().addNormalProgressLog("PCMLiveTask Rlease", params);
            // The live thread releases the track on exit, even if release() has already done so.
            releasePlayer();
        }
    }

    private void startDecodeThread() {
        playThread = new Thread(new DecodeAndPlayTask(), "decodeThread");
        playThread.start();
    }

    private void startLiveThread() {
        pushThread = new Thread(new PCMLiveTask(), "liveThread");
        pushThread.start();
    }

    /**
     * Appends by copying into a new array, so each chunk costs a copy of everything buffered so
     * far; the live thread, under the same lock, always sees a complete array.
     */
    private void putPCMData(byte[] pcmChunk) {
        synchronized (AudioDecodePlay.class) {
            byte[] newData = new byte[pcmData.length + pcmChunk.length];
            System.arraycopy(pcmData, 0, newData, 0, pcmData.length);
            System.arraycopy(pcmChunk, 0, newData, pcmData.length, pcmChunk.length);
            pcmData = newData;
        }
    }

    /**
     * Posts the write to the handler thread, so a blocking stream-mode write does not stall the
     * live thread's pacing; writes run in posting order. The one caller always passes MAX_SIZE as
     * length.
     */
    private void playSound(final byte[] data, final int length) {
        if (player == null) {
            return;
        }

        if (player.getState() != AudioTrack.STATE_UNINITIALIZED) {
            mPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (player == null) {
                            return;
                        }
                        player.write(data, 0, length);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


}
