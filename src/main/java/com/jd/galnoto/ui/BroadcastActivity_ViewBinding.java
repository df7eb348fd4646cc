/*
 * Binds the views of BroadcastActivity's layout to the activity's fields and routes their clicks
 * to its onClick. The constructor finds each required view by id under a root view, casts it to
 * the declared type and stores it in the activity. For clickable ids it also keeps its own
 * reference and attaches a debouncing listener that passes the clicked view to target.onClick.
 * unbind reverses this: it nulls every activity field, removes each listener and clears the stored
 * references. Call the constructor once when the layout exists and unbind once afterwards; a
 * second unbind throws.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.widget.MarqueeText;
import com.jd.video.sdk.push.view.LivePusherViewAiya;

public class BroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null first, and a null target is
   * how a second unbind is detected.
   */
  private BroadcastActivity target;

  /**
   * Each *ClickView field holds one view that has a click listener, 17 in all, so unbind can
   * detach listeners even from views the activity has no field for.
   */
  private View auditionRlClickView;

  private View liveEffectLayoutClickView;

  private View tryBeautyIvClickView;

  private View liveTryReverseClickView;

  private View liveAddGoodsClickView;

  private View liveBitrateClickView;

  private View liveOpenmenuClickView;

  private View liveResolutionClickView;

  private View notifyDismissBtnClickView;

  private View headerBackIvClickView;

  private View tryStartBtnClickView;

  private View quitBtnClickView;

  private View liveMessageClickView;

  private View askShareTvClickView;

  private View liveShopcarClickView;

  private View broadcastDismissIvClickView;

  private View liveAwardClickView;

  /**
   * Searches the whole window by using the decor view as the root, so any view set with
   * setContentView can be found.
   */
  public BroadcastActivity_ViewBinding(BroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in a fixed order. If a required id is missing, Utils throws part way
   * through and the fields assigned before it stay set.
   */
  public BroadcastActivity_ViewBinding(BroadcastActivity target, View source) {
    this.target = target;

    // A single temporary reused for each clickable view, between its lookup and the point where
    // its listener is attached.
    View view;
    // For views that are both a field and a click source, the plain view is found first, then cast
    // into the field, then kept for the listener. The quoted text names the field and method in
    // the exception raised when the id is absent or the cast fails.
    view = Utils.findRequiredView(source, R.id.audition_rl, "field 'audition_rl' and method 'onClick'");
    target.audition_rl = Utils.castView(view, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
    auditionRlClickView = view;
    // Every listener forwards to the same target.onClick with the clicked view, so the activity
    // tells sources apart by view id. DebouncingOnClickListener discards a further click that
    // arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no listener use the combined find-and-cast call.
    target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.live_effect_layout, "field 'live_effect_layout' and method 'onClick'");
    target.live_effect_layout = Utils.castView(view, R.id.live_effect_layout, "field 'live_effect_layout'", RelativeLayout.class);
    liveEffectLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
    target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_beauty_iv, "field 'try_beauty_iv' and method 'onClick'");
    target.try_beauty_iv = Utils.castView(view, R.id.try_beauty_iv, "field 'try_beauty_iv'", ImageView.class);
    tryBeautyIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_try_reverse, "field 'live_try_reverse' and method 'onClick'");
    target.live_try_reverse = Utils.castView(view, R.id.live_try_reverse, "field 'live_try_reverse'", ImageView.class);
    liveTryReverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The preview view is cast to the SDK's LivePusherViewAiya type; a view of any other class
    // under this id makes the cast throw.
    target.preview_lpv = Utils.findRequiredViewAsType(source, R.id.preview_lpv, "field 'preview_lpv'", LivePusherViewAiya.class);
    target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);
    // The id live_addgoods goes into the field mLiveAddGoodsBtn, so the messages name the field
    // rather than the id.
    view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
    target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", Button.class);
    liveAddGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content_fl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    target.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
    target.mExplainLayout = Utils.findRequiredViewAsType(source, R.id.explain_ll, "field 'mExplainLayout'", LinearLayout.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", SimpleDraweeView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
    target.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_bitrate, "field 'live_bitrate' and method 'onClick'");
    target.live_bitrate = Utils.castView(view, R.id.live_bitrate, "field 'live_bitrate'", Button.class);
    liveBitrateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_openmenu, "field 'live_openmenu' and method 'onClick'");
    target.live_openmenu = Utils.castView(view, R.id.live_openmenu, "field 'live_openmenu'", Button.class);
    liveOpenmenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
    target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_resolution, "field 'live_resolution' and method 'onClick'");
    target.live_resolution = Utils.castView(view, R.id.live_resolution, "field 'live_resolution'", Button.class);
    liveResolutionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOwnPrivateMsg = Utils.findRequiredViewAsType(source, R.id.owner_notify_msg, "field 'mOwnPrivateMsg'", TextView.class);
    // The id notify_dismiss_btn fills mOwnerExistBtn and is also a click source; the messages use
    // the field name for the same reason.
    view = Utils.findRequiredView(source, R.id.notify_dismiss_btn, "field 'mOwnerExistBtn' and method 'onClick'");
    target.mOwnerExistBtn = Utils.castView(view, R.id.notify_dismiss_btn, "field 'mOwnerExistBtn'", Button.class);
    notifyDismissBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOwnerMsgLay = Utils.findRequiredViewAsType(source, R.id.notify_ll, "field 'mOwnerMsgLay'", LinearLayout.class);
    target.rewarding_ll = Utils.findRequiredViewAsType(source, R.id.rewarding_ll, "field 'rewarding_ll'", LinearLayout.class);
    target.rewarding_avatar_civ = Utils.findRequiredViewAsType(source, R.id.rewarding_avatar_civ, "field 'rewarding_avatar_civ'", SimpleDraweeView.class);
    target.rewarding_nickname_tv = Utils.findRequiredViewAsType(source, R.id.rewarding_nickname_tv, "field 'rewarding_nickname_tv'", TextView.class);
    target.rewarding_pressent_tv = Utils.findRequiredViewAsType(source, R.id.rewarding_pressent_tv, "field 'rewarding_pressent_tv'", TextView.class);
    target.rewarding_gif_iv = Utils.findRequiredViewAsType(source, R.id.rewarding_gif_iv, "field 'rewarding_gif_iv'", SimpleDraweeView.class);
    target.mUpBitrate = Utils.findRequiredViewAsType(source, R.id.up_bitrate, "field 'mUpBitrate'", TextView.class);
    target.mOwnerBroadcastLay = Utils.findRequiredViewAsType(source, R.id.broadcast_area_rl, "field 'mOwnerBroadcastLay'", RelativeLayout.class);
    // The broadcast text view must be the project's MarqueeText type for the cast to succeed.
    target.mOwnerBroadcastText = Utils.findRequiredViewAsType(source, R.id.owner_broadcast_msg, "field 'mOwnerBroadcastText'", MarqueeText.class);
    // Four avatar slots, anchor0 to anchor3, each bound by its own id as a SimpleDraweeView.
    target.anchor0 = Utils.findRequiredViewAsType(source, R.id.anchor0, "field 'anchor0'", SimpleDraweeView.class);
    target.anchor1 = Utils.findRequiredViewAsType(source, R.id.anchor1, "field 'anchor1'", SimpleDraweeView.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", SimpleDraweeView.class);
    target.anchor3 = Utils.findRequiredViewAsType(source, R.id.anchor3, "field 'anchor3'", SimpleDraweeView.class);
    target.explainRl = Utils.findRequiredViewAsType(source, R.id.explain_rl, "field 'explainRl'", RelativeLayout.class);
    target.explainingLl = Utils.findRequiredViewAsType(source, R.id.explaining_ll, "field 'explainingLl'", LinearLayout.class);
    target.explainingTime = Utils.findRequiredViewAsType(source, R.id.explaining_time, "field 'explainingTime'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.endBtn = Utils.findRequiredViewAsType(source, R.id.end_btn, "field 'endBtn'", TextView.class);
    target.countDownExplainLl = Utils.findRequiredViewAsType(source, R.id.count_down_explain_ll, "field 'countDownExplainLl'", LinearLayout.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
    target.countDownNumTv = Utils.findRequiredViewAsType(source, R.id.count_down_num_tv, "field 'countDownNumTv'", TextView.class);
    target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
    target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
    // From here on, eight views get only a click listener and no activity field, so the message
    // names just the method and no cast is done.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
    headerBackIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_start_btn, "method 'onClick'");
    tryStartBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
    quitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
    liveMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_share_tv, "method 'onClick'");
    askShareTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
    liveShopcarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_dismiss_iv, "method 'onClick'");
    broadcastDismissIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_award, "method 'onClick'");
    liveAwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastActivity target = this.target;
    // Guards against a second unbind, or an unbind after the constructor failed to finish, by
    // throwing instead of touching a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any field is nulled, so the binding counts as released even
    // if a later step throws.
    this.target = null;

    // Nulls every view field this binding assigned, in the same order, so the activity holds no
    // views after unbind.
    target.audition_rl = null;
    target.broadcast_rl = null;
    target.live_effect_layout = null;
    target.try_flag_iv = null;
    target.try_room_no_tv = null;
    target.try_beauty_iv = null;
    target.live_try_reverse = null;
    target.preview_lpv = null;
    target.control_rl = null;
    target.mLiveAddGoodsBtn = null;
    target.content_fl = null;
    target.mCommentDisLayout = null;
    target.mExplainLayout = null;
    target.avatar_iv = null;
    target.nickname_tv = null;
    target.viewers_tv = null;
    target.liveroom_id = null;
    target.live_bitrate = null;
    target.live_openmenu = null;
    target.goods_num = null;
    target.enter_room_tip_tv = null;
    target.praise_num = null;
    target.live_resolution = null;
    target.mOwnPrivateMsg = null;
    target.mOwnerExistBtn = null;
    target.mOwnerMsgLay = null;
    target.rewarding_ll = null;
    target.rewarding_avatar_civ = null;
    target.rewarding_nickname_tv = null;
    target.rewarding_pressent_tv = null;
    target.rewarding_gif_iv = null;
    target.mUpBitrate = null;
    target.mOwnerBroadcastLay = null;
    target.mOwnerBroadcastText = null;
    target.anchor0 = null;
    target.anchor1 = null;
    target.anchor2 = null;
    target.anchor3 = null;
    target.explainRl = null;
    target.explainingLl = null;
    target.explainingTime = null;
    target.cancelBtn = null;
    target.endBtn = null;
    target.countDownExplainLl = null;
    target.countDownTv = null;
    target.countDownNumTv = null;
    target.flow_attention_ll = null;
    target.attention_content_tv = null;

    // Each stored click view has its listener removed before its reference is dropped, so the 17
    // listeners no longer call into the activity.
    auditionRlClickView.setOnClickListener(null);
    auditionRlClickView = null;
    liveEffectLayoutClickView.setOnClickListener(null);
    liveEffectLayoutClickView = null;
    tryBeautyIvClickView.setOnClickListener(null);
    tryBeautyIvClickView = null;
    liveTryReverseClickView.setOnClickListener(null);
    liveTryReverseClickView = null;
    liveAddGoodsClickView.setOnClickListener(null);
    liveAddGoodsClickView = null;
    liveBitrateClickView.setOnClickListener(null);
    liveBitrateClickView = null;
    liveOpenmenuClickView.setOnClickListener(null);
    liveOpenmenuClickView = null;
    liveResolutionClickView.setOnClickListener(null);
    liveResolutionClickView = null;
    notifyDismissBtnClickView.setOnClickListener(null);
    notifyDismissBtnClickView = null;
    // These last eight views have no activity field, so their stored references are the only way
    // to reach them here.
    headerBackIvClickView.setOnClickListener(null);
    headerBackIvClickView = null;
    tryStartBtnClickView.setOnClickListener(null);
    tryStartBtnClickView = null;
    quitBtnClickView.setOnClickListener(null);
    quitBtnClickView = null;
    liveMessageClickView.setOnClickListener(null);
    liveMessageClickView = null;
    askShareTvClickView.setOnClickListener(null);
    askShareTvClickView = null;
    liveShopcarClickView.setOnClickListener(null);
    liveShopcarClickView = null;
    broadcastDismissIvClickView.setOnClickListener(null);
    broadcastDismissIvClickView = null;
    liveAwardClickView.setOnClickListener(null);
    liveAwardClickView = null;
  }
}
