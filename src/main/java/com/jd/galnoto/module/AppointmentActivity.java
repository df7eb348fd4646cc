/*
 * Shows the details of a scheduled live session, received as a serialized LiveBean under the
 * "appointment" extra, and lets the user start the broadcast, open the edit screen or close.
 * initView shows or hides rows from a module key list stored in SpUtils and from the login app id.
 * initData binds the bean, then starts requests for the address, coupon count, lottery activities,
 * dealer names and share config, whose callbacks fill rows later. The start button goes through
 * representative checks and checkDevice to BroadcastNewActivity, with or without a DetectDialog
 * first; the edit button forwards the bean and collected counts to AppointmentModifyActivity. Both
 * paths finish this activity.
 */
package com.jd.galnoto.module;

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
import com.jd.galnoto.http.contract.AppointContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.model.LiveShareInfoModel;
import com.jd.galnoto.http.presenter.AppointPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.DearlerPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.live.analytics.LiveTrackManager;
import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import com.jd.livecommon.greendao.entity.CategoryEntity;
import app.image.blur.ImageLoadHelper;
import app.util.VideoLabelHelper;
import live.dialog.DetectDialog;
import app.live.common.util.ClickUtils;
import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;
import remoteconfig.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * desc: 直播详情
 */
public class AppointmentActivity extends BaseActivity2<AppointPresenter> implements AppointContract.AppointView, PushDearlerContract.DearlerView, CouponContract.ViewInterface, CouponCallbacks.CommonCouponListCallback {
    public static final String tag = AppointmentActivity.class.getName();

    @BindView(R.id.appointment_close_iv)
    public ImageView appointmentCloseIv;//关闭按钮

    @BindView(R.id.address_detail_ll)
    public RelativeLayout address_detail_ll;//详细地址
    @BindView(R.id.address_ll)
    public RelativeLayout address_ll;//直播地址
    @BindView(R.id.address_tv)
    public TextView address_tv;//直播地址
    @BindView(R.id.address_detail_tv)
    public TextView address_detail_tv;//词条
    @BindView(R.id.img_left)
    public ConstraintLayout imgLeft;//直播封面
    @BindView(R.id.img_left_for_nor)
    public LinearLayout imgLeftForNor;//直播封面
    @BindView(R.id.img_left_for_show)
    public ImageView imgLeftForShow;//直播封面
    @BindView(R.id.img_left_text)
    public TextView imgLeftText;//直播封面text
    @BindView(R.id.img_left_for_text)
    public TextView imgLeftForText;//直播封面text
    @BindView(R.id.img_left_text_scale)
    public TextView imgLeftTextScale;//直播封面比例
    @BindView(R.id.img_right)
    public ConstraintLayout imgRight;//小封面
    @BindView(R.id.img_right_for_nor)
    public LinearLayout imgRightForNor;//小封面
    @BindView(R.id.img_right_for_show)
    public ImageView imgRightForShow;//小封面
    @BindView(R.id.img_right_text)
    public TextView imgRightText;//小封面text
    @BindView(R.id.img_right_for_text)
    public TextView imgRightForText;//小封面text
    @BindView(R.id.img_right_text_scale)
    public TextView imgRightTextScale;//小封面比例
    @BindView(R.id.title_linear)
    public LinearLayout titleLinear;//直播标题
    @BindView(R.id.title_et_shop)
    public TextView title_et_shop;//门店内容
    @BindView(R.id.title_linear_shop)
    public View title_linear_shop;//门店
    @BindView(R.id.title_et_department)
    public TextView title_et_department;//百货门店内容
    @BindView(R.id.title_linear_department)
    public View title_linear_department;//百货门店
    @BindView(R.id.title_et)
    public TextView titleEt;//title
    //品牌
    @BindView(R.id.title_tv_branch)
    public TextView title_tv_branch;//品牌title
    @BindView(R.id.title_et_branch)
    public TextView title_et_branch;//品牌
    @BindView(R.id.title_linear_branch)
    public View title_linear_branch;//品牌

    @BindView(R.id.phone_linear)
    public LinearLayout phoneLinear;//电话
    @BindView(R.id.edit_phone)
    public TextView phoneText;//电话简介

