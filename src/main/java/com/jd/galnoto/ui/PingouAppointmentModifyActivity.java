/*
 * Builds the form for creating a new live broadcast appointment, or for editing one passed in
 * through the intent extras. initData reads the existing appointment and prefills title, covers,
 * goods, start time and room mode. Each cover photo comes from TakePhoto and is uploaded by the
 * presenter; imgIndex tells the shared upload callbacks which slot the returned URL fills. A
 * successful left-cover upload starts a second crop of the same photo, whose upload fills the
 * third image. The commit button runs checkInput, then appoint sends either a create or a modify
 * request, and the presenter callbacks log a tracking event and close the screen on success.
 */
package com.jd.galnoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.VideoLabelItemBean;
import com.jd.galnoto.http.contract.AppointModifyContract;
import com.jd.galnoto.http.contract.CoverContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.presenter.PingouAppointModifyPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.PhotoUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.widget.PingouLotteryView;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.pickerview.TimePickerView;
import com.jd.livecommon.pickerview.lib.WheelView;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;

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
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;

public class PingouAppointmentModifyActivity extends MyBaseAcitivty<PingouAppointModifyPresenter> implements AppointModifyContract.AppointView, CoverContract.CoverView, GalnotoRemoveContract.GalnotoRemoveView, TakePhoto.TakeResultListener {
    /**
     * Slot codes stored in imgIndex; takeSuccess and uploadSuccess compare against them to decide
     * which cover a photo or returned URL belongs to.
     */
    private static final int IMG_LEFT = 1;
    private static final int IMG_RIGHT = 2;
    private static final int IMG_Third = 3;
    /**
     * Request codes for startActivityForResult; the two goods pickers share one branch in
     * onActivityResult, the city code has its own.
     */
    public static final int ADD_PRODUCT_REQUEST_CODE = 1;
    public static final int ADD_GOODS_REQUEST_CODE = 3;
    public static final int LOCATE_CITY_REQUEST_CODE = 2;
    private final int mBitrate = 1;
    /**
     * The appointment being edited, read from the "appointment" extra; when it is null, appoint
     * creates a new broadcast instead of modifying one.
     */
    private LiveBean bean;
    private TakePhoto takePhoto;
    /**
     * Screen orientation sent with the request; copied from bean.getScreen when editing and left
     * at 0 when creating.
     */
    private int mDirection = 0;
    private int isFormalRoom = 0;// 直播间模式 0线上模式 1测试模式
    /**
     * Selected goods as one comma-separated string, for example "11,22"; the empty string means no
     * goods.
     */
    private String skuids = "";
    /**
     * Parsed from bean.getTags with Long.valueOf and sent to the server as its decimal string.
     */
    private long selectedVideoLabelId = 0;// 直播标签ID
    /**
     * Server URLs of the three uploaded covers, filled from the bean or from uploadSuccess;
     * checkInput requires the left and right ones, and requires the third once a left one exists.
     */
    private String uploadedUrlLeft;
    private String uploadedUrlRight;
    private String uploadedThird;
    private Map<String, List<VideoLabelItemBean>> mMap = new HashMap<>();
    private ArrayList<String> lotteryActivitys = new ArrayList<>();
    private ArrayList<String> coupoonActivitys = new ArrayList<>();   //   优惠券
    /**
     * Value of the "appointmentModify" extra; 1 switches the heading to the edit title.
     */
    private int flagModify = 0;
    private boolean isShowCouponAble = false;
    private boolean isAddLiveType = false;
    /**
     * Becomes true on the first checkInput call; after that, tapping the title shows its text in
     * red.
     */
    private boolean isCheckInput = false;// 是否已校验过输入
    /**
     * Set when a left photo is taken and cleared in uploadSuccess, so only the left upload itself
     * starts the crop that makes the third image.
     */
    private boolean isUpdateRightPic = false;//上传左图后是否还需裁剪生成第三图
    /**
     * When non-empty, replaces the default address in both appoint and modifyAppointment.
     */
    private String locationMsg = "";
    private List<DearlerBean> dearlerInfoList;
    private List<VideoLabelItemBean> labels;
    /**
     * Goods string as loaded from the bean; modifyAppointment compares it with skuids to tell the
     * server whether goods changed.
     */
    private String preSkuids = "";//修改前原有的商品id
    String currentCity;
    private String channelId = "";
    /**
     * Local file paths of the picked left and right photos; the left path is also the source of
     * the third-image crop, and both files are deleted in onDestroy.
     */
    private String coverUrlLeft;
    private String coverUrlRight;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.cover_prl)
    LinearLayout coverPrl;
    @BindView(R.id.img_right)
    RelativeLayout imgRight;
    @BindView(R.id.img_right_for_nor)
    LinearLayout imgRightForNor;
    @BindView(R.id.img_right_for_show)
    ImageView imgRightForShow;
    @BindView(R.id.img_right_for_text)
    TextView imgRightForText;
    @BindView(R.id.starttime_prl)
    LinearLayout starttimePrl;
    @BindView(R.id.datetime_tv)
    TextView datetimeTv;
    @BindView(R.id.img_left)
    RelativeLayout imgLeft;
    @BindView(R.id.img_left_for_nor)
    LinearLayout imgLeftForNor;
    @BindView(R.id.img_left_for_show)
    ImageView imgLeftForShow;
    @BindView(R.id.img_left_for_text)
    TextView imgLeftForText;
    @BindView(R.id.rg_live_model)
    RadioGroup rgLiveModel;
    @BindView(R.id.rb_live_online)
    RadioButton rbLiveOnline;
    @BindView(R.id.rb_live_test)
    RadioButton rbLiveTest;
    @BindView(R.id.ly_goods)
    LinearLayout lyGoods;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.datetime_arrow_iv)
    ImageView datetimeArrowIv;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    @BindView(R.id.appointment_close_iv)
    ImageView appointmentCloseIv;
    @BindView(R.id.imv_cover_left)
    ImageView imvCoverLeft;
    @BindView(R.id.imv_cover_right)
    ImageView imvCoverRight;
    @BindView(R.id.img_right_text)
    TextView imgRightText;
    @BindView(R.id.img_right_text_scale)
    TextView imgRightTextScale;
    @BindView(R.id.img_left_text)
    TextView imgLeftText;
    @BindView(R.id.img_left_text_scale)
    TextView imgLeftTextScale;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.lottery_tv)
    public TextView lottery_tv;
    @BindView(R.id.create_galnoto_text)
    TextView createGalnotoText;
    /**
     * Created anew by each showLottery call; onBackPressed reads it to close the panel and keep
     * its selection.
     */
    private PingouLotteryView lotteryListView = null;
    @BindView(R.id.word_text)
    LinearLayout wordText;
    TextView tvLocation;
    @BindView(R.id.appointment_modify_scrollview)
    ScrollView appointment_modify_scrollview;
    /**
     * Chosen start time, set from the bean's begin time or from the picker; it is formatted into
     * the request and checked against the current time in checkInput.
     */
    private Date selectedDate;
    private TimePickerView timePickerView;
    // 当前选择的图片：1左图、2右图、3第三图
    private int imgIndex = 1;
    /**
     * File URI that the third-image crop writes to; takeSuccess uploads the path behind it.
     */
    private Uri outUri;

    /**
     * The base class uses this to create the presenter that later calls back into this activity
     * through the view contracts.
     */
    @Override
    protected PingouAppointModifyPresenter loadPresenter() {
        return new PingouAppointModifyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.PingouAppointmentModifyActivity");
        // Creates takePhoto through getTakePhoto and gives it the saved state; choosePhoto uses
        // the takePhoto field directly, so it relies on this call having already created it.
        getTakePhoto().onCreate(savedInstanceState);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();
        setSlideable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.pingou_create_broadcast;
    }

    @Override
    protected void initView() {
        super.initView();
        // Caps the title at 15 characters: pasting 20 characters keeps the first 15, moves the
        // cursor to the end and shows a toast. The nested setText fires this watcher again, but
        // with a length of 15 it stops there.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 15) {
                    titleEt.setText(s.toString().substring(0, 15));
                    titleEt.setSelection(15);
                    ToastUtils.showShort("输入不能超过15个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the commit button, and the hint comes back once the text
                // is emptied, because a tap on the field clears it.
                checkBtnStatus();
                if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().length() == 0) {
                    titleEt.setHint("为直播取一个亮眼的名字");
                }
            }
        });
        // The cursor stays hidden until the first tap; the tap clears the hint and uses red text
        // only after a validation pass has run.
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
        // The picker and checkInput both write the time label, so any change there also updates
        // the commit button state.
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
    }

    @Override
    protected void initData() {
        // Extras are optional; without them the screen stays in create mode with empty lists and
        // an unset lottery label.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (LiveBean) bundle.getSerializable("appointment");
            flagModify = bundle.getInt("appointmentModify");
            isShowCouponAble = bundle.getBoolean("isShowCoupon");
            // Lottery and coupon ids are kept in separate lists but are joined into one string by
            // getActivityIds when sending.
            ArrayList<String> ids = bundle.getStringArrayList("actiityIds");
            if (ids != null) {
                lotteryActivitys.addAll(ids);
            }
            ids = bundle.getStringArrayList("couponActiityIds");
            if (ids != null) {
                coupoonActivitys.addAll(ids);
            }
            lottery_tv.setText("已设置" + lotteryActivitys.size() + "个");
            if (flagModify == 1) {
                createGalnotoText.setText("编辑直播");
            }
            initInfoFromLiveBean(bean);
            // For this app id, when editing, the presenter also fetches the stored address of the
            // appointment.
            if (32 == LoginHelper.getAppId() && bean != null) {
                mPresenter.appointGetLbsAddress(bean.getId());
            }
        }
        // The check is applied before the listener is attached, so the initial selection, which
        // may come from bean.getLiveType, does not trigger the listener.
        rgLiveModel.check(isFormalRoom == 0 ? R.id.rb_live_online : R.id.rb_live_test);
        rgLiveModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_live_online) {
                    isFormalRoom = 0;
                } else {
                    isFormalRoom = 1;
                }
            }
        });
    }

    /**
     * Copies each field of an existing appointment into the form. The whole body sits in one try
     * block, so an exception, such as Long.valueOf on a non-numeric begin time, stops the
     * remaining fields from being filled and is only printed.
     */
    void initInfoFromLiveBean(LiveBean bean) {
        if (bean == null) {
            return;
        }
        try {
            TextUtils.isEmpty(bean.getAddress());
            // A non-empty image URL counts as already uploaded: it is stored as the slot URL, so
            // checkInput accepts the left cover without a new pick.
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
            // The third image has no preview view; only its URL is kept so that validation and the
            // request can use it.
            if (!TextUtils.isEmpty(bean.getImgurlThrid())) {
                uploadedThird = bean.getImgurlThrid();
            }

            titleEt.setText(bean.getTitle());
            List<String> slist = bean.getSkuids();
            if (slist != null && slist.size() > 0) {
                tvGoods.setText(slist.size() + "");
                // Joins the ids with a trailing comma and then cuts the last character:
                // ["11","22"] gives "11,22," and then "11,22".
                for (String s : slist) {
                    skuids += s + ",";
                }
                skuids = skuids.substring(0, skuids.length() - 1);
                preSkuids = skuids;
            } else {
                tvGoods.setText("0");
            }
            // The begin time is stored as a millisecond count in a string; it becomes selectedDate
            // and is shown in the "yyyy.MM.dd HH:mm" pattern.
            if (!TextUtils.isEmpty(bean.getBeginTime())) {
                long time = Long.valueOf(bean.getBeginTime());
                selectedDate = new Date(time);
                String beginTime = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(selectedDate);
                if (beginTime != null) {
                    datetimeTv.setText(beginTime);
                } else {
                    datetimeTv.setText("");
                }
            }
            mDirection = bean.getScreen();
            isFormalRoom = bean.getLiveType();
            // In edit mode the commit button starts enabled and reads "完成".
            btnCommit.setText("完成");
            btnCommit.setEnabled(true);
            if (!TextUtils.isEmpty(bean.getTags())) {
                selectedVideoLabelId = Long.valueOf(bean.getTags());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择封面图片
     */
    private void choosePhoto(int index) {
        // The slot index is stored before the permission check, so after a permission request the
        // user has to tap the cover again to open the picker.
        imgIndex = index;
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!PermissionUtils2.hasPermissions(this, permissions)) {
            PermissionUtils2.requestPermissions(this, permissions);
            return;
        }
        // The right cover is cropped to an 800x800 square; left (and any other index) is cropped
        // to 800x600.
        if (IMG_RIGHT == index) {
            PhotoUtils.takeCroppedPhoto(takePhoto, 800, 800, false);
        } else {
            PhotoUtils.takeCroppedPhoto(takePhoto, 800, 600, false);
        }
    }

    @OnClick({R.id.btn_commit, R.id.appointment_close_iv, R.id.img_left,
            R.id.img_right, R.id.starttime_prl,
            R.id.lottery_rl, R.id.ly_goods})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:// 创建直播
                // A fast second tap is ignored, so one press sends only one request.
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // Nothing is sent unless every check passes; checkInput also marks the failing
                // fields in red.
                boolean isInputRight = checkInput();
                if (!isInputRight) {
                    return;
                }
                appoint();
                break;
            case R.id.appointment_close_iv:
                finish();
                break;
            case R.id.img_left:// 选择左边cover封面
                choosePhoto(IMG_LEFT);
                break;
            case R.id.img_right:
                choosePhoto(IMG_RIGHT);
                break;
            case R.id.starttime_prl:
                // A new picker is built on every tap, using a 30-minute advance, and the keyboard
                // is hidden before it opens.
                initTimePicker(30);
                ScreenUtils.hideKeyboard(this,titleEt);
                timePickerView.show();
                break;
            case R.id.lottery_rl:
                showLottery();
                break;
            case R.id.ly_goods:// 选择或编辑商品
                // The goods picker receives the current skuids so it can show what is already
                // selected.
                Bundle bundle = new Bundle();
                bundle.putString("skuids", skuids);
                // These app ids open AddGoodsActivityNew with request code 3; all others open
                // AddProductActivity with code 1, and both results are read the same way.
                if(LoginHelper.getAppId()==102
                        ||LoginHelper.getAppId()==225
                        ||LoginHelper.getAppId()==259
                        ||LoginHelper.getAppId()==299
                        ||LoginHelper.getAppId()==300
                        ||LoginHelper.getAppId()==306
                        ||LoginHelper.getAppId()==330
                        ||LoginHelper.getAppId()==583){
                    startActivityForResult(AddGoodsActivityNew.class, bundle, ADD_GOODS_REQUEST_CODE);
                }else {
                    startActivityForResult(AddProductActivity.class, bundle, ADD_PRODUCT_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, so picked and cropped photos reach takeSuccess before
        // the request-code switch below runs.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_PRODUCT_REQUEST_CODE:  //   添加商品结果返回
            case ADD_GOODS_REQUEST_CODE:  //   添加商品结果返回
                if (resultCode == Activity.RESULT_OK) {
                    skuids = data.getStringExtra("skuids");
                    if (!TextUtils.isEmpty(skuids)) {
                        // The count shown is the number of comma-separated ids: "11,22,33" gives
                        // 3; an empty or missing result resets skuids to "" and shows 0.
                        String all[] = skuids.split(",");
                        tvGoods.setText("" + all.length);
                    } else {
                        skuids = "";
                        tvGoods.setText("0");
                    }
                }
                break;
            case LOCATE_CITY_REQUEST_CODE:  //   定位获取城市结果返回
                if (resultCode == Activity.RESULT_OK) {
                    String cityName = data.getStringExtra("cityName");
                    tvLocation.setText(cityName);
                }
                break;
            default:
        }
    }

    private void showLottery() {
        // A liveId of 0 tells the lottery panel that there is no saved broadcast yet.
        long liveId = 0;
        if (bean != null) {
            liveId = bean.getId();
        }
        // The panel receives the current id list, fills content_fl and slides up from the bottom;
        // setShown(true) lets onBackPressed know it is open.
        lotteryListView = new PingouLotteryView(false, liveId, lotteryActivitys, this, true, content_fl, new PingouLotteryView.QueryCallback() {
            @Override
            public void queryLotteryInfo() {
            }
        });
        lotteryListView.setCallback(new PingouLotteryView.ClickCallback() {
            @Override
            public void clickCallback(List<String> list) {
                // Choosing in the panel replaces the whole id list and refreshes the count label.
                lotteryActivitys.clear();
                lotteryActivitys.addAll(list);
                lottery_tv.setText("已设置" + lotteryActivitys.size() + "个");
            }

            @Override
            public void clickCallbackUpdate(int activityNums) {
                lottery_tv.setText("已设置" + activityNums + "个");
            }
        });
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lotteryListView.setLayoutParams(params1);
        params1.setMargins(0, 0, 0, 0);
        content_fl.addView(lotteryListView, params1);
        lotteryListView.setShown(true);
        Animation pushUpIn = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        lotteryListView.startAnimation(pushUpIn);
    }

    public TakePhoto getTakePhoto() {
        // Lazily creates one TakePhoto bound to this activity, which is both its context and its
        // result listener.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Left and right photos are uploaded with a progress dialog; the left one also sets
        // isUpdateRightPic so that its upload success starts the third-image crop.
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
     * 初始化时间选择器
     */
    private void initTimePicker(int advanceMin) {
        // The picker opens at the current time, and its callback formats the chosen date, stores
        // it in selectedDate and refreshes the commit button.
        Calendar calendar = Calendar.getInstance();
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                selectedDate = date;
                String timeText = "";
                try {
                    // The text uses the same "yyyy.MM.dd HH:mm" pattern as initInfoFromLiveBean,
                    // so the label looks the same whichever way it was set.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
                    timeText = format.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datetimeTv.setText(timeText);
                checkBtnStatus();
            }
        }).setDate(calendar)
                .setAdvanceMinutes(advanceMin)
                .setType(new boolean[]{false, true, false, true, true, false}).setLabel("", "", "", "", "", "")// 设置空字符串以隐藏单位提示
                .setDividerType(WheelView.DividerType.FILL).setCyclic(false)
                .setDividerColor(0xFF888888).build();
    }

    /**
     * Formats as "MM.dd HH:mm" and adds the current year, or the next one when today is in
     * December and the chosen month is 01; for example "01.03 10:00" chosen in December gets next
     * year. It also stores the result in selectedDate.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");
        String tDate = format.format(date);
        String month = tDate.substring(0, 2);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int selectedMonth = cal.get(Calendar.MONTH);
        if (selectedMonth + 1 == 12 && ("01").equals(month)) {// 如果当前月份是12月份，选择月份是1月份，表示年份加1，否则年份不变
            year++;
        }
        selectedDate = DateUtils.parse(year + "." + tDate, "yyyy.MM.dd HH:mm");
        return year + "." + tDate;
    }

    private void checkBtnStatus() {
        if(32==LoginHelper.getAppId()){
            if(labels!=null){
                if(selectedVideoLabelId>0.1){
                }else{
                    btnCommit.setSelected(false);
                }
            }
        }
        // 直播标题
        String title = titleEt.getText().toString().trim();
        // 时间
        String startTimeText = datetimeTv.getText().toString().trim();
        // The button turns active as soon as any one field has content, for example only a typed
        // title; full validation waits for checkInput.
        if (isAddLiveType || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(uploadedUrlRight) || !TextUtils.isEmpty(startTimeText)
                || !TextUtils.isEmpty(uploadedUrlLeft)) {
            btnCommit.setTextColor(Color.WHITE);
            btnCommit.setEnabled(true);
            btnCommit.setSelected(true);
        } else {
            btnCommit.setTextColor(0xFFB6B6B6);
            btnCommit.setEnabled(false);
            btnCommit.setSelected(false);
        }
    }

    /**
     * 检查输入是否正确
     */
    public boolean checkInput() {
        // Each check marks its own field, so the user sees every problem at once. flag ends at 1
        // when all pass, -1 for a missing value and -2 for a title that StringUtils.hasValidChars
        // rejects.
        isCheckInput = true;
        int flag = 1;
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {// 直播标题
            titleLinear.setBackgroundResource(R.drawable.half_top_point);
            titleEt.setHintTextColor(0xFFFF2021);
            titleEt.setHint("为直播取个亮眼的名字");
            flag = -1;
            titleView.setVisibility(View.GONE);
        } else {
            if (StringUtils.hasValidChars(title)) {
                titleLinear.setBackgroundResource(R.drawable.half_top_point);
                // The rejected title is cleared and the reason is shown in red in the hint.
                titleEt.setText("");
                titleEt.setHintTextColor(0xFFFF2021);
                titleEt.setHint("标题不能含有表情");
                flag = -2;
            }
            titleView.setVisibility(View.GONE);
        }
        // Only a title that passed has its normal style and the title view restored.
        if (flag > 0) {
            titleEt.setTextColor(0xFF4A4A4A);
            titleLinear.setBackgroundResource(R.drawable.half_nor_list);
            titleView.setVisibility(View.VISIBLE);
        }
        int flagRightImg = 1;
        // A missing right cover turns its box red and swaps its icon for the disabled one; the
        // left cover check below does the same.
        if (TextUtils.isEmpty(uploadedUrlRight)) {
            imgRight.setBackgroundColor(0x1AFF2021);
            imgRight.setBackgroundResource(R.drawable.half_point);
            imvCoverRight.setImageResource(R.drawable.icon_smallimg_dis);
            imgRightText.setTextColor(0xFFFF2021);
            imgRightTextScale.setTextColor(0xFFFF2021);
            flag = -1;
            flagRightImg = -1;
        }
        int flagLeftImg = 1;
        if (TextUtils.isEmpty(uploadedUrlLeft)) {
            imgLeft.setBackgroundResource(R.drawable.half_point);
            imvCoverLeft.setImageResource(R.drawable.icon_bigimg_dis);
            imgLeftText.setTextColor(0xFFFF2021);
            imgLeftTextScale.setTextColor(0xFFFF2021);
            flag = -1;
            flagLeftImg = -1;
        }
        int flagTime = 1;
        String startTimeText = datetimeTv.getText().toString().trim();
        // && binds tighter than ||, so this fails when the text is empty and no date is set, or
        // when the text is still the placeholder; after one failed check the placeholder stays
        // until the picker replaces it.
        if (TextUtils.isEmpty(startTimeText) && selectedDate == null || startTimeText.equals("请选择开播时间")) {// 时间
            datetimeTv.setText("请选择开播时间");
            datetimeTv.setTextColor(0xFFFF2021);
            starttimePrl.setBackgroundResource(R.drawable.half_in_bottom_time);
            flag = -1;
            flagTime = -1;
        } else {
            Date now = new Date();
            if (!TextUtils.isEmpty(startTimeText)) {
                // With a label but no selectedDate, the bean's stored begin time is compared with
                // now instead; this path needs bean to be non-null.
                if (selectedDate == null) {
                    long oldTime = Long.valueOf(bean.getBeginTime());
                    if (oldTime < now.getTime()) {
                        datetimeTv.setText("开始时间不能小于当前时间");
                        datetimeTv.setTextColor(0xFFFF2021);
                        starttimePrl.setBackgroundResource(R.drawable.half_in_bottom_time);
                        flag = -1;
                        flagTime = -1;
                    }
                } else if (selectedDate.getTime() < now.getTime()) {
                    datetimeTv.setText("开始时间不能小于当前时间");
                    datetimeTv.setTextColor(0xFFFF2021);
                    starttimePrl.setBackgroundResource(R.drawable.half_in_bottom_time);
                    flag = -1;
                    flagTime = -1;
                }
            }
        }
        if (flagTime > 0) {
            starttimePrl.setBackgroundResource(R.drawable.half_nor_list);
            datetimeTv.setTextColor(0xFF4A4A4A);
        }
        // 第三图判断 是否有第三图
        if (uploadedThird == null && uploadedUrlLeft != null) {
            // A left cover without its third image fails, for example a left image loaded from the
            // bean without a third URL, or a left upload whose crop was never finished.
            ToastUtils.showShort("请您重新上传左侧封面");
            flag = -1;
        }
        return (flag >= 0) && (flagLeftImg >= 0) && (flagRightImg >= 0) && (flagTime >= 0);
    }

    private String getActivityIds() {
        // Lottery ids come first and coupon ids after, joined with commas: ["a"] and ["b","c"]
        // give "a,b,c"; two empty lists give "".
        String ids = "";
        for (String s : lotteryActivitys) {
            ids += s + ",";
        }
        for (String s : coupoonActivitys) {
            ids += s + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    private void appoint() {
        // Clicks stay disabled until a success or failure callback, or an encoding exception,
        // re-enables the button.
        btnCommit.setClickable(false);
        showProgeress();
        if (bean != null) {
            modifyAppointment();
        } else {
            String ids = getActivityIds();
            String title = titleEt.getText().toString().trim();
            // When no location is known, the fixed default text is sent as the address.
            String address = "我在火星";
            if (!TextUtils.isEmpty(locationMsg)) {
                address = locationMsg;
            }
            try {
                // The title and address are URL-encoded as UTF-8 and the date uses
                // DateUtils.formatCompact; the numeric and string literals are fixed request
                // values passed as they are.
                mPresenter.appoint(skuids, URLEncoder.encode(title, "UTF-8"), selectedVideoLabelId + "",
                        URLEncoder.encode("" , "UTF-8"), URLEncoder.encode(address, "UTF-8"),
                        DateUtils.formatCompact(selectedDate), mDirection,
                        1, 1, uploadedUrlLeft, uploadedThird, uploadedUrlRight, null, "1", channelId, isFormalRoom, "", ids, null, null);
            } catch (UnsupportedEncodingException e) {
                btnCommit.setClickable(true);
                Logger2.log(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void appointSuccess(LiveBean bean) {
        btnCommit.setClickable(true);
        ToastUtils.showShort("预约成功");
        // Goods are counted by splitting on commas, with "" counting as 0; the tracking string
        // joins id, nickname, pin, time, app id, mode label and count with underscores.
        int skusNum = (skuids.equals("") ? 0 : skuids.split(",").length);
        String trackInfo = "";
        if (bean != null) {
            trackInfo = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeText(isFormalRoom) + "_" + skusNum;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("chuangJianZhiBo", trackInfo);
        hideProgeress();
        finish();
    }

    @Override
    public void appointFail(String msg) {
        btnCommit.setClickable(true);
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "预约失败" : "预约失败：" + msg);
        Logger2.log(TAG, msg);
        String trackInfo = "";
        if (bean != null) {
            trackInfo = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "__创建直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            trackInfo = "当前无直播间id_" + UserInfo.getInstance().getAnchorNick() + "__创建直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", trackInfo);
        hideProgeress();
    }

    @Override
    public void modifySuccess(LiveBean bean) {
        // Uses this.bean, the appointment being edited, for the tracking id rather than the
        // callback argument; it finishes without re-enabling the button.
        ToastUtils.showShort("保存成功");
        int skusNum = (skuids.equals("") ? 0 : skuids.split(",").length);
        String trackInfo = "";
        if (this.bean != null) {
            trackInfo = this.bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeText(isFormalRoom) + "_" + skusNum;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("xiuGaiZhibo", trackInfo);
        hideProgeress();
        finish();
    }

    @Override
    public void modifyFail(String msg) {
        btnCommit.setClickable(true);
        ToastUtils.showShort("保存失败：" + msg);
        Logger2.log(TAG, "保存预约失败：" + msg);
        String trackInfo = "";
        if (bean != null) {
            trackInfo = bean.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "__修改直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            trackInfo = "当前无直播间id_" + UserInfo.getInstance().getAnchorNick() + "__修改直播间失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", trackInfo);
        hideProgeress();
    }

    /**
     * Called only from appoint when bean is non-null, so bean.getId is always available here.
     */
    public void modifyAppointment() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String title = titleEt.getText().toString().trim();
        String address = "我在火星";
        // Swaps the loading-address placeholder for the no-GPS text; a non-empty locationMsg still
        // takes priority.
        if ((getResources().getString(R.string.loading_address)).equals(address)) {
            address = getResources().getString(R.string.no_gps_address);
        }
        if (!TextUtils.isEmpty(locationMsg)) {
            address = locationMsg;
        }
        String isEditSkus = "1";
        // The comparison is on the exact string, so reordered ids such as "22,11" against "11,22"
        // still count as edited and send "1".
        if (preSkuids.equals(skuids)) {
            isEditSkus = "0";
        }
        String ids = getActivityIds();
        try {
            mPresenter.modifyAppointment(skuids, URLEncoder.encode(title, "UTF-8"), selectedVideoLabelId + "",
                    URLEncoder.encode("" , "UTF-8"), URLEncoder.encode(address, "UTF-8"),
                    DateUtils.formatCompact(selectedDate), bean.getId(), mDirection,
                    1, 1, uploadedUrlLeft, uploadedThird, uploadedUrlRight, null, "1", channelId, isFormalRoom, isEditSkus, "", ids , null, null);
        } catch (UnsupportedEncodingException e) {
            btnCommit.setClickable(true);
            Logger2.log(TAG, e.getMessage());
        }
    }

    @Override
    public void uploadSuccess(CoverBean bean) {
        // The upload callback is shared by all three slots; imgIndex, set by choosePhoto or by the
        // crop step below, decides which slot receives the URL.
        hideProgeress();
        if (IMG_LEFT == imgIndex) {
            uploadedUrlLeft = bean.getImgurl();
            imgLeftForNor.setVisibility(View.INVISIBLE);
            imgLeftForShow.setVisibility(View.VISIBLE);
            imgLeft.setBackgroundResource(0);
            ImageLoadUtils.loadTransformedImage(this, uploadedUrlLeft, imgLeftForShow, R.drawable.placeholderid, 10);
            imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            imgLeftForText.setVisibility(View.VISIBLE);
            // The flag is cleared before the crop so the third image's own upload does not start
            // another crop. The crop takes the same local photo through the file provider and
            // writes an 800x405 image to a new time-named file, whose result comes back through
            // onActivityResult and takeSuccess.
            if (isUpdateRightPic) {
                isUpdateRightPic = false;
                imgIndex = IMG_Third;
                Uri originalUri = Uri.parse("content://com.jd.galnoto.fileprovider/camera_photos" + coverUrlLeft);
                outUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/JDLive/Images", "/" + System.currentTimeMillis() + ".jpg"));
                org.devio.takephoto.uitl.TUtils.crop(TContextWrap.of(this), originalUri, outUri, PhotoUtils.createCropOptions(800, 405, false), 1);
            }
        } else if (IMG_RIGHT == imgIndex) {
            uploadedUrlRight = bean.getImgurl();
            imgRightForNor.setVisibility(View.INVISIBLE);
            imgRightForShow.setVisibility(View.VISIBLE);
            imgRight.setBackgroundResource(0);
            ImageLoadUtils.loadTransformedImage(this, uploadedUrlRight, imgRightForShow, R.drawable.placeholderid, 10);
            imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            imgRightForText.setVisibility(View.VISIBLE);
        } else if (IMG_Third == imgIndex) {
            // The third image only stores its URL; it has no preview to update.
            uploadedThird = bean.getImgurl();
        }
        checkBtnStatus();
    }

    @Override
    public void uploadFail(String msg) {
        // The slot keeps its previous URL and imgIndex is left unchanged; the user has to pick
        // again.
        hideProgeress();
        ToastUtils.showShort("上传失败，请重新上传");
    }

    public void setAppointBtnAable(boolean enabled) {
        // Lets callers block or allow commit taps without changing the button's look.
        btnCommit.setClickable(enabled);
    }

    @Override
    protected void onDestroy() {
        // Deletes the two locally picked photo files when the screen closes.
        hideProgeress();
        // 图片清除
        PhotoUtils.deleteFile(coverUrlLeft);
        PhotoUtils.deleteFile(coverUrlRight);
        super.onDestroy();
    }

    @Override
    public void getAddressSuccess(AppointAddressBean addressBean) {

    }

    @Override
    public void getAddressFail(String msg) {

    }


    @Override
    public void removeSuccess() {
        // A successful delete closes the screen after the toast.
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
    public void onBackPressed() {
        // When the lottery panel is open, Back keeps the panel's current selection, refreshes the
        // count, then hides and removes the panel instead of leaving the screen.
        if (lotteryListView == null || !lotteryListView.getShown()) {
            super.onBackPressed();
        } else {
            if (bean == null || bean.getId() == 0) {
                lotteryActivitys.clear();
                lotteryActivitys.addAll(lotteryListView.getActivityIds());
                lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
            } else {
                lotteryActivitys.clear();
                lotteryActivitys.addAll(lotteryListView.getActivityIds());
                lottery_tv.setText("已设置 " + lotteryActivitys.size() + " 个");
            }
            lotteryListView.setShown(false);
            content_fl.removeView(lotteryListView);
        }
    }
}
