/*
 * Binds one award of a blind-box activity to a row showing its coupon title, how many were claimed
 * out of the total, and its win chance.
 */
package com.jd.galnoto.module.marketing.blindbox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.math.BigDecimal;
import java.util.List;

public class BlindBoxDetailAdapter extends BaseQuickAdapter<PingouLotteryListBean.ActivitysBean.AwardInfobean, BaseViewHolder> {

    public BlindBoxDetailAdapter(@Nullable List<PingouLotteryListBean.ActivitysBean.AwardInfobean> data) {
        super(R.layout.item_blind_box_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PingouLotteryListBean.ActivitysBean.AwardInfobean item) {
        helper.setText(R.id.tv_coupon_title, item.getCouponTitle());
        // Counts come straight from the award, so nowCount 3 and batchCount 10 read as claimed 3
        // of 10.
        helper.setText(R.id.tv_coupon_num, "已领取" + item.getNowCount() + "张，共" + item.getBatchCount() + "张");
        // The probability is scaled by 100 and cut to an int rather than rounded, so 0.255 shows
        // as 25%.
        helper.setText(R.id.tv_percent, String.valueOf(item.getLotteryPr().multiply(new BigDecimal("100")).intValue()) + "%");
    }
}
