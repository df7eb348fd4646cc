/*
 * Shows videos stored on the device with a check box per row for multi-selection. It reuses the
 * cloud multi-select layout and its view ids. Covers come from the file path through Glide with
 * caching off. checkIds holds the chosen beans: tapping a row's check view toggles its bean and
 * rebinds that row, and the bind step paints the box from checkIds. Replacing the data clears the
 * selection, removeData strips beans from both lists, and getSelectedData returns the live
 * selection.
 */
package com.jd.shortvideo.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.utils.ShortVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiDealLocalVideoAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    /**
     * Chosen beans, compared by equals; a bean appears at most once because additions only happen
     * when it is absent.
     */
    private List<LocalVideoBean> checkIds = new ArrayList<>();

    public MultiDealLocalVideoAdapter(List<LocalVideoBean> data) {
        super(R.layout.item_multi_deal_cloud_video, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalVideoBean item) {
        if (item != null) {
            SimpleDraweeView cover = ((SimpleDraweeView)helper.getView(R.id.cloud_video_cover_iv));
            // Skipping both the memory cache and the disk cache means each bind decodes the file
            // anew.
            Glide.with(mContext).load(item.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(cover);
            ((TextView)helper.getView(R.id.cloud_video_name_tv)).setText(item.getName());
            ((TextView)helper.getView(R.id.cloud_video_time_tv)).setText(ShortVideoUtils.formatTime(item.getCreateTime()));
            // Painting the check state on every bind stops a recycled holder from carrying over
            // the previous row's check.
            updateCheckStateUi(helper);
            binderListener(helper);
        }
    }

    private void binderListener(final BaseViewHolder helper) {
        View viewById = helper.getView(R.id.cloud_video_check_tv);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = helper.getLayoutPosition();
                LocalVideoBean dataByPos = getDataByPos(layoutPosition);
                boolean stateById = checkIdState(dataByPos);
                updateIdCheckState(dataByPos,!stateById);
                // Only the tapped row is rebound, which is enough to repaint its check box.
                notifyItemChanged(layoutPosition);
            }
        });
    }

    @Override
    public void setNewData(List<LocalVideoBean> data) {
        // The old selection is dropped before the swap, since its beans belong to the list being
        // replaced.
        checkIds.clear();
        super.setNewData(data);
    }

    public void removeData(List<LocalVideoBean > data) {
        if (data != null && !data.isEmpty()) {
            List<LocalVideoBean > ids = getData();
            // This mutates the adapter's backing list directly, using equals, before a full
            // redraw.
            ids.removeAll(data);
            checkIds.removeAll(data);
            notifyDataSetChanged();
        }
    }

    public List<LocalVideoBean > getSelectedData() {
        // Hands out the field itself, not a copy, so the caller shares and can change the
        // selection.
        return checkIds;
    }

    public void updateCheckStateUi(BaseViewHolder helper) {
        TextView viewById = (TextView) helper.getView(R.id.cloud_video_check_tv);
        LocalVideoBean dataByPos = getDataByPos(helper.getLayoutPosition());
        boolean stateById = checkIdState(dataByPos);
        if (stateById) {
            viewById.setBackgroundResource(R.drawable.short_video_check_selected);
        } else {
            viewById.setBackgroundResource(R.drawable.short_video_check_unselected);
        }
    }

    private LocalVideoBean getDataByPos(int position) {
        LocalVideoBean localVideoBean = null;
        List<LocalVideoBean > ids = getData();
        if (!ids.isEmpty()) {
            int size = ids.size();
            // size becomes the last valid index before the comparison. With 4 items, positions 0
            // to 3 return a bean and anything else returns null.
            if (position >= 0 && position <= --size) {
                localVideoBean = getData().get(position);
            }
        }
        return localVideoBean;
    }

    private boolean checkIdState(LocalVideoBean id) {
        int index = checkIds.indexOf(id);
        return index != -1;
    }

    private void updateIdCheckState(LocalVideoBean id, boolean checked) {
        boolean state = checkIdState(id);
        // An unchanged state exits early, so add never runs for a bean already present.
        if (state == checked) return;
        if (checked) checkIds.add(id);
        else checkIds.remove(id);
    }
}
