/*
 * Binds the overed_list view of the activity's layout to overedListView and clears it again on
 * unbind.
 */
package com.jd.galnoto.module;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PingouLotterybackActivity_ViewBinding implements Unbinder {
  public PingouLotterybackActivity target;

  @UiThread
  public PingouLotterybackActivity_ViewBinding(PingouLotterybackActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingouLotterybackActivity_ViewBinding(PingouLotterybackActivity target, View source) {
    this.target = target;

    // The lookup fails if the layout has no overed_list view of type ListView.
    target.overedListView = Utils.findRequiredViewAsType(source, R.id.overed_list, "field 'overedListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingouLotterybackActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overedListView = null;
  }
}
