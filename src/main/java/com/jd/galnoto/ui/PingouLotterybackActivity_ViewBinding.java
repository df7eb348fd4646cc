/*
 * Binds the one ListView of a PingouLotterybackActivity into its overedListView field and clears
 * it again in unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must be set first.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PingouLotterybackActivity_ViewBinding implements Unbinder {
  private PingouLotterybackActivity target;

  @UiThread
  public PingouLotterybackActivity_ViewBinding(PingouLotterybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingouLotterybackActivity_ViewBinding(PingouLotterybackActivity target, View source) {
    this.target = target;

    // Throws if the overed_list id is missing or the view is not a ListView.
    target.overedListView = Utils.findRequiredViewAsType(source, R.id.overed_list, "field 'overedListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingouLotterybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.overedListView = null;
  }
}