    @BindView(R.id.live_format)
    public LinearLayout liveFormat;
    @BindView(R.id.screen)
    public LinearLayout screen;
    @BindView(R.id.galnoTo_type)
    public LinearLayout galnoToType;
    @BindView(R.id.screen_type)
    public TextView screenType;
    @BindView(R.id.live_type)
    public TextView liveType;
    @BindView(R.id.ly_goods)
    public LinearLayout lyGoods;//商品
    @BindView(R.id.tv_goods)
    public TextView tvGoods;//商品
    @BindView(R.id.shopper)
    public LinearLayout shopper;//推荐商品
    @BindView(R.id.product_question_link)
    public TextView productQuestionLink;//商品热点问题
    @BindView(R.id.ly_catogery)
    public LinearLayout lyCatogery;//类别
    @BindView(R.id.tv_category)
    public TextView tvCategory;//类别内容
    @BindView(R.id.starttime_prl)
    public LinearLayout starttimePrl;//直播时间
    @BindView(R.id.datetime_tv)
    public TextView datetimeTv;//直播时间内容

    @BindView(R.id.channel_num)
    public TextView channelNum;//渠道商

    @BindView(R.id.other_way)
    public LinearLayout otherWay;//是否分享其他平台

    @BindView(R.id.message_linear)
    public LinearLayout messageLinear;//是否定时发送消息
    @BindView(R.id.message_img)
    public ImageView messageImg;//是否定时发送消息
    @BindView(R.id.message_text)
    public TextView messageText;//是否定时发送消息

    @BindView(R.id.begin_galnoto_btn)
    public LinearLayout beginBtnLinear;//开始直播按钮区域
    @BindView(R.id.btn_commit)
    public Button btnCommit;//编辑按钮
    @BindView(R.id.begin_btn)
    public Button begin_btn;

    @BindView(R.id.cover_prl)
    public LinearLayout coverPrl;
    @BindView(R.id.content_list)
    public LinearLayout content_lst;
    @BindView(R.id.representative_label)
    public LinearLayout representative_label;
    @BindView(R.id.icon_representative)
    public ImageView icon_representative;
    @BindView(R.id.imv_cover_left)
    public ImageView imvCoverLeft;
    @BindView(R.id.imv_cover_right)
    public ImageView imvCoverRight;


    /**
     * Module keys read in initView; null when nothing is stored, in which case each row keeps its
     * layout visibility. Also decides the coupon flags passed to the edit and broadcast screens.
     */
    public List<String> moduleResults;
    /**
     * Created with this activity as its view, so results of getDearlerInfo arrive in
     * getDearlerInfoSuccess or getDearlerInforFail.
     */
    public DearlerPresenter dearlerPresenter = new DearlerPresenter(this);
    /**
     * Comma-joined dealer names built in getDearlerInfoSuccess and shown in channelNum.
     */
    public String dearlerNames = "";//渠道商

    @BindView(R.id.coupon_num)
    public TextView couponNum;

    @BindView(R.id.lottery_tv)
    public TextView lottery_tv;

    @BindView(R.id.lottery_ll)
    public LinearLayout lottery_ll;
    @BindView(R.id.coupon_ll)
    public LinearLayout coupon_ll;
    //直播间创建后美化
    @BindView(R.id.create_cus_share_text_root)
    public View create_cus_share_text_root;
    @BindView(R.id.create_cus_share_text)
    public TextView create_cus_share_text;



    @BindView(R.id.create_cus_share_img_root)
    public View create_cus_share_img_root;
    @BindView(R.id.create_cus_share_img)
    public ImageView create_cus_share_img;


    @BindView(R.id.create_liyi_text_root)
    public View create_liyi_text_root;
    @BindView(R.id.create_liyi_text)
    public TextView create_liyi_text;



    /**
     * Used for the coupon count when the app id is 32; appointModel is used otherwise. Both are
     * built in initData.
     */
    public CouponPresenter couponPresenter;
    public CouponRepository appointModel;

    /**
     * Ids of lottery activities whose type is not 1, filled by requestLotteryInfo and passed to
     * the edit screen only for app ids 306 and 330.
     */
    public ArrayList<String> activityIds = new ArrayList<>();
    /**
     * Ids of lottery activities of type 1, filled and forwarded alongside activityIds.
     */
    public ArrayList<String> couponActivityIds = new ArrayList<>();


