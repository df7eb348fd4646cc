/*
 * Binds the broadcast activity's layout views to its fields and routes clicks on 27 views to the
 * activity's single onClick method, then undoes all of it on unbind. The two-argument constructor
 * first lets the base binding fill the base fields. It then looks up each view in the given root
 * view, and it throws at once if an id is missing or the view has the wrong type. Clickable views
 * are also kept in private fields of this binding so unbind can later detach their listeners.
 * Unbind clears the activity's fields, detaches every listener, and then hands off to the base
 * unbind, which clears the base fields.
 */
package com.jd.galnoto.ui.rtcsdk;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BroadcastAnnounceView;
import com.jd.galnoto.widget.BroadcastNotifyView;
import com.jd.galnoto.widget.BroadcastWarningView;
import com.jd.galnoto.widget.ExplainTipView;

/**
 * Extends the base binding so that one unbind call clears the fields at both levels. The 27 View
 * fields below exist only so unbind can remove the listeners set in the constructor, including the
 * listeners on views the activity has no field for.
 */
public class BroadcastNewActivity_ViewBinding extends BroadcastNewBaseActivity_ViewBinding {
    /**
     * The activity being bound. Unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private BroadcastNewActivity target;

    /**
     * Clickable views: 15 also back an activity field and 12 are held only here. Each is set once
     * in the constructor and set to null in unbind after its listener is removed.
     */
    private View viewShopperRepresentative;

    private View viewLiveAddGoods;

    private View viewContent;

    private View viewLiveBitrate;

    private View viewLivingReverse;

    private View viewLivingFlight;

    private View viewLivingBeauty;

    private View viewLivingBeautyNew;

    private View viewShare;

    private View viewLiveMore;

    private View viewLiveLottery;

    private View viewAdds;

    private View viewCoupon;

    private View viewEndLink;

    private View viewBlockTip;

    private View viewHeaderBack;

    private View viewTryStart;

    private View viewTryStartRepresentative;

    private View viewFilter;

    private View viewBeauty;

    private View viewLiveTryReverse;

    private View viewQuit;

    private View viewLiveMessage;

    private View viewLiveShopcar;

    private View viewHideTips;

    private View viewCloseCaution;

    private View viewHeaderBackRepre;

