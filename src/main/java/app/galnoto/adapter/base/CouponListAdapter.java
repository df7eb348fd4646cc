/*
 * Binds coupon beans to simple list rows showing the first coupon's name, a claimed-of-total count
 * and a provide button. Each row view keeps a holder with its child views plus the button's text
 * and background as first inflated. getView restores these for valid items with stock after a
 * recycled row was shown as expired or given out. Tapping the button sends the row item's activity
 * key and offer duration to the listener.
 */
package app.galnoto.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list reference as given; getCount and getItem treat a null list as empty.
 */
public class CouponListAdapter extends BaseAdapter {
    public Context context;
    public List<CommonCouponBean> couponList = new ArrayList();
    public CouponListListener listener;
    public boolean hideProvide;

    public CouponListAdapter(List<CommonCouponBean> couponList, Context context, boolean hideProvide, CouponListListener listener) {
        this.couponList = couponList;
        this.context = context;
        this.hideProvide = hideProvide;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and triggers a rebind; null makes the adapter empty.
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
     * Ids equal positions, so they shift when items before them change.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponListHolder holder;
        if (convertView == null) {
            holder = new CouponListHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_coupon_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.coupon_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.coupon_detail);
            holder.provideLayout = (LinearLayout) convertView.findViewById(R.id.provide_coupon);
            holder.provideText = (TextView) convertView.findViewById(R.id.provide_coupon_text);
            // Captured once, before any binding changes them, so they hold the layout's own button
            // text and background.
            holder.provideDefaultText = holder.provideText.getText();
            holder.provideDefaultBackground = holder.provideLayout.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (CouponListHolder) convertView.getTag();
        }
        if (!(this.couponList == null || this.couponList.get(position) == null)) {
            // Rows whose bean has no coupons get no title, detail or button state set here.
            if (this.couponList.get(position).getCoupons().size() > 0) {
                // Names longer than 26 characters are cut to 24 plus an ellipsis, so a
                // 30-character name shows as 27 characters; names of 25 or 26 stay whole.
                if (this.couponList.get(position).getCoupons().get(0).getName().length() > 26) {
                    holder.titleView.setText(this.couponList.get(position).getCoupons().get(0).getName().substring(0, 24) + "...");
                } else {
                    holder.titleView.setText(this.couponList.get(position).getCoupons().get(0).getName());
                }
                // Shows the first coupon's claimed count against its total count.
                holder.detailView.setText("已领取" + this.couponList.get(position).getCoupons().get(0).getNowCnt() + "张，共" + this.couponList.get(position).getCoupons().get(0).getTotalCnt() + "张");
                // hideProvide hides the button outright, before validity or stock are looked at.
                if (this.hideProvide) {
                    holder.provideLayout.setVisibility(View.GONE);
                } else if (this.couponList.get(position).isValid()) {
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    // Result code 17 counts as sold out regardless of the remaining count. A valid
                    // coupon with stock gets the button's original text and background back.
                    if (this.couponList.get(position).getCoupons().get(0).getAvailableCnt() <= 0 || this.couponList.get(position).getResultCode() == 17) {
                        holder.provideText.setText("已发完");
                        holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                    } else {
                        holder.provideText.setText(holder.provideDefaultText);
                        holder.provideLayout.setBackgroundDrawable(holder.provideDefaultBackground);
                    }
                } else {
                    // Invalid items show the expired label on the no-use background whatever their
                    // stock.
                    holder.provideLayout.setVisibility(View.VISIBLE);
                    holder.provideText.setText("已失效");
                    holder.provideLayout.setBackgroundResource(R.drawable.coupon_no_use);
                }
            }
            // The item is looked up by position when tapped, so the lookup reads whatever list is
            // set then; the listener is attached even when the button is hidden or the bean has no
            // coupons.
            holder.provideText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CouponListAdapter.this.listener.onProvide(CouponListAdapter.this.couponList.get(position).getActivityKey(), CouponListAdapter.this.couponList.get(position).getOfferDuration());
                }
            });
        }
        return convertView;
    }

    /**
     * Stored as the row's tag; the two default fields are set only when the row is first inflated.
     */
    public class CouponListHolder {
        public LinearLayout provideLayout;
        public TextView provideText;
        public TextView titleView;
        public TextView detailView;
        public CharSequence provideDefaultText;
        public Drawable provideDefaultBackground;
    }

    public interface CouponListListener {
        void onProvide(String activityKey, int offerDuration);
    }
}
