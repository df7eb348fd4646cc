/*
 * Fills an InFormalAppointActivity's view fields from its layout and wires three of those views to
 * its onClick. It must be constructed after the activity's content is set. Every lookup is
 * required, and an absent or wrongly typed view throws at that point. From construction until
 * unbind(), the binding holds the activity and the three clicked views, and their listeners hold
 * the activity. unbind() must run exactly once; afterwards every bound field of the activity is
 * null and those clicks no longer reach it.
 */
package com.jd.galnoto.module;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

/**
 * Looks up the views of an InFormalAppointActivity's layout into its fields and routes clicks on
 * btn_commit, appointment_close_iv and begin_btn to activity.onClick; unbind() undoes it.
 */
public class InFormalAppointActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(). A null here means the bindings are gone, and a further unbind() throws.
     */
    public InFormalAppointActivity target;
    /**
     * Keeps the three views that received click listeners, so unbind() removes exactly those; null
     * after unbind().
     */
    public View clickViews[];

    /**
     * Binds against the activity's whole window, using the decor view as the root.
     */
    @UiThread
    public InFormalAppointActivity_ViewBinding(InFormalAppointActivity target) {
        // The layout must already be inflated into the window, or the first required lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched by every lookup; the first view under it with each listed id
     * gets bound.
     */
    @UiThread
    public InFormalAppointActivity_ViewBinding(final InFormalAppointActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType finds the id under source and casts it. If the view is
        // absent or of another type, it throws IllegalStateException with the field text given
        // here, so a layout change shows up at bind time. Lookups run in order, so a failure
        // leaves the earlier fields set and no click listener attached.
        target.address_detail_tv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'address_detail_tv'", TextView.class);
        target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
        target.title_tv_branch = Utils.findRequiredViewAsType(source, R.id.title_tv_branch, "field 'title_tv_branch'", TextView.class);
        target.title_et_branch = Utils.findRequiredViewAsType(source, R.id.title_et_branch, "field 'title_et_branch'", TextView.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", TextView.class);
        // btn_commit is bound here as a field and looked up again below for its click listener;
        // both lookups return the same view.
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
        target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
        target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
        target.screenType = Utils.findRequiredViewAsType(source, R.id.screen_type, "field 'screenType'", TextView.class);
        target.liveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        target.coupon_text = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'coupon_text'", TextView.class);
        // These three are typed as plain View, so their ids may belong to any view class in the
        // layout.
        target.title_linear_branch = Utils.findRequiredViewAsType(source, R.id.title_linear_branch, "field 'title_linear_branch'", View.class);
        target.title_linear_department = Utils.findRequiredViewAsType(source, R.id.title_linear_department, "field 'title_linear_department'", View.class);
        target.title_linear_shop = Utils.findRequiredViewAsType(source, R.id.title_linear_shop, "field 'title_linear_shop'", View.class);
        target.title_et_department = Utils.findRequiredViewAsType(source, R.id.title_et_department, "field 'title_et_department'", TextView.class);
        target.title_et_shop = Utils.findRequiredViewAsType(source, R.id.title_et_shop, "field 'title_et_shop'", TextView.class);
        // The id begin_galnoto_btn fills beginBtnLinear, while begin_btn further down fills
        // begin_btn; here the field name does not follow the id.
        target.beginBtnLinear = Utils.findRequiredViewAsType(source, R.id.begin_galnoto_btn, "field 'beginBtnLinear'", LinearLayout.class);
        target.begin_btn = Utils.findRequiredViewAsType(source, R.id.begin_btn, "field 'begin_btn'", Button.class);
        target.coupon_ll = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'coupon_ll'", LinearLayout.class);
        target.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
        target.lyGoods = Utils.findRequiredViewAsType(source, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
        target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
        target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        target.lottery_tv = Utils.findRequiredViewAsType(source, R.id.lottery_tv, "field 'lottery_tv'", TextView.class);
        target.lottery_ll = Utils.findRequiredViewAsType(source, R.id.lottery_ll, "field 'lottery_ll'", LinearLayout.class);
        // edit_phone is stored as a TextView, and any subclass such as EditText passes the cast.
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneText'", TextView.class);
        target.channelNum = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'channelNum'", TextView.class);
        target.messageLinear = Utils.findRequiredViewAsType(source, R.id.message_linear, "field 'messageLinear'", LinearLayout.class);
        target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", RelativeLayout.class);
        target.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
        target.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
        target.productQuestionLink = Utils.findRequiredViewAsType(source, R.id.product_question_link, "field 'productQuestionLink'", TextView.class);
        target.appointmentCloseIv = Utils.findRequiredViewAsType(source, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
        target.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
        target.starttimePrl = Utils.findRequiredViewAsType(source, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
        target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
        target.galnoToType = Utils.findRequiredViewAsType(source, R.id.galnoTo_type, "field 'galnoToType'", LinearLayout.class);
        target.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
        target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
        target.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
        target.create_liyi_text_root = Utils.findRequiredViewAsType(source, R.id.create_liyi_text_root, "field 'create_liyi_text_root'", View.class);
        target.create_liyi_text = Utils.findRequiredViewAsType(source, R.id.create_liyi_text, "field 'create_liyi_text'", TextView.class);
        target.create_cus_share_img_root = Utils.findRequiredViewAsType(source, R.id.create_cus_share_img_root, "field 'create_cus_share_img_root'", View.class);
        target.create_cus_share_img = Utils.findRequiredViewAsType(source, R.id.create_cus_share_img, "field 'create_cus_share_img'", ImageView.class);
        target.create_cus_share_text_root = Utils.findRequiredViewAsType(source, R.id.create_cus_share_text_root, "field 'create_cus_share_text_root'", View.class);
        target.create_cus_share_text = Utils.findRequiredViewAsType(source, R.id.create_cus_share_text, "field 'create_cus_share_text'", TextView.class);
        // imgLeft and imgRight are ConstraintLayouts, each followed by five views whose names
        // share its prefix.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ConstraintLayout.class);
        target.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
        target.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
        target.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
        target.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
        target.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ConstraintLayout.class);
        target.imgRightForNor = Utils.findRequiredViewAsType(source, R.id.img_right_for_nor, "field 'imgRightForNor'", LinearLayout.class);
        target.imgRightForShow = Utils.findRequiredViewAsType(source, R.id.img_right_for_show, "field 'imgRightForShow'", ImageView.class);
        target.imgRightForText = Utils.findRequiredViewAsType(source, R.id.img_right_for_text, "field 'imgRightForText'", TextView.class);
        target.imgRightText = Utils.findRequiredViewAsType(source, R.id.img_right_text, "field 'imgRightText'", TextView.class);
        target.imgRightTextScale = Utils.findRequiredViewAsType(source, R.id.img_right_text_scale, "field 'imgRightTextScale'", TextView.class);
        // findRequiredView needs no cast, since only setOnClickListener is called on these; the
        // "method 'onClick'" text is used in its error message.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.appointment_close_iv, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.begin_btn, "method 'onClick'")};
        // Each of the three views gets its own listener instance, and all of them pass the clicked
        // view on, so onClick must tell them apart by the view or its id.
        for (View v : clickViews) {
            // DebouncingOnClickListener ignores a click while an earlier debounced click's
            // re-enable is still pending on the main thread. That switch is shared by all such
            // listeners, so a fast double tap on commit or begin runs onClick once.
            v.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // target is the final constructor parameter, so each listener keeps the
                    // activity reachable until unbind() removes the listener.
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local before being cleared, so the nulling below still reaches
        // the activity.
        InFormalAppointActivity target = this.target;
        // A second unbind() finds null here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference to the activity before clearing the activity's
        // fields.
        this.target = null;
        // Nulling every bound field drops the activity's references to views of a layout that is
        // going away. Activity code that reads these fields afterwards gets a
        // NullPointerException.
        target.address_detail_tv = null;
        target.couponNum = null;
        target.title_tv_branch = null;
        target.title_et_branch = null;
        target.titleEt = null;
        target.btnCommit = null;
        target.tvCategory = null;
        target.datetimeTv = null;
        target.imvCoverLeft = null;
        target.imvCoverRight = null;
        target.screenType = null;
        target.liveType = null;
        target.address_tv = null;
        target.coupon_text = null;
        target.title_linear_branch = null;
        target.title_linear_department = null;
        target.title_linear_shop = null;
        target.title_et_department = null;
        target.title_et_shop = null;
        target.beginBtnLinear = null;
        target.begin_btn = null;
        target.coupon_ll = null;
        target.lyCatogery = null;
        target.lyGoods = null;
        target.phoneLinear = null;
        target.tvGoods = null;
        target.lottery_tv = null;
        target.lottery_ll = null;
        target.phoneText = null;
        target.channelNum = null;
        target.messageLinear = null;
        target.address_ll = null;
        target.address_detail_ll = null;
        target.messageText = null;
        target.shopper = null;
        target.messageImg = null;
        target.productQuestionLink = null;
        target.appointmentCloseIv = null;
        target.coverPrl = null;
        target.starttimePrl = null;
        target.titleLinear = null;
        target.galnoToType = null;
        target.liveFormat = null;
        target.screen = null;
        target.otherWay = null;
        target.create_liyi_text_root = null;
        target.create_liyi_text = null;
        target.create_cus_share_img_root = null;
        target.create_cus_share_img = null;
        target.create_cus_share_text_root = null;
        target.create_cus_share_text = null;
        target.imgLeft = null;
        target.imgLeftForNor = null;
        target.imgLeftForShow = null;
        target.imgLeftForText = null;
        target.imgLeftText = null;
        target.imgLeftTextScale = null;
        target.imgRight = null;
        target.imgRightForNor = null;
        target.imgRightForShow = null;
        target.imgRightForText = null;
        target.imgRightText = null;
        target.imgRightTextScale = null;
        // Removing the listeners cuts the path from the views back to the activity through the
        // anonymous listeners.
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        // After this the binding holds nothing and has no way to bind again; a fresh binding
        // object is needed.
        clickViews = null;
    }
}