    @UiThread
    public BroadcastNewActivity_ViewBinding(BroadcastNewActivity target) {
        // Uses the window's decor view as the search root. The activity's content view must
        // already be set when this runs, or every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. The base constructor runs first, so mExplainGroupView and
     * mPreviewLpv are already assigned before the lookups below start.
     */
    @UiThread
    public BroadcastNewActivity_ViewBinding(final BroadcastNewActivity target, View source) {
        super(target, source);

        // Stored before any lookup. If a lookup further down throws, the fields assigned before it
        // stay set on the activity, and no listener after that point is attached.
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // not of the named class. The quoted text names the field in that error message, so keep
        // it in step when a field is renamed.
        target.audition_rl = Utils.findRequiredViewAsType(source, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
        target.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
        target.addsSettingView = Utils.findRequiredViewAsType(source, R.id.addsSettingView, "field 'addsSettingView'", AddsSettingView.class);
        target.representative_audition_layout = Utils.findRequiredViewAsType(source, R.id.representative_audition_layout, "field 'representative_audition_layout'", RelativeLayout.class);
        // Clickable views are bound in two steps. findRequiredView finds the view untyped,
        // castView checks its type for the activity field, and the same untyped reference is kept
        // for unbind. The local variable is reused for every clickable view below.
        View view = Utils.findRequiredView(source, R.id.shopper_representative, "field 'shopper_representative' and method 'onClick'");
        target.shopper_representative = Utils.castView(view, R.id.shopper_representative, "field 'shopper_representative'", ImageView.class);
        viewShopperRepresentative = view;
        // DebouncingOnClickListener shares one static enabled flag across all its instances. After
        // a click on any of these views, further clicks on all of them are ignored until the main
        // thread runs the re-enable that the first click posted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this binding calls the same onClick, so the activity has to
                // tell the sources apart by the view it receives, for example by its id.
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
        // The field name differs from the id, so look for live_addgoods in the layout. The view
        // must remain a LinearLayout there, or castView throws.
        view = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
        target.mLiveAddGoodsBtn = Utils.castView(view, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", LinearLayout.class);
        viewLiveAddGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The content FrameLayout is clickable itself. Taps on parts of it that no clickable child
        // consumes therefore reach onClick as well.
        view = Utils.findRequiredView(source, R.id.content_fl, "field 'content_fl' and method 'onClick'");
        target.content_fl = Utils.castView(view, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
        target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", SimpleDraweeView.class);
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
        target.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
        // Bound from live_bitrate_ll despite the field name, and cast to ImageView. A layout
        // change to that id must keep an ImageView there, or binding throws.
        view = Utils.findRequiredView(source, R.id.live_bitrate_ll, "field 'live_bitrate' and method 'onClick'");
        target.live_bitrate = Utils.castView(view, R.id.live_bitrate_ll, "field 'live_bitrate'", ImageView.class);
        viewLiveBitrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
        target.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
        target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
        target.goods_num_of_representative = Utils.findRequiredViewAsType(source, R.id.goods_num_of_representative, "field 'goods_num_of_representative'", TextView.class);
        view = Utils.findRequiredView(source, R.id.living_reverse_ll, "field 'living_reverse_ll' and method 'onClick'");
        target.living_reverse_ll = Utils.castView(view, R.id.living_reverse_ll, "field 'living_reverse_ll'", ImageView.class);
        viewLivingReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Only the container is clickable. Its text and image children are bound as plain fields
        // further down, so code can change the label and icon while clicks still go to the
        // container.
        view = Utils.findRequiredView(source, R.id.living_flight_ll, "field 'living_flight_ll' and method 'onClick'");
        target.living_flight_ll = Utils.castView(view, R.id.living_flight_ll, "field 'living_flight_ll'", LinearLayout.class);
        viewLivingFlight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.living_flight_text = Utils.findRequiredViewAsType(source, R.id.living_flight_text, "field 'living_flight_text'", TextView.class);
        // Same arrangement as the flight container: the container takes the clicks, and
        // living_beauty_text and living_beauty_img are plain fields.
        view = Utils.findRequiredView(source, R.id.living_beauty_ll, "field 'living_beauty_ll' and method 'onClick'");
        target.living_beauty_ll = Utils.castView(view, R.id.living_beauty_ll, "field 'living_beauty_ll'", LinearLayout.class);
        viewLivingBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll' and method 'onClick'");
        // Despite the _ll suffix, this id must resolve to an ImageView.
        target.living_beauty_new_ll = Utils.castView(view, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll'", ImageView.class);
        viewLivingBeautyNew = view;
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
        viewShare = view;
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
        // The base constructor already looked up R.id.explainView in the same root, so this second
        // lookup returns the same view.
        target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
        target.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
        target.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
        // live_more and live_lottery must be Button instances in the layout. Their clicks also go
        // to the shared onClick.
        view = Utils.findRequiredView(source, R.id.live_more, "field 'live_more' and method 'onClick'");
        target.live_more = Utils.castView(view, R.id.live_more, "field 'live_more'", Button.class);
        viewLiveMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.live_lottery, "field 'live_lottery' and method 'onClick'");
        target.live_lottery = Utils.castView(view, R.id.live_lottery, "field 'live_lottery'", Button.class);
        viewLiveLottery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_adds, "field 'ly_adds' and method 'onClick'");
        target.ly_adds = Utils.castView(view, R.id.ly_adds, "field 'ly_adds'", LinearLayout.class);
        viewAdds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_coupon, "field 'ly_coupon' and method 'onClick'");
        target.ly_coupon = Utils.castView(view, R.id.ly_coupon, "field 'ly_coupon'", LinearLayout.class);
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", TextView.class);
        // Bound as a plain View, so the only check is that the id exists in the layout.
        target.zhanweiView = Utils.findRequiredView(source, R.id.zhanwei, "field 'zhanweiView'");
        target.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", RelativeLayout.class);
        target.lianmaiIgmAuthor = Utils.findRequiredViewAsType(source, R.id.lianmai_img_author, "field 'lianmaiIgmAuthor'", ImageView.class);
        // Must be a Chronometer in the layout. Starting and stopping the timer is left to the
        // activity.
        target.linkTime = Utils.findRequiredViewAsType(source, R.id.linking_time, "field 'linkTime'", Chronometer.class);
        // The field is endLinkBtn but the id is end_link_btn1. Renaming either one needs this line
        // updated to match.
        view = Utils.findRequiredView(source, R.id.end_link_btn1, "field 'endLinkBtn' and method 'onClick'");
        target.endLinkBtn = Utils.castView(view, R.id.end_link_btn1, "field 'endLinkBtn'", TextView.class);
        viewEndLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The tip container is clickable itself, while its unblock_tip_tv text is bound on the
        // next line as a plain field.
        view = Utils.findRequiredView(source, R.id.block_tip_fl, "field 'block_tip_fl' and method 'onClick'");
        target.block_tip_fl = Utils.castView(view, R.id.block_tip_fl, "field 'block_tip_fl'", FrameLayout.class);
        viewBlockTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.unblock_tip_tv = Utils.findRequiredViewAsType(source, R.id.unblock_tip_tv, "field 'unblock_tip_tv'", TextView.class);
        target.bitrate_text = Utils.findRequiredViewAsType(source, R.id.bitrate_text, "field 'bitrate_text'", TextView.class);
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        target.hot_rl = Utils.findRequiredViewAsType(source, R.id.hot_rl, "field 'hot_rl'", FrameLayout.class);
        target.lottery_icon_layout = Utils.findRequiredViewAsType(source, R.id.lottery_icon_layout, "field 'lottery_icon_layout'", RelativeLayout.class);
        target.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", TextView.class);
        // From here on, the views have no activity field, and the description names only the
        // method. These binding fields are the only references kept, so unbind can remove the
        // listeners.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
        viewHeaderBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // There are two start buttons, and both call the same onClick. The handler must check the
        // id to know which one was tapped.
        view = Utils.findRequiredView(source, R.id.try_start_btn, "method 'onClick'");
        viewTryStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.try_start_btn_representative, "method 'onClick'");
        viewTryStartRepresentative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_filter, "method 'onClick'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_beauty, "method 'onClick'");
        viewBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.live_try_reverse, "method 'onClick'");
        viewLiveTryReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The quit button goes through the same debounce as every other view here, so a second tap
        // arriving before the main thread re-enables clicks is dropped.
        view = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
        viewQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
        viewLiveMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
        viewLiveShopcar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.hide_tips_bt, "method 'onClick'");
        viewHideTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.close_caution, "method 'onClick'");
        viewCloseCaution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Last listener attached. If any lookup above threw, this view and every other view after
        // the failing one stay without a listener.
        view = Utils.findRequiredView(source, R.id.header_back_iv_repre, "method 'onClick'");
        viewHeaderBackRepre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a repeated call fails with the exception below instead
        // of touching fields and views a second time.
        BroadcastNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Drops the activity's references to the bound views. The fields set by the base binding
        // are cleared by super.unbind.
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
        target.ly_adds = null;
        target.ly_coupon = null;
        target.showMore = null;
        // zhanweiView and the remaining fields are cleared in the same way. This list has to match
        // the fields assigned in the constructor, or a stale reference stays behind.
        target.zhanweiView = null;
        target.linkView = null;
        target.lianmaiIgmAuthor = null;
        target.linkTime = null;
        target.endLinkBtn = null;
        target.block_tip_fl = null;
        target.unblock_tip_tv = null;
        target.bitrate_text = null;
        target.red_point = null;
        target.hot_rl = null;
        target.lottery_icon_layout = null;
        target.lottery_time = null;

        // Each listener is removed before its reference is dropped. The listeners capture target,
        // so a view that outlives the binding would otherwise keep the activity reachable.
        viewShopperRepresentative.setOnClickListener(null);
        viewShopperRepresentative = null;
        viewLiveAddGoods.setOnClickListener(null);
        viewLiveAddGoods = null;
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewLiveBitrate.setOnClickListener(null);
        viewLiveBitrate = null;
        viewLivingReverse.setOnClickListener(null);
        viewLivingReverse = null;
        viewLivingFlight.setOnClickListener(null);
        viewLivingFlight = null;
        viewLivingBeauty.setOnClickListener(null);
        viewLivingBeauty = null;
        viewLivingBeautyNew.setOnClickListener(null);
        viewLivingBeautyNew = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewLiveMore.setOnClickListener(null);
        viewLiveMore = null;
        viewLiveLottery.setOnClickListener(null);
        viewLiveLottery = null;
        viewAdds.setOnClickListener(null);
        viewAdds = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
        viewEndLink.setOnClickListener(null);
        viewEndLink = null;
        viewBlockTip.setOnClickListener(null);
        viewBlockTip = null;
        // The views from here on have no activity field, so this is the only place their listeners
        // get removed.
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewTryStart.setOnClickListener(null);
        viewTryStart = null;
        viewTryStartRepresentative.setOnClickListener(null);
        viewTryStartRepresentative = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewBeauty.setOnClickListener(null);
        viewBeauty = null;
        viewLiveTryReverse.setOnClickListener(null);
        viewLiveTryReverse = null;
        viewQuit.setOnClickListener(null);
        viewQuit = null;
        viewLiveMessage.setOnClickListener(null);
        viewLiveMessage = null;
        viewLiveShopcar.setOnClickListener(null);
        viewLiveShopcar = null;
        viewHideTips.setOnClickListener(null);
        viewHideTips = null;
        viewCloseCaution.setOnClickListener(null);
        viewCloseCaution = null;
        viewHeaderBackRepre.setOnClickListener(null);
        viewHeaderBackRepre = null;

        // Runs last, so the base binding clears mExplainGroupView and mPreviewLpv and sets its own
        // target to null. The base marks unbind @CallSuper, so this call must stay.
        super.unbind();
    }
}
