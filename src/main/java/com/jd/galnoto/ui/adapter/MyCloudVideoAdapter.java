/*
 * Lists cloud videos with cover, name, creation time and a status overlay, and supports
 * multi-selection. convert marks each row's flag from selectedVideos and isSelectionMode, and the
 * selection methods change those two fields. toggleSelection, clearSelection and setSelectionMode
 * refresh all rows afterwards, while setSelectedVideo does not.
 */
package com.jd.galnoto.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;

import app.util.MediaUtils;
import app.image.blur.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云视频列表适配器
 */

public class MyCloudVideoAdapter extends BaseQuickAdapter<CloudVideoBean, BaseViewHolder> {
    /**
     * Membership is tested with contains, so it relies on CloudVideoBean equality; toggleSelection
     * never adds the same video twice.
     */
    public List<CloudVideoBean> selectedVideos = new ArrayList<>();
    public boolean isSelectionMode = false;

    public MyCloudVideoAdapter(List<CloudVideoBean> data) {
        super(R.layout.item_my_video, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CloudVideoBean item) {
        helper.setVisible(R.id.imv_upload, false);

        String cover = item.getImgUrl();
        ImageView ivVideo = helper.getView(R.id.imv_video);
        ImageLoadHelper.loadCircleImage(mContext, ivVideo, cover);

        //标题
        helper.setText(R.id.tv_title, item.getVideoName());
        //日期
        helper.setText(R.id.tv_date, MediaUtils.formatTime(item.getCreateTime()));

        ImageView flag = helper.getView(R.id.imv_flag);
        // The flag shows only in selection mode, marked selected when the item is in
        // selectedVideos.
        if(isSelectionMode){
            flag.setVisibility(View.VISIBLE);
            if(selectedVideos.contains(item)){
                flag.setSelected(true);
            }else{
                flag.setSelected(false);
            }
        }else{
            flag.setVisibility(View.GONE);
        }

        // Statuses 1 and 3 show the transcoding text, 5 the under-review text and 6 the
        // review-failed text, each hiding the cover and play icon. Any other status shows the
        // cover and play icon and hides the overlay.
        if (1 == item.getStatus() || 3 == item.getStatus()) {
            //显示转码中的背景
            helper.setVisible(R.id.imv_transcoding, true);
            helper.setVisible(R.id.tv_tanscoding, true);
            helper.setVisible(R.id.imv_video, false);
            helper.setVisible(R.id.imv_play, false);
            helper.setText(R.id.tv_tanscoding, "努力转码中");
        } else if (5 == item.getStatus()) {
            helper.setVisible(R.id.imv_transcoding, true);
            helper.setVisible(R.id.tv_tanscoding, true);
            helper.setVisible(R.id.imv_video, false);
            helper.setVisible(R.id.imv_play, false);
            helper.setText(R.id.tv_tanscoding, "审核中");
        } else if (6 == item.getStatus()) {
            helper.setVisible(R.id.imv_transcoding, true);
            helper.setVisible(R.id.tv_tanscoding, true);
            helper.setVisible(R.id.imv_video, false);
            helper.setVisible(R.id.imv_play, false);
            helper.setText(R.id.tv_tanscoding, "审核未通过");
        } else {
            helper.setVisible(R.id.imv_transcoding, false);
            helper.setVisible(R.id.tv_tanscoding, false);
            helper.setVisible(R.id.imv_video, true);
            helper.setVisible(R.id.imv_play, true);
        }
    }

    public void toggleSelection(int position){
        // position must be a valid index into mData; toggling the same row again removes the
        // video.
        CloudVideoBean video = mData.get(position);
        if(selectedVideos.contains(video)){
            selectedVideos.remove(video);
        }else{
            selectedVideos.add(video);
        }
        // Rebinds every row so the flags match the new selection.
        notifyDataSetChanged();
    }

    public void clearSelection(){
        selectedVideos.clear();
        notifyDataSetChanged();
    }

    public List<CloudVideoBean> getSelectedVideos() {
        // Returns the adapter's own list, so changes made by the caller alter the selection.
        return selectedVideos;
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectedVideo(CloudVideoBean video) {
        // Replaces the selection with this one video without refreshing rows; call
        // notifyDataSetChanged for the flags to update.
        selectedVideos.clear();
        selectedVideos.add(video);
    }

    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
        // Switching mode either way empties the selection before all rows are rebound.
        selectedVideos.clear();
        notifyDataSetChanged();
    }
}
