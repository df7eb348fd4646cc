/*
 * Binds views of the broadcast activity's layout to the activity's fields and wires click
 * handling, then undoes it all on unbind. The two-argument constructor first lets the base binding
 * fill its own fields, then looks up each id under the root view, casts it to the field's type and
 * stores it on the activity. Clickable views get a debouncing listener that forwards to the
 * activity's single onClick, and the view is also kept in a private field here. unbind clears the
 * activity's fields, detaches every listener kept here, then hands off to the base unbind, and it
 * may run only once per binding.
 */
package com.jd.galnoto.elive.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BroadcastAnnounceView;
import com.jd.galnoto.widget.BroadcastNotifyView;
import com.jd.galnoto.widget.BroadcastWarningView;
import com.jd.galnoto.widget.ExplainTipView;

public class EliveBroadcastActivity_ViewBinding extends EliveBroadcastBaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private EliveBroadcastActivity target;

  /**
   * Each of these holds a view that got a click listener. They are kept only so unbind can detach
   * the listener later. Views bound only for clicks, such as header_back_iv, have no activity
   * field, so these are their only references here.
   */
  private View shopperRepresentativeView;
  private View liveAddGoodsView;
  private View contentFlView;
  private View liveBitrateView;
  private View livingReverseView;
  private View livingFlightView;
  private View livingBeautyView;
  private View livingBeautyNewView;
  private View shareBtnView;
  private View liveLotteryView;
  private View lyAddsView;
  private View lyCouponView;
  private View endLinkBtnView;
  private View headerBackIvView;
  private View tryStartBtnView;
  private View tryStartBtnRepresentativeView;
  private View lyFilterView;
  private View lyBeautyView;
  private View liveTryReverseView;
  private View quitBtnView;
  private View liveMessageView;
  private View liveShopcarView;
  private View closeCautionView;
  private View headerBackIvRepreView;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole window. The
   * activity's layout must already be inflated, or the first required lookup throws.
   */
  @UiThread
  public EliveBroadcastActivity_ViewBinding(EliveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveBroadcastActivity_ViewBinding(final EliveBroadcastActivity target, View source) {
    // Runs before any line below, so the base fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
    // message, when the id is absent or the view is not the given class. A layout mismatch
    // therefore fails here rather than as a later null dereference.
    target.audition_rl = Utils.findRequiredViewAsType(source, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
    target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
    target.addsSettingView = Utils.findRequiredViewAsType(source, R.id.addsSettingView, "field 'addsSettingView'", AddsSettingView.class);
    target.representative_audition_layout = Utils.findRequiredViewAsType(source, R.id.representative_audition_layout, "field 'representative_audition_layout'", RelativeLayout.class);
    // The view is looked up once without a type so that one reference serves the cast field, the
    // listener and the holder field. The description names both the field and the onClick method,
    // so an error names both.
    View view = Utils.findRequiredView(source, R.id.shopper_representative, "field 'shopper_representative' and method 'onClick'");
    target.shopper_representative = Utils.castView(view, R.id.shopper_representative, "field 'shopper_representative'", ImageView.class);
    shopperRepresentativeView = view;
    // ButterKnife's debouncing listener ignores a click until the one before has been re-enabled
    // on a posted main-thread task. The flag is shared by all such listeners, so two quick taps on
    // different buttons also yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onClick. The clicked view passed here is the
        // only thing that tells the buttons apart.
        target.onClick(v);
      }
    });
    target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
    target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
    target.otherGalnoToShow = Utils.findRequiredViewAsType(source, R.id.other_galnoto_show, "field 'otherGalnoToShow'", RelativeLayout.class);
    target.linkNickName = Utils.findRequiredViewAsType(source, R.id.linkNickName, "field 'linkNickName'", TextView.class);
    target.otherLiveId = Utils.findRequiredViewAsType(source, R.id.other_live_id, "field 'otherLiveId'", TextView.class);
    target.newLiveView = Utils.findRequiredViewAsType(source, R.id.new_live_view, "field 'newLiveView'", RtcStreamView.class);
    target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);
    // The id live_addgoods is stored in mLiveAddGoodsBtn as a LinearLayout. The description quotes
    // the field name, not the id.
    view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
    target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", LinearLayout.class);
    liveAddGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_fl, "field 'content_fl' and method 'onClick'");
    target.content_fl = Utils.castView(view, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    contentFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
    target.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
    target.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
    // The id live_bitrate_ll is cast to ImageView, so the layout element with this id must be an
    // ImageView or a subclass of it, whatever its suffix suggests.
    view = Utils.findRequiredView(source, R.id.live_bitrate_ll, "field 'live_bitrate' and method 'onClick'");
    target.live_bitrate = Utils.castView(view, R.id.live_bitrate_ll, "field 'live_bitrate'", ImageView.class);
    liveBitrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
    target.goods_num_of_representative = Utils.findRequiredViewAsType(source, R.id.goods_num_of_representative, "field 'goods_num_of_representative'", TextView.class);
    // As with live_bitrate_ll, this id must resolve to an ImageView even though it is named like a
    // layout.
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
    // Also required to be an ImageView, unlike living_beauty_ll above, which is cast to
    // LinearLayout.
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
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
    target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", LinearLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.paiMaiViewLayout = Utils.findRequiredViewAsType(source, R.id.paimaiview, "field 'paiMaiViewLayout'", LinearLayout.class);
    target.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_ll, "field 'notifyView'", BroadcastNotifyView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_ll, "field 'warningView'", BroadcastWarningView.class);
    target.mAnnounceView = Utils.findRequiredViewAsType(source, R.id.ly_announce, "field 'mAnnounceView'", BroadcastAnnounceView.class);
    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
    target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
    // live_more is bound without a listener, while the next button, live_lottery, gets one.
    target.live_more = Utils.findRequiredViewAsType(source, R.id.live_more, "field 'live_more'", Button.class);
    view = Utils.findRequiredView(source, R.id.live_lottery, "field 'live_lottery' and method 'onClick'");
    target.live_lottery = Utils.castView(view, R.id.live_lottery, "field 'live_lottery'", Button.class);
    liveLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // findRequiredView does no cast, so any view class is accepted for zhanwei.
    target.zhanweiView = Utils.findRequiredView(source, R.id.zhanwei, "field 'zhanweiView'");
    target.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", RelativeLayout.class);
    target.lianmaiIgmAuthor = Utils.findRequiredViewAsType(source, R.id.lianmai_img_author, "field 'lianmaiIgmAuthor'", ImageView.class);
    // Bound as a Chronometer, so the layout must use that widget or a subclass for linking_time.
    target.linkTime = Utils.findRequiredViewAsType(source, R.id.linking_time, "field 'linkTime'", Chronometer.class);
    // The id end_link_btn1 is stored in the field endLinkBtn as a TextView.
    view = Utils.findRequiredView(source, R.id.end_link_btn1, "field 'endLinkBtn' and method 'onClick'");
    target.endLinkBtn = Utils.castView(view, R.id.end_link_btn1, "field 'endLinkBtn'", TextView.class);
    endLinkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bitrate_text = Utils.findRequiredViewAsType(source, R.id.bitrate_text, "field 'bitrate_text'", TextView.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.hot_rl = Utils.findRequiredViewAsType(source, R.id.hot_rl, "field 'hot_rl'", FrameLayout.class);
    target.lottery_icon_layout = Utils.findRequiredViewAsType(source, R.id.lottery_icon_layout, "field 'lottery_icon_layout'", RelativeLayout.class);
    target.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", TextView.class);
    // From here to the end of the constructor, views are bound for clicks only. The descriptions
    // name just the method, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
    headerBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.close_caution, "method 'onClick'");
    closeCautionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the click-only bindings; unbind detaches it last as well.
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
   * Reverses the constructor. It throws IllegalStateException on a second call, clears the
   * activity's fields, detaches the listeners, and finally clears the base binding's fields.
   */
  @Override
  public void unbind() {
    EliveBroadcastActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the release work, so any later call throws even if this one stops partway.
    this.target = null;

    // After this, each of these activity fields reads null, so code running after unbind must
    // check before using them.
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

    // Each removed listener is an anonymous class that captured the activity through the final
    // target parameter. Setting null drops that reference from the view.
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

    // Called last, as the base method's CallSuper annotation requires. The base binding has its
    // own target field and runs its own already-cleared check.
    super.unbind();
  }
}
