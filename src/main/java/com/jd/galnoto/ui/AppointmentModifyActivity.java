package com.jd.galnoto.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AddressDetailBean;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.bean.VideoLabelItemBean;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.AppointModifyContract;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.CoverContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.contract.VideoLabelContract;
import com.jd.galnoto.http.contract.YDBrandContract;
import com.jd.galnoto.http.contract.YDShopContract;
import com.jd.galnoto.http.model.AddressViewModel;
import com.jd.galnoto.http.presenter.AppointModifyPresenter;
import com.jd.galnoto.http.presenter.CommonCouponPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.YdBrandPresenter;
import com.jd.galnoto.http.presenter.YdShopPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.addgoods.faxian.AddProductActivity;
import com.jd.galnoto.module.addgoods.other.AddGoodsActivityNew;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.PhotoUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import com.jd.galnoto.util.VideoLabelUtil;
import com.jd.galnoto.util.image.ImageLoadUtils;
import app.live.coupon.AddCouponDialog;
import live.dialog.LabelDialog;
import live.dialog.LiveCategoryDialog;
import live.dialog.DearlerPickerDialog;
import com.jd.galnoto.widget.PingouLotteryView;
import live.dialog.PlatformChooseDialog2;
import com.jd.livecommon.greendao.entity.CategoryEntity;
import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.livecommon.pickerview.DateTimePickerView;
import com.jd.livecommon.pickerview.lib.WheelView;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.common.lbs.location.LocationCallback;
import com.weltetia.common.lbs.location.LocationError;
import com.weltetia.common.lbs.location.LocationRequest;
import com.weltetia.common.lbs.location.LocationResult;
import com.weltetia.common.lbs.location.LocationService;
import com.quaremex.library.selector.AddressBean;
import com.quaremex.library.selector.SelectorItem;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

/**
 * The activity is the view for several presenters at once. AppointModifyPresenter (mPresenter)
 * handles create, modify, remove, upload, labels, channels and the stored address. The coupon,
 * brand and shop presenters are separate fields that report back through the other interfaces.
 * Address picking comes back through AddressCallback, and photo picking through
 * TakeResultListener.
 */
