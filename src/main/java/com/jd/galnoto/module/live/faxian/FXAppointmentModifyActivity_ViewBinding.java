/*
 * Connects FXAppointmentModifyActivity's layout to its fields and to its single click handler. The
 * constructor finds each view by resource id under a source view, checks that it has the field's
 * widget type, and stores it on the target. For fifteen of those views it also installs a
 * debounced listener that forwards to target.onClick. unbind undoes all of this: it clears every
 * target field, detaches each listener and drops the held views. Construct once, after the content
 * view exists, and call unbind at most once.
 */
package com.jd.galnoto.module.live.faxian;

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

/**
 * One instance serves one activity instance. All of its state lives from the constructor until
 * unbind, and the view* fields below are valid only in that span.
 */
public class FXAppointmentModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as the marker that the bindings
   * are already cleared.
   */
  public FXAppointmentModifyActivity target;

  /**
   * The clickable views are also kept here, not only on the target, so unbind can detach their
   * listeners. viewAddGalnotoLabel has no target field at all, and this is the only reference to
   * it.
   */
  public View viewAppointmentCloseIv;

  public View viewTvCategory;

  public View viewImgRight;

  public View viewImgLeft;

  public View viewStarttimePrl;

  public View viewLyGoods;

  public View viewCoupon;

  public View viewImvAddCatogery;

  public View viewBtnCommit;

  public View viewBtnDelete;

  public View viewPushOtherBtu;

  public View viewShopChoiceLayout;

  public View viewBrandChoiceLayout;

  public View viewDepartmentChoiceLayout;

  public View viewAddGalnotoLabel;

  @UiThread
  public FXAppointmentModifyActivity_ViewBinding(FXAppointmentModifyActivity target) {
    // Searches the whole window tree from the decor view, so setContentView must already have run.
    // If it has not, none of the ids is found and the first required lookup throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id, or a view of another class, throws
   * IllegalStateException and ends binding part way through. The fields and listeners set before
   * that point stay set, and no Unbinder is returned to clear them.
   */
  @UiThread
  public FXAppointmentModifyActivity_ViewBinding(final FXAppointmentModifyActivity target,
      View source) {
    this.target = target;

    // Scratch variable for the clickable views. Each one is fetched untyped first, so the same
    // object can go onto the typed target field and into the matching view* field as a plain View.
    View view;
    // The description string only feeds the exception message. It names both the field and the
    // method so a failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
    target.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
    viewAppointmentCloseIv = view;
    // All fifteen listeners call the same target.onClick(v), so onClick has to tell the views
    // apart by v's id. The debouncing listener keeps one enabled flag shared by all instances and
    // turns it back on with a post to the main thread. Two taps in the same frame, even on two
    // different bound views, give only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for the
    // views that get no listener and so need no separate View reference.
    target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
    target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
    target.couponItem = Utils.findRequiredViewAsType(source, R.id.coupon_item, "field 'couponItem'", LinearLayout.class);
    target.coupon_text = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'coupon_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    viewTvCategory = view;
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
    // castView requires the view under img_right to be a RelativeLayout or a subclass. Changing
    // that element in the layout to another container makes binding throw here.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", RelativeLayout.class);
    viewImgRight = view;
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
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", RelativeLayout.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // imgLeft and imgRight each have a parallel set of show, nor, text and scale children, bound
    // with the same widget types on each side.
    target.imgLeftForShow = Utils.findRequiredViewAsType(source, R.id.img_left_for_show, "field 'imgLeftForShow'", ImageView.class);
    target.imgLeftForNor = Utils.findRequiredViewAsType(source, R.id.img_left_for_nor, "field 'imgLeftForNor'", LinearLayout.class);
    target.imgLeftForText = Utils.findRequiredViewAsType(source, R.id.img_left_for_text, "field 'imgLeftForText'", TextView.class);
    target.imgLeftText = Utils.findRequiredViewAsType(source, R.id.img_left_text, "field 'imgLeftText'", TextView.class);
    target.imgLeftTextScale = Utils.findRequiredViewAsType(source, R.id.img_left_text_scale, "field 'imgLeftTextScale'", TextView.class);
    target.coverPrl = Utils.findRequiredViewAsType(source, R.id.cover_prl, "field 'coverPrl'", LinearLayout.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.datetime_tv, "field 'datetimeTv'", TextView.class);
    target.datetimeArrowIv = Utils.findRequiredViewAsType(source, R.id.datetime_arrow_iv, "field 'datetimeArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.starttime_prl, "field 'starttimePrl' and method 'onClick'");
    target.starttimePrl = Utils.castView(view, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
    viewStarttimePrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two RadioGroups and their buttons are only looked up. No checked-change listener is
    // wired in this class, so the activity reads the selection itself.
    target.horizontalRb = Utils.findRequiredViewAsType(source, R.id.horizontal_rb, "field 'horizontalRb'", RadioButton.class);
    target.verticalRb = Utils.findRequiredViewAsType(source, R.id.vertical_rb, "field 'verticalRb'", RadioButton.class);
    target.galnotoModelRg = Utils.findRequiredViewAsType(source, R.id.galnoto_model_rg, "field 'galnotoModelRg'", RadioGroup.class);
    target.rbLiveTest = Utils.findRequiredViewAsType(source, R.id.rb_live_test, "field 'rbLiveTest'", RadioButton.class);
    target.rbLiveOnline = Utils.findRequiredViewAsType(source, R.id.rb_live_online, "field 'rbLiveOnline'", RadioButton.class);
    target.rgLiveModel = Utils.findRequiredViewAsType(source, R.id.rg_live_model, "field 'rgLiveModel'", RadioGroup.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_goods, "field 'lyGoods' and method 'onClick'");
    target.lyGoods = Utils.castView(view, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
    viewLyGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createGalnotoText = Utils.findRequiredViewAsType(source, R.id.create_galnoto_text, "field 'createGalnotoText'", TextView.class);
    // Plain findRequiredView with no cast. The target fields must be declared as View or a type
    // View can be assigned to, and no widget type check runs for them.
    target.shopperTips = Utils.findRequiredView(source, R.id.shopper_tips, "field 'shopperTips'");
    target.shopperUnit = Utils.findRequiredView(source, R.id.shopper_unit, "field 'shopperUnit'");
    target.shopperArrow = Utils.findRequiredView(source, R.id.shopper_arrow, "field 'shopperArrow'");
    view = Utils.findRequiredView(source, R.id.coupon, "field 'coupon' and method 'onClick'");
    target.coupon = Utils.castView(view, R.id.coupon, "field 'coupon'", LinearLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_address_permission = Utils.findRequiredViewAsType(source, R.id.tv_address_permission, "field 'tv_address_permission'", TextView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'couponInfo'", LinearLayout.class);
    // Field names do not always follow the ids. couponInfoNum reads coupon_num, and the
    // layout/liner fields below read galnoTo_* and title_* ids. When renaming, match by the R.id
    // argument, not by the field name.
    target.couponInfoNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponInfoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_add_catogery, "field 'imvAddCatogery' and method 'onClick'");
    target.imvAddCatogery = Utils.castView(view, R.id.imv_add_catogery, "field 'imvAddCatogery'", ImageView.class);
    viewImvAddCatogery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Commit and delete both go through the shared onClick. The only thing that holds back a
    // repeated tap is the shared debounce flag, which does not outlast one main-thread frame.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are also bound untyped. The id time_View differs in case from the others, and
    // resource ids are case-sensitive, so the layout must use exactly that spelling.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.typeView = Utils.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.timeView = Utils.findRequiredView(source, R.id.time_View, "field 'timeView'");
    target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", LinearLayout.class);
    target.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
    target.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
    target.screenFormat = Utils.findRequiredViewAsType(source, R.id.screen_format, "field 'screenFormat'", LinearLayout.class);
    target.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.push_other_btu, "field 'pushOtherBtu' and method 'onClick'");
    target.pushOtherBtu = Utils.castView(view, R.id.push_other_btu, "field 'pushOtherBtu'", LinearLayout.class);
    viewPushOtherBtu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here down to address_line, ids are resolved in the order the layout elements are
    // listed. Only the field type decides whether a cast check runs.
    target.otherWayLine = Utils.findRequiredView(source, R.id.other_way_line, "field 'otherWayLine'");
    target.pushOtherText = Utils.findRequiredViewAsType(source, R.id.push_other_text, "field 'pushOtherText'", TextView.class);
    target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", LinearLayout.class);
    target.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
    target.all_address_ll = Utils.findRequiredViewAsType(source, R.id.all_address_ll, "field 'all_address_ll'", LinearLayout.class);
    target.couponLine = Utils.findRequiredView(source, R.id.coupon_line, "field 'couponLine'");
    target.layoutBrand = Utils.findRequiredView(source, R.id.galnoTo_brand, "field 'layoutBrand'");
    target.layoutShop = Utils.findRequiredView(source, R.id.galnoTo_type_shop, "field 'layoutShop'");
    target.linerShop = Utils.findRequiredView(source, R.id.title_view_shop, "field 'linerShop'");
    target.layoutDepartment = Utils.findRequiredView(source, R.id.galnoTo_type_department, "field 'layoutDepartment'");
    target.linerDepartment = Utils.findRequiredView(source, R.id.title_view_department, "field 'linerDepartment'");
    target.linerBrand = Utils.findRequiredView(source, R.id.title_live_brand, "field 'linerBrand'");
    // Stored on the target without castView, so this field is a plain View like its brand and
    // department siblings. It still gets a click listener and its own view* reference for unbind.
    view = Utils.findRequiredView(source, R.id.ly_catogery_shop, "field 'shopChoiceLayout' and method 'onClick'");
    target.shopChoiceLayout = view;
    viewShopChoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_catogery_brand, "field 'brandChoiceLayout' and method 'onClick'");
    target.brandChoiceLayout = view;
    viewBrandChoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_catogery_department, "field 'departmentChoiceLayout' and method 'onClick'");
    target.departmentChoiceLayout = view;
    viewDepartmentChoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text views for the brand, shop and department choices are typed as TextView. Their
    // clickable parents above are bound untyped.
    target.brandChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_brand, "field 'brandChoiceText'", TextView.class);
    target.shopChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_shop, "field 'shopChoiceText'", TextView.class);
    target.departmentChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_department, "field 'departmentChoiceText'", TextView.class);
    target.information_tips = Utils.findRequiredViewAsType(source, R.id.information_tips, "field 'information_tips'", TextView.class);
    target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tv_address_detail'", TextView.class);
    target.address_line = Utils.findRequiredView(source, R.id.address_line, "field 'address_line'");
    // The description names only the method. If this view is missing, the exception mentions
    // onClick and no field, and it is the last lookup, so every earlier binding will already have
    // run.
    view = Utils.findRequiredView(source, R.id.add_galnoto_label, "method 'onClick'");
    viewAddGalnotoLabel = view;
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
    // Copies target into a local before nulling the field, so the clearing below can still reach
    // the activity.
    FXAppointmentModifyActivity target = this.target;
    // A second unbind finds null here and throws IllegalStateException("Bindings already
    // cleared."). Callers that may unbind from more than one lifecycle path must guard against
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that comes in while this one is still running fails
    // at the check above instead of clearing twice.
    this.target = null;

    // Nulls only the activity's references; the views themselves are left alone. After unbind, any
    // activity code that reads these fields gets null and must not touch them.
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
    target.tv_address_detail = null;
    // address_line is the last target field. The untyped fields are cleared along with the rest,
    // and the order here has no effect.
    target.address_line = null;

    // Each anonymous listener holds the final constructor parameter target. Leaving it attached
    // would keep the activity reachable through the view tree, so each listener is set to null
    // before the reference is dropped.
    viewAppointmentCloseIv.setOnClickListener(null);
    viewAppointmentCloseIv = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewStarttimePrl.setOnClickListener(null);
    viewStarttimePrl = null;
    viewLyGoods.setOnClickListener(null);
    viewLyGoods = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewImvAddCatogery.setOnClickListener(null);
    viewImvAddCatogery = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewPushOtherBtu.setOnClickListener(null);
    viewPushOtherBtu = null;
    viewShopChoiceLayout.setOnClickListener(null);
    viewShopChoiceLayout = null;
    viewBrandChoiceLayout.setOnClickListener(null);
    viewBrandChoiceLayout = null;
    viewDepartmentChoiceLayout.setOnClickListener(null);
    viewDepartmentChoiceLayout = null;
    // The one listener whose view had no target field to clear above, which is why it must be
    // detached here separately. This relies on the constructor having finished; a partial bind
    // would leave earlier view* fields null.
    viewAddGalnotoLabel.setOnClickListener(null);
    viewAddGalnotoLabel = null;
  }
}
