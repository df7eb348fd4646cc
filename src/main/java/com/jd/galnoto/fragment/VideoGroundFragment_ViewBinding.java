/*
 * Connects VideoGroundFragment's @BindView fields to the views of the shared fragment_galnoto
 * layout and clears them again. The constructor finds each id under source and writes it into the
 * fragment. unbind nulls the same fields and may run only once.
 */
package com.jd.galnoto.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.widget.NoDataView;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

public class VideoGroundFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this to detect the repeat.
   */
  private VideoGroundFragment target;

  public VideoGroundFragment_ViewBinding(VideoGroundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class; the quoted name labels that error.
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'tvHeaderCenter'", TextView.class);
    target.imvHeaderHome = Utils.findRequiredViewAsType(source, R.id.header_home_iv, "field 'imvHeaderHome'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabsview, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.lyMain = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'lyMain'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", NoDataView.class);
  }

  @Override
  public void unbind() {
    VideoGroundFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field; a binding added there needs its reset here.
    target.tvHeaderCenter = null;
    target.imvHeaderHome = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.lyMain = null;
    target.noData = null;
  }
}
