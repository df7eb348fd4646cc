/*
 * Binds one row of the live list from a LiveBean: cover, title, start time, room id, tag, address,
 * online count, and a status icon that only separates paused rooms from all others.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.util.TagParser;
import com.jd.galnoto.util.TimeFormatUtil;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.http.bean.LiveBean;

import java.util.List;

/**
 * 直播列表适配器
 */

public class LivingAdapter extends BaseQuickAdapter {
    public LivingAdapter(List data) {
        super(R.layout.item_galnoto_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveBean liveBean = (LiveBean) item;
        bindLiving(helper, liveBean);
    }

    protected void bindLiving(BaseViewHolder helper, LiveBean bean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.imv_cover), bean.getImgurl());

        helper.setText(R.id.tv_title, bean.getTitle());
        // The formatted begin time is followed by a fixed suffix text.
        helper.setText(R.id.tv_time, TimeFormatUtil.formatTime(bean.getBeginTime()) + "开播");
        helper.setText(R.id.tv_room, "ID:" + bean.getId());

        // When tags are present, the parsed tag text is shown. Without tags, the app name for the
        // bean's app id is written, but the view is hidden in that branch.
        if (!TextUtils.isEmpty(bean.getTags())) {
            helper.setText(R.id.tv_tag, TagParser.parse(bean.getTags()));
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_tag, PlatformHelper.getAppName(bean.getAppid()));
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        // The status icon and the status tip get fixed visibilities on every bind, so recycled
        // rows cannot carry a different state over.
        helper.getView(R.id.imv_status).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getAddress())) {
            helper.setText(R.id.tv_address, bean.getAddress());
        } else {
            helper.setText(R.id.tv_address, "我在火星");
        }


        helper.setText(R.id.tv_online_people, bean.getOnlineCount() + "");

        helper.getView(R.id.tv_status_tip).setVisibility(View.GONE);

        ImageView ivRateMoney = helper.getView(R.id.imv_status);
        // Only status 10 shows the pause icon; every other value, including 0, shows the live
        // icon.
        if (bean.getStatus() == 10) {
            ivRateMoney.setImageResource(R.drawable.live_pause);
        } else {
            ivRateMoney.setImageResource(R.drawable.live_online);
        }
    }
}
