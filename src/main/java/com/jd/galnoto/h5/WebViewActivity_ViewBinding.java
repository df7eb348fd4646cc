/*
 * Binds WebViewActivity's progress bar and X5WebView fields to the views with matching ids under
 * the given source view, which defaults to the window's decor view, and a missing or mismatched
 * view fails at lookup. unbind nulls both fields and the stored activity, and calling it again
 * throws IllegalStateException.
 */
package com.jd.galnoto.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.widget.X5WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity activity;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity activity, View source) {
        this.activity = activity;
        activity.webviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
        // The webview id must resolve to an X5WebView here, whereas WebViewActivityNew expects a
        // BridgeWebView under the same id.
        activity.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.webviewProgress = null;
        activity.webview = null;
    }
}
