package com.jd.lib.mediamaker.editer.video.media;

import android.media.MediaPlayer;

/**
 * Playback events of a preview, as the follow-along preview listens to them.
 */
public class MediaPlayerEvents {

    public interface MediaCallback {
        void onVideoPrepared(MediaPlayer mediaPlayer);

        void onVideoInfo(VideoInfo videoInfo);

        void onVideoError(int code, String message);

        void onVideoStart();

        void onVideoRestart();

        void onVideoComplete();
    }
}
