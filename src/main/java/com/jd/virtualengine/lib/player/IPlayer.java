/*
 * Player contract with prepare, start, pause, stop, release and volume calls, plus setters for
 * Android MediaPlayer's prepared, completion and error callbacks.
 */
package com.jd.virtualengine.lib.player;

import android.media.MediaPlayer;

public interface IPlayer {

    void onPrepare(String pcmStr);

    void onStart();

    void onPause();

    void onStop();

    void onRelease();

    void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

    void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener);

    void onSetVolume(float volume);

}
