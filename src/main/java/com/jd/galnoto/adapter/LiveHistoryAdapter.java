/*
 * Shows live-history entries in two layouts chosen by item view type. Type 0 is an overview card
 * with three circular progress bars and three percent labels, and type 1 is a single-entry row.
 */
package com.jd.galnoto.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveHistoryBean;
import com.jd.galnoto.widget.CustomCircleProgressBar;

import java.util.List;

/**
 * 直播历史列表
 */

public class LiveHistoryAdapter extends BaseMultiItemQuickAdapter {

    public LiveHistoryAdapter(List data) {
        super(data);
        // The view types registered here must match the type each item reports, because the base
        // adapter picks the layout from that type.
        addItemType(0, R.layout.item_anchor_data_overview); //本场直播数据总览
        addItemType(1, R.layout.item_anchor_data_single); //本场直播单条数据
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveHistoryBean liveHistoryBean = (LiveHistoryBean) item;
        bindHistory(helper, liveHistoryBean);
    }

    protected void bindHistory(BaseViewHolder helper, LiveHistoryBean liveHistoryBean) {
        // The switch reads the holder's view type rather than the bean, so one bean class serves
        // both layouts.
        switch (helper.getItemViewType()) {
            case 0: //直播数据总览
                CustomCircleProgressBar rvCompletedCenter = helper.getView(R.id.live_history_overview_center_completed);
                rvCompletedCenter.setProgress(50, 100, "进商详");

                CustomCircleProgressBar rvCompletedLeft = helper.getView(R.id.live_history_overview_left_completed);
                rvCompletedLeft.setProgress(25, 9999, "进商详");

                CustomCircleProgressBar rvCompletedRight = helper.getView(R.id.live_history_overview_right_completed);
                rvCompletedRight.setProgress(75, 9999, "礼物");

                // All three percent labels receive the same text.
                helper.setText(R.id.live_history_overview_center_percent, "环比");
                helper.setText(R.id.live_history_overview_left_percent, "环比");
                helper.setText(R.id.live_history_overview_right_percent, "环比");

                break;
            case 1:
                break;
        }
    }


}
