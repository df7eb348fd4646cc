/*
 * Shows the details of an already scheduled live session and lets the user either edit it or start
 * broadcasting. initView first shows or hides form sections from a cached module list. initData
 * then reads a LiveBean from the intent and refreshes its intraCity value from RoomInfoModel.
 * After that, bindDetail fills the form through launchDetail and starts address, coupon and dealer
 * lookups, whose callbacks fill the remaining rows. The begin button goes through checkDevice,
 * which may show a DetectDialog; humanoid sessions also need a status-change request before
 * FXBroadcastNewActivity opens. The edit button re-fetches room info and then either refuses the
 * edit or opens AppointmentModifyActivity.
 */
package com.jd.galnoto.module.live.faxian;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jd.galnoto.http.contract.AppointContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.model.RoomInfoModel;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.DearlerPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.livecommon.util.ToastUtils2;

import app.appoint.presenter.FXAppointPresenter;
import app.base.BaseActivity2;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.util.VideoLabelHelper;
import live.dialog.DetectDialog;
import com.jd.livecommon.greendao.entity.CategoryEntity;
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
 * Implements four callback contracts so that the address presenter (mPresenter from
 * loadPresenter), DearlerPresenter, CouponPresenter and CouponRepository can all report back to
 * this one screen.
 */
public class FXAppointmentActivity extends BaseActivity2<FXAppointPresenter> implements AppointContract.AppointView, PushDearlerContract.DearlerView, CouponContract.ViewInterface, CouponCallbacks.CommonCouponListCallback {

    public static final String TAG = FXAppointmentActivity.class.getName();
    
