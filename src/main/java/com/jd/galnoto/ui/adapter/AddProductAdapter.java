/*
 * Binds ProductBean items into item_add_product rows: title, formatted price, commission ratio and
 * amount, a select or selected icon, an optional highlight and a thumbnail. selectedIds, filled
 * from a comma-separated string by setSelectedIds, decides which rows get a tinted background, and
 * setSelectedIds rebinds every row. selectMode is stored by two setters and read while binding,
 * but neither setter rebinds, so a new mode shows on the next bind.
 */
package com.jd.galnoto.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class AddProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Read in convert, where 1 and -1 choose an icon layout.
     */
    public int selectMode=0;
    /**
     * Last string passed to setSelectedIds, kept next to its split form.
     */
    public String selectedIdsText ="";
    /**
     * Ids as strings, matched against String.valueOf(item.getId()) in convert.
     */
    public List<String>selectedIds=new ArrayList<>();

    public AddProductAdapter(List<ProductBean> data) {
        super(R.layout.item_add_product, data);
    }
    @Override
    public void convert(BaseViewHolder helper, ProductBean item) {
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.product_title_tv, item.getName());

        }
        if (!TextUtils.isEmpty(item.getGoodsPrice())) {
            helper.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getGoodsPrice()));
        }
        if (!TextUtils.isEmpty(item.getWlCommission()) || TextUtils.isEmpty(item.getWlCommissionShare())) {
            helper.setText(R.id.product_commission_tv, "佣金比：" + StringUtils.formatPrice(item.getWlCommissionShare()) + "%");
            helper.setText(R.id.commission, StringUtils.formatPrice(item.getWlCommission()));
        }
        ///商品佣金相关
        if (!TextUtils.isEmpty(item.getWlCommission())) {
            if(item.getWlCommission().length()==0)
            {
                helper.setText(R.id.product_commission_tv, "佣金比：" + "0.00" + "%");
                helper.setText(R.id.commission, "0.00");
            }

        } else {
            // An empty commission shows a ratio of 0.00% and an amount of 0.00, replacing anything
            // written above.
            helper.setText(R.id.product_commission_tv, "佣金比：" + "0.00" + "%");
            helper.setText(R.id.commission, "0.00");
        }
        ImageView selectView=(ImageView) helper.getView(R.id.select_iv);

        // Sets the icons by mode, 1 as selected and -1 as unselected; the block below sets them
        // again from item.isSelected() in every mode, so each row ends up showing its own
        // selection.
        if(selectMode==1)
        {
            helper.getView(R.id.select_iv).setVisibility(View.GONE);
            helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
        }
        else if(selectMode==-1)
        {
            helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.selected_iv).setVisibility(View.GONE);

        }
        if(this.selectMode==1) {
            if (item.isSelected()) {
                helper.getView(R.id.select_iv).setVisibility(View.GONE);
                helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        }else{
            if (item.isSelected()) {
                helper.getView(R.id.select_iv).setVisibility(View.GONE);
                helper.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        }
        // Rows are retinted only when the list is non-empty: listed ids get a translucent ARGB
        // colour, others the half_nor_list drawable; with an empty list the backgrounds are left
        // unchanged.
        if(selectedIds.size()>0) {
            if (selectedIds.contains(String.valueOf(item.getId()))) {
                helper.getView(R.id.content_cv).setBackgroundColor(0x1AFF2021);
                helper.getView(R.id.product_item_content).setBackgroundColor(0x1AFF2021);

            } else {
                helper.getView(R.id.content_cv).setBackgroundResource(R.drawable.half_nor_list);
                helper.getView(R.id.product_item_content).setBackgroundResource(R.drawable.half_nor_list);
            }
        }
        // Prefixes a fixed image host and rewrites each "/jfs/" to "/s190x190_jfs/", e.g.
        // "/jfs/t1/a.jpg" becomes host + "/s190x190_jfs/t1/a.jpg"; getImgUrl() must not be null.
        String imgUrl = "https://img.cdn.example/da/"+item.getImgUrl().replaceAll("/jfs/","/s190x190_jfs/");
        ImageLoadHelper.loadRoundedDefault(mContext, imgUrl, (ImageView) helper.getView(R.id.product_thumbnail_sdv));
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Same effect as setSelectMode; neither calls notifyDataSetChanged, so visible rows keep their
     * icons until rebound.
     */
    public void setSelectModeValue( int selectMode)
    {
        this.selectMode = selectMode;
    }
    /**
     * Replaces the list with the comma-split input and rebinds all rows; "12,34" gives ["12",
     * "34"], "12," gives ["12"], and "" gives one empty entry, so the list is non-empty and every
     * row gets the plain background.
     */
    public void setSelectedIds(String selectedIds)
    {
        this.selectedIdsText = selectedIds;
        this.selectedIds.clear();
        String[] idList = selectedIdsText.split(",");
        for(int i = 0; i< idList.length; i++)
        {
            this.selectedIds.add(idList[i]);
        }
        this.notifyDataSetChanged();
    }
}
