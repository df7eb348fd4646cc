/*
 * Bound service that owns at most one MediaPlayer for a looping music track. A client binds, gets
 * the service through the binder, calls setDataSource, then drives it with start, pause, stop and
 * restart. Each control does nothing while no player is loaded. Loading a new path first releases
 * the old player, and onDestroy releases the current one.
 */
package com.jd.videoeditor.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays the editor's background music in a loop, beside the clips. The track plays from
 * startTime (ms); restart() goes back there. An empty path means no music.
 */
public class MusicService extends Service {
    private final MyBinder binder = new MyBinder();
    private MediaPlayer player;
    private String musicPath = "";
    private int startTime;

    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /** Loads the track, paused; playback begins with start() or restart(). */
    public void setDataSource(String path) {
        release();
        musicPath = path == null ? "" : path;
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        // Prepared in a local so player stays null if setDataSource or prepare throws; the catch
        // releases the half-built player and the service is left with no music.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(musicPath);
            mp.setLooping(true);
            mp.prepare();
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
        }
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setStartTime(int startTimeMs) {
        // Negative values clamp to zero, so -500 becomes 0.
        startTime = Math.max(0, startTimeMs);
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        // Reports 0 when no track is loaded.
        return player != null ? player.getDuration() : 0;
    }

    public void start() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Pauses and goes back to the start time. */
    public void stop() {
        if (player != null) {
            pause();
            // Seeking after the pause makes the next start() begin at startTime.
            player.seekTo(startTime);
        }
    }

    public void restart() {
        if (player != null) {
            // Unlike start(), this seeks even while already playing, so it jumps back mid-play.
            player.seekTo(startTime);
            player.start();
        }
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field turns later calls into no-ops and makes a second release
            // harmless.
            player = null;
        }
    }
}
