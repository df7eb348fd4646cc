/*
 * Binds each blind-box activity to a list row, showing its title, reward label, status tag and
 * start time.
 */
package com.jd.galnoto.module.marketing.blindbox;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import app.util.DateUtils2;

import java.util.List;

public class BlindBoxAdapter extends BaseQuickAdapter<PingouLotteryListBean.ActivitysBean, BaseViewHolder> {

    public BlindBoxAdapter(@Nullable List<PingouLotteryListBean.ActivitysBean> data) {
        super(R.layout.item_blind_box, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PingouLotteryListBean.ActivitysBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The reward label prefers the first award's coupon title; it falls back to the activity's
        // award name when there are no awards or that title is null.
        String couponTitle = null;
        if (item.getAwardInfos() != null && item.getAwardInfos().size() > 0) {
            couponTitle = item.getAwardInfos().get(0).getCouponTitle();
        }
        helper.setText(R.id.tv_name_reward, couponTitle == null ? item.getAwardName() : couponTitle);

        // Status 0 and 1 get their labels; any other value uses INVISIBLE rather than GONE, so the
        // row keeps its layout space.
        helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_status, "未开始");
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "进行中");
        } else {
            // 隐藏状态
            helper.getView(R.id.tv_status).setVisibility(View.INVISIBLE);
        }
        // A start time of 0 shows the not-started text instead of a formatted date.
        helper.setText(R.id.tv_time, item.getStartTime() == 0 ? "未开始" : DateUtils2.formatMillis(item.getStartTime(), "yyyy.MM.dd HH:mm"));
    }
}
