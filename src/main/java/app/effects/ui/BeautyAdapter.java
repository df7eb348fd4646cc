/*
 * Shows beauty options as icon-and-label rows in a RecyclerView, with one row marked as selected.
 * The host passes in a list of BeautyItem, registers an ItemClickListener and calls
 * setSelectedPosition. A click only reports the position, so the highlight moves only when the
 * host calls setSelectedPosition. Binding chooses the selected or normal icon, and the row's
 * selected state, by comparing each position with that one index.
 */
package app.effects.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.jd.liveapp.R;

import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.BeautyViewHolder> {

    private List<BeautyItem> items;


    private ItemClickListener listener;

    private Context context;

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;



    public BeautyAdapter(Context context, List<BeautyItem> items) {
        this.items = items;
        this.context=context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BeautyViewHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        BeautyItem item = items.get(position);
        // The selected row gets its selected icon and every other row its normal one, which also
        // resets recycled holders.
        if (position == selectedPosition) {
            holder.icon.setImageResource(item.selectedIconRes);
        } else {
            holder.icon.setImageResource(item.normalIconRes);
        }

        holder.label.setText(item.titleRes);
        holder.itemView.setSelected(position == selectedPosition);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override @NonNull
    public BeautyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty, parent, false);
        return new BeautyViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // The same index again skips a full rebind.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        // Rebinds every row, because both the old and the new selected rows need their icons
        // swapped.
        notifyDataSetChanged();
    }

    public final static class BeautyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        public BeautyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imv_src);
            label = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
