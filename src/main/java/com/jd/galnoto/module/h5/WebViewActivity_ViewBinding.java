package com.jd.galnoto.module.h5;

import android.view.View;
import android.widget.ProgressBar;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.X5WebView;

import e.c.g_2;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  @w0
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webviewProgress = g_2.f(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
    // Here the webview field is bound as X5WebView rather than BridgeWebView.
    target.webview = g_2.f(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @i_2
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, since target is cleared before the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewProgress = null;
    target.webview = null;
  }
}
