/*
 * Connects MyGalnotoFragment's four @BindView fields to views in the inflated layout and clears
 * them again. The constructor writes each found view straight into the fragment, and unbind nulls
 * the same fields and may run only once.
 */
package com.jd.galnoto.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

public class MyGalnotoFragment_ViewBinding implements Unbinder {
  private MyGalnotoFragment target;

  public MyGalnotoFragment_ViewBinding(MyGalnotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted name labels that error.
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'tvHeaderCenter'", TextView.class);
    target.imvHeaderHome = Utils.findRequiredViewAsType(source, R.id.header_home_iv, "field 'imvHeaderHome'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabsview, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyGalnotoFragment target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field; a binding added there needs its reset added here.
    target.tvHeaderCenter = null;
    target.imvHeaderHome = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
