/*
 * Binds the user-center fragment's layout views to its fields using ButterKnife's lookup helpers.
 * It also sends taps on fourteen of those views to the fragment's single onViewClicked method. The
 * constructor runs on the UI thread with the inflated root as source. It fills the fragment's
 * fields and keeps its own reference to each clickable view so the listener can be removed later.
 * unbind undoes both halves: it nulls the fragment's view fields and removes every listener it
 * installed, and it can succeed only once per binding.
 */
package com.jd.galnoto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding writes. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  public UserCenterFragment target;

  /**
   * The ...View fields keep the clickable views only so unbind can clear their listeners. For the
   * rows that have no fragment field (rl_myauthor onward), they are the only reference this
   * binding holds.
   */
  public View settingIconView;

  public View lyVideoView;

  public View lyLiveView;

  public View lyLivePerformView;

  public View lyLiveLoginView;

  public View rlLiveHelperView;

  public View rlMyAuthorView;

  public View rlShareView;

  public View rlFeedbackView;

  public View rlYinsiSetView;

  public View rlYinsiView;

  public View rlSetView;

  public View rlNetworkSettingsView;

  public View rlAboutView;

  /**
   * Each required lookup throws if source lacks the id, and each cast throws if the view has a
   * different class. So the layout passed in must contain every id below with a matching widget
   * type. The quoted strings only label the failure message.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // A single lookup feeds the typed fragment field, the stored reference and the click listener,
    // so all three use the same view object.
    view = Utils.findRequiredView(source, R.id.setting_icon, "field 'setting_icon' and method 'onViewClicked'");
    target.setting_icon = Utils.castView(view, R.id.setting_icon, "field 'setting_icon'", RelativeLayout.class);
    settingIconView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a tap on any of these views, further taps are dropped until the re-enable it posts to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same method with the tapped view, so onViewClicked has to
        // tell the sources apart from that argument, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    target.lyUserinfo = Utils.findRequiredViewAsType(source, R.id.ly_userinfo, "field 'lyUserinfo'", RelativeLayout.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.tvVedioNum = Utils.findRequiredViewAsType(source, R.id.tv_vedio_num, "field 'tvVedioNum'", TextView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tv_platname = Utils.findRequiredViewAsType(source, R.id.tv_platname, "field 'tv_platname'", TextView.class);
    // Looked up without a cast, so this id may belong to any View subclass.
    target.tv_platname_layout = Utils.findRequiredView(source, R.id.tv_platname_layout, "field 'tv_platname_layout'");
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tv_fansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_video, "field 'lyVideo' and method 'onViewClicked'");
    target.lyVideo = Utils.castView(view, R.id.ly_video, "field 'lyVideo'", LinearLayout.class);
    lyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_live, "field 'lyLive' and method 'onViewClicked'");
    target.lyLive = Utils.castView(view, R.id.ly_live, "field 'lyLive'", LinearLayout.class);
    lyLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_live_perform, "field 'ly_live_perform' and method 'onViewClicked'");
    target.ly_live_perform = Utils.castView(view, R.id.ly_live_perform, "field 'ly_live_perform'", LinearLayout.class);
    lyLivePerformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_live_login, "field 'ly_live_login' and method 'onViewClicked'");
    target.ly_live_login = Utils.castView(view, R.id.ly_live_login, "field 'ly_live_login'", LinearLayout.class);
    lyLiveLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_helper, "field 'rl_live_helper' and method 'onViewClicked'");
    target.rl_live_helper = Utils.castView(view, R.id.rl_live_helper, "field 'rl_live_helper'", RelativeLayout.class);
    rlLiveHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_live_helper = Utils.findRequiredViewAsType(source, R.id.tv_live_helper, "field 'tv_live_helper'", TextView.class);
    target.tv_live_helper_tip = Utils.findRequiredViewAsType(source, R.id.tv_live_helper_tip, "field 'tv_live_helper_tip'", TextView.class);
    // From here on the rows get a listener but no fragment field, so the lookup only checks that
    // the view exists before wiring the click.
    view = Utils.findRequiredView(source, R.id.rl_myauthor, "method 'onViewClicked'");
    rlMyAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi_set, "method 'onViewClicked'");
    rlYinsiSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "method 'onViewClicked'");
    rlYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_settings, "method 'onViewClicked'");
    rlNetworkSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the first call succeeds. A second call finds target already null and throws rather than
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the statements below still reach the
    // fragment while this.target is already null.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its hold on views from a layout that may be thrown
    // away. Code that reads these fields after unbind sees null, not a stale view.
    target.imvAvatar = null;
    target.tvNickname = null;
    target.setting_icon = null;
    target.lyUserinfo = null;
    target.tvLiveNum = null;
    target.tvVedioNum = null;
    target.tvLiveTitle = null;
    target.tvVideoTitle = null;
    target.tv_platname = null;
    target.tv_platname_layout = null;
    target.tv_fansNum = null;
    target.lyVideo = null;
    target.lyLive = null;
    target.ly_live_perform = null;
    target.ly_live_login = null;
    target.rl_live_helper = null;
    target.tv_live_helper = null;
    target.tv_live_helper_tip = null;

    // Each listener captured the fragment through the constructor's final parameter, so removing
    // it cuts the link from a view back to the fragment. Every stored view is non-null here,
    // because the constructor either assigned all of them or threw.
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    lyVideoView.setOnClickListener(null);
    lyVideoView = null;
    lyLiveView.setOnClickListener(null);
    lyLiveView = null;
    lyLivePerformView.setOnClickListener(null);
    lyLivePerformView = null;
    lyLiveLoginView.setOnClickListener(null);
    lyLiveLoginView = null;
    rlLiveHelperView.setOnClickListener(null);
    rlLiveHelperView = null;
    rlMyAuthorView.setOnClickListener(null);
    rlMyAuthorView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlYinsiSetView.setOnClickListener(null);
    rlYinsiSetView = null;
    rlYinsiView.setOnClickListener(null);
    rlYinsiView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    rlNetworkSettingsView.setOnClickListener(null);
    rlNetworkSettingsView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
