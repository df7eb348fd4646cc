/*
 * Generic RecyclerView adapter that owns the item list and the click and long-click listeners.
 * Subclasses supply one holder type through createViewHolder, and each bind passes
 * items.get(position) to that holder's bindData. The enabled flag gates both listeners, so a
 * screen can disable row taps without removing them.
 */
package app.galnoto.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;
    public Context context;
    /**
     * When false, clicks are ignored and long clicks return false.
     */
    public boolean enabled = true;

    public ItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;


    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.items = list;
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Resolves a colour resource through the adapter's context.
     */
    public int getColor2(int res) {
        return context.getResources().getColor(res);
    }

    public int indexOfItem(T t) {
        // Uses equals and returns -1 when the item is not in the list.
        return items.indexOf(t);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is ignored, so every row uses the same holder class from createViewHolder.
        return createViewHolder(viewGroup);
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Listeners are set on every bind and capture the position i passed to this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseRecyclerAdapter.this.itemClickListener != null && enabled) {
                    itemClickListener.onItemClick(i);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseRecyclerAdapter.this.itemLongClickListener != null && enabled) {
                    itemLongClickListener.onItemLongClick(i);
                    // Returning true consumes the long press so no ordinary click follows;
                    // returning false lets the click through.
                    return true;
                }
                return false;
            }
        });
        ((BaseViewHolder2) viewHolder).bindData(items.get(i));
    }


    /**
     * The returned holder must subclass BaseViewHolder2, because onBindViewHolder casts to it
     * before calling bindData.
     */
    public abstract BaseViewHolder2<T> createViewHolder(ViewGroup viewGroup);
}
