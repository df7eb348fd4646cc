/*
 * Binds each ProductBean to an item_add_product row showing title, formatted price, commission
 * share and amount, a selection tick and a thumbnail. Two separate sources drive selection. Each
 * bean's isSelected flag picks which tick icon shows. A list of id strings passed to
 * setSelectedIds tints the background of matching rows. setMode and setSelectMode both store the
 * mode that convertProduct reads.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.util.PriceFormatUtils;
import com.jd.galnoto.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * 编辑模式：-1、0 或 1
     */
    private int selectMode = 0;

    private String keyword = "";

    /**
     * Ids to highlight, kept as strings and compared with String.valueOf(item.getId()). While the
     * list is empty, row backgrounds are not touched at all.
     */
    private List<String> selectedIds = new ArrayList<>();

    public AddProductAdapter(List<ProductBean> data) {
        super(R.layout.item_add_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        convertProduct(helper, item);
    }

    public int getMode() {
        return selectMode;
    }

    protected void convertProduct(BaseViewHolder helper, ProductBean item) {
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.product_title_tv, item.getName());   //设置商品名称
        }
        if (!TextUtils.isEmpty(item.getGoodsPrice())) {
            helper.setText(R.id.product_price_integer_tv, PriceFormatUtils.formatPrice(item.getGoodsPrice()));   //设置商品价格
        }
        // Commission text is built from the share and the amount, both passed through formatPrice.
        // When getWlCommission is empty, the next block overwrites both texts with fixed zeros.
        if (!TextUtils.isEmpty( item.getWlCommission()) || TextUtils.isEmpty( item.getWlCommissionShare())) {
            helper.setText(R.id.product_commission_tv, "佣金比："+PriceFormatUtils.formatPrice(item.getWlCommissionShare())+("%"));   //设置佣金比
            helper.setText(R.id.commission, PriceFormatUtils.formatPrice(item.getWlCommission()));
        }
        if(item.getWlCommission().length() == 0){
            helper.setText(R.id.product_commission_tv, "佣金比：0.00%");
            helper.setText(R.id.commission, "0.00");
        }
        ImageView selectIv = helper.getView(R.id.select_iv);

        // Modes 1 and -1 set the tick icons here. The block below sets both icons again for every
        // mode, so the visible icon follows item.isSelected() alone: selected shows selected_iv,
        // otherwise select_iv.
        if(selectMode ==1) {
            helper.getView(R.id.select_iv).setVisibility(View.GONE);
            helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
        }else if(selectMode ==-1) {
            helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.selected_iv).setVisibility(View.GONE);
        }

        if (selectMode == 1) {
            if (item.isSelected()) {
                helper.getView(R.id.select_iv).setVisibility(View.GONE);
                helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        } else {
            if (item.isSelected()) {
                helper.getView(R.id.select_iv).setVisibility(View.GONE);
                helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        }

        // Matching rows get a fixed translucent tint on both containers. Other rows get the normal
        // drawable back, which also resets recycled rows that were tinted earlier.
        if (selectedIds.size() > 0) {
            if (selectedIds.contains(String.valueOf(item.getId()))) {
                helper.getView(R.id.content_cv).setBackgroundColor(0x1AFF2021);
                helper.getView(R.id.product_item_content).setBackgroundColor(0x1AFF2021);
            } else {
                helper.getView(R.id.content_cv).setBackgroundResource(R.drawable.half_nor_list);
                helper.getView(R.id.product_item_content).setBackgroundResource(R.drawable.half_nor_list);
            }
        }

        // The image path has /jfs/ replaced by /s190x190_jfs/ and is added after a fixed host
        // prefix before loading.
        String imgUrl = "http://img.cdn.example/da/"+item.getImgUrl().replaceAll("/jfs/","/s190x190_jfs/");
        ImageLoader.load(mContext,  imgUrl, (ImageView) helper.getView(R.id.product_thumbnail_sdv));
    }

    public void setMode(int mode) {
        selectMode = mode;
    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    /**
     * 填充数据的时候筛选已选的商品
     *
     * @param keyword eg：90702791,90702793
     */
    public void setSelectedIds(String keyword) {
        // The keyword is split on commas, so "11,12" gives the ids "11" and "12". A null keyword
        // throws at split. notifyDataSetChanged then rebinds every row so the tints update.
        this.keyword = keyword;
        selectedIds.clear();
        String[] ids = this.keyword.split(",");
        for (int i = 0; i < ids.length; i++) {
            selectedIds.add(ids[i]);
        }
        notifyDataSetChanged();
    }

}
