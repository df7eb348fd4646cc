/*
 * Binds MiddleFragment's tab strip and view pager into its fields and wires three views to its
 * onViewClicked through debouncing listeners. The views are kept so that unbind can detach those
 * listeners later. unbind clears target first, so a second call throws.
 */
package com.jd.galnoto.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

public class MiddleFragment_ViewBinding implements Unbinder {
  public MiddleFragment target;

  public View viewElive;

  public View viewVideo;

  public View viewAppointAdd;

  @UiThread
  public MiddleFragment_ViewBinding(final MiddleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or has another view type; the
    // quoted text names the member in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabsview, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ly_elive, "method 'onViewClicked'");
    viewElive = view;
    // All three listeners call the same onViewClicked, which must tell the views apart by id; the
    // debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'onViewClicked'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appoint_add_ll, "method 'onViewClicked'");
    viewAppointAdd = view;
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
    MiddleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through the anonymous classes.
    viewElive.setOnClickListener(null);
    viewElive = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewAppointAdd.setOnClickListener(null);
    viewAppointAdd = null;
  }
}
