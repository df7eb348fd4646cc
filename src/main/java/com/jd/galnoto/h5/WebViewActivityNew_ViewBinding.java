/*
 * Connects WebViewActivityNew's progress bar and BridgeWebView fields to the views with matching
 * ids under a source view, which by default is the window's decor view. The lookup fails if a view
 * is missing or has the wrong type. unbind clears both fields and the stored activity, so a second
 * call throws IllegalStateException.
 */
package com.jd.galnoto.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jd.galnoto.R;

public class WebViewActivityNew_ViewBinding implements Unbinder {
    private WebViewActivityNew activity;

    @UiThread
    public WebViewActivityNew_ViewBinding(WebViewActivityNew activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivityNew_ViewBinding(WebViewActivityNew activity, View source) {
        this.activity = activity;
        activity.webviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
        activity.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewActivityNew activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the stored activity here is what makes a repeated unbind reach the exception
        // above.
        this.activity = null;
        activity.webviewProgress = null;
        activity.webview = null;
    }
}
