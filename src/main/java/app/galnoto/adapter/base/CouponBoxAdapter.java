/*
 * Binds a list of coupon beans to rows of a coupon box list, one inflated item layout per row with
 * a holder caching its child views. getView fills a row in fixed stages. First come the title and
 * validity text, then the face value block chosen by batch coupon type and coupon style. Next is
 * the provide badge from the bean's validity and stock, then a list-wide close/provide toggle,
 * then the hideProvide override. Later stages overwrite views set by earlier ones, so their order
 * decides what shows. Tapping a row's close view reports that row's activity key and offer
 * duration to the listener.
 */
package app.galnoto.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.BatchExtMap;
import com.jd.galnoto.http.bean.BatchExtMapInfo;
import com.jd.galnoto.http.bean.CommonCouponBean;

import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list reference as given, without copying it, so edits to that list appear
 * after notifyDataSetChanged.
 */
public class CouponBoxAdapter extends BaseAdapter {
    public Context context;
    /**
     * The empty initializer is replaced by the constructor argument, which may be null; getCount
     * then reports zero and getItem returns null.
     */
    public List<CommonCouponBean> couponList = new ArrayList();
    public CouponBoxListener listener;
    /**
     * When true, the provide badge is hidden on every row except items that are neither valid nor
     * provided, which show the not-yet-effective label.
     */
    public boolean hideProvide;

