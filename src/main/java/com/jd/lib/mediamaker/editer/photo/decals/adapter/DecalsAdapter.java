/*
 * Shows one group's decals as grid cells in a RecyclerView, and each cell loads the decal's image
 * from a local file under the app root path. A tap on a cell stores its position. It then reports
 * the group id, position and decal to the registered OnItemClickListener2, and rebinds every cell.
 * In select mode the tapped cell keeps a transparent background while the other cells turn black,
 * and clearSelection undoes that. The cell width is one fifth of the screen width and is worked
 * out once in the constructor.
 */
package com.jd.lib.mediamaker.editer.photo.decals.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.lib.mediamaker.editer.photo.decals.data.Decals;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;

import java.util.List;

public class DecalsAdapter extends RecyclerView.Adapter {
    /**
     * Column count used to size cells; DecalsPagerAdapter lays its pages out in a five-column grid
     * to match.
     */
    private final int spanCount = 5;
    private OnItemClickListener2 listener;

    public void setDecalsList(List<Decals> decalsList) {
        this.decalsList = decalsList;
    }

    public List<Decals> getDecalsList() {
        return decalsList;
    }

    private List<Decals> decalsList;

    private boolean isSelectMode() {
        return selectMode;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    private String groupId;
    private Context context;
    private boolean selectMode = false;
    /**
     * Position of the tapped cell, or -1 when nothing is selected; each cell compares it with its
     * own position, but only in select mode.
     */
    private int selectedPosition = -1;

    /**
     * Placeholder width in pixels; the constructor always replaces it with the screen width
     * divided by spanCount.
     */
    private int itemWidth = 100;//px

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createDecalsViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindDecalsViewHolder((DecalsViewHolder) vh, position);
    }

    public DecalsAdapter(Context context, List<Decals> decalsList, String groupId, boolean selectMode) {
        this.context = context;
        this.decalsList = decalsList;
        this.groupId = groupId;
        // Example: a 1080 px wide screen gives 1080 / 5 = 216 px per cell; the width is fixed here
        // and does not follow later size changes.
        itemWidth = AmDpiUtil.getScreenWidth(context) / spanCount;
        this.selectMode = selectMode;
    }

    public DecalsViewHolder createDecalsViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mm_decals_item, null);
        DecalsViewHolder viewHolder = new DecalsViewHolder(itemView, itemWidth);
        return viewHolder;
    }

    public void bindDecalsViewHolder(DecalsViewHolder vh, int position) {
        // Guards against a position beyond the list; this also covers a null list, because
        // getItemCount then returns 0.
        if (position >= getItemCount()) {
            return;
        }
        Decals decals = decalsList.get(position);
        vh.bind(groupId, decals, position, this);
    }

    @Override
    public int getItemCount() {
        return decalsList == null ? 0 : decalsList.size();
    }

    static class DecalsViewHolder extends RecyclerView.ViewHolder {

        public ImageView themeImage;
        public FrameLayout containerLayout;

        public DecalsViewHolder(View itemView, int itemWidth) {
            super(itemView);
            containerLayout = (FrameLayout) itemView.findViewById(R.id.rl_container);
            themeImage = (ImageView) itemView.findViewById(R.id.iv_theme);
        }

        /**
         * @param gid     贴纸分组id
         * @param decals  贴纸
         * @param pos     贴纸所在位置
         */
        public void bind(final String gid, final Decals decals, final int pos, final DecalsAdapter adapter) {
            // A null entry hides the cell's container instead of binding an image or a click
            // handler; the next non-null bind makes it visible again.
            if (decals == null) {
                containerLayout.setVisibility(View.GONE);
                return;
            } else {
                containerLayout.setVisibility(View.VISIBLE);
            }
            if (AmApp.getAp() != null) {
                // The image is read from a file URI made of the root path followed by the decal's
                // p value, with a transparent placeholder; nothing loads when AmApp.getAp()
                // returns null.
                AmApp.getAp().displayImage("file:///" + FileUtils.getRootPath() + decals.getP(), themeImage, android.R.color.transparent);
            }
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setSelectedPosition(pos);
                    if (adapter != null && adapter.getOnItemClickListener() != null) {
                        adapter.getOnItemClickListener().onItemClick(adapter.getGroupId(), pos, decals);
                    }
                    // Rebinds every cell so the select-mode backgrounds of both the old and the
                    // new selection change.
                    adapter.notifyDataSetChanged();
                }
            });
            // Outside select mode the background is left as it is.
            if (adapter.isSelectMode()) {
                if (adapter.getSelectedPosition() == pos) {
                    themeImage.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    themeImage.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * 重置选中位置
     */
    public void clearSelection() {
        // The selection is only cleared in select mode; otherwise the stored position is kept.
        // Example: a selection at 3 becomes -1, and only cell 3 is redrawn.
        if (!selectMode) {
            return;
        }
        if (selectedPosition != -1) {
            int oldPo = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldPo);
        }

    }

    public interface OnItemClickListener2 {
        public void onItemClick(String groupId, int pos, Decals decals);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public OnItemClickListener2 getOnItemClickListener() {
        return listener;
    }
}
