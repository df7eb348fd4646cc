/*
 * Plays a video playlist on a TextureView without a GL renderer: the player decodes straight into
 * a Surface made from the view's SurfaceTexture. init must run before the texture becomes
 * available, because it registers the surface listener and creates the VideoPlaylistPlayer that
 * the later callbacks use. When the texture appears, the player receives the Surface and prepares
 * the first video. When the texture is destroyed, the player and the Surface are released. Player
 * events pass through to mediaCallback, which can be a PlaybackListener or an adapter built from a
 * MediaCallback.
 */
package com.jd.lib.mediamaker.editer.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.jd.lib.mediamaker.player.VideoPlaylistPlayer;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;

import java.io.IOException;
import java.util.List;

public class VideoTextureView extends TextureView implements VideoPlaylistPlayer.PlaybackListener, TextureView.SurfaceTextureListener {

    /**
     * Made in onSurfaceTextureAvailable, then released and cleared when the texture is destroyed.
     */
    public Surface surface;
    public VideoPlaylistPlayer player;
    public VideoPlaylistPlayer.PlaybackListener mediaCallback;

    public VideoTextureView(Context context) {
        super(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // TextureView reports availability only to a listener that was set before the texture
        // existed, so a late call means onSurfaceTextureAvailable never runs for the current
        // texture.
        setSurfaceTextureListener(this);
        player = new VideoPlaylistPlayer(getContext());
        player.setListener(this);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        synchronized (this){
            player.pause();
        }
    }

    public void reset() {
        synchronized (this){
            // Calls resume on the player, the same as start below.
            player.resume();
        }
    }
    public String getBackgroundMusic() {
        return player.getTrackName();
    }

    public int getBackgroundMusicDuration() {
        return player.getMusicIndex();
    }

    public int getBackgroundMusicStartTime() {
        return player.getMusicPosition();
    }

    public int getCurVideoIndex() {
        return player.getCurrentIndex();
    }

    public int getNextVideoIdx() {
        return player.getNextIndex();
    }

    public void setBackgroundMusic(String audioFile) {
        player.playMusic(audioFile);
    }

    public void setBackgroundMusicRestartVideo(String path) {
        player.playMusic(path);
        player.restart();
    }

    public void setBackgroundMusicStartTime(int startTimeInMs) {
        player.seekMusic(startTimeInMs);
    }

    public void setVideoPath(List<String> videoUrlList) {
        player.addSources(videoUrlList);
    }

    public void setIMediaCallback(VideoPlaylistPlayer.PlaybackListener callback) {
        this.mediaCallback = callback;
    }

    /**
     * The follow-along preview's callback, fed from the player's events.
     */
    public void setIMediaCallback(final com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback callback) {
        // A null callback clears the listener. Otherwise each player event is mapped to a
        // MediaCallback method.
        setIMediaCallback(callback == null ? null : new VideoPlaylistPlayer.PlaybackListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onVideoComplete();
            }

            @Override
            public void onStart2() {
                callback.onVideoStart();
            }

            @Override
            public void onError(int what, String extra) {
                callback.onVideoError(what, extra);
            }

            @Override
            public void onPrepared2() {
                // Prepared is reported with null, followed by the current video's info read from
                // the player at that moment.
                callback.onVideoPrepared(null);
                callback.onVideoInfo(getCurrentInfo());
            }

            // Pause events are not passed on.
            @Override
            public void onPause2() {
            }

            @Override
            public void onVideoChanged(VideoInfo currentVideo) {
                // A change of video is reported as a restart, and the new VideoInfo is not passed
                // on.
                callback.onVideoRestart();
            }
        });
    }

    public void start() {
        synchronized (this) {
            player.resume();
        }
    }

    public void release() {
        synchronized (this) {
            player.release();
        }
    }

    public int getVideoListSize() {
        return player.getVideoCount();
    }

    public int getVideoListDuration() {
        return player.getTotalDuration();
    }

    public void setBackgroundMusicVolume(float value) {
        if (player!=null){
            player.setMusicVolume(value);
        }
    }
    public void setVideoVolume(float value) {
        if (player!=null){
            player.setVolume(value);
        }
    }
    public VideoInfo getCurrentInfo() {
        return player.getCurrentVideoInfo();
    }

    public List<VideoInfo> getVideoListInfo() {
        return player.getVideos();
    }

    @Override
    public void onVideoChanged(VideoInfo video) {
        if (mediaCallback != null) {
            mediaCallback.onVideoChanged(video);
        }
    }

    @Override
    public void onPrepared2() {
        if (mediaCallback != null) {
            mediaCallback.onPrepared2();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (mediaCallback != null) {
            mediaCallback.onError(code, msg);
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        synchronized (this) {
            if (mediaCallback != null) {
                mediaCallback.onCompletion(mp);
            }
        }
    }

    @Override
    public void onStart2() {
        if (mediaCallback != null) {
            mediaCallback.onStart2();
        }
    }
    @Override
    public void onPause2() {
        if (mediaCallback != null) {
            mediaCallback.onPause2();
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is kept in a field so onSurfaceTextureDestroyed can release it.
        surface = new Surface(surfaceTexture);
        player.setSurface2(surface);
        try {
            // Preparing starts with the first video once a Surface exists. A failure is reported
            // through onError with a fixed code and the exception text.
            player.prepareFirst();
        } catch (IOException e) {
            e.printStackTrace();
            onError(2201, e.toString());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is stopped and released before its output Surface is released, so it stops
        // writing into that Surface first.
        player.stop();
        player.release();
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
        // Returning true tells TextureView to release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void seekTo4(int mS, MediaPlayer.OnSeekCompleteListener listener) {
        // The listener goes to the player, which uses it to report when the seek finishes.
        player.seekWithListener(mS, listener);
    }
}
