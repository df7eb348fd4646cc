/*
 * Binds goods rows for adding products: name, formatted price and commission, a status-dependent
 * selection or abnormal marker, and a thumbnail. Status 1 rows show the selection icons. Every
 * other status goes through setAbnormalStatus, which hides those icons and shows a warning with a
 * status label.
 */
package com.jd.galnoto.ui.adapter.jingxi;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;

import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;

import java.util.List;

public class AddGoodsAdapterJX extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public AddGoodsAdapterJX(List<GoodsBean> data) {
        super(R.layout.item_add_goods_jx, data);

    }

    @Override
    public void convert(BaseViewHolder holder, GoodsBean item) {
        // An empty name skips the update, so the title keeps its last text; the price below
        // behaves the same way.
        if (!TextUtils.isEmpty(item.getSkuName())) {
            holder.setText(R.id.product_title_tv, item.getSkuName());
        }
        if (!TextUtils.isEmpty(item.getPrice())) {
            holder.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getPrice()));
        }
        // An empty commission shows "0.00" instead of formatting.
        if (!TextUtils.isEmpty(item.getCommission())) {
            holder.setText(R.id.commission, StringUtils.formatPrice(item.getCommission()));
        } else {
            holder.setText(R.id.commission, "0.00");
        }
        // Statuses 2, 3 and 4 each have their own label, and any other value shows the abnormal
        // views with empty text.
        if (item.getStatus() == 1) {
            holder.getView(R.id.iv_abnormal).setVisibility(View.GONE);
            holder.getView(R.id.tv_status_abnormal).setVisibility(View.GONE);
            if (item.isSelected()) {
                holder.getView(R.id.select_iv).setVisibility(View.GONE);
                holder.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        } else if (item.getStatus() == 2) {
            setAbnormalStatus(holder, item, "无库存");
        } else if (item.getStatus() == 3) {
            setAbnormalStatus(holder, item, "已下架");
        } else if (item.getStatus() == 4) {
            setAbnormalStatus(holder, item, "该地区不可售卖");
        } else {
            setAbnormalStatus(holder, item, "");
        }

        String imgUrl = item.getImageUrl();
        // Each "/jfs/" segment gets a size prefix: ".../jfs/t1/a.jpg" becomes
        // ".../s190x190_jfs/t1/a.jpg". The pattern has no regex metacharacters, so it matches
        // literally.
        imgUrl = imgUrl.replaceAll("/jfs/", "/s190x190_jfs/");
        ImageLoadHelper.loadRoundedDefault(mContext, imgUrl, holder.getView(R.id.product_thumbnail_sdv));
    }

    /**
     * Hiding both selection icons means an abnormal row never shows a checked or uncheckable
     * state.
     */
    private void setAbnormalStatus(BaseViewHolder helper, GoodsBean item, String text) {
        helper.getView(R.id.select_iv).setVisibility(View.GONE);
        helper.getView(R.id.selected_iv).setVisibility(View.GONE);

        helper.getView(R.id.iv_abnormal).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_status_abnormal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_status_abnormal, text);
    }
}