    /**
     * The session on screen; when it is null, initData and onResume finish the activity.
     */
    public LiveBean liveBean;
    /**
     * Copied from the bean in bindLiveBean: 0 shows the portrait text, any other value shows
     * landscape.
     */
    public int screenValue;
    /**
     * 0 shows the formal-live text, any other value shows the test-live text.
     */
    public int liveTypeValue;
    /**
     * Created on first use in checkDevice and reused on later start clicks.
     */
    public DetectDialog checkDialog;

    @Override
    public AppointPresenter loadPresenter() {
        return new AppointPresenter();
    }


    @Override
    public int setLayoutId() {
        return R.layout.informal_appoint;
    }

    /**
     * Later steps can override what is set here: the module list re-decides the shopper row after
     * the app id 641 check, app id 583 hides the screen row afterwards, and initData hides more
     * rows per app id.
     */
    @Override
    public void initView() {
        if (LoginHelper.getAppId() == 641) {
            shopper.setVisibility(View.GONE);
        }
        // The stored object is read back as a raw List and cast; entries are matched against
        // string keys such as "title" with contains.
        moduleResults = (List<String>) SpUtils.getInstance().getObject("MODULERESULTS", List.class);
        if (moduleResults != null) {
            if (moduleResults.contains("title")) {//直播标题
                titleLinear.setVisibility(View.VISIBLE);
            } else {
                titleLinear.setVisibility(View.GONE);
            }

            if (moduleResults.contains("bigCover")) {//直播封面
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }

            if (moduleResults.contains("smallCover")) {//小封面
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }

            if (moduleResults.contains("beginTime")) {//直播时间
                starttimePrl.setVisibility(View.VISIBLE);
            } else {
                starttimePrl.setVisibility(View.GONE);
            }
            if (moduleResults.contains("liveFormat")) {//直播形式
                liveFormat.setVisibility(View.VISIBLE);
            } else {
                liveFormat.setVisibility(View.GONE);
            }
            if (moduleResults.contains("addShop")) {//推广商品
                shopper.setVisibility(View.VISIBLE);
            } else {
                shopper.setVisibility(View.GONE);
            }

            if (moduleResults.contains("category")) {//直播类型
                galnoToType.setVisibility(View.VISIBLE);
            } else {
                galnoToType.setVisibility(View.GONE);
            }

            if (moduleResults.contains("screen")) {//设置屏幕
                screen.setVisibility(View.VISIBLE);
            } else {
                screen.setVisibility(View.GONE);
            }
            if (moduleResults.contains("address")) {//直播地址
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }
            if (moduleResults.contains("detailAddress")) {//详细地址
                address_detail_ll.setVisibility(View.VISIBLE);
            } else {
                address_detail_ll.setVisibility(View.GONE);
            }
            if (moduleResults.contains("shareToChannel")) {//分享至其他平台
                otherWay.setVisibility(View.VISIBLE);
            } else {
                otherWay.setVisibility(View.GONE);
            }

            if (moduleResults.contains("phone")) {//电话
                phoneLinear.setVisibility(View.VISIBLE);
            } else {
                phoneLinear.setVisibility(View.GONE);
            }

            // The coupon row needs both the "coupon" key and app id 32; any other combination
            // hides it.
            if (moduleResults.contains("coupon")) {//领取优惠券
                if(LoginHelper.getAppId() == 32){
                    coupon_ll.setVisibility(View.VISIBLE);
                }else{
                    coupon_ll.setVisibility(View.GONE);
                }
            } else {
                coupon_ll.setVisibility(View.GONE);
            }

        }

        // Runs after the module list, so for this app id the screen row stays hidden even if
        // "screen" is listed.
        if(LoginHelper.getAppId() == 583){
            screen.setVisibility(View.GONE);
        }

    }


    /**
     * Called from the detect dialog's onCheckOver once checking ends.
     */
    private void startBroadcastAfterCheck() {
        startBroadcastActivity();
    }


