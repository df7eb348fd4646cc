/*
 * Binds SKU rows showing an explaining marker, filter frame, title, price with fallback,
 * commission and commission share, sort number, top and explained badges, and selection icons. The
 * price comes from goodsPrice if present, else from the mobile price's P value, else a placeholder
 * with the currency label hidden. A final app-id check hides or re-shows the price and commission
 * views, overriding what the earlier steps set.
 */
package com.jd.galnoto.ui.adapter.jingxi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;

import java.util.List;

public class AllProductsAdapterJX extends BaseQuickAdapter<SkuBean, BaseViewHolder> {
    /**
     * Passed to the image loader in place of the base adapter's mContext.
     */
    public final Context context;
    /**
     * When false, no row shows the explaining marker, whatever the broadcast state.
     */
    public boolean explainEnabled;
    public boolean selectMode = false;

    public AllProductsAdapterJX(Context ctx, List<SkuBean> data, boolean explainEnabled) {
        super(R.layout.item_all_products_jx, data);
        this.context = ctx;
        this.explainEnabled = explainEnabled;
    }


    @Override
    public void convert(BaseViewHolder holder, SkuBean item) {

        // Only the row whose product id equals the id returned by BroadcastView.getExplainIng
        // shows the marker.
        if (item.getProduct_id().equals(BroadcastView.getExplainIng()) && explainEnabled) {
            holder.getView(R.id.explain_of_representative).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.explain_of_representative).setVisibility(View.GONE);
        }
        holder.getView(R.id.lay_frame).setVisibility(item.isFilter() ? View.VISIBLE : View.GONE);

        // This text is overwritten just below by one of the two branches.
        holder.setText(R.id.product_title_tv, item.getProduct_name());
        if (item.getMspd() == 1) {
            holder.getView(R.id.lable_of_maioshao).setVisibility(View.VISIBLE);
            // Four full-width spaces leave room for the label drawn over the start of the title.
            holder.setText(R.id.product_title_tv, "　　　　" + item.getProduct_name());
        } else {
            holder.getView(R.id.lable_of_maioshao).setVisibility(View.GONE);
            holder.setText(R.id.product_title_tv, item.getProduct_name());
        }

        holder.getView(R.id.product_price_label).setVisibility(View.VISIBLE);

        // Fallback order example: goodsPrice null and mobile price P "12.5" shows
        // StringUtils.formatPrice("12.5"). If both are missing, the row shows the placeholder text
        // and the label is hidden.
        if (item.getGoodsPrice() != null) {
            holder.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getGoodsPrice()));
        } else {
            if (item.getProduct_mobile_price() == null || item.getProduct_mobile_price().getP() == null) {
                holder.setText(R.id.product_price_integer_tv, "暂无报价");
                holder.getView(R.id.product_price_label).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getProduct_mobile_price().getP()));
            }
        }
        // A missing or empty commission shows "0.00".
        if (item.getWlCommission() != null && !TextUtils.isEmpty(item.getWlCommission())) {
            holder.setText(R.id.commission, StringUtils.formatPrice(item.getWlCommission()));
        } else {
            holder.setText(R.id.commission, "0.00");
        }

        // The share is shown only when both commission and share are non-empty; otherwise "0.00%"
        // is shown.
        if (item.getWlCommission() != null && !TextUtils.isEmpty(item.getWlCommission()) &&
                item.getWlCommissionShare() != null && !TextUtils.isEmpty(item.getWlCommissionShare())) {
            holder.setText(R.id.product_commission_tv, "佣金比：" + StringUtils.formatPrice(item.getWlCommissionShare()) + "%");
        } else {
            holder.setText(R.id.product_commission_tv, "佣金比：0.00%");
        }

        holder.setText(R.id.order_tv, String.valueOf(item.getSort()));
        // INVISIBLE keeps the badge's space, so the layout does not shift between top and other
        // rows.
        if (item.isTop()) {
            holder.getView(R.id.top_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.top_tv).setVisibility(View.INVISIBLE);
        }
        // Any non-zero explain status shows the badge; 0 hides it but keeps its space.
        if (item.getExplainStatus() == 0) {
            holder.getView(R.id.explained_iv).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.explained_iv).setVisibility(View.VISIBLE);
        }
        // 设置商品的封面图片
        ImageView imgCover = holder.getView(R.id.product_thumbnail_sdv);
        ImageLoadHelper.loadRoundedDefault(context, item.getProduct_url(), imgCover);
        // Both icons are reset first; in select mode exactly one is then shown, and outside it
        // neither is.
        holder.getView(R.id.select_iv_item).setVisibility(View.GONE);
        holder.getView(R.id.selected_iv_item).setVisibility(View.GONE);
        if (selectMode) {
            if (item.isSelected()) {
                holder.getView(R.id.selected_iv_item).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.select_iv_item).setVisibility(View.VISIBLE);
            }
        }
        // Price and commission are hidden for these app ids
        if (LoginHelper.getAppId() == 745 || LoginHelper.getAppId() == 100017) {
            holder.getView(R.id.product_price_label).setVisibility(View.GONE);
            holder.getView(R.id.product_price_integer_tv).setVisibility(View.GONE);
            holder.getView(R.id.commission_linear).setVisibility(View.GONE);
            holder.getView(R.id.product_commission_tv).setVisibility(View.GONE);
        } else {
            // This runs after the price fallback, so the price label is shown only when a price
            // was found.
            if (item.getGoodsPrice() != null || (item.getProduct_mobile_price() != null
                    && item.getProduct_mobile_price().getP() != null)) {
                holder.getView(R.id.product_price_label).setVisibility(View.VISIBLE);
            }
            // Set explicitly on every bind, because a recycled view's earlier state cannot be
            // relied on.
            holder.getView(R.id.product_price_integer_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.commission_linear).setVisibility(View.VISIBLE);
            holder.getView(R.id.product_commission_tv).setVisibility(View.VISIBLE);
        }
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
