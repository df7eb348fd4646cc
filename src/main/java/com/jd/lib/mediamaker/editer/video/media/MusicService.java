/*
 * A bound service that plays one looping audio track through a single MediaPlayer and gives itself
 * to clients in the same process through LocalBinder. setDataSource resets the player, loads the
 * path and prepares it asynchronously. When preparation finishes, the player seeks to
 * seekPosition, and the seek-complete callback starts playback. The volatile seekPosition and
 * paused fields are shared between callers and those player callbacks, so set the position before
 * the track finishes preparing.
 */
package com.jd.lib.mediamaker.editer.video.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

public class MusicService extends Service {

    /**
     * Holds "" rather than null once cleared, so TextUtils.isEmpty treats the initial null and the
     * cleared state alike.
     */
    public String dataSource;
    public MediaPlayer player;
    public LocalBinder binder = new LocalBinder();
    /**
     * Offset in milliseconds, the unit MediaPlayer.seekTo takes; read when preparation completes
     * and by restorePosition.
     */
    public volatile int seekPosition;
    public volatile boolean paused = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    /**
     * The seek fires the seek-complete listener set up in setDataSource, which restarts playback
     * because paused is cleared here; with seekPosition 5000 the track resumes at 5 s.
     */
    public void restorePosition() {
        if (player != null) {
            try {
                player.seekTo(seekPosition);
                paused = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (player != null) {
            try {
                player.pause();
                paused = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is kept after stopping, so a later setDataSource can reset and reuse it.
     */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each step has its own try, so release still runs if stop throws; player becomes null only
     * when release returns normally.
     */
    public void stopAndRelease() {
        try {
            player.stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            player.release();
            player = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks playback paused and drops the player, so the next setDataSource builds a fresh
     * MediaPlayer.
     */
    public void release() {
        if (player != null) {
            paused = true;
            player.release();
            player = null;
        }
    }

    /**
     * Returns 0 both when no player exists and when the player's state rejects the query.
     */
    public int getDuration() {
        try {
            if (player != null) {
                return player.getDuration();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void start() {
        if (player != null) {
            paused = false;
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * An empty path stops any loaded track and records "" but keeps the player; a non-empty path
     * loads and starts it.
     */
    public void setDataSource(String dataSource) {
        if (TextUtils.isEmpty(dataSource)) {
            if (!TextUtils.isEmpty(this.dataSource)) {
                try {
                    player.stop();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            this.dataSource = "";
            return;
        }
        this.dataSource = dataSource;
        paused = false;
        try {
            if (player == null)
                player = new MediaPlayer();
            // Returns a reused player to its idle state, which MediaPlayer requires before a new
            // setDataSource.
            player.reset();
            player.setDataSource(this.dataSource);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.seekTo(seekPosition);
                }
            });
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // playback only starts after seeking if nobody paused in the meantime
                    if (!paused)
                        player.start();
                }
            });
            // prepareAsync returns at once; looping set right after still applies to this track
            // once it is prepared.
            player.prepareAsync();
            player.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect at the next preparation or restorePosition, not on the current playback.
     */
    public void setSeekPosition(int position) {
        this.seekPosition = position;
    }

    public void setVolume(float vol1, float vol2) {
        if (null != player) {
            player.setVolume(vol1, vol2);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Same-process clients call getService to reach the running instance and call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
