/*
 * Shows cloud videos that are still transcoding. Each row gets its cover image and either a
 * waiting layout or a failed layout, chosen from the item's status code.
 */
package com.jd.shortvideo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.utils.ShortVideoUtils;

import java.util.List;

public class TransCodingVideoAdapter extends BaseQuickAdapter<CloudVideoBean, BaseViewHolder> {

    public TransCodingVideoAdapter(List<CloudVideoBean> data) {
        super(R.layout.item_transcoding_video,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudVideoBean item) {
        if (item != null) {
            SimpleDraweeView cover = ((SimpleDraweeView)helper.getView(R.id.trans_coding_cover_iv));
            cover.setImageURI(ShortVideoUtils.safeParseUri(item.getImgUrl()));//封面图
            int  status = item.getStatus();
            // only status 3 counts as failed; every other status is shown as waiting
            boolean  isWaitStatus = true;
            // Statuses 0 and 1 only reassign the default, so only status 3 changes the result. For
            // example, status 2 takes neither branch and keeps true.
            if (status == 1 || status ==0){
                isWaitStatus = true;
            }else if (status == 3){
                isWaitStatus = false;
            }
            View  waitLayout = helper.getView(R.id.trans_coding_wait_layout);
            View failLayout = helper.getView(R.id.trans_coding_fail_layout);
            // Each branch sets the visibility of both layouts, so a recycled row never keeps the
            // other state visible.
            if (isWaitStatus) {
                failLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
            } else {
                failLayout.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                ((TextView)helper.getView(R.id.cloud_video_name_tv)).setText(item.getVideoName());
                ((TextView)helper.getView(R.id.cloud_video_time_tv)).setText(ShortVideoUtils.formatTime(item.getCreateTime()));
            }
        }
    }
}
