/*
 * Shows a read-only summary of a scheduled live broadcast, taken from the serialized LiveBean in
 * the "appointment" extra, and lets the user either edit it or start broadcasting. initView shows
 * or hides each section using a stored list of enabled module keys. initData then fills the fields
 * from the bean and fires asynchronous requests for the address, coupon count, lottery activities
 * and dealer names, whose callbacks update their rows later. Many visibility choices also branch
 * on LoginHelper.getAppId(). Starting runs begin_btn, then mPresenter.checkAdvance, then
 * checkAdvanceSuccess, then (only for a smart-person broadcast) a runtime permission request, then
 * startBroadcastActivity, which opens BroadcastNewActivity and finishes this screen.
 */
package com.jd.galnoto.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import app.live.config.LiveConstants;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.AppointContract;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.LotteryListModel;
import com.jd.galnoto.http.presenter.AppointPresenter;
import com.jd.galnoto.http.presenter.CommonCouponPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.DearlerPresenter;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity;
import com.jd.galnoto.util.VideoLabelUtil;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.livecommon.greendao.entity.CategoryEntity;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.app.mall.bundle.config.RemoteConfig;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppointmentActivity extends MyBaseAcitivty<AppointPresenter> implements AppointContract.AppointView, CommonCouponContract.ViewInterface, CouponContract.ViewInterface, PushDearlerContract.DearlerView {
    public static boolean isArSDK = true;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.img_left_text)
    TextView imgLeftText;
    @BindView(R.id.imv_cover_left)
    ImageView imvCoverLeft;
    @BindView(R.id.img_left_text_scale)
    TextView imgLeftTextScale;
    @BindView(R.id.img_right_text)
    TextView imgRightText;
    @BindView(R.id.imv_cover_right)
    ImageView imvCoverRight;
    @BindView(R.id.img_right_text_scale)
    TextView imgRightTextScale;
    @BindView(R.id.message_img)
    ImageView messageImg;
    @BindView(R.id.message_text)
    TextView messageText;
    @BindView(R.id.begin_btn)
    Button beginBtn;
    @BindView(R.id.message_linear)
    LinearLayout messageLinear;
    @BindView(R.id.begin_galnoto_btn)
    LinearLayout beginBtnLinear;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.title_et)
    TextView titleEt;
    @BindView(R.id.screen_type)
    TextView screenType;
    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.datetime_tv)
    TextView datetimeTv;
    @BindView(R.id.galnoTo_type)
    LinearLayout galnoToType;
    @BindView(R.id.live_type)
    TextView liveType;
    @BindView(R.id.starttime_prl)
    LinearLayout starttimePrl;
    @BindView(R.id.live_format)
    LinearLayout liveFormat;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.product_question_link)
    TextView productQuestionLink;
    @BindView(R.id.cover_prl)
    LinearLayout coverPrl;

    /**
     * Passed to StartUpTrace at the start of onCreate to tag this activity's startup timing.
     */
    private static final String TAG = "com.jd.galnoto.ui.AppointmentActivity";

    @BindView(R.id.content_list)
    LinearLayout content_lst;
    @BindView(R.id.shopper)
    LinearLayout shopper;
    @BindView(R.id.other_way)
    LinearLayout otherWay;
    @BindView(R.id.channel_num)
    TextView channelNum;
    @BindView(R.id.edit_phone)
    TextView phoneText;
    @BindView(R.id.phone_linear)
    LinearLayout phoneLinear;
    @BindView(R.id.ly_catogery)
    LinearLayout lyCatogery;    //类目全部
    @BindView(R.id.tv_category)
    TextView tvCategory;        //所选类目名称
    @BindView(R.id.ly_goods)
    LinearLayout lyGoods;      //商品全部
    @BindView(R.id.img_left)
    ConstraintLayout imgLeft;
    @BindView(R.id.img_right)
    ConstraintLayout imgRight;
    @BindView(R.id.title_linear_branch)
    View title_linear_branch;
    @BindView(R.id.title_linear_shop)
    View title_linear_shop;
    @BindView(R.id.title_et_branch)
    TextView title_et_branch;
    @BindView(R.id.title_et_shop)
    TextView title_et_shop;
    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.address_detail_tv)
    TextView address_detail_tv;

    @BindView(R.id.address_detail_ll)
    RelativeLayout address_detail_ll;
    @BindView(R.id.address_ll)
    RelativeLayout address_ll;
    @BindView(R.id.coupon_ll)
    LinearLayout coupon_ll;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    private CouponPresenter couponPresenter;
    private CommonCouponPresenter commonCouponPresenter;
    @BindView(R.id.img_left_for_show)
    ImageView imgLeftForShow;
    @BindView(R.id.img_left_for_nor)
    LinearLayout imgLeftForNor;
    @BindView(R.id.img_right_for_nor)
    LinearLayout imgRightForNor;
    @BindView(R.id.img_right_for_show)
    ImageView imgRightForShow;
    @BindView(R.id.img_left_for_text)
    TextView imgLeftForText;
    @BindView(R.id.img_right_for_text)
    TextView imgRightForText;
    @BindView(R.id.representative_label)
    LinearLayout representative_label;
    @BindView(R.id.lottery_ll)
    LinearLayout lottery_ll;
    @BindView(R.id.lottery_tv)
    TextView lottery_tv;
    @BindView(R.id.appointment_close_iv) ImageView appointmentCloseIv;
    /**
     * Ids of lottery-type activities (any activityType other than 1), filled by getLotteryList and
     * handed to the edit screen for app ids 330 and 306; the size is what lottery_tv shows.
     */
    private ArrayList<String> lotteryActivitys = new ArrayList<>();
    /**
     * Ids of activities whose activityType is 1, filled alongside lotteryActivitys and passed to
     * the edit screen as "couponActiityIds".
     */
    private ArrayList<String> coupoonActivitys = new ArrayList<>();
    /**
     * Copy of bean.getScreen(); 0 means portrait, anything else landscape.
     */
    private int mDirection;
    /**
     * The appointment from the intent extras; it stays null when no extras were given, and
     * onResume finishes the activity in that case.
     */
    private LiveBean bean;
    /**
     * Built by appending dealer names in getDearlerInfoSuccess; it starts empty.
     */
    private String chosedChannelName = "";
    /**
     * Created with the field initializers so it is ready before initInfoFromLiveBean asks for
     * dealer names.
     */
    private DearlerPresenter dearlerPresenter = new DearlerPresenter(this);
    /**
     * Live type from the bean: 0 is labelled as a formal broadcast, any other value as a test
     * broadcast.
     */
    private int isFormalRoom;
    TextView tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the trace covers the base class setup too.
        StartUpTrace.recordActivityOnCreateStart(TAG);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // The bound views are touched only after super.onCreate returns. This forces the start row
        // visible, hides the message row, and gives the commit button red text (0xFFFF2021) and
        // the edit background, enabled.
        beginBtnLinear.setVisibility(View.VISIBLE);
        messageLinear.setVisibility(View.GONE);
        btnCommit.setTextColor(0xFFFF2021);
        btnCommit.setBackgroundResource(R.drawable.edit_btn);
        btnCommit.setEnabled(true);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.informal_appoint;
    }

    @Override
    protected void initView() {
        super.initView();

        // Read as a raw List, so element types are not checked; contains compares against the
        // string keys below.
        List<String> moduleResults = PreferenceStore.getInstance(this).getObject("MODULERESULTS", List.class);
        if (moduleResults != null) {
            if (moduleResults.contains("title")) {
                titleLinear.setVisibility(View.VISIBLE);
            } else {
                titleLinear.setVisibility(View.GONE);
            }
            if (moduleResults.contains("bigCover")) {
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }
            if (moduleResults.contains("smallCover")) {
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }
            if (moduleResults.contains("beginTime")) {
                starttimePrl.setVisibility(View.VISIBLE);
            } else {
                starttimePrl.setVisibility(View.GONE);
            }
            if (moduleResults.contains("liveFormat")) {
                liveFormat.setVisibility(View.VISIBLE);
            } else {
                liveFormat.setVisibility(View.GONE);
            }
            if (moduleResults.contains("addShop")) {
                shopper.setVisibility(View.VISIBLE);
            } else {
                shopper.setVisibility(View.GONE);
            }
            if (moduleResults.contains("category")) {
                galnoToType.setVisibility(View.VISIBLE);
            } else {
                galnoToType.setVisibility(View.GONE);
            }
            if (moduleResults.contains("screen")) {
                screen.setVisibility(View.VISIBLE);
            } else {
                screen.setVisibility(View.GONE);
            }

            if (moduleResults.contains("address")) {
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }
            if (moduleResults.contains("detailAddress")) {
                address_detail_ll.setVisibility(View.VISIBLE);
            } else {
                address_detail_ll.setVisibility(View.GONE);
            }
            if (moduleResults.contains("shareToChannel")) {
                otherWay.setVisibility(View.VISIBLE);
            } else {
                otherWay.setVisibility(View.GONE);
            }
            if (moduleResults.contains("phone")) {
                phoneLinear.setVisibility(View.VISIBLE);
            } else {
                phoneLinear.setVisibility(View.GONE);
            }
            if (moduleResults.contains("coupon")) {
                coupon_ll.setVisibility(View.VISIBLE);
            } else {
                coupon_ll.setVisibility(View.GONE);
            }
        }
        // Runs after the module checks, so for app id 583 the screen row is hidden even when
        // "screen" is in the list.
        if (LoginHelper.getAppId() == 583) {
            screen.setVisibility(View.GONE);
        }


    }


    @Override
    protected void initData() {
        couponPresenter = new CouponPresenter(this);
        commonCouponPresenter = new CommonCouponPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // The remote "show-hot" value decides the shared static LiveConstants.isGoodsLoaded. It
        // must be set before initInfoFromLiveBean, which reads it to decide whether the product
        // question link appears. Only the exact value "2.0" enables it; the default "1.0" disables
        // it.
        String config = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-hot", "show-hot", "1.0");
        if ("2.0".equals(config)) {
            LiveConstants.isGoodsLoaded = true;
        } else {
            LiveConstants.isGoodsLoaded = false;
        }


        // Without extras the bean stays null, nothing is requested, and onResume later finishes
        // the screen.
        if (bundle != null) {
            bean = (LiveBean) bundle.getSerializable("appointment");
            initInfoFromLiveBean(bean);
            // Only app id 32 loads the location; getAddressSuccess or getAddressFail then decide
            // which address rows show. Every other app hides both rows.
            if (32 != LoginHelper.getAppId()) {
                address_detail_ll.setVisibility(View.GONE);
                address_ll.setVisibility(View.GONE);
            } else {
                mPresenter.appointGetLbsAddress(bean.getId());
            }
            // App 32 uses the coupon list endpoint and other apps use the common coupon endpoint;
            // both callbacks set couponNum and hide the progress shown below.
            if (LoginHelper.getAppId() == 32) {
                couponPresenter.getCouponList(bean.getId());
            } else {
                commonCouponPresenter.getCommonCouponList(bean.getId());
            }
            // Lottery activities are loaded only for app ids 330 and 306, the same two apps that
            // pass the activity id lists on to the edit screen.
            if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
                getLotteryList();
            }

            showProgeress();
        }
        if (LoginHelper.getAppId() == 641) {
            shopper.setVisibility(View.GONE);
        }
        // The representative label shows only when the smart-person id parses to a number above 0,
        // for example "15". A null, empty or "0" id hides it, and each case swaps the list
        // background to match.
        if (bean == null || (bean.getSmartPersonId() == null || bean.getSmartPersonId().isEmpty() || Long.valueOf(bean.getSmartPersonId()) <= 0)) {
            representative_label.setVisibility(View.GONE);
            content_lst.setBackgroundResource(R.drawable.half_nor_list);
        } else {
            representative_label.setVisibility(View.VISIBLE);
            content_lst.setBackgroundResource(R.drawable.right_half_only);
        }
        // App 330 always shows the lottery row instead of the coupon row. App 306 shows it only
        // for a portrait broadcast (screen 0). All other apps hide it.
        if (LoginHelper.getAppId() == 330) {
            coupon_ll.setVisibility(View.GONE);
            lottery_ll.setVisibility(View.VISIBLE);
        } else if (LoginHelper.getAppId() == 306) {
            if (bean == null || bean.getScreen() != 0) {
                lottery_ll.setVisibility(View.GONE);
            } else {
                lottery_ll.setVisibility(View.VISIBLE);
            }
        } else {
            lottery_ll.setVisibility(View.GONE);
        }


    }

    /**
     * Must be called only after bean is set, since the request uses bean.getId(). The callback's
     * own parameter named bean shadows the field inside successInfo.
     */
    public void getLotteryList() {
        new LotteryListModel().getLotteryList(bean.getId(), null, -1, new LotteryListModel.InfoHint() {
            @Override
            public void successInfo(PingouLotteryListBean bean) {
                // A null response or null activity list leaves both id lists and the label
                // untouched.
                if (bean == null || bean.getActivitys() == null) {
                    return;
                } else {
                    // Both lists are cleared first, so a second response replaces the ids instead
                    // of adding to them.
                    coupoonActivitys.clear();
                    lotteryActivitys.clear();
                    for (PingouLotteryListBean.ActivitysBean activityBean : bean.getActivitys()) {
                        // Example: activities with types 1, 2 and 3 put one id in coupoonActivitys
                        // and two in lotteryActivitys, so the label reports 2.
                        if (activityBean.getActivityType() == 1) {
                            coupoonActivitys.add(String.valueOf(activityBean.getId()));
                        } else {
                            lotteryActivitys.add(String.valueOf(activityBean.getId()));
                        }
                    }
                    // The response can arrive after the user has left; the label is skipped once
                    // the activity is finishing.
                    if (!isFinishing()) {
                        lottery_tv.setText("已设置" + lotteryActivitys.size() + "个");
                    }
                }
            }

            @Override
            public void failInfo(String s) {
                if (!isFinishing()) {
                    lottery_tv.setText("已设置0个");
                }
            }
        });
    }

    //从liveBean种获取封面图
    void initInfoFromLiveBean(LiveBean bean) {
        // Every step runs inside one try, so the first exception stops the rest of the setup and
        // is only printed. Cover images replace their placeholder panels only when a URL is
        // present, loaded with a placeholder and a transform value of 10.
        try {
            if (!TextUtils.isEmpty(bean.getImgurl())) {
                imgLeftForNor.setVisibility(View.GONE);
                imgLeftForShow.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadTransformedImage(this, bean.getImgurl(), imgLeftForShow,
                        R.drawable.placeholderid, 10);
                imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!TextUtils.isEmpty(bean.getImgurlRight())) {
                imgRightForNor.setVisibility(View.GONE);
                imgRightForShow.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadTransformedImage(this, bean.getImgurlRight(), imgRightForShow,
                        R.drawable.placeholderid, 10);
                imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            titleEt.setTextColor(0xFFB6B6B6);
            // The title is stored URL-encoded; decoding turns "%20" and "+" into spaces before
            // display.
            String title = URLDecoder.decode(bean.getTitle(), "UTF-8");
            titleEt.setText(title);
            mDirection = bean.getScreen();
            if (mDirection == 0) {
                screenType.setText("竖屏");
            } else {
                screenType.setText("横屏");
            }
            // App 332 hides the coupon row for landscape broadcasts only.
            if (mDirection != 0 && LoginHelper.getAppId() == 332) {
                coupon_ll.setVisibility(View.GONE);
            }


            if (bean.getTags() != null) {
                // Looks the label up from the bean field's tags; when called from initData the
                // field and the parameter are the same object.
                CategoryEntity categoryEntity = VideoLabelUtil.queryLabel(this.bean.getTags());
                if (categoryEntity != null && !TextUtils.isEmpty(categoryEntity.getName())) {
                    tvCategory.setTextColor(0xFFB6B6B6);
                    tvCategory.setText(categoryEntity.getName());
                } else {
                    tvCategory.setText("");
                }
            }
            if (bean.getChannelNum() != null) {
                // Dealer names for the stored channel number are requested with the "SPECIFY" type
                // and arrive in getDearlerInfoSuccess.
                dearlerPresenter.getDearlerInfo("SPECIFY", bean.getChannelNum());
            }
            if (!TextUtils.isEmpty(bean.getBeginTime())) {
                // beginTime is a string of epoch milliseconds, shown in the device's default time
                // zone; for example, "0" in UTC displays as 1970.01.01 00:00.
                Date date = new Date(Long.valueOf(bean.getBeginTime()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                String time = format.format(date);
                datetimeTv.setText(time);
                datetimeTv.setTextColor(0xFFB6B6B6);
            }

            isFormalRoom = bean.getLiveType();
            if (isFormalRoom == 0) {
                liveType.setText("正式直播");
            } else {
                liveType.setText("测试直播");
            }
            // The goods count is written as text and parsed back from tvGoods just below, so the
            // text must stay a plain integer.
            List<String> skuidList = bean.getSkuids();
            if (skuidList != null && skuidList.size() > 0) {
                tvGoods.setText(skuidList.size() + "");
            } else {
                tvGoods.setText("0");
            }
            // The link appears only with the remote flag on, app id 32 and at least one SKU.
            // Because of that, the click handler below always has a non-empty list to join.
            if (LiveConstants.isGoodsLoaded && LoginHelper.getAppId() == 32 && Integer.parseInt(tvGoods.getText().toString()) > 0) {
                productQuestionLink.setVisibility(View.VISIBLE);
            } else {
                productQuestionLink.setVisibility(View.GONE);
            }
            productQuestionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skus = "";
                    // Joins the SKU ids with commas and drops the trailing one, so ["11","22"]
                    // becomes "11,22". The web page gets that list, the login A2 value and the app
                    // version name as query parameters.
                    for (int i = 0; i < skuidList.size(); i++) {
                        skus = skus + skuidList.get(i) + ",";
                    }
                    skus = skus.substring(0, skus.length() - 1);
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setTitle("商品热门问题智能推荐");
                    appToH5Bean.setUrl("https://h5.shop.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList=" + skus + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtils.getAppVersionName());
                    WebViewActivity.start(AppointmentActivity.this, appToH5Bean);
                }
            });

            if (!TextUtils.isEmpty(bean.getPhoneNum())) {
                phoneText.setText(bean.getPhoneNum());
            }

            // The tenant and merchant rows each appear only when their name is non-empty.
            if (TextUtils.isEmpty(this.bean.getTenantName())) {
                title_linear_branch.setVisibility(View.GONE);
            } else {
                title_linear_branch.setVisibility(View.VISIBLE);
                title_et_branch.setText(this.bean.getTenantName());
            }
            if (TextUtils.isEmpty(this.bean.getMerchantName())) {
                title_linear_shop.setVisibility(View.GONE);
            } else {
                title_linear_shop.setVisibility(View.VISIBLE);
                title_et_shop.setText(this.bean.getMerchantName());
            }
            btnCommit.setText("编辑");
            // For a smart-person broadcast the edit button becomes INVISIBLE, which keeps its
            // space in the layout, so that appointment cannot be edited here.
            if (Long.valueOf(this.bean.getSmartPersonId()) > 0) {
                btnCommit.setVisibility(View.INVISIBLE);
            } else {
                btnCommit.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.appointment_close_iv, R.id.btn_commit, R.id.begin_btn})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_commit:
                JDLiveMtaManager.getMta().sendClickData("live_info", "info_edit_click_1626771444124|1", "");
                //编辑
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointment", bean);
                //1表示编辑
                bundle.putInt("appointmentModify", 1);
                // The edit screen receives whether the coupon row was visible and the current
                // coupon count text, so it can show the same state.
                if (coupon_ll.getVisibility() == View.GONE) {
                    bundle.putBoolean("isShowCoupon", false);
                } else {
                    bundle.putBoolean("isShowCoupon", true);
                }
                bundle.putString("couponNum", String.valueOf(couponNum.getText()));
                // App 330 opens the Pingou edit screen, app 306 the regular one; both receive the
                // lottery and coupon activity id lists. Any other app opens the regular screen
                // without them.
                if (LoginHelper.getAppId() == 330) {
                    bundle.putStringArrayList("actiityIds", lotteryActivitys);
                    bundle.putStringArrayList("couponActiityIds", coupoonActivitys);
                    startActivity(PingouAppointmentModifyActivity.class, bundle);
                } else if (LoginHelper.getAppId() == 306) {
                    bundle.putStringArrayList("actiityIds", lotteryActivitys);
                    bundle.putStringArrayList("couponActiityIds", coupoonActivitys);
                    startActivity(AppointmentModifyActivity.class, bundle);
                } else {
                    startActivity(AppointmentModifyActivity.class, bundle);
                }

                // Finishing means returning from the edit screen does not come back to this stale
                // summary.
                finish();
                break;
            case R.id.appointment_close_iv:
                finish();
                break;
            case R.id.begin_btn:
                JDLiveMtaManager.getMta().sendClickData("live_info", "live_start_click_1626773465250|1", "");
                try {
                    // Smart-person broadcasts need Android API 28 or newer and app version code
                    // 455 or later; otherwise a toast explains why and nothing starts. A
                    // non-numeric id is caught and ignored, so the flow goes on to the advance
                    // check.
                    if (bean.getSmartPersonId() != null && Long.parseLong(bean.getSmartPersonId()) > 0) {
                        if (Build.VERSION.SDK_INT < 28) {
                            ToastUtils.showShort("您的手机配置暂不支持代播功能");
                            return;
                        } else if (AppUtils.getAppVersionCode() < 455) {
                            ToastUtils.showShort("当前星河app版本低暂不支持代播功能，请您升级到最新版本");
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    // The result comes back asynchronously through checkAdvanceSuccess or
                    // checkAdvanceFail.
                    mPresenter.checkAdvance(bean.getId());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers launches without the "appointment" extra, where initData leaves bean null.
        if (null == bean) {
            finish();
        }
    }

    @Override
    public void getAddressSuccess(AppointAddressBean addressBean) {
        // Callbacks can arrive after finish; the views are left untouched then.
        if (isFinishing()) {
            return;
        }
        // Both rows are shown first, then hidden case by case: a literal "null" province or no
        // province at all shows the "no region" text without the detail row. Otherwise province
        // and city are joined with no separator, and the detail row appears only when a title
        // exists.
        address_detail_ll.setVisibility(View.VISIBLE);
        address_ll.setVisibility(View.VISIBLE);
        if (addressBean != null && !TextUtils.isEmpty(addressBean.getProvince())) {
            if (addressBean.getProvince().equals("null")) {
                address_tv.setText("不显示地区");
                address_detail_ll.setVisibility(View.GONE);
            } else {
                address_tv.setText(addressBean.getProvince() + addressBean.getCity());
                if (!TextUtils.isEmpty(addressBean.getTitle())) {
                    address_detail_tv.setText(addressBean.getTitle());
                } else {
                    address_detail_ll.setVisibility(View.GONE);
                }
            }

        } else {
            address_detail_ll.setVisibility(View.GONE);
            address_tv.setText("不显示地区");
        }

    }

    @Override
    public void getAddressFail(String msg) {
        if (isFinishing()) {
            return;
        }
        // Failure is shown the same way as an address with no province.
        address_detail_ll.setVisibility(View.GONE);
        address_tv.setText("不显示地区");

    }

    private void startBroadcastActivity() {
        // The bean is converted to a LiveInfoBean and the coupon flag travels as the strings
        // "true" or "false", not a boolean.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", LiveInfoBean.from(bean));
        bundle.putString("smartCastId", bean.getSmartPersonId());
        if (coupon_ll.getVisibility() == View.VISIBLE) {
            bundle.putString("isShownCoupon", "true");
        } else {
            bundle.putString("isShownCoupon", "false");
        }
        String sdkVersion = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-sdk", "sdk-version", "2.0");
        // The anchor action record joins id, screen, user pin and SDK version with underscores,
        // for example "123_0_pin_2.0" for a portrait broadcast on the default version.
        String actionData = bean.getId() + "_" + bean.getScreen() + "_" + UserInfo.getInstance().getPinId() + "_" + sdkVersion;
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("tuiliu", actionData);
        startActivity(BroadcastNewActivity.class, bundle);
        // This summary screen is closed once the broadcast screen is opened.
        finish();
    }


    @Override
    public void checkAdvanceSuccess() {
        // Only smart-person broadcasts (id above 0) must hold all four permissions in
        // permissionList. If any is missing it is requested and the flow continues in
        // onRequestPermissionsResult; ordinary broadcasts start at once.
        String smartPerson = bean.getSmartPersonId();
        if (!TextUtils.isEmpty(smartPerson) && Long.valueOf(smartPerson) > 0) {
            if (!PermissionUtils2.hasPermissions(this, permissionList)) {
                PermissionUtils2.requestPermissions(this, permissionList);
            } else {
                startBroadcastActivity();
            }
        } else {
            startBroadcastActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission's result picks the message, and -1 is the denied value. On a
        // grant, all four permissions are checked again, so a partial grant does not start the
        // broadcast. The request code is not checked.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == -1) {
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开星河的相机权限");
                } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开星河的存储空间权限");
                } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开星河的话筒权限");
                }
            } else {
                if (PermissionUtils2.hasPermissions(this, permissionList)) {
                    startBroadcastActivity();
                }
            }
        }

    }

    @Override
    public void checkAdvanceFail(String msg) {
        // Server messages containing the "unknown error" text are replaced with a generic
        // network-error toast; any other message, including null, is shown as it is.
        if (msg != null && msg.contains("未知错误")) {
            ToastUtils.showShort("网络异常");
        } else {
            ToastUtils.showShort(msg);
        }

    }

    /**
     * Storage read and write, microphone and camera: the set required before a smart-person
     * broadcast starts.
     */
    String[] permissionList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    /**
     * Callback in the AndPermission library's format. For request code 100 it repeats the same
     * bundle, tracking and launch steps as startBroadcastActivity, behind the fast-click guard.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", LiveInfoBean.from(bean));
                bundle.putString("smartCastId", bean.getSmartPersonId());
                if (coupon_ll.getVisibility() == View.VISIBLE) {
                    bundle.putString("isShownCoupon", "true");
                } else {
                    bundle.putString("isShownCoupon", "false");
                }
                String sdkVersion = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-sdk", "sdk-version", "2.0");
                String actionData = bean.getId() + "_" + bean.getScreen() + "_" + UserInfo.getInstance().getPinId() + "_" + sdkVersion;
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("tuiliu", actionData);
                startActivity(BroadcastNewActivity.class, bundle);
                finish();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A toast shows for request code 100; separately, when any denied permission was
            // permanently refused, a settings dialog opens with request code 300 so the user can
            // grant it manually.
            if (requestCode == 100) {
                ToastUtils.showShort("请开启所需权限");
            }

            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(AppointmentActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AppointmentActivity.this, 300).show();
            }
        }
    };

    @Override
    protected AppointPresenter loadPresenter() {
        return new AppointPresenter();
    }


    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> customerlist) {
        for (int i = 0; i < customerlist.size(); i++) {
            chosedChannelName = chosedChannelName + customerlist.get(i).getDearlerName() + ",";
        }
        if (!chosedChannelName.isEmpty()) {
            chosedChannelName = chosedChannelName.substring(0, chosedChannelName.length() - 1);
        }
        channelNum.setText(chosedChannelName);
    }

    /**
     * A failure leaves the channel label as the layout set it.
     */
    @Override
    public void getDearlerInforFail(String msg) {

    }

    /**
     * This screen only requests coupon lists, so the add, give, offer and bind callbacks that its
     * contracts require have no work to do here.
     */
    @Override
    public void giveCouponSuccess(AddCouponBean addCouponBean) {
    }


    @Override
    public void giveCouponFail(String msg) {
    }

    @Override
    public void addCouponSuccess(AddCouponBean addCouponBean) {

    }


    @Override
    public void addCouponFail(String msg) {
    }

    /**
     * The count is the list size; hiding the progress here ends the spinner shown in initData.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> list) {
        hideProgeress();
        couponNum.setText(String.valueOf(list.size()));
    }

    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> list) {
        hideProgeress();
        couponNum.setText(String.valueOf(list.size()));
    }

    @Override
    public void getCommonCouponListFail(String msg) {
        hideProgeress();
    }

    @Override
    public void offerCommonCouponSuccess() {

    }

    @Override
    public void offerCommonCouponFail(String msg) {
    }

    @Override
    public void bindCommonCouponSuccess() {

    }

    @Override
    public void bindCommonCouponFail(String msg) {
    }
}
