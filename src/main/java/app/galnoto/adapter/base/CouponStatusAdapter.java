/*
 * Binds coupon beans to rows showing validity, a face value and a status button whose label and
 * colors depend on validity, stock, the hideProvide flag and a mode value. getView fills a row in
 * stages that overwrite each other. Item details and the default badge come first, for beans with
 * coupons, then the hideProvide override, then the mode 5 override, so the last stage that applies
 * decides the badge. The click listener checks hideProvide and mode when tapped, not when bound.
 * So changing them through the fields or setMode changes what a tap does on rows already shown.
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

public class CouponStatusAdapter extends BaseAdapter {
    public Context context;
    /**
     * Replaced by the constructor argument; a null list makes getCount report zero and getItem
     * return null.
     */
    public List<CommonCouponBean> couponList = new ArrayList();
    public CouponStatusListener listener;
    public boolean hideProvide;
    /**
     * Only the value 5 is tested here; it takes over the badge logic and disables the provide tap.
     */
    public int mode;

    public CouponStatusAdapter(List<CommonCouponBean> couponList, Context context, int mode, boolean hideProvide, CouponStatusListener listener) {
        this.couponList = couponList;
        this.context = context;
        this.hideProvide = hideProvide;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Does not call notifyDataSetChanged, so row visuals change on the next rebind while taps
     * follow the new mode at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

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

    /**
     * Returns the bean type directly, narrowing the Object return of BaseAdapter.
     */
    public CommonCouponBean getItem(int position) {
        if (this.couponList != null) {
            return this.couponList.get(position);
        }
        return null;
    }

    /**
     * Ids equal positions, so they shift when items before them change.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Binds one row; a null list leaves the row view unbound and without a new listener.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponStatusHolder holder;
        // Inflates once per row view and caches child views in a holder set as the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new CouponStatusHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_coupon_item_new, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.couponNewTitle);
            holder.detailView = (TextView) convertView.findViewById(R.id.couponNewDetail);
            holder.provideLayout = (LinearLayout) convertView.findViewById(R.id.provideCouponNew);
            holder.provideText = (TextView) convertView.findViewById(R.id.provideCouponTextNew);
            holder.bgLeftView = (ViewGroup) convertView.findViewById(R.id.couponNewBgLeft);
            holder.bgRightView = (ViewGroup) convertView.findViewById(R.id.couponNewBgRight);
            holder.unitView = (TextView) convertView.findViewById(R.id.couponNewUnit);
            holder.unitValueView = (TextView) convertView.findViewById(R.id.couponNewUnitValue);
            holder.unitTipsView = (TextView) convertView.findViewById(R.id.couponNewUnitTips);
            holder.unitTipsBottomView = (TextView) convertView.findViewById(R.id.couponNewUnitTipsBottom);
            convertView.setTag(holder);
        } else {
            holder = (CouponStatusHolder) convertView.getTag();
        }
        if (this.couponList != null) {
            final CommonCouponBean bean = this.couponList.get(position);
            // A null bean returns the row without binding it or setting a new listener.
            if (bean == null) {
                return convertView;
            }
            // Item details and the default badge are bound only when the bean has coupons;
            // getCoupons must return a list, since size is called on it directly.
            if (bean.getCoupons().size() > 0) {
                holder.titleView.setText(bean.getLimitStr());
                long beginTime = bean.getBatchBeginTime();
                long endTime = bean.getBatchEndTime();
                String startTime = DateUtils2.formatMillis(beginTime, "yyyy.MM.dd");
                String endTimeStr = DateUtils2.formatMillis(endTime, "yyyy.MM.dd");
                // Later detail checks overwrite earlier ones: the type 5 range, then the day count
                // for types 1, 6 and 9, then the single-day text when begin and end format to the
                // same day.
                if (bean.getExpireType() == 5) {
                    holder.detailView.setText(startTime + "-" + endTimeStr);
                }
                if (bean.getExpireType() == 1 || bean.getExpireType() == 6 || bean.getExpireType() == 9) {
                    holder.detailView.setText("有效期" + bean.getAddDays() + "天");
                }
                if (TextUtils.equals(startTime, endTimeStr)) {
                    holder.detailView.setText(startTime + "当日有效");
                }
                // Reset before the face-value branches; only the discount branch turns the cap
                // line on.
                holder.unitTipsBottomView.setVisibility(View.GONE);
                holder.unitView.setVisibility(View.VISIBLE);
                if ((bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 0) || (bean.getBatchCouponType() == 601 && bean.getCouponStyle() == 14)) {
                    holder.unitValueView.setText("" + bean.getDiscountNew());
                    holder.unitTipsView.setText("满" + bean.getQuotaNew() + "可用");
                } else if ((bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 3) || (bean.getBatchCouponType() == 602 && bean.getCouponStyle() == 14)) {
                    holder.unitView.setVisibility(View.GONE);
                    holder.unitTipsBottomView.setVisibility(View.VISIBLE);
                    // With an extension map present, its discount info supplies discount, quota
                    // and the cap amount.
                    BatchExtMap mapi = bean.getBatchExtMap();
                    if (mapi != null) {
                        BatchExtMapInfo map = mapi.getDiscountInfo();
                        holder.unitValueView.setText(map.getDiscount() + "折");
                        holder.unitTipsView.setText("满" + map.getQuota() + "可用");
                        holder.unitTipsBottomView.setText("最高可减" + map.getHigh());
                    } else {
                        holder.unitValueView.setText(bean.getDiscountNew() + "折");
                        holder.unitTipsView.setText("满" + bean.getQuotaNew() + "可用");
                        // The fallback has no cap amount, so the cap line turned on above is
                        // hidden again.
                        holder.unitTipsBottomView.setVisibility(View.GONE);
                    }
                } else if (bean.getBatchCouponType() == 1 && bean.getCouponStyle() == 28) {
                    // This style reads the extension map's every-money-off info when the map
                    // exists, otherwise the bean's own discount and quota.
                    BatchExtMap mapiInfo = bean.getBatchExtMap();
                    if (mapiInfo != null) {
                        BatchExtMapInfo mapInfo = mapiInfo.getEveryMoneyOff();
                        holder.unitValueView.setText("" + mapInfo.getDiscount());
                        holder.unitTipsView.setText("每满" + mapInfo.getQuota() + "可用");
                        holder.unitTipsBottomView.setText("最高可减" + mapInfo.getHigh());
                    } else {
                        holder.unitValueView.setText("" + bean.getDiscountNew());
                        holder.unitTipsView.setText("每满" + bean.getQuotaNew() + "可用");
                    }
                }
                // Independent of the chain above, this adds a fixed freight label for type 604
                // with style 14.
                if (bean.getBatchCouponType() == 604 && bean.getCouponStyle() == 14) {
                    holder.unitValueView.setText("" + bean.getDiscountNew());
                    holder.unitTipsView.setText("运费券");
                }
                // Start from the red theme and the add background; invalid or given-out items
                // switch to gray below.
                holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_red_left);
                holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_red_right);
                holder.provideLayout.setBackgroundResource(R.drawable.coupon_add);
                if (!bean.isValid()) {
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    holder.provideText.setText("已失效");
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                    holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                    holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                } else {
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    // Stock comes from the first coupon only, and result code 17 means given out
                    // even with stock left.
                    if (bean.getCoupons().get(0).getAvailableCnt() > 0 && bean.getResultCode() != 17) {
                        holder.provideText.setText("发放");
                    } else {
                        holder.provideText.setText("已发完");
                        holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                        holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                        holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                    }
                }
            }
            // Applies even to beans with no coupons and always shows the badge. Valid items get
            // the pending label on red with the no-use button background; invalid ones get the
            // expired label on gray.
            if (this.hideProvide) {
                holder.provideLayout.setVisibility(View.VISIBLE);
                if (bean.isValid()) {
                    holder.provideText.setText("待发放");
                    holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_red_left);
                    holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_red_right);
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                } else {
                    holder.provideText.setText("已失效");
                    holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                    holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                }
            }
            // Runs last and wins over hideProvide. A valid coupon with stock hides the provide
            // area. A valid item with no coupons counts as given out.
            if (this.mode == 5) {
                if (!bean.isValid()) {
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    holder.provideText.setText("已失效");
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                    holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                    holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                } else {
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    // Example: a valid bean whose first coupon has available 0 shows the given-out
                    // label on gray, while available 2 with result code 0 hides the badge.
                    if (bean.getCoupons().size() == 0 || bean.getCoupons().get(0).getAvailableCnt() <= 0 || bean.getResultCode() == 17) {
                        holder.provideText.setText("已发完");
                        holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                        holder.bgLeftView.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                        holder.bgRightView.setBackgroundResource(R.drawable.coupon_bg_gray_right);
                    } else {
                        holder.provideLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The bound bean is captured, while hideProvide and mode are read at tap time; a tap
            // reaches onProvide only for a valid bean outside hideProvide and mode 5.
            holder.provideText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!CouponStatusAdapter.this.hideProvide && CouponStatusAdapter.this.mode != 5 && bean.isValid()) {
                        CouponStatusAdapter.this.listener.onProvide(bean.getActivityKey(), bean.getOfferDuration());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Row holder stored as the view tag, holding the cached child views.
     */
    public class CouponStatusHolder {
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
     * onProvide is invoked from a row's click handler, so it runs on the UI thread.
     */
    public interface CouponStatusListener {
        void onProvide(String activityKey, int offerDuration);
    }
}
