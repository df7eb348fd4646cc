/*
 * Renders one countdown coupon's card and its open, close and edit controls, and reports the
 * user's choices through CouponInfoListener. A host passes the coupon to setCouponBean, which sets
 * the countdown label, fills the card through setInfo when the bean holds at least one coupon, and
 * then picks one of three button layouts from the bean's countDownBegin value. Open and close each
 * go through a confirmation dialog, and only the positive choice reaches the listener, while edit
 * reports the stored bean at once. The state methods also read the stored bean to decide whether
 * the status badge shows, so setBean can change that bean without redrawing.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.CustomDialog;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.BatchExtMap;
import com.jd.galnoto.http.bean.BatchExtMapInfo;
import com.jd.galnoto.http.bean.CommonCouponBean;

import com.blankj.utilcode.util.TimeUtils;

public class CountDownCouponInfoView extends LinearLayout {
    private LinearLayout tipLayout;
    private TextView countDownText;
    private Button closeButton;
    private Button openButton;
    private Button editButton;
    private Context context;
    private CouponInfoListener listener;
    /**
     * Last bean given through setBean or setCouponBean. onEdit receives it, and the opened and
     * active layouts check its validity. It is null until one of those setters runs.
     */
    private CommonCouponBean couponBean;
    private TextView titleNew;
    private TextView detailNew;
    private LinearLayout provideCouponNew;
    private TextView provideCouponTextNew;
    private ViewGroup couponNewBgLeft;
    private ViewGroup couponNewBgRight;
    private TextView couponNewUnit;
    private TextView couponNewUnitValue;
    private TextView couponNewUnitTips;
    private TextView couponNewUnitTipsBottom;

    public CountDownCouponInfoView(Context context, CouponInfoListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
        // No bean exists yet, so the unopened layout hides the status badge until data arrives.
        showUnopenedState();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout here, so every findViewById
        // below searches the inflated content and must run after this call.
        LayoutInflater.from(context).inflate(R.layout.countdown_coupon_info_view, this);
        tipLayout = (LinearLayout) findViewById(R.id.ly_countdown_tip);
        countDownText = (TextView) findViewById(R.id.tv_time);
        closeButton = (Button) findViewById(R.id.btn_close_coupon);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        openButton = (Button) findViewById(R.id.btn_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenDialog();
            }
        });
        editButton = (Button) findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Passes the stored bean, which is null if neither setter has run yet.
                    listener.onEdit(couponBean);
                }
            }
        });

        titleNew = (TextView) findViewById(R.id.couponNewTitle);
        detailNew = (TextView) findViewById(R.id.couponNewDetail);
        provideCouponNew = (LinearLayout) findViewById(R.id.provideCouponNew);
        provideCouponTextNew = (TextView) findViewById(R.id.provideCouponTextNew);
        couponNewBgLeft = (ViewGroup) findViewById(R.id.couponNewBgLeft);
        couponNewBgRight = (ViewGroup) findViewById(R.id.couponNewBgRight);
        couponNewUnit = (TextView) findViewById(R.id.couponNewUnit);
        couponNewUnitValue = (TextView) findViewById(R.id.couponNewUnitValue);
        couponNewUnitTips = (TextView) findViewById(R.id.couponNewUnitTips);
        couponNewUnitTipsBottom = (TextView) findViewById(R.id.couponNewUnitTipsBottom);

    }

    private void showCloseDialog() {
        CustomDialog dialog = new CustomDialog(
                context,
                "您确定立即关闭倒计时优惠券吗？",
                "",
                "关闭后，用户将不能参与领取倒计时优惠券",
                "取消",
                "立即关闭",
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void positiveCallback() {
                        // Only the confirm button forwards to the listener; cancel and the other
                        // callback do nothing, so dismissing the dialog leaves the coupon
                        // unchanged.
                        if(listener != null) {
                            listener.onCloseConfirmed();
                        }
                    }
                    @Override
                    public void negativeCallback() {
                    }
                    @Override
                    public void signalCallback() {
                    }
                });
        dialog.show();
    }

    private void showOpenDialog() {
        CustomDialog dialog = new CustomDialog(
                context,
                "您确定立即开启倒计时优惠券吗？",
                "",
                "开启后，用户进入直播间观看直播达到倒计时时长，可领取优惠券",
                "取消",
                "立即开启",
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void positiveCallback() {
                        if(listener != null) {
                            listener.onOpenConfirmed();
                        }
                    }
                    @Override
                    public void negativeCallback() {
                    }
                    @Override
                    public void signalCallback() {
                    }
                });
        dialog.show();
    }


    /**
     * Fills the card from the bean. Callers must make sure getCoupons() is not empty, because the
     * availability check below reads its first element. The unit views' visibility and the card
     * backgrounds are reset on each call because the same view is reused across beans.
     */
    private void setInfo(CommonCouponBean bean) {
        titleNew.setText(bean.getLimitStr());
        long beginTime = bean.getBatchBeginTime();
        long endTime = bean.getBatchEndTime();
        String beginStr = TimeUtils.millis2String(beginTime, "yyyy.MM.dd");
        String endStr = TimeUtils.millis2String(endTime, "yyyy.MM.dd");

        if (bean.getExpireType() == 5) {
            //固定时间段
            detailNew.setText(beginStr + "-" + endStr);
        }
        if (bean.getExpireType() == 1 || bean.getExpireType() == 6  || bean.getExpireType() == 9) {
            //领取后转入有效期
            detailNew.setText("有效期" + bean.getAddDays() + "天");
        }

        // This runs after the expire-type checks, so it overrides them. A batch whose begin and
        // end format to the same yyyy.MM.dd day shows the single-day text even when its expire
        // type is 1, 6 or 9.
        if (TextUtils.equals(beginStr, endStr)) {
            detailNew.setText(beginStr + "当日有效");
        }
        // Default unit layout: the unit label is shown and the bottom tip is hidden; only the
        // discount branch below flips them.
        couponNewUnitTipsBottom.setVisibility(View.GONE);
        couponNewUnit.setVisibility(View.VISIBLE);

        // && binds tighter than ||, so this matches type 1 with style 0, or type 601 with style
        // 14; both show the plain amount and the minimum spend.
        if (bean.getBatchCouponType() == 1 &&
                bean.getCouponStyle() == 0 || (bean.getBatchCouponType() == 601 && bean.getCouponStyle() == 14)) {
            couponNewUnitValue.setText(bean.getDiscountNew() + "");
            couponNewUnitTips.setText("满" + bean.getQuotaNew() + "可用");
        } else if (bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 3 || (bean.getBatchCouponType() == 602 && bean.getCouponStyle() == 14)) {
            couponNewUnit.setVisibility(View.GONE);
            couponNewUnitTipsBottom.setVisibility(View.VISIBLE);
            BatchExtMap batchExtMap = bean.getBatchExtMap();
            if (batchExtMap != null) {
                //折扣券
                BatchExtMapInfo mapInfo = batchExtMap.getDiscountInfo();
                couponNewUnitValue.setText(mapInfo.getDiscount() + "折");
                couponNewUnitTips.setText("满" + mapInfo.getQuota() + "可用");
                couponNewUnitTipsBottom.setText("最高可减" + mapInfo.getHigh());
            } else {
                couponNewUnitValue.setText(bean.getDiscountNew() + "折");
                couponNewUnitTips.setText("满" + bean.getQuotaNew() + "可用");
            }
        } else if (bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 28) {
            BatchExtMap batchExtMap = bean.getBatchExtMap();
            if (batchExtMap != null) {
                BatchExtMapInfo mapInfo = batchExtMap.getEveryMoneyOff();
                couponNewUnitValue.setText( mapInfo.getDiscount() + "");
                couponNewUnitTips.setText("每满" + mapInfo.getQuota() + "可用");
                couponNewUnitTipsBottom.setText("最高可减" + mapInfo.getHigh());

            } else {
                couponNewUnitValue.setText(bean.getDiscountNew() + "");
                couponNewUnitTips.setText("每满" + bean.getQuotaNew() + "可用");
            }
        }

        // The empty first branch keeps the text set above for 601 and 602 with style 14; only 604
        // with style 14 gets its amount and a fixed tip here.
        if ((bean.getBatchCouponType() == 601 && bean.getCouponStyle() == 14) || (bean.getBatchCouponType() == 602 && bean.getCouponStyle() == 14)) {
        } else if (bean.getBatchCouponType() == 604 && bean.getCouponStyle() == 14) {
            couponNewUnitValue.setText(bean.getDiscountNew() + "");
            couponNewUnitTips.setText("运费券");
        }

        //样式兜底
        couponNewBgLeft.setBackgroundResource(R.drawable.coupon_bg_red_left);
        // Resetting to red before the checks below lets a card grayed for an earlier bean turn red
        // again when the new bean is usable.
        couponNewBgRight.setBackgroundResource(R.drawable.coupon_bg_red_right);
        provideCouponNew.setBackgroundResource(R.drawable.coupon_add);

        // An invalid bean gets the expired label and gray backgrounds. A valid bean turns gray
        // only when its first coupon has no available count left or the result code is 17;
        // otherwise the card keeps its red backgrounds.
        if (!bean.isValid()) {
            //优惠券已失效
            provideCouponNew.setVisibility(VISIBLE);
            provideCouponTextNew.setText("已失效");
            provideCouponNew.setBackgroundResource(R.drawable.coupon_no_use);
            couponNewBgLeft.setBackgroundResource(R.drawable.coupon_bg_gray_left);
            couponNewBgRight.setBackgroundResource(R.drawable.coupon_bg_gray_right);
        } else {
            provideCouponNew.setVisibility(VISIBLE);
            if (bean.getCoupons().get(0).getAvailableCnt() <= 0
                    || bean.getResultCode() == 17) {
                provideCouponTextNew.setText("已发完");
                provideCouponNew.setBackgroundResource(R.drawable.coupon_no_use);
                couponNewBgLeft.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                couponNewBgRight.setBackgroundResource(R.drawable.coupon_bg_gray_right);
            }
        }
    }


    /**
     * Used for any countDownBegin other than 0 or 1: the open button shows, and the close button
     * and countdown tip are hidden. The badge is hidden for a valid bean and shown otherwise,
     * including when the bean is null.
     */
    public void showOpenedState() {
        openButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        tipLayout.setVisibility(GONE);
        if (couponBean != null && couponBean.isValid()) {
            provideCouponNew.setVisibility(View.INVISIBLE);
        } else {
            provideCouponNew.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Layout for countDownBegin 0 and for a new view: the open button is shown and re-enabled, and
     * the badge is hidden whatever the bean.
     */
    public void showUnopenedState() {
        openButton.setVisibility(View.VISIBLE);
        openButton.setEnabled(true);
        editButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        tipLayout.setVisibility(GONE);
        provideCouponNew.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout for countDownBegin 1: the close button and countdown tip replace the open button, and
     * the badge follows the same validity rule as showOpenedState.
     */
    public void showActiveState() {
        openButton.setVisibility(View.GONE);
        editButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(VISIBLE);
        if (couponBean != null && couponBean.isValid()) {
            provideCouponNew.setVisibility(View.INVISIBLE);
        } else {
            provideCouponNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the bean without touching any view, so the card and buttons keep the previous data
     * until setCouponBean or a state method runs.
     */
    public void setBean(CommonCouponBean bean) {
        this.couponBean = bean;
    }

    /**
     * Redraws in order: countdown label, then card, then button layout. The state method runs
     * last, so its badge visibility overrides the one setInfo set. The countdown is divided by 60
     * for the minutes label, so 300 shows as 5.
     */
    public void setCouponBean(CommonCouponBean bean) {
        this.couponBean = bean;
        countDownText.setText(bean.getCountDown() / 60 + "分钟");

        // Skipping setInfo for an empty list keeps its first-element read in range; the card then
        // keeps its previous contents.
        if(bean.getCoupons().size() > 0) {
            setInfo(bean);
        }
        if (bean.getCountDownBegin() == 0) {
            showUnopenedState();
        } else if (1 == bean.getCountDownBegin()) {
            showActiveState();
        } else {
            showOpenedState();
        }
    }



    /**
     * Open and close fire only after the user confirms in the dialog; edit fires on the tap
     * itself.
     */
    public interface CouponInfoListener {
        public void onOpenConfirmed();
        public void onCloseConfirmed();
        public void onEdit(CommonCouponBean bean);
    }
}
