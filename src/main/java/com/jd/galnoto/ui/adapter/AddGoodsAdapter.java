/*
 * Binds GoodsBean items into item_add_goods rows, with layout and price chosen by
 * LoginHelper.getAppId(). For app id 330 the row shows a label when getMspd() is 1, indents the
 * title with four full-width spaces in that case, and shows a commission row with fixed zero
 * values; other ids show just the plain title. The price comes from getJdPrice(), but for app id
 * 332 a non-empty purchase price replaces it.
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
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import java.util.List;

public class AddGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public AddGoodsAdapter(List<GoodsBean> data) {
        super(R.layout.item_add_goods, data);
    }
    @Override
    public void convert(BaseViewHolder helper, GoodsBean item) {
        // Hidden on every bind and shown again only in the 330 branch, so a recycled row does not
        // keep it visible.
        helper.getView(R.id.commission_linear).setVisibility(View.GONE);
        if (LoginHelper.getAppId() == 330)
        {
            if (item.getMspd() == 1)
            {
                helper.getView(R.id.lable_of_maioshao).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.getName())){
                    // Four U+3000 ideographic spaces push the name right while the label view is
                    // visible.
                    helper.setText(R.id.product_title_tv, "\u3000\u3000\u3000\u3000"+item.getName());
                }
            }
            else
            {
                helper.getView(R.id.lable_of_maioshao).setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.getName())){
                    helper.setText(R.id.product_title_tv, item.getName());
                }
            }

            helper.getView(R.id.commission_linear).setVisibility(View.VISIBLE);
            helper.setText(R.id.product_commission_tv, "佣金比：0.00%");
            helper.setText(R.id.commission, "0.00");
        }
        else  {
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.product_title_tv, item.getName());
            }
        }
        if (!TextUtils.isEmpty(item.getJdPrice())) {
            helper.setText(R.id.product_price_integer_tv, item.getJdPrice());
        }
        // Written after the default price so it overrides it; this value goes through
        // StringUtils.formatPrice, while getJdPrice() is shown as is.
        if (LoginHelper.getAppId()==332 && !TextUtils.isEmpty(item.getWjPurchasePrice())) {
            helper.setText(R.id.product_price_integer_tv, StringUtils.formatPrice(item.getWjPurchasePrice()));
        }

        ImageLoadHelper.loadRoundedDefault(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.product_thumbnail_sdv));
    }

}
