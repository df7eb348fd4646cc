/*
 * Shows a list of strings in a RecyclerView as one text row per entry. A row whose text equals the
 * selected item is drawn in the selected color, and all other rows in the normal color. The
 * setters only assign fields and never notify the adapter, so the caller has to trigger a refresh
 * before a change appears. A click on a row reports its current position and text to the listener.
 */
package com.jd.lib.un.basewidget.widget.multi.ui;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.util.DisplayUnits;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private String selectedItem = null;
    private List<String> items = null;

    private int normalColor = Color.BLACK;
    private int selectedColor = Color.RED;
    /**
     * 13sp is converted with the system display metrics. setTextSize takes pixels, because binding
     * applies the size with COMPLEX_UNIT_PX.
     */
    private int textSize = DisplayUnits.spToPx(13);
    private OnItemClickListener2 listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as createItemViewHolder returns an ItemViewHolder, since
        // onCreateViewHolder delegates to it.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_select_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        String item = items == null ? null : items.get(position);
        // If the list or the entry is null, the recycled row keeps its earlier text and color, and
        // only the click listener is set again.
        if (item != null) {
            // Matching uses string equality, so duplicate entries are highlighted together.
            if (selectedItem != null && selectedItem.equals(item)) {
                holder.textView.setTextColor(selectedColor);
            } else {
                holder.textView.setTextColor(normalColor);
            }
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.textView.setText(item);
        }

        // The position is read when the click happens, not taken from the bound position, because
        // rows can move after binding. A position of -1 (no position) or one past the end of the
        // list is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos < 0 || pos > items.size() - 1) {
                        return;
                    }
                    listener.onItemClick(holder.getAdapterPosition(), items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, String name);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
