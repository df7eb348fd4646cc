/*
 * ButterKnife binding that fills the webview and webviewProgress fields of YinsiActivity from the
 * layout and clears them on unbind. findRequiredViewAsType throws if either id is missing or has a
 * different view type.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class YinsiActivity_ViewBinding implements Unbinder {
  public YinsiActivity target;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is set
    // to null; a second unbind throws.
    YinsiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.webviewProgress = null;
  }
}
