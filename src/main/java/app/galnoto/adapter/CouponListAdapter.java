/*
 * Shows a list of coupons, each row with a name, a discount value, a usage threshold and a
 * remaining count. A tap on a row's provide button reports that coupon's id, type and key to a
 * CouponActionListener. setCoupons swaps in a new list and refreshes the rows. hideProvide is
 * applied only when a row view is first inflated.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CouponBean;

import app.util.StringUtils;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    public Context context;
    public List<CouponBean> coupons;
    public boolean hideProvide;
    public CouponActionListener listener;
    public CouponListAdapter(Context context, List<CouponBean> coupons, boolean hideProvide, CouponActionListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.hideProvide = hideProvide;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, then refreshes, so later getView calls read
     * it directly.
     */
    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder couponViewHolder;
        if (convertView == null) {
            couponViewHolder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
            couponViewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            couponViewHolder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            couponViewHolder.conditionText = (TextView) convertView.findViewById(R.id.description);
            couponViewHolder.countText = (TextView) convertView.findViewById(R.id.circulation);
            couponViewHolder.provideLayout = (LinearLayout) convertView.findViewById(R.id.provide_coupon);
            // Applied only at inflation, so a change to hideProvide after rows exist does not
            // reach views that are being recycled.
            if(hideProvide){
                convertView.findViewById(R.id.provide_coupon).setVisibility(View.GONE);
            }else{
                convertView.findViewById(R.id.provide_coupon).setVisibility(View.VISIBLE);
            }
            convertView.setTag(couponViewHolder);
        } else {
            couponViewHolder = (CouponViewHolder) convertView.getTag();
        }
        couponViewHolder.nameText.setText(coupons.get(position).getCouponName());
        // Discount type 1 shows a no-threshold label. Every other type shows the coupon quota,
        // formatted by StringUtils.formatPriceTrimZeros, inside the "满…可用" text.
        if(coupons.get(position).getDiscountType() == 1){
            couponViewHolder.conditionText.setText("无门槛");
        }else{
            couponViewHolder.conditionText.setText("满"+ StringUtils.formatPriceTrimZeros(String.valueOf(coupons.get(position).getCouponQuota()))+"可用");
        }

        couponViewHolder.priceText.setText(StringUtils.formatPriceTrimZeros(String.valueOf(coupons.get(position).getCouponDiscount())));//getCouponDiscount表示优惠

        couponViewHolder.countText.setText(String.valueOf(coupons.get(position).getCouponNum()));

        // Type 3 shows the disCount view and all other types show the other view. Both are set on
        // every bind, so a recycled row switches correctly.
        if(coupons.get(position).getDiscountType() == 3){
            convertView.findViewById(R.id.other).setVisibility(View.GONE);
            convertView.findViewById(R.id.disCount).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.other).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.disCount).setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so the captured position always matches the
        // coupon now shown in the row.
        couponViewHolder.provideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponAction(coupons.get(position).getId(), coupons.get(position).getCouponType(),coupons.get(position).getCouponKeyId());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById for them.
     */
    public class CouponViewHolder {
        public TextView conditionText;
        public TextView priceText;
        public TextView nameText;
        public TextView countText;
        public LinearLayout provideLayout;
    }

    /**
     * onCouponAction receives the tapped coupon's id, coupon type and key id.
     */
    public interface CouponActionListener {
        void onCouponAction(long couponId, int couponType,String couponKey);
    }

}
