/*
 * Shows text styles as a RecyclerView row of thumbnails with a single selection: a tap selects an
 * item or, on the selected item, clears it, and the listener gets the chosen StyleBean or null.
 * Unlike fonts, styles need no download, so the only state is selectedPosition and the shared time
 * of the last tap. highlightStyle and clearSelection move the highlight without calling the
 * listener.
 */
package com.jd.lib.mediamaker.font.parse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.jack.image.AmImage;

import java.util.ArrayList;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
    public interface OnStyleSelectedListener {
        void onStyleSelected(StyleBean style);
    }

    public final LayoutInflater inflater;
    public OnStyleSelectedListener listener;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    public int selectedPosition = -1;
    public final ArrayList<StyleBean> styles = new ArrayList<>();
    /**
     * Shared by all rows for the 500 ms tap filter.
     */
    public long lastClickTime = 0L;

    public StyleAdapter(Context context, @NonNull OnStyleSelectedListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Out-of-range positions, including -1, are ignored.
     */
    public void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, false);
        }
    }

    /**
     * Copies into the adapter's own list; null just empties it, and selectedPosition is not reset.
     */
    public void replaceStyles(ArrayList<StyleBean> arrayList) {
        this.styles.clear();
        if (arrayList != null) {
            this.styles.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mm_font_style_item, parent, false);
        StyleViewHolder viewHolder = new StyleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position0) {
        // The current holder position is captured by the click listener; NO_POSITION (-1) is
        // rejected.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        final StyleBean recommendBean = styles.get(position);

        holder.container.setBackgroundResource(position == selectedPosition ? R.drawable.mm_filter_b : android.R.color.transparent);

        AmImage.displayImage(recommendBean.pic, holder.image, R.drawable.mm_default_gray);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted tap on any row are ignored.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();


                int oldPosition = selectedPosition;

                if (selectedPosition == position) {//全部变"无"
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }

                //刷新旧的
                if (oldPosition >= 0 && oldPosition < getItemCount()) {
                    notifyItemChanged(oldPosition, false);
                }
                //刷新新的
                if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                    notifyItemChanged(selectedPosition, false);
                }

                if (listener != null) {
                    // Reads the style from the list at the new index, or passes null after a
                    // deselect.
                    listener.onStyleSelected(selectedPosition < 0 ? null : styles.get(selectedPosition));
                }
            }
        });
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView image;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.flayout);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Clears the highlight only; the listener is not told.
     */
    public void clearSelection() {
        int oldPosition = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(oldPosition, false);
    }

    /**
     * Matches by id with equals and moves the highlight without notifying the listener. A null
     * style or an empty list clears the highlight, and no match leaves it unchanged.
     */
    public void highlightStyle(StyleBean style) {
        if (styles.size() > 0 && style != null) {
            for (int i = 0; i < styles.size(); i++) {
                StyleBean sb = styles.get(i);
                if (sb.id.equals(style.id)) {
                    int oldPosition = selectedPosition;
                    selectedPosition = i;
                    refreshItem(oldPosition);
                    refreshItem(selectedPosition);
                    break;
                }
            }
        } else {
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            refreshItem(oldPosition);
        }
    }
}
