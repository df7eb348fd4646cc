/*
 * Connects an FXBroadcastView to the widgets of a view hierarchy by resource id and routes the
 * clicks of seventeen of those widgets to the target's onClick. The constructor looks up each id
 * under the source view. It stores the result in a field of the target, cast to the type that
 * field expects. For each clickable widget it keeps the raw view here and attaches a debouncing
 * listener. unbind undoes both: it nulls the target's widget fields, then detaches and drops every
 * listener view it kept, and it may run only once per binding.
 */
package com.jd.galnoto.module.live.faxian;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jd.lib.un.basewidget.widget.flow.TagFlowLayout;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.BroadcastAnnounceView;
import com.jd.galnoto.ui.widget.BroadcastNotifyView;
import com.jd.galnoto.ui.widget.BroadcastWarningView;
import com.jd.galnoto.ui.widget.ExplainTipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FXBroadcastView_ViewBinding implements Unbinder {
    /**
     * Widget owner whose fields are filled in the constructor; set to null by unbind, which is how
     * a second unbind call is detected.
     */
    public FXBroadcastView target;

    /**
     * Raw views that received a click listener, kept here so unbind can detach those listeners;
     * several of them are also cast and stored on the target, and the last four exist only here.
     */
    public View liveAddGoodsView;
    public View liveBitrateView;
    public View livingReverseView;
    public View livingFlightView;
    public View livingBeautyView;
    public View livingBeautyNewView;
    public View shareBtnView;
    public View liveMoreView;
    public View liveLotteryView;
    public View endLinkBtnView;
    public View closeCautionView;
    public View hotRlView;
    public View quitBtnView;
    public View liveMessageView;
    public View liveShopcarView;
    public View blockTipView;

    /**
     * Shortcut for when the target view is also the root of the hierarchy to search, so all ids
     * are looked up among its own descendants.
     */
    @UiThread
    public FXBroadcastView_ViewBinding(FXBroadcastView target) {
        // Passing target twice works because FXBroadcastView is itself a View; ids missing from
        // its subtree make the two-argument constructor throw.
        this(target, target);
    }

    @UiThread
    public FXBroadcastView_ViewBinding(final FXBroadcastView t, View source) {
        // Stored before any lookup, but if a lookup below throws, the object never reaches its
        // caller, so unbind can't be reached for a half-built binding.
        target = t;

        // Utils.findRequiredView throws IllegalStateException when the id is absent from source;
        // the quoted text names the field in that error message.
        t.ll_shooper = Utils.findRequiredView(source, R.id.ll_shooper, "field 'll_shooper'");
        t.broadcast_rl = Utils.findRequiredViewAsType(source, R.id.broadcast_rl, "field 'broadcast_rl'", RelativeLayout.class);
        // Lookup and cast are split for clickable widgets because the uncast View is needed both
        // for the listener and for the later cleanup in unbind.
        liveAddGoodsView = Utils.findRequiredView(source, R.id.live_addgoods, "field 'mLiveAddGoodsBtn' and method 'onClick'");
        // castView throws if the found view is not a LinearLayout, so changing the widget type in
        // the layout needs the field type changed as well.
        t.mLiveAddGoodsBtn = Utils.castView(liveAddGoodsView, R.id.live_addgoods, "field 'mLiveAddGoodsBtn'", LinearLayout.class);
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables clicks, so a fast double tap reaches onClick only once.
        liveAddGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClick with the clicked view,
                // so the target must tell the widgets apart from that argument.
                t.onClick(v);
            }
        });
        t.mCommentDisLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'mCommentDisLayout'", LinearLayout.class);
        t.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
        t.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        t.viewers_tv = Utils.findRequiredViewAsType(source, R.id.viewers_tv, "field 'viewers_tv'", TextView.class);
        t.liveroom_id = Utils.findRequiredViewAsType(source, R.id.liveroom_id, "field 'liveroom_id'", TextView.class);
        liveBitrateView = Utils.findRequiredView(source, R.id.live_bitrate_ll, "field 'live_bitrate' and method 'onClick'");
        // The view under live_bitrate_ll is cast to ImageView, not a layout type, so the layout
        // must declare an ImageView (or subclass) for that id.
        t.live_bitrate = Utils.castView(liveBitrateView, R.id.live_bitrate_ll, "field 'live_bitrate'", ImageView.class);
        liveBitrateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
        t.enter_room_tip_tv = Utils.findRequiredViewAsType(source, R.id.enter_room_tip_tv, "field 'enter_room_tip_tv'", TextView.class);
        t.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
        t.goods_num_of_representative = Utils.findRequiredViewAsType(source, R.id.goods_num_of_representative, "field 'goods_num_of_representative'", TextView.class);
        livingReverseView = Utils.findRequiredView(source, R.id.living_reverse_ll, "field 'living_reverse_ll' and method 'onClick'");
        // Same split as above: living_reverse_ll is stored on the target as an ImageView while the
        // uncast view keeps the listener for unbind.
        t.living_reverse_ll = Utils.castView(livingReverseView, R.id.living_reverse_ll, "field 'living_reverse_ll'", ImageView.class);
        livingReverseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        livingFlightView = Utils.findRequiredView(source, R.id.living_flight_ll, "field 'living_flight_ll' and method 'onClick'");
        t.living_flight_ll = Utils.castView(livingFlightView, R.id.living_flight_ll, "field 'living_flight_ll'", LinearLayout.class);
        livingFlightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.living_flight_text = Utils.findRequiredViewAsType(source, R.id.living_flight_text, "field 'living_flight_text'", TextView.class);
        livingBeautyView = Utils.findRequiredView(source, R.id.living_beauty_ll, "field 'living_beauty_ll' and method 'onClick'");
        t.living_beauty_ll = Utils.castView(livingBeautyView, R.id.living_beauty_ll, "field 'living_beauty_ll'", LinearLayout.class);
        livingBeautyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        livingBeautyNewView = Utils.findRequiredView(source, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll' and method 'onClick'");
        // living_beauty_new_ll is cast to ImageView, unlike living_beauty_ll above, which is a
        // LinearLayout; each field type must match its own layout entry.
        t.living_beauty_new_ll = Utils.castView(livingBeautyNewView, R.id.living_beauty_new_ll, "field 'living_beauty_new_ll'", ImageView.class);
        livingBeautyNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.living_beauty_text = Utils.findRequiredViewAsType(source, R.id.living_beauty_text, "field 'living_beauty_text'", TextView.class);
        t.living_beauty_img = Utils.findRequiredViewAsType(source, R.id.living_beauty_img, "field 'living_beauty_img'", ImageView.class);
        t.living_flight_img = Utils.findRequiredViewAsType(source, R.id.living_flight_img, "field 'living_flight_img'", ImageView.class);
        shareBtnView = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
        t.share_btn = Utils.castView(shareBtnView, R.id.share_btn, "field 'share_btn'", LinearLayout.class);
        shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.paiMaiViewLayout = Utils.findRequiredViewAsType(source, R.id.paimaiview, "field 'paiMaiViewLayout'", LinearLayout.class);
        // Custom widget classes are checked like platform ones; the layout must inflate exactly
        // these types, or a subclass, under these ids.
        t.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_ll, "field 'notifyView'", BroadcastNotifyView.class);
        t.warningView = Utils.findRequiredViewAsType(source, R.id.warning_ll, "field 'warningView'", BroadcastWarningView.class);
        t.mAnnounceView = Utils.findRequiredViewAsType(source, R.id.ly_announce, "field 'mAnnounceView'", BroadcastAnnounceView.class);
        t.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
        t.flow_attention_ll = Utils.findRequiredViewAsType(source, R.id.flow_attention_ll, "field 'flow_attention_ll'", LinearLayout.class);
        t.attention_content_tv = Utils.findRequiredViewAsType(source, R.id.attention_content_tv, "field 'attention_content_tv'", TextView.class);
        liveMoreView = Utils.findRequiredView(source, R.id.live_more, "field 'live_more' and method 'onClick'");
        // live_more and live_lottery are bound as Button, so the layout must use Button or a
        // subclass for both ids.
        t.live_more = Utils.castView(liveMoreView, R.id.live_more, "field 'live_more'", Button.class);
        liveMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        liveLotteryView = Utils.findRequiredView(source, R.id.live_lottery, "field 'live_lottery' and method 'onClick'");
        t.live_lottery = Utils.castView(liveLotteryView, R.id.live_lottery, "field 'live_lottery'", Button.class);
        liveLotteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.linkView = Utils.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", RelativeLayout.class);
        t.lianmaiIgmAuthor = Utils.findRequiredViewAsType(source, R.id.lianmai_img_author, "field 'lianmaiIgmAuthor'", ImageView.class);
        // A Chronometer is bound here; starting and stopping it is up to the target, since this
        // binding only finds the widget.
        t.linkTime = Utils.findRequiredViewAsType(source, R.id.linking_time, "field 'linkTime'", Chronometer.class);
        endLinkBtnView = Utils.findRequiredView(source, R.id.end_link_btn1, "field 'endLinkBtn' and method 'onClick'");
        t.endLinkBtn = Utils.castView(endLinkBtnView, R.id.end_link_btn1, "field 'endLinkBtn'", TextView.class);
        endLinkBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        t.bitrate_text = Utils.findRequiredViewAsType(source, R.id.bitrate_text, "field 'bitrate_text'", TextView.class);
        t.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        t.broadcastTimeCaution = Utils.findRequiredViewAsType(source, R.id.broadcast_time_caution, "field 'broadcastTimeCaution'", RelativeLayout.class);
        t.cautionContent = Utils.findRequiredViewAsType(source, R.id.caution_content, "field 'cautionContent'", TextView.class);
        closeCautionView = Utils.findRequiredView(source, R.id.close_caution, "field 'closeCaution' and method 'onClick'");
        t.closeCaution = Utils.castView(closeCautionView, R.id.close_caution, "field 'closeCaution'", ImageView.class);
        closeCautionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        // Kept as a plain View with no cast, so any widget type under bitrate_level passes the
        // lookup.
        t.bitrate_level = Utils.findRequiredView(source, R.id.bitrate_level, "field 'bitrate_level'");
        t.lottery_icon_layout = Utils.findRequiredViewAsType(source, R.id.lottery_icon_layout, "field 'lottery_icon_layout'", RelativeLayout.class);
        t.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", TextView.class);
        hotRlView = Utils.findRequiredView(source, R.id.hot_rl, "field 'hot_rl' and method 'onClick'");
        t.hot_rl = Utils.castView(hotRlView, R.id.hot_rl, "field 'hot_rl'", LinearLayout.class);
        hotRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });

        // broadcastVirtualInfoView and the three virtual_info layout views below are likewise
        // stored uncast as plain View.
        t.broadcastVirtualInfoView = Utils.findRequiredView(source, R.id.broadcastVirtualInfoView, "field 'broadcastVirtualInfoView'");
        t.virtual_info_title = Utils.findRequiredViewAsType(source, R.id.virtual_info_title, "field 'virtual_info_title'", TextView.class);
        t.virtual_info_market = Utils.findRequiredViewAsType(source, R.id.virtual_info_market, "field 'virtual_info_market'", TextView.class);
        t.virtual_info_icon = Utils.findRequiredViewAsType(source, R.id.virtual_info_icon, "field 'virtual_info_icon'", ImageView.class);
        // TagFlowLayout comes from an external widget library and is type-checked against the
        // layout just like the platform widgets.
        t.virtual_info_cmtTag = Utils.findRequiredViewAsType(source, R.id.virtual_info_cmtTag, "field 'virtual_info_cmtTag'", TagFlowLayout.class);
        t.virtual_info_short_layout = Utils.findRequiredView(source, R.id.virtual_info_short_layout, "field 'virtual_info_short_layout'");
        t.virtual_info_short_layout_top = Utils.findRequiredView(source, R.id.virtual_info_short_layout_top, "field 'virtual_info_short_layout_top'");
        t.virtual_info_product_layout = Utils.findRequiredView(source, R.id.virtual_info_product_layout, "field 'virtual_info_product_layout'");
        t.virtual_info_short_list = Utils.findRequiredViewAsType(source, R.id.virtual_info_short_list, "field 'virtual_info_short_list'", ListView.class);
        t.layProxy = Utils.findRequiredViewAsType(source, R.id.lay_proxy, "field 'layProxy'", TextView.class);
        // This id has only a click handler and no field on the target; the view is stored in the
        // binding only so its listener can be removed in unbind.
        quitBtnView = Utils.findRequiredView(source, R.id.quit_btn, "method 'onClick'");
        quitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        liveMessageView = Utils.findRequiredView(source, R.id.live_message, "method 'onClick'");
        liveMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        liveShopcarView = Utils.findRequiredView(source, R.id.live_shopcar, "method 'onClick'");
        liveShopcarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        // Last click wiring: from here on, every listener view field of the binding holds a view,
        // which unbind relies on when it dereferences them without null checks.
        blockTipView = Utils.findRequiredView(source, R.id.block_tip_fl, "method 'onClick'");
        blockTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FXBroadcastView t = this.target;
        // A second call, or a call after the target was cleared, throws instead of silently
        // clearing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later step failed, another unbind call would
        // throw rather than repeat the work.
        this.target = null;

        // Nulling each widget field lets the target drop its references to the old hierarchy; code
        // in the target that touches these fields afterwards will meet null.
        t.ll_shooper = null;
        t.broadcast_rl = null;
        t.mLiveAddGoodsBtn = null;
        t.mCommentDisLayout = null;
        t.avatar_iv = null;
        t.nickname_tv = null;
        t.viewers_tv = null;
        t.liveroom_id = null;
        t.live_bitrate = null;
        t.goods_num = null;
        t.enter_room_tip_tv = null;
        t.praise_num = null;
        t.goods_num_of_representative = null;
        t.living_reverse_ll = null;
        t.living_flight_ll = null;
        t.living_flight_text = null;
        t.living_beauty_ll = null;
        t.living_beauty_new_ll = null;
        t.living_beauty_text = null;
        t.living_beauty_img = null;
        t.living_flight_img = null;
        t.share_btn = null;
        t.paiMaiViewLayout = null;
        t.notifyView = null;
        t.warningView = null;
        t.mAnnounceView = null;
        t.mExplainGroupView = null;
        t.flow_attention_ll = null;
        t.attention_content_tv = null;
        t.live_more = null;
        t.live_lottery = null;
        t.linkView = null;
        t.lianmaiIgmAuthor = null;
        t.linkTime = null;
        t.endLinkBtn = null;
        t.bitrate_text = null;
        t.red_point = null;
        t.broadcastTimeCaution = null;
        t.cautionContent = null;
        t.closeCaution = null;
        t.bitrate_level = null;
        t.lottery_icon_layout = null;
        t.lottery_time = null;
        t.hot_rl = null;
        t.broadcastVirtualInfoView = null;
        t.virtual_info_title = null;
        t.virtual_info_market = null;
        t.virtual_info_icon = null;
        t.virtual_info_cmtTag = null;
        t.virtual_info_short_layout = null;
        t.virtual_info_short_layout_top = null;
        t.virtual_info_product_layout = null;
        t.virtual_info_short_list = null;
        t.layProxy = null;

        // Each anonymous listener captures the target, so a view that outlives the binding would
        // otherwise keep the target alive and keep calling its onClick.
        liveAddGoodsView.setOnClickListener(null);
        liveAddGoodsView = null;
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
        liveMoreView.setOnClickListener(null);
        liveMoreView = null;
        liveLotteryView.setOnClickListener(null);
        liveLotteryView = null;
        endLinkBtnView.setOnClickListener(null);
        endLinkBtnView = null;
        closeCautionView.setOnClickListener(null);
        closeCautionView = null;
        hotRlView.setOnClickListener(null);
        hotRlView = null;
        // These last four views never had a field on the target, so this is the only place their
        // listeners are removed.
        quitBtnView.setOnClickListener(null);
        quitBtnView = null;
        liveMessageView.setOnClickListener(null);
        liveMessageView = null;
        liveShopcarView.setOnClickListener(null);
        liveShopcarView = null;
        // After this line both the target's widget fields and the binding's listener views are
        // null, and only the IllegalStateException check remains for later unbind calls.
        blockTipView.setOnClickListener(null);
        blockTipView = null;
    }
}
