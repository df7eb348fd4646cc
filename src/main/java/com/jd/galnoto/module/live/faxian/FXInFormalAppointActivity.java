/*
 * Shows an already scheduled live session, passed in as a serialized LiveBean under the extra
 * "verify", and lets the user start it, edit it or close the screen. initData fetches current room
 * info, and only when that succeeds does it fill the views through fillLiveInfo and load the LBS
 * address. It also requests the session's coupon count separately. fillLiveInfo asks for dealer
 * names, which come back through getDearlerInfoSuccess. initView shows or hides each form section
 * from a module list cached in SpUtils, and those visibilities are later read when starting or
 * editing. Starting goes through version checks, then checkDevice, then startBroadcastActivity;
 * editing re-fetches room info before handing off to AppointmentModifyActivity.
 */
package com.jd.galnoto.module.live.faxian;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.AppointmentModifyActivity;
import com.jd.galnoto.http.APIUtil;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.http.model.RoomInfoModel;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.DearlerPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.livecommon.util.ToastUtils2;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.util.VideoLabelHelper;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import com.jd.livecommon.greendao.entity.CategoryEntity;
import live.dialog.DetectDialog;
import app.live.common.util.ClickUtils;
import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;
import remoteconfig.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the dealer view, the coupon view and the common-coupon callback, so the presenters
 * created in its fields and in initData report back to this same screen.
 */
public class FXInFormalAppointActivity extends BaseActivity2 implements PushDearlerContract.DearlerView, CouponContract.ViewInterface, CouponCallbacks.CommonCouponListCallback {

