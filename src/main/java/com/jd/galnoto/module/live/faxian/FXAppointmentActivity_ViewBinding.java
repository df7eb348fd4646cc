/*
 * Binds views from the appointment activity's layout to fields on the activity, and sends clicks
 * on three of those views to the activity's single onClick method, following ButterKnife's
 * generated-binding pattern. The constructor finds each view by its R.id inside a source view,
 * casts it to the field's declared type and stores it on the target. The close image, begin button
 * and commit button also get debouncing click listeners, and the binding keeps those three views
 * so it can detach their listeners later. unbind reverses all of this and can succeed only once
 * per binding.
 */
package com.jd.galnoto.module.live.faxian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.jd.galnoto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding's state is the target plus three clickable views, held from construction until
 * unbind. A null target marks the binding as already cleared.
 */
public class FXAppointmentActivity_ViewBinding implements Unbinder {
  public FXAppointmentActivity target;

  /**
   * These are plain View references kept apart from the typed fields on the target. This lets
   * unbind remove the listeners after those fields have been set to null.
   */
  public View appointmentCloseView;

  public View beginBtnView;

  public View commitBtnView;

  @UiThread
  public FXAppointmentActivity_ViewBinding(FXAppointmentActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // If it is not, the first required lookup throws an exception that names the missing field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FXAppointmentActivity_ViewBinding(final FXAppointmentActivity target, View source) {
    // Every lookup below is required. If an id is not found under source, or the view has the
    // wrong class, ButterKnife throws an exception whose message includes the quoted description.
    // A layout change that removes or retypes one of these views therefore fails here, not later
    // as a NullPointerException. Assignments run in order, so when a lookup fails, the fields
    // bound before it stay set on the target.
    this.target = target;

    View view;
    // A clickable view is fetched once untyped and then cast. That keeps one reference that can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
    target.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
    appointmentCloseView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onClick once. All three listeners forward to the same
    // target.onClick, so that method must tell the sources apart, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter, which the anonymous listener captures.
        // The listener therefore holds the activity until unbind detaches it.
        target.onClick(v);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which does the lookup and the cast
    // in one call and has the same failure behaviour.
    target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
    target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", TextView.class);
    target.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
    target.galnoToType = Utils.findRequiredViewAsType(source, R.id.galnoTo_type, "field 'galnoToType'", LinearLayout.class);
    // Each image side is a ConstraintLayout with its own show image, placeholder layout and text
    // views, bound in the following lines.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ConstraintLayout.class);
    target.imgRightText = Utils.findRequiredViewAsType(source, R.id.img_right_text, "field 'imgRightText'", TextView.class);
    target.imgRightTextScale = Utils.findRequiredViewAsType(source, R.id.img_right_text_scale, "field 'imgRightTextScale'", TextView.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    target.imgRightForShow = Utils.findRequiredViewAsType(source, R.id.img_right_for_show, "field 'imgRightForShow'", ImageView.class);
    target.imgRightForNor = Utils.findRequiredViewAsType(source, R.id.img_right_for_nor, "field 'imgRightForNor'", LinearLayout.class);
    target.imgRightForText = Utils.findRequiredViewAsType(source, R.id.img_right_for_text, "field 'imgRightForText'", TextView.class);
    target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", RelativeLayout.class);
    target.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
    target.address_detail_tv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'address_detail_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ConstraintLayout.class);
    target.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
    target.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
    target.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
    target.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
    target.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
    target.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
    target.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
    target.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
    target.starttimePrl = Utils.findRequiredViewAsType(source, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.lyGoods = Utils.findRequiredViewAsType(source, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
    target.screenType = Utils.findRequiredViewAsType(source, R.id.screen_type, "field 'screenType'", TextView.class);
    target.liveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
    // The field name does not match the layout id (edit_phone). The same is true for content_lst
    // (content_list) and beginBtnLinear (begin_galnoto_btn). Renaming an id in the layout means
    // changing the R.id reference here as well.
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneText'", TextView.class);
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    target.messageLinear = Utils.findRequiredViewAsType(source, R.id.message_linear, "field 'messageLinear'", LinearLayout.class);
    target.beginBtnLinear = Utils.findRequiredViewAsType(source, R.id.begin_galnoto_btn, "field 'beginBtnLinear'", LinearLayout.class);
    // beginBtn lives inside a different view than beginBtnLinear, which is bound from
    // begin_galnoto_btn. Only begin_btn gets the click listener.
    view = Utils.findRequiredView(source, R.id.begin_btn, "field 'beginBtn' and method 'onClick'");
    target.beginBtn = Utils.castView(view, R.id.begin_btn, "field 'beginBtn'", Button.class);
    beginBtnView = view;
    // Registered like the close icon's listener, so beginBtn shares the same onClick and the same
    // debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit button follows the same pattern as beginBtn. Its View is kept in commitBtnView so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
    target.channelNum = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'channelNum'", TextView.class);
    target.productQuestionLink = Utils.findRequiredViewAsType(source, R.id.product_question_link, "field 'productQuestionLink'", TextView.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.coupon_ll = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'coupon_ll'", LinearLayout.class);
    target.lottery_ll = Utils.findRequiredViewAsType(source, R.id.lottery_ll, "field 'lottery_ll'", LinearLayout.class);
    target.lottery_tv = Utils.findRequiredViewAsType(source, R.id.lottery_tv, "field 'lottery_tv'", TextView.class);
    target.content_lst = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_lst'", LinearLayout.class);
    target.representative_label = Utils.findRequiredViewAsType(source, R.id.representative_label, "field 'representative_label'", LinearLayout.class);
    target.icon_representative = Utils.findRequiredViewAsType(source, R.id.icon_representative, "field 'icon_representative'", ImageView.class);
    // These three are bound as plain View without a cast, so the layout may use any view class for
    // these ids.
    target.title_linear_branch = Utils.findRequiredView(source, R.id.title_linear_branch, "field 'title_linear_branch'");
    target.title_linear_shop = Utils.findRequiredView(source, R.id.title_linear_shop, "field 'title_linear_shop'");
    target.title_linear_department = Utils.findRequiredView(source, R.id.title_linear_department, "field 'title_linear_department'");
    target.title_et_department = Utils.findRequiredViewAsType(source, R.id.title_et_department, "field 'title_et_department'", TextView.class);
    target.title_et_branch = Utils.findRequiredViewAsType(source, R.id.title_et_branch, "field 'title_et_branch'", TextView.class);
    target.title_et_shop = Utils.findRequiredViewAsType(source, R.id.title_et_shop, "field 'title_et_shop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field cleared before any other step. A second call
    // therefore fails the null check and throws IllegalStateException instead of running twice.
    FXAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added to the constructor
    // needs a matching line here, or the activity keeps a reference to that view after unbind.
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
    target.beginBtnLinear = null;
    target.beginBtn = null;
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
    target.title_linear_branch = null;
    target.title_linear_shop = null;
    target.title_linear_department = null;
    target.title_et_department = null;
    target.title_et_branch = null;
    target.title_et_shop = null;

    // Detaching each listener drops its captured reference to the activity. The stored view is
    // then released. These views are never null at this point, because the constructor either set
    // all three or threw before a binding existed.
    appointmentCloseView.setOnClickListener(null);
    appointmentCloseView = null;
    beginBtnView.setOnClickListener(null);
    beginBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
