/*
 * A RecyclerView adapter for the row of group titles, each showing a MusicRecord's mGroupName. The
 * selected title is drawn in selectedColor at the 16dp size, and the others use normalColor at
 * 13dp. Every title except the last shows a divider line. A tap moves the selection, repaints the
 * old and new titles, and reports the new index to OnTitleSelectedListener.
 */
package com.jd.lib.mediamaker.music.picker;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.model.MusicRecord;

import java.util.ArrayList;
import java.util.List;

public class MusicTitleAdapter extends RecyclerView.Adapter<MusicTitleAdapter.TitleViewHolder> {

    /**
     * Colors are packed ARGB ints with full alpha.
     */
    private int normalColor = 0xff48484b;
    private int selectedColor = 0xff424242;

    private Context context;
    private List<MusicRecord> titles;
    private int selectedPosition;
    private OnTitleSelectedListener titleSelectedListener;

    public MusicTitleAdapter(Context context) {
        titles = new ArrayList<>();
        // The first title starts selected.
        selectedPosition = 0;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setTitleSelectedListener(OnTitleSelectedListener titleSelectedListener) {
        this.titleSelectedListener = titleSelectedListener;
    }

    /**
     * Neither this setter nor setSelectedPosition notifies the view, so the caller must refresh
     * it.
     */
    public void setTitles(List<MusicRecord> titles) {
        this.titles = titles;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_music_title_item, parent, false);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // Skips a holder with no current position (-1) or one past the end of the list.
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) return;

        holder.titleText.setTextColor(adapterPosition == selectedPosition ? selectedColor : normalColor);
        holder.titleText.setText(titles.get(adapterPosition).mGroupName);
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapterPosition == selectedPosition ?
                context.getResources().getDimensionPixelSize(R.dimen.mm_size_16dp) :
                context.getResources().getDimensionPixelSize(R.dimen.mm_size_13dp));

        // The last title hides its divider, so the line only separates neighbouring titles.
        int visibility = adapterPosition == titles.size() - 1 ? View.INVISIBLE : View.VISIBLE;
        holder.titleLine.setVisibility(visibility);

        //标题点击事件
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新选中的标题
                notifyItemChanged(selectedPosition, false);
                selectedPosition = adapterPosition;
                notifyItemChanged(selectedPosition, false);

                if (titleSelectedListener != null) {
                    titleSelectedListener.onTitleSelected(selectedPosition);
                }
            }
        });
    }

    public interface OnTitleSelectedListener {
        void onTitleSelected(int position);
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;//歌单标题
        View titleLine;//标题线

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_music_title_name);
            titleLine = itemView.findViewById(R.id.tv_music_title_line);
        }
    }
}