    /**
     * Returns the dialog held in the field, so the listener dismisses the same instance it was
     * attached to.
     */
    private DetectDialog getCheckDialog() {
        return checkDialog;
    }

    /**
     * Runs requests in a fixed order after binding; each one dereferences liveBean, so the null
     * check must come first.
     */
    @Override
    public void initData() {
        couponPresenter = new CouponPresenter(this);
        appointModel = new CouponRepository();
        Bundle extras = getIntent().getExtras();
        // Missing extras leave liveBean null, which leads to the same finish-and-toast path as a
        // missing bean.
        if (extras != null) {
            liveBean = (LiveBean) extras.getSerializable("appointment");
        }
        if (liveBean == null) {
            finish();
            ToastUtils.showShort("数据为空，请重试");
            // Returning here stops the address, coupon and lottery requests that would read
            // liveBean.getId().
            return;
        } else {
            bindLiveBean(liveBean);
        }
        // Address rows exist only for app id 32; for that app the LBS request's callback decides
        // their final visibility.
        if (32 != LoginHelper.getAppId()) {
            address_detail_ll.setVisibility(View.GONE);
            address_ll.setVisibility(View.GONE);
        } else {
            mPresenter.appointGetLbsAddress(liveBean.getId());
        }

        // Every branch starts exactly one coupon request: the presenter answers in
        // getCouponListSuccess or getCouponListFail, the repository in getCommonCouponListSuccess
        // or getCommonCouponListFail with this activity as callback.
        if (LoginHelper.getAppId() == 32) {
            couponPresenter.getCouponList(liveBean.getId());
        } else {
            appointModel.loadCommonCoupons(liveBean.getId(), this);
        }
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
            requestLotteryInfo();
        }


        // Progress is hidden only by the coupon callbacks, so it stays up until the coupon request
        // made above completes.
        showProgeress();

        if (LoginHelper.getAppId() != 32) {
            shopper.setVisibility(View.GONE);
        }



        // 1 for a humanoid room, otherwise 0; it drives both the label icon and the start button
        // text below.
        int humanold = ((liveBean != null && liveBean.isHumanoid()) ? 1 : 0);
        // A representative session takes the representative icon even when it is also humanoid;
        // for example, a bean that is both gets the representative drawable but the humanoid
        // button text.
        if (LiveBean.isRepresentative(liveBean)) {//代播
            representative_label.setVisibility(View.VISIBLE);
            icon_representative.setImageResource(R.drawable.representative_label);
            content_lst.setBackgroundResource(R.drawable.right_half_only);
        } else {
            if (humanold != 0) {//虚拟人直播间
                representative_label.setVisibility(View.VISIBLE);
                icon_representative.setImageResource(R.drawable.ic_proxy);
                content_lst.setBackgroundResource(R.drawable.right_half_only);
            } else {
                representative_label.setVisibility(View.GONE);
                content_lst.setBackgroundResource(R.drawable.half_nor_list);
            }
        }

        if (humanold != 0) {
            begin_btn.setText("开始直播");
        } else {
            begin_btn.setText("直播试镜");
        }

        // For app id 330 the coupon row is hidden here even if initView made it visible.
        if (LoginHelper.getAppId() == 330) {
            coupon_ll.setVisibility(View.GONE);
            lottery_ll.setVisibility(View.GONE);

        } else if (LoginHelper.getAppId() == 306) {
            if (liveBean != null && liveBean.getScreen() == 0) {//竖屏
                lottery_ll.setVisibility(View.GONE);
            } else {
                lottery_ll.setVisibility(View.GONE);
            }
        } else {
            lottery_ll.setVisibility(View.GONE);
        }


