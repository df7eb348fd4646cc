/*
 * Connects ApplyAuthorityRecordDialog's three view fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. unbind drops the stored target first, so a second call
 * throws IllegalStateException.
 */
package com.jd.galnoto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ApplyAuthorityRecordDialog_ViewBinding implements Unbinder {
  private ApplyAuthorityRecordDialog target;

  @UiThread
  public ApplyAuthorityRecordDialog_ViewBinding(ApplyAuthorityRecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAuthorityRecordDialog_ViewBinding(ApplyAuthorityRecordDialog target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted text names
    // the field for error messages.
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.list_apply_record, "field 'recordListView'", ListView.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAuthorityRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordListView = null;
    target.blankView = null;
    target.imgBack = null;
  }
}
