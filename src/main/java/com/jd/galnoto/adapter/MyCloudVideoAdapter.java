/*
 * Displays CloudVideoBean items with a thumbnail, name, creation time and a status overlay. An
 * editMode flag and a selectedVideos list are shared between binding and the selection methods. In
 * edit mode each row shows a flag view, which is selected when the list contains that bean.
 * setEditMode and clearSelection empty the list and redraw every row. toggleSelection flips one
 * bean in or out and redraws; selectSingle replaces the list's contents without redrawing.
 */
package com.jd.galnoto.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.utils.ShortVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCloudVideoAdapter extends BaseQuickAdapter {

    /**
     * contains and remove rely on CloudVideoBean.equals. getSelectedVideos hands out this same
     * list, so a caller's changes alter the selection directly.
     */
    private List<CloudVideoBean> selectedVideos = new ArrayList<>();
    private boolean editMode = false;

    public MyCloudVideoAdapter(List list) {
        super(R.layout.item_my_video, list);
    }

    protected void bindVideo(BaseViewHolder baseViewHolder, CloudVideoBean bean) {
        baseViewHolder.setVisible(R.id.imv_upload, false);
        ImageView video = (ImageView) baseViewHolder.getView(R.id.imv_video);
        ImageLoader.loadVideoImage(mContext, video, bean.getImgUrl());
        baseViewHolder.setText(R.id.tv_title, bean.getVideoName());
        baseViewHolder.setText(R.id.tv_date, ShortVideoUtils.formatTime(bean.getCreateTime()));
        ImageView imvFlag = (ImageView) baseViewHolder.getView(R.id.imv_flag);
        // Outside edit mode the flag is hidden whatever the list holds.
        if (editMode) {
            imvFlag.setVisibility(View.VISIBLE);
            if (selectedVideos.contains(bean)) {
                imvFlag.setSelected(true);
            } else {
                imvFlag.setSelected(false);
            }
        } else {
            imvFlag.setVisibility(View.GONE);
        }
        // Statuses 1 and 3, status 5 and status 6 each hide the thumbnail and play icon and show
        // the overlay with their own label. Any other status shows the playable thumbnail instead.
        if (1 == bean.getStatus() || 3 == bean.getStatus()) {
            baseViewHolder.setVisible(R.id.imv_transcoding, true);
            baseViewHolder.setVisible(R.id.tv_tanscoding, true);
            baseViewHolder.setVisible(R.id.imv_video, false);
            baseViewHolder.setVisible(R.id.imv_play, false);
            baseViewHolder.setText(R.id.tv_tanscoding, "努力转码中");
        } else if (5 == bean.getStatus()) {
            baseViewHolder.setVisible(R.id.imv_transcoding, true);
            baseViewHolder.setVisible(R.id.tv_tanscoding, true);
            baseViewHolder.setVisible(R.id.imv_video, false);
            baseViewHolder.setVisible(R.id.imv_play, false);
            baseViewHolder.setText(R.id.tv_tanscoding, "审核中");
        } else if (6 == bean.getStatus()) {
            baseViewHolder.setVisible(R.id.imv_transcoding, true);
            baseViewHolder.setVisible(R.id.tv_tanscoding, true);
            baseViewHolder.setVisible(R.id.imv_video, false);
            baseViewHolder.setVisible(R.id.imv_play, false);
            baseViewHolder.setText(R.id.tv_tanscoding, "审核未通过");
        } else {
            baseViewHolder.setVisible(R.id.imv_transcoding, false);
            baseViewHolder.setVisible(R.id.tv_tanscoding, false);
            baseViewHolder.setVisible(R.id.imv_video, true);
            baseViewHolder.setVisible(R.id.imv_play, true);
        }
    }

    public void clearSelection() {
        selectedVideos.clear();
        notifyDataSetChanged();
    }

    /**
     * No redraw is triggered here, so flags already on screen change only at the next bind.
     */
    public void selectSingle(CloudVideoBean bean) {
        selectedVideos.clear();
        selectedVideos.add(bean);
    }

    public List<CloudVideoBean> getSelectedVideos() {
        return selectedVideos;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindVideo(baseViewHolder, (CloudVideoBean) o);
    }

    public void toggleSelection(int position) {
        // position indexes mData directly; a position outside the list throws.
        CloudVideoBean bean = (CloudVideoBean) mData.get(position);
        if (selectedVideos.contains(bean)) {
            selectedVideos.remove(bean);
        } else {
            selectedVideos.add(bean);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switching the mode in either direction discards the current selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedVideos.clear();
        notifyDataSetChanged();
    }

}
