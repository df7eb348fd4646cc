/*
 * Binds the tab strip, pager and back button of the live information screen into the activity's
 * fields, and clears them in unbind. Binding throws if any view is absent under the root or of the
 * wrong type. unbind works once; later calls throw.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

public class LiveInformationActivity_ViewBinding implements Unbinder {
  private LiveInformationActivity target;

  @UiThread
  public LiveInformationActivity_ViewBinding(LiveInformationActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveInformationActivity_ViewBinding(LiveInformationActivity target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabsview, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.publishBack = Utils.findRequiredViewAsType(view, R.id.publish_back, "field 'publishBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInformationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the binding as spent before the fields are cleared.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.publishBack = null;
  }
}
