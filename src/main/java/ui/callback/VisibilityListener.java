/*
 * Receives argument-free hide and show notifications for a toggled view.
 */
package ui.callback;

/**
 * 进度条/顶部菜单显隐监听
 */
public interface VisibilityListener {
    void hide();

    void show();
}
