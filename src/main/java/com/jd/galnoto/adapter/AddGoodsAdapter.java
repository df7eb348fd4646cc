/*
 * Binds each GoodsBean to an item_add_goods row with title, price and thumbnail, plus a brand
 * label and commission row that depend on the logged-in app id. convert hands every row to
 * convertGoods. Where the name or price is empty, the text is not set, so a recycled row keeps the
 * text it showed before.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.PriceFormatUtils;
import com.jd.galnoto.util.image.ImageLoader;

import java.util.List;

public class AddGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public AddGoodsAdapter(List<GoodsBean> data) {
        super(R.layout.item_add_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        convertGoods(helper, item);
    }

    protected void convertGoods(BaseViewHolder helper, GoodsBean item) {
        // The commission row is hidden first, so every app id other than 330 ends up without it.
        // The 330 branch shows it again with fixed zero values.
        helper.getView(R.id.commission_linear).setVisibility(View.GONE);
        if(LoginHelper.getAppId()==330){
            if(item.getMspd()==1) {//品牌商品小标签显示
                helper.getView(R.id.lable_of_maioshao).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getName())) {
                    // The title gets four full-width spaces in front of it only when the brand
                    // label is visible.
                    helper.setText(R.id.product_title_tv, "　　　　"+item.getName());   //设置商品名称
                }
            }else {
                helper.getView(R.id.lable_of_maioshao).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.product_title_tv, item.getName());   //设置商品名称
                }
            }
            helper.getView(R.id.commission_linear).setVisibility(View.VISIBLE);
            helper.setText(R.id.product_commission_tv, "佣金比：0.00%");
            helper.setText(R.id.commission, "0.00");
        }else {
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.product_title_tv, item.getName());   //设置商品名称
            }
        }
        if (!TextUtils.isEmpty(item.getJdPrice())) {
            helper.setText(R.id.product_price_integer_tv, item.getJdPrice());   //设置商品价格
        }
        // For app id 332, the formatted purchase price, when present, replaces the price just set
        // from getJdPrice.
        if(LoginHelper.getAppId()==332) {
            if (!TextUtils.isEmpty(item.getWjPurchasePrice())) {
                helper.setText(R.id.product_price_integer_tv, PriceFormatUtils.formatPrice(item.getWjPurchasePrice()));   //设置商品价格
            }
        }
        ImageLoader.load(mContext,  item.getImageUrl(), (ImageView) helper.getView(R.id.product_thumbnail_sdv));
    }
}
