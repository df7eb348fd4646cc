/*
 * Looks up the WebView and its progress bar in YinsiActivity's layout and assigns them to the
 * activity's fields; no click listeners are attached. unbind nulls both fields and works only
 * once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class YinsiActivity_ViewBinding implements Unbinder {
  private YinsiActivity target;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or if the view found has the wrong
    // type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.webview = null;
    target.webviewProgress = null;
  }
}
