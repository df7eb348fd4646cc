/*
 * Fills NoticeActivity's three view fields and its back-icon click handler from a view tree, and
 * clears them all in unbind.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class NoticeActivity_ViewBinding implements Unbinder {

  private NoticeActivity target;

  private View headerBackView;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // With no explicit tree, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once, cast into the field and given a debouncing listener that
    // calls target.onClick. It is also kept in headerBackView so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.header_back_iv, "field 'ivHeaderBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'tvHeaderCenter'", TextView.class);
    target.noticeWv = Utils.findRequiredViewAsType(source, R.id.notice_wv, "field 'noticeWv'", WebView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws instead of clearing twice, since target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderCenter = null;
    target.noticeWv = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