        // Loads the share config; its rows are filled only when the response arrives.
        getLiveCustomInfo();
    }

    //美化信息
    private void getLiveCustomInfo() {
        // The listener hands the bean to updateShareInfoViews, which returns early on null.
        LiveShareInfoModel.getModel().requestShareConfig(new LiveShareInfoModel.ShareInfoLoadListener() {
            @Override
            public void onRoomInfo(LiveShareInfoBean bean) {
                updateShareInfoViews(bean);
            }
        });

    }


    /**
     * Only called for app id 100017 from bindLiveBean; an empty or null content hides the whole
     * row.
     */
    private void updateLiyiText() {//显示直播内容
        if(!TextUtils.isEmpty(liveBean.getContent())){
            create_liyi_text_root.setVisibility(View.VISIBLE);
            create_liyi_text.setText(liveBean.getContent()+"");
        }else{
            create_liyi_text_root.setVisibility(View.GONE);
        }

    }
    /**
     * The config only gives the flags; the image comes from the bean's poster URL and the text
     * from its anchor paperwork.
     */
    private void updateShareInfoViews(LiveShareInfoBean bean) {//更新直播间简介和分享图
        if (bean == null) {
            return;
        }
        if (bean.isAddImage()) {
            create_cus_share_img_root.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadCircle(this,liveBean.getPosterUrl(),create_cus_share_img,R.drawable.placeholderid,10);
        } else {
            create_cus_share_img_root.setVisibility(View.GONE);
        }
        if (bean.isAddPaperWork()) {
            create_cus_share_text_root.setVisibility(View.VISIBLE);
            String content = liveBean.getAnchorPaperwork();
            create_cus_share_text.setText(content);
        } else {
            create_cus_share_text_root.setVisibility(View.GONE);
        }

    }

    /**
     * Full screen is set before super.onCreate; the bound views are used only after it returns, so
     * binding must already have happened there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        //隐藏定时发送消息
        messageLinear.setVisibility(View.GONE);
        btnCommit.setTextColor(0xff262626);
        btnCommit.setEnabled(true);//设置编辑按钮可点击
        beginBtnLinear.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.begin_btn, R.id.appointment_close_iv, R.id.btn_commit})
    public void onClick(View view) {
        // A click that comes too soon after the last one is dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.begin_btn:
                LiveTrackManager.getInstance().trackEvent("live_info", "live_start_click_1626773465250|1", "");
                try {
                    // Representative sessions need API level 28 or higher and an app version code
                    // of at least 455; otherwise a toast is shown and checkDevice is not reached.
                    if (LiveBean.isRepresentative(liveBean)) {
                        if (Build.VERSION.SDK_INT < 28) {
                            ToastUtils.showShort("您的手机配置暂不支持代播功能");
                            return;
                        }
                        if (AppUtil.getVersionCode() < 455) {
                            ToastUtils.showShort("当前云帆创作工具app版本低暂不支持代播功能，请您升级到最新版本");
                            return;
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                checkDevice();
                break;
            case R.id.appointment_close_iv:
                finish();
                break;
            // Passes the bean, appointmentModify = 1, the coupon flag and the coupon count as
            // currently displayed; if no coupon callback has arrived, whatever text couponNum
            // holds is sent.
            case R.id.btn_commit:
                LiveTrackManager.getInstance().trackEvent("live_info", "info_edit_click_1626771444124|1", "");
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("appointment", liveBean);
                bundle1.putInt("appointmentModify", 1);
                if (moduleResults != null && moduleResults.contains("coupon")) {
                    bundle1.putBoolean("isShowCoupon",true);
                }else{
                    bundle1.putBoolean("isShowCoupon",false);
                }
                bundle1.putString("couponNum",String.valueOf(couponNum.getText()));
                // For 306 and 330 the lottery id lists are added under the keys as spelled here;
                // the edit screen must read these exact keys.
                if (LoginHelper.getAppId() != 306 && LoginHelper.getAppId() != 330) {
                    startActivity(AppointmentModifyActivity.class, bundle1);
                } else {
                    bundle1.putStringArrayList("actiityIds", activityIds);
                    bundle1.putStringArrayList("couponActiityIds", couponActivityIds);
                    startActivity(AppointmentModifyActivity.class, bundle1);
                }
                // The detail screen closes after opening the edit screen in both branches.
                finish();
                break;
        }

    }

    @Override
    public void getAddressSuccess(AppointAddressBean appointAddressBean) {//lbs地址返回
        // The response can arrive after the screen has begun finishing, so views are not touched
        // then.
        if (isFinishing()) {
            return;
        }
        // Both rows are shown first, then the detail row is hidden again when the province is
        // empty, null or the literal text "null", or when the title is empty.
        address_detail_ll.setVisibility(View.VISIBLE);
        address_ll.setVisibility(View.VISIBLE);
        if (appointAddressBean == null || TextUtils.isEmpty(appointAddressBean.getProvince())) {
            address_detail_ll.setVisibility(View.GONE);//详细地址
            address_tv.setText("不显示地区");
        } else if (appointAddressBean.getProvince().equals("null")) {//直播地址
            address_tv.setText("不显示地区");
            address_detail_ll.setVisibility(View.GONE);//详细地址
        } else {
            // Province and city are shown joined with no separator, for example "A" and "B" become
            // "AB".
            address_tv.setText(appointAddressBean.getProvince() + appointAddressBean.getCity());
            if (!TextUtils.isEmpty(appointAddressBean.getTitle())) {//详细地址
                address_detail_tv.setText(appointAddressBean.getTitle());
            } else {
                address_detail_ll.setVisibility(View.GONE);//详细地址
            }
        }
    }

    @Override
    public void getAddressFail(String msg) {
        if (isFinishing()) {
            return;
        }
        // Only the detail row is hidden; address_ll keeps whatever visibility it had.
        address_detail_ll.setVisibility(View.GONE);//详细地址
        address_tv.setText("不显示地区");//直播地址
    }


    @Override
    public void getCouponListSuccess(List<CouponBean> list) {
        // The count shown is the list size, for example five coupons show "5".
        hideProgeress();
        couponNum.setText(String.valueOf(list.size()));
    }

    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    /**
     * This screen only requests the coupon list, so the add and give callbacks from CouponContract
     * do nothing.
     */
    @Override
    public void addCouponSuccess(AddCouponBean response) {

    }

    @Override
    public void addCouponFail(String msg) {

    }

    @Override
    public void giveCouponSuccess(AddCouponBean response) {

    }

    @Override
    public void giveCouponFail(String msg) {

    }

    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> data) {
        // Progress is hidden even when data is null; in that case the count text is left
        // unchanged.
        hideProgeress();
        if (data != null) {
            couponNum.setText(String.valueOf(data.size()));
        }

    }

    @Override
    public void getCommonCouponListFail(String msg) {
        hideProgeress();
    }

    @Override
    public void getDearlerInfoSuccess(List<DearlerBean> data) {
        // Appends to the existing field value, adding a comma after each name.
        for (int i = 0; i < data.size(); i++) {
            dearlerNames += data.get(i).getDearlerName() + ",";
        }
        //去掉末尾逗号
        if (!dearlerNames.isEmpty()) {
            // Drops the trailing comma, for example "A,B," becomes "A,B".
            dearlerNames = dearlerNames.substring(0, dearlerNames.length() - 1);
        }
        channelNum.setText(dearlerNames);
    }

    /**
     * A failure leaves the channel text as it was.
     */
    @Override
    public void getDearlerInforFail(String msg) {
    }

    /**
     * Asks for this session's lottery list and sorts the returned activities into the two id lists
     * read by the edit click.
     */
    public void requestLotteryInfo() {
        LotteryEditController lotteryEditController = new LotteryEditController();
        lotteryEditController.requestLotteryList(liveBean.getId(), null, -1, new LotteryApiContracts.LotteryListCallback() {

            @Override
            public void getPingouNewLotteryListFail(String msg) {
                if (isFinishing()) {
                    return;
                }
                // A failed request shows a count of zero.
                lottery_tv.setText("已设置0个");
            }

            @Override
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean data) {
                if (data != null && data.getActivitys() != null) {
                    // Both lists are cleared before refilling, so a repeated response does not add
                    // duplicates; they are refilled even if the screen is finishing.
                    couponActivityIds.clear();
                    activityIds.clear();
                    for (PingouLotteryListBean.ActivitysBean bean : data.getActivitys()) {
                        if (bean.getActivityType() == 1) {
                            couponActivityIds.add(String.valueOf(bean.getId()));
                        } else {
                            activityIds.add(String.valueOf(bean.getId()));
                        }
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // The count covers only non-type-1 activities; for example types 1, 2 and 3
                    // put one id in couponActivityIds and two in activityIds, so the label shows
                    // 2.
                    lottery_tv.setText("已设置" + activityIds.size() + "个");
                }
            }
        });
    }

    /**
     * The whole body is in one try block, so the first exception skips every row after it; for
     * example a non-numeric begin time makes Long.valueOf throw and leaves the live type, goods,
     * phone, brand and edit button rows unset.
     */
    public void bindLiveBean(LiveBean bean) {
        try {
            //直播封面
            if (!TextUtils.isEmpty(bean.getImgurl())) {
                imgLeftForNor.setVisibility(View.GONE);
                imgLeftForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(AppointmentActivity.this, bean.getImgurl(), imgLeftForShow, R.drawable.placeholderid, 10);
                imgLeftForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            //小封面
            if (!TextUtils.isEmpty(bean.getImgurlRight())) {
                imgRightForNor.setVisibility(View.GONE);
                imgRightForShow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadRounded(AppointmentActivity.this, bean.getImgurlRight(), imgRightForShow, R.drawable.placeholderid, 10);
                imgRightForShow.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            titleEt.setTextColor(0xffb6b6b6);
            titleEt.setText(bean.getTitle());
            screenValue = bean.getScreen();
            if(screenValue == 0){
                screenType.setText("竖屏");
            }else{
                screenType.setText("横屏");
            }

            // Landscape sessions hide the coupon row for app id 332.
            if(screenValue != 0 && LoginHelper.getAppId() == 332){
                coupon_ll.setVisibility(View.GONE);
            }

            if (bean.getTags() != null) {
                //直播标签
                CategoryEntity videoLabel = VideoLabelHelper.findLabel(liveBean.getTags());
                if (videoLabel != null && !TextUtils.isEmpty(videoLabel.getCname())) {
                    tvCategory.setTextColor(0xffb6b6b6);
                    tvCategory.setText(videoLabel.getCname());
                } else {
                    tvCategory.setText("");
                }
            }

            // The response arrives in getDearlerInfoSuccess, which fills channelNum.
            if (bean.getChannelNum() != null) {//请求渠道商
                dearlerPresenter.getDearlerInfo("SPECIFY", bean.getChannelNum());

            }

            //预约时间
            if (!TextUtils.isEmpty(bean.getBeginTime())) {//直播时间
                // The begin time is a string of epoch milliseconds and is formatted in the default
                // locale and time zone, for example as "2024.01.31 09:05".
                Date dateRecv = new Date(Long.valueOf(bean.getBeginTime()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                String showString = formatter.format(dateRecv);
                datetimeTv.setText(showString);
                datetimeTv.setTextColor(0xffb6b6b6);
            }

            liveTypeValue = bean.getLiveType();
            if(liveTypeValue == 0){
                liveType.setText("正式直播");
            }else{
                liveType.setText("测试直播");
            }
            //设置商品
            final List<String> skuIds = bean.getSkuids();

            // A null or empty sku list shows "0".
            if (skuIds != null && skuIds.size() > 0) {
                tvGoods.setText(skuIds.size() + "");
            } else {
                tvGoods.setText("0");
            }

            // Parses back the count just written, so the hot-question link appears only for app id
            // 32 when at least one sku exists.
            if (LoginHelper.getAppId() == 32 && Integer.parseInt(tvGoods.getText().toString()) > 0) {
                productQuestionLink.setVisibility(View.VISIBLE);
            } else {
                productQuestionLink.setVisibility(View.GONE);
            }

            if (LoginHelper.getAppId() == 100017) {
                updateLiyiText();
            }

            // Because the link is visible only when skuIds is non-empty, the click handler always
            // sees a non-null list.
            productQuestionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sku = "";
                    // Joins sku ids with commas, for example ["11","22"] gives "11,22", which goes
                    // into the page query together with the login ticket and version name.
                    for (int i = 0; i < skuIds.size(); i++) {
                        sku += skuIds.get(i) + ",";

                    }
                    if (!sku.isEmpty()) {
                        sku = sku.substring(0, sku.length() - 1);
                    }

                    AppToH5Bean webBean = new AppToH5Bean();
                    webBean.setTitle("商品热门问题智能推荐");
                    webBean.setUrl("https://h5.shop.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList=" + sku
                            + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtil.getVersionName());
                    WebViewActivity.launch(AppointmentActivity.this, webBean);

                }
            });

            // An empty phone number leaves the phone text as laid out.
            if (!TextUtils.isEmpty(bean.getPhoneNum())) {
                phoneText.setText(bean.getPhoneNum());
            }

            if (LoginHelper.getAppId() == 100017) {
                title_tv_branch.setText("开播场");
            } else {
                title_tv_branch.setText("开播品牌");
            }

            if (TextUtils.isEmpty(liveBean.getTenantName())) {
                title_linear_branch.setVisibility(View.GONE);
            } else {
                title_linear_branch.setVisibility(View.VISIBLE);
                title_et_branch.setText(liveBean.getTenantName());
            }

            // With a merchant name, app ids 641 and 745 show the shop row and 332 the department
            // row; other app ids leave both rows at their layout visibility.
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

            btnCommit.setText("编辑");
            // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it
            // for representative and humanoid rooms.
            if (LiveBean.isRepresentative(liveBean) ||liveBean.isHumanoid()) {//代播直播间不可编辑
                btnCommit.setVisibility(View.INVISIBLE);
            } else {
                btnCommit.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the broadcast bundle, reports a tracking string and opens the live room, then
     * finishes this screen.
     */
    private void startBroadcastActivity() {//跳转直播间
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", LiveInfoBean.from(liveBean));
        // The coupon flag is passed as the string "true" or "false", not as a boolean.
        bundle.putString("isShownCoupon",(moduleResults != null && moduleResults.contains("coupon"))?"true":"false");

        // The SDK version comes from remote config and defaults to "2.0"; the report reads
        // id_screen_pin_version, for example "123_0_pin_2.0".
        String version = ConfigManager.getInstance().getConfig("live-push-module", "live-push-sdk", "sdk-version", "2.0");
        StringBuilder sb = new StringBuilder();
        sb.append(liveBean.getId());
        sb.append("_");
        sb.append(liveBean.getScreen());
        sb.append("_");
        sb.append(UserInfo.getInstance().getPinId());
        sb.append("_");
        sb.append(version);

        LiveTrackManager.getInstance().report("tuiliu", sb.toString());
        startActivity(BroadcastNewActivity.class, bundle);
        finish();
    }

    /**
     * Chooses between opening the live room at once and running the detect dialog first.
     */
    private void checkDevice() {
        ConfigManager configManager = ConfigManager.getInstance();
        // When the remote value for this app id is "1.0", detection is skipped entirely.
        if ("1.0".equals(configManager.getConfig("live-push-module", "live-push-1080p", "" + LoginHelper.getAppId(), "2.0"))) {
            startBroadcastActivity();
            return;
        }
        // A stored rtcPerformance of 0 means every check below is skipped and the dialog is always
        // shown.
        int rtcPerformance = SpUtils.getInstance().getInt("rtcPerformance", 0);
        if (rtcPerformance != 0) {
            String versionName = AppUtil.getVersionName();
            // A saved flag for the current version name means detection already ran for this
            // version.
            boolean saveConfig = SpUtils.getInstance().getBoolean("rtcPerformance" + versionName, false);
            if (saveConfig) {
                startBroadcastActivity();
                return;
            }
            // The remote value defaults to "1.0", which is below "2.0", so without a remote entry
            // the dialog is skipped here.
            String configCheck = ConfigManager.getInstance().getConfig("live-push-module", "live-push-detect", "" + AppUtil.getVersionName(), "1.0");
            if (!StringUtils.isVersionAtLeast(configCheck, "2.0")) {
                startBroadcastActivity();
                return;
            }
        }

        if (checkDialog == null) {
            checkDialog = new DetectDialog(AppointmentActivity.this);
        }
        // Not cancelable, so leaving the dialog goes through onCheckOver, which dismisses it and
        // starts the broadcast.
        checkDialog.setCancelable(false);

        // The listener is set again on each call, so a reused dialog always reports to the current
        // click.
        checkDialog.setDetectListener(new DetectDialog.DetectListener() {
            @Override
            public void onCheckOver() {
                getCheckDialog().dismissDialog();
                startBroadcastAfterCheck();
            }
        });

        checkDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Any resume without a bound session closes the screen.
        if (liveBean == null) {
            finish();
            return;
        }
    }
}
