/*
 * Keeps a root view's height equal to the bottom of the window's visible display frame. The
 * constructor registers a global layout listener that calls adjustLayout when an activity was
 * given. adjustLayout records the bottom in WindowSettings and may stop early in cutout or
 * article-flow cases. Otherwise it resizes the root only when the bottom changed and any drop
 * stays within the threshold.
 */
package app.window;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import app.ui.style.DialogStyleSwitch;

public class WindowHeightAdjuster {

    public View rootView;
    public int lastHeight;
    public ViewGroup.LayoutParams rootLayoutParams;

    public WindowHeightAdjuster(View view, final Activity activity) {
        this.rootView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity != null) {
                    adjustLayout(activity);
                }
            }
        });
        // Captured after registering; the listener fires on a later layout pass, so this is set by
        // then.
        rootLayoutParams = rootView.getLayoutParams();
    }

    /**
     * 为视图注册全局布局监听，按可视区域调整其高度
     */
    public static void attach(View view, Activity activity) {
        new WindowHeightAdjuster(view, activity);
    }

    private int getVisibleBottom() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom;//获取可视界面底部的位置
    }

    private void adjustLayout(Activity activity) {
        int usableBottom = getVisibleBottom();
        WindowSettings.visibleBottom = usableBottom;
        if (WindowSettings.isCutoutAware()) {
            if (DialogStyleSwitch.needsCutoutOffset(activity)) {
                WindowSettings.applyCutoutOffset(activity);
            } else if (!DialogStyleSwitch.allowsLayoutAdjust(activity)) {
                return;
            }
        }
        boolean callbackToArticle = WindowSettings.isArticleFlow() && !TextUtils.equals("com.weltetia.app.mall.faxianV2.view.activity.DiscoverArticleActivity", activity.getClass().getName());
        if (callbackToArticle) {
            return;
        }

        if (usableBottom != lastHeight) {

            // 高度减少超过阈值时不调整
            if (lastHeight == 0 || lastHeight - usableBottom <= WindowSettings.getHeightThreshold(activity)) {
                //设置可视高度为实际可视距离
                rootLayoutParams.height = usableBottom;
                rootView.requestLayout(); // 请求重新布局
                //保存下当前底部高度
                lastHeight = usableBottom;

            }

        }

    }

}