public class AppointmentModifyActivity extends MyBaseAcitivty<AppointModifyPresenter>
        implements AppointModifyContract.AppointView, CommonCouponContract.ViewInterface, CouponContract.ViewInterface,
        CoverContract.CoverView, GalnotoRemoveContract.GalnotoRemoveView, PushDearlerContract.DearlerView, VideoLabelContract.View,
        YDBrandContract.View, YDShopContract.View, AddressViewModel.AddressCallback, TakePhoto.TakeResultListener {
    @BindView(R.id.galnoTo_type)
    LinearLayout galnoToType;
    @BindView(R.id.appointment_close_iv)
    ImageView appointmentCloseIv;
    @BindView(R.id.appointment_modify_scrollview)
    ScrollView appointment_modify_scrollview;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rg_live_model)
    RadioGroup rgLiveModel;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    /**
     * Created lazily by getTakePhoto, which onCreate calls first. choosePhoto reads this field
     * directly, so it relies on onCreate having already created it.
     */
    private TakePhoto takePhoto;
    @BindView(R.id.push_other_text)
    TextView pushOtherText;
    /**
     * Stays null until getDearlerInfoSuccess delivers a list. While it is null, the push_other_btu
     * click only shows a toast instead of the picker.
     */
    private List<DearlerBean> dearlerInfoList;
    /**
     * The city name of the chosen region. The detail-address row will not open while it is empty.
     * It is cleared when the user picks "do not show region" or when location fails.
     */
    String currentCity;
    /**
     * A new AddressViewModel is built on every address or detail click. Its results come back to
     * selectedAddress, selectedDetailAddress or donnotShowAddress.
     */
    private AddressViewModel selectorViewModel;
    @BindView(R.id.all_address_ll)
    LinearLayout all_address_ll;
    @BindView(R.id.address_ll)
    LinearLayout address_ll;
    @BindView(R.id.address_detail_ll)
    RelativeLayout address_detail_ll;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_address_detail)
    TextView tv_address_detail;
    /**
     * The address payload that is serialized to JSON and URL-encoded at submit. After a successful
     * create or save it is stored under SAVEROOMADDRESSINFO if it has a province. A null value
     * sends an empty address string.
     */
    private AppointAddressBean currentAddressBean;
    @BindView(R.id.tv_address_permission)
    TextView tv_address_permission;
    @BindView(R.id.address_line)
    View address_line;
    /**
     * A non-null value means edit mode. appoint then calls modifyAppointment, and delete, coupon
     * loading and lottery setup use its id.
     */
    private LiveBean bean;
    @BindView(R.id.coupon)
    LinearLayout coupon;
    @BindView(R.id.coupon_info)
    LinearLayout couponInfo;
    @BindView(R.id.coupon_item)
    LinearLayout couponItem;
    private CouponPresenter couponPresenter; //优惠券
    private View lottery_View;
    /**
     * Used by the coupon click for every app id except 32, which uses couponPresenter instead.
     */
    private CommonCouponPresenter commonCouponPresenter;
    /**
     * Rebuilt on every showLottery call. onBackPressed checks it to close the overlay before
     * leaving the screen.
     */
    private PingouLotteryView lotteryListView = null;
    private FrameLayout content_fl;
    private RelativeLayout lottery_rl;
    @BindView(R.id.coupon_text)
    TextView coupon_text;
    /**
     * Tells which cover slot the current pick or upload belongs to: IMG_LEFT, IMG_RIGHT or
     * IMG_Third. choosePhoto sets it, takeSuccess and uploadSuccess read it, and a storage
     * permission grant re-runs choosePhoto with it. uploadSuccess switches it to IMG_Third before
     * the crop result comes back.
     */
    private int imgIndex = 1;
    private String uploadedUrlLeft;//上传成功图片地址
    private String uploadedUrlRight;
    /**
     * URL of the cropped third image. checkInput refuses to submit when a left cover URL exists
     * but this is still null.
     */
    private String uploadedThird;
    private static final int IMG_LEFT = 1;
    private static final int IMG_RIGHT = 2;
    private static final int IMG_Third = 3;
    private int mDirection = 0;// 直播间模式：0代表的竖屏，1代表横屏
    /**
     * Sent unchanged as the bitrate argument of both appoint and modifyAppointment.
     */
    private final int mBitrate = 1;
    @BindView(R.id.horizontal_rb)
    RadioButton horizontalRb;
    @BindView(R.id.vertical_rb)
    RadioButton verticalRb;
    @BindView(R.id.img_left)
    RelativeLayout imgLeft;
    @BindView(R.id.img_right)
    RelativeLayout imgRight;
    @BindView(R.id.img_left_for_show)
    ImageView imgLeftForShow;
    @BindView(R.id.img_right_for_show)
    ImageView imgRightForShow;
    @BindView(R.id.img_left_for_text)
    TextView imgLeftForText;
    @BindView(R.id.img_right_for_text)
    TextView imgRightForText;
    @BindView(R.id.img_left_for_nor)
    LinearLayout imgLeftForNor;
    @BindView(R.id.img_right_for_nor)
    LinearLayout imgRightForNor;
    @BindView(R.id.imv_cover_left)
    ImageView imvCoverLeft;
    @BindView(R.id.imv_cover_right)
    ImageView imvCoverRight;
    @BindView(R.id.img_left_text)
    TextView imgLeftText;
    @BindView(R.id.img_left_text_scale)
    TextView imgLeftTextScale;
    @BindView(R.id.img_right_text)
    TextView imgRightText;
    @BindView(R.id.img_right_text_scale)
    TextView imgRightTextScale;
    /**
     * Local file paths of the last picked covers. The left path is used to build the crop source
     * URI, and onDestroy deletes both files.
     */
    private String coverUrlLeft;
    private String coverUrlRight;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.imv_add_catogery)
    ImageView imvAddCatogery;
    /**
     * The chosen start time. It comes from the LiveBean begin time (epoch milliseconds) or from
     * the picker, and DateUtils.formatCompact turns it into the value sent at submit.
     */
    private Date selectedDate;
    @BindView(R.id.datetime_tv)
    TextView datetimeTv;
    @BindView(R.id.datetime_arrow_iv)
    ImageView datetimeArrowIv;
    @BindView(R.id.create_galnoto_text)
    TextView createGalnotoText;
    @BindView(R.id.live_format)
    LinearLayout liveFormat;
    @BindView(R.id.shopper)
    LinearLayout shopper;
    @BindView(R.id.screen_format)
    LinearLayout screenFormat;
    @BindView(R.id.coupon_line)
    View couponLine;
    @BindView(R.id.other_way_line)
    View otherWayLine;
    @BindView(R.id.coupon_num)
    TextView couponInfoNum;
    private DateTimePickerView timePickerView;
    /**
     * 0 keeps rb_live_online checked, and any other value checks rb_live_test. In edit mode it is
     * overwritten by bean.getLiveType before the radio is set.
     */
    private int isFormalRoom = 0;
    @BindView(R.id.word_text)
    LinearLayout wordText;
    @BindView(R.id.rb_live_online)
    RadioButton rbLiveOnline;
    @BindView(R.id.rb_live_test)
    RadioButton rbLiveTest;
    @BindView(R.id.galnoto_model_rg)
    RadioGroup galnotoModelRg;
    /**
     * Comma-joined SKU ids with no trailing comma, for example "11,12", or "" when there are none.
     * It is passed to the goods screens and counted in the success analytics.
     */
    private String skuids = "";
    @BindView(R.id.phone)
    LinearLayout phone;
    @BindView(R.id.ly_catogery)
    LinearLayout lyCatogery;
    @BindView(R.id.ly_goods)
    LinearLayout lyGoods;
    @BindView(R.id.other_way)
    LinearLayout otherWay;
    @BindView(R.id.starttime_prl)
    LinearLayout starttimePrl;
    @BindView(R.id.cover_prl)
    LinearLayout coverPrl;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.phone_linear)
    LinearLayout phoneLinear;
    @BindView(R.id.time_View)
    View timeView;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.type_view)
    View typeView;
    /**
     * 0 means no category chosen. checkInput and checkBtnStatus treat any value below 0.1 as
     * unset, but only once labels have loaded.
     */
    private long selectedVideoLabelId = 0L;
    private List<VideoLabelItemBean> labels;
    /**
     * Filled by getLabelsSuccess. The add_galnoto_label click opens LabelDialog only when its
     * "style" entry is non-null.
     */
    private Map<String, List<VideoLabelItemBean>> mMap = new HashMap<>();
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    /**
     * Read from the "appointmentModify" extra. A value of 1 switches the header text to edit mode
     * and lets the orientation radio hide or show the coupon row for app id 332.
     */
    private int flagModify = 0;
    @BindView(R.id.push_other_btu)
    LinearLayout pushOtherBtu;
    private String channelName = "";//渠道名
    private String channelId = "";//渠道数字标题
    private boolean isShowCouponAble = false;
    /**
     * Lottery activity ids chosen in the overlay. getActivityIds joins them, followed by the
     * coupon ids, into the submit argument.
     */
    private ArrayList<String> lotteryActivitys = new ArrayList<>();
    private ArrayList<String> coupoonActivitys = new ArrayList<>();
    private TextView lottery_tv;
    /**
     * True once a category has a display name. It is one of the inputs that enable the commit
     * button in checkBtnStatus.
     */
    private boolean isAddLiveType = false;
    /**
     * Stays false until the first checkInput call. After that, tapping or focusing the title and
     * phone fields colours their text red, and an empty phone shows the stricter hint.
     */
    private boolean isCheckInput = false;
    /**
     * Set when a new left cover is picked. The next left uploadSuccess then starts the crop for
     * the third image and clears it, so that crop runs once per pick.
     */
    private boolean isUpdateRightPic = false;
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them; both
     * goods codes share one branch.
     */
    public static final int LOCATE_CITY_REQUEST_CODE = 0x2;
    public static final int ADD_PRODUCT_REQUEST_CODE = 0x1;
    public static final int ADD_GOODS_REQUEST_CODE = 0x3;
    private String locationMsg = "";//定位信息
    /**
     * The SKU string loaded in edit mode. modifyAppointment compares it with skuids to send "0"
     * for unchanged goods or "1" for changed goods.
     */
    private String preSkuids = "";

    TextView tvLocation;

    @BindView(R.id.title_live_brand)
    View linerBrand;
    @BindView(R.id.title_view_shop)
    View linerShop;
    @BindView(R.id.galnoTo_type_shop)
    View layoutShop;
    @BindView(R.id.ly_catogery_shop)
    View shopChoiceLayout;
    @BindView(R.id.tv_category_shop)
    TextView shopChoiceText;
    private YdBrandPresenter ydBrandPresenter;
    private YdShopPresenter ydShopPresenter;
    @BindView(R.id.galnoTo_brand)
    View layoutBrand;
    @BindView(R.id.ly_catogery_brand)
    View brandChoiceLayout;
    @BindView(R.id.tv_category_brand)
    TextView brandChoiceText;
    /**
     * The brand chosen in PlatformChooseDialog2, or restored from the bean's tenant id and name.
     * The shop list request needs it, and picking a different brand clears shopBean.
     */
    private YDBaseBean branchBean;
    private YDBaseBean shopBean;

    /**
     * getTakePhoto().onCreate runs before the base onCreate, so TakePhoto restores its saved state
     * before the base class starts. Full screen is also requested before super, and the
     * transparent status bar and hidden navigation bar are applied after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.AppointmentModifyActivity");
        getTakePhoto().onCreate(savedInstanceState);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.create_broadcast;
    }

    @Override
    protected void initView() {
        super.initView();

        lottery_rl = (RelativeLayout) findViewById(R.id.lottery_rl);
        lottery_tv = findViewById(R.id.lottery_tv);
        lottery_View = findViewById(R.id.lottery_View);
        // The list of visible form rows stored under "MODULERESULTS". When it is null, none of the
        // module checks below run and the rows keep their layout visibility.
        List<String> module = PreferenceStore.getInstance(this).getObject("MODULERESULTS", List.class);
        content_fl = findViewById(R.id.content_fl);

        // The lottery row appears only for app id 306 when mDirection is 0. initInfoFromLiveBean
        // and the orientation listener hide or show it again later.
        if (306 == LoginHelper.getAppId() && mDirection == 0) {
            lottery_rl.setVisibility(View.VISIBLE);
            lottery_View.setVisibility(View.VISIBLE);
        }

        lottery_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLottery();
            }
        });


        // Each module key controls one row, and a row whose key is missing is set to GONE. For
        // example, a list of ["title","beginTime"] shows only the title and start-time rows among
        // those listed here.
        if (module != null) {
            if (module.contains("title")) {
                titleLinear.setVisibility(View.VISIBLE);
            } else {
                titleLinear.setVisibility(View.GONE);
            }
            if (module.contains("bigCover")) {
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }
            if (module.contains("smallCover")) {
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }
            if (module.contains("beginTime")) {
                starttimePrl.setVisibility(View.VISIBLE);
            } else {
                starttimePrl.setVisibility(View.GONE);
            }
            if (module.contains("liveFormat")) {
                liveFormat.setVisibility(View.VISIBLE);
            } else {
                liveFormat.setVisibility(View.GONE);
            }

            if (module.contains("addShop")) {
                shopper.setVisibility(View.VISIBLE);
            } else {
                shopper.setVisibility(View.GONE);
            }

            if (module.contains("category")) {
                galnoToType.setVisibility(View.VISIBLE);
            } else {
                galnoToType.setVisibility(View.GONE);
            }

            if (module.contains("screen")) {
                screenFormat.setVisibility(View.VISIBLE);
            } else {
                screenFormat.setVisibility(View.GONE);
            }

            if (module.contains("address")) {
                all_address_ll.setVisibility(View.VISIBLE);
            } else {
                all_address_ll.setVisibility(View.GONE);
            }

            if (module.contains("detailAddress")) {
                address_detail_ll.setVisibility(View.VISIBLE);//详细地址
            } else {
                address_detail_ll.setVisibility(View.GONE);
            }
            if (module.contains("shareToChannel")) {
                otherWay.setVisibility(View.VISIBLE);//其他渠道
            } else {
                otherWay.setVisibility(View.GONE);
            }

            if (module.contains("phone")) {
                phoneLinear.setVisibility(View.VISIBLE);
            } else {
                phoneLinear.setVisibility(View.GONE);
            }

            // The brand and store presenters are created only when their modules are present, so
            // the brand and shop rows can send requests only in that case.
            if (module.contains("ybrand")) {
                layoutBrand.setVisibility(View.VISIBLE);
                linerBrand.setVisibility(View.VISIBLE);
                ydBrandPresenter = new YdBrandPresenter(this);
            } else {
                layoutBrand.setVisibility(View.GONE);
                linerBrand.setVisibility(View.GONE);
            }

            if (module.contains("ystore")) {
                layoutShop.setVisibility(View.VISIBLE);
                linerShop.setVisibility(View.VISIBLE);
                ydShopPresenter = new YdShopPresenter(this);
            } else {
                layoutShop.setVisibility(View.GONE);
                linerShop.setVisibility(View.GONE);
            }
        }


        // App id 583 hides the screen-format row even when the module list asked for it, because
        // this runs after the module checks.
        if (583 == LoginHelper.getAppId()) {
            screenFormat.setVisibility(View.GONE);
        }
        // Limits the title to 15 characters. Pasting 20 characters keeps the first 15, puts the
        // cursor at 15 and shows a toast. The inner setText re-enters this watcher with a length
        // of 15, so the check does not repeat.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 15) {
                    titleEt.setText(s.toString().substring(0, 15));
                    //设置新的光标所在位置
                    titleEt.setSelection(15);
                    ToastUtils.showShort("输入不能超过15个字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the commit button after every change and restores the prompt hint
                // when the title becomes empty.
                checkBtnStatus();
                if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().length() == 0) {
                    titleEt.setHint("为直播取一个亮眼的名字");
                }
            }
        });


        // The cursor stays hidden until the first tap. The tap clears the hint and picks the red
        // or normal text colour, depending on whether validation has already run.
        titleEt.setCursorVisible(false);
        titleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEt.setHint("");
                titleEt.setCursorVisible(true);
                if (isCheckInput) {
                    titleEt.setTextColor(0xFFFF2021);
                } else {
                    titleEt.setTextColor(0xFF4A4A4A);
                }

            }
        });


        // datetimeTv changes only through code (the picker or checkInput), and each change
        // re-evaluates the commit button.
        datetimeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });

        // When the phone field gains focus, the form scrolls 100 px after 500 ms. The null check
        // guards against the scroll view being gone by the time the delayed runnable fires.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editPhone.setHint("");//取消hint
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (appointment_modify_scrollview != null) {
                                appointment_modify_scrollview.scrollBy(0, 100);
                            }
                        }
                    }, 500);
                    if (isCheckInput) {
                        editPhone.setTextColor(0xFFFF2021);
                    } else {
                        editPhone.setTextColor(0xFF4A4A4A);
                    }
                }
            }
        });
        // A tap repeats the focus behaviour, so an already focused field still clears its hint and
        // scrolls.
        editPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPhone.setHint("");//取消hint
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appointment_modify_scrollview != null) {
                            appointment_modify_scrollview.scrollBy(0, 100);
                        }
                    }
                }, 500);
                if (isCheckInput) {
                    editPhone.setTextColor(0xFFFF2021);
                } else {
                    editPhone.setTextColor(0xFF4A4A4A);
                }
            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty phone field gets the stricter "enter a correct number" hint once checkInput
            // has run, and the softer prompt otherwise.
            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
                if (editPhone.getText().toString().isEmpty() || editPhone.getText().toString().length() == 0) {
                    if (isCheckInput) {
                        editPhone.setHint("请填写正确的手机号");
                    } else {
                        editPhone.setHint("填写手机号，方便接收消息");
                    }
                }
            }
        });

        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorViewModel = new AddressViewModel(AppointmentModifyActivity.this, AppointmentModifyActivity.this);
                // Opens the region selector, whose result arrives in selectedAddress or
                // donnotShowAddress.
                selectorViewModel.showSelector(2);
            }
        });

        address_detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail picker searches within currentCity, so a region has to be chosen
                // first.
                if (TextUtils.isEmpty(currentCity)) {
                    ToastUtils.showShort("请先选择地区");
                    return;
                }
                selectorViewModel = new AddressViewModel(AppointmentModifyActivity.this, AppointmentModifyActivity.this);
                selectorViewModel.showDetailDialog(currentCity);
            }
        });
    }

    /**
     * Opens the lottery editor as a full-size overlay inside content_fl, sliding in from the
     * bottom. It passes the room id (0 while creating) and the current lotteryActivitys. Its
     * callback replaces the id list and updates the count label, and onBackPressed removes the
     * overlay again.
     */
    private void showLottery() {
        long createId = 0;
        if (bean != null)
            createId = bean.getId();
        lotteryListView = new PingouLotteryView(false, createId, lotteryActivitys, this, true, content_fl, new PingouLotteryView.QueryCallback() {

            @Override
            public void queryLotteryInfo() {

            }
        });
        lotteryListView.setCallback(new PingouLotteryView.ClickCallback() {
            @Override
            public void clickCallback(List<String> activityIds) {
                lotteryActivitys.clear();
                lotteryActivitys.addAll(activityIds);
                lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
            }

            @Override
            public void clickCallbackUpdate(int activityNums) {
                lottery_tv.setText("已设置 " + activityNums + " 个");
            }
        });
        // params is the same object given to setLayoutParams, so the later setMargins call still
        // takes effect when addView receives it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lotteryListView.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        content_fl.addView(lotteryListView, params);
        lotteryListView.setShown(true);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        lotteryListView.startAnimation(anim);
    }

    /**
     * Writes the picked point (title, address, latitude, longitude) into currentAddressBean. That
     * bean must already exist from a region pick, a location fix or a restored address; the detail
     * row opens only after currentCity has been set, which those same paths do.
     */
    @Override
    public void selectedDetailAddress(AddressDetailBean data) {
        tv_address_detail.setText(data.getTitle());
        currentAddressBean.setTitle(data.getTitle());
        currentAddressBean.setAddress(data.getAddress());
        currentAddressBean.setLat(data.getLat());
        currentAddressBean.setLng(data.getLng());
    }

    @Override
    public void donnotShowAddress() {
        // Clearing both the city and the bean means the next submit sends an empty address JSON,
        // and the detail row cannot be opened.
        currentCity = null;
        tv_address.setText("不显示地区");
        address_detail_ll.setVisibility(View.GONE);
        address_line.setVisibility(View.GONE);
        currentAddressBean = null;
    }

    /**
     * Expects at least two items, with the province at index 0 and the city at index 1. The label
     * joins every name with a trailing space, so ["Province A","City B"] shows "Province A City B
     * ". A new bean is created, so any earlier detail address is dropped.
     */
    @Override
    public void selectedAddress(List<AddressBean> selectedItems) {
        currentCity = selectedItems.get(1).getName();
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectorItem item : selectedItems) {
            stringBuilder.append(item.getName());
            stringBuilder.append(" ");
        }
        currentAddressBean = new AppointAddressBean();
        currentAddressBean.setProvince(selectedItems.get(0).getName());
        currentAddressBean.setProvinceId(selectedItems.get(0).getId() + "");
        currentAddressBean.setCity(selectedItems.get(1).getName());
        currentAddressBean.setCityId(selectedItems.get(1).getId() + "");
        tv_address.setText(stringBuilder.toString());
        address_detail_ll.setVisibility(View.VISIBLE);
        address_line.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the intent extras: the LiveBean, the edit flag, the coupon flag, and the lottery and
     * coupon activity ids. It then loads labels and channels, sets up both radio groups and starts
     * the app-32 address logic. Only NumberFormatException is caught around the extras block.
     */
    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            try {
                bean = (LiveBean) b.getSerializable("appointment");
                flagModify = b.getInt("appointmentModify");
                isShowCouponAble = b.getBoolean("isShowCoupon");
                mDirection = bean.getScreen();

                ArrayList<String> lotteryActivitys1 = b.getStringArrayList("actiityIds");
                if (lotteryActivitys1 != null) {
                    lotteryActivitys.addAll(lotteryActivitys1);
                }
                ArrayList<String> coupoonActivitys1 = b.getStringArrayList("couponActiityIds");
                if (coupoonActivitys1 != null) {
                    coupoonActivitys.addAll(coupoonActivitys1);
                }


                // The "edit broadcast" header is used only when the edit flag is 1.
                if (flagModify == 1) {
                    createGalnotoText.setText("编辑直播");
                }

                // The coupon row is shown only when the caller allows it. App id 32 gets the plain
                // coupon label, and every other app gets the pop-up coupon label.
                if (isShowCouponAble) {
                    couponItem.setVisibility(View.VISIBLE);
                    if (LoginHelper.getAppId() != 32) {
                        coupon_text.setText("添加弹窗优惠券");
                    } else {
                        coupon_text.setText("添加优惠券");
                    }
                }

                couponInfoNum.setText(b.getString("couponNum"));


                initInfoFromLiveBean(bean);

                // App id 32 loads the address stored for this room. The result arrives in
                // getAddressSuccess or getAddressFail.
                if (32 == LoginHelper.getAppId()) {
                    mPresenter.appointGetLbsAddress(bean.getId());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            // No extras means create mode, which only hides the delete button.
            initInfoFromLiveBean(null);
        }
        if (641 == LoginHelper.getAppId()) {
            shopper.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
        }
        couponPresenter = new CouponPresenter(this);
        commonCouponPresenter = new CommonCouponPresenter(this);
        mPresenter.getVideoLables();
        // Requests every channel. In edit mode initInfoFromLiveBean may also request the room's
        // own channels, and both results go to getDearlerInfoSuccess, where the later one replaces
        // dearlerInfoList.
        if (LoginHelper.getAppId() == 32) {
            //预约时获取渠道信息
            mPresenter.getDearlerInfo("ALL", null);
        }

        if (641 == LoginHelper.getAppId()) {
            screenFormat.setVisibility(View.GONE);
        }

        // mDirection 0 checks horizontal_rb, and any other value checks vertical_rb. The listener
        // below writes 1 for vertical_rb and 0 otherwise, so the value sent at submit follows the
        // radio.
        galnotoModelRg.check(mDirection == 0 ? R.id.horizontal_rb : R.id.vertical_rb);
        galnotoModelRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Switching to landscape hides the lottery row for app id 306, and hides the coupon row
            // for app id 332 when editing. Portrait restores them.
            public void onCheckedChanged(android.widget.RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.vertical_rb) {
                    mDirection = 1;
                    // 直播模式为手机横屏时，隐藏直播间礼品券
                    if (306 == LoginHelper.getAppId()) {
                        lottery_rl.setVisibility(View.GONE);
                        lottery_View.setVisibility(View.GONE);
                    }

                    if (332 == LoginHelper.getAppId() && flagModify == 1) {
                        couponItem.setVisibility(View.GONE);
                    }

                } else {
                    mDirection = 0;
                    // 直播模式为手机竖屏时，显示直播间礼品券
                    if (306 == LoginHelper.getAppId()) {
                        lottery_rl.setVisibility(View.VISIBLE);
                        lottery_View.setVisibility(View.VISIBLE);
                    }

                    if (332 == LoginHelper.getAppId() && flagModify == 1) {
                        couponItem.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The initial check happens before the listener is attached, so isFormalRoom keeps the
        // value loaded from the bean.
        rgLiveModel.check(isFormalRoom == 0 ? R.id.rb_live_online : R.id.rb_live_test);
        rgLiveModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(android.widget.RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.rb_live_online) {
                    isFormalRoom = 0;
                } else {
                    isFormalRoom = 1;
                }
            }
        });

        // For app id 32 there are three cases. Create mode with a saved address restores it.
        // Create mode without one starts a location fix. Edit mode without a saved address only
        // asks for location permission, and the room's own address comes from getAddressSuccess.
        // Edit mode with a saved address does nothing here.
        if (32 == LoginHelper.getAppId()) {
            String addressInfo = MyBaseApplication.commonManager.getString("SAVEROOMADDRESSINFO", "");
            if (bean == null && !TextUtils.isEmpty(addressInfo)) {//上次选择不为空

                // The saved JSON was written by appointSuccess or modifySuccess from a bean with a
                // non-empty province.
                currentAddressBean = new Gson().fromJson(addressInfo, AppointAddressBean.class);

                currentCity = currentAddressBean.getCity();
                tv_address.setText(currentAddressBean.getProvince() + currentAddressBean.getCity());
                tv_address_detail.setText(currentAddressBean.getTitle());
            } else if (bean == null && TextUtils.isEmpty(addressInfo)) {
                refreshLocation();
            } else if (TextUtils.isEmpty(addressInfo)) {
                // 判断权限
                if (!PermissionUtils2.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    PermissionUtils2.checkAndRequestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    tv_address_permission.setVisibility(View.VISIBLE);
                }

            }


        }
    }

    /**
     * Only the first permission and its result are examined. A location grant hides the prompt and
     * locates. A storage grant resumes choosePhoto for the remembered slot. Any other grant, or a
     * non-storage denial, falls back to the "do not show region" state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((permissions != null && permissions.length > 0)
                && (grantResults != null && grantResults.length > 0)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tv_address_permission.setVisibility(View.GONE);
                    refreshLocation();
                } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    choosePhoto(imgIndex);
                } else {
                    tv_address.setText("不显示地区");
                    address_detail_ll.setVisibility(View.GONE);
                    address_line.setVisibility(View.GONE);
                    tv_address_permission.setVisibility(View.VISIBLE);
                }
            } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A denied storage request shows the tip only when READ_EXTERNAL_STORAGE is listed
                // first; a denied WRITE-first request stays silent.
                if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showShort(getString(R.string.permission_storage_tip));
                }
            } else {
                tv_address.setText("不显示地区");
                address_detail_ll.setVisibility(View.GONE);
                address_line.setVisibility(View.GONE);
                tv_address_permission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without location permission it requests it, shows the permission hint and returns; a later
     * grant re-enters through onRequestPermissionsResult. With permission it asks LocationService
     * for a fix and replaces currentAddressBean with the province and city only, without a detail
     * title or coordinates.
     */
    private void refreshLocation() {
        // 判断权限
        if (!PermissionUtils2.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION})) {
            PermissionUtils2.checkAndRequestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            tv_address_permission.setVisibility(View.VISIBLE);
            return;
        }
        LocationRequest request = new LocationRequest();
        request.setAppKey("YOUR_LOCATION_APP_KEY");
        request.setNeedDetail(false);
        LocationService.getInstance().requestLocation(request, new LocationCallback() {
            @Override
            public void onSuccess(LocationResult location) {
                Logger2.d(TAG, "jdLocation.getProvinceName=" + location.getProvinceName() + " " + location.getProvinceId());
                Logger2.d(TAG, "jdLocation.getCityName=" + location.getCityName() + " " + location.getCityId());
                Logger2.d(TAG, "jdLocation.getDistrictName=" + location.getDistrictName() + " " + location.getDistrictId());
                Logger2.d(TAG, "jdLocation.getLat=" + location.getLat());
                Logger2.d(TAG, "jdLocation.getLng=" + location.getLng());

                currentAddressBean = new AppointAddressBean();
                currentAddressBean.setProvince(location.getProvinceName());
                currentAddressBean.setProvinceId(location.getProvinceId() + "");
                currentAddressBean.setCity(location.getCityName());
                currentAddressBean.setCityId(location.getCityId() + "");

                currentCity = location.getCityName();
                // The fix arrives asynchronously, so the view is checked before use.
                if (tv_address != null) {
                    tv_address.setText(location.getProvinceName() + location.getCityName());
                }


            }

            @Override
            public void onFail(LocationError error) {
                // On failure only currentCity is cleared, so the detail row refuses to open, while
                // currentAddressBean keeps its previous value.
                currentCity = null;
            }
        });
    }

    /**
     * Copies an existing broadcast into the form. A null bean only hides the delete button. Every
     * step runs inside one catch, so an exception such as a non-numeric tag, begin time or tenant
     * id stops the fill at that point, and the fields after it keep their defaults.
     */
    void initInfoFromLiveBean(LiveBean bean) {
        if (bean == null) {
            btnDelete.setVisibility(View.GONE);
            return;
        }

        try {
            TextUtils.isEmpty(bean.getAddress());
            // An existing cover URL counts as already uploaded, so checkInput accepts it without a
            // new pick.
            if (!TextUtils.isEmpty(bean.getImgurl())) {
                uploadedUrlLeft = bean.getImgurl();
                imgLeftForNor.setVisibility(View.INVISIBLE);
                imgLeftForShow.setVisibility(View.VISIBLE);
                imgLeftForText.setVisibility(View.VISIBLE);
                imgLeft.setBackgroundResource(0);
                ImageLoadUtils.loadTransformedImage(this, bean.getImgurl(), imgLeftForShow, R.drawable.placeholderid, 10);
                imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!TextUtils.isEmpty(bean.getImgurlRight())) {
                uploadedUrlRight = bean.getImgurlRight();
                imgRightForNor.setVisibility(View.INVISIBLE);
                imgRightForShow.setVisibility(View.VISIBLE);
                imgRightForText.setVisibility(View.VISIBLE);
                imgRight.setBackgroundResource(0);
                ImageLoadUtils.loadTransformedImage(this, bean.getImgurlRight(), imgRightForShow, R.drawable.placeholderid, 10);
                imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);

            }

            if (!TextUtils.isEmpty(bean.getImgurlThrid())) {
                uploadedThird = bean.getImgurlThrid();

            }

            titleEt.setText(bean.getTitle());

            List<String> skuIds = bean.getSkuids();
            // mDirection here is the screen value initData read from the same bean. A non-zero
            // value hides the lottery row.
            if (mDirection == 0) {
                lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
            } else {
                lottery_rl.setVisibility(View.GONE);
                lottery_View.setVisibility(View.GONE);
            }

            // Joins the ids into skuids and keeps a copy in preSkuids. For example, ["11","12"]
            // becomes "11,12", and the goods count shows "2".
            if (skuIds != null && skuIds.size() > 0) {
                tvGoods.setText(skuIds.size() + "");
                for (String id : skuIds) {
                    skuids = skuids + id + ",";
                }
                skuids = skuids.substring(0, skuids.length() - 1);
                preSkuids = skuids;
            } else {
                tvGoods.setText("0");
            }

            // The tags string is looked up as a category. A hit with a name marks the category as
            // chosen, which feeds checkBtnStatus.
            if (bean.getTags() != null) {
                CategoryEntity category = VideoLabelUtil.queryLabel(this.bean.getTags());
                if (category != null && !TextUtils.isEmpty(category.getCname())) {
                    tvCategory.setText(category.getCname());
                    isAddLiveType = true;
                } else {
                    tvCategory.setText("");
                    isAddLiveType = false;
                }
            } else {
                tvCategory.setVisibility(View.GONE);
                isAddLiveType = false;
            }
            if (!TextUtils.isEmpty(bean.getBeginTime())) {
                // The begin time is epoch milliseconds in a string. A non-numeric value throws,
                // and the outer catch ends the fill there.
                selectedDate = new Date(Long.valueOf(bean.getBeginTime()));
                String time = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(selectedDate);
                if (time != null) {
                    datetimeTv.setText(time);
                } else {
                    datetimeTv.setText("");
                }
            }

            if (bean.getChannelNum() != null) {
                mPresenter.getDearlerInfo("SPECIFY", bean.getChannelNum()); //获取分发渠道
            }

            mDirection = bean.getScreen();

            isFormalRoom = bean.getLiveType();

            // In edit mode the button is enabled at once, because the form already has content.
            btnCommit.setText("完成");
            btnCommit.setEnabled(true);

            if (!TextUtils.isEmpty(bean.getPhoneNum())) {
                editPhone.setText(bean.getPhoneNum());
            }
            if (!TextUtils.isEmpty(bean.getTags())) {
                selectedVideoLabelId = Long.valueOf(bean.getTags());
            }

            //品牌
            long tenantId = TextUtils.isEmpty(bean.getTenantId()) ? 0 : Long.parseLong(bean.getTenantId());
            String tenantName = bean.getTenantName();
            if (tenantId > 0 && !TextUtils.isEmpty(tenantName)) {
                branchBean = new YDBaseBean();
                branchBean.setId(String.valueOf(tenantId));
                branchBean.setName(tenantName);
                brandChoiceText.setText(tenantName);
            }

            long merchantId = TextUtils.isEmpty(bean.getMerchantId()) ? 0 : Long.parseLong(bean.getMerchantId());
            String shopName = bean.getMerchantName();
            if (merchantId > 0 && !TextUtils.isEmpty(shopName)) {
                shopBean = new YDBaseBean();
                shopBean.setId(String.valueOf(merchantId));
                shopBean.setName(shopName);
                shopChoiceText.setText(shopName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the slot before the permission check so that a later grant can resume the same pick.
     * The small cover (slot 2) asks PhotoUtils.takePhotoWithSize for 800x800, and the other slots
     * ask for 800x600.
     */
    private void choosePhoto(int imgIndex) {
        this.imgIndex = imgIndex;
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtils2.hasPermissions(this, permissions)) {
            PermissionUtils2.requestPermissions(this, permissions);
            return;
        }
        if (2 == imgIndex) {
            PhotoUtils.takePhotoWithSize(takePhoto, 800, 800, false);
        } else {
            PhotoUtils.takePhotoWithSize(takePhoto, 800, 600, false);
        }
    }

    /**
     * Single click handler for every bound control. The commit branch runs the fast-click guard,
     * then validation, then an analytics event and appoint.
     */
    @OnClick(value = {R.id.btn_delete,
            R.id.btn_commit,
            R.id.appointment_close_iv,
            R.id.img_left,
            R.id.img_right,
            R.id.ly_catogery_brand,
            R.id.ly_catogery_shop,//店铺
            R.id.tv_category,
            R.id.imv_add_catogery,
            R.id.add_galnoto_label,
            R.id.push_other_btu,
            R.id.starttime_prl, R.id.coupon, R.id.ly_goods
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (!checkInput()) {
                    return;
                }
                JDLiveMtaManager.getMta().sendClickData("info_order", "info_order_finish_1626772157962|1", "");
                appoint();
                break;
            case R.id.btn_delete:
                delete();
                break;
            case R.id.appointment_close_iv:
                finish();
                break;
            case R.id.img_left:
                choosePhoto(IMG_LEFT);
                break;
            case R.id.img_right:
                choosePhoto(IMG_RIGHT);
                break;
            case R.id.ly_catogery_brand:    //品牌
                showProgeress();
                // The brand list request passes the literal 641 as the app id string along with
                // the user's pin. Progress is hidden in the brand list callbacks.
                ydBrandPresenter.getYDBrandList(String.valueOf(641), UserInfo.getInstance().getPinId());
                break;
            case R.id.ly_catogery_shop:    //店铺
                // Shop lists are scoped to the chosen brand, so a brand has to be picked first.
                if (branchBean == null) {
                    ToastUtils.showShort("请选择开播品牌");
                    return;
                }

                ydShopPresenter.getYDShopList(String.valueOf(641), String.valueOf(branchBean.getId()), UserInfo.getInstance().getPinId());
                break;
            case R.id.tv_category:
            case R.id.imv_add_catogery:
                if (labels != null) {
                    // The dialog reports a position into labels. That label's leaf id becomes the
                    // category sent at submit.
                    new LiveCategoryDialog(this, labels, new
                            LiveCategoryDialog.CategorySelectListener() {

                                @Override
                                public void onCategorySelected(int position, String name) {
                                    selectedVideoLabelId = labels.get(position).getLeafId();
                                    tvCategory.setText(name);
                                    isAddLiveType = true;
                                    checkBtnStatus();
                                }
                            }).showDialog();
                } else {
                    ToastUtils.showShort("暂无分类");
                }
                break;
            case R.id.starttime_prl:
                // The picker is rebuilt on each open with an interval of 30 and starts at the
                // current time. The keyboard is hidden first so it does not cover the picker.
                initTimePicker(30);
                ScreenUtils.hideKeyboard(this, titleEt);
                timePickerView.show();
                break;
            case R.id.add_galnoto_label:
                if (mMap.get("style") != null) {
                    new LabelDialog(this, mMap).show();
                } else {
                    ToastUtils.showShort("暂无数据");
                }
                break;
            case R.id.push_other_btu:
                // Each picked entry is a "name-id" string. For example, "A-3" and "B-7" give
                // channelId "3,7" and channelName "A,B". An empty pick clears both and shows the
                // no-push label.
                if (dearlerInfoList != null) {
                    if (bean == null) {
                        new DearlerPickerDialog(channelId, dearlerInfoList, this, new DearlerPickerDialog.DearlerPickerListener() {
                            @Override
                            public void onConfirm(List<String> dearlerNames) {
                                channelId = "";
                                channelName = "";
                                if (dearlerNames.size() == 0) {
                                    pushOtherText.setText("不推送");
                                } else {
                                    for (int i = 0; i < dearlerNames.size(); i++) {
                                        channelId = channelId + dearlerNames.get(i).split("-")[1] + ",";
                                        channelName = channelName + dearlerNames.get(i).split("-")[0] + ",";
                                    }
                                    channelId = channelId.substring(0, channelId.length() - 1);
                                    channelName = channelName.substring(0, channelName.length() - 1);
                                    pushOtherText.setText(channelName);
                                }
                            }
                        }).show();
                    } else {
                        new DearlerPickerDialog(channelId, dearlerInfoList, this, new DearlerPickerDialog.DearlerPickerListener() {
                            @Override
                            public void onConfirm(List<String> dearlerNames) {
                                channelId = "";
                                channelName = "";
                                if (dearlerNames.size() == 0) {
                                    pushOtherText.setText("不推送");
                                } else {
                                    for (int i = 0; i < dearlerNames.size(); i++) {
                                        channelId = channelId + dearlerNames.get(i).split("-")[1] + ",";
                                        channelName = channelName + dearlerNames.get(i).split("-")[0] + ",";
                                    }
                                    channelId = channelId.substring(0, channelId.length() - 1);
                                    channelName = channelName.substring(0, channelName.length() - 1);
                                    pushOtherText.setText(channelName);
                                }
                            }
                        }).show();
                    }
                } else {
                    ToastUtils.showShort("当前无可推送的其他渠道~");
                }
                break;
            case R.id.ly_goods:
                Bundle bundle = new Bundle();
                bundle.putString("skuids", skuids);
                // These app ids open AddGoodsActivityNew and every other app opens
                // AddProductActivity. Both receive the current skuids, and their results return to
                // onActivityResult.
                if (102 == LoginHelper.getAppId() || 225 == LoginHelper.getAppId() ||
                        259 == LoginHelper.getAppId() || 299 == LoginHelper.getAppId() ||
                        300 == LoginHelper.getAppId() || 306 == LoginHelper.getAppId() ||
                        332 == LoginHelper.getAppId() || 583 == LoginHelper.getAppId()) {
                    startActivityForResult(AddGoodsActivityNew.class, bundle, ADD_GOODS_REQUEST_CODE);
                } else {
                    startActivityForResult(AddProductActivity.class, bundle, ADD_PRODUCT_REQUEST_CODE);
                }

                break;
            case R.id.coupon:
                // Both coupon lists are loaded with the room id, so this branch needs bean; the
                // row is visible only when the caller set isShowCoupon.
                if (LoginHelper.getAppId() != 32) {
                    if (commonCouponPresenter != null) {
                        commonCouponPresenter.getCommonCouponList(bean.getId());
                        showProgeress();
                    }
                } else {
                    couponPresenter.getCouponList(bean.getId());
                    showProgeress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto receives the result first, so a picked or cropped image reaches takeSuccess
        // before the request codes below are checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_GOODS_REQUEST_CODE:
            case ADD_PRODUCT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Replaces the SKU list with the returned string. "5,6,7" shows 3, and an
                    // empty or null result resets skuids to "" and the count to 0.
                    skuids = data.getStringExtra("skuids");
                    if (!TextUtils.isEmpty(skuids)) {
                        String[] skuIdList = skuids.split(",");
                        tvGoods.setText(skuIdList.length + "");
                    } else {
                        skuids = "";
                        tvGoods.setText("0");
                    }
                }

                break;
            case LOCATE_CITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String cityName = data.getStringExtra("cityName");
                    tvLocation.setText(cityName);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Creates one TakePhotoImpl per activity, with this activity as both the context and the
     * result listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }


    private Uri outUri;

    /**
     * Sends the picked or cropped image to the presenter upload, and uploadSuccess handles the URL
     * by imgIndex. A left pick also sets isUpdateRightPic so the third image is cropped after the
     * left upload. The third slot is reached when the crop started in uploadSuccess reports back.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (IMG_LEFT == imgIndex) {
            coverUrlLeft = result.getImage().getOriginalPath();
            isUpdateRightPic = true;
            showProgeress();
            mPresenter.upload(result.getImage().getOriginalPath());

        } else if (IMG_RIGHT == imgIndex) {
            coverUrlRight = result.getImage().getOriginalPath();
            showProgeress();
            mPresenter.upload(result.getImage().getOriginalPath());
        } else if (IMG_Third == imgIndex) {
            mPresenter.upload(outUri.toString().substring(7));
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Applies the address stored for this room. A province of the literal text "null" means no
     * region. A missing title hides the detail row. The guard skips the work when the callback
     * arrives after the activity has started finishing.
     */
    @Override
    public void getAddressSuccess(AppointAddressBean data) {
        if (AppointmentModifyActivity.this.isFinishing()) {
            return;
        }
        currentAddressBean = data;
        if (data != null && !TextUtils.isEmpty(data.getProvince())) {
            if (data.getProvince().equals("null")) {
                tv_address.setText("不显示地区");
                address_detail_ll.setVisibility(View.GONE);
            } else {
                currentCity = currentAddressBean.getCity();
                tv_address.setText(data.getProvince() + data.getCity());
                if (!TextUtils.isEmpty(data.getTitle())) {
                    tv_address_detail.setText(data.getTitle());
                } else {
                    address_detail_ll.setVisibility(View.GONE);
                    address_line.setVisibility(View.GONE);
                }
            }
        } else {
            // When the stored address has no province, the saved JSON is used only in create mode
            // and only when it contains a "province" key. In create mode with no saved JSON, a
            // location fix is started instead.
            String addressInfo = MyBaseApplication.commonManager.getString("SAVEROOMADDRESSINFO", "");
            if (bean == null && !TextUtils.isEmpty(addressInfo) && addressInfo.contains("province")) {
                currentAddressBean = new Gson().fromJson(addressInfo, AppointAddressBean.class);
                currentCity = currentAddressBean.getCity();
                tv_address.setText(currentAddressBean.getProvince() + currentAddressBean.getCity());
                tv_address_detail.setText(currentAddressBean.getTitle());
            } else if (bean == null && TextUtils.isEmpty(addressInfo)) {
                refreshLocation();
            }


        }

    }

    @Override
    public void getAddressFail(String errorMsg) {
        // On failure the address is dropped and the device location is tried.
        if (AppointmentModifyActivity.this.isFinishing()) {
            return;
        }
        currentAddressBean = null;
        refreshLocation();
    }

    /**
     * Builds the start-time picker starting at now, with wheel steps of the given interval. The
     * chosen date is stored in selectedDate and shown as "yyyy.MM.dd HH:mm", which then triggers
     * checkBtnStatus through the datetimeTv watcher as well as the direct call.
     */
    private void initTimePicker(int type) {
        Calendar selectedDate = Calendar.getInstance();


        Date endDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm", Locale.CHINA);

        //时间选择器
        timePickerView = new DateTimePickerView.Builder(this, new DateTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                AppointmentModifyActivity.this.selectedDate = date;
                String timeString = "";
                try {
                    timeString = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datetimeTv.setText(timeString);
                checkBtnStatus();

            }
        }).setDate(selectedDate)
                .setInterval(type)
                .setType(new boolean[]{false, true, false, true, true, false})
                .setLabel("", "", "", "", "", "")//设置空 则不显示单位
                .setDividerType(WheelView.DividerType.FILL)
                .setCyclic(false)//设置是否循环滚动
                .setOutTextColor(Color.GRAY)
                .build();
    }


    private String getTime(Date date) {
        String dataStr = new SimpleDateFormat("MM.dd HH:mm").format(date);
        String month = dataStr.substring(0, 2);
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        //获取现在周期属于的年
        int curMonth = cal.get(Calendar.MONTH);
        //获取现在周期属于的月
        int inputMonth = Integer.parseInt(month);
        if (inputMonth < curMonth + 1) {
            curYear = curYear + 1;
        }
        selectedDate = DateUtils.parse(curYear + "." + dataStr, "yyyy.MM.dd HH:mm");
        return curYear + "." + dataStr;
    }

    /**
     * Enables the commit button when any field has content: phone, title, start time, a chosen
     * category, or either cover URL. For example, choosing only a category enables it. When every
     * field is empty, the button stays enabled only if the phone row is hidden, and otherwise
     * turns grey and disabled.
     */
    private void checkBtnStatus() {

        if (32 == LoginHelper.getAppId() && labels != null && selectedVideoLabelId < 0.1) {
            btnCommit.setSelected(false);
        }

        String phone = editPhone.getText().toString().trim();

        String title = titleEt.getText().toString().trim();
        String date = datetimeTv.getText().toString().trim();

        if (!TextUtils.isEmpty(phone) || isAddLiveType || !TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(uploadedUrlRight) || !TextUtils.isEmpty(date)
                || !TextUtils.isEmpty(uploadedUrlLeft)
        ) {
            btnCommit.setTextColor(0xFFFFFFFF);
            btnCommit.setEnabled(true);
            btnCommit.setSelected(true);
        } else {
            if (phoneLinear.getVisibility() == View.GONE) {
                btnCommit.setTextColor(0xFFFFFFFF);
                btnCommit.setEnabled(true);
                btnCommit.setSelected(true);
            } else {
                btnCommit.setTextColor(0xFFB6B6B6);
                btnCommit.setEnabled(false);
                btnCommit.setSelected(false);
            }

        }

    }

    /**
     * Checks every visible section, highlighting each failure in red and resetting each passing
     * section to its normal style, so that all errors show at once. code starts at 1, becomes
     * negative on any failure, and false is returned after the image checks. The brand and shop
     * checks only run when everything above has passed.
     */
    public boolean checkInput() {
        int code = 1;
        isCheckInput = true;
        if (titleLinear.getVisibility() == View.VISIBLE) {
            String title = titleEt.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                code = -1;
                titleLinear.setBackgroundResource(R.drawable.half_top_point);
                titleEt.setHintTextColor(0xFFFF2021);
                titleEt.setHint("为直播取个亮眼的名字");
                titleView.setVisibility(View.GONE);

            } else {
                // When StringUtils.hasValidChars returns true, the title is cleared and the hint
                // says emoji are not allowed.
                if (StringUtils.hasValidChars(title)) {
                    code = -2;
                    titleLinear.setBackgroundResource(R.drawable.half_top_point);
                    titleEt.setText("");
                    titleEt.setHintTextColor(0xFFFF2021);
                    titleEt.setHint("标题不能含有表情");
                }
                titleView.setVisibility(View.GONE);
            }

            // The title is the first section checked, so at this point code reflects the title
            // alone.
            if (code > 0) {
                titleEt.setTextColor(0xFF4A4A4A);
                titleLinear.setBackgroundResource(R.drawable.half_nor_list);
                titleView.setVisibility(View.VISIBLE);
            }
        }


        if (starttimePrl.getVisibility() == View.VISIBLE) {
            String startTime = datetimeTv.getText().toString().trim();
            int timeCode = 1;
            // The time fails when the text is empty and no date is stored, or when it still shows
            // the red placeholder written by a previous failed check.
            if ((TextUtils.isEmpty(startTime) && selectedDate == null)
                    || startTime.equals("请选择开播时间")) {
                timeCode = -1;
                code = -1;
                datetimeTv.setText("请选择开播时间");
                datetimeTv.setTextColor(0xFFFF2021);
                starttimePrl.setBackgroundResource(R.drawable.half_in_bottom_time);
                timeView.setVisibility(View.GONE);
            }


            if (timeCode > 0) {
                starttimePrl.setBackgroundResource(R.drawable.half_nor_list);
                datetimeTv.setTextColor(0xFF4A4A4A);
                timeView.setVisibility(View.VISIBLE);
            }
        }


        if (galnoToType.getVisibility() == View.VISIBLE) {
            // The category is required only once labels have loaded. Before that, any
            // selectedVideoLabelId passes.
            if (labels != null && selectedVideoLabelId < 0.1) {
                code = -1;
                tvCategory.setText("请选择一个分类");
                tvCategory.setTextColor(0xFFFF2021);
                galnoToType.setBackgroundColor(0x1AFF2021);
                typeView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            } else {
                tvCategory.setTextColor(0xFF4A4A4A);
                galnoToType.setBackgroundResource(R.drawable.half_nor_list);
                typeView.setVisibility(View.VISIBLE);
            }

        }


        if (phoneLinear.getVisibility() == View.VISIBLE) {
            String phone = editPhone.getText().toString().trim();
            // Only the length and the first digit are checked. "13800000000" passes, while
            // "2380000000" fails (10 digits, first digit 2). A failing number is erased from the
            // field.
            if (TextUtils.isEmpty(phone) || phone.length() != 11 || phone.charAt(0) != '1') {
                code = -1;
                phoneLinear.setBackgroundResource(R.drawable.half_point);
                editPhone.setText("");
                editPhone.setHintTextColor(0xFFFF2021);
                editPhone.setHint("请填写正确手机号");
            } else {
                phoneLinear.setBackgroundResource(R.drawable.half_nor_list);
                editPhone.setTextColor(0xFF4A4A4A);
            }

        }


        if (imgRight.getVisibility() == View.VISIBLE && TextUtils.isEmpty(uploadedUrlRight)) {
            code = -1;
            imgRight.setBackgroundColor(0x1AFF2021);
            imgRight.setBackgroundResource(R.drawable.half_point);
            imvCoverRight.setImageResource(R.drawable.icon_smallimg_dis);
            imgRightText.setTextColor(0xFFFF2021);
            imgRightTextScale.setTextColor(0xFFFF2021);
        }


        if (imgLeft.getVisibility() == View.VISIBLE && TextUtils.isEmpty(uploadedUrlLeft)) {
            code = -1;
            imgLeft.setBackgroundResource(R.drawable.half_point);
            imvCoverLeft.setImageResource(R.drawable.icon_bigimg_dis);
            imgLeftText.setTextColor(0xFFFF2021);
            imgLeftTextScale.setTextColor(0xFFFF2021);
        }

        // A left cover without its cropped third image blocks submit. This also covers an
        // edit-mode bean that had a left URL but no third URL.
        if (uploadedThird == null && uploadedUrlLeft != null) {
            ToastUtils.showShort("请您重新上传左侧封面");
            code = -1;
        }

        if (code < 0) {
            return false;
        }

        // isShown is true only when the row and all its ancestors are visible, so hidden brand or
        // store modules skip these checks.
        if (layoutBrand.isShown() && branchBean == null) {
            ToastUtils.showShort("请选择开播品牌");
            return false;
        }
        if (layoutShop.isShown() && shopBean == null) {
            ToastUtils.showShort("请选择开播门店");
            return false;
        }
        return true;
    }

    /**
     * Joins the lottery ids, then the coupon ids, with commas. ["1","2"] and ["9"] give "1,2,9",
     * and two empty lists give "".
     */
    private String getActivityIds() {
        String activityIds = "";
        for (String id : lotteryActivitys) {
            activityIds = activityIds + id + ",";
        }
        for (String id : coupoonActivitys) {
            activityIds = activityIds + id + ",";
        }
        if (activityIds.length() > 0) {
            activityIds = activityIds.substring(0, activityIds.length() - 1);
        }
        return activityIds;
    }

    /**
     * Disables the commit button and shows progress before sending. Edit mode goes to
     * modifyAppointment. Create mode sends the form fields in the presenter's positional order,
     * with the title and address URL-encoded as UTF-8. The button is re-enabled by appointSuccess,
     * appointFail or an encoding exception.
     */
    private void appoint() {
        btnCommit.setClickable(false);
        showProgeress();
        if (bean != null) {
            modifyAppointment();
        } else {
            String addressjson = "";
            if (currentAddressBean != null) {
                addressjson = new Gson().toJson(currentAddressBean);
                // The address JSON is URL-encoded with the one-argument URLEncoder.encode, while
                // the text fields below use explicit UTF-8.
                addressjson = URLEncoder.encode(addressjson);
            }

            String title = titleEt.getText().toString().trim();
            // This fixed text is sent unless locationMsg holds a value.
            String address = "我在火星";
            if (!TextUtils.isEmpty(locationMsg)) {
                address = locationMsg;
            }
            String phone = null;

            try {
                if (editPhone != null && editPhone.getText() != null) {
                    phone = editPhone.getText().toString();
                }
                String lottery = "";
                // Lottery activities are sent only for portrait mode. Landscape mode sends an
                // empty string, matching the lottery row being hidden there.
                if (mDirection == 0) {
                    lottery = getActivityIds();
                }

                mPresenter.appoint(skuids, URLEncoder.encode(title, "UTF-8"), selectedVideoLabelId + "",
                        URLEncoder.encode("", "UTF-8"), URLEncoder.encode(address, "UTF-8"), DateUtils.formatCompact(selectedDate),
                        mDirection, 1, mBitrate, uploadedUrlLeft, uploadedThird, uploadedUrlRight, phone, "1",
                        channelId, isFormalRoom, addressjson, lottery, branchBean, null, shopBean, null, null);//分发渠道需要渠道Id（标题）
            } catch (UnsupportedEncodingException e) {
                btnCommit.setClickable(true);
                Logger2.e(TAG, e.getMessage());
            }
        }

    }

    private void delete() {
        // Asks for confirmation before removing the room by bean's id. The result arrives in
        // removeSuccess or removeFail.
        DialogUtil.showDialog(this, "", "确定删除？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.remove(bean.getId());
                dialog.dismiss();
            }
        }, "放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void updateView(TencentLocation location) {
        locationMsg = "";
        if (location != null) {
            locationMsg = location.getCity();
        }
    }

    /**
     * Re-enables the button, saves the address for the next create when it has a province, and
     * reports the result to analytics before closing. The info fields are joined with "_"; for
     * example, skuids "11,12" gives a count of 2. The returned bean parameter hides the field of
     * the same name here.
     */
    @Override
    public void appointSuccess(LiveBean bean) {
        btnCommit.setClickable(true);
        if (currentAddressBean != null && !TextUtils.isEmpty(currentAddressBean.getProvince())) {
            String currentAddressJson = new Gson().toJson(currentAddressBean);
            MyBaseApplication.commonManager.putString("SAVEROOMADDRESSINFO", currentAddressJson);
        }
        ToastUtils.showShort("预约成功");

        int spuCount = 0;
        if (!skuids.equals(""))
            spuCount = skuids.split(",").length;
        String info = "";
        if (bean != null) {
            info = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeText(isFormalRoom) + "_" + spuCount;

        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("chuangJianZhiBo", info);
        hideProgeress();
        finish();
    }

    /**
     * Keeps the screen open. The analytics text uses the field bean's id, or a "no room id" marker
     * in create mode.
     */
    @Override
    public void appointFail(String msg) {
        btnCommit.setClickable(true);
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "预约失败" : ("预约失败：" + msg));
        Logger2.e(TAG, msg);
        String info = "";
        if (bean != null) {
            info = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "__创建直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            info = "当前无直播间id" + "_" + UserInfo.getInstance().getAnchorNick() + "__创建直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", info);
        hideProgeress();
    }

    /**
     * Unlike appointSuccess, this reads the id from this.bean, the room being edited. It does not
     * re-enable the button because finish follows.
     */
    @Override
    public void modifySuccess(LiveBean bean) {
        if (currentAddressBean != null && !TextUtils.isEmpty(currentAddressBean.getProvince())) {
            String currentAddressJson = new Gson().toJson(currentAddressBean);
            MyBaseApplication.commonManager.putString("SAVEROOMADDRESSINFO", currentAddressJson);
        }
        ToastUtils.showShort("保存成功");
        int spuCount = 0;
        if (!skuids.equals(""))
            spuCount = skuids.split(",").length;
        String info = "";
        if (this.bean != null) {
            info = this.bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeText(isFormalRoom) + "_" + spuCount;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("xiuGaiZhibo", info);
        hideProgeress();
        finish();
    }

    @Override
    public void modifyFail(String msg) {
        btnCommit.setClickable(true);
        ToastUtils.showShort("保存失败：" + msg);
        Logger2.e(TAG, "保存预约失败：" + msg);
        String info = "";
        if (bean != null) {
            info = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "__修改直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            info = "当前无直播间id" + "_" + UserInfo.getInstance().getAnchorNick() + "__修改直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }

        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", info);
        hideProgeress();
    }

    /**
     * Same submission as the create path, plus the room id and a goods-changed flag. When the
     * loading_address resource equals the fixed fallback text, the no_gps_address resource is sent
     * instead, and locationMsg overrides both when present.
     */
    private void modifyAppointment() {
        String addressjson = "";
        if (currentAddressBean != null) {
            addressjson = new Gson().toJson(currentAddressBean);
            addressjson = URLEncoder.encode(addressjson);
        }
        String title = titleEt.getText().toString().trim();
        String address = "我在火星";
        if (getResources().getString(R.string.loading_address).equals("我在火星")) {
            address = getResources().getString(R.string.no_gps_address);
        }
        if (!TextUtils.isEmpty(locationMsg)) {
            address = locationMsg;
        }
        String skuId = "0";
        // preSkuids "11,12" against skuids "11,12" sends "0", and any difference, including
        // reordering, sends "1".
        if (preSkuids.equals(skuids)) {
            skuId = "0";
        } else {
            skuId = "1";
        }
        String phone = null;
        try {
            String lottery = "";
            // Lottery ids are sent only when mDirection is 0, as in the create path.
            if (mDirection == 0) {
                lottery = getActivityIds();
            } else {
                lottery = "";
            }
            if (editPhone != null && editPhone.getText() != null) {
                phone = editPhone.getText().toString();
            }


            mPresenter.modifyAppointment(skuids,
                    URLEncoder.encode(title, "UTF-8"),
                    selectedVideoLabelId + "",
                    URLEncoder.encode("", "UTF-8"),
                    URLEncoder.encode(address, "UTF-8"),
                    DateUtils.formatCompact(selectedDate),
                    bean.getId(),
                    mDirection,
                    1,
                    mBitrate,
                    uploadedUrlLeft, uploadedThird, uploadedUrlRight,
                    phone,
                    "1", channelId,
                    isFormalRoom, skuId, addressjson,
                    lottery, branchBean, null, shopBean, null, null);

        } catch (UnsupportedEncodingException e) {
            btnCommit.setClickable(true);
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void getLabelsSuccess(VideoLabelBean data) {
        // One label tree is stored under all three keys. add_galnoto_label opens its dialog only
        // when "style" is non-null.
        labels = data.getLabelTree();
        mMap.put("style", labels);
        mMap.put("marketing", labels);
        mMap.put("onSale", labels);
        // The category text is shown only when the tree has at least one entry.
        if (labels != null && labels.size() > 0) {
            tvCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the channel list and, in edit mode, turns the room's comma-separated channel ids into
     * display names. With channelNum "3,7" and a list mapping 3 to A and 7 to B, the text becomes
     * "A,B", in list order. Ids missing from the list stay in channelId but get no name, and an
     * empty result shows the no-push label.
     */
    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> data) {
        if (data != null) {
            this.dearlerInfoList = data;
            channelName = "";
            if (bean != null && bean.getChannelNum() != null && !TextUtils.isEmpty(bean.getChannelNum())) {//编辑直播间 带入渠道信息
                String[] channelNums = bean.getChannelNum().split(",");
                if (channelNums.length > 0) {
                    channelId = bean.getChannelNum();
                    for (int i = 0; i < dearlerInfoList.size(); i++) {
                        for (int j = 0; j < channelNums.length; j++) {
                            if (dearlerInfoList.get(i).getChannelId().equals(channelNums[j])) {
                                channelName = channelName + dearlerInfoList.get(i).getDearlerName() + ",";
                                break;
                            }
                        }
                    }
                    if (channelName.endsWith(",")) {
                        channelName = channelName.substring(0, channelName.length() - 1);
                    }
                }
            }

            if (TextUtils.isEmpty(channelName)) {
                pushOtherText.setText("不推送");
            } else {
                pushOtherText.setText(channelName);
            }
        }
    }

    @Override
    public void getDearlerInforFail(String msg) {
        // The generic "unknown error" message is not shown to the user; every other message is
        // toasted.
        if (!msg.equals("未知错误"))
            ToastUtils.showShort("获取推送渠道失败" + msg);
    }

    /**
     * Stores the uploaded URL in the slot given by imgIndex and shows left and right previews.
     * After a fresh left pick it crops that local file to 800x405 into a timestamped file under
     * external storage, then sets imgIndex to IMG_Third so the crop's upload is recorded as the
     * third image. checkBtnStatus runs after every upload.
     */
    @Override
    public void uploadSuccess(CoverBean coverBean) {
        hideProgeress();
        if (IMG_LEFT == imgIndex) {
            uploadedUrlLeft = coverBean.getImgurl();
            imgLeftForNor.setVisibility(View.INVISIBLE);
            imgLeftForShow.setVisibility(View.VISIBLE);
            imgLeft.setBackgroundResource(0);
            ImageLoadUtils.loadTransformedImage(this, uploadedUrlLeft, imgLeftForShow, R.drawable.placeholderid, 10);
            imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            imgLeftForText.setVisibility(View.VISIBLE);
            // 从左侧封面裁剪出第三张图
            if (isUpdateRightPic) {
                // The crop source is a content URI built by appending the local left-cover path to
                // the file-provider prefix, so coverUrlLeft has to be the path from takeSuccess.
                Uri imageUri = Uri.parse("content://com.jd.galnoto.fileprovider/camera_photos" + coverUrlLeft);
                String outUriStr = Environment.getExternalStorageDirectory() + "/JDLive/Images";
                outUri = Uri.fromFile(new File(outUriStr, "/" + System.currentTimeMillis() + ".jpg"));
                org.devio.takephoto.uitl.TUtils.crop(org.devio.takephoto.model.TContextWrap.of(this), imageUri, outUri,
                        PhotoUtils.createCropOptions(800, 405, false),
                        1);
                isUpdateRightPic = false;
                imgIndex = IMG_Third;
            }


        } else if (IMG_RIGHT == imgIndex) {
            uploadedUrlRight = coverBean.getImgurl();
            imgRightForNor.setVisibility(View.INVISIBLE);
            imgRightForShow.setVisibility(View.VISIBLE);
            imgRight.setBackgroundResource(0);
            ImageLoadUtils.loadTransformedImage(this, uploadedUrlRight, imgRightForShow, R.drawable.placeholderid, 10);
            imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            imgRightForText.setVisibility(View.VISIBLE);

        } else if (IMG_Third == imgIndex) {
            uploadedThird = coverBean.getImgurl();
        }
        checkBtnStatus();
    }

    @Override
    public void uploadFail(String s) {
        // The slot's previous URL is kept, so an earlier upload still counts in checkInput.
        hideProgeress();
        ToastUtils.showShort("上传失败，请重新上传");

    }

    public void setAppointBtnAable(boolean btnAable) {
        // Only clickability changes; the enabled state set by checkBtnStatus is left as it is.
        btnCommit.setClickable(btnAable);
    }

    /** The presenter's names for checkInput and setAppointBtnAable. */
    public boolean validateForm() {
        return checkInput();
    }

    public void setCommitClickable(boolean clickable) {
        setAppointBtnAable(clickable);
    }

    @Override
    public void getLabelsFail(String msg) {
        Logger2.e(TAG, "获取视频标签失败：" + msg);
    }


    @Override
    protected void onDestroy() {
        // Progress is hidden before teardown, and the local cover files picked on this screen are
        // deleted.
        hideProgeress();
        PhotoUtils.deleteFile(coverUrlLeft);
        PhotoUtils.deleteFile(coverUrlRight);
        super.onDestroy();
    }

    @Override
    protected AppointModifyPresenter loadPresenter() {
        return new AppointModifyPresenter();
    }

    @Override
    public void removeSuccess() {
        // Closes the screen after the room has been deleted.
        hideProgeress();
        ToastUtils.showShort("删除直播间成功");
        finish();
    }

    @Override
    public void removeFail(String msg) {
        hideProgeress();
        ToastUtils.showShort("删除失败:" + msg);
    }

    @Override
    public void bindCommonCouponSuccess() {

    }

    @Override
    public void bindCommonCouponFail(String msg) {

    }

    /**
     * Shows the coupon picker for this room. Closing it reveals the coupon info row with the
     * returned count.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> couponBeans) {
        hideProgeress();
        new AddCouponDialog(this, bean.getId(), couponBeans, new AddCouponDialog.CloseListener() {
            @Override
            public void onClose(int size) {
                couponInfo.setVisibility(View.VISIBLE);
                couponInfoNum.setText(String.valueOf(size));
            }
        }).show();
    }

    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    @Override
    public void addCouponSuccess(AddCouponBean addCouponBean) {

    }

    @Override
    public void addCouponFail(String msg) {

    }

    @Override
    public void giveCouponSuccess(AddCouponBean addCouponBean) {

    }

    @Override
    public void giveCouponFail(String msg) {

    }

    @Override
    public void offerCommonCouponSuccess() {

    }

    @Override
    public void offerCommonCouponFail(String msg) {

    }

    /**
     * Back closes layers in order: first the lottery edit view, then the lottery overlay, and only
     * then the activity. Closing the overlay copies its activity ids into lotteryActivitys. In
     * edit mode the label then shows getActivityNums instead of the list size, because the second
     * setText wins.
     */
    @Override
    public void onBackPressed() {
        if (lotteryListView != null && lotteryListView.getShown()) {
            if (lotteryListView.getEditLotteryShown()) {
                lotteryListView.removeEditView();
                lotteryListView.setEditLotteryShown(false);
            } else {
                long createRoomId = 0;
                if (bean != null && bean.getId() != 0) {//编辑直播间的情况
                    createRoomId = bean.getId();
                }
                if (createRoomId == 0) {//创建房间的情况
                    lotteryActivitys.clear();
                    lotteryActivitys.addAll(lotteryListView.getActivityIds());
                    lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
                } else {//编辑直播间的情况
                    lotteryActivitys.clear();
                    lotteryActivitys.addAll(lotteryListView.getActivityIds());
                    lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
                    lottery_tv.setText("已设置 " + lotteryListView.getActivityNums() + " 个");
                }
                lotteryListView.setShown(false);
                content_fl.removeView(lotteryListView);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The common-coupon dialog reports its count through a separate listener, which fills the same
     * info row as the plain coupon dialog.
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> commonCouponBeans) {
        hideProgeress();
        new AddCouponDialog(this, bean.getId(), true, commonCouponBeans, new AddCouponDialog.CouponNumListener() {
            @Override
            public void getCommonCouponNum(int size) {
                couponInfo.setVisibility(View.VISIBLE);
                couponInfoNum.setText(String.valueOf(size));
            }
        }).show();
    }

    @Override
    public void getCommonCouponListFail(String msg) {
        hideProgeress();
        Log.d("commonCoupon", "获取优惠券列表失败" + msg);
    }

    /**
     * An empty or null list shows nothing. Picking a different brand replaces branchBean and
     * clears the shop, because shop lists depend on the brand. Re-picking the same brand keeps the
     * shop.
     */
    @Override
    public void getYDBrandListSuccess(List<YDBaseBean> brandList) {
        hideProgeress();
        if (brandList != null && brandList.size() > 0) {
            new PlatformChooseDialog2(this, brandList, branchBean, new PlatformChooseDialog2.PlatformSelectListener() {
                @Override
                public void onPlatformSelected(YDBaseBean baseBean) {
                    if (baseBean == null) {
                        return;
                    }

                    if (branchBean == null || !TextUtils.equals(branchBean.getId(), baseBean.getId())) {
                        branchBean = baseBean;
                        brandChoiceText.setText(branchBean.getName());
                        shopBean = null;
                        shopChoiceText.setText("请选择开播门店");
                    }
                }
            }).show();
        }

    }

    @Override
    public void getYDBrandListFail(String msg) {
        hideProgeress();
        ToastUtils.showShort(msg);
    }

    /**
     * An empty or null list shows nothing. A non-null pick replaces shopBean and its label.
     */
    @Override
    public void getYDShopListSuccess(List<YDBaseBean> shopList) {
        hideProgeress();
        if (shopList != null && shopList.size() > 0) {
            new PlatformChooseDialog2(this, shopList, shopBean, new PlatformChooseDialog2.PlatformSelectListener() {
                @Override
                public void onPlatformSelected(YDBaseBean baseBean) {
                    if (baseBean == null) {
                        return;
                    }
                    shopBean = baseBean;
                    shopChoiceText.setText(shopBean.getName());
                }
            }).show();
        }
    }

    /**
     * The shop request does not show progress, so there is nothing to hide here.
     */
    @Override
    public void getYDShopListFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
