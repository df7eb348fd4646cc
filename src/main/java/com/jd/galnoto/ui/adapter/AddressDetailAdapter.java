/*
 * Binds AddressDetailBean items into item_address_detail rows that show a title and an address,
 * and reports a tap on a row to an optional AddressClickListener with that row's item. The
 * listener field is read when the tap happens, so it may be set before or after rows are bound.
 */
package com.jd.galnoto.ui.adapter;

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

    public AddressClickListener clickListener;

    @Override
    public void convert(BaseViewHolder helper, final AddressDetailBean item) {
        LinearLayout itemLl = helper.getView(R.id.item_ll);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView addressTv = helper.getView(R.id.address_tv);

        nameTv.setText(item.getTitle());
        addressTv.setText(item.getAddress());

        // A new listener is attached on each bind and captures this position's bean, so a recycled
        // row reports its current item.
        itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (clickListener != null){
                    clickListener.onAddressClick(item);
                }
            }
        });
    }


    public void setClickListener(AddressClickListener listener){
        clickListener = listener;
    }

    public interface AddressClickListener {
        void onAddressClick(AddressDetailBean productBean);
    }
}
