/*
 * Shows a playlist of videos through OpenGL. The view is its own GLSurfaceView renderer, and it
 * drives a VideoRenderer for drawing and a VideoPlaylistPlayer for playback and music. initView
 * must run first: it sets up the GL context, creates both objects and registers the view as the
 * player's listener. When the GL surface is created, the renderer's SurfaceTexture is wrapped in a
 * Surface and handed to the player. Each new decoded frame then requests a render, where the
 * renderer draws with the current playback position. Player events are forwarded to mediaCallback,
 * and the control methods delegate to the player, a few of them under the view's lock that
 * onDrawFrame also holds.
 */
package com.jd.lib.mediamaker.editer.video.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import com.jd.lib.mediamaker.player.VideoPlaylistPlayer;
import com.jd.lib.mediamaker.render.video.VideoRenderer;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.pub.data.ReBean;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoPreviewView extends GLSurfaceView implements GLSurfaceView.Renderer, VideoPlaylistPlayer.PlaybackListener {
    /**
     * Created in initView, then used on the GL thread in the surface and draw callbacks.
     */
    public VideoRenderer renderer;
    /**
     * Created in initView. Apart from release and the volume setters, methods use it without a
     * null check, so initView must run first.
     */
    public VideoPlaylistPlayer player;
    /**
     * Optional outer listener; every forwarding method checks it for null.
     */
    public VideoPlaylistPlayer.PlaybackListener mediaCallback;

    public VideoPreviewView(Context context) {
        super(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onVideoChanged(VideoInfo video) {
        // applyVideoInfo works on the renderer, so it is queued to the GL thread. The outer
        // callback below runs at once on the caller's thread and may see the change before the
        // renderer has applied it.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    renderer.applyVideoInfo(video);
                }
            }
        });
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
    public void setBackgroundMusicRestartVideo(String path) {
        // Unlike setBackgroundMusic, this also calls restart on the player after switching the
        // track.
        player.playMusic(path);
        player.restart();
    }
    @Override
    public void onPause2() {
        if (mediaCallback != null) {
            mediaCallback.onPause2();
        }
    }
    public void playVideoAt(int index, boolean isCurrent) {
        player.playFrom(index, isCurrent);
    }

    public void initView() {
        // The client version and the config chooser have to be set before setRenderer, which
        // starts the GL thread, so this order matters.
        setEGLContextClientVersion(2);
        configureSurface();
        setRenderer(this);
        // Frames are drawn only on requestRender, which the frame-available listener set in
        // onSurfaceCreated issues for each new video frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Because the EGL context is not kept on pause, a resume can create a new surface, which
        // runs onSurfaceCreated again and gives the player a fresh Surface.
        setPreserveEGLContextOnPause(false);
        renderer = new VideoRenderer(getResources());
        player = new VideoPlaylistPlayer(getContext());
        player.setListener(this);
    }

    public void configureSurface() {
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil. The translucent holder format keeps the alpha channel when the view is
        // composited.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void release() {
        // Only the background-music service is stopped here; the video player itself is released
        // by stop.
        if (player != null && player.musicService != null) {
            player.musicService.stopAndRelease();
        }
    }

    public void pause() {
        synchronized (this) {
            player.pause();
        }
    }

    public void stop() {
        synchronized (this) {
            // stop is called only while the player is playing, but release runs in every case.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoDuration() {
        return player.getDuration();
    }

    public void seekTo3(int mS) {
        player.seekTo2(mS);
    }

    public void reset() {
        synchronized (this) {
            // Calls resume on the player; play below calls restart instead.
            player.resume();
        }
    }

    public void play() {
        synchronized (this) {
            player.restart();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The lock keeps pause, stop, play and reset from changing the player while a frame is
        // drawn. Position and duration are passed before drawing so the frame uses the current
        // time, and checkSegmentEnd runs after the frame.
        synchronized (this) {
            renderer.updatePlayback(player.getCurrentPosition(), player.getDuration());
            renderer.onDrawFrame(gl);
            player.checkSegmentEnd();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (this){
            renderer.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The renderer has to create its SurfaceTexture here before the next line can read it.
        renderer.onSurfaceCreated(gl, config);
        SurfaceTexture surfaceTexture = renderer.getSurfaceTexture();
        // Frames may arrive on another thread. requestRender only schedules onDrawFrame on the GL
        // thread, which RENDERMODE_WHEN_DIRTY needs in order to draw at all.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();
            }
        });
        // The player decodes into this Surface, which feeds the renderer's texture. It is set
        // before prepareFirst so the first video has an output.
        Surface player_surface = new Surface(surfaceTexture);
        player.setSurface2(player_surface);
        try {
            player.prepareFirst();
        } catch (IOException e) {
            e.printStackTrace();
            // A prepare failure goes through the same onError path as player errors, with a fixed
            // code and the exception text.
            onError(2201, e.toString());
        }
    }

    public List<VideoInfo> getVideoListInfo() {
        return player.getVideos();
    }

    public int getVideoListDuration() {
        return player.getTotalDuration();
    }

    @Override
    public void onError(int code, String msg) {
        if (mediaCallback != null) {
            mediaCallback.onError(code, msg);
        }
    }

    public int getNextVideoIdx() {
        return player.getNextIndex();
    }

    public int getCurVideoIndex() {
        return player.getCurrentIndex();
    }

    public VideoInfo getCurrentInfo() {
        return player.getCurrentVideoInfo();
    }

    public void applyEffect(ReBean reBean) {
        // Both updates run one after the other on the GL thread, between draws.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                player.setFilterType(reBean);
                renderer.setStickerBean(reBean);
            }
        });
    }

    public int getVideoListSize() {
        return player.getVideoCount();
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

    public void setBackgroundMusic(String audioFile) {
        player.playMusic(audioFile);
    }

    public void setBackgroundMusicStartTime(int startTimeInMs) {
        player.seekMusic(startTimeInMs);
    }

    public void setVideoPath(List<String> videoUrlList) {
        player.addSources(videoUrlList);
    }

    public void setCaptionEdit(boolean captionEdit) {
        renderer.setOverlayFlipped(captionEdit);
    }

    public void setStickerEdit(boolean captionEdit) {
        renderer.setStickerFlipped(captionEdit);
    }

    public void setIMediaCallback(VideoPlaylistPlayer.PlaybackListener callback) {
        this.mediaCallback = callback;
    }

    public void setBackgroundMusicVolume(float value) {
        // The null check means a volume set before initView is ignored instead of failing.
        if (player != null) {
            player.setMusicVolume(value);
        }
    }

    public void setVideoVolume(float value) {
        if (player != null) {
            player.setVolume(value);
        }
    }
}
