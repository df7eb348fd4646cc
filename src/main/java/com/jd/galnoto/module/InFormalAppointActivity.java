/*
 * Shows the details of one scheduled live broadcast, passed in as a LiveBean under the "verify"
 * extra, and offers two exits: edit it in AppointmentModifyActivity or start it in
 * BroadcastNewActivity. initData binds the bean and starts asynchronous loads for the location,
 * lottery list, coupon count, dealer names and share settings, and each callback fills its own
 * row. Which rows appear depends on the login app id and on a module list cached under
 * "MODULERESULTS". lotteryCount, activityIds and moduleList are kept in fields because the edit
 * and start handlers read them later.
 */
package com.jd.galnoto.module;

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
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveShareInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.http.model.LiveShareInfoModel;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.DearlerPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import live.dialog.DetectDialog;
import app.util.VideoLabelHelper;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import app.base.BaseActivity2;
import app.base.BasePresenter;
import com.jd.livecommon.greendao.entity.CategoryEntity;
import app.live.common.util.ClickUtils;
import remoteconfig.ConfigManager;
import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @describe 直播详情页
 */
public class InFormalAppointActivity extends BaseActivity2 implements PushDearlerContract.DearlerView,
        CouponContract.ViewInterface, CouponCallbacks.CommonCouponListCallback {
    @BindView(R.id.address_detail_tv)
    public TextView address_detail_tv;
    @BindView(R.id.coupon_num)
    public TextView couponNum;
    @BindView(R.id.title_tv_branch)
    public TextView title_tv_branch;
    @BindView(R.id.title_et_branch)
    public TextView title_et_branch;
    @BindView(R.id.title_et)
    public TextView titleEt;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.datetime_tv)
    public TextView datetimeTv;
    @BindView(R.id.imv_cover_left)
    public ImageView imvCoverLeft;
    @BindView(R.id.imv_cover_right)
    public ImageView imvCoverRight;
    @BindView(R.id.screen_type)
    public TextView screenType;
    @BindView(R.id.live_type)
    public TextView liveType;
    @BindView(R.id.address_tv)
    public TextView address_tv;
    @BindView(R.id.coupon_text)
    public TextView coupon_text;
    @BindView(R.id.title_linear_branch)
    public View title_linear_branch;
    @BindView(R.id.title_linear_department)
    public View title_linear_department;
    @BindView(R.id.title_linear_shop)
    public View title_linear_shop;
    @BindView(R.id.title_et_department)
    public TextView title_et_department;
    @BindView(R.id.title_et_shop)
    public TextView title_et_shop;
    @BindView(R.id.begin_galnoto_btn)
    public LinearLayout beginBtnLinear;
    @BindView(R.id.begin_btn)
    public Button begin_btn;
    @BindView(R.id.coupon_ll)
    public LinearLayout coupon_ll;
    @BindView(R.id.ly_catogery)
    public LinearLayout lyCatogery;
    @BindView(R.id.ly_goods)
    public LinearLayout lyGoods;
    @BindView(R.id.phone_linear)
    public LinearLayout phoneLinear;
    @BindView(R.id.tv_goods)
    public TextView tvGoods;
    @BindView(R.id.lottery_tv)
    public TextView lottery_tv;
    @BindView(R.id.lottery_ll)
    public LinearLayout lottery_ll;
    /**
     * Number of lottery activities for this broadcast, set by the lottery list callback. It stays
     * 0 until that call succeeds and is forwarded as "lotteryNum" when the user edits.
     */
    public int lotteryCount = 0;
    @BindView(R.id.edit_phone)
    public TextView phoneText;
    @BindView(R.id.channel_num)
    public TextView channelNum;
    @BindView(R.id.message_linear)
    public LinearLayout messageLinear;
    @BindView(R.id.address_ll)
    public RelativeLayout address_ll;
    @BindView(R.id.address_detail_ll)
    public RelativeLayout address_detail_ll;
    @BindView(R.id.message_text)
    public TextView messageText;
    @BindView(R.id.shopper)
    public LinearLayout shopper;
    @BindView(R.id.message_img)
    public ImageView messageImg;
    @BindView(R.id.product_question_link)
    public TextView productQuestionLink;
    @BindView(R.id.appointment_close_iv)
    public ImageView appointmentCloseIv;
    @BindView(R.id.cover_prl)
    public LinearLayout coverPrl;
    @BindView(R.id.starttime_prl)
    public LinearLayout starttimePrl;
    @BindView(R.id.title_linear)
    public LinearLayout titleLinear;
    @BindView(R.id.galnoTo_type)
    public LinearLayout galnoToType;
    @BindView(R.id.live_format)
    public LinearLayout liveFormat;
    @BindView(R.id.screen)
    public LinearLayout screen;
    @BindView(R.id.other_way)
    public LinearLayout otherWay;
    @BindView(R.id.create_liyi_text_root)
    public View create_liyi_text_root;
    @BindView(R.id.create_liyi_text)
    public TextView create_liyi_text;

    @BindView(R.id.create_cus_share_img_root)
    public View create_cus_share_img_root;
    @BindView(R.id.create_cus_share_img)
    public ImageView create_cus_share_img;
    @BindView(R.id.create_cus_share_text_root)
    public View create_cus_share_text_root;
    @BindView(R.id.create_cus_share_text)
    public TextView create_cus_share_text;

    @BindView(R.id.img_left)
    public ConstraintLayout imgLeft;
    @BindView(R.id.img_left_for_nor)
    public LinearLayout imgLeftForNor;
    @BindView(R.id.img_left_for_show)
    public ImageView imgLeftForShow;
    @BindView(R.id.img_left_for_text)
    public TextView imgLeftForText;

    @BindView(R.id.img_left_text)
    public TextView imgLeftText;
    @BindView(R.id.img_left_text_scale)
    public TextView imgLeftTextScale;

    @BindView(R.id.img_right)
    public ConstraintLayout imgRight;
    @BindView(R.id.img_right_for_nor)
    public LinearLayout imgRightForNor;
    @BindView(R.id.img_right_for_show)
    public ImageView imgRightForShow;
    @BindView(R.id.img_right_for_text)
    public TextView imgRightForText;
    @BindView(R.id.img_right_text)
    public TextView imgRightText;
    @BindView(R.id.img_right_text_scale)
    public TextView imgRightTextScale;
    /**
     * Broadcast being shown, read from the intent in initData. Every later step (coupons, lottery,
     * share info, edit and start) reads this field instead of taking it as a parameter.
     */
    public LiveBean liveBean;

    public TextView tipText;
    /**
     * Screen orientation code copied from the bean. 0 gets the first screen label and any other
     * value gets the second.
     */
    public int screenTypeCode;
    public int liveTypeCode;
    /**
     * Created during field initialisation with this activity as its view, so dealer results come
     * back to getDearlerInfoSuccess and getDearlerInforFail.
     */
    public DearlerPresenter dearlerPresenter = new DearlerPresenter(this);
    public CouponPresenter couponPresenter;
    /**
     * Enabled module keys read from SpUtils in initView. When it is null, every optional row keeps
     * its layout visibility and the coupon flags passed on edit and start are false.
     */
    public List<String> moduleList;
    public CouponRepository commonCouponPresenter;
    /**
     * Extras handed to AppointmentModifyActivity. The same instance is reused, so a second edit
     * click overwrites the keys written by the first.
     */
    public Bundle appointBundle = new Bundle();
    public DetectDialog checkDialog;
    /**
     * Comma-joined dealer names. getDearlerInfoSuccess appends to the current value and never
     * clears it first.
     */
    public String dearlerNames = "";
    /**
     * Comma-joined lottery activity ids, rebuilt on each lottery success, for example "5,7". It is
     * forwarded on edit under the key "actiityIds".
     */
    public String activityIds = "";

    @Override
    public int setLayoutId() {
        return R.layout.informal_appoint;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is requested before super.onCreate runs the base class setup.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // Bound views are touched only after super.onCreate, so the start-button container is
        // shown here.
        beginBtnLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Extras can be absent. In that case liveBean stays null, and the coupon and lottery calls
        // below read its id anyway.
        Bundle b = getIntent().getExtras();
        couponPresenter = new CouponPresenter(this);
        commonCouponPresenter = new CouponRepository();

        if (b != null) {
            liveBean = (LiveBean) b.getSerializable("verify");

            bindLiveInfo(liveBean);

            // Only app id 32 gets the location rows. For it they are filled asynchronously by
            // loadAddress, and for every other id they are hidden at once.
            if (32 != LoginHelper.getAppId()) {
                address_detail_ll.setVisibility(View.GONE);
                address_ll.setVisibility(View.GONE);
            } else {
                loadAddress(liveBean.getId());
            }
        }
        // initView also sets the visibility of shopper, coupon_ll, address_ll and
        // address_detail_ll from the module list. The result on screen depends on which of the two
        // methods the base class calls last.
        if (LoginHelper.getAppId() != 32) {
            shopper.setVisibility(View.GONE);
            lottery_ll.setVisibility(View.GONE);
        }
        // lottery_ll ends up hidden on every branch of this chain. loadLotteryInfo still fills
        // lottery_tv, lotteryCount and activityIds for apps 330 and 306.
        if (LoginHelper.getAppId() == 330) {
            coupon_ll.setVisibility(View.GONE);
            lottery_ll.setVisibility(View.GONE);
        } else if (LoginHelper.getAppId() == 306) {
            if (liveBean != null && liveBean.getScreen() == 0) {
                lottery_ll.setVisibility(View.GONE);
            } else {
                lottery_ll.setVisibility(View.GONE);
            }
        } else {
            lottery_ll.setVisibility(View.GONE);
        }
        // The coupon count comes from one of two sources. App 32 uses couponPresenter, whose
        // answer arrives in getCouponListSuccess or getCouponListFail. Every other app uses the
        // common coupon repository, whose answer arrives in getCommonCouponListSuccess or
        // getCommonCouponListFail.
        if (LoginHelper.getAppId() == 32) {
            couponPresenter.getCouponList(liveBean.getId());
        } else
            commonCouponPresenter.loadCommonCoupons(liveBean.getId(), this);

        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
            loadLotteryInfo();
        }

        // The progress indicator is hidden only by the coupon callbacks. The lottery, address and
        // share loads do not touch it.
        showProgeress();

        LiveShareInfoModel model = LiveShareInfoModel.getModel();
        // Share settings decide whether the poster and share copy rows appear, and showShareInfo
        // fills them from liveBean.
        model.requestShareConfig(new LiveShareInfoModel.ShareInfoLoadListener() {
            @Override
            public void onRoomInfo(LiveShareInfoBean bean) {
                showShareInfo(bean);
            }
        });
    }

    @Override
    public void initView() {
        // Each key in the cached list maps to one row: "title", "bigCover", "smallCover",
        // "beginTime", "liveFormat", "addShop", "category", "screen", "address", "detailAddress",
        // "shareToChannel", "phone" and "coupon". A missing key hides its row.
        moduleList = SpUtils.getInstance().getObject("MODULERESULTS", List.class);
        if (moduleList != null) {
            if (moduleList.contains("title")) {
                titleLinear.setVisibility(View.VISIBLE);
            } else {
                titleLinear.setVisibility(View.GONE);
            }

            if (moduleList.contains("bigCover")) {
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }

            if (moduleList.contains("smallCover")) {
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }

            if (moduleList.contains("beginTime")) {
                starttimePrl.setVisibility(View.VISIBLE);
            } else {
                starttimePrl.setVisibility(View.GONE);
            }

            if (moduleList.contains("liveFormat")) {
                liveFormat.setVisibility(View.VISIBLE);
            } else {
                liveFormat.setVisibility(View.GONE);
            }

            if (moduleList.contains("addShop")) {
                shopper.setVisibility(View.VISIBLE);
            } else {
                shopper.setVisibility(View.GONE);
            }

            if (moduleList.contains("category")) {
                galnoToType.setVisibility(View.VISIBLE);
            } else {
                galnoToType.setVisibility(View.GONE);
            }

            if (moduleList.contains("screen")) {
                screen.setVisibility(View.VISIBLE);
            } else {
                screen.setVisibility(View.GONE);
            }

            if (moduleList.contains("address")) {
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }

            if (moduleList.contains("detailAddress")) {
                address_detail_ll.setVisibility(View.VISIBLE);
            } else {
                address_detail_ll.setVisibility(View.GONE);
            }

            if (moduleList.contains("shareToChannel")) {
                otherWay.setVisibility(View.VISIBLE);
            } else {
                otherWay.setVisibility(View.GONE);
            }

            //是否添加联系方式
            if (moduleList.contains("phone")) {
                phoneLinear.setVisibility(View.VISIBLE);
            } else {
                phoneLinear.setVisibility(View.GONE);
            }

            //是否添加优惠券
            if (moduleList.contains("coupon")) {
                // With "coupon" enabled, only app 32 shows the coupon row. Other apps get the
                // alternate label, but the row stays hidden.
                if (LoginHelper.getAppId() != 32) {
                    coupon_text.setText("添加弹窗优惠券");
                    coupon_ll.setVisibility(View.GONE);
                } else {
                    coupon_ll.setVisibility(View.VISIBLE);
                    coupon_text.setText("添加优惠券");
                }
            } else {
                coupon_ll.setVisibility(View.GONE);
            }
        }
        // App 583 always hides the screen row, even when the module list enables "screen".
        if (LoginHelper.getAppId() == 583) {
            screen.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_commit, R.id.appointment_close_iv, R.id.begin_btn})
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so a double tap cannot open two editors or two
        // broadcasts.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.appointment_close_iv:
                this.finish();
                break;
            case R.id.begin_btn:
                LiveTrackManager.getInstance().trackClick("live_info", "live_start_click_1626773465250|1", "");
                try {
                    // Representative broadcasts need Android P or newer and an app version code of
                    // at least 455. If either check fails, a toast is shown and the handler
                    // returns before the device check.
                    if (LiveBean.isRepresentative(liveBean)) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            ToastUtils.showShort("您的手机配置暂不支持代播功能");
                            return;
                        }
                        if (AppUtil.getVersionCode() < 455) {
                            ToastUtils.showShort("当前星河直播助手app版本低暂不支持代播功能，请您升级到最新版本");
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                checkDevice();
                break;
            case R.id.btn_commit:
                // The bean goes back to the editor with appointmentModify set to 1.
                appointBundle.putSerializable("appointment", liveBean);
                appointBundle.putInt("appointmentModify", 1);
                // isShowCoupon is true only when checkType is "3" and the module list contains
                // "coupon". Any other combination, including a null module list, sends false.
                if (liveBean.getCheckType().equals("3")) {
                    if (moduleList != null && moduleList.contains("coupon")) {
                        appointBundle.putBoolean("isShowCoupon", true);
                    } else {
                        appointBundle.putBoolean("isShowCoupon", false);
                    }
                } else {
                    appointBundle.putBoolean("isShowCoupon", false);
                }

                // The coupon count is forwarded as the text currently shown. It is still the
                // layout's initial text if the coupon callback has not arrived yet.
                appointBundle.putString("couponNum", couponNum.getText().toString());
                appointBundle.putInt("lotteryNum", lotteryCount);
                appointBundle.putString("actiityIds", activityIds);

                Intent appintIntent = new Intent();
                appintIntent.putExtras(appointBundle);
                appintIntent.setClass(InFormalAppointActivity.this, AppointmentModifyActivity.class);
                startActivity(appintIntent);
                // The screen closes after opening the editor, so going back does not return to it.
                finish();

                break;
        }
    }

    //加载地理位置信息
    public void loadAddress(long id) {
        // Both callbacks return early once the activity is finishing, so a late network answer
        // does not update a closing screen.
        new LiveRoomLBSModel(this.mPresenter).getLbsAddress(id, new LiveRoomLBSModel.InfoHint() {
            @Override
            public void failInfo(String message) {
                if (isFinishing()) {
                    return;
                }
                address_detail_ll.setVisibility(View.GONE);
                address_tv.setText("不显示地区");
            }

            @Override
            public void successInfo(AppointAddressBean addressInfo) {
                if (isFinishing()) {
                    return;
                }
                // Both rows are made visible first, and then each branch below hides the detail
                // row when there is no usable data.
                address_detail_ll.setVisibility(View.VISIBLE);
                address_ll.setVisibility(View.VISIBLE);
                // A null bean, an empty province or the literal text "null" all count as no
                // location: the fallback label is shown and the detail row is hidden.
                if (addressInfo == null || TextUtils.isEmpty(addressInfo.getProvince())) {
                    address_detail_ll.setVisibility(View.GONE);
                    address_tv.setText("不显示地区");
                } else {
                    if (addressInfo.getProvince().equals("null")) {
                        address_tv.setText("不显示地区");
                        address_detail_ll.setVisibility(View.GONE);
                    } else {
                        // Province and city are concatenated with no separator, for example "A"
                        // and "B" give "AB". The detail row shows the title and is hidden when the
                        // title is empty.
                        address_tv.setText(addressInfo.getProvince() + addressInfo.getCity());
                        if (!TextUtils.isEmpty(addressInfo.getTitle())) {
                            address_detail_tv.setText(addressInfo.getTitle());
                        } else {
                            address_detail_ll.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
    }

    //加载抽奖信息
    public void loadLotteryInfo() {
        // Requests all lottery activities for this broadcast. The null and -1 arguments are passed
        // through to LotteryEditController unchanged.
        new LotteryEditController().requestLotteryList(liveBean.getId(), null, -1, new LotteryApiContracts.LotteryListCallback() {
            @Override
            public void getPingouNewLotteryListFail(String error) {
                //加载失败
                if (lottery_tv != null) {
                    // On failure only the label changes, so lotteryCount and activityIds keep
                    // their earlier values, which are 0 and "" if no success has arrived.
                    lottery_tv.setText("0个");
                }
            }

            @Override
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean pingouLotteryListBean) {
                //加载成功
                if (pingouLotteryListBean != null && pingouLotteryListBean.getActivitys() != null) {
                    // The count is the size of the activity list. A response with a null list
                    // changes nothing.
                    lotteryCount = pingouLotteryListBean.getActivitys().size();
                    activityIds = "";
                    for (int i = 0; i < pingouLotteryListBean.getActivitys().size(); i++) {
                        // Each id is followed by a comma, and the trailing comma is cut below. For
                        // ids 5 and 7, "5,7," becomes "5,7".
                        activityIds = activityIds + pingouLotteryListBean.getActivitys().get(i).getId() + ",";
                    }
                    // 去掉末尾的逗号
                    if (activityIds.length() > 0) {
                        activityIds = activityIds.substring(0, activityIds.length() - 1);
                    }
                    if (lottery_tv != null) {
                        lottery_tv.setText(lotteryCount + "个");
                    }
                }
            }
        });
    }

    //绑定直播信息
    public void bindLiveInfo(LiveBean liveItem) {
        // The whole binding runs inside one try block. An exception at any step skips every later
        // step and leaves those views as the layout defines them.
        try {
            // A cover image with a URL replaces its empty placeholder. Each side is loaded with
            // rounded corners of radius 10 and stretched to fill its view.
            if (!TextUtils.isEmpty(liveItem.getImgurl())) {
                imgLeftForNor.setVisibility(View.GONE);
                imgLeftForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, liveItem.getImgurl(), imgLeftForShow, R.drawable.placeholderid, 10);
                imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!TextUtils.isEmpty(liveItem.getImgurlRight())) {
                imgRightForNor.setVisibility(View.GONE);
                imgRightForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(this, liveItem.getImgurlRight(), imgRightForShow, R.drawable.placeholderid, 10);
                imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            titleEt.setTextColor(0xffb6b6b6);
            titleEt.setText(liveItem.getTitle());

            screenTypeCode = liveItem.getScreen();
            if (screenTypeCode == 0) {
                screenType.setText("竖屏");
            } else {
                screenType.setText("横屏");
            }

            // App 332 hides the coupon row for any screen code other than 0.
            if (screenTypeCode != 0) {
                if (LoginHelper.getAppId() == 332)
                    coupon_ll.setVisibility(View.GONE);
            }
            // The category label is looked up from the bean's tags. An unknown tag or a blank name
            // clears the text.
            if (liveItem.getTags() != null) {
                CategoryEntity videoLabel = VideoLabelHelper.findLabel(liveBean.getTags());
                if (videoLabel != null && !TextUtils.isEmpty(videoLabel.getCname())) {
                    tvCategory.setTextColor(0xffb6b6b6);
                    tvCategory.setText(videoLabel.getCname());
                } else {
                    tvCategory.setText("");
                }

            }
            // Dealer names are requested for the channel number, and the answer fills channelNum
            // in getDearlerInfoSuccess.
            if (liveItem.getChannelNum() != null) {
                dearlerPresenter.getDearlerInfo("SPECIFY", liveItem.getChannelNum());
            }
            if (!TextUtils.isEmpty(liveItem.getBeginTime())) {
                // beginTime is parsed as epoch milliseconds and formatted as "yyyy.MM.dd HH:mm" in
                // the device's default locale and time zone. A non-numeric value throws here and
                // ends the binding.
                long lcc_time = Long.valueOf(liveItem.getBeginTime());
                Date date2 = new Date(lcc_time);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                String timeStr = sdf2.format(date2);
                datetimeTv.setText(timeStr);
                datetimeTv.setTextColor(0xffb6b6b6);
            }

            // Live type 0 gets the first label, and any other value gets the second.
            liveTypeCode = liveItem.getLiveType();
            if (liveTypeCode == 0) {
                liveType.setText("正式直播");
            } else {
                liveType.setText("测试直播");
            }

            final List<String> skuIds = liveItem.getSkuids();
            if(skuIds != null && skuIds.size()>0){
                // tvGoods holds the SKU count as text, and the next check parses it back to decide
                // whether the product question link is shown.
                tvGoods.setText("" + skuIds.size());
            }else{
                tvGoods.setText("0");
            }

            // The product question link is shown only for app 32 when the broadcast has at least
            // one SKU.
            if(LoginHelper.getAppId() == 32 && Integer.parseInt(tvGoods.getText().toString())>0){
                productQuestionLink.setVisibility(View.VISIBLE);
            }else{
                productQuestionLink.setVisibility(View.GONE);
            }

            productQuestionLink.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String skuList = "";
                    // The click joins the SKU ids with commas, for example "1,2,3", and opens the
                    // web page with that list, the login value from LoginHelper.getA2 and the app
                    // version name.
                    for(int i=0;i<skuIds.size();i++){
                        skuList=skuList+skuIds.get(i)+",";
                    }
                    if (skuList.length() > 0) {
                        skuList = skuList.substring(0, skuList.length() - 1);
                    }

                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setTitle("商品热门问题智能推荐");
                    appToH5Bean.setUrl("https://h5.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList="+skuList+"&param="+ LoginHelper.getA2()+"&clientVer=" + AppUtil.getVersionName());
                    //跳转
                    WebViewActivity.launch(InFormalAppointActivity.this,appToH5Bean);
                }
            });

            if (!TextUtils.isEmpty(liveItem.getPhoneNum())) {
                phoneText.setText(liveItem.getPhoneNum());
            }

            // Editing is offered by default but is hidden for representative or humanoid
            // broadcasts. An exception from those checks is logged and leaves the button visible.
            btnCommit.setVisibility(View.VISIBLE);
            btnCommit.setText("编辑");
            try {
                if (liveBean.isRepresentative() || liveBean.isHumanoid()) {
                    btnCommit.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The label on the start button depends on whether the broadcast is humanoid.
            if (liveBean.isHumanoid()) {
                begin_btn.setText("开始直播");
            } else {
                begin_btn.setText("直播试镜");
            }

            if (LoginHelper.getAppId() == 100017) {
                showLiyiText();
            }

            // Apps outside the set 32, 745, 714 and 100017 can show only the expired warning. For
            // any other checkType they hide the message bar.
            if (LoginHelper.getAppId() != 32 &&
                    LoginHelper.getAppId() != 745 &&
                    LoginHelper.getAppId() != 714 &&
                    LoginHelper.getAppId() != 100017){
                if (liveBean.getCheckType().equals("3")) {  //已过期
                    messageImg.setImageResource(R.drawable.icon_warn_nor);
                    messageText.setTextColor(0xffff2021);
                    messageText.setText("直播已过期，请修改直播时间");
                    messageLinear.setBackgroundColor(0x1aff2021);
                    btnCommit.setTextColor(0xff262626);
                    btnCommit.setEnabled(true);
                }else{
                    messageLinear.setVisibility(View.GONE);
                    btnCommit.setEnabled(true);
                }
            }

            // Apps in that set show the rejection reason for checkType "2", or a fallback label
            // when the reason is null, and the expired warning for "3". Any other value leaves the
            // message bar as the layout defines it.
            if(LoginHelper.getAppId() == 32 ||
                    LoginHelper.getAppId() == 745 ||
                    LoginHelper.getAppId() == 714 || LoginHelper.getAppId() == 100017) {
                if (liveBean.getCheckType().equals("2")) {  //未通过
                    messageImg.setImageResource(R.drawable.icon_warn_nor);
                    messageText.setTextColor(0xffff2021);
                    String reason = liveBean.getCheckReason();
                    if (reason != null)
                        messageText.setText(reason);
                    else
                        messageText.setText("原因不明");
                    messageLinear.setBackgroundColor(0x1aff2021);
                    btnCommit.setTextColor(0xff262626);
                    btnCommit.setEnabled(true);
                } else if (liveBean.getCheckType().equals("3")) {  //已过期
                    messageImg.setImageResource(R.drawable.icon_warn_nor);
                    messageText.setTextColor(0xffff2021);
                    messageText.setText("直播已过期，请修改直播时间");
                    messageLinear.setBackgroundColor(0x1aff2021);
                    btnCommit.setTextColor(0xff262626);
                    btnCommit.setEnabled(true);
                }
            }

            // App 100017 uses its own label for the brand row.
            if(LoginHelper.getAppId() == 100017){
                title_tv_branch.setText("开播场");
            }else{
                title_tv_branch.setText("开播品牌");
            }
            // The brand row is shown only when the bean has a tenant name.
            if (TextUtils.isEmpty(liveBean.getTenantName())) {
                title_linear_branch.setVisibility(View.GONE);
            } else {
                title_linear_branch.setVisibility(View.VISIBLE);
                title_et_branch.setText(liveBean.getTenantName());
            }
            // The merchant name goes to the shop row for apps 641 and 745 and to the department
            // row for 332. Other apps leave both rows as the layout defines them, even when a name
            // is present.
            if (TextUtils.isEmpty(liveBean.getMerchantName())) {
                title_linear_shop.setVisibility(View.GONE);
                title_linear_department.setVisibility(View.GONE);
            } else {
                if (LoginHelper.getAppId() == 641 || LoginHelper.getAppId() == 745) {
                    title_linear_shop.setVisibility(View.VISIBLE);
                    title_et_shop.setText(liveBean.getMerchantName());
                } else if (LoginHelper.getAppId() == 332) {
                    title_linear_department.setVisibility(View.VISIBLE);
                    title_et_department.setText(liveBean.getMerchantName());
                }
            }
        } catch (Exception e) {//捕获异常
            e.printStackTrace();
        }
    }

    /**
     * Called only for app 100017. It shows the bean's content text, or hides that row when the
     * text is empty.
     */
    private void showLiyiText() {
        if ( !TextUtils.isEmpty(liveBean.getContent()) ) {
            create_liyi_text_root.setVisibility(View.VISIBLE);
            create_liyi_text.setText(liveBean.getContent() + "");
        } else {
            create_liyi_text_root.setVisibility(View.GONE);
        }
    }

    /**
     * A null config changes nothing. Otherwise each flag shows or hides its row: the image flag
     * loads liveBean's poster into a circular view, and the paperwork flag shows the anchor's
     * share text.
     */
    private void showShareInfo(LiveShareInfoBean bean) {
        if (bean == null) {
            return;
        }
        if ( bean.isAddImage() ) {
            //创作个性化分享：分享海报
            create_cus_share_img_root.setVisibility(View.VISIBLE);

            ImageLoadHelper.loadCircle(this, liveBean.getPosterUrl(), create_cus_share_img, R.drawable.placeholderid , 10);
        } else {
            create_cus_share_img_root.setVisibility(View.GONE);
        }
        if (bean.isAddPaperWork()) {//创作个性化分享：分享文案
            create_cus_share_text_root.setVisibility(View.VISIBLE);
            String str = liveBean.getAnchorPaperwork();
            create_cus_share_text.setText(str);
        } else {
            create_cus_share_text_root.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the size of the coupon list, and the progress indicator started in initData is
     * hidden first.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> list) {
        hideProgeress();
        couponNum.setText(list.size() + "");
    }

    @Override
    public void giveCouponSuccess(AddCouponBean list) {
    }

    @Override
    public void addCouponSuccess(AddCouponBean list) {
    }

    /**
     * Names are appended after any names already held, and then the final comma is cut. For
     * dealers "A" and "B" starting from "", the text becomes "A,B".
     */
    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> list) {
        for (int i = 0; i < list.size(); i++) {
            dearlerNames = dearlerNames + list.get(i).getDearlerName() + ",";
        }
        if (dearlerNames.length() > 0) {
            dearlerNames = dearlerNames.substring(0, dearlerNames.length() - 1);
        }
        channelNum.setText(dearlerNames);
    }

    @Override
    public void giveCouponFail(String str) {
    }


    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    /**
     * A null list counts as 0 coupons.
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> list) {
        hideProgeress();
        int size = 0;
        if ( list != null ) {
            size = list.size();
        }
        couponNum.setText(String.valueOf(size));
    }

    @Override
    public void getCommonCouponListFail(String s) {
        hideProgeress();
    }

    @Override
    public void getDearlerInforFail(String str) {
    }


    @Override
    public void addCouponFail(String str) {

    }

    /**
     * 设备检测
     */
    private void checkDevice() {
        // Remote config chooses the start path in three steps. When the 1080p setting for this app
        // id is "1.0", the broadcast starts with no check. Otherwise a stored rtcPerformance of 0
        // always leads to the detection dialog. A nonzero value skips the dialog when this app
        // version has already been flagged, or when the detection setting for this version is
        // anything but "2.0".
        String version = ConfigManager.getInstance().getString("live-push-module", "live-push-1080p", "" + LoginHelper.getAppId(), "2.0");
        if ("1.0".equals(version)) {
            startBroadcastActivity();
            return;
        }
        int videoQuality = SpUtils.getInstance().getInt("rtcPerformance", 0);
        if (videoQuality != 0) {
            if (SpUtils.getInstance().getBoolean("rtcPerformance" + AppUtil.getVersionName(), false)) {
                startBroadcastActivity();
                return;
            }
            String detect_version = ConfigManager.getInstance().getString("live-push-module", "live-push-detect", "" + AppUtil.getVersionName(), "1.0");
            if (!StringUtils.equals(detect_version, "2.0")) {
                startBroadcastActivity();
                return;
            }
        }
        checkServiceParam();
    }

    private void checkServiceParam() {
        // The dialog is created once and reused. It is made non-cancelable, so the only way out is
        // through onCheckOver, which dismisses it and starts the broadcast.
        if (checkDialog == null) {
            checkDialog = new DetectDialog(this);
        }
        checkDialog.setCancelable(false);
        checkDialog.setDetectListener(new DetectDialog.DetectListener() {
            @Override
            public void onCheckOver() {
                checkDialog.dismissDialog();
                startBroadcastActivity();
            }
        });
        checkDialog.show();
    }

    /**
     * 开播
     */
    private void startBroadcastActivity() {
        Bundle b = new Bundle();
        // The broadcast screen receives a LiveInfoBean built from liveBean, plus the coupon flag
        // as the text "true" or "false" depending on whether the module list contains "coupon".
        b.putSerializable("bean", LiveInfoBean.from(liveBean));
        // 直播间是否展示优惠券
        b.putString("isShownCoupon", (moduleList != null && moduleList.contains("coupon")) ? "true" : "false");

        String version = ConfigManager.getInstance().getString("live-push-module", "live-push-sdk", "sdk-version", "2.0");
        // The tracking value joins the id, screen code, user pin and push SDK version with
        // underscores, for example "12_0_p_2.0".
        String extra = liveBean.getId() + "_"
                + liveBean.getScreen() +"_"
                + UserInfo.getInstance().getPinId()+ "_"
                + version;
        LiveTrackManager.getInstance().trackEvent("tuiliu", extra);

        startActivity(BroadcastNewActivity.class, b);
        // This screen closes once the broadcast screen opens.
        finish();
    }
}
