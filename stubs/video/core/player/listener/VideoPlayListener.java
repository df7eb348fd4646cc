// Stand-in for the maker's unified video player (the listener its player view reports to): every callback has a
// do-nothing default; the boolean ones answer "not handled".
package video.core.player.listener;

public abstract class VideoPlayListener {

    public void onCreatePlayer() {
    }

    public boolean onIntercept() {
        return false;
    }

    public void onPrepared(long duration) {
    }

    public void onCompletion() {
    }

    public boolean onCustomCompletion() {
        return false;
    }

    public void onSeekComplete() {
    }

    public boolean onError(int what, int extra) {
        return false;
    }

    public boolean onInfo(int what, int extra) {
        return false;
    }
}
