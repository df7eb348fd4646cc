/*
 * Butter Knife view binding for MiddleFragment: the constructor finds the tab strip and the pager
 * and stores them in the fragment's fields. It then gives the elive, video and appointment views
 * debouncing click listeners, all of which call onViewClicked. The three clicked views are kept so
 * that unbind can detach their listeners, and unbind clears every reference and may run only once.
 */
package com.jd.galnoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

public class MiddleFragment_ViewBinding implements Unbinder {
  private MiddleFragment target;

  private View viewElive;

  private View viewVideo;

  private View viewAppointAdd;

  @UiThread
  public MiddleFragment_ViewBinding(final MiddleFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabsview, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ly_elive, "method 'onViewClicked'");
    viewElive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'onViewClicked'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appoint_add_ll, "method 'onViewClicked'");
    viewAppointAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddleFragment target = this.target;
    // target is cleared before the fields, so any second call finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    viewElive.setOnClickListener(null);
    viewElive = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewAppointAdd.setOnClickListener(null);
    viewAppointAdd = null;
  }
}
