/*
 * Binds four text views of a PermissionSettingActivity and sends clicks on four setting views to
 * its onViewClicked method. The constructor looks up every view under a root view, stores the
 * views into the activity's fields and keeps its own references to the clickable views. unbind
 * must run once, later, to null the activity's fields and detach the listeners, so the views stop
 * holding the activity through them.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private PermissionSettingActivity target;

  /**
   * Each goSetting view is kept only so unbind can remove its click listener; the activity gets no
   * field for it.
   */
  private View goSetting1View;

  private View goSetting2View;

  private View goSetting3View;

  private View goSetting4View;

  @UiThread
  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    // Searches the whole window via its decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text is used only in that error message.
    target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
    target.camera_tv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'camera_tv'", TextView.class);
    target.maike_tv = Utils.findRequiredViewAsType(source, R.id.maike_tv, "field 'maike_tv'", TextView.class);
    target.picture_tv = Utils.findRequiredViewAsType(source, R.id.picture_tv, "field 'picture_tv'", TextView.class);
    // The four setting views all call the same onViewClicked, so that method has to tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.goSetting1, "method 'onViewClicked'");
    goSetting1View = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSetting2, "method 'onViewClicked'");
    goSetting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSetting3, "method 'onViewClicked'");
    goSetting3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSetting4, "method 'onViewClicked'");
    goSetting4View = view;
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
    PermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.location_tv = null;
    target.camera_tv = null;
    target.maike_tv = null;
    target.picture_tv = null;

    // Listeners are removed because each anonymous listener captures the activity and would keep
    // it reachable from the view.
    goSetting1View.setOnClickListener(null);
    goSetting1View = null;
    goSetting2View.setOnClickListener(null);
    goSetting2View = null;
    goSetting3View.setOnClickListener(null);
    goSetting3View = null;
    goSetting4View.setOnClickListener(null);
    goSetting4View = null;
  }
}
