/*
 * Binds goods rows for a product list with a 1-based order number, name, price and thumbnail. The
 * login app id changes the layout: 330 adds a label, a title indent and a fixed zero commission
 * row, and 332 replaces the price with a formatted purchase price. Selection icons appear only
 * after setSelectMode(true), which rebinds all rows.
 */
package com.jd.galnoto.ui.adapter.jingxi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;

import java.util.List;

public class AllGoodsAdapterJX extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Read per bind; set it through setSelectMode so visible rows are redrawn.
     */
    public boolean selectMode = false;

    public AllGoodsAdapterJX(List<GoodsBean> data) {
        super(R.layout.item_add_goods_jx, data);

    }


    @Override
    public void convert(BaseViewHolder holder, GoodsBean item) {

        // All three views are hidden first because recycled views may carry another row's state;
        // the branches below re-show them as needed.
        holder.getView(R.id.commission_linear).setVisibility(View.GONE);
        holder.getView(R.id.select_iv).setVisibility(View.GONE);
        holder.getView(R.id.selected_iv).setVisibility(View.GONE);
        if (LoginHelper.getAppId() == 330) {
            if (item.getMspd() == 1) {
                holder.getView(R.id.lable_of_maioshao).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getName())) {
                    // Four full-width spaces (U+3000) leave room at the title start for the label
                    // shown above.
                    holder.setText(R.id.product_title_tv, "　　　　" + item.getName());
                }
            } else {
                holder.getView(R.id.lable_of_maioshao).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.product_title_tv, item.getName());
                }
            }

            // For this app id the commission row is shown with fixed zero values, not item data.
            holder.getView(R.id.commission_linear).setVisibility(View.VISIBLE);
            holder.setText(R.id.product_commission_tv, "佣金比：0.00%");
            holder.setText(R.id.commission, "0.00");
        } else {
            if (!TextUtils.isEmpty(item.getName())) {
                holder.setText(R.id.product_title_tv, item.getName());
            }
        }
        if (selectMode) {
            if (item.isSelected()) {
                holder.getView(R.id.select_iv).setVisibility(View.GONE);
                holder.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        }
        // Reset to visible each bind and hidden only when there is no price.
        holder.getView(R.id.product_price_label).setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.getJdPrice())) {
            holder.setText(R.id.product_price_integer_tv, item.getJdPrice());
        } else {
            holder.setText(R.id.product_price_integer_tv, "暂无价格");
            holder.getView(R.id.product_price_label).setVisibility(View.GONE);
        }

        // This overrides the price text set above but leaves the label visibility from that step
        // unchanged.
        if (LoginHelper.getAppId() == 332 && !TextUtils.isEmpty(item.getWjPurchasePrice())) {
            holder.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getWjPurchasePrice()));
        }

        // 设置商品的封面图片
        ImageView imgCover = holder.getView(R.id.product_thumbnail_sdv);
        ImageLoadHelper.loadRoundedDefault(mContext, item.getImageUrl(), imgCover);

        holder.getView(R.id.order_tv).setVisibility(View.VISIBLE);
        // The adapter position is 0-based, so the first row shows "1".
        holder.setText(R.id.order_tv, String.valueOf(holder.getAdapterPosition() + 1));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // A full rebind makes every visible row re-evaluate its selection icons.
        notifyDataSetChanged();
    }
}
