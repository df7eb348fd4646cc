/*
 * Binds past live sessions into replay rows: cover, title, a begin-to-end time range, room id, a
 * tag chosen from the app id and merchant fields, and an address. Taps on the lottery result and
 * live data entries pass the item id to the LiveActionListener given to the constructor. Several
 * views get a fixed state on every bind: the replay status tag, a gray time text, and hidden
 * online-people, delete and time-label views.
 */
package com.jd.galnoto.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import app.util.VideoLabelHelper;
import app.image.blur.ImageLoadHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Both click handlers use this without a null check, so it must be non-null whenever those
     * entries can be tapped.
     */
    public LiveActionListener listener;

    public LiveListAdapter(List<LiveBean> dataList, LiveActionListener listener) {
        super(R.layout.item_livecastback_list, dataList);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveBean item) {
        if (null == item) {
            return;
        }
        String cover = item.getImgurl();
        ImageLoadHelper.loadRoundedDefault(mContext, cover, (ImageView) helper.getView(R.id.imv_cover));

        // 标题
        helper.setText(R.id.tv_title, item.getTitle());

        // 日期
        String date = "";//日期
        String startTime = "";
        String endTime = "";
        // Both times are epoch milliseconds. Formatting with yyyy.MM.dd HH:mm puts the date at
        // characters 0 to 9 and the hour and minute at 11 to 15. The row therefore reads begin
        // date, begin time, a dash and the end time, and the end date is dropped. If either time
        // is empty, the range stays empty.
        if (!TextUtils.isEmpty(item.getBeginTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            Date dateBegin = new Date(Long.valueOf(item.getBeginTime()));
            Date dateEnd = new Date(Long.valueOf(item.getEndTime()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            date = sdf.format(dateBegin);
            endTime = sdf.format(dateEnd);
            startTime = date.substring(0, 10) + " " + date.substring(11, 16) + "-" + endTime.substring(11, 16);
        }

        helper.getView(R.id.lottery_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLotteryResultClick(item.getId());
            }
        });
        helper.getView(R.id.live_data_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLiveDataClick(item.getId());
            }
        });
        // Only hasLottery 1 shows the lottery entry; its click handler is bound above for every
        // row.
        if (item.getHasLottery() == 1) {
            helper.getView(R.id.lottery_result).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lottery_result).setVisibility(View.GONE);
        }

        try {
            // Only a NumberFormatException is caught; it is printed and binding goes on.
            if (item.isRepresentative() || item.isHumanoid()) {
                helper.getView(R.id.representative_img).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.representative_img).setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The live data entry shows only for app id 32.
        if (LoginHelper.getAppId() == 32) {
            helper.getView(R.id.live_data_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.live_data_tv).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_time, startTime);
        helper.getView(R.id.tv_time_text).setVisibility(View.GONE);
        TextView touch = helper.getView(R.id.tv_time);
        // A fixed opaque gray is set on every bind.
        touch.setTextColor(0xFFB6B5B6);

        // 房间
        helper.setText(R.id.tv_room, "ID:" + item.getId());
        // The tag uses the same order as the schedule rows: tenant and merchant for app ids 641
        // and 745 when both are present, merchant alone for 332, otherwise the tag label or the
        // platform app name.
        if ((LoginHelper.getAppId() == 641 || LoginHelper.getAppId() == 745)
                && !TextUtils.isEmpty(item.getTenantName()) && !TextUtils.isEmpty(item.getMerchantName())) {
            helper.setText(R.id.tv_tag, item.getTenantName() + "-" + item.getMerchantName());
        } else if (LoginHelper.getAppId() == 332 && !TextUtils.isEmpty(item.getMerchantName())) {
            helper.setText(R.id.tv_tag, item.getMerchantName());
        } else {
            if (!TextUtils.isEmpty(VideoLabelHelper.getLabelName(item.getTags()))) {
                helper.setText(R.id.tv_tag, VideoLabelHelper.getLabelName(item.getTags()));
            } else {
                helper.setText(R.id.tv_tag, PlatformHelper.getAppName());
            }
        }

        // An empty address shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.setText(R.id.tv_address, item.getAddress());
        } else {
            helper.setText(R.id.tv_address, "我在火星");
        }
        helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_replay);
        helper.setVisible(R.id.tv_online_people, false);

        helper.getView(R.id.imv_delete).setVisibility(View.GONE);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public interface LiveActionListener {
        /**
         * Both callbacks receive the bound item's id.
         */
        void onLiveDataClick(long channelId);

        void onLotteryResultClick(long channelId);
    }
}
