/*
 * Backs a single-choice list of coupons. Each row shows the coupon's content text, and the check
 * icon shows only on the row whose id equals the selected coupon's id. Tapping a row makes that
 * coupon the selection and redraws the list. The selection starts from the constructor argument,
 * can be replaced through setSelectedCoupon, and is read back through getSelectedCoupon.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private List<NewerCouponConfigItem> coupons;
    private LayoutInflater inflater;
    /**
     * May be null, and then no row shows the check icon. Rows match it by getId rather than by
     * object identity, so an equal-id copy still counts as selected.
     */
    private NewerCouponConfigItem selectedCoupon;  //已选项

    public CouponAdapter(List<NewerCouponConfigItem> coupons, Context context, NewerCouponConfigItem couponBean) {
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
        this.selectedCoupon = couponBean;
    }

    public NewerCouponConfigItem getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * When an existing list differs from the argument, its contents are replaced in place, so
     * callers holding that list object see the new items. Passing the same list object only
     * triggers a redraw.
     */
    public void setCoupons(List<NewerCouponConfigItem> coupons) {
        if (this.coupons != null && this.coupons != coupons) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
        } else {
            this.coupons = coupons;
        }
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged is issued here, so the check icons change only on the next redraw of
     * the list.
     */
    public void setSelectedCoupon(NewerCouponConfigItem selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewerCouponConfigItem data = coupons.get(position);
        CouponViewHolder holder = null;
        // A recycled view is reused only if its tag is a CouponViewHolder. Any other view is
        // discarded and a fresh row is inflated.
        if ((convertView != null) && ((convertView.getTag() instanceof CouponViewHolder))) {
            holder = (CouponViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_platform, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.platform_title_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_tag_iv);
        }
        holder.titleView.setText(data.getContent());
        //选中状态
        if (selectedCoupon != null && selectedCoupon.getId()==data.getId()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        convertView.setTag(holder);

        //点击更换已选项
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCoupon = data;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class CouponViewHolder {
        TextView titleView;
        ImageView checkIcon;
    }
}
