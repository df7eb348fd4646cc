package ui.callback;

/**
 * 控制显示进度
 */
public interface ProgressListener {
    /**
     * 切换至视频 url
     * @param url 视频url地址
     */
    void onUrlChanged(String url);

    /**
     * 手动滑动/刷新进度条时需回调
     * @param newPosition 新的进度位置
     */
    void onProgress(long newPosition);
}
