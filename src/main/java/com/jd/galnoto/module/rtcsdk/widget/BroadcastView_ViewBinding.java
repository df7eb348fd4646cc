/*
 * Connects a BroadcastView's fields to the views in an inflated hierarchy, and sends taps on
 * selected views to the view's single onClick method. The constructor first builds the binding for
 * the FXBroadcastView base class. It then looks up each required ID under source, checks the
 * view's type where a typed field is involved, and keeps every view that gets a listener in a
 * field of its own. unbind() undoes all of this in reverse: it releases the base binding, nulls
 * every view field on the target, and detaches the listeners. It must be called at most once.
 * Construction must happen on the UI thread after the layout holding every listed ID exists.
 */
package com.jd.galnoto.module.rtcsdk.widget;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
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
import com.jd.galnoto.ui.widget.BroadcastAnnounceView;
import com.jd.galnoto.ui.widget.BroadcastNotifyView;
import com.jd.galnoto.ui.widget.BroadcastWarningView;
import com.jd.galnoto.ui.widget.ExplainTipView;

public class BroadcastView_ViewBinding implements Unbinder {
  public BroadcastView target;
  /**
   * Holds the base-class binding so that unbind() can release the fields FXBroadcastView owns as
   * well.
   */
  public Unbinder fxBinding;
  /**
   * These 15 fields keep each view that received a click listener, so unbind() can detach the
   * listener without looking the view up again.
   */
  public View liveAddGoodsView;
  public View bitrateView;
  public View reverseView;
  public View flightView;
  public View beautyView;
  public View beautyNewView;
  public View shareView;
  public View moreView;
  public View lotteryView;
  public View endLinkView;
  public View closeCautionView;
  public View quitView;
  public View messageView;
  public View shopcarView;
  public View blockTipView;

  /**
   * Uses the target itself as the search root, so every ID must live inside BroadcastView's own
   * hierarchy.
   */
  @UiThread
  public BroadcastView_ViewBinding(BroadcastView target) {
    this(target, target);
  }

