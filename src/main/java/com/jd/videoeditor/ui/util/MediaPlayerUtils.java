/*
 * Holds one shared MediaPlayer and one shared Timer in static fields, created lazily and
 * replaceable through the setters, with newTimer always swapping in a fresh Timer.
 */
package com.jd.videoeditor.ui.util;

import android.media.MediaPlayer;

import java.util.Timer;

public class MediaPlayerUtils {
    private static MediaPlayer mediaPlayer;
    private static Timer timer = new Timer();

    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            // The second check inside the class lock stops a thread that waited on the lock from
            // creating another player.
            synchronized (MediaPlayerUtils.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();

                }
            }
        }
        return mediaPlayer;
    }

    public static Timer getTimer() {
        // Recreates the timer only after setTimer(null) has cleared it.
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    public static void setTimer(Timer timer) {
        MediaPlayerUtils.timer = timer;
    }

    public static void setMediaPlayer(MediaPlayer mediaPlayer) {
        MediaPlayerUtils.mediaPlayer = mediaPlayer;
    }

    public static Timer newTimer() {
        timer = new Timer();
        return timer;
    }

}
