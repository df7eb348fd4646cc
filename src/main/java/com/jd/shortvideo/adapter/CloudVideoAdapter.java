/*
 * Shows each cloud video as an item_cloud_video row with its cover image, its name and its
 * formatted creation time. These are filled in whenever the base adapter binds a row.
 */
package com.jd.shortvideo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.utils.ShortVideoUtils;

import java.util.List;

public class CloudVideoAdapter extends BaseQuickAdapter<CloudVideoBean, BaseViewHolder> {

    public CloudVideoAdapter(List<CloudVideoBean> data) {
        super(R.layout.item_cloud_video,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudVideoBean item) {
        // A null item skips binding entirely, so a reused row keeps whatever views it was last
        // bound with.
        if (item != null) {
            SimpleDraweeView cover = ((SimpleDraweeView)helper.getView(R.id.cloud_video_cover_iv));
            cover.setImageURI(ShortVideoUtils.safeParseUri(item.getImgUrl()));//封面图
            ((TextView)helper.getView(R.id.cloud_video_name_tv)).setText(item.getVideoName());
            ((TextView)helper.getView(R.id.cloud_video_time_tv)).setText(ShortVideoUtils.formatTime(item.getCreateTime()));
        }
    }
}
