/*
 * Callback pair notified when a dismissible view opens and closes.
 */
package ui.callback;

/**
 * 关闭弹框
 */
public interface DismissCallback {
    void onOpen();
    /**
     * 关闭视频
     */
    void close();
}
