/*
 * Shows cloud videos with a check box on each row for multi-selection. checkIds holds the selected
 * beans. A tap on the check view flips the membership of that row's bean and asks for just that
 * row to rebind, and convert then redraws the box from checkIds. setNewData clears the selection,
 * removeData drops beans from both the list and the selection, and getSelectedData hands out the
 * live selection list.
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

import java.util.ArrayList;
import java.util.List;

public class MultiDealCloudVideoAdapter extends BaseQuickAdapter<CloudVideoBean, BaseViewHolder> {

    /**
     * Selected beans, matched by equals through indexOf and remove; updateIdCheckState keeps each
     * bean in it at most once.
     */
    private List<CloudVideoBean> checkIds = new ArrayList<>();

    public MultiDealCloudVideoAdapter(List<CloudVideoBean> data) {
        super(R.layout.item_multi_deal_cloud_video, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CloudVideoBean item) {
        if (item != null) {
            SimpleDraweeView cover = ((SimpleDraweeView)helper.getView(R.id.cloud_video_cover_iv));
            cover.setImageURI(ShortVideoUtils.safeParseUri(item.getImgUrl()));//封面图
            ((TextView)helper.getView(R.id.cloud_video_name_tv)).setText(item.getVideoName());
            ((TextView)helper.getView(R.id.cloud_video_time_tv)).setText(ShortVideoUtils.formatTime(item.getCreateTime()));
            // The check box background is recomputed from checkIds on every bind, so a recycled
            // row never shows another row's state.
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
                CloudVideoBean dataByPos = getDataByPos(layoutPosition);
                boolean stateById = checkIdState(dataByPos);
                updateIdCheckState(dataByPos,!stateById);
                // Rebinding only this row redraws its check box through convert without refreshing
                // the whole list.
                notifyItemChanged(layoutPosition);
            }
        });
    }

    @Override
    public void setNewData(List<CloudVideoBean> data) {
        // The selection is cleared first, so beans from the previous list are not reported as
        // selected.
        checkIds.clear();
        super.setNewData(data);
    }

    public void removeData(List<CloudVideoBean > data) {
        if (data != null && !data.isEmpty()) {
            List<CloudVideoBean > ids = getData();
            // removeAll edits the adapter's own backing list in place, matching by equals, and
            // then every row is redrawn.
            ids.removeAll(data);
            checkIds.removeAll(data);
            notifyDataSetChanged();
        }
    }

    public List<CloudVideoBean > getSelectedData() {
        // Returns the internal list itself, so callers see later changes and any edits they make
        // alter the selection.
        return checkIds;
    }

    public void updateCheckStateUi(BaseViewHolder helper) {
        TextView viewById = (TextView) helper.getView(R.id.cloud_video_check_tv);
        CloudVideoBean dataByPos = getDataByPos(helper.getLayoutPosition());
        boolean stateById = checkIdState(dataByPos);
        if (stateById) {
            viewById.setBackgroundResource(R.drawable.short_video_check_selected);
        } else {
            viewById.setBackgroundResource(R.drawable.short_video_check_unselected);
        }
    }

    private CloudVideoBean getDataByPos(int position) {
        CloudVideoBean cloudVideoBean = null;
        List<CloudVideoBean > ids = getData();
        if (!ids.isEmpty()) {
            int size = ids.size();
            // Pre-decrementing size turns it into the last index, so positions 0 to size-1 pass.
            // With 3 items, position 3 fails and null is returned.
            if (position >= 0 && position <= --size) {
                cloudVideoBean = getData().get(position);
            }
        }
        return cloudVideoBean;
    }

    private boolean checkIdState(CloudVideoBean id) {
        int index = checkIds.indexOf(id);
        return index != -1;
    }

    private void updateIdCheckState(CloudVideoBean id, boolean checked) {
        boolean state = checkIdState(id);
        // Returning early when the state already matches is what keeps a bean from being added
        // twice.
        if (state == checked) return;
        if (checked) checkIds.add(id);
        else checkIds.remove(id);
    }
}
