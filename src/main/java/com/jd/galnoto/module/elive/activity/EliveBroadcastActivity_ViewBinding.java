/*
 * Connects the broadcast screen's layout to EliveBroadcastActivity. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. It also attaches a
 * debounced click listener that forwards every tap on a clickable view to the activity's single
 * onClick(View). The base binding runs first through super, so the fields it fills are set before
 * this class continues. Views that only have a click handler are kept in this object's own fields
 * so that unbind can later remove their listeners. unbind reverses the constructor once: it clears
 * the activity's fields, detaches the listeners, then lets the base binding clear its own fields.
 */
package com.jd.galnoto.module.elive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.jd.galnoto.R;
import com.jd.galrelix.RtcVideoView;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;
import com.jd.galnoto.ui.widget.BroadcastAnnounceView;
import com.jd.galnoto.ui.widget.BroadcastNotifyView;
import com.jd.galnoto.ui.widget.BroadcastWarningView;
import com.jd.galnoto.ui.widget.ExplainTipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Extends the base binding so one object binds and unbinds both the shared base views and the
 * views specific to this screen, with the base half always done first on bind and last on unbind.
 */
public class EliveBroadcastActivity_ViewBinding extends EliveBroadcastBaseActivity_ViewBinding {
  /**
   * The bound activity; it is set from construction until unbind, which sets it to null and relies
   * on that null to refuse a second call.
   */
  public EliveBroadcastActivity target;

  /**
   * Each View field from here down holds a clickable view found by the constructor, kept only so
   * unbind can call setOnClickListener(null) on it; unbind dereferences all of them without
   * checks, so it relies on the constructor having finished without throwing.
   */
  public View shopperRepresentativeView;

  public View liveAddGoodsView;

  public View contentFlView;

  public View liveBitrateView;

  public View livingReverseView;

  public View livingFlightView;

  public View livingBeautyView;

  public View livingBeautyNewView;

  public View shareBtnView;

  public View liveLotteryView;

  public View lyAddsView;

  public View lyCouponView;

  public View endLinkBtnView;

  public View headerBackIvView;

  /**
   * tryStartBtnView and the fields after it hold views that have no matching field on the
   * activity, so this object keeps the only reference the binding has to them.
   */
  public View tryStartBtnView;

  public View tryStartBtnRepresentativeView;

  public View lyFilterView;

  public View lyBeautyView;

  public View liveTryReverseView;

  public View quitBtnView;

  public View liveMessageView;

  public View liveShopcarView;

  public View closeCautionView;

  public View headerBackIvRepreView;

