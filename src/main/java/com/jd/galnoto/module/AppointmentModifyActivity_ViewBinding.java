/*
 * Connects an AppointmentModifyActivity to the views of its inflated layout and detaches it again.
 * The constructor looks up every required view by resource id from one source view, stores each in
 * a field of the activity, and gives seventeen of them a debouncing click listener. Each of those
 * listeners forwards to the activity's single onClick(View). The binding keeps its own reference
 * to each clicked view so unbind() can remove the listeners later. Construction must happen after
 * the layout is in place, and unbind() may run only once per binding.
 */
package com.jd.galnoto.module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AppointmentModifyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind(), and unbind()
   * uses a null value here to reject a second call.
   */
  public AppointmentModifyActivity target;

  /**
   * This field and the other sixteen View fields below hold only the views that received a click
   * listener. Views bound only to activity fields are not kept here, so unbind() walks exactly
   * these seventeen to clear listeners.
   */
  public View closeView;

  public View categoryView;

  public View imgRightView;

  public View imgLeftView;

  public View starttimeView;

  public View goodsView;

  public View couponView;

  public View addCategoryView;

  public View commitView;

  public View deleteView;

  public View pushOtherView;

  public View shopChoiceView;

  public View brandChoiceView;

  public View departmentChoiceView;

  public View createCusShareImgView;

  public View buildPickView;

  public View addLabelView;

  /**
   * Convenience entry point that searches the whole window, so it must be called after
   * setContentView. Otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public AppointmentModifyActivity_ViewBinding(AppointmentModifyActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is reachable from
    // it. For example, a view inside the scroll view is found just as well as the close icon at
    // the top.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentModifyActivity_ViewBinding(final AppointmentModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent. The description
    // string only feeds that exception's message, naming the field and the click method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
    // castView checks the found view against the declared class, here ImageView, and throws with
    // the given description on a mismatch. The raw view is still used below for the listener.
    target.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
    // Kept so unbind() can call setOnClickListener(null) on it. The activity field alone is not
    // used for that.
    closeView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
    // debounced click is still being handled on the main thread. Fast double taps on two bound
    // views therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method. The activity must tell the
        // sources apart from v, typically by v.getId(), so adding a clickable view here needs a
        // matching branch there.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType is the lookup-plus-cast pair in one call, used for views that need a
    // typed field but no click listener.
    target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
    target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
    target.couponItem = Utils.findRequiredViewAsType(source, R.id.coupon_item, "field 'couponItem'", LinearLayout.class);
    target.coupon_text = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'coupon_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", LinearLayout.class);
    target.galnoToType = Utils.findRequiredViewAsType(source, R.id.galnoTo_type, "field 'galnoToType'", LinearLayout.class);
    // The clickable area for the right cover image is a RelativeLayout, not the ImageView. Taps
    // anywhere in that container reach onClick with this layout as v.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", RelativeLayout.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgRightText = Utils.findRequiredViewAsType(source, R.id.img_right_text, "field 'imgRightText'", TextView.class);
    target.imgRightTextScale = Utils.findRequiredViewAsType(source, R.id.img_right_text_scale, "field 'imgRightTextScale'", TextView.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    target.imgRightForShow = Utils.findRequiredViewAsType(source, R.id.img_right_for_show, "field 'imgRightForShow'", ImageView.class);
    target.imgRightForNor = Utils.findRequiredViewAsType(source, R.id.img_right_for_nor, "field 'imgRightForNor'", LinearLayout.class);
    target.imgRightForText = Utils.findRequiredViewAsType(source, R.id.img_right_for_text, "field 'imgRightForText'", TextView.class);
    target.appointment_modify_scrollview = Utils.findRequiredViewAsType(source, R.id.appointment_modify_scrollview, "field 'appointment_modify_scrollview'", ScrollView.class);
    // This mirrors the right-side cover block above. The RelativeLayout container is bound for
    // clicks, and the inner show, placeholder and text views below are bound as typed fields only.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", RelativeLayout.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
    target.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
    target.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
    target.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
    target.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
    target.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
    target.datetimeArrowIv = Utils.findRequiredViewAsType(source, R.id.datetime_arrow_iv, "field 'datetimeArrowIv'", ImageView.class);
    // The start-time row is clickable as a whole LinearLayout. The datetime text and arrow bound
    // just above are only display fields.
    view = Utils.findRequiredView(source, R.id.starttime_prl, "field 'starttimePrl' and method 'onClick'");
    target.starttimePrl = Utils.castView(view, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
    starttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horizontalRb = Utils.findRequiredViewAsType(source, R.id.horizontal_rb, "field 'horizontalRb'", RadioButton.class);
    target.verticalRb = Utils.findRequiredViewAsType(source, R.id.vertical_rb, "field 'verticalRb'", RadioButton.class);
    target.galnotoModelRg = Utils.findRequiredViewAsType(source, R.id.galnoto_model_rg, "field 'galnotoModelRg'", RadioGroup.class);
    target.rbLiveTest = Utils.findRequiredViewAsType(source, R.id.rb_live_test, "field 'rbLiveTest'", RadioButton.class);
    target.rbLiveOnline = Utils.findRequiredViewAsType(source, R.id.rb_live_online, "field 'rbLiveOnline'", RadioButton.class);
    target.rgLiveModel = Utils.findRequiredViewAsType(source, R.id.rg_live_model, "field 'rgLiveModel'", RadioGroup.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_goods, "field 'lyGoods' and method 'onClick'");
    target.lyGoods = Utils.castView(view, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createGalnotoText = Utils.findRequiredViewAsType(source, R.id.create_galnoto_text, "field 'createGalnotoText'", TextView.class);
    // These fields are typed as plain View, so no cast is made and any view class with this id is
    // accepted. Assigning to the local view here has no effect on listeners, because none is set
    // on it.
    target.shopperTips = view = Utils.findRequiredView(source, R.id.shopper_tips, "field 'shopperTips'");
    target.shopperUnit = view = Utils.findRequiredView(source, R.id.shopper_unit, "field 'shopperUnit'");
    target.shopperArrow = view = Utils.findRequiredView(source, R.id.shopper_arrow, "field 'shopperArrow'");
    view = Utils.findRequiredView(source, R.id.coupon, "field 'coupon' and method 'onClick'");
    target.coupon = Utils.castView(view, R.id.coupon, "field 'coupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_address_permission = Utils.findRequiredViewAsType(source, R.id.tv_address_permission, "field 'tv_address_permission'", TextView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'couponInfo'", LinearLayout.class);
    // The field name and the layout id differ here (couponInfoNum versus coupon_num), so renaming
    // either side must keep this pair in step.
    target.couponInfoNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponInfoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_add_catogery, "field 'imvAddCatogery' and method 'onClick'");
    target.imvAddCatogery = Utils.castView(view, R.id.imv_add_catogery, "field 'imvAddCatogery'", ImageView.class);
    addCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit and delete buttons are both routed to the same onClick as every other clickable
    // view.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Several later lookups pair field names with ids that do not match by spelling. Examples are
    // timeView with time_View, layoutBrand with galnoTo_brand, and linerBrand with
    // title_live_brand. Searching by field name will not find their ids.
    target.titleView = view = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.typeView = view = Utils.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.timeView = view = Utils.findRequiredView(source, R.id.time_View, "field 'timeView'");
    target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", LinearLayout.class);
    target.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
    target.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
    target.screenFormat = Utils.findRequiredViewAsType(source, R.id.screen_format, "field 'screenFormat'", LinearLayout.class);
    target.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.push_other_btu, "field 'pushOtherBtu' and method 'onClick'");
    target.pushOtherBtu = Utils.castView(view, R.id.push_other_btu, "field 'pushOtherBtu'", LinearLayout.class);
    pushOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.otherWayLine = view = Utils.findRequiredView(source, R.id.other_way_line, "field 'otherWayLine'");
    target.pushOtherText = Utils.findRequiredViewAsType(source, R.id.push_other_text, "field 'pushOtherText'", TextView.class);
    target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", LinearLayout.class);
    target.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
    target.all_address_ll = Utils.findRequiredViewAsType(source, R.id.all_address_ll, "field 'all_address_ll'", LinearLayout.class);
    target.couponLine = view = Utils.findRequiredView(source, R.id.coupon_line, "field 'couponLine'");
    target.layoutBrand = view = Utils.findRequiredView(source, R.id.galnoTo_brand, "field 'layoutBrand'");
    target.information_shopper_tips = view = Utils.findRequiredView(source, R.id.information_shopper_tips, "field 'information_shopper_tips'");
    target.information_shopper_tips_empty = view = Utils.findRequiredView(source, R.id.information_shopper_tips_empty, "field 'information_shopper_tips_empty'");
    target.layoutShop = view = Utils.findRequiredView(source, R.id.galnoTo_type_shop, "field 'layoutShop'");
    target.linerShop = view = Utils.findRequiredView(source, R.id.title_view_shop, "field 'linerShop'");
    target.layoutDepartment = view = Utils.findRequiredView(source, R.id.galnoTo_type_department, "field 'layoutDepartment'");
    target.linerDepartment = view = Utils.findRequiredView(source, R.id.title_view_department, "field 'linerDepartment'");
    target.linerBrand = view = Utils.findRequiredView(source, R.id.title_live_brand, "field 'linerBrand'");
    // The shop, brand and department choice rows are stored as plain View fields and also receive
    // click listeners. Their visible text comes from the separate TextViews bound after them.
    target.shopChoiceLayout = view = Utils.findRequiredView(source, R.id.ly_catogery_shop, "field 'shopChoiceLayout' and method 'onClick'");
    shopChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.brandChoiceLayout = view = Utils.findRequiredView(source, R.id.ly_catogery_brand, "field 'brandChoiceLayout' and method 'onClick'");
    brandChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.departmentChoiceLayout = view = Utils.findRequiredView(source, R.id.ly_catogery_department, "field 'departmentChoiceLayout' and method 'onClick'");
    departmentChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.brandChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_brand, "field 'brandChoiceText'", TextView.class);
    target.shopChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_shop, "field 'shopChoiceText'", TextView.class);
    target.departmentChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_department, "field 'departmentChoiceText'", TextView.class);
    target.information_tips = Utils.findRequiredViewAsType(source, R.id.information_tips, "field 'information_tips'", TextView.class);
    target.create_cus_share_img = Utils.findRequiredViewAsType(source, R.id.create_cus_share_img, "field 'create_cus_share_img'", ImageView.class);
    target.create_cus_share_img_root = view = Utils.findRequiredView(source, R.id.create_cus_share_img_root, "field 'create_cus_share_img_root'");
    // Only the layout wrapper around the share image is clickable. The ImageView bound just above
    // and the root view have no listener.
    view = Utils.findRequiredView(source, R.id.create_cus_share_img_layout, "field 'create_cus_share_img_layout' and method 'onClick'");
    target.create_cus_share_img_layout = view;
    createCusShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.create_cus_share_text_root = view = Utils.findRequiredView(source, R.id.create_cus_share_text_root, "field 'create_cus_share_text_root'");
    target.create_cus_share_text_edit = Utils.findRequiredViewAsType(source, R.id.create_cus_share_text_edit, "field 'create_cus_share_text_edit'", EditText.class);
    target.create_cus_share_text_shown = Utils.findRequiredViewAsType(source, R.id.create_cus_share_text_shown, "field 'create_cus_share_text_shown'", TextView.class);
    target.cus_share_tips = Utils.findRequiredViewAsType(source, R.id.cus_share_tips, "field 'cus_share_tips'", TextView.class);
    target.create_liyi_text_root = view = Utils.findRequiredView(source, R.id.create_liyi_text_root, "field 'create_liyi_text_root'");
    target.create_liyi_text_edit = Utils.findRequiredViewAsType(source, R.id.create_liyi_text_edit, "field 'create_liyi_text_edit'", EditText.class);
    target.create_liyi_text_shown = Utils.findRequiredViewAsType(source, R.id.create_liyi_text_shown, "field 'create_liyi_text_shown'", TextView.class);
    // The build-pick row is both an activity field and a click source. Its arrow and title views
    // below are display-only.
    target.galnoTo_buidPick = view = Utils.findRequiredView(source, R.id.galnoTo_buidPick, "field 'galnoTo_buidPick' and method 'onClick'");
    buildPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buildPick_arrow = view = Utils.findRequiredView(source, R.id.buildPick_arrow, "field 'buildPick_arrow'");
    target.title_live_buidPick = view = Utils.findRequiredView(source, R.id.title_live_buidPick, "field 'title_live_buidPick'");
    target.tv_category_buidPick = Utils.findRequiredViewAsType(source, R.id.tv_category_buidPick, "field 'tv_category_buidPick'", TextView.class);
    target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tv_address_detail'", TextView.class);
    target.address_line = view = Utils.findRequiredView(source, R.id.address_line, "field 'address_line'");
    // This view is bound only for its click, so the activity has no field for it. addLabelView is
    // the only reference that unbind() can use to clear the listener.
    view = Utils.findRequiredView(source, R.id.add_galnoto_label, "method 'onClick'");
    addLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local first lets the method null this.target before clearing the
    // fields. A second call then sees null and throws instead of touching a released activity.
    AppointmentModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field drops the activity's references to the view tree. After this,
    // any activity code that reads these fields sees null.
    target.appointmentCloseIv = null;
    target.imvCoverLeft = null;
    target.imvCoverRight = null;
    target.titleEt = null;
    target.lyCatogery = null;
    target.couponItem = null;
    target.coupon_text = null;
    target.tvCategory = null;
    target.editPhone = null;
    target.phoneLinear = null;
    target.phone = null;
    target.galnoToType = null;
    target.imgRight = null;
    target.imgRightText = null;
    target.imgRightTextScale = null;
    target.titleLinear = null;
    target.imgRightForShow = null;
    target.imgRightForNor = null;
    target.imgRightForText = null;
    target.appointment_modify_scrollview = null;
    target.imgLeft = null;
    target.imgLeftForShow = null;
    target.imgLeftForNor = null;
    target.imgLeftForText = null;
    target.imgLeftText = null;
    target.imgLeftTextScale = null;
    target.coverPrl = null;
    target.datetimeTv = null;
    target.datetimeArrowIv = null;
    target.starttimePrl = null;
    target.horizontalRb = null;
    target.verticalRb = null;
    target.galnotoModelRg = null;
    target.rbLiveTest = null;
    target.rbLiveOnline = null;
    target.rgLiveModel = null;
    target.tvGoods = null;
    target.lyGoods = null;
    target.createGalnotoText = null;
    target.shopperTips = null;
    target.shopperUnit = null;
    target.shopperArrow = null;
    target.coupon = null;
    target.tv_address = null;
    target.tv_address_permission = null;
    target.couponInfo = null;
    target.couponInfoNum = null;
    target.imvAddCatogery = null;
    target.btnCommit = null;
    target.btnDelete = null;
    target.titleView = null;
    target.typeView = null;
    target.timeView = null;
    target.wordText = null;
    target.liveFormat = null;
    target.shopper = null;
    target.screenFormat = null;
    target.otherWay = null;
    target.pushOtherBtu = null;
    target.otherWayLine = null;
    target.pushOtherText = null;
    target.address_ll = null;
    target.address_detail_ll = null;
    target.all_address_ll = null;
    target.couponLine = null;
    target.layoutBrand = null;
    target.information_shopper_tips = null;
    target.information_shopper_tips_empty = null;
    target.layoutShop = null;
    target.linerShop = null;
    target.layoutDepartment = null;
    target.linerDepartment = null;
    target.linerBrand = null;
    target.shopChoiceLayout = null;
    target.brandChoiceLayout = null;
    target.departmentChoiceLayout = null;
    target.brandChoiceText = null;
    target.shopChoiceText = null;
    target.departmentChoiceText = null;
    target.information_tips = null;
    target.create_cus_share_img = null;
    target.create_cus_share_img_root = null;
    target.create_cus_share_img_layout = null;
    target.create_cus_share_text_root = null;
    target.create_cus_share_text_edit = null;
    target.create_cus_share_text_shown = null;
    target.cus_share_tips = null;
    target.create_liyi_text_root = null;
    target.create_liyi_text_edit = null;
    target.create_liyi_text_shown = null;
    target.galnoTo_buidPick = null;
    target.buildPick_arrow = null;
    target.title_live_buidPick = null;
    target.tv_category_buidPick = null;
    target.tv_address_detail = null;
    target.address_line = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captured the
    // activity, so the views no longer reference it. Then the binding's own reference is cleared.
    // This assumes the constructor completed, because each of these fields is dereferenced without
    // a null check.
    closeView.setOnClickListener(null);
    closeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    starttimeView.setOnClickListener(null);
    starttimeView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    pushOtherView.setOnClickListener(null);
    pushOtherView = null;
    shopChoiceView.setOnClickListener(null);
    shopChoiceView = null;
    brandChoiceView.setOnClickListener(null);
    brandChoiceView = null;
    departmentChoiceView.setOnClickListener(null);
    departmentChoiceView = null;
    createCusShareImgView.setOnClickListener(null);
    createCusShareImgView = null;
    buildPickView.setOnClickListener(null);
    buildPickView = null;
    // The label button is cleared last, like the others, even though it was never exposed as an
    // activity field.
    addLabelView.setOnClickListener(null);
    addLabelView = null;
  }
}
