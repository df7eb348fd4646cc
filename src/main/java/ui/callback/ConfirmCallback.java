package ui.callback;

/**
 * 确认接口
 */
public interface ConfirmCallback {
    /**
     * 展示确认选项
     */
    void onShow();
    /**
     * 确认
     */
    void confirm();
    /**
     * 取消
     */
    void cancel();
}