  /**
   * Uses the window's decor view as the search root, so lookups span the whole window; the content
   * layout must already be inflated, because any id that cannot be found makes the lookup throw.
   */
  @UiThread
  public EliveBroadcastActivity_ViewBinding(EliveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root; every lookup below is required, so a layout missing any listed
   * id fails here rather than leaving a null field for later code to trip over.
   */
  @UiThread
  public EliveBroadcastActivity_ViewBinding(final EliveBroadcastActivity target, View source) {
    // Runs the base binding first, which fills mExplainGroupView and live_container and records
    // the target in the base class's own target field.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // under source or the view is not of the given class, so dropping or retyping a view in the
    // layout shows up at bind time.
    target.audition_rl = Utils.findRequiredViewAsType(source, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
    target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
    target.addsSettingView = Utils.findRequiredViewAsType(source, R.id.addsSettingView, "field 'addsSettingView'", AddsSettingView.class);
    target.representative_audition_layout = Utils.findRequiredViewAsType(source, R.id.representative_audition_layout, "field 'representative_audition_layout'", RelativeLayout.class);
    // Reused for each clickable view: it holds the looked-up view so that one instance is cast
    // into the activity field, saved for unbind, and given its listener.
    View view;
    // The description names both the field and onClick so that an error for a missing view
    // mentions both places that use it.
    view = Utils.findRequiredView(source, R.id.shopper_representative, "field 'shopper_representative' and method 'onClick'");
    // castView checks the found view against ImageView; the activity field and the listener
    // therefore share the same view instance.
    target.shopper_representative = Utils.castView(view, R.id.shopper_representative, "field 'shopper_representative'", ImageView.class);
    shopperRepresentativeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's guard has been released on the main thread, and that guard is shared by every
    // listener of this type, so two quick taps on different buttons are treated as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same handler, which receives the clicked view and can
        // tell the sources apart only by its id or identity.
        target.onClick(v);
      }
    });
    target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
    target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
    // The id other_galnoto_show is stored in otherGalnoToShow; field names and ids differ in
    // several places, so searching by only one of them can miss a binding.
    target.otherGalnoToShow = Utils.findRequiredViewAsType(source, R.id.other_galnoto_show, "field 'otherGalnoToShow'", RelativeLayout.class);
    target.linkNickName = Utils.findRequiredViewAsType(source, R.id.linkNickName, "field 'linkNickName'", TextView.class);
    target.otherLiveId = Utils.findRequiredViewAsType(source, R.id.other_live_id, "field 'otherLiveId'", TextView.class);
    // The cast succeeds only if the layout declares RtcVideoView or a subclass of it at
    // new_live_view.
    target.newLiveView = Utils.findRequiredViewAsType(source, R.id.new_live_view, "field 'newLiveView'", RtcVideoView.class);
    target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);
    // The view with id live_addgoods lands in mLiveAddGoodsBtn as a LinearLayout and also becomes
    // clickable.
    view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
    target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", LinearLayout.class);
    liveAddGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // content_fl is a container that also forwards clicks; taps that none of its children consume
    // reach onClick with this FrameLayout as v.
    view = Utils.findRequiredView(source, R.id.content_fl, "field 'content_fl' and method 'onClick'");
    target.content_fl = Utils.castView(view, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    contentFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // comment_ll is bound into mCommentDisLayout without a listener, so it is only reachable for
    // display changes.
    target.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
    target.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
    target.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
    // The id ends in _ll but the view is cast to ImageView; a layout that declares a LinearLayout
    // here would make the cast throw.
    view = Utils.findRequiredView(source, R.id.live_bitrate_ll, "field 'live_bitrate' and method 'onClick'");
    target.live_bitrate = Utils.castView(view, R.id.live_bitrate_ll, "field 'live_bitrate'", ImageView.class);
    liveBitrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goods_num and goods_num_of_representative are separate TextViews, and both must exist in the
    // same layout because both lookups are required.
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
    target.goods_num_of_representative = Utils.findRequiredViewAsType(source, R.id.goods_num_of_representative, "field 'goods_num_of_representative'", TextView.class);
    // Like live_bitrate_ll, living_reverse_ll is cast to ImageView despite its suffix.
    view = Utils.findRequiredView(source, R.id.living_reverse_ll, "field 'living_reverse_ll' and method 'onClick'");
    target.living_reverse_ll = Utils.castView(view, R.id.living_reverse_ll, "field 'living_reverse_ll'", ImageView.class);
    livingReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.living_flight_ll, "field 'living_flight_ll' and method 'onClick'");
    target.living_flight_ll = Utils.castView(view, R.id.living_flight_ll, "field 'living_flight_ll'", LinearLayout.class);
    livingFlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // living_flight_text and the icons bound below have no listener; clicks on them reach onClick
    // only through their clickable parent, if they have one.
    target.living_flight_text = Utils.findRequiredViewAsType(source, R.id.living_flight_text, "field 'living_flight_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.living_beauty_ll, "field 'living_beauty_ll' and method 'onClick'");
    target.living_beauty_ll = Utils.castView(view, R.id.living_beauty_ll, "field 'living_beauty_ll'", LinearLayout.class);
    livingBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // living_beauty_new_ll is an ImageView, while living_beauty_ll above is a LinearLayout; both
    // forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll' and method 'onClick'");
    target.living_beauty_new_ll = Utils.castView(view, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll'", ImageView.class);
    livingBeautyNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.living_beauty_text = Utils.findRequiredViewAsType(source, R.id.living_beauty_text, "field 'living_beauty_text'", TextView.class);
    target.living_beauty_img = Utils.findRequiredViewAsType(source, R.id.living_beauty_img, "field 'living_beauty_img'", ImageView.class);
    target.living_flight_img = Utils.findRequiredViewAsType(source, R.id.living_flight_img, "field 'living_flight_img'", ImageView.class);
    // share_btn is a LinearLayout, so any layout can serve as a button here as long as its class
    // matches the cast.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
    target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", LinearLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These custom widgets must appear in the layout as exactly these classes or their subclasses,
    // otherwise the typed lookup throws.
    target.paiMaiViewLayout = Utils.findRequiredViewAsType(source, R.id.paimaiview, "field 'paiMaiViewLayout'", LinearLayout.class);
    target.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_ll, "field 'notifyView'", BroadcastNotifyView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_ll, "field 'warningView'", BroadcastWarningView.class);
    target.mAnnounceView = Utils.findRequiredViewAsType(source, R.id.ly_announce, "field 'mAnnounceView'", BroadcastAnnounceView.class);
    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
    target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
    // live_more is bound without a click listener, unlike live_lottery right after it.
    target.live_more = Utils.findRequiredViewAsType(source, R.id.live_more, "field 'live_more'", Button.class);
    // live_lottery is both stored on the activity and given a listener, so unbind clears it in two
    // places.
    view = Utils.findRequiredView(source, R.id.live_lottery, "field 'live_lottery' and method 'onClick'");
    target.live_lottery = Utils.castView(view, R.id.live_lottery, "field 'live_lottery'", Button.class);
    liveLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ly_adds and ly_coupon follow the same pattern: an activity field for display plus a listener
    // forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.ly_adds, "field 'ly_adds' and method 'onClick'");
    target.ly_adds = Utils.castView(view, R.id.ly_adds, "field 'ly_adds'", LinearLayout.class);
    lyAddsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_coupon, "field 'ly_coupon' and method 'onClick'");
    target.ly_coupon = Utils.castView(view, R.id.ly_coupon, "field 'ly_coupon'", LinearLayout.class);
    lyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The untyped findRequiredView keeps zhanweiView as a plain View, so no class check is made
    // for it.
    target.zhanweiView = Utils.findRequiredView(source, R.id.zhanwei, "field 'zhanweiView'");
    target.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", RelativeLayout.class);
    target.lianmaiIgmAuthor = Utils.findRequiredViewAsType(source, R.id.lianmai_img_author, "field 'lianmaiIgmAuthor'", ImageView.class);
    // The view is bound as a Chronometer; only the reference is set here and nothing is started.
    target.linkTime = Utils.findRequiredViewAsType(source, R.id.linking_time, "field 'linkTime'", Chronometer.class);
    // The id end_link_btn1 is bound into endLinkBtn as a TextView that also forwards clicks.
    view = Utils.findRequiredView(source, R.id.end_link_btn1, "field 'endLinkBtn' and method 'onClick'");
    target.endLinkBtn = Utils.castView(view, R.id.end_link_btn1, "field 'endLinkBtn'", TextView.class);
    endLinkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The following views have no listener and are cleared in unbind along with the other activity
    // fields.
    target.bitrate_text = Utils.findRequiredViewAsType(source, R.id.bitrate_text, "field 'bitrate_text'", TextView.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.hot_rl = Utils.findRequiredViewAsType(source, R.id.hot_rl, "field 'hot_rl'", LinearLayout.class);
    target.lottery_icon_layout = Utils.findRequiredViewAsType(source, R.id.lottery_icon_layout, "field 'lottery_icon_layout'", RelativeLayout.class);
    target.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", TextView.class);
    // From here on each view is found only for its click handler, so no activity field receives it
    // and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
    headerBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // try_start_btn and try_start_btn_representative are separate views, each needing its own
    // listener and its own field for unbind.
    view = Utils.findRequiredView(source, R.id.try_start_btn, "method 'onClick'");
    tryStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_start_btn_representative, "method 'onClick'");
    tryStartBtnRepresentativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ly_filter and ly_beauty forward to the same onClick as the living_beauty views above.
    view = Utils.findRequiredView(source, R.id.ly_filter, "method 'onClick'");
    lyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_beauty, "method 'onClick'");
    lyBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_try_reverse, "method 'onClick'");
    liveTryReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // quit_btn forwards to onClick like the others; the binding gives it no special handling.
    view = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
    quitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
    liveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
    liveShopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // close_caution is a required view, so it must be present in the layout even when no caution
    // is shown.
    view = Utils.findRequiredView(source, R.id.close_caution, "method 'onClick'");
    closeCautionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // header_back_iv_repre is bound separately from header_back_iv above; both must exist and both
    // call onClick.
    view = Utils.findRequiredView(source, R.id.header_back_iv_repre, "method 'onClick'");
    headerBackIvRepreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Can run only once per binding; it undoes everything the constructor set, in the reverse order
   * of ownership: the activity fields first, then the listeners, then the base binding.
   */
  @Override
  public void unbind() {
    // A local copy lets the method keep clearing the activity's fields after the binding's own
    // reference is gone.
    EliveBroadcastActivity target = this.target;
    // A second unbind finds the field null and throws instead of silently repeating the work.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views, so this object no longer reaches the activity, while the base
    // class still holds its own target until super.unbind.
    this.target = null;

    // Releasing each view reference lets the activity drop its view tree; code in the activity
    // that reads these fields after unbind gets null.
    target.audition_rl = null;
    target.broadcast_rl = null;
    target.addsSettingView = null;
    target.representative_audition_layout = null;
    target.shopper_representative = null;
    target.try_flag_iv = null;
    target.try_room_no_tv = null;
    target.otherGalnoToShow = null;
    target.linkNickName = null;
    target.otherLiveId = null;
    target.newLiveView = null;
    target.control_rl = null;
    target.mLiveAddGoodsBtn = null;
    target.content_fl = null;
    target.mCommentDisLayout = null;
    target.viewers_tv = null;
    target.liveroom_id = null;
    target.live_bitrate = null;
    target.goods_num = null;
    target.enter_room_tip_tv = null;
    target.goods_num_of_representative = null;
    target.living_reverse_ll = null;
    target.living_flight_ll = null;
    target.living_flight_text = null;
    target.living_beauty_ll = null;
    target.living_beauty_new_ll = null;
    target.living_beauty_text = null;
    target.living_beauty_img = null;
    target.living_flight_img = null;
    target.share_btn = null;
    target.paiMaiViewLayout = null;
    target.notifyView = null;
    target.warningView = null;
    target.mAnnounceView = null;
    target.mExplainGroupView = null;
    target.flow_attention_ll = null;
    target.attention_content_tv = null;
    target.live_more = null;
    target.live_lottery = null;
    target.ly_adds = null;
    target.ly_coupon = null;
    target.zhanweiView = null;
    target.linkView = null;
    target.lianmaiIgmAuthor = null;
    target.linkTime = null;
    target.endLinkBtn = null;
    target.bitrate_text = null;
    target.red_point = null;
    target.hot_rl = null;
    target.lottery_icon_layout = null;
    target.lottery_time = null;

    // Each anonymous listener captured target, so removing the listeners breaks the
    // view-to-activity reference that nulling the field alone would leave behind.
    shopperRepresentativeView.setOnClickListener(null);
    shopperRepresentativeView = null;
    liveAddGoodsView.setOnClickListener(null);
    liveAddGoodsView = null;
    contentFlView.setOnClickListener(null);
    contentFlView = null;
    liveBitrateView.setOnClickListener(null);
    liveBitrateView = null;
    livingReverseView.setOnClickListener(null);
    livingReverseView = null;
    livingFlightView.setOnClickListener(null);
    livingFlightView = null;
    livingBeautyView.setOnClickListener(null);
    livingBeautyView = null;
    livingBeautyNewView.setOnClickListener(null);
    livingBeautyNewView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    liveLotteryView.setOnClickListener(null);
    liveLotteryView = null;
    lyAddsView.setOnClickListener(null);
    lyAddsView = null;
    lyCouponView.setOnClickListener(null);
    lyCouponView = null;
    endLinkBtnView.setOnClickListener(null);
    endLinkBtnView = null;
    headerBackIvView.setOnClickListener(null);
    headerBackIvView = null;
    tryStartBtnView.setOnClickListener(null);
    tryStartBtnView = null;
    tryStartBtnRepresentativeView.setOnClickListener(null);
    tryStartBtnRepresentativeView = null;
    lyFilterView.setOnClickListener(null);
    lyFilterView = null;
    lyBeautyView.setOnClickListener(null);
    lyBeautyView = null;
    liveTryReverseView.setOnClickListener(null);
    liveTryReverseView = null;
    quitBtnView.setOnClickListener(null);
    quitBtnView = null;
    liveMessageView.setOnClickListener(null);
    liveMessageView = null;
    liveShopcarView.setOnClickListener(null);
    liveShopcarView = null;
    closeCautionView.setOnClickListener(null);
    closeCautionView = null;
    headerBackIvRepreView.setOnClickListener(null);
    headerBackIvRepreView = null;

    // Called last so the base runs its own repeated-unbind check and clears mExplainGroupView and
    // live_container after this class is done.
    super.unbind();
  }
}
