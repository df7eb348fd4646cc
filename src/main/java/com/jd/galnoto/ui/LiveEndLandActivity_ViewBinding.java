/*
 * Wires the views of the landscape live-end screen into the activity's fields and routes clicks on
 * the confirm button to its onClick. unbind undoes all of that. Construction looks up every view
 * under the given root and throws if any is missing or of the wrong type. unbind works only once;
 * afterwards the activity's fields are null and the button has no listener.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class LiveEndLandActivity_ViewBinding implements Unbinder {
  private LiveEndLandActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity holds no field for this
   * button.
   */
  private View confirmBtn;

  @UiThread
  public LiveEndLandActivity_ViewBinding(LiveEndLandActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveEndLandActivity_ViewBinding(final LiveEndLandActivity target, View view) {
    this.target = target;

    target.background_iv = Utils.findRequiredViewAsType(view, R.id.background_iv, "field 'background_iv'", ImageView.class);
    target.imvAvatar = Utils.findRequiredViewAsType(view,R.id.avatar_iv,"field 'imvAvatar'",ImageView.class);
    target.room_no_tv = Utils.findRequiredViewAsType(view, R.id.room_no_tv, "field 'room_no_tv'", TextView.class);
    target.length_tv = Utils.findRequiredViewAsType(view, R.id.length_tv, "field 'length_tv'", TextView.class);
    target.views_tv = Utils.findRequiredViewAsType(view, R.id.views_tv, "field 'views_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(view, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.praise_tv = Utils.findRequiredViewAsType(view, R.id.praise_tv, "field 'praise_tv'", TextView.class);
    target.dataAnalysis = Utils.findRequiredViewAsType(view, R.id.data_analysis, "field 'dataAnalysis'", TextView.class);
    // The root parameter is reused here to hold the button, so every field lookup above must stay
    // before this line because they search from the original root.
    view = Utils.findRequiredView(view, R.id.confirm_btn, "method 'onClick'");
    confirmBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEndLandActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any second unbind throw above instead of touching
    // the activity again.
    this.target = null;

    target.background_iv = null;
    target.imvAvatar=null;
    target.room_no_tv = null;
    target.length_tv = null;
    target.views_tv = null;
    target.comment_tv = null;
    target.praise_tv = null;
    target.dataAnalysis = null;

    confirmBtn.setOnClickListener(null);
    confirmBtn = null;
  }
}