    /**
     * These views are bound from the layout returned by setLayoutId; onCreate touches them only
     * after super.onCreate has run.
     */
    @BindView(R.id.title_linear)
    public LinearLayout titleLinear;
    @BindView(R.id.title_et)
    public TextView titleEt;
    @BindView(R.id.imv_cover_left)
    public ImageView imvCoverLeft;
    @BindView(R.id.cover_prl)
    public LinearLayout coverPrl;
    @BindView(R.id.imv_cover_right)
    public ImageView imvCoverRight;
    @BindView(R.id.img_left)
    public androidx.constraintlayout.widget.ConstraintLayout imgLeft;
    @BindView(R.id.img_right)
    public androidx.constraintlayout.widget.ConstraintLayout imgRight;
    @BindView(R.id.shopper)
    public LinearLayout shopper;
    @BindView(R.id.galnoTo_type)
    public LinearLayout galnoToType;
    @BindView(R.id.ly_goods)
    public LinearLayout lyGoods;
    @BindView(R.id.tv_goods)
    public TextView tvGoods;
    @BindView(R.id.ly_catogery)
    public LinearLayout lyCatogery;
    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.screen)
    public LinearLayout screen;
    @BindView(R.id.starttime_prl)
    public LinearLayout starttimePrl;
    @BindView(R.id.live_format)
    public LinearLayout liveFormat;
    @BindView(R.id.datetime_tv)
    public TextView datetimeTv;
    @BindView(R.id.screen_type)
    public TextView screenType;
    @BindView(R.id.live_type)
    public TextView liveType;
    @BindView(R.id.channel_num)
    public TextView channelNum;
    @BindView(R.id.appointment_close_iv)
    public ImageView appointmentCloseIv;
    @BindView(R.id.begin_btn)
    public Button beginBtn;
    @BindView(R.id.begin_galnoto_btn)
    public LinearLayout beginBtnLinear;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.img_left_for_nor)
    public LinearLayout imgLeftForNor;
    @BindView(R.id.img_left_for_text)
    public TextView imgLeftForText;
    @BindView(R.id.img_left_for_show)
    public ImageView imgLeftForShow;
    @BindView(R.id.img_right_for_nor)
    public LinearLayout imgRightForNor;
    @BindView(R.id.img_right_for_text)
    public TextView imgRightForText;
    @BindView(R.id.img_right_for_show)
    public ImageView imgRightForShow;
    @BindView(R.id.message_img)
    public ImageView messageImg;
    @BindView(R.id.message_text)
    public TextView messageText;
    @BindView(R.id.message_linear)
    public LinearLayout messageLinear;
    @BindView(R.id.other_way)
    public LinearLayout otherWay;
    @BindView(R.id.phone_linear)
    public LinearLayout phoneLinear;
    @BindView(R.id.edit_phone)
    public TextView phoneText;

    @BindView(R.id.img_left_text)
    public TextView imgLeftText;
    @BindView(R.id.img_left_text_scale)
    public TextView imgLeftTextScale;
    @BindView(R.id.img_right_text)
    public TextView imgRightText;
    @BindView(R.id.img_right_text_scale)
    public TextView imgRightTextScale;
    @BindView(R.id.content_list)
    public LinearLayout content_lst;

    @BindView(R.id.representative_label)
    public LinearLayout representative_label;
    @BindView(R.id.icon_representative)
    public ImageView icon_representative;

    @BindView(R.id.title_linear_shop)
    public View title_linear_shop;
    @BindView(R.id.title_et_shop)
    public TextView title_et_shop;

    @BindView(R.id.title_linear_department)
    public View title_linear_department;
    @BindView(R.id.title_et_department)
    public TextView title_et_department;

    @BindView(R.id.title_linear_branch)
    public View title_linear_branch;
    @BindView(R.id.title_et_branch)
    public TextView title_et_branch;

    @BindView(R.id.product_question_link)
    public TextView productQuestionLink;
    
    /**
     * The session being shown. It is set in initData from the "appointment" extra, its intraCity
     * value is overwritten from room info, and it is passed on to the broadcast or modify screen.
     */
    public LiveBean liveBean;

    @BindView(R.id.address_ll)
    public RelativeLayout address_ll;
    @BindView(R.id.address_tv)
    public TextView address_tv;
    @BindView(R.id.address_detail_ll)
    public RelativeLayout address_detail_ll;
    @BindView(R.id.address_detail_tv)
    public TextView address_detail_tv;

    @BindView(R.id.coupon_ll)
    public LinearLayout coupon_ll;
    @BindView(R.id.coupon_num)
    public TextView couponNum;
    
    @BindView(R.id.lottery_tv)
    public TextView lottery_tv;
    @BindView(R.id.lottery_ll)
    public LinearLayout lottery_ll;
    
    /**
     * Created lazily in checkDevice and reused on later begin taps; its listener is replaced on
     * each use.
     */
    public DetectDialog detectDialog;
    /**
     * Comma-joined dealer names built in getDearlerInfoSuccess and shown in channelNum.
     */
    public String dearlerNames = "";
    /**
     * Created in the constructor with this activity as its view, so it already exists when
     * launchDetail requests dealer info.
     */
    public DearlerPresenter dearlerPresenter;
    public TextView title_tv;

    public CouponPresenter couponPresenter;
    public CouponRepository couponRepository;

    /**
     * Copied from bean.getScreen in launchDetail; 0 shows "竖屏" and any other value shows "横屏".
     */
    public int screenCode;
    /**
     * Copied from bean.getLiveType in launchDetail; 0 shows "正式直播" and any other value shows
     * "测试直播".
     */
    public int liveTypeCode;
    
    public String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };

    public FXAppointmentActivity() {
        super();
        dearlerPresenter = new DearlerPresenter(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.informal_appoint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);

        //设置直播画面预览按钮
        beginBtnLinear.setVisibility(View.VISIBLE);
        messageLinear.setVisibility(View.GONE);

        // The commit button starts out dark and enabled; bindDetail may set the same colour again
        // for intra-city rooms.
        btnCommit.setTextColor(0xff262626);
        btnCommit.setEnabled(true);
    }
    
    @Override
    public void initView() {
        // Reads the module keys cached under "MODULERESULTS". Each known key shows its section and
        // an absent key hides it, so the list ["title","coupon"] shows only the title and coupon
        // rows among those checked. If nothing is cached, every section keeps its layout default.
        List<String> moduleResult = SpUtils.getInstance().getObject("MODULERESULTS", List.class);
        if (moduleResult != null) {
            if (moduleResult.contains("title")) {
                titleLinear.setVisibility(View.VISIBLE);
            } else {
                titleLinear.setVisibility(View.GONE);
            }
            if (moduleResult.contains("bigCover")) {
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }
            if (moduleResult.contains("smallCover")) {
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }
            if (moduleResult.contains("beginTime")) {
                starttimePrl.setVisibility(View.VISIBLE);
            } else {
                starttimePrl.setVisibility(View.GONE);
            }
            if (moduleResult.contains("liveFormat")) {
                liveFormat.setVisibility(View.VISIBLE);
            } else {
                liveFormat.setVisibility(View.GONE);
            }
            if (moduleResult.contains("addShop")) {
                shopper.setVisibility(View.VISIBLE);
            } else {
                shopper.setVisibility(View.GONE);
            }
            if (moduleResult.contains("category")) {
                galnoToType.setVisibility(View.VISIBLE);
            } else {
                galnoToType.setVisibility(View.GONE);
            }
            if (moduleResult.contains("screen")) {
                screen.setVisibility(View.VISIBLE);
            } else {
                screen.setVisibility(View.GONE);
            }
            if (moduleResult.contains("address")) {
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }
            if (moduleResult.contains("detailAddress")) {
                address_detail_ll.setVisibility(View.VISIBLE);
            } else {
                address_detail_ll.setVisibility(View.GONE);
            }
            if (moduleResult.contains("shareToChannel")) {
                otherWay.setVisibility(View.VISIBLE);
            } else {
                otherWay.setVisibility(View.GONE);
            }
            if (moduleResult.contains("phone")) {
                phoneLinear.setVisibility(View.VISIBLE);
            } else {
                phoneLinear.setVisibility(View.GONE);
            }
            if (moduleResult.contains("coupon")) {
                coupon_ll.setVisibility(View.VISIBLE);
            } else {
                coupon_ll.setVisibility(View.GONE);
            }
        }
        
        // Runs after the module checks, so for this app id the screen row stays hidden even when
        // "screen" is in the cached list.
        if (LoginHelper.getAppId() == 583){
            
            screen.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Both coupon sources must exist before bindDetail runs, because bindDetail picks one of
        // them by app id.
        couponPresenter = new CouponPresenter(this);
        couponRepository = new CouponRepository();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            liveBean = (LiveBean) extras.getSerializable("appointment");
        }
        // Missing extras or a missing "appointment" entry closes the screen with a toast and
        // returns before any network request.
        if (liveBean == null) {
            finish();
            ToastUtils.showShort("数据为空，请重试");
            return;
        }
        // The progress indicator is hidden in the callback even when roomInfo is null, but
        // bindDetail runs only for a non-null roomInfo, so on null the form stays unfilled.
        showProgeress();
        RoomInfoModel.getModel()
                .requestRoomInfo(liveBean.getId() +"", new RoomInfoModel.RoomInfoLoadListener(){
                    @Override
                    public void onRoomInfo(LiveRoomInfoBean roomInfo) {
                        hideProgeress();
                        if(roomInfo!=null ){
                            liveBean.setIntraCity(roomInfo.getIntraCity());
                            bindDetail();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A second guard: the activity finishes whenever it resumes without a session.
        if (liveBean == null) {
            finish();
        }
    }


    @Override
    public FXAppointPresenter loadPresenter() {
        return new FXAppointPresenter();
    }

    /**
     * Fills the views from liveBean and then starts requests chosen by app id. App 32 asks
     * mPresenter for the address (answered by getAddressSuccess or getAddressFail) and
     * couponPresenter for coupons. Every other app id hides both address rows and loads common
     * coupons through couponRepository, with this activity as the callback.
     */
    private void bindDetail() {
        launchDetail(liveBean);
        if ( 32 != LoginHelper.getAppId()) {
            address_detail_ll.setVisibility(View.GONE);
            address_ll.setVisibility(View.GONE);
        } else {
            mPresenter.appointGetLbsAddress(liveBean.getId());
        }
        if (LoginHelper.getAppId() == 32) {
            couponPresenter.getCouponList(liveBean.getId());
        } else {
            couponRepository.loadCommonCoupons(liveBean.getId(), this);
        }

        // This progress indicator is closed by whichever coupon callback arrives, on success or
        // failure.
        showProgeress();
        boolean isHumanoid = liveBean!=null && liveBean.isHumanoid() ;
        // A representative session takes priority over a humanoid one for the label icon. Both use
        // the right_half_only background; otherwise the label is hidden and half_nor_list is used.
        if(LiveBean.isRepresentative(liveBean)){
            representative_label.setVisibility(View.VISIBLE);
            icon_representative.setImageResource(R.drawable.representative_label);
            content_lst.setBackgroundResource(R.drawable.right_half_only);
        } else if(isHumanoid){
            representative_label.setVisibility(View.VISIBLE);
            icon_representative.setImageResource(R.drawable.ic_proxy);
            content_lst.setBackgroundResource(R.drawable.right_half_only);
        } else {
            representative_label.setVisibility(View.GONE);
            content_lst.setBackgroundResource(R.drawable.half_nor_list);
        }


        // Humanoid sessions get "开始直播", which matches startBroadcastActivity, where they first go
        // through promptStart; all others get "直播试镜".
        if(isHumanoid){
            beginBtn.setText("开始直播");
        }else{
            beginBtn.setText("直播试镜");
        }

        lottery_ll.setVisibility(View.GONE);
        
        // A non-zero intraCity value gets the dark text colour; on tap, btn_commit checks the same
        // value again and refuses the edit.
        if(liveBean.getIntraCity()!= 0){
            btnCommit.setTextColor(0xff262626);

        }
    }

    @Override
    public void getAddressFail(String message) {
        // The isFinishing check skips view updates when the response arrives after the screen has
        // started closing.
        if(isFinishing()){
            return;
        }
        address_detail_ll.setVisibility(View.GONE);
        address_tv.setText("不显示地区");
    }

    @Override
    public void getAddressSuccess(AppointAddressBean appointAddressBean) {
        // Makes both address rows visible and then narrows them. A null bean, an empty province or
        // the literal string "null" as province shows "不显示地区" and hides the detail row. Otherwise
        // province and city are concatenated, so province "A" with city "B" shows "AB", and the
        // title fills the detail row or, when empty, that row is hidden.
        if(isFinishing()){
            return;
        }
        address_detail_ll.setVisibility(View.VISIBLE);
        address_ll.setVisibility(View.VISIBLE);
        if (appointAddressBean == null) {
            address_detail_ll.setVisibility(View.GONE);
            address_tv.setText("不显示地区");
        } else {
            if (TextUtils.isEmpty(appointAddressBean.getProvince())) {
                address_detail_ll.setVisibility(View.GONE);
                address_tv.setText("不显示地区");
            } else {
                if (appointAddressBean.getProvince().equals("null")) {
                    address_tv.setText("不显示地区");
                    address_detail_ll.setVisibility(View.GONE);
                } else {
                    address_tv.setText(appointAddressBean.getProvince() + appointAddressBean.getCity());
                    if (!TextUtils.isEmpty(appointAddressBean.getTitle())) {
                        address_detail_tv.setText(appointAddressBean.getTitle());
                    } else {
                        address_detail_ll.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The submitting flag rejects a second start while a request is in flight and shows a toast
     * instead. On success the broadcast screen opens, which finishes this activity; on failure a
     * message containing "未知错误" becomes "网络异常" and any other message is shown as received. The
     * flag is cleared on both paths.
     */
    private void promptStart() {
        if (submitting) {
            ToastUtils.showShort("请稍后再试");
            return;
        }
        showProgeress();
        submitting = true;
        APIUtil.promptStartBroadcast(liveBean, new BroadcastModel.ChangeStatusInfoHint() {
            @Override
            public void changeStatusSuccess(boolean isSuccess) {

                openBroadcastNew();

                hideProgeress();
                submitting = false;
            }

            @Override
            public void changeStatusFail(String errorMsg) {
                if (errorMsg != null && errorMsg.contains("未知错误")) {
                    ToastUtils.showShort("网络异常");
                } else {
                    ToastUtils.showShort(errorMsg);
                }
                hideProgeress();
                submitting = false;

            }
        });

    }
    /**
     * The last step of checkDevice: humanoid sessions need the server status request first, while
     * all others open the broadcast screen directly.
     */
    private void startBroadcastActivity() {
        boolean isHumanoid = liveBean!=null && liveBean.isHumanoid() ;
        if(isHumanoid){
            promptStart();
        } else {
            openBroadcastNew();
        }
    }
    /**
     * Passes the session as a LiveInfoBean under "bean" and the coupon row visibility as the
     * string "true" or "false". It then tracks "tuiliu" with id_screen_pin_sdkVersion, the version
     * coming from remote config with default "2.0"; id 12, screen 0, pin p and version 2.0 give
     * "12_0_p_2.0".
     */
    private void openBroadcastNew(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean", LiveInfoBean.from(liveBean));
        bundle.putString("isShownCoupon",  coupon_ll.getVisibility()==View.VISIBLE?"true":"false");

        String v = ConfigManager.getInstance().getConfig("live-push-module", "live-push-sdk", "sdk-version", "2.0");
        String trackPv = liveBean.getId()+"_"+liveBean.getScreen()+"_"+ UserInfo.getInstance().getPinId()+"_"+v;
        LiveTrackManager.getInstance().trackEvent("tuiliu",trackPv);

        startActivity(FXBroadcastNewActivity.class,bundle);

        // Finishing here removes this screen, so going back from the broadcast does not return to
        // it.
        finish();
    }

    /**
     * True while a promptStart request is in flight; set before the request and cleared in both
     * callbacks.
     */
    public boolean submitting;

    @OnClick({R.id.appointment_close_iv, R.id.begin_btn, R.id.btn_commit})
    public void onClick(View view) {
        // Rapid repeat taps on any of the three buttons are dropped before the switch.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.appointment_close_iv:

                finish();
                break;
            case R.id.begin_btn:
                LiveTrackManager.getInstance().trackClick("live_info","live_start_click_1626773465250|1","");

                try {
                    // Representative sessions need Android P or later and an app version code of
                    // at least 455. Failing either check shows a toast and returns before
                    // checkDevice.
                    if (LiveBean.isRepresentative(liveBean)) {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            ToastUtils.showShort("您的手机配置暂不支持代播功能");
                            return;
                        }

                        if (AppUtil.getAppVersionCode() < 455) {
                            ToastUtils.showShort("当前直播助手app版本低暂不支持代播功能，请您升级到最新版本");
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                checkDevice();

                break;

            case R.id.btn_commit:
                // Edits fetch room info again so the intraCity value is current; when roomInfo is
                // null the previously stored value decides.
                RoomInfoModel.getModel()
                        .requestRoomInfo(liveBean.getId() +"", new RoomInfoModel.RoomInfoLoadListener(){
                            @Override
                            public void onRoomInfo(LiveRoomInfoBean roomInfo) {
                                hideProgeress();
                                if(roomInfo!=null ){
                                    liveBean.setIntraCity(roomInfo.getIntraCity());
                                }
                                // Intra-city rooms cannot be edited here, and only a toast is
                                // shown. Otherwise the session, "appointmentModify"=1, the coupon
                                // row visibility as a boolean and the coupon count text are handed
                                // to the modify screen, and this screen finishes.
                                if(liveBean.getIntraCity()!= 0){
                                    ToastUtils2.show(FXAppointmentActivity.this, "到家直播间请前往PC端直播后台进行编辑～");
                                } else {
                                    
                                    LiveTrackManager.getInstance().trackClick("live_info","info_edit_click_1626771444124|1","");
                                    
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("appointment", liveBean);
                                    bundle.putInt("appointmentModify",1);
                                    if(coupon_ll.getVisibility() == View.GONE){
                                        bundle.putBoolean("isShowCoupon",false);
                                    }else{
                                        bundle.putBoolean("isShowCoupon",true);
                                    }
                                    bundle.putString("couponNum", String.valueOf(couponNum.getText()));
                                    startActivity(AppointmentModifyActivity.class, bundle);
                                    finish();
                                }
                            }
                        });
                break;
        }

    }

    /**
     * Reads a per-app-id config value with default "2.0", and "1.0" starts the broadcast without
     * any check. Otherwise, when the stored int rtcPerformance is non-zero, either a true boolean
     * stored under "rtcPerformance" plus the version name or a per-version detect config other
     * than "2.0" (default "1.0") starts it directly. For example, config "2.0" with rtcPerformance
     * 0 always goes to the DetectDialog.
     */
    private void checkDevice() {
        String config = ConfigManager
                .getInstance()
                .getConfig("live-push-module",
                        "live-push-1080p",
                        LoginHelper.getAppId() + "",
                        "2.0");
        if (!"1.0".equals(config)) {// 通过SP缓存不需要检测的机型
            if (SpUtils.getInstance().getInt("rtcPerformance", 0) != 0) {
                if (SpUtils.getInstance().getBoolean("rtcPerformance" + AppUtil.getAppVersionName(), false)) {
                    startBroadcastActivity();
                    return;
                }
                String detectConfig = ConfigManager.getInstance()
                        .getConfig("live-push-module", "live-push-detect", AppUtil.getAppVersionName() + "", "1.0");
                if (!StringUtils.equals(detectConfig, "2.0")) {
                    startBroadcastActivity();
                    return;
                }
            }
            if (detectDialog == null) {
                detectDialog = new DetectDialog(this);
            }
            // Not cancelable, so the dialog closes only through onCheckOver, which then starts the
            // broadcast.
            detectDialog.setCancelable(false);
            detectDialog.setDetectListener(new DetectDialog.DetectListener() {
                @Override
                public void onCheckOver() {
                    detectDialog.dismissDialog();
                    startBroadcastActivity();
                }
            });
            detectDialog.show();

        } else {
            startBroadcastActivity();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Copies bean fields into the form. The whole body sits in one try/catch, so an exception such
     * as a non-numeric beginTime is printed, and every field after the failing step keeps its
     * previous content.
     */
    public void launchDetail(LiveBean bean) {
        try {
            // An image is loaded only when its URL is non-empty. The placeholder section is then
            // hidden and the picture is loaded rounded with radius 10 and stretched with FIT_XY.
            if (!TextUtils.isEmpty(bean.getImgurl())) {
                this.imgLeftForNor.setVisibility(View.GONE);
                this.imgLeftForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, bean.getImgurl(), imgLeftForShow, R.drawable.placeholderid, 10);
                 imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!TextUtils.isEmpty(bean.getImgurlRight())) {
                this.imgRightForNor.setVisibility(View.GONE);
                this.imgRightForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, bean.getImgurlRight(), imgRightForShow,R.drawable.placeholderid, 10);
                 imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            titleEt.setTextColor(0xffb6b6b6);
            titleEt.setText(bean.getTitle());
            screenCode = bean.getScreen();
            if (screenCode == 0) {
                screenType.setText("竖屏");
            } else {
                screenType.setText("横屏");
            }
            if (bean.getTags() != null) {
                // Reads the tags from liveBean rather than bean; bindDetail passes liveBean, so
                // both refer to the same session.
                CategoryEntity label = VideoLabelHelper.findLabel(liveBean.getTags());
                if (label != null && !TextUtils.isEmpty(label.getCname())) {
                    tvCategory.setTextColor(0xffb6b6b6);
                    tvCategory.setText(label.getCname());
                } else {
                    tvCategory.setText("");
                }
            }
            // The dealer names arrive later in getDearlerInfoSuccess; with a null channelNum no
            // request is made and the row keeps its layout text.
            if (bean.getChannelNum() != null) {
                dearlerPresenter.getDearlerInfo("SPECIFY", bean.getChannelNum());
            }
            // beginTime holds epoch milliseconds as a string and is formatted in the device time
            // zone, so "0" shows "1970.01.01 00:00" on a device set to UTC.
            if (!TextUtils.isEmpty(bean.getBeginTime())) {
                Date dNow = new Date(Long.valueOf(bean.getBeginTime()));
                SimpleDateFormat ft = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                String datetime = ft.format(dNow);
                datetimeTv.setText(datetime);
                datetimeTv.setTextColor(0xffb6b6b6);
            }
            liveTypeCode = bean.getLiveType();
            if (liveTypeCode == 0) {
                liveType.setText("正式直播");
            } else {
                liveType.setText("测试直播");
            }
            // The SKU count is written as text and then parsed back to decide the question link,
            // which is shown only for app id 32 with at least one SKU.
            List<String> skuIds = bean.getSkuids();
            if (skuIds != null && skuIds.size() > 0) {
                tvGoods.setText(skuIds.size()+"");
            }else{
                tvGoods.setText("0");
            }
            if(LoginHelper.getAppId() == 32 &&  Integer.parseInt(tvGoods.getText().toString())>0){
                productQuestionLink.setVisibility(View.VISIBLE);
            }else{
                productQuestionLink.setVisibility(View.GONE);
            }

            // Joins the SKU ids with commas and drops the trailing one, so ["1","2"] becomes
            // "1,2". It then opens the hot-question H5 page with skuList, the A2 value and the
            // version name as query parameters. The link is visible only when skuIds has entries.
            productQuestionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skuList = "";
                    for (int i = 0; i < skuIds.size(); i++) {
                        skuList = skuList + skuIds.get(i) + ",";
                    }
                    if (skuList.length() > 0) {
                        skuList = skuList.substring(0, skuList.length() - 1);
                    }
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setTitle("商品热门问题智能推荐");
                    bean.setUrl("https://h5.app.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList="
                            + skuList + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtil.getAppVersionName());
                    WebViewActivity.launch(FXAppointmentActivity.this, bean);
                }
            });

            if (!TextUtils.isEmpty(bean.getPhoneNum())) {
                phoneText.setText(bean.getPhoneNum());
            }

            // The branch row appears only when the tenant name is non-empty.
            if (TextUtils.isEmpty(liveBean.getTenantName()) ) {
                title_linear_branch.setVisibility(View.GONE);
            } else {
                title_linear_branch.setVisibility(View.VISIBLE);
                title_et_branch.setText(liveBean.getTenantName());
            }

            // A merchant name goes to the shop row for app 641 and to the department row for app
            // 332; other app ids leave both rows at their layout default.
            if (TextUtils.isEmpty(liveBean.getMerchantName()) ) {
                title_linear_shop.setVisibility(View.GONE);
                title_linear_department.setVisibility(View.GONE);
            } else {
                if (LoginHelper.getAppId() == 641 ) {

                    title_linear_shop.setVisibility(View.VISIBLE);
                    title_et_shop.setText(liveBean.getMerchantName());
                } else if(LoginHelper.getAppId() == 332 ) {
                    title_linear_department.setVisibility(View.VISIBLE);
                    title_et_department.setText(liveBean.getMerchantName());
                }
            }

            btnCommit.setText("编辑");

            // INVISIBLE keeps the button's space in the layout, so representative and humanoid
            // sessions hide editing without shifting the other views.
            if(liveBean.isRepresentative() || liveBean.isHumanoid()){
                btnCommit.setVisibility(View.INVISIBLE);
            }else{
                btnCommit.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends each dealer name and a comma to the field, then trims the final comma, so ["A","B"]
     * gives "A,B".
     */
    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> dearlerBeans) {

        for (int i = 0; i < dearlerBeans.size(); i++) {
            dearlerNames = dearlerNames + dearlerBeans.get(i).getDearlerName() + ",";
        }
        if (dearlerNames.length() > 0) {
            dearlerNames = dearlerNames.substring(0, dearlerNames.length() - 1);
        }
        channelNum.setText(dearlerNames);
    }


    @Override
    public void addCouponFail(String message) {

    }

    @Override
    public void getCouponListFail() {
       // Only closes the progress indicator shown in bindDetail; the coupon count keeps its
       // previous text.
       hideProgeress();
    }

    @Override
    public void addCouponSuccess(AddCouponBean couponBean) {

    }

    @Override
    public void giveCouponFail(String message) {

    }

    @Override
    public void getCouponListSuccess(List<CouponBean> couponList) {
        // Shows the number of coupons returned by couponPresenter and closes the bindDetail
        // progress indicator.
        hideProgeress();
        couponNum.setText(String.valueOf(couponList.size()));
    }

    @Override
    public void giveCouponSuccess(AddCouponBean addCouponBean) {

    }

    @Override
    public void getDearlerInforFail(String message) {

    }

    //获取优惠券列表成功
    @Override
    public  void  getCommonCouponListSuccess(List<CommonCouponBean> list){
        // A null list leaves the count unchanged, but the progress indicator is still closed.
        hideProgeress();
        if(list!=null){
            couponNum.setText(String.valueOf(list.size()));
        }
    }
    @Override
    public  void  getCommonCouponListFail(String message){
            // Closes the progress indicator so that a failed common-coupon load does not leave it
            // showing.
            hideProgeress();
    }

}