  @UiThread
  public BroadcastView_ViewBinding(final BroadcastView target, View source) {
    this.target = target;
    // BroadcastView extends FXBroadcastView: the base class's views are bound too.
    fxBinding = new com.jd.galnoto.module.live.faxian.FXBroadcastView_ViewBinding(target, source);

    // This field is stored as a plain View, so no type check is made, unlike
    // findRequiredViewAsType below.
    target.ll_shooper = Utils.findRequiredView(source, R.id.ll_shooper, "field 'll_shooper'");
    target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
    // A scratch reference reused for every view that is both a field and a click target. It is
    // reassigned before each use.
    View view;
    // Click targets follow a four-step pattern: find the view once, cast it with a type check
    // (castView throws if the layout's view has another class), remember it for unbind(), then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
    target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", LinearLayout.class);
    liveAddGoodsView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable step has run on the main thread. A fast double tap therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All fifteen listeners forward to this same target.onClick. The target must tell the
        // views apart by ID, so adding a click target means adding a case there.
        target.onClick(view);
      }
    });
    // Plain typed lookups like this one only assign a field. No listener is involved, so unbind()
    // just nulls them.
    target.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
    target.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_bitrate_ll, "field 'live_bitrate' and method 'onClick'");
    target.live_bitrate = Utils.castView(view, R.id.live_bitrate_ll, "field 'live_bitrate'", ImageView.class);
    bitrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
    target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
    target.goods_num_of_representative = Utils.findRequiredViewAsType(source, R.id.goods_num_of_representative, "field 'goods_num_of_representative'", TextView.class);
    view = Utils.findRequiredView(source, R.id.living_reverse_ll, "field 'living_reverse_ll' and method 'onClick'");
    target.living_reverse_ll = Utils.castView(view, R.id.living_reverse_ll, "field 'living_reverse_ll'", ImageView.class);
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.living_flight_ll, "field 'living_flight_ll' and method 'onClick'");
    target.living_flight_ll = Utils.castView(view, R.id.living_flight_ll, "field 'living_flight_ll'", LinearLayout.class);
    flightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.living_flight_text = Utils.findRequiredViewAsType(source, R.id.living_flight_text, "field 'living_flight_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.living_beauty_ll, "field 'living_beauty_ll' and method 'onClick'");
    target.living_beauty_ll = Utils.castView(view, R.id.living_beauty_ll, "field 'living_beauty_ll'", LinearLayout.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll' and method 'onClick'");
    target.living_beauty_new_ll = Utils.castView(view, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll'", ImageView.class);
    beautyNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.living_beauty_text = Utils.findRequiredViewAsType(source, R.id.living_beauty_text, "field 'living_beauty_text'", TextView.class);
    target.living_beauty_img = Utils.findRequiredViewAsType(source, R.id.living_beauty_img, "field 'living_beauty_img'", ImageView.class);
    target.living_flight_img = Utils.findRequiredViewAsType(source, R.id.living_flight_img, "field 'living_flight_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
    target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These four fields use the app's own widget classes. The layout must declare exactly these
    // classes at these IDs, or the typed lookup throws.
    target.paiMaiViewLayout = Utils.findRequiredViewAsType(source, R.id.paimaiview, "field 'paiMaiViewLayout'", LinearLayout.class);
    target.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_ll, "field 'notifyView'", BroadcastNotifyView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_ll, "field 'warningView'", BroadcastWarningView.class);
    target.mAnnounceView = Utils.findRequiredViewAsType(source, R.id.ly_announce, "field 'mAnnounceView'", BroadcastAnnounceView.class);
    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
    target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_more, "field 'live_more' and method 'onClick'");
    target.live_more = Utils.castView(view, R.id.live_more, "field 'live_more'", Button.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_lottery, "field 'live_lottery' and method 'onClick'");
    target.live_lottery = Utils.castView(view, R.id.live_lottery, "field 'live_lottery'", Button.class);
    lotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", RelativeLayout.class);
    target.lianmaiIgmAuthor = Utils.findRequiredViewAsType(source, R.id.lianmai_img_author, "field 'lianmaiIgmAuthor'", ImageView.class);
    // Bound as a Chronometer, so the view at linking_time must be one or a subclass of one.
    target.linkTime = Utils.findRequiredViewAsType(source, R.id.linking_time, "field 'linkTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.end_link_btn1, "field 'endLinkBtn' and method 'onClick'");
    target.endLinkBtn = Utils.castView(view, R.id.end_link_btn1, "field 'endLinkBtn'", TextView.class);
    endLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.bitrate_text = Utils.findRequiredViewAsType(source, R.id.bitrate_text, "field 'bitrate_text'", TextView.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.broadcastTimeCaution = Utils.findRequiredViewAsType(source, R.id.broadcast_time_caution, "field 'broadcastTimeCaution'", RelativeLayout.class);
    target.cautionContent = Utils.findRequiredViewAsType(source, R.id.caution_content, "field 'cautionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_caution, "field 'closeCaution' and method 'onClick'");
    target.closeCaution = Utils.castView(view, R.id.close_caution, "field 'closeCaution'", ImageView.class);
    closeCautionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Like ll_shooper, this is kept as an untyped View.
    target.bitrate_level = Utils.findRequiredView(source, R.id.bitrate_level, "field 'bitrate_level'");
    target.lottery_icon_layout = Utils.findRequiredViewAsType(source, R.id.lottery_icon_layout, "field 'lottery_icon_layout'", RelativeLayout.class);
    target.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", TextView.class);
    target.hot_rl = Utils.findRequiredViewAsType(source, R.id.hot_rl, "field 'hot_rl'", LinearLayout.class);
    // From here on, views are bound only for clicks. The target has no field for them, so the only
    // reference kept is the field in this binding. The error text names just the method.
    view = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
    shopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Taps on the tip container also go to BroadcastView.onClick. TipView binds the same ID as a
    // field but attaches no listener to it, so this listener is not replaced by that binding.
    view = Utils.findRequiredView(source, R.id.block_tip_fl, "method 'onClick'");
    blockTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears target before anything else. A second call then hits the null check and throws
   * IllegalStateException instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BroadcastView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Releases the base class's bindings first. Their unbind() applies the same one-shot rule, so
    // fxBinding must not be unbound anywhere else.
    fxBinding.unbind();

    // Nulling each field stops the target from holding views after the layout is torn down. Any
    // later use of these fields on the target will see null.
    target.ll_shooper = null;
    target.broadcast_rl = null;
    target.mLiveAddGoodsBtn = null;
    target.mCommentDisLayout = null;
    target.avatar_iv = null;
    target.nickname_tv = null;
    target.viewers_tv = null;
    target.liveroom_id = null;
    target.live_bitrate = null;
    target.goods_num = null;
    target.enter_room_tip_tv = null;
    target.praise_num = null;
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
    target.linkView = null;
    target.lianmaiIgmAuthor = null;
    target.linkTime = null;
    target.endLinkBtn = null;
    target.bitrate_text = null;
    target.red_point = null;
    target.broadcastTimeCaution = null;
    target.cautionContent = null;
    target.closeCaution = null;
    target.bitrate_level = null;
    target.lottery_icon_layout = null;
    target.lottery_time = null;
    target.hot_rl = null;

    // Each anonymous listener captures target. Leaving a listener on a view would keep the
    // BroadcastView reachable from that view, and taps would still reach onClick after unbinding.
    liveAddGoodsView.setOnClickListener(null);
    liveAddGoodsView = null;
    bitrateView.setOnClickListener(null);
    bitrateView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;
    flightView.setOnClickListener(null);
    flightView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    beautyNewView.setOnClickListener(null);
    beautyNewView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    lotteryView.setOnClickListener(null);
    lotteryView = null;
    endLinkView.setOnClickListener(null);
    endLinkView = null;
    closeCautionView.setOnClickListener(null);
    closeCautionView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    shopcarView.setOnClickListener(null);
    shopcarView = null;
    blockTipView.setOnClickListener(null);
    blockTipView = null;
  }
}
