/*
 * Fills a ListView with coupon boxes, each row describing the first coupon of its box. A row shows
 * the coupon name, truncated when long, the claimed and total counts, and a badge for invalid,
 * issuing or exhausted boxes, with grey styling for the latter two. The couponNewStatus of the
 * list's first entry then decides, for every row, whether the close view or the badge is shown.
 * Tapping the close view reports the row's activity key and offer duration to the listener.
 */
package app.galnoto.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, which may be null.
     */
    public List<CommonCouponBean> coupons = new ArrayList<>();
    public Context context;
    /**
     * When true the status badge stays hidden even where a status applies.
     */
    public boolean hideStatus;
    public OnCouponActionListener actionListener;


    public CouponAdapter(List<CommonCouponBean> coupons, Context context, boolean hideStatus, OnCouponActionListener actionListener) {
        this.coupons = coupons;
        this.context = context;
        this.hideStatus = hideStatus;
        this.actionListener = actionListener;
    }

    public void setCoupons(List<CommonCouponBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (coupons != null) return coupons.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (coupons != null) return coupons.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            holder = new CouponHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.common_box_coupon_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.coupon_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.coupon_detail);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.provide_coupon);
            // The badge's layout background is captured once per view so each bind can restore it
            // after a grey background was set.
            holder.statusBackground = holder.statusLayout.getBackground();
            holder.statusText = (TextView) convertView.findViewById(R.id.provide_coupon_text);
            holder.closeView = convertView.findViewById(R.id.close_box);
            holder.moneyImage = (ImageView) convertView.findViewById(R.id.money_img);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        // Colour, icon and background are reset on every bind because a recycled row may still
        // carry grey styling from an earlier coupon.
        holder.titleText.setTextColor(Color.parseColor("#f2270c"));
        holder.moneyImage.setImageResource(R.drawable.coupon_money);
        holder.statusLayout.setBackgroundDrawable(holder.statusBackground);
        if (coupons != null && coupons.get(position) != null) {
            holder.statusLayout.setVisibility(View.GONE);
            if (coupons.get(position).getCoupons().size() > 0) {
                // Names longer than 26 characters are cut to 24 plus "...", so a 30-character name
                // shows 24; names of 25 or 26 characters show in full.
                if (coupons.get(position).getCoupons().get(0).getName().length() > 26) {
                    holder.titleText.setText(coupons.get(position).getCoupons().get(0).getName().substring(0, 24) + "...");
                } else {
                    holder.titleText.setText(coupons.get(position).getCoupons().get(0).getName());
                }
                // For example, 3 claimed out of 10 gives "已领取3张，共10张".
                holder.detailText.setText("已领取" + coupons.get(position).getCoupons().get(0).getNowCnt() + "张，共" + coupons.get(position).getCoupons().get(0).getTotalCnt() + "张");
                if (!coupons.get(position).isValid()) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已失效");
                    holder.statusLayout.setBackgroundResource(R.drawable.coupon_no_use);
                    holder.titleText.setTextColor(Color.parseColor("#BABABA"));
                    holder.moneyImage.setImageResource(R.drawable.coupon_invalidate);
                } else {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    // The box counts as issuing only when coupons remain and the result code is
                    // not 17; otherwise it is styled as used up in grey.
                    if (coupons.get(position).getCoupons().get(0).getAvailableCnt() > 0 && coupons.get(position).getResultCode() != 17) {
                        holder.statusText.setText("发放中");
                    } else {
                        holder.statusText.setText("已发完");
                        holder.statusLayout.setBackgroundResource(R.drawable.coupon_no_use);
                        holder.titleText.setTextColor(Color.parseColor("#BABABA"));
                        holder.moneyImage.setImageResource(R.drawable.coupon_invalidate);
                    }
                }
                // Applied after the status is chosen so the texts and styles are still set while
                // the badge stays hidden.
                if (hideStatus) {
                    holder.statusLayout.setVisibility(View.GONE);
                }
            }
            // It reads the first list entry (index 0) for every row: status 1 shows the status
            // (unless hideStatus is set) and hides the close view, anything else does the reverse.
            if (coupons.get(0).getCouponNewStatus() == 1) {
                holder.closeView.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(hideStatus ? View.GONE : View.VISIBLE);
            } else {
                holder.closeView.setVisibility(View.VISIBLE);
                holder.statusLayout.setVisibility(View.GONE);
            }
            // Re-set on every bind so the key and duration come from the row now displayed.
            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onCouponBoxAction(coupons.get(position).getActivityKey(), coupons.get(position).getOfferDuration());
                }
            });
        }
        return convertView;
    }

    public class CouponHolder {
        public TextView titleText;
        public TextView detailText;
        public LinearLayout statusLayout;
        public Drawable statusBackground;
        public TextView statusText;
        public View closeView;
        public ImageView moneyImage;

    }

    public interface OnCouponActionListener {
        void onCouponBoxAction(String activityKey, int offerDuration);

        void onProvideCoupon(String activityKey, int offerDuration);
    }
}
