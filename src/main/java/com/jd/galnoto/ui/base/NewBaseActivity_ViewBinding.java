/*
 * Binds NewBaseActivity's navigation bar, header line and empty-state view from a view tree, and
 * forwards left-button clicks to its onViewClicked. All eight ids are required and are looked up
 * through this package's R class. unbind nulls every field and detaches the left-button listener.
 */
package com.jd.galnoto.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.livecommon.widget.NoDataView;

public class NewBaseActivity_ViewBinding implements Unbinder {

  private NewBaseActivity target;

  private View navigationLeftView;

  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    // Searches the activity's decor view when no tree is given.
    this(target, target.getWindow().getDecorView());
  }

  public NewBaseActivity_ViewBinding(final NewBaseActivity target, View source) {
    this.target = target;

    View view;
    // The left button is looked up once, stored in the field and given a debouncing listener. It
    // is also kept in navigationLeftView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.navigation_left_btn, "field 'navigationLeftBtn' and method 'onViewClicked'");
    target.navigationLeftBtn = Utils.castView(view, R.id.navigation_left_btn, "field 'navigationLeftBtn'", ImageView.class);
    navigationLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails if its id is missing from the tree, so the layout must contain
    // all of them.
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigation_title_tv, "field 'navigationTitleTv'", TextView.class);
    target.navigationRightText = Utils.findRequiredViewAsType(source, R.id.navigation_right_text, "field 'navigationRightText'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", ImageView.class);
    target.lyRightNav = Utils.findRequiredViewAsType(source, R.id.ly_right_nav, "field 'lyRightNav'", LinearLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", LinearLayout.class);
    // headerLine needs no cast because the field is typed as a plain View.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
    NewBaseActivity target = this.target;
    // A repeated unbind throws, because target has already been set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigationLeftBtn = null;
    target.navigationTitleTv = null;
    target.navigationRightText = null;
    target.navigationRightBtn = null;
    target.lyRightNav = null;
    target.navigationBar = null;
    target.headerLine = null;
    target.noDataView = null;

    // Only the left button has a listener, so it is the only one detached here.
    navigationLeftView.setOnClickListener(null);
    navigationLeftView = null;
  }
}
