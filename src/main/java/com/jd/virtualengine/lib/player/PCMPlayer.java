/*
 * Plays Base64-encoded 16-bit mono PCM at 16000 Hz through a streaming AudioTrack. The constructor
 * creates the track and a HandlerThread. onPrepare, onStart, onPause, onStop and onRelease post
 * their work to that thread, so they run one at a time in call order. onPrepare decodes the string
 * into 320-byte chunks in pcmData, and onStart begins a self-reposting write loop that plays one
 * chunk per run until the queue empties and the completion listener fires. Failures reach the
 * OnErrorListener as the negative ERROR_CODE_* values, with a null MediaPlayer.
 */
package com.jd.virtualengine.lib.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.jd.virtualengine.lib.utils.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PCMPlayer implements IPlayer {

    //每次播放320字节的PCM
    public static final int WRITE_PCM_DATA_MAX_SIZE = 320;

    /**
     * Read only by initAudioTrack during construction, so changing it later does not affect the
     * existing track.
     */
    public int sampleRateInHz = 16000;

    //播放器
    public AudioTrack player;

    //PCM数据队列
    public ConcurrentLinkedQueue<byte[]> pcmData = new ConcurrentLinkedQueue<>();

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public MediaPlayer.OnErrorListener onErrorListener;

    public MediaPlayer.OnCompletionListener onCompletionListener;

    public HandlerThread handlerThread;

    public MediaPlayer.OnPreparedListener onPreparedListener;

    /**
     * Set to null by onRelease, after which every posted command reports ERROR_CODE_HANDLER_NULL
     * instead.
     */
    public Handler mPlayerHandler;

    /**
     * If the AudioTrack constructor throws, player stays null and onStart later reports
     * ERROR_CODE_PLAYER_INVALID.
     */
    public PCMPlayer() {
        //创建并初始化播放器
        initAudioTrack();

        //创建音频播放线程Handler
        startPlayThreadHandler();
    }

    /**
     * 准备
     *
     * @param pcmStr
     */
    @Override
    public void onPrepare(final String pcmStr) {
        runnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Calling stop first discards chunks from an earlier prepare, so new data
                    // never plays after leftovers.
                    Logger.d("pcm player prepare");

                    //停止之前的播放与清空数据
                    stop();

                    //PCM为空或长度为0
                    if (TextUtils.isEmpty(pcmStr)) {
                        error(ERROR_CODE_PCM_STR_EMPTY);
                        return;
                    }

                    //解码数据
                    byte[] data = decodeBase64(pcmStr);

                    //解码异常
                    if (data == null) {
                        error(ERROR_CODE_DECODE);
                        return;
                    }

                    putData(data);

                    if (onPreparedListener != null) {
                        // There is no MediaPlayer here, so the listener receives null.
                        onPreparedListener.onPrepared(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    error(ERROR_CODE_DECODE);
                }
            }
        });
    }

    /**
     * 开始播放
     */
    @Override
    public void onStart() {
        runnable(new Runnable() {
            @Override
            public void run() {
                try {

                    //播放器为空
                    if (player == null) {
                        error(ERROR_CODE_PLAYER_INVALID);
                        return;
                    }

                    //未初始化
                    if (player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        error(ERROR_CODE_PLAYER_UNINITIALIZED);
                        return;
                    }

                    Logger.d("pcm player play");

                    // play must come before startWrite, because the write loop exits as soon as
                    // the play state is not PLAYING.
                    player.play();

                    //把PCM写入到播放器
                    startWrite();

                } catch (Exception e) {
                    e.printStackTrace();
                    error(ERROR_CODE_START_EXCEPTION);
                }

            }
        });
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPause() {
        runnable(new Runnable() {
            @Override
            public void run() {

                Logger.d("pcm player pause");

                try {
                    // The loop stops at its next run because the state is no longer PLAYING, and
                    // no completion fires; the unplayed chunks stay queued, so a later onStart
                    // resumes from them.
                    if (player != null && player.getState() != AudioTrack.STATE_UNINITIALIZED) {
                        if (player.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            player.pause();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 停止播放
     */
    @Override
    public void onStop() {

        runnable(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        });

    }

    /**
     * 设置声音
     *
     * @param vol
     */
    @Override
    public void onSetVolume(float vol) {

        // Unlike the other commands this runs on the caller's thread; below API 21 it does
        // nothing.
        if (player == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                player.setVolume(vol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放
     */
    @Override
    public void onRelease() {

        runnable(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d("pcm player release");

                    // Pending posts, including a queued write-loop run, are removed and the
                    // handler is dropped before the track is released, so no later run touches a
                    // released track.
                    clearData();

                    if (mPlayerHandler != null) {
                        mPlayerHandler.removeCallbacksAndMessages(null);
                        mPlayerHandler = null;
                    }

                    onCompletionListener = null;
                    onErrorListener = null;
                    onPreparedListener = null;

                    if (player != null) {
                        player.stop();
                        player.release();
                        player = null;
                    }

                    if (handlerThread != null) {
                        // The thread quits last, after the cleanup running on it has finished.
                        handlerThread.quit();
                        handlerThread = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initAudioTrack() {
        try {
            Logger.d("pcm player init audio track");

            // The smallest buffer the device accepts for this rate and format, used as the stream
            // buffer size.
            final int bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            //创建音频播放对象
            player = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, AudioTrack.MODE_STREAM);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("pcm player init audio track error:" + e.getMessage());
        }
    }

    private void startPlayThreadHandler() {

        Logger.d("pcm player start play thread handler");

        handlerThread = new HandlerThread("PCMPlayer");
        handlerThread.start();
        mPlayerHandler = new Handler(handlerThread.getLooper());
    }


    private byte[] decodeBase64(String pcmStr) {
        if (pcmStr == null) {
            return null;
        }

        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws, which leads to a null return.
            return Base64.decode(pcmStr, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void putData(byte[] data) {

        if (data == null || data.length == 0) {
            Logger.e("pcm player put data null or length = 0");
            return;
        }

        Logger.d("pcm player put data length:" + data.length);

        // Splits data into 320-byte chunks until one comes out shorter. For 700 bytes this gives
        // 320, 320 and 60. For 640 bytes a third pass copies 0 bytes, so an empty array is queued,
        // and polling it triggers completion.
        int i = 0;
        byte[] writeData;
        int max = WRITE_PCM_DATA_MAX_SIZE;
        int length;
        do {
            int temp = data.length;
            int startPosition = i * max;
            length = Math.min(max, temp - startPosition);

            //声明即将播放的数据
            writeData = new byte[length];

            System.arraycopy(data, startPosition, writeData, 0, length);

            pcmData.offer(writeData);

            i++;

        } while (length == WRITE_PCM_DATA_MAX_SIZE);

    }

    private void error(int what) {
        Logger.e("pcm player error code:" + what);

        if (onErrorListener != null) {
            try {
                // The code goes in as MediaPlayer's what argument, with extra 0 and a null player;
                // exceptions thrown by the listener are swallowed.
                onErrorListener.onError(null, what, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void completion() {
        try {
            Logger.d("pcm player completion");

            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] getAndRemoveData() {
        return pcmData.poll();
    }

    private void clearData() {
        pcmData.clear();
    }

    private void startWrite() {
        // Each run writes one chunk and then posts itself again rather than looping, so pause,
        // stop or release posted in the meantime run between chunks. The loop ends silently when
        // the track is missing, uninitialized or not playing, and ends with completion when the
        // queue gives nothing or an empty chunk.
        runnable(new Runnable() {
            @Override
            public void run() {

                try {
                    //播放器为空
                    if (player == null) {
                        return;
                    }

                    //未初始化
                    if (player.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        return;
                    }

                    //不是正在播放
                    if (player.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        return;
                    }

                    //拿到PCM数据
                    byte[] writeData = getAndRemoveData();

                    //播放结束
                    if (writeData == null || writeData.length == 0) {
                        completion();
                        return;
                    }

                    //播放PCM
                    write(writeData);

                    startWrite();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void write(byte[] data) {

        if (player == null) {
            Logger.e("pcm player write player null");
            return;
        }

        if (data == null || data.length == 0) {
            Logger.e("pcm player write data null");
            return;
        }

        if (player.getState() != AudioTrack.STATE_UNINITIALIZED) {
            // In MODE_STREAM this blocking write returns once the data is queued in the track
            // buffer, which paces the loop to playback speed.
            player.write(data, 0, data.length);
        }

    }

    //停止播放
    private void stop() {
        Logger.d("pcm player stop");
        try {
            //清空数据
            clearData();

            if (player != null && player.getState() != AudioTrack.STATE_UNINITIALIZED) {
                player.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final int ERROR_CODE_PLAYER_INVALID = -1;
    public static final int ERROR_CODE_PCM_STR_EMPTY = -2;
    public static final int ERROR_CODE_DECODE = -3;
    public static final int ERROR_CODE_HANDLER_NULL = -4;
    public static final int ERROR_CODE_PREPARE_EXCEPTION = -5;
    public static final int ERROR_CODE_START_EXCEPTION = -6;
    public static final int ERROR_CODE_PLAYER_UNINITIALIZED = -7;

    /**
     * Null runnables are ignored; once the handler is gone, each call reports
     * ERROR_CODE_HANDLER_NULL.
     */
    private void runnable(Runnable runnable) {
        if (mPlayerHandler != null) {
            if (runnable != null) {
                mPlayerHandler.post(runnable);
            }

        } else {
            error(ERROR_CODE_HANDLER_NULL);
        }
    }
}
