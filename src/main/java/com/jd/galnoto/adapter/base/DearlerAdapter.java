/*
 * Binds each DearlerBean in a list to an item_dearler_list row. convert hands every row to
 * bindDearler, which fills the name, detail and image and switches between two selection
 * indicators. Rows are recycled, so each call sets both indicator views; otherwise a row reused
 * from a chosen item would keep its old state.
 */
package com.jd.galnoto.adapter.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.util.image.ImageLoader;

import java.util.List;

public class DearlerAdapter extends BaseQuickAdapter<DearlerBean, BaseViewHolder> {
    public DearlerAdapter(List<DearlerBean> data) {
        // The layout id passed to the base class is inflated for every row, and data is the list
        // the adapter shows.
        super(R.layout.item_dearler_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DearlerBean item) {
        bindDearler(helper, item);
    }

    /**
     * Name and detail are cleared when null; the image is set only when non-null, so a null image
     * leaves that view as it already was.
     */
    protected void bindDearler(BaseViewHolder holder, DearlerBean item) {
        if (item.getDearlerName() != null) {
            holder.setText(R.id.dearler_text_name, item.getDearlerName());
        } else {
            holder.setText(R.id.dearler_text_name, "");
        }
        if (item.getDearlerDetile() != null) {
            holder.setText(R.id.dearler_text_detail, item.getDearlerDetile());
        } else {
            holder.setText(R.id.dearler_text_detail, "");
        }
        if (item.getDearlerImgUrl() != null) {
            ImageLoader.loadImage(mContext, item.getDearlerImgUrl(), (ImageView) holder.getView(R.id.dearler_img), R.drawable.placeholderid, 1);
        }
        // Exactly one indicator ends up visible. A chosen item shows selected_dearler and hides
        // select_dearler; an unchosen item does the reverse.
        if (item.isChosed()) {
            holder.getView(R.id.select_dearler).setVisibility(View.GONE);
            holder.getView(R.id.selected_dearler).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_dearler).setVisibility(View.VISIBLE);
            holder.getView(R.id.selected_dearler).setVisibility(View.GONE);
        }
    }
}
