/*
 * Shows one group's props as grid tiles and tracks which tile is selected. The selection is an
 * index, selectedPosition, with -1 for none; selectedBean is a bean found by id, and
 * updateSelectedPosition turns it into an index whenever the beans or that bean change. Each bound
 * tile shows a download badge, a progress ring or neither, and its click reports to the
 * PropSelectListener. Redraws use notifyItemChanged with a Boolean.FALSE payload, which this
 * two-argument bind method does not read, so the whole tile is rebound.
 */
package com.jd.lib.mediamaker.prop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.view.ProgressCircle;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PropItemAdapter extends RecyclerView.Adapter<PropItemAdapter.PropItemViewHolder> {

    public final List<ReBean> beans = new ArrayList<>();
    public ReBean selectedBean;
    /**
     * -1 means nothing selected; otherwise an index into beans.
     */
    public int selectedPosition = -1;
    public ReGroup group;
    /**
     * Replaced in the constructor by the screen width divided by 5.5; for example 1080 / 5.5 gives
     * a 196 pixel tile.
     */
    public int itemWidth = 100;
    public PropSelectListener listener;

    public PropItemAdapter(Context context, List<ReBean> beans, ReGroup group, PropSelectListener listener) {
        super();
        if (beans != null) {
            this.beans.addAll(beans);
        }
        this.group = group;
        // selectedBean is still null here, so this call finds nothing and the position stays -1.
        updateSelectedPosition();
        itemWidth = (int) (AmDpiUtil.getScreenWidth(context) / 5.5f);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * Only the previously selected tile is redrawn; selectedBean is kept, so a later
     * updateSelectedPosition can restore the index.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            int lastSelectPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(lastSelectPosition, Boolean.FALSE);
        }
    }

    /**
     * Matches by id and keeps the first hit; if no bean matches, selectedPosition keeps its old
     * value rather than becoming -1.
     */
    public void updateSelectedPosition() {
        if (selectedBean == null || beans == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            if (selectedBean.id.equals(beans.get(i).id)) {
                selectedPosition = i;
                break;
            }
        }
    }

    public void setSelectedBean(ReBean selectedBean) {
        this.selectedBean = selectedBean;
        updateSelectedPosition();
    }

    public void addBeans(Context context, List<ReBean> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
        updateSelectedPosition();
        notifyDataSetChanged();
    }

    /**
     * Finds the first bean whose path equals path. With select false it clears the selection only
     * if that bean is the selected one; with select true it moves the selection there. A path that
     * matches no bean changes nothing.
     */
    public void selectByPath(String path, boolean select) {
        if (beans == null) {
            selectedPosition = -1;
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            if (path.equals(beans.get(i).getPath())) {
                if (!select) {
                    if (i == selectedPosition) {
                        int lastSelectPosition = selectedPosition;
                        selectedPosition = -1;
                        refreshItem(lastSelectPosition);
                    }
                } else {
                    // The old tile is redrawn before the index moves; refreshItem ignores -1, so
                    // when nothing was selected only the new tile redraws.
                    refreshItem(selectedPosition);
                    selectedPosition = i;
                    refreshItem(i);
                }
                break;
            }
        }
    }

    @Override
    public PropItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mm_prop_item, parent, false);
        PropItemViewHolder holder = new PropItemViewHolder(itemView, itemWidth);
        return holder;
    }

    @Override
    public void onBindViewHolder(PropItemViewHolder holder, int position) {

        // Uses the holder's adapter position, not the position argument, and the click handler
        // below captures this value at bind time.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= getItemCount()) {
            return;
        }
        final ReBean bean = beans.get(adapterPosition);
        if (bean == null){
            return;
        }
        if (bean == null) {
            holder.container.setVisibility(View.GONE);
            return;
        }else{
            holder.container.setVisibility(View.VISIBLE);
        }
        // No fileUrl means nothing to download, so neither badge nor ring shows. Otherwise an
        // existing file at getPath resets isDownloading and hides both, and a missing file shows
        // the ring with downloadProgress out of 100 while downloading, else the download badge.
        if (TextUtils.isEmpty(bean.fileUrl)) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        } else {
            if (FileUtils.isFileExist(bean.getPath())) {
                bean.isDownloading = false;
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
            } else {
                if (bean.isDownloading) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setProgress(bean.downloadProgress, 100);
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                }
            }
        }
        // Tiles without a fileUrl get the mm_prop_item_pad inset on all sides; the others fill the
        // thumbnail.
        int padding = 0;
        if(TextUtils.isEmpty(bean.fileUrl)){
            padding = holder.thumbnail.getResources().getDimensionPixelSize(R.dimen.mm_prop_item_pad);
        }

        holder.thumbnail.setPadding(padding, padding, padding, padding);
        AmImage.displayImage(bean.picUrl, holder.thumbnail, R.drawable.mm_default_gray);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click time is static, so this 500 ms guard is shared by every adapter: a tap
                // on any grid within 500 ms of the last accepted one is ignored.
                if (Math.abs(System.currentTimeMillis() - getLastClickTime()) > 500) {

                    setLastClickTime(System.currentTimeMillis());

                    // select is true only when the tapped tile is not the selected one; tapping
                    // the selected tile sends select false.
                    boolean select = false;
                    if (getSelectedPosition(PropItemAdapter.this) != adapterPosition) {
                        // 选择的道具发生变化
                        select = true;
                    }
                    // In a group whose isArvrPorp is false, tapping the selected tile deselects it
                    // here; in other groups the index is left for the listener. A newly picked
                    // tile is not marked here either.
                    if (getGroup(PropItemAdapter.this) != null && !getGroup(PropItemAdapter.this).isArvrPorp() && !select) {
                        setSelectedPosition(PropItemAdapter.this, -1);
                        notifyItemChanged(adapterPosition, Boolean.FALSE);
                    }
                    if (getListener(PropItemAdapter.this) != null) {
                        getListener(PropItemAdapter.this).onSelectProp(getGroup(PropItemAdapter.this), select, adapterPosition, bean);
                    }
                }
            }
        });

        //设置选中效果
        if (PropItemAdapter.this.selectedPosition == adapterPosition) {
            holder.container.setBackgroundResource(R.drawable.mm_prop_item_bg);
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, Boolean.FALSE);
        }
    }

    /**
     * Forces each item view to the given width, keeping the inflated params if present, or using
     * wrap content height when there are none.
     */
    public static class PropItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public SimpleDraweeView thumbnail;
        public ImageView downloadIcon;
        public ProgressCircle progressView;

        public PropItemViewHolder(View itemView, int itemWidth) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = itemWidth;
            }
            itemView.setLayoutParams(params);
            container = itemView.findViewById(R.id.rl_container);
            thumbnail = itemView.findViewById(R.id.iv_theme);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            progressView = itemView.findViewById(R.id.progress_circle);
        }
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static long setLastClickTime(long lastClickTime) {
        PropItemAdapter.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    public static ReGroup getGroup(PropItemAdapter adapter) {
        return adapter.group;
    }

    /**
     * Shared by all PropItemAdapter instances; 0 means no click has been accepted yet.
     */
    public static long lastClickTime = 0;

    public static int getSelectedPosition(PropItemAdapter adapter) {
        return adapter.selectedPosition;
    }

    public static int setSelectedPosition(PropItemAdapter adapter, int position) {
        adapter.selectedPosition = position;
        return position;
    }

    public static PropSelectListener getListener(PropItemAdapter adapter) {
        return adapter.listener;
    }
}
