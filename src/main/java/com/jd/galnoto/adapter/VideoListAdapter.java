/*
 * Binds a video list row from a VideoListModel: background image, circular author avatar, title,
 * author name and a formatted duration.
 */
package com.jd.galnoto.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.util.TimeFormatUtil;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.http.bean.VideoListModel;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {
    public VideoListAdapter(List data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VideoListModel bean = (VideoListModel) item;
        bindVideo(helper, bean);
    }

    protected void bindVideo(BaseViewHolder helper, final VideoListModel bean) {
        // A null item returns before any view is touched, so a recycled row keeps whatever the
        // previous item put there.
        if (bean == null) {
            return;
        }
        ImageLoader.loadImage(mContext, helper.getView(R.id.imv_video_bg), bean.getImgUrl());
        ImageLoader.loadCircleImage(mContext, bean.getUserImgUrl(), helper.getView(R.id.imv_author), R.drawable.avatar_default, R.drawable.avatar_default, false);

        helper.setText(R.id.tv_title, bean.getVideoName());
        helper.setText(R.id.tv_author_name, bean.getVideoCreateUser());
        // The duration arrives as a string. Long.parseLong throws NumberFormatException on null or
        // on non-numeric text such as "1:30", and the row then shows an empty time.
        try {
            helper.setText(R.id.tv_time, TimeFormatUtil.formatDuration(Long.parseLong(bean.getVideoDuration())));
        } catch (NumberFormatException e) {
            helper.setText(R.id.tv_time, "");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

    }

}
