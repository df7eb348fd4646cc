/*
 * Shows each AddressDetailBean as a row with its title and address, and reports taps on a row to
 * an optional OnAddressClickListener.
 */
package com.jd.galnoto.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.AddressDetailBean;

import java.util.List;

public class AddressDetailAdapter extends BaseQuickAdapter<AddressDetailBean, BaseViewHolder> {

    public AddressDetailAdapter(List<AddressDetailBean> data) {
        super(R.layout.item_address_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressDetailBean item) {
        convertAddress(helper, item);
    }

    protected void convertAddress(BaseViewHolder helper, AddressDetailBean item) {

        LinearLayout llAddress = helper.getView(R.id.item_ll);
        TextView tvName = helper.getView(R.id.name_tv);
        TextView tvAddress = helper.getView(R.id.address_tv);
        tvName.setText(item.getTitle());
        tvAddress.setText(item.getAddress());
        // 绑定监听
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new click listener is attached on every bind, so a recycled row reports the
                // item it currently shows. The field is read when the row is tapped, so a listener
                // set after binding still gets taps; with none set, taps do nothing.
                if (listener != null) {
                    listener.onAddressClick(item);
                }
            }
        });
    }

    /**
     * Set through setOnAddressClickListener and may stay null.
     */
    private OnAddressClickListener listener;

    public void setOnAddressClickListener(OnAddressClickListener l) {
        this.listener = l;
    }

    public interface OnAddressClickListener {

        public void onAddressClick(AddressDetailBean item);
    }
}
