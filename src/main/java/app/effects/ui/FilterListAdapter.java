/*
 * RecyclerView list of filters that binds an icon and a label for each FilterItem and tracks which
 * row is selected. Here a click changes the selection itself: it tells the listener, then moves
 * the highlight and redraws only the old and new rows. setSelectedPosition sets the highlight from
 * outside without calling the listener and rebinds every row.
 */
package app.effects.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.jd.liveapp.R;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> {

    private final List<FilterItem> items;
    private ItemClickListener listener;
    private int selectedPosition = -1;

    public FilterListAdapter(List<FilterItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, final int position) {
        if (items == null || items.isEmpty()) return;
        FilterItem item = items.get(position);

        holder.label.setText(item.getTextRes());
        holder.icon.setImageResource(item.getIconRes());
        // Both the row and its label get the selected flag, so recycled rows are cleared as well
        // as set.
        boolean isSelected = position == selectedPosition;
        holder.itemView.setSelected(isSelected);
        holder.label.setSelected(isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, and the listener is not
                // called.
                if (getSelectedPosition() == position) {
                    return;
                }
                // The listener runs before selectedPosition changes, so calling
                // getSelectedPosition inside it still returns the old row.
                if (listener != null) {
                    listener.onItemClick(position);
                }
                int oldPosition = selectedPosition;
                selectedPosition = position;
                // Only the two affected rows rebind; e.g. moving from 2 to 5 refreshes rows 5 and
                // 2.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(oldPosition);
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is no equality check, so every call rebinds all rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder  {
        private final ImageView icon;
        private final TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_filter);
            label = (TextView) itemView.findViewById(R.id.text_filter);
        }
    }
}
