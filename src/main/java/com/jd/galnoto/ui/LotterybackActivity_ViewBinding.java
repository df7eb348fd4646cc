/*
 * Binds the finished-lottery list view into the activity's field and clears it in unbind. The view
 * must exist under the root as a ListView, or binding throws. unbind works once; calls after that
 * throw.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class LotterybackActivity_ViewBinding implements Unbinder {
  private LotterybackActivity target;

  @UiThread
  public LotterybackActivity_ViewBinding(LotterybackActivity target) {
    // Root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotterybackActivity_ViewBinding(LotterybackActivity target, View view) {
    this.target = target;

    target.overedListView = Utils.findRequiredViewAsType(view, R.id.overed_list, "field 'overedListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotterybackActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so the check above catches any repeated unbind.
    this.target = null;

    target.overedListView = null;
  }
}
