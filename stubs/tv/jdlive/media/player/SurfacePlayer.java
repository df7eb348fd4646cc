// Stand-in for the JD live media player engine's core (tv.jdlive.media, an ijkplayer-like native player; not
// available): plays a source with the platform MediaPlayer (Robolectric's MediaPlayer under tests) on a SurfaceView,
// and reports prepared, info, error and completion to the listeners the player views set.
package tv.jdlive.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * Plays one source at a time on this SurfaceView with a platform MediaPlayer. setVideoURI releases
 * any earlier player, builds a new one and prepares it asynchronously, and the surface callbacks
 * attach or detach the display as the surface comes and goes. Calls made before preparation are
 * kept: start sets playWhenReady, seekTo holds a positive position in pendingSeek, and the
 * prepared callback applies both. An error the listener does not handle is reported as completion.
 * A source that fails to open is reported as an IO error on the next UI loop, if its player is
 * still current.
 */
public class SurfacePlayer extends SurfaceView implements MediaController.MediaPlayerControl {
    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared;
    private boolean playWhenReady;
    private int pendingSeek;
    private int bufferPercent;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;

    public SurfacePlayer(Context context) {
        this(context, null);
    }

    public SurfacePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setMediaController(MediaController controller) {
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    /** Opens the source and prepares it; a source the device cannot open is reported as an error. */
    public void setVideoURI(Uri uri) {
        stopPlayback();
        if (uri == null) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (pendingSeek > 0) {
                p.seekTo(pendingSeek);
                pendingSeek = 0;
            }
            if (onPrepared != null) onPrepared.onPrepared(p);
            if (playWhenReady && player == p) p.start();
        });
        mp.setOnCompletionListener(p -> {
            playWhenReady = false;
            if (onCompletion != null) onCompletion.onCompletion(p);
        });
        final MediaPlayer.OnErrorListener error = (p, what, extra) -> {
            playWhenReady = false;
            if (onError == null || !onError.onError(p, what, extra)) {
                if (onCompletion != null) onCompletion.onCompletion(p);
            }
            return true;
        };
        mp.setOnErrorListener(error);
        mp.setOnInfoListener((p, what, extra) -> onInfo != null && onInfo.onInfo(p, what, extra));
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercent = percent);
        try {
            mp.setDataSource(getContext(), uri);
            if (surface != null) {
                mp.setDisplay(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            post(() -> {
                if (player == mp) {
                    error.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    @Override
    public void start() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    public void stopPlayback() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        playWhenReady = false;
        bufferPercent = 0;
    }
}
