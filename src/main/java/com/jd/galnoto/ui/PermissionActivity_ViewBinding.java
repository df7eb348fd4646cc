/*
 * Connects the activity's annotated fields and click handler to views in the inflated layout, and
 * undoes that connection in unbind. For each view the constructor finds it by id, casts it to the
 * field's type and stores it on the target. Clickable views also get a debouncing listener that
 * forwards to onViewClicked, and the view is kept in a private field so unbind can detach that
 * listener. unbind clears the target's fields and listeners and can succeed only once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PermissionActivity target;

  /**
   * Like the other view fields below, kept only so unbind can remove this view's click listener.
   */
  private View viewLyCamera;

  private View viewLyAudio;

  private View viewLyPhoto;

  private View viewImgClose;

  private View viewBeginBtn;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ly_camera, "field 'lyCamera' and method 'onViewClicked'");
    target.lyCamera = Utils.castView(view, R.id.ly_camera, "field 'lyCamera'", RelativeLayout.class);
    viewLyCamera = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick, which
    // forwards the view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_audio, "field 'lyAudio' and method 'onViewClicked'");
    target.lyAudio = Utils.castView(view, R.id.ly_audio, "field 'lyAudio'", RelativeLayout.class);
    viewLyAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_photo, "field 'lyPhoto' and method 'onViewClicked'");
    target.lyPhoto = Utils.castView(view, R.id.ly_photo, "field 'lyPhoto'", RelativeLayout.class);
    viewLyPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_btn, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.begin_btn, "field 'btnCommit'", Button.class);
    viewBeginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels have no click handler, so they are fetched directly as typed views and get no
    // listener field.
    target.camera_text = Utils.findRequiredViewAsType(source, R.id.camera_text, "field 'camera_text'", TextView.class);
    target.audio_text = Utils.findRequiredViewAsType(source, R.id.audio_text, "field 'audio_text'", TextView.class);
    target.photo_text = Utils.findRequiredViewAsType(source, R.id.photo_text, "field 'photo_text'", TextView.class);
    // The close icon has a handler but no activity field, so only its listener holder is kept.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyCamera = null;
    target.lyAudio = null;
    target.lyPhoto = null;
    target.btnCommit = null;
    target.camera_text = null;
    target.audio_text = null;
    target.photo_text = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewLyCamera.setOnClickListener(null);
    viewLyCamera = null;
    viewLyAudio.setOnClickListener(null);
    viewLyAudio = null;
    viewLyPhoto.setOnClickListener(null);
    viewLyPhoto = null;
    viewBeginBtn.setOnClickListener(null);
    viewBeginBtn = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
