/*
 * Binds the landscape broadcast screen's views to fields of a BroadcastLandActivity, wires its
 * clickable views, and later undoes both. The constructor looks up each id under a root view with
 * ButterKnife's Utils and stores the typed views into the activity's fields. For fifteen ids it
 * also attaches a debounced listener that forwards the clicked view to the activity's single
 * onClick(View). Those fifteen views are kept in this object's own fields so unbind can detach
 * their listeners. Construction must come after the activity's layout is in place, and unbind may
 * run only once, since a second call throws.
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

public class BroadcastLandActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private BroadcastLandActivity target;

  /**
   * One field for each clickable view, fifteen in all, kept so unbind can remove the listeners.
   * Eight of them (header_back_iv, try_start_btn, quit_btn, live_message, ask_share_tv,
   * live_shopcar, broadcast_dismiss_iv, live_award) have no matching activity field and live only
   * here.
   */
  private View viewAuditionRl;

  private View viewTryBeautyIv;

  private View viewLiveAddgoods;

  private View viewLiveTryReverse;

  private View viewLiveBitrate;

  private View viewLiveOpenmenu;

  private View viewNotifyDismissBtn;

  private View viewTryStartBtn;

  private View viewQuitBtn;

  private View viewLiveMessage;

  private View viewAskShareTv;

  private View viewHeaderBackIv;

  private View viewLiveShopcar;

  private View viewBroadcastDismissIv;

  private View viewLiveAward;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's content are
   * found. The layout must already be set, or the first required lookup fails.
   */
  public BroadcastLandActivity_ViewBinding(BroadcastLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the field or
   * method from the description string when an id is absent. castView and findRequiredViewAsType
   * also throw when the view is not of the requested class.
   */
  public BroadcastLandActivity_ViewBinding(final BroadcastLandActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once, cast into the field, stored
    // here, then given a listener. The same pattern repeats for try_beauty_iv, live_addgoods,
    // live_try_reverse, live_bitrate, live_openmenu and notify_dismiss_btn.
    view = Utils.findRequiredView(source, R.id.audition_rl, "field 'audition_rl' and method 'onClick'");
    target.audition_rl = Utils.castView(view, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
    viewAuditionRl = view;
    // DebouncingOnClickListener shares one enable flag across every debounced listener, so a
    // second click on any of them is ignored until the main thread re-enables it. Each listener
    // hands the view to the same onClick, which must tell the ids apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which looks up and casts in one
    // step and attaches no listener.
    target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
    target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
    target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_beauty_iv, "field 'try_beauty_iv' and method 'onClick'");
    target.try_beauty_iv = Utils.castView(view, R.id.try_beauty_iv, "field 'try_beauty_iv'", ImageView.class);
    viewTryBeautyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // preview_lpv is typed as the SDK's LivePusherViewAiya, so the layout must declare that class
    // or the cast throws.
    target.preview_lpv = Utils.findRequiredViewAsType(source, R.id.preview_lpv, "field 'preview_lpv'", LivePusherViewAiya.class);
    target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);
    // The description names mLiveAddGoodsBtn while the id is live_addgoods. That string only feeds
    // error messages, so field name and id may differ.
    view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
    target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", Button.class);
    viewLiveAddgoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_try_reverse, "field 'live_try_reverse' and method 'onClick'");
    target.live_try_reverse = Utils.castView(view, R.id.live_try_reverse, "field 'live_try_reverse'", ImageView.class);
    viewLiveTryReverse = view;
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
    viewLiveBitrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_openmenu, "field 'live_openmenu' and method 'onClick'");
    target.live_openmenu = Utils.castView(view, R.id.live_openmenu, "field 'live_openmenu'", Button.class);
    viewLiveOpenmenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
    target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
    target.mOwnPrivateMsg = Utils.findRequiredViewAsType(source, R.id.owner_notify_msg, "field 'mOwnPrivateMsg'", TextView.class);
    // notify_dismiss_btn binds to the field mOwnerExistBtn. Renaming either side means updating
    // this line and the matching lines in unbind together.
    view = Utils.findRequiredView(source, R.id.notify_dismiss_btn, "field 'mOwnerExistBtn' and method 'onClick'");
    target.mOwnerExistBtn = Utils.castView(view, R.id.notify_dismiss_btn, "field 'mOwnerExistBtn'", Button.class);
    viewNotifyDismissBtn = view;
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
    // mUpBitrate is a TextView from up_bitrate, separate from live_bitrate, the clickable Button
    // bound above.
    target.mUpBitrate = Utils.findRequiredViewAsType(source, R.id.up_bitrate, "field 'mUpBitrate'", TextView.class);
    target.mOwnerBroadcastLay = Utils.findRequiredViewAsType(source, R.id.broadcast_area_rl, "field 'mOwnerBroadcastLay'", RelativeLayout.class);
    target.mOwnerBroadcastText = Utils.findRequiredViewAsType(source, R.id.owner_broadcast_msg, "field 'mOwnerBroadcastText'", MarqueeText.class);
    // The five anchor slots are bound one by one, so the layout must contain every id from anchor0
    // through anchor4.
    target.anchor0 = Utils.findRequiredViewAsType(source, R.id.anchor0, "field 'anchor0'", SimpleDraweeView.class);
    target.anchor1 = Utils.findRequiredViewAsType(source, R.id.anchor1, "field 'anchor1'", SimpleDraweeView.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", SimpleDraweeView.class);
    target.anchor3 = Utils.findRequiredViewAsType(source, R.id.anchor3, "field 'anchor3'", SimpleDraweeView.class);
    target.anchor4 = Utils.findRequiredViewAsType(source, R.id.anchor4, "field 'anchor4'", SimpleDraweeView.class);
    target.explainLandRl = Utils.findRequiredViewAsType(source, R.id.explain_land_rl, "field 'explainLandRl'", RelativeLayout.class);
    target.explainingLandLl = Utils.findRequiredViewAsType(source, R.id.explaining_land_ll, "field 'explainingLandLl'", LinearLayout.class);
    target.explainingLandTime = Utils.findRequiredViewAsType(source, R.id.explaining_land_time, "field 'explainingLandTime'", TextView.class);
    target.cancelLandBtn = Utils.findRequiredViewAsType(source, R.id.cancel_land_btn, "field 'cancelLandBtn'", TextView.class);
    target.endLandBtn = Utils.findRequiredViewAsType(source, R.id.end_land_btn, "field 'endLandBtn'", TextView.class);
    target.countDownExplainLandLl = Utils.findRequiredViewAsType(source, R.id.count_down_explain_land_ll, "field 'countDownExplainLandLl'", LinearLayout.class);
    target.countDownLandTv = Utils.findRequiredViewAsType(source, R.id.count_down_land_tv, "field 'countDownLandTv'", TextView.class);
    target.countDownNumLandTv = Utils.findRequiredViewAsType(source, R.id.count_down_num_land_tv, "field 'countDownNumLandTv'", TextView.class);
    target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
    target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
    // From here on, the ids carry only a click method and no field. Each view is held solely in
    // this binding, and its description mentions just the method.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
    viewHeaderBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_start_btn, "method 'onClick'");
    viewTryStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
    viewQuitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
    viewLiveMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_share_tv, "method 'onClick'");
    viewAskShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
    viewLiveShopcar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broadcast_dismiss_iv, "method 'onClick'");
    viewBroadcastDismissIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_award, "method 'onClick'");
    viewLiveAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastLandActivity target = this.target;
    // Because this.target is nulled right after this check, a repeat call hits the guard and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field bound in the constructor, so the activity no longer holds these
    // views after unbinding.
    target.audition_rl = null;
    target.broadcast_rl = null;
    target.try_flag_iv = null;
    target.try_room_no_tv = null;
    target.try_beauty_iv = null;
    target.preview_lpv = null;
    target.control_rl = null;
    target.mLiveAddGoodsBtn = null;
    target.live_try_reverse = null;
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
    target.anchor4 = null;
    target.explainLandRl = null;
    target.explainingLandLl = null;
    target.explainingLandTime = null;
    target.cancelLandBtn = null;
    target.endLandBtn = null;
    target.countDownExplainLandLl = null;
    target.countDownLandTv = null;
    target.countDownNumLandTv = null;
    target.flow_attention_ll = null;
    target.attention_content_tv = null;

    // Setting the listener to null drops the anonymous listener, which captured target, so the
    // view stops referencing the activity. The field is then nulled. These fields are non-null
    // only between construction and the first unbind.
    viewAuditionRl.setOnClickListener(null);
    viewAuditionRl = null;
    viewTryBeautyIv.setOnClickListener(null);
    viewTryBeautyIv = null;
    viewLiveAddgoods.setOnClickListener(null);
    viewLiveAddgoods = null;
    viewLiveTryReverse.setOnClickListener(null);
    viewLiveTryReverse = null;
    viewLiveBitrate.setOnClickListener(null);
    viewLiveBitrate = null;
    viewLiveOpenmenu.setOnClickListener(null);
    viewLiveOpenmenu = null;
    viewNotifyDismissBtn.setOnClickListener(null);
    viewNotifyDismissBtn = null;
    viewTryStartBtn.setOnClickListener(null);
    viewTryStartBtn = null;
    viewQuitBtn.setOnClickListener(null);
    viewQuitBtn = null;
    viewLiveMessage.setOnClickListener(null);
    viewLiveMessage = null;
    viewAskShareTv.setOnClickListener(null);
    viewAskShareTv = null;
    viewHeaderBackIv.setOnClickListener(null);
    viewHeaderBackIv = null;
    viewLiveShopcar.setOnClickListener(null);
    viewLiveShopcar = null;
    viewBroadcastDismissIv.setOnClickListener(null);
    viewBroadcastDismissIv = null;
    // Last of the fifteen click views. A click view added in the constructor needs its own
    // listener-clearing pair here, or it keeps its listener.
    viewLiveAward.setOnClickListener(null);
    viewLiveAward = null;
  }
}