    @BindView(R.id.title_et)
    public TextView titleEt;
    @BindView(R.id.img_right_text_scale)
    public TextView imgRightTextScale;
    @BindView(R.id.img_right_text)
    public TextView imgRightText;
    @BindView(R.id.img_left_for_show)
    public ImageView imgLeftForShow;
    @BindView(R.id.img_left_for_text)
    public TextView imgLeftForText;
    @BindView(R.id.img_left_for_nor)
    public LinearLayout imgLeftForNor;
    @BindView(R.id.img_left)
    public ConstraintLayout imgLeft;
    @BindView(R.id.img_right_for_show)
    public ImageView imgRightForShow;
    @BindView(R.id.img_right_for_text)
    public TextView imgRightForText;
    @BindView(R.id.img_right_for_nor)
    public LinearLayout imgRightForNor;
    @BindView(R.id.img_right)
    public ConstraintLayout imgRight;
    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.datetime_tv)
    public TextView datetimeTv;
    @BindView(R.id.live_type)
    public TextView liveType;
    @BindView(R.id.lottery_tv)
    public TextView lottery_tv;
    @BindView(R.id.tv_goods)
    public TextView tvGoods;
    @BindView(R.id.channel_num)
    public TextView channelNum;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.coupon_num)
    public TextView couponNum;
    @BindView(R.id.product_question_link)
    public TextView productQuestionLink;
    @BindView(R.id.begin_btn)
    public Button beginBtn;
    @BindView(R.id.appointment_close_iv)
    public ImageView appointmentCloseIv;
    @BindView(R.id.title_linear)
    public LinearLayout titleLinear;
    @BindView(R.id.cover_prl)
    public LinearLayout coverPrl;
    @BindView(R.id.starttime_prl)
    public LinearLayout starttimePrl;
    @BindView(R.id.live_format)
    public LinearLayout liveFormat;
    @BindView(R.id.shopper)
    public LinearLayout shopper;
    @BindView(R.id.coupon_ll)
    public LinearLayout coupon_ll;
    @BindView(R.id.lottery_ll)
    public LinearLayout lottery_ll;
    @BindView(R.id.begin_galnoto_btn)
    public LinearLayout beginBtnLinear;
    @BindView(R.id.coupon_text)
    public TextView coupon_text;
    @BindView(R.id.ly_catogery)
    public LinearLayout lyCatogery;
    @BindView(R.id.ly_goods)
    public LinearLayout lyGoods;
    @BindView(R.id.message_img)
    public ImageView messageImg;
    @BindView(R.id.message_text)
    public TextView messageText;
    @BindView(R.id.message_linear)
    public LinearLayout messageLinear;
    @BindView(R.id.galnoTo_type)
    public LinearLayout galnoToType;
    @BindView(R.id.title_et_department)
    public TextView title_et_department;
    @BindView(R.id.title_et_branch)
    public TextView title_et_branch;
    @BindView(R.id.title_et_shop)
    public TextView title_et_shop;
    @BindView(R.id.title_linear_department)
    public View title_linear_department;
    @BindView(R.id.title_linear_branch)
    public View title_linear_branch;
    @BindView(R.id.title_linear_shop)
    public View title_linear_shop;
    @BindView(R.id.screen)
    public LinearLayout screen;
    @BindView(R.id.screen_type)
    public TextView screenType;
    @BindView(R.id.other_way)
    public LinearLayout otherWay;
    @BindView(R.id.address_ll)
    public RelativeLayout address_ll;
    @BindView(R.id.address_tv)
    public TextView address_tv;

    @BindView(R.id.edit_phone)
    public TextView phoneText;
    @BindView(R.id.phone_linear)
    public LinearLayout phoneLinear;
    @BindView(R.id.address_detail_tv)
    public TextView address_detail_tv;
    @BindView(R.id.address_detail_ll)
    public RelativeLayout address_detail_ll;
    public TextView tipText;
    @BindView(R.id.img_left_text)
    public TextView imgLeftText;
    @BindView(R.id.img_left_text_scale)
    public TextView imgLeftTextScale;
    @BindView(R.id.imv_cover_left)
    public ImageView imvCoverLeft;
    @BindView(R.id.imv_cover_right)
    public ImageView imvCoverRight;
    public CouponRepository sessionHelper;
    /**
     * Set from the lottery list size in loadLotteryList and forwarded as "lotteryNum" to the edit
     * screen; it stays 0 until a lottery list arrives.
     */
    public int lotteryCount = 0;
    //start  ---------------------------------------------   code for  CouponContract
    public CouponPresenter couponPresenter;
    /**
     * Reused for the edit screen's extras and filled only inside the room-info callback of the
     * edit button.
     */
    public Bundle modifyArgs = new Bundle();
    public LiveBean liveBean;
    /**
     * Copied from the bean in fillLiveInfo; 0 shows the portrait label and any other value shows
     * the landscape label.
     */
    public int screenMode;
    /**
     * Copied from the bean in fillLiveInfo; 0 shows the formal-live label and any other value
     * shows the test-live label.
     */
    public int liveTypeValue;
    /**
     * Comma-joined dealer names built in getDearlerInfoSuccess and shown in channelNum.
     */
    public String dealerNames = "";
    /**
     * Created lazily in checkDevice and reused on later taps of the start button.
     */
    public DetectDialog checkDialog;
    /**
     * Built at field initialisation with this screen as its view, so dealer results arrive through
     * getDearlerInfoSuccess or getDearlerInforFail.
     */
    public DearlerPresenter dealerPresenter = new DearlerPresenter(this);
    /**
     * Does nothing, so channelNum keeps whatever text it already had.
     */
    @Override
    public void getDearlerInforFail(String description) {

    }

    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> dearlerBeans) {

        // Appends each name followed by a comma onto the current dealerNames value, which is empty
        // at first; for names A and B this gives "A,B,".
        for (int i = 0; i < dearlerBeans.size(); i++) {
            dealerNames = dealerNames + dearlerBeans.get(i).getDearlerName() + ",";

        }
        // The guard keeps substring from receiving an end index of -1 on an empty string, which
        // would throw; "A,B," becomes "A,B".
        if (dealerNames.length() > 0) {
            dealerNames = dealerNames.substring(0, dealerNames.length() - 1);
        }

        channelNum.setText(dealerNames);

    }

    //start  ---------------------------------------------   code for  coupon
    @Override
    public void getCommonCouponListFail(String code) {
        // Only the spinner is hidden, so couponNum keeps its previous text.
        hideProgeress();
    }

    /**
     * 通用优惠券列表请求回调
     *
     * @param commonCouponBeans
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> commonCouponBeans) {
        hideProgeress();
        // A null list is shown as 0 rather than failing.
        couponNum.setText(String.valueOf(commonCouponBeans == null ? 0 : commonCouponBeans.size()));
    }

    /**
     * 优惠券列表请求回调
     *
     * @param couponBeanList 优惠券列表
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> couponBeanList) {
        hideProgeress();
        // Receives the per-session coupon list requested in initData through
        // couponPresenter.getCouponList and shows its size.
        couponNum.setText(String.valueOf(couponBeanList.size()));
    }

    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    /**
     * Left empty because this screen only displays coupon counts and never adds coupons.
     */
    @Override
    public void addCouponSuccess(AddCouponBean addCouponBean) {

    }

    /**
     * 增加优惠券列表　请求失败回调
     *
     * @param errorMsg 描述
     */
    @Override
    public void addCouponFail(String errorMsg) {

    }

    /**
     * Returns null, so no presenter is supplied from here; the coupon and dealer presenters live
     * in their own fields.
     */
    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    /**
     * Left empty because this screen never gives coupons.
     */
    @Override
    public void giveCouponSuccess(AddCouponBean addCouponBean) {
    }

    @Override
    public void giveCouponFail(String errorMsg) {
    }

    //end  ---------------------------------------------   code for  coupon

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is requested before super.onCreate; keep this order when adding setup.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any spinner left over from a request that is still pending when the screen goes
        // away.
        hideProgeress();
    }


    @Override
    public void initData() {
        // When the screen is launched without extras, liveBean stays null and neither the
        // room-info request nor the coupon request is made.
        Bundle bundle = getIntent().getExtras();
        couponPresenter = new CouponPresenter(this);
        sessionHelper = new CouponRepository();
        if (bundle != null) {
            liveBean = (LiveBean) bundle.getSerializable("verify");
            if (liveBean != null) {
                showProgeress();
                // The session id is sent as a string; the spinner is shown first and hidden when
                // the callback returns.
                RoomInfoModel.getModel().requestRoomInfo(liveBean.getId() + "", new RoomInfoModel.RoomInfoLoadListener() {
                    @Override
                    public void onRoomInfo(LiveRoomInfoBean roomInfoBean) {

                        hideProgeress();
                        // A null room info leaves every view at its layout default, and the
                        // address is not loaded either.
                        if (roomInfoBean != null) {
                            // intraCity is copied onto the bean before filling, because
                            // fillLiveInfo and the edit flow both branch on getIntraCity.
                            liveBean.setIntraCity(roomInfoBean.getIntraCity());
                            fillLiveInfo(liveBean);
                            loadLbsAddress(liveBean.getId());
                        }
                    }
                });

            }
        }
        // The lottery row is always hidden here, whatever the module list in initView decided.
        lottery_ll.setVisibility(View.GONE);
        if (liveBean != null) {
            // The coupon request runs alongside the room-info request; each callback hides the
            // spinner when it returns.
            couponPresenter.getCouponList(liveBean.getId());
            showProgeress();
        }
    }

    // 防止重复点击
    public boolean isRequesting = false;

    /**
     * Asks the server to start the broadcast, which is needed for humanoid sessions, and opens the
     * broadcast screen only after the server reports success.
     */
    private void requestStartBroadcast() {
        if (isRequesting) {
            ToastUtils.showShort("请稍后再试");
            return;
        }
        showProgeress();
        isRequesting = true;
        APIUtil.promptStartBroadcast(liveBean, new BroadcastModel.ChangeStatusInfoHint() {

            @Override
            public void changeStatusSuccess(boolean isSuccess) {
                // openBroadcastNewActivity shows its own spinner and finishes this screen; the
                // hide and the flag reset still run afterwards.
                openBroadcastNewActivity();
                hideProgeress();
                isRequesting = false;
            }

            @Override
            public void changeStatusFail(String description) {
                // A description containing the unknown-error text is replaced with a network-error
                // toast; any other description, including null, is shown as it is.
                if (description != null && description.contains("未知错误")) {
                    ToastUtils.showShort("网络异常");
                } else {
                    ToastUtils.showShort(description);
                }
                hideProgeress();
                isRequesting = false;
            }
        });
    }


    /**
     * Decides whether the detection dialog must run first. If remote config "live-push-1080p" for
     * this app id is "1.0", the broadcast starts at once. Otherwise a nonzero stored
     * rtcPerformance together with a true flag for this version name also starts at once. A zero
     * rtcPerformance, or a "live-push-detect" value of "2.0" for this version, shows the dialog.
     * Example: rtcPerformance 3, version flag false and detect value "1.0" fall through to the
     * final else and start without the dialog.
     */
    private void checkDevice() {
        if ("1.0".equals(ConfigManager.getInstance().getConfigValue("live-push-module", "live-push-1080p", LoginHelper.getAppId() + "", "2.0"))) {
            startBroadcastActivity();
        } else {
            if (SpUtils.getInstance().getInt("rtcPerformance", 0) != 0 && SpUtils.getInstance().getBoolean("rtcPerformance" + AppUtil.getAppVersionName(),false)) {
                startBroadcastActivity();
            } else if (SpUtils.getInstance().getInt("rtcPerformance", 0) == 0 ||
                    StringUtils.equals(ConfigManager.getInstance().getConfigValue("live-push-module", "live-push-detect", AppUtil.getAppVersionName() + "", "1.0"), "2.0")) {
                if (checkDialog == null){
                    checkDialog = new DetectDialog(this);
                }
                // Not cancelable, so finishing detection through onCheckOver is the only way on
                // from the dialog.
                checkDialog.setCancelable(false);
                // The listener is set again on every show, so a reused dialog still dismisses
                // itself and starts the broadcast.
                checkDialog.setDetectListener(new DetectDialog.DetectListener() {
                    @Override
                    public void onCheckOver() {
                        checkDialog.dismissDialog();
                        startBroadcastActivity();
                    }
                });
                checkDialog.show();
            } else {
                startBroadcastActivity();
            }
        }
    }

    /**
     * Humanoid sessions must first be started on the server through requestStartBroadcast; all
     * other sessions open the broadcast screen directly.
     */
    private void startBroadcastActivity() {
        if (liveBean != null && liveBean.isHumanoid()) {
            requestStartBroadcast();
        } else {
            openBroadcastNewActivity();
        }
    }

    /**
     * Passes a LiveInfoBean built from liveBean under "bean", records a tracking event, opens
     * FXBroadcastNewActivity and finishes this screen so it is not left behind in the back stack.
     */
    private void openBroadcastNewActivity() {
        showProgeress();
        Bundle toBundle = new Bundle();
        LiveInfoBean entity = LiveInfoBean.from(liveBean);
        toBundle.putSerializable("bean", entity);
        // Sent as the string "true" or "false" rather than a boolean, reflecting the coupon row
        // visibility that initView chose.
        toBundle.putString("isShownCoupon", coupon_ll.getVisibility() == View.VISIBLE ? "true":"false");
        // The SDK version setting, defaulting to "2.0", is read here only to be part of the
        // tracking label.
        String rtcPerformance = ConfigManager.getInstance().getConfigValue("live-push-module", "live-push-sdk", "sdk-version", "2.0");
        // The label joins id, screen, pin and SDK version with underscores; for example, id 12 on
        // screen 0 gives "12_0_<pin>_2.0".
        LiveTrackManager.getInstance().trackEvent("tuiliu",liveBean.getId() + "_" + liveBean.getScreen() + "_" + UserInfo.getInstance().getPinId() + "_" + rtcPerformance);
        startActivity(FXBroadcastNewActivity.class, toBundle);
        finish();
    }

    @Override
    public void initView() {
        beginBtnLinear.setVisibility(View.VISIBLE);
        // The module keys are cached under "MODULERESULTS"; when no list is stored, every section
        // keeps its layout visibility.
        List modules = SpUtils.getInstance().getObject("MODULERESULTS", List.class);
        if (modules != null) {
            // Each "!= true" test is the same as not containing the key: a section is shown only
            // when its key is present in the list.
            if (modules.contains("title") != true) {
                titleLinear.setVisibility(View.GONE);
            } else {
                titleLinear.setVisibility(View.VISIBLE);
            }
            if (modules.contains("bigCover") != true) {
                imgLeft.setVisibility(View.GONE);
            } else {
                imgLeft.setVisibility(View.VISIBLE);
            }
            if (modules.contains("smallCover") != true) {
                imgRight.setVisibility(View.GONE);
            } else {
                imgRight.setVisibility(View.VISIBLE);
            }
            if (modules.contains("beginTime") != true) {
                starttimePrl.setVisibility(View.GONE);
            } else {
                starttimePrl.setVisibility(View.VISIBLE);
            }
            if (modules.contains("liveFormat") != true) {
                liveFormat.setVisibility(View.GONE);
            } else {
                liveFormat.setVisibility(View.VISIBLE);
            }
            if (modules.contains("addShop") != true) {
                shopper.setVisibility(View.GONE);
            } else {
                shopper.setVisibility(View.VISIBLE);
            }
            if (modules.contains("category") != true) {
                galnoToType.setVisibility(View.GONE);
            } else {
                galnoToType.setVisibility(View.VISIBLE);
            }
            if (modules.contains("screen") != true) {
                screen.setVisibility(View.GONE);
            }else {
                screen.setVisibility(View.VISIBLE);
            }
            if (modules.contains("address") != true){
                address_ll.setVisibility(View.GONE);
            }else{
                address_ll.setVisibility(View.VISIBLE);
            }
            if (modules.contains("detailAddress") != true){
                address_detail_ll.setVisibility(View.GONE);
            }else{
                address_detail_ll.setVisibility(View.VISIBLE);
            }
            if (modules.contains("shareToChannel") != true){
                otherWay.setVisibility(View.GONE);
            }else {
                otherWay.setVisibility(View.VISIBLE);
            }if (modules.contains("phone") != true){
                phoneLinear.setVisibility(View.GONE);
            }else{
                phoneLinear.setVisibility(View.VISIBLE);
            }
            // Besides being shown, the coupon row gets its label here. Its visibility is later
            // read by openBroadcastNewActivity and by the edit flow.
            if (modules.contains("coupon") != true) {
                coupon_ll.setVisibility(View.GONE);
            }else {
                coupon_ll.setVisibility(View.VISIBLE);
                coupon_text.setText("添加优惠券");
            }
        }
    }

    public void loadLbsAddress(long liveId) {
        // Uses mPresenter from the base class to fetch the session's LBS address.
        new LiveRoomLBSModel(mPresenter).getLbsAddress(liveId, new LiveRoomLBSModel.InfoHint() {
            @Override
            public void successInfo(AppointAddressBean appointAddressBean) {
                // The callback can arrive after the screen has finished, so it stops without
                // touching views.
                if (isFinishing()) return;
                // Both address rows are made visible first, which overrides initView, and are then
                // hidden case by case below.
                address_detail_ll.setVisibility(View.VISIBLE);
                address_ll.setVisibility(View.VISIBLE);
                // A null bean or an empty province shows the "don't show region" text and hides
                // the detail row.
                if (appointAddressBean == null || TextUtils.isEmpty(appointAddressBean.getProvince())) {
                    address_detail_ll.setVisibility(View.GONE);
                    address_tv.setText("不显示地区");
                }else {
                    // The literal string "null" as the province is treated the same as a missing
                    // province.
                    if (appointAddressBean.getProvince().equals("null")){
                        address_tv.setText("不显示地区");
                        address_detail_ll.setVisibility(View.GONE);
                    }else{
                        if (TextUtils.isEmpty(appointAddressBean.getTitle())) {
                            address_detail_ll.setVisibility(View.GONE);
                        } else {
                            address_detail_tv.setText(appointAddressBean.getTitle());
                        }
                        // Province and city are joined with no separator; province P and city C
                        // show as "PC". The detail row stays visible only when a title is present.
                        String address = appointAddressBean.getProvince() + appointAddressBean.getCity();
                        address_tv.setText(address);
                    }
                }
            }

            @Override
            public void failInfo(String description) {
                if (isFinishing()) return;
                // On failure the detail row is hidden and the "don't show region" text is shown,
                // while address_ll stays at its current visibility.
                address_detail_ll.setVisibility(View.GONE);
                address_tv.setText("不显示地区");
            }
        });
    }

    /**
     * Comma-joined lottery ids, forwarded to the edit screen under the key "actiityIds".
     */
    public String activityIds = "";
    public void loadLotteryList() {
        // Reads liveBean's id, so it must be called only after liveBean is set.
        new LotteryEditController().requestLotteryList(liveBean.getId(), null, -1, new LotteryApiContracts.LotteryListCallback() {
            @Override
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean mPingouLotteryListBean) {
                if (mPingouLotteryListBean != null && mPingouLotteryListBean.getActivitys() != null) {
                    lotteryCount = mPingouLotteryListBean.getActivitys().size();
                    // Reset on every success before rebuilding; ids 5 and 7 give "5,7", and the
                    // label shows the count followed by "个".
                    activityIds = "";
                    for (int i = 0; i < mPingouLotteryListBean.getActivitys().size(); i++){
                        activityIds = activityIds + mPingouLotteryListBean.getActivitys().get(i).getId() + ",";
                    }
                    if (activityIds.length() > 0) {
                        activityIds = activityIds.substring(0, activityIds.length()-1);
                    }
                    lottery_tv.setText(lotteryCount + "个");
                }

            }

            @Override
            public void getPingouNewLotteryListFail(String description) {
                // Shows 0, but lotteryCount and activityIds keep the values from any earlier
                // success.
                lottery_tv.setText(0 + "个");
            }
        });

    }
    @OnClick({R.id.begin_btn, R.id.appointment_close_iv, R.id.btn_commit})
    public void onClick(View v) {
        // Taps that come too fast after the previous one are dropped for all three buttons.
        if (ClickUtils.isFastDoubleClick()) return;// 防重复点击
        int id = v.getId();
        if (id == R.id.appointment_close_iv) {
            finish();
        } else if (id == R.id.begin_btn) {
            LiveTrackManager.getInstance().trackClick("live_info", "live_start_click_1626773465250|1", "");
            try {
                // Representative sessions need Android API level 28 or higher and an app version
                // code of at least 455; otherwise a toast is shown and the device check never
                // runs.
                if (LiveBean.isRepresentative(liveBean)){
                    if (Build.VERSION.SDK_INT < 28) {
                        ToastUtils.showShort("您的手机配置暂不支持代播功能");
                        return;
                    }
                    if (AppUtil.getAppVersionCode() < 455) {
                        ToastUtils.showShort("当前星云创作工具app版本低暂不支持代播功能，请您升级到最新版本");
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            checkDevice();
        } else if (id == R.id.btn_commit) {
            // Room info is fetched again so that editing uses the current intraCity value instead
            // of the one loaded at start.
            RoomInfoModel.getModel().requestRoomInfo(liveBean.getId() + "", new RoomInfoModel.RoomInfoLoadListener() {
                @Override
                public void onRoomInfo(LiveRoomInfoBean roomInfoBean) {
                    hideProgeress();
                    if (roomInfoBean != null) {
                        liveBean.setIntraCity(roomInfoBean.getIntraCity());
                        // A nonzero intraCity blocks editing and shows a toast that points the
                        // user to the PC backend instead.
                        if (liveBean.getIntraCity() != 0) {
                            ToastUtils2.show(FXInFormalAppointActivity.this, "到家直播间请前往PC端直播后台进行编辑～");
                        } else {
                            modifyArgs.putSerializable("appointment", liveBean);
                            // The value 1 marks that the edit screen was opened from this screen
                            // for editing.
                            modifyArgs.putInt("appointmentModify", 1); //判断是否是编辑进入
                            // isShowCoupon is true only for checkType "3" with the coupon row not
                            // GONE; an INVISIBLE row still counts as shown.
                            if (liveBean.getCheckType().equals("3")){
                                if (coupon_ll.getVisibility() ==  View.GONE){
                                    modifyArgs.putBoolean("isShowCoupon",  false);
                                } else {
                                    modifyArgs.putBoolean("isShowCoupon",  true);
                                }
                            } else {
                                modifyArgs.putBoolean("isShowCoupon",  false);
                            }
                            // Forwards whatever count couponNum shows at this moment, which is the
                            // layout's default text if the coupon request has not returned yet.
                            modifyArgs.putString("couponNum", couponNum.getText().toString());
                            modifyArgs.putInt("lotteryNum", lotteryCount);
                            modifyArgs.putString("actiityIds", activityIds);

                            Intent intent = new Intent();
                            intent.putExtras(modifyArgs);
                            intent.setClass(FXInFormalAppointActivity.this, AppointmentModifyActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        }

    }

    /**
     * The main body runs inside one try block, so an exception at any step skips every later step.
     * The intraCity check at the end sits outside that block and still runs.
     */
    public void fillLiveInfo(LiveBean liveBean) {
        try {
            // The placeholder layout is swapped for the loaded cover only when a URL is present,
            // rounded with radius 10 and stretched with FIT_XY.
            if (!TextUtils.isEmpty(liveBean.getImgurl())) {
                imgLeftForNor.setVisibility(View.GONE);
                imgLeftForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, liveBean.getImgurl(), imgLeftForShow, R.drawable.placeholderid, 10);
                imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!TextUtils.isEmpty(liveBean.getImgurlRight())) {
                imgRightForNor.setVisibility(View.GONE);
                imgRightForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, liveBean.getImgurlRight(), imgRightForShow, R.drawable.placeholderid, 10);
                imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Gray text marks fields that were filled from the loaded session.
            titleEt.setTextColor(0xffB6B6B6);
            titleEt.setText(liveBean.getTitle());
            screenMode = liveBean.getScreen();
            if (screenMode == 0) {
                screenType.setText("竖屏");
            } else {
                screenType.setText("横屏");
            }
            if (liveBean.getTags() != null) {
                // Looks up the category label from the field this.liveBean; in initData this is
                // the same object that was passed in.
                CategoryEntity tag = VideoLabelHelper.findLabel(this.liveBean.getTags());
                if (tag != null && !TextUtils.isEmpty(tag.getCname())) {
                    tvCategory.setTextColor(0xffB6B6B6);
                    tvCategory.setText(tag.getCname());
                } else {
                    tvCategory.setText("");
                }
            }
            if (liveBean.getChannelNum() != null) {
                // Dealer names are requested only when a channel number is present; the result
                // fills channelNum through getDearlerInfoSuccess.
                dealerPresenter.getDearlerInfo("SPECIFY", liveBean.getChannelNum());
            }
            if (!TextUtils.isEmpty(liveBean.getBeginTime())) {
                // beginTime is parsed as epoch milliseconds and formatted as "yyyy.MM.dd HH:mm". A
                // non-numeric value throws, and the outer catch then skips all remaining steps.
                Date date = new Date(Long.valueOf(liveBean.getBeginTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                String beginTimeStr = sdf.format(date);
                datetimeTv.setText(beginTimeStr);
                datetimeTv.setTextColor(0xffB6B6B6);
            }
            liveTypeValue = liveBean.getLiveType();
            if (liveTypeValue == 0) {
                liveType.setText("正式直播");
            } else {
                liveType.setText("测试直播");
            }

            List<String> skuIds = liveBean.getSkuids();
            if (skuIds != null && skuIds.size() > 0) {
                tvGoods.setText(skuIds.size() + "");
            } else {
                tvGoods.setText("0");
            }

            // The count text set just above is parsed back to decide whether the hot-questions
            // link is shown.
            if (Integer.parseInt(tvGoods.getText().toString()) > 0) {
                productQuestionLink.setVisibility(View.VISIBLE);
            } else {
                productQuestionLink.setVisibility(View.GONE);
            }
            // The link is visible only when skuIds is non-empty, so the captured list is non-null
            // whenever it can be tapped. Ids [11, 22] are sent as "11,22".
            productQuestionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String skuList="";
                    for (int i=0;i<skuIds.size();i++){
                        skuList = skuList+skuIds.get(i)+",";
                    }
                    skuList = skuList.substring(0, skuList.length() - 1);
                    AppToH5Bean bean=new AppToH5Bean();
                    bean.setTitle("商品热门问题智能推荐");
                    // The joined SKU list, the login A2 value and the app version name are added
                    // as query parameters to a fixed H5 page, which WebViewActivity then opens.
                    bean.setUrl("https://h5.mall.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList="+skuList+"&param="+LoginHelper.getA2() + "&clientVer=" + AppUtil.getAppVersionName());
                    WebViewActivity.launch(FXInFormalAppointActivity.this, bean);
                }
            });
            if (!TextUtils.isEmpty(liveBean.getPhoneNum())) {
                phoneText.setText(liveBean.getPhoneNum());
            }
            // The edit button is shown and labelled first, then made INVISIBLE for representative
            // or humanoid sessions. INVISIBLE keeps its space in the layout. The inner try lets
            // later steps run even if those checks throw.
            btnCommit.setVisibility(View.VISIBLE);
            btnCommit.setText("编辑");
            try {
                if (this.liveBean.isRepresentative()||this.liveBean.isHumanoid()){
                    btnCommit.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isHumanoid = this.liveBean != null && this.liveBean.isHumanoid();
            // Humanoid sessions get the start-live label, and all others get the audition label.
            if (isHumanoid) {
                beginBtn.setText("开始直播");
            } else {
                beginBtn.setText("直播试镜");
            }

            // Check type "2" shows the server's reason in red, or an unknown-reason text when it
            // is null. Type "3" shows the expired-session message. Any other type leaves the
            // message area as laid out.
            if (this.liveBean.getCheckType().equals("2")) {
                messageImg.setImageResource(R.drawable.icon_warn_nor);
                messageText.setTextColor(0xffff2021);
                String failInfo = this.liveBean.getCheckReason();
                if (failInfo != null) {
                    messageText.setText(failInfo);
                } else {
                    messageText.setText("原因不明");
                }
                messageLinear.setBackgroundColor(0x1aff2021);
                btnCommit.setTextColor(0xff262626);
                btnCommit.setEnabled(true);
            } else if (this.liveBean.getCheckType().equals("3")) {
                messageImg.setImageResource(R.drawable.icon_warn_nor);
                messageText.setTextColor(0xffff2021);
                messageText.setText("直播已过期，请修改直播时间");
                messageLinear.setBackgroundColor(0x1aff2021);
                btnCommit.setTextColor(0xff262626);
                btnCommit.setEnabled(true);
            }
            // The branch row shows the tenant name only when one is present.
            if (TextUtils.isEmpty(this.liveBean.getTenantName())) {
                title_linear_branch.setVisibility(View.GONE);
            } else {
                title_linear_branch.setVisibility(View.VISIBLE);
                title_et_branch.setText(this.liveBean.getTenantName());
            }
            // An empty merchant name hides both the shop row and the department row. A non-empty
            // one leaves both rows at their layout visibility without setting their text.
            if (TextUtils.isEmpty(this.liveBean.getMerchantName())) {
                title_linear_shop.setVisibility(View.GONE);
                title_linear_department.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so intra-city sessions get the darker edit-button text even when
        // filling failed partway.
        if (this.liveBean.getIntraCity() != 0){
            btnCommit.setTextColor(0xff262626);
        }
    }

    @Override
    public int setLayoutId() {
        // Supplies the layout that the @BindView fields above refer to.
        return R.layout.informal_appoint;
    }
}
