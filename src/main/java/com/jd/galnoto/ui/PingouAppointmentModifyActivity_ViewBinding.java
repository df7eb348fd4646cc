/*
 * Binds about thirty views of a PingouAppointmentModifyActivity into its fields and wires seven
 * clickable views to one shared onClick handler. Views that are both a field and a click target
 * are looked up once as a plain View, cast to their field type and then given a listener. unbind
 * reverses this by nulling every activity field and removing each listener through the private
 * view references kept here.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PingouAppointmentModifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a repeated unbind throw.
   */
  private PingouAppointmentModifyActivity target;

  /**
   * These seven views hold the click listeners so unbind can detach them; lotteryRlView has no
   * matching activity field.
   */
  private View closeIvView;

  private View imgRightView;

  private View imgLeftView;

  private View starttimePrlView;

  private View lyGoodsView;

  private View btnCommitView;

  private View lotteryRlView;

  @UiThread
  public PingouAppointmentModifyActivity_ViewBinding(PingouAppointmentModifyActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingouAppointmentModifyActivity_ViewBinding(final PingouAppointmentModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.content_fl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    // For a view that is both a field and a click target, findRequiredView checks it exists, then
    // castView checks its type; either failure throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
    target.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
    closeIvView = view;
    // All seven click listeners call the same onClick, so the activity has to branch on the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
    target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", RelativeLayout.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgRightText = Utils.findRequiredViewAsType(source, R.id.img_right_text, "field 'imgRightText'", TextView.class);
    target.imgRightTextScale = Utils.findRequiredViewAsType(source, R.id.img_right_text_scale, "field 'imgRightTextScale'", TextView.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    target.imgRightForShow = Utils.findRequiredViewAsType(source, R.id.img_right_for_show, "field 'imgRightForShow'", ImageView.class);
    target.imgRightForNor = Utils.findRequiredViewAsType(source, R.id.img_right_for_nor, "field 'imgRightForNor'", LinearLayout.class);
    target.imgRightForText = Utils.findRequiredViewAsType(source, R.id.img_right_for_text, "field 'imgRightForText'", TextView.class);
    target.appointment_modify_scrollview = Utils.findRequiredViewAsType(source, R.id.appointment_modify_scrollview, "field 'appointment_modify_scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", RelativeLayout.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
    target.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
    target.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
    target.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
    target.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
    target.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
    target.datetimeArrowIv = Utils.findRequiredViewAsType(source, R.id.datetime_arrow_iv, "field 'datetimeArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.starttime_prl, "field 'starttimePrl' and method 'onClick'");
    target.starttimePrl = Utils.castView(view, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
    starttimePrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbLiveTest = Utils.findRequiredViewAsType(source, R.id.rb_live_test, "field 'rbLiveTest'", RadioButton.class);
    target.rbLiveOnline = Utils.findRequiredViewAsType(source, R.id.rb_live_online, "field 'rbLiveOnline'", RadioButton.class);
    target.rgLiveModel = Utils.findRequiredViewAsType(source, R.id.rg_live_model, "field 'rgLiveModel'", RadioGroup.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_goods, "field 'lyGoods' and method 'onClick'");
    target.lyGoods = Utils.castView(view, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
    lyGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createGalnotoText = Utils.findRequiredViewAsType(source, R.id.create_galnoto_text, "field 'createGalnotoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleView is bound without a type check, so any View type under this id is accepted.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", LinearLayout.class);
    target.lottery_tv = Utils.findRequiredViewAsType(source, R.id.lottery_tv, "field 'lottery_tv'", TextView.class);
    // lottery_rl only gets a click listener; the activity keeps no field for it, only this binding
    // holds the reference.
    view = Utils.findRequiredView(source, R.id.lottery_rl, "method 'onClick'");
    lotteryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PingouAppointmentModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing so a second unbind fails fast with IllegalStateException.
    this.target = null;

    // Every field set in the constructor is cleared here, 33 in all, so the activity holds no
    // stale views once bound views go away.
    target.content_fl = null;
    target.appointmentCloseIv = null;
    target.imvCoverLeft = null;
    target.imvCoverRight = null;
    target.titleEt = null;
    target.imgRight = null;
    target.imgRightText = null;
    target.imgRightTextScale = null;
    target.titleLinear = null;
    target.imgRightForShow = null;
    target.imgRightForNor = null;
    target.imgRightForText = null;
    target.appointment_modify_scrollview = null;
    target.imgLeft = null;
    target.imgLeftForShow = null;
    target.imgLeftForNor = null;
    target.imgLeftForText = null;
    target.imgLeftText = null;
    target.imgLeftTextScale = null;
    target.coverPrl = null;
    target.datetimeTv = null;
    target.datetimeArrowIv = null;
    target.starttimePrl = null;
    target.rbLiveTest = null;
    target.rbLiveOnline = null;
    target.rgLiveModel = null;
    target.tvGoods = null;
    target.lyGoods = null;
    target.createGalnotoText = null;
    target.btnCommit = null;
    target.titleView = null;
    target.wordText = null;
    target.lottery_tv = null;

    // Each listener captures the activity, so detaching it prevents the view from keeping the
    // activity alive.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    starttimePrlView.setOnClickListener(null);
    starttimePrlView = null;
    lyGoodsView.setOnClickListener(null);
    lyGoodsView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    lotteryRlView.setOnClickListener(null);
    lotteryRlView = null;
  }
}