    public CouponBoxAdapter(List<CommonCouponBean> couponList, Context context, boolean hideProvide, CouponBoxListener listener) {
        this.couponList = couponList;
        this.context = context;
        this.hideProvide = hideProvide;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and asks the attached list view to rebind its rows; passing null
     * empties the adapter.
     */
    public void setCouponList(List<CommonCouponBean> couponList) {
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (this.couponList != null) {
            return this.couponList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (this.couponList != null) {
            return this.couponList.get(position);
        }
        return null;
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are added or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Binds one row. Recycled rows arrive with the texts, visibility and backgrounds a previous
     * item left, so the stages below reset visibility and backgrounds before deciding them.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponBoxHolder holder;
        // A new row inflates the item layout and caches its child lookups in a holder stored as
        // the view tag; a recycled row reuses that holder, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new CouponBoxHolder();
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_box_coupon_item_new, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.couponNewTitle);
            holder.detailView = (TextView) convertView.findViewById(R.id.couponNewDetail);
            holder.provideLayout = (LinearLayout) convertView.findViewById(R.id.provideCouponNew);
            holder.provideText = (TextView) convertView.findViewById(R.id.provideCouponTextNew);
            holder.closeView = convertView.findViewById(R.id.closeBoxNew);
            holder.bgLeftView = (ViewGroup) convertView.findViewById(R.id.couponNewBgLeft);
            holder.bgRightView = (ViewGroup) convertView.findViewById(R.id.couponNewBgRight);
            holder.unitView = (TextView) convertView.findViewById(R.id.couponNewUnit);
            holder.unitValueView = (TextView) convertView.findViewById(R.id.couponNewUnitValue);
            holder.unitTipsView = (TextView) convertView.findViewById(R.id.couponNewUnitTips);
            holder.unitTipsBottomView = (TextView) convertView.findViewById(R.id.couponNewUnitTipsBottom);
            convertView.setTag(holder);
        } else {
            holder = (CouponBoxHolder) convertView.getTag();
        }
        if (this.couponList != null) {
            // Held final so the close listener set below reports this row's bean.
            final CommonCouponBean bean = this.couponList.get(position);
            if (bean != null) {
                holder.titleView.setText(bean.getLimitStr());
                long beginTime = bean.getBatchBeginTime();
                long endTime = bean.getBatchEndTime();
                // Both ends are formatted to day precision; these strings also decide the same-day
                // case below.
                String startTime = DateUtils2.formatMillis(beginTime, "yyyy.MM.dd");
                String endTimeStr = DateUtils2.formatMillis(endTime, "yyyy.MM.dd");
                // The detail checks run in order and the last match wins. Expire type 5 shows the
                // range, and types 1, 6 and 9 show the day count. Any bean whose begin and end
                // format to the same day ends with the single-day text. Example: expire type 1
                // with both ends on one day shows the single-day text, not the day count.
                if (bean.getExpireType() == 5) {
                    holder.detailView.setText(startTime + "-" + endTimeStr);
                }
                if (bean.getExpireType() == 1 || bean.getExpireType() == 6 || bean.getExpireType() == 9) {
                    holder.detailView.setText("有效期" + bean.getAddDays() + "天");
                }
                if (TextUtils.equals(startTime, endTimeStr)) {
                    holder.detailView.setText(startTime + "当日有效");
                }
                // Reset first, because only the discount branch shows the cap line and hides the
                // unit view.
                holder.unitTipsBottomView.setVisibility(View.GONE);
                holder.unitView.setVisibility(View.VISIBLE);
                // The face value is picked by the pair of batch coupon type and coupon style;
                // pairs matching no branch leave the value and tip texts unchanged here.
                if ((bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 0) || (bean.getBatchCouponType() == 601 && bean.getCouponStyle() == 14)) {
                    holder.unitValueView.setText("" + bean.getDiscountNew());
                    holder.unitTipsView.setText("满" + bean.getQuotaNew() + "可用");
                } else if ((bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 3) || (bean.getBatchCouponType() == 602 && bean.getCouponStyle() == 14)) {
                    holder.unitView.setVisibility(View.GONE);
                    holder.unitTipsBottomView.setVisibility(View.VISIBLE);
                    // The extension map's discount info supplies discount, quota and the cap
                    // amount when both map and info exist; otherwise the bean's own discount and
                    // quota fill the value and tip.
                    BatchExtMap mapi = bean.getBatchExtMap();
                    if (mapi != null) {
                        BatchExtMapInfo map = mapi.getDiscountInfo();
                        if (map != null) {
                            holder.unitValueView.setText(map.getDiscount() + "折");
                            holder.unitTipsView.setText("满" + map.getQuota() + "可用");
                            holder.unitTipsBottomView.setText("最高可减" + map.getHigh());
                        } else {
                            holder.unitValueView.setText(bean.getDiscountNew() + "折");
                            holder.unitTipsView.setText("满" + bean.getQuotaNew() + "可用");
                        }
                    } else {
                        holder.unitValueView.setText(bean.getDiscountNew() + "折");
                        holder.unitTipsView.setText("满" + bean.getQuotaNew() + "可用");
                    }
                } else if (bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 28) {
                    // Same fallback order for this style: the extension map's every-money-off info
                    // first, then the bean's own discount and quota.
                    BatchExtMap mapiInfo = bean.getBatchExtMap();
                    if (mapiInfo != null) {
                        BatchExtMapInfo mapInfo = mapiInfo.getEveryMoneyOff();
                        if (mapInfo != null) {
                            holder.unitValueView.setText("" + mapInfo.getDiscount());
                            holder.unitTipsView.setText("每满" + mapInfo.getQuota() + "可用");
                        } else {
                            holder.unitValueView.setText("" + bean.getDiscountNew());
                            holder.unitTipsView.setText("每满" + bean.getQuotaNew() + "可用");
                        }
                    } else {
                        holder.unitValueView.setText("" + bean.getDiscountNew());
                        holder.unitTipsView.setText("每满" + bean.getQuotaNew() + "可用");
                    }
                }
                // Checked outside the chain above; no earlier pair uses type 604, so this only
                // adds the value and a fixed freight label for this pair.
                if (bean.getBatchCouponType() == 604 && bean.getCouponStyle() == 14) {
                    holder.unitValueView.setText("" + bean.getDiscountNew());
                    holder.unitTipsView.setText("运费券");
                }
                // Hidden by default. getCoupons is dereferenced without a null check, so it must
                // return a list; when that list is empty, this block leaves the badge hidden and
                // the backgrounds untouched.
                holder.provideLayout.setVisibility(View.GONE);
                // Starts from the red theme and the add background, then switches to gray where
                // the item is expired or given out.
                if (bean.getCoupons().size() > 0) {
                    holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_red_left);
                    holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_red_right);
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_add);
                    // An invalid, provided item shows the expired label on gray. One not provided
                    // only gets the not-effective text while the badge stays hidden, unless a
                    // later stage shows it.
                    if (!bean.isValid()) {
                        if (bean.isProvide()) {
                            holder.provideLayout.setVisibility(View.VISIBLE);
                            holder.provideText.setText("已失效");
                            holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                            holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                            holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                        } else {
                            holder.provideText.setText("未生效");
                        }
                    } else {
                        holder.provideLayout.setVisibility(View.VISIBLE);
                        // Only the first coupon's available count is read. Result code 17 forces
                        // the given-out state even with stock left; for example, available 3 with
                        // code 17 shows the given-out label on gray.
                        if (bean.getCoupons().get(0).getAvailableCnt() > 0 && bean.getResultCode() != 17) {
                            holder.provideText.setText("发放中");
                        } else {
                            holder.provideText.setText("已发完");
                            holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                            holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                            holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                        }
                    }
                }
                // The close/provide toggle follows the status of the first coupon in the list
                if (this.couponList.get(0).getCouponNewStatus() == 1) {
                    // Status 1 shows the badge and hides the close view; this overrides the
                    // visibility chosen above, also for rows with no coupons.
                    holder.closeView.setVisibility(View.GONE);
                    holder.provideLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.closeView.setVisibility(View.VISIBLE);
                    holder.provideLayout.setVisibility(View.GONE);
                }
                // Runs after the toggle, so it wins: the badge is hidden unless the item is
                // neither valid nor provided, in which case the not-effective label shows.
                if (this.hideProvide) {
                    holder.provideLayout.setVisibility(View.GONE);
                    if (!bean.isValid() && !bean.isProvide()) {
                        holder.provideLayout.setVisibility(View.VISIBLE);
                        holder.provideText.setText("未生效");
                    }
                }
                // A fresh listener is set on each bind, replacing the one from the row's previous
                // item; listener must be non-null when the view is tapped.
                holder.closeView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CouponBoxAdapter.this.listener.onProvide(bean.getActivityKey(), bean.getOfferDuration());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the view lookups.
     */
    public class CouponBoxHolder {
        public View closeView;
        public ViewGroup bgLeftView;
        public ViewGroup bgRightView;
        public LinearLayout provideLayout;
        public TextView provideText;
        public TextView titleView;
        public TextView detailView;
        public TextView unitView;
        public TextView unitValueView;
        public TextView unitTipsView;
        public TextView unitTipsBottomView;
    }

    /**
     * onProvide receives the activity key and offer duration of the row whose close view was
     * tapped.
     */
    public interface CouponBoxListener {
        void onProvide(String activityKey, int offerDuration);

        void onShowDetail(String key, int position);
    }
}
