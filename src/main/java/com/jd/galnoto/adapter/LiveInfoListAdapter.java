/*
 * Binds one live-room list row from a LiveInfoListModel. The nested room object supplies the
 * cover, title, online count, address, start time and status, while the model itself supplies the
 * author name and avatar. The status decides which of five indicator views are visible.
 */
package com.jd.galnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.util.TimeFormatUtil;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.http.bean.LiveInfoListModel;

import java.util.List;

public class LiveInfoListAdapter extends BaseQuickAdapter {
    /**
     * The context comes from the constructor and is used for both image loads instead of the base
     * adapter's own context.
     */
    private Context context;

    public LiveInfoListAdapter(Context context, List<LiveInfoListModel> data) {
        super(R.layout.item_liveinfo_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveInfoListModel bean = (LiveInfoListModel) item;
        bindLiveInfo(helper, bean);
    }

    protected void bindLiveInfo(BaseViewHolder helper, final LiveInfoListModel bean) {
        // getVideoLivingRoomDto is called for every room field, so it must not return null for any
        // item.
        ImageLoader.loadImage(context, helper.getView(R.id.imv_cover), bean.getVideoLivingRoomDto().getImgurl());
        ImageLoader.loadCircleImage(context, bean.getUserImgUrl(), helper.getView(R.id.imv_author), R.drawable.avatar_default, R.drawable.avatar_default, true);

        helper.setText(R.id.tv_title, bean.getVideoLivingRoomDto().getTitle());
        helper.setText(R.id.tv_name, bean.getCreateUser());

        ImageView ivStatus = helper.getView(R.id.imv_status);

        TextView tvOnlineCount = helper.getView(R.id.tv_online_people);
        ImageView ivBook = helper.getView(R.id.imv_book);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivRemind = helper.getView(R.id.imv_remind);

        // The count is turned into text and given a fixed suffix, so 12 becomes "12人".
        if (!TextUtils.isEmpty(bean.getVideoLivingRoomDto().getOnlineCount() + "")) {
            tvOnlineCount.setText(bean.getVideoLivingRoomDto().getOnlineCount() + "人");
        } else {
            tvOnlineCount.setText("0人");
        }

        // A missing address shows a fixed placeholder text.
        if (!TextUtils.isEmpty(bean.getVideoLivingRoomDto().getAddress())) {
            tvAddress.setText(bean.getVideoLivingRoomDto().getAddress());
        } else {
            tvAddress.setText("我在火星");
        }

        // The begin time is rendered with a year-month-day hour:minute:second pattern.
        tvTime.setText(TimeFormatUtil.format(bean.getVideoLivingRoomDto().getBeginTime(), "yyyy-MM-dd HH:mm:ss"));

        // Every branch sets the visibility of all five indicator views because rows are recycled,
        // and a branch that skipped one would leave the previous row's state showing. Status 0
        // shows only the book and remind icons. Statuses 1 and 10 show the status icon, the online
        // count and the address, and differ only in the icon. Any other status shows only the
        // address.
        switch (bean.getVideoLivingRoomDto().getStatus()) {
            case 0://预约状态
                ivStatus.setVisibility(View.GONE);
                tvOnlineCount.setVisibility(View.GONE);
                ivBook.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.GONE);
                ivRemind.setVisibility(View.VISIBLE);
                break;
            case 1://正在播
                ivStatus.setImageResource(R.drawable.live_online);
                ivStatus.setVisibility(View.VISIBLE);
                tvOnlineCount.setVisibility(View.VISIBLE);
                ivBook.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
                ivRemind.setVisibility(View.GONE);
                break;
            case 10://暂停
                ivStatus.setImageResource(R.drawable.live_pause);
                ivStatus.setVisibility(View.VISIBLE);
                tvOnlineCount.setVisibility(View.VISIBLE);
                ivBook.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
                ivRemind.setVisibility(View.GONE);
                break;
            default://其它状态
                ivStatus.setVisibility(View.GONE);
                tvOnlineCount.setVisibility(View.GONE);
                ivBook.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
                ivRemind.setVisibility(View.GONE);
                break;
        }

    }
}
