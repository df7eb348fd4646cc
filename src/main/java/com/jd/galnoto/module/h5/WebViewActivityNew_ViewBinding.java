/*
 * Fills the progress bar and bridge web view fields of WebViewActivityNew from its layout, and
 * clears them again on unbind.
 */
package com.jd.galnoto.module.h5;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jd.galnoto.R;

import butterknife.internal.Utils;

public class WebViewActivityNew_ViewBinding implements Unbinder {
  public WebViewActivityNew target;

  @UiThread
  public WebViewActivityNew_ViewBinding(WebViewActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivityNew_ViewBinding(WebViewActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.webviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivityNew target = this.target;
    // A second unbind throws, because target is already null. Nulling the fields drops the
    // activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewProgress = null;
    target.webview = null;
  }
}
