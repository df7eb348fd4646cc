/*
 * Binds the views of an AppointmentModifyActivity to its fields and sends clicks on fourteen of
 * those views to the activity's single onClick method, then undoes both on unbind. The constructor
 * looks up each view by resource id inside a source view, casts it to the field's declared type
 * and stores it on the target. Clickable views are also kept in private fields, so unbind can
 * detach their listeners after the target's fields are cleared. Binding must run on the UI thread
 * once the layout exists, and unbind may be called only once per binding object.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AppointmentModifyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor, and unbind clears it to null, which
   * then marks the bindings as already released.
   */
  private AppointmentModifyActivity target;

  /**
   * Each of these View fields holds one clickable view whose listener the constructor set. They
   * are written once during binding and read only by unbind, which clears the listener and then
   * nulls the field.
   */
  private View view2131690155;

  private View view2131690185;

  private View view2131690165;

  private View view2131690158;

  private View view2131690193;

  private View view2131690222;

  private View view2131690227;

  private View view2131690186;

  private View view2131689824;

  private View view2131689877;

  private View view2131690218;

  private View view2131690179;

  private View view2131690174;

  private View view2131690216;

  /**
   * Binds against the activity's window decor view, so every id lookup searches the whole window.
   * The content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public AppointmentModifyActivity_ViewBinding(AppointmentModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentModifyActivity_ViewBinding(final AppointmentModifyActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the found view long enough to cast
    // it, remember it for unbind and attach a listener.
    View view;
    // Required lookup: if appointment_close_iv is absent from source, binding stops with an
    // exception and every later field stays unset.
    view = Utils.findRequiredView(source, R.id.appointment_close_iv, "field 'appointmentCloseIv' and method 'onClick'");
    target.appointmentCloseIv = Utils.castView(view, R.id.appointment_close_iv, "field 'appointmentCloseIv'", ImageView.class);
    // Saved separately from the target's field so that unbind can still reach the view after
    // nulling appointmentCloseIv.
    view2131690155 = view;
    // The debouncing listener ignores a click that comes before the UI thread has run the
    // re-enable it posted after the previous click, so a quick double tap reaches onClick once.
    // Every listener in this constructor passes the clicked view through, and the activity tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings: findRequiredViewAsType does the lookup and the cast in one call, and
    // no saved reference is needed because no listener is attached.
    target.imvCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imvCoverLeft'", ImageView.class);
    target.imvCoverRight = Utils.findRequiredViewAsType(source, R.id.imv_cover_right, "field 'imvCoverRight'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.lyCatogery = Utils.findRequiredViewAsType(source, R.id.ly_catogery, "field 'lyCatogery'", LinearLayout.class);
    target.couponItem = Utils.findRequiredViewAsType(source, R.id.coupon_item, "field 'couponItem'", LinearLayout.class);
    target.coupon_text = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'coupon_text'", TextView.class);
    // Same pattern as the close icon: the category text is stored on a field and also wired to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131690185 = view;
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
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    // imgRight is cast to RelativeLayout, so the layout must declare this id on a RelativeLayout
    // or a subclass of it, or binding fails here.
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", RelativeLayout.class);
    view2131690165 = view;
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
    // The left cover slot mirrors the right one: a clickable RelativeLayout plus its image,
    // placeholder layout and text views bound below.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", RelativeLayout.class);
    view2131690158 = view;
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
    // The start time row is clickable as a whole LinearLayout, while datetimeTv and
    // datetimeArrowIv above are bound only for display.
    view = Utils.findRequiredView(source, R.id.starttime_prl, "field 'starttimePrl' and method 'onClick'");
    target.starttimePrl = Utils.castView(view, R.id.starttime_prl, "field 'starttimePrl'", LinearLayout.class);
    view2131690193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Radio buttons and their groups are bound as separate fields and get no listeners here, so
    // any reaction to selection changes is left to the activity.
    target.horizontalRb = Utils.findRequiredViewAsType(source, R.id.horizontal_rb, "field 'horizontalRb'", RadioButton.class);
    target.verticalRb = Utils.findRequiredViewAsType(source, R.id.vertical_rb, "field 'verticalRb'", RadioButton.class);
    target.galnotoModelRg = Utils.findRequiredViewAsType(source, R.id.galnoto_model_rg, "field 'galnotoModelRg'", RadioGroup.class);
    target.rbLiveTest = Utils.findRequiredViewAsType(source, R.id.rb_live_test, "field 'rbLiveTest'", RadioButton.class);
    target.rbLiveOnline = Utils.findRequiredViewAsType(source, R.id.rb_live_online, "field 'rbLiveOnline'", RadioButton.class);
    target.rgLiveModel = Utils.findRequiredViewAsType(source, R.id.rg_live_model, "field 'rgLiveModel'", RadioGroup.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    // The goods row gets the click, while tvGoods, bound just above, is the text inside it.
    view = Utils.findRequiredView(source, R.id.ly_goods, "field 'lyGoods' and method 'onClick'");
    target.lyGoods = Utils.castView(view, R.id.ly_goods, "field 'lyGoods'", LinearLayout.class);
    view2131690222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createGalnotoText = Utils.findRequiredViewAsType(source, R.id.create_galnoto_text, "field 'createGalnotoText'", TextView.class);
    // coupon is the clickable row. couponItem, coupon_text, couponInfo and couponInfoNum are
    // display-only fields bound elsewhere in this constructor.
    view = Utils.findRequiredView(source, R.id.coupon, "field 'coupon' and method 'onClick'");
    target.coupon = Utils.castView(view, R.id.coupon, "field 'coupon'", LinearLayout.class);
    view2131690227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_address_permission = Utils.findRequiredViewAsType(source, R.id.tv_address_permission, "field 'tv_address_permission'", TextView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'couponInfo'", LinearLayout.class);
    target.couponInfoNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponInfoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_add_catogery, "field 'imvAddCatogery' and method 'onClick'");
    target.imvAddCatogery = Utils.castView(view, R.id.imv_add_catogery, "field 'imvAddCatogery'", ImageView.class);
    view2131690186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Commit and delete share the same onClick as every other clickable view here, so the activity
    // must branch on the view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields are bound as plain View, so the view is not cast and any widget type under the
    // id satisfies them.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.typeView = Utils.findRequiredView(source, R.id.type_view, "field 'typeView'");
    // The id is time_View with a capital V, and lookup needs the exact resource name.
    target.timeView = Utils.findRequiredView(source, R.id.time_View, "field 'timeView'");
    target.wordText = Utils.findRequiredViewAsType(source, R.id.word_text, "field 'wordText'", LinearLayout.class);
    target.liveFormat = Utils.findRequiredViewAsType(source, R.id.live_format, "field 'liveFormat'", LinearLayout.class);
    target.shopper = Utils.findRequiredViewAsType(source, R.id.shopper, "field 'shopper'", LinearLayout.class);
    target.screenFormat = Utils.findRequiredViewAsType(source, R.id.screen_format, "field 'screenFormat'", LinearLayout.class);
    target.otherWay = Utils.findRequiredViewAsType(source, R.id.other_way, "field 'otherWay'", LinearLayout.class);
    // The button that pushes to other ways is a LinearLayout; otherWay and otherWayLine, bound
    // around it, are display-only.
    view = Utils.findRequiredView(source, R.id.push_other_btu, "field 'pushOtherBtu' and method 'onClick'");
    target.pushOtherBtu = Utils.castView(view, R.id.push_other_btu, "field 'pushOtherBtu'", LinearLayout.class);
    view2131690218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.otherWayLine = Utils.findRequiredView(source, R.id.other_way_line, "field 'otherWayLine'");
    target.pushOtherText = Utils.findRequiredViewAsType(source, R.id.push_other_text, "field 'pushOtherText'", TextView.class);
    target.address_ll = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'address_ll'", LinearLayout.class);
    target.address_detail_ll = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'address_detail_ll'", RelativeLayout.class);
    target.all_address_ll = Utils.findRequiredViewAsType(source, R.id.all_address_ll, "field 'all_address_ll'", LinearLayout.class);
    target.couponLine = Utils.findRequiredView(source, R.id.coupon_line, "field 'couponLine'");
    target.layoutBrand = Utils.findRequiredView(source, R.id.galnoTo_brand, "field 'layoutBrand'");
    target.layoutShop = Utils.findRequiredView(source, R.id.galnoTo_type_shop, "field 'layoutShop'");
    target.linerShop = Utils.findRequiredView(source, R.id.title_view_shop, "field 'linerShop'");
    target.linerBrand = Utils.findRequiredView(source, R.id.title_live_brand, "field 'linerBrand'");
    // shopChoiceLayout is declared as View, so the found view is assigned directly and castView is
    // skipped.
    view = Utils.findRequiredView(source, R.id.ly_catogery_shop, "field 'shopChoiceLayout' and method 'onClick'");
    target.shopChoiceLayout = view;
    view2131690179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The brand choice row follows the same direct assignment as the shop choice row; its text
    // view is bound separately below.
    view = Utils.findRequiredView(source, R.id.ly_catogery_brand, "field 'brandChoiceLayout' and method 'onClick'");
    target.brandChoiceLayout = view;
    view2131690174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.brandChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_brand, "field 'brandChoiceText'", TextView.class);
    target.shopChoiceText = Utils.findRequiredViewAsType(source, R.id.tv_category_shop, "field 'shopChoiceText'", TextView.class);
    target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tv_address_detail'", TextView.class);
    target.address_line = Utils.findRequiredView(source, R.id.address_line, "field 'address_line'");
    // add_galnoto_label gets a click handler but no target field, so the saved reference is the
    // only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.add_galnoto_label, "method 'onClick'");
    view2131690216 = view;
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
    // Reads target into a local, then clears this.target before touching any field, so a second
    // call fails the null check with IllegalStateException instead of unbinding twice.
    AppointmentModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, in the same order they were bound, so the
    // activity no longer holds views from the bound layout.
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
    target.linerBrand = null;
    target.shopChoiceLayout = null;
    target.brandChoiceLayout = null;
    target.brandChoiceText = null;
    target.shopChoiceText = null;
    target.tv_address_detail = null;
    target.address_line = null;

    // Each anonymous listener captures target, so clearing listeners through the saved references
    // means the clickable views no longer keep the activity reachable. Each reference is nulled
    // after its listener is removed.
    view2131690155.setOnClickListener(null);
    view2131690155 = null;
    view2131690185.setOnClickListener(null);
    view2131690185 = null;
    view2131690165.setOnClickListener(null);
    view2131690165 = null;
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
    view2131690193.setOnClickListener(null);
    view2131690193 = null;
    view2131690222.setOnClickListener(null);
    view2131690222 = null;
    view2131690227.setOnClickListener(null);
    view2131690227 = null;
    view2131690186.setOnClickListener(null);
    view2131690186 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131690218.setOnClickListener(null);
    view2131690218 = null;
    view2131690179.setOnClickListener(null);
    view2131690179 = null;
    view2131690174.setOnClickListener(null);
    view2131690174 = null;
    view2131690216.setOnClickListener(null);
    view2131690216 = null;
  }
}
