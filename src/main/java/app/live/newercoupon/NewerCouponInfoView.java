/*
 * Renders the details of one newer-coupon activity and its open, close and edit controls inside an
 * inflated layout. The owner passes a CouponInfoListener at construction, supplies the config list
 * with setConfigData, then calls setCouponBean. That call fills the target, title and count texts
 * and picks one of three button layouts from the bean's status. Open and close clicks go through a
 * confirmation dialog before reaching the listener, while edit passes the current bean straight
 * through. The held bean and config list are shared state: setCoupon and setConfigData only store
 * them, so the texts change only on the next setCouponBean call.
 */
package app.live.newercoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import app.ui.CustomDialog;

import java.util.List;

public class NewerCouponInfoView extends LinearLayout
{

    public TextView targetView;
    public Context context;

    public TextView titleView;
    public TextView numView;
    public TextView statusView;

    /**
     * Coupon currently shown; it is handed to onEdit and read by two of the layout methods to
     * decide whether the status text is visible.
     */
    public CommonCouponBean bean;

    // 倒计时提示
    public LinearLayout countdownTip;

    // 开启（非编辑）操作栏
    public Button openButton;
    public Button closeButton;

    // 编辑
    public Button editButton;

    public CouponInfoListener listener;

    /**
     * Config entries used by getDemandContent to map the bean's demand value to display text; null
     * until setConfigData is called.
     */
    public List<NewerCouponConfigItem> configList;

    /**
     * Callbacks for the owner: onOpen and onClose fire only after the user confirms the matching
     * dialog, while onEdit fires directly with the held bean, which may be null.
     */
    public interface CouponInfoListener {

        void onOpen();

        void onClose();

        void onEdit(CommonCouponBean bean);
    }

    public NewerCouponInfoView(Context context, CouponInfoListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        bindViews();

        // Must follow bindViews, since the state method touches the buttons found there; a new
        // view starts with open and edit shown and close hidden.
        showUnopenedState();
    }

    private void bindViews()
    {
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.newer_coupon_info_view, this);

        targetView = findViewById(R.id.createNewerTargetPerson);
        countdownTip = findViewById(R.id.ly_countdown_tip);
        titleView = findViewById(R.id.tv_coupon_title);
        numView = findViewById(R.id.tv_coupon_num);
        statusView = findViewById(R.id.tv_coupon_status);
        closeButton = findViewById(R.id.btn_close_coupon);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showCloseDialog();
            }
        });

        openButton = findViewById(R.id.btn_open);
        openButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showOpenDialog();
            }

        });

        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onEdit(bean);
                }
            }
        });

    }

    private void showCloseDialog()
    {
        CustomDialog customDialog = new CustomDialog(context,
                "您确定立即关闭新人优惠券吗？", "",
                "关闭后，用户将不能参与领取新人优惠券", "取消", "立即关闭", new CustomDialog.CustomDialogCallback()
        {
            @Override
            public void positiveCallback()
            {
                // Only the confirm button reaches the owner; cancel does nothing and leaves the
                // coupon state unchanged.
                if (listener != null)
                {
                    listener.onClose();
                }
            }

            @Override
            public void negativeCallback()
            {

            }

            @Override
            public void signalCallback()
            {

            }
        });
        customDialog.showDialog();
    }

    private void showOpenDialog()
    {

        CustomDialog customDialog = new CustomDialog(context,
                "您确定立即开启新人优惠券吗？", "",
                "开启后，新人用户可领取优惠券", "取消", "立即开启", new CustomDialog.CustomDialogCallback()
        {
            @Override
            public void positiveCallback()
            {
                if (listener != null)
                {
                    listener.onOpen();
                }
            }

            @Override
            public void negativeCallback()
            {

            }

            @Override
            public void signalCallback()
            {

            }
        });
        customDialog.showDialog();

    }

    /**
     * Finds the config item whose id, as a string, equals the bean's demand value and returns its
     * content; for example demand "3" against ids 1 and 2 falls back to the first item's content.
     * Returns an empty string when no config list has been set or it is empty. The bean must be
     * non-null because its demand is read before any check.
     */
    public String getDemandContent(CommonCouponBean bean) {
        // 匹配
        boolean isFind = false;
        String content = "";
        String target = bean.getCouponNewDemand();

        if (configList != null && configList.size() > 0) {
            for (int i = 0; i < configList.size(); i++) {
                NewerCouponConfigItem item = configList.get(i);
                if (String.valueOf(item.getId()).equals(target)) {
                    isFind = true;
                    content = item.getContent();
                    break;
                }
            }

            if (!isFind) {
                content = configList.get(0).getContent();
            }
        }

        return content;
    }

    // 未开启状态
    // - 显示 “开启”
    public void showUnopenedState() {
        // Used for status 0: open and edit are available, close and countdown are hidden, and the
        // status text is invisible but still takes layout space.
        openButton.setVisibility(View.VISIBLE);
        openButton.setEnabled(true);
        editButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        countdownTip.setVisibility(View.GONE);
        statusView.setVisibility(View.INVISIBLE);
    }

    // 已关闭状态
    // - 显示 “开启” 和编辑
    public void showOpenedState() {
        openButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        countdownTip.setVisibility(View.GONE);

        // Status text shows only when there is no bean or the bean reports itself invalid;
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (bean != null && bean.isValid()) {
            statusView.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    // 已开启状态
    // - 显示 “关闭” 和倒计时提示
    public void showClosedState() {
        // Used for status 1: only close and the countdown tip remain, so a coupon in this state
        // cannot be edited or reopened from this view.
        openButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        countdownTip.setVisibility(View.VISIBLE);

        if (bean != null && bean.isValid()) {
            statusView.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    public void setCoupon(CommonCouponBean bean) {
        // Stores the bean without redrawing; texts and buttons still reflect the last
        // setCouponBean call.
        this.bean = bean;

    }

    public void setConfigData(List<NewerCouponConfigItem> list) {
        configList = list;
    }

    public void setCouponBean(CommonCouponBean couponBean) {
        bean = couponBean;

        // Config must already be set for the target text to be meaningful; otherwise an empty
        // string is shown.
        targetView.setText(getDemandContent(couponBean));
        // 解析券信息
        if (couponBean.getCoupons().size() > 0) {
            String title = couponBean.getCoupons().get(0).getName();
            int total = couponBean.getCoupons().get(0).getTotalCnt();
            int now = couponBean.getCoupons().get(0).getNowCnt();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // Count text updates only when total is positive and above the claimed number, e.g.
            // now 3, total 10 gives 已领取3张，共10张; when all are claimed (10 of 10) the previous text
            // stays.
            if (total > 0) {
                if (total > now) {
                    numView.setText(String.format("已领取%d张，共%d张", now, total));
                }
            }
        }

        // end 解析券信息

        if (couponBean.getCouponNewStatus() == 0) {
            // Status 0 selects the unopened layout, 1 the layout with close and countdown, and any
            // other value the layout with open and edit.
            showUnopenedState();
        } else if (1 == couponBean.getCouponNewStatus()) {
            showClosedState();
        } else {
            showOpenedState();
        }

    }
}
