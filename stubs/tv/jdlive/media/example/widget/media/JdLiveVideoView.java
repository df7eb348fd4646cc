// Stand-in for the JD live media player engine (tv.jdlive.media, an ijkplayer-like native player; not available):
// its video view, played by SurfacePlayer (the platform MediaPlayer; Robolectric's under tests). It reports
// prepared, info, error and completion to the listeners the screens set, with an IMediaPlayer over the platform player.
package tv.jdlive.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import tv.jdlive.media.player.IMediaPlayer;
import tv.jdlive.media.player.SurfacePlayer;

/**
 * Wraps a SurfacePlayer that fills this frame and forwards playback calls to it. Each listener
 * setter turns the platform MediaPlayer callback into one that hands the caller the shared Player
 * object, and Player reads its state back from the same SurfacePlayer, not from the MediaPlayer in
 * the callback. A null listener clears the callback. The HUD table and the aspect ratio are only
 * stored, and release stops playback whatever clearTargetState is.
 */
public class JdLiveVideoView extends FrameLayout {
    private final SurfacePlayer videoView;
    private View hudView;
    private int aspectRatio;

    public JdLiveVideoView(Context context) {
        this(context, null);
    }

    public JdLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new SurfacePlayer(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The engine's player as its listeners see it. */
    private final class Player implements IMediaPlayer {
        @Override
        public void start() {
            videoView.start();
        }

        @Override
        public void pause() {
            videoView.pause();
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public long getDuration() {
            return videoView.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return videoView.getCurrentPosition();
        }
    }

    private final Player player = new Player();

    public void setMediaController(AndroidMediaController controller) {
        videoView.setMediaController(controller);
    }

    /** The media-info panel; the platform player has no statistics to show in it. */
    public void setHudView(TableLayout hud) {
        hudView = hud;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener l) {
        videoView.setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                l.onPrepared(player);
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener l) {
        videoView.setOnInfoListener(l == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return l.onInfo(player, what, extra);
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
        videoView.setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return l.onError(player, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener l) {
        videoView.setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                l.onCompletion(player);
            }
        });
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    /** Frees the player; clearTargetState also forgets the source. */
    public void release(boolean clearTargetState) {
        videoView.stopPlayback();
    }
}
