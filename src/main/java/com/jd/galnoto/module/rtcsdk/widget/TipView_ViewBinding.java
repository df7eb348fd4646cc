/*
 * Binds TipView's three fields to views under source, and sends taps on the hide button to
 * TipView.onClick through a debounced listener. unbind() nulls those fields, detaches the
 * listener, and throws if called a second time.
 */
package com.jd.galnoto.module.rtcsdk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class TipView_ViewBinding implements Unbinder {
  public TipView target;
  /**
   * Kept only so unbind() can remove the listener, because the hide button has no field on
   * TipView.
   */
  public View hideTipsView;

  @UiThread
  public TipView_ViewBinding(TipView target) {
    // Only valid if the IDs are inside TipView itself. TipView binds against an anchor view
    // instead, which uses the other constructor.
    this(target, target);
  }

  @UiThread
  public TipView_ViewBinding(final TipView target, View source) {
    this.target = target;

    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", TextView.class);
    target.block_tip_fl = Utils.findRequiredViewAsType(source, R.id.block_tip_fl, "field 'block_tip_fl'", FrameLayout.class);
    target.unblock_tip_tv = Utils.findRequiredViewAsType(source, R.id.unblock_tip_tv, "field 'unblock_tip_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hide_tips_bt, "method 'onClick'");
    hideTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures target, so it must be removed in unbind() to stop the view from
        // holding the TipView.
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipView target = this.target;
    // One-shot guard. TipView's hide click and releaseBindings both end here, and whichever runs
    // second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMore = null;
    target.block_tip_fl = null;
    target.unblock_tip_tv = null;

    hideTipsView.setOnClickListener(null);
    hideTipsView = null;
  }
}
