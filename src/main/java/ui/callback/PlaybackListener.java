package ui.callback;

/**
 * 播放回调
 */
public interface PlaybackListener {

    /**
     * Takes no arguments, so no url or position is passed.
     */
    void onStart();

    /**
     * 切换全屏
     *
     * @param isFullscreen true为全屏，否则非全屏
     */
    void onFullScreenChanged(boolean isFullscreen);
}
