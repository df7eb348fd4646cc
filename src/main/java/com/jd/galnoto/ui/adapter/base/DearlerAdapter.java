/*
 * Binds a dealer row: name and detail text, with null values shown as empty. The image is loaded
 * through ImageLoadHelper when a URL exists. The chosen flag switches between two selection icons.
 */
package com.jd.galnoto.ui.adapter.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.DearlerBean;

import app.image.blur.ImageLoadHelper;

import java.util.List;

public class DearlerAdapter extends BaseQuickAdapter<DearlerBean, BaseViewHolder> {
    public DearlerAdapter(List<DearlerBean> data) {
        super(R.layout.item_dearler_list, data);

    }

    @Override
    public void convert(BaseViewHolder holder, DearlerBean item) {
        // A null field clears the text, so the reused view shows nothing from an earlier row.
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
        // With a null URL no load is started and the image view is left as it was.
        if (item.getDearlerImgUrl() != null) {
            ImageView img = holder.getView(R.id.dearler_img);
            ImageLoadHelper.loadRounded(mContext, item.getDearlerImgUrl(), img,
                    R.drawable.placeholderid, 1);
        }

        // Exactly one of the two icons is visible: chosen rows show selected_dearler and the rest
        // show select_dearler.
        if (item.isChosed()) {
            holder.getView(R.id.select_dearler).setVisibility(View.GONE);
            holder.getView(R.id.selected_dearler).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_dearler).setVisibility(View.VISIBLE);
            holder.getView(R.id.selected_dearler).setVisibility(View.GONE);;
        }

    }
}
