/*
 * Binds the views of AppointmentActivity's layout to the activity's fields and routes clicks, in
 * the style of a ButterKnife binding class. The constructor looks up each required view by id
 * under a root view, casts it where a type is given, and stores it in the matching activity field.
 * The close icon, commit button and begin button get debounced listeners that all forward to
 * activity.onClick. unbind reverses this: it nulls every field, detaches those three listeners and
 * clears the stored activity. It must be constructed once on the UI thread after the layout is in
 * place and unbound at most once, because a second unbind throws.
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

import com.jd.galnoto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value is how unbind detects that bindings were
     * already cleared.
     */
    public AppointmentActivity activity;

    /**
     * The three clickable views are kept here, apart from the activity fields, so unbind can
     * remove their listeners after the activity's references are nulled.
     */
    public View closeIconView;
    public View commitButtonView;
    public View beginButtonView;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     * Otherwise the first required lookup finds nothing and throws IllegalStateException.
     */
    @UiThread
    public AppointmentActivity_ViewBinding(AppointmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom. If any id is absent or has the wrong type, the exception stops
     * the constructor, leaving the fields assigned so far set and no binding object to unbind
     * them.
     */
    @UiThread
    public AppointmentActivity_ViewBinding(final AppointmentActivity activity, View source) {
        this.activity = activity;
        // Reused as scratch for each of the three views that need both a field and a click
        // listener.
        View view;
        // The description string appears only in the exception message when the id is not found
        // under source.
        view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
        // castView checks the found view against ImageView and throws if the layout uses another
        // class for this id.
        activity.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
        closeIconView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread. A fast double tap on this or either other debounced view therefore calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same activity.onClick, so that method has to tell
                // the views apart, for example by v.getId().
                activity.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step. It is used for fields
        // that need no listener.
        activity.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
        activity.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
        activity.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", TextView.class);
        activity.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
        activity.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        activity.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
        activity.galnoToType = Utils.findRequiredViewAsType(source, R.id.galnoTo_type, "field 'galnoToType'", LinearLayout.class);
        // imgRight is bound as a ConstraintLayout, not an ImageView, so its field type must stay a
        // ConstraintLayout or a superclass of it.
        activity.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ConstraintLayout.class);
        activity.imgRightText = Utils.findRequiredViewAsType(source, R.id.img_right_text, "field 'imgRightText'", TextView.class);
        activity.imgRightTextScale = Utils.findRequiredViewAsType(source, R.id.img_right_text_scale, "field 'imgRightTextScale'", TextView.class);
        activity.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
        activity.imgRightForShow = Utils.findRequiredViewAsType(source, R.id.img_right_for_show, "field 'imgRightForShow'", ImageView.class);
        activity.imgRightForNor = Utils.findRequiredViewAsType(source, R.id.img_right_for_nor, "field 'imgRightForNor'", LinearLayout.class);
        activity.imgRightForText = Utils.findRequiredViewAsType(source, R.id.img_right_for_text, "field 'imgRightForText'", TextView.class);
        // The address fields are bound as RelativeLayout, unlike the other row containers, which
        // are LinearLayout.
        activity.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", RelativeLayout.class);
        activity.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
        activity.address_detail_tv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'address_detail_tv'", TextView.class);
        activity.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        activity.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ConstraintLayout.class);
        activity.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
        activity.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
        activity.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
        activity.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
        activity.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
        activity.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
        activity.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
        activity.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
        activity.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
        activity.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
        activity.starttimePrl = Utils.findRequiredViewAsType(source, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
        activity.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        activity.lyGoods = Utils.findRequiredViewAsType(source, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
        activity.screenType = Utils.findRequiredViewAsType(source, R.id.screen_type, "field 'screenType'", TextView.class);
        activity.liveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
        // The field name differs from its id, edit_phone. Requesting TextView means an EditText in
        // the layout also passes the cast, since EditText extends TextView.
        activity.phoneText = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneText'", TextView.class);
        activity.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
        activity.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        activity.messageLinear = Utils.findRequiredViewAsType(source, R.id.message_linear, "field 'messageLinear'", LinearLayout.class);
        // Same pattern as the close icon: lookup, cast to Button, keep the raw view, attach the
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        activity.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        commitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
        activity.channelNum = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'channelNum'", TextView.class);
        activity.productQuestionLink = Utils.findRequiredViewAsType(source, R.id.product_question_link, "field 'productQuestionLink'", TextView.class);
        activity.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
        activity.coupon_ll = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'coupon_ll'", LinearLayout.class);
        activity.lottery_ll = Utils.findRequiredViewAsType(source, R.id.lottery_ll, "field 'lottery_ll'", LinearLayout.class);
        activity.lottery_tv = Utils.findRequiredViewAsType(source, R.id.lottery_tv, "field 'lottery_tv'", TextView.class);
        // The field name content_lst differs from its id, content_list. A rename of either must
        // keep this line in step.
        activity.content_lst = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_lst'", LinearLayout.class);
        activity.representative_label = Utils.findRequiredViewAsType(source, R.id.representative_label, "field 'representative_label'", LinearLayout.class);
        activity.icon_representative = Utils.findRequiredViewAsType(source, R.id.icon_representative, "field 'icon_representative'", ImageView.class);
        // Third and last clickable view. Its field begin_btn is a Button, while beginBtnLinear
        // below is a separate container.
        view = Utils.findRequiredView(source, R.id.begin_btn, "field 'begin_btn' and method 'onClick'");
        activity.begin_btn = Utils.castView(view, R.id.begin_btn, "field 'begin_btn'", Button.class);
        beginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // findRequiredView performs no cast, so any view class at this id is accepted and the
        // field is a plain View.
        activity.title_linear_branch = Utils.findRequiredView(source, R.id.title_linear_branch, "field 'title_linear_branch'");
        activity.title_tv_branch = Utils.findRequiredViewAsType(source, R.id.title_tv_branch, "field 'title_tv_branch'", TextView.class);
        activity.title_linear_shop = Utils.findRequiredView(source, R.id.title_linear_shop, "field 'title_linear_shop'");
        activity.title_linear_department = Utils.findRequiredView(source, R.id.title_linear_department, "field 'title_linear_department'");
        activity.title_et_department = Utils.findRequiredViewAsType(source, R.id.title_et_department, "field 'title_et_department'", TextView.class);
        activity.title_et_branch = Utils.findRequiredViewAsType(source, R.id.title_et_branch, "field 'title_et_branch'", TextView.class);
        activity.title_et_shop = Utils.findRequiredViewAsType(source, R.id.title_et_shop, "field 'title_et_shop'", TextView.class);
        // beginBtnLinear is bound to id begin_galnoto_btn, not to begin_btn, which is bound
        // separately above with a click listener.
        activity.beginBtnLinear = Utils.findRequiredViewAsType(source, R.id.begin_galnoto_btn, "field 'beginBtnLinear'", LinearLayout.class);
        // Both share roots are bound untyped, like title_linear_branch, while their inner text and
        // image children are cast.
        activity.create_cus_share_text_root = Utils.findRequiredView(source, R.id.create_cus_share_text_root, "field 'create_cus_share_text_root'");
        activity.create_cus_share_img_root = Utils.findRequiredView(source, R.id.create_cus_share_img_root, "field 'create_cus_share_img_root'");
        activity.create_cus_share_text = Utils.findRequiredViewAsType(source, R.id.create_cus_share_text, "field 'create_cus_share_text'", TextView.class);
        activity.create_cus_share_img = Utils.findRequiredViewAsType(source, R.id.create_cus_share_img, "field 'create_cus_share_img'", ImageView.class);
        activity.create_liyi_text_root = Utils.findRequiredView(source, R.id.create_liyi_text_root, "field 'create_liyi_text_root'");
        activity.create_liyi_text = Utils.findRequiredViewAsType(source, R.id.create_liyi_text, "field 'create_liyi_text'", TextView.class);
    }

    /**
     * Detaches the 65 view fields set in the constructor, in the same order. A binding added to
     * the constructor needs a matching null here, or the activity keeps a reference to that view
     * after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppointmentActivity target = this.activity;
        // A second call, or a call after construction failed to store the activity, lands here and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the activity first marks the binding as spent before any field is touched.
            this.activity = null;
            // Nulling each field means code in the activity that runs after unbind sees null
            // rather than views from the destroyed layout.
            target.appointmentCloseIv = null;
            target.imvCoverLeft = null;
            target.imvCoverRight = null;
            target.titleEt = null;
            target.lyCatogery = null;
            target.tvCategory = null;
            target.phoneLinear = null;
            target.galnoToType = null;
            target.imgRight = null;
            target.imgRightText = null;
            target.imgRightTextScale = null;
            target.titleLinear = null;
            target.imgRightForShow = null;
            target.imgRightForNor = null;
            target.imgRightForText = null;
            target.address_ll = null;
            target.address_detail_ll = null;
            target.address_detail_tv = null;
            target.address_tv = null;
            target.imgLeft = null;
            target.imgLeftForShow = null;
            target.imgLeftForNor = null;
            target.imgLeftForText = null;
            target.imgLeftText = null;
            target.imgLeftTextScale = null;
            target.liveFormat = null;
            target.shopper = null;
            target.screen = null;
            target.coverPrl = null;
            target.datetimeTv = null;
            target.starttimePrl = null;
            target.tvGoods = null;
            target.lyGoods = null;
            target.screenType = null;
            target.liveType = null;
            target.phoneText = null;
            target.messageImg = null;
            target.messageText = null;
            target.messageLinear = null;
            target.btnCommit = null;
            target.otherWay = null;
            target.channelNum = null;
            target.productQuestionLink = null;
            target.couponNum = null;
            target.coupon_ll = null;
            target.lottery_ll = null;
            target.lottery_tv = null;
            target.content_lst = null;
            target.representative_label = null;
            target.icon_representative = null;
            target.begin_btn = null;
            target.title_linear_branch = null;
            target.title_tv_branch = null;
            target.title_linear_shop = null;
            target.title_linear_department = null;
            target.title_et_department = null;
            target.title_et_branch = null;
            target.title_et_shop = null;
            target.beginBtnLinear = null;
            target.create_cus_share_text_root = null;
            target.create_cus_share_img_root = null;
            target.create_cus_share_text = null;
            target.create_cus_share_img = null;
            target.create_liyi_text_root = null;
            target.create_liyi_text = null;
            // The listeners hold a reference to the activity, so removing them breaks the link
            // from the still-existing views back to it. These calls assume the constructor
            // finished, since the saved views are non-null only then.
            closeIconView.setOnClickListener(null);
            closeIconView = null;
            commitButtonView.setOnClickListener(null);
            commitButtonView = null;
            beginButtonView.setOnClickListener(null);
            beginButtonView = null;
        }
    }
}
