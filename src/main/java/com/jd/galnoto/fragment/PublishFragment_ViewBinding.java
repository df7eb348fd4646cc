/*
 * Wires the five clickable views of PublishFragment's layout so that each one forwards its click
 * to onViewClicked. unbind reverses this wiring and clears the target.
 */
package com.jd.galnoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PublishFragment_ViewBinding implements Unbinder {
  /**
   * target is set to null in unbind, so a null value means the bindings have already been cleared.
   */
  private PublishFragment target;

  private View liveView;

  private View videoView;

  private View jingLianView;

  private View recordImgView;

  private View recordTextView;

  @UiThread
  public PublishFragment_ViewBinding(final PublishFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The string names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ly_live, "method 'onViewClicked'");
    liveView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another one,
    // and it passes the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jing_lian_item, "method 'onViewClicked'");
    jingLianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_img, "method 'onViewClicked'");
    recordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_text, "method 'onViewClicked'");
    recordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFragment target = this.target;
    // A second unbind fails fast here instead of dereferencing the views it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    liveView.setOnClickListener(null);
    liveView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    jingLianView.setOnClickListener(null);
    jingLianView = null;
    recordImgView.setOnClickListener(null);
    recordImgView = null;
    recordTextView.setOnClickListener(null);
    recordTextView = null;
  }
}
