package com.jd.galnoto.module.h5;

import android.view.View;
import android.widget.ProgressBar;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jd.galnoto.R;

import e.c.g_2;

public class WebViewActivityNew_ViewBinding implements Unbinder {
  public WebViewActivityNew target;

  @w0
  public WebViewActivityNew_ViewBinding(WebViewActivityNew target) {
    // The one-argument form binds against the activity's whole decor view, so both ids must exist
    // in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public WebViewActivityNew_ViewBinding(WebViewActivityNew target, View source) {
    this.target = target;

    target.webviewProgress = g_2.f(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
    target.webview = g_2.f(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @i_2
  public void unbind() {
    WebViewActivityNew target = this.target;
    // A second unbind throws. Nulling the fields lets the views be released along with the
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewProgress = null;
    target.webview = null;
  }
}
