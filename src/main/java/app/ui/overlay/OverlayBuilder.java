/*
 * Wraps BaseOverlay so callers build an overlay with create and then toggle it with show and
 * dismiss, which forward to the base class's showOverlay and hideOverlay.
 */
package app.ui.overlay;

import android.app.Activity;
import android.view.ViewGroup;

import app.core.ui.overlay.BaseOverlay;

/**
 * 本类封装为统一的显示管理：overlay
 */
public class OverlayBuilder extends BaseOverlay {
    public OverlayBuilder(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * 创建一个新的OverlayBuilder
     */
    public static OverlayBuilder create(Activity activity) {
        // The one-argument form passes null as the parent ViewGroup; how BaseOverlay handles a
        // null parent is up to the base class.
        return new OverlayBuilder(activity, null);
    }

    /**
     * 创建一个新的OverlayBuilder
     */
    public static OverlayBuilder create(Activity activity, ViewGroup webViewParent) {
        return new OverlayBuilder(activity, webViewParent);
    }

    /**
     * 显示当前的OverlayBuilder对象
     */
    public void show() {
        showOverlay();
    }

    /**
     * 关闭当前的OverlayBuilder对象
     */
    public void dismiss() {
        hideOverlay();
    }
}
