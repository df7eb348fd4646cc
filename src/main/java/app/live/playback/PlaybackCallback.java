/*
 * Callbacks reporting playback lifecycle: preparation, start, pause, stop, completion, mute
 * changes and progress.
 */
package app.live.playback;

public interface PlaybackCallback {
    void onPrepared();
    void onMuteChanged(boolean muted);
    void onProgress(int elapsed, int total);
    void onStop();
    void onComplete();
    void onPause();
    void onStart();
}
