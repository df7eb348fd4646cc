/*
 * Supplies a RecyclerView with three fixed filter choices, each an icon paired with a localized
 * title, and marks the selected one with a red border and red text. The icons and titles arrays
 * are matched by index. A tap selects its position, redraws every row and then notifies the
 * optional listener. setHighlightIndex sets the selection from code without calling the listener.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.CircleImageView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Indexed in step with titles; the item count comes from titles, so this array needs at least
     * as many entries, in the same order.
     */
    public int[] icons = {R.drawable.zhengchangnew, R.drawable.yangqinew, R.drawable.jugengnew};
    public String[] titles;
    public Context context;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    public int selectedIndex = -1;
    public int highlightIndex = -1;
    public static interface OnFilterSelectedListener{
        public void onFilterSelected(int index);
    }
    public OnFilterSelectedListener listener;

    public FilterAdapter(Context context){
        this.context = context;
        // Titles are read from string resources at construction, so they follow the device
        // language; the third comes from a different R class.
        this.titles = new String[]{
                context.getString(R.string.filter_normal),
                context.getString(R.string.filter_cold),
                context.getString(com.jd.liveapp.R.string.filter_warm)
        };
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, final int position) {
        // Border and colors are set on every bind because holders are recycled. For example, with
        // selectedIndex 1, row 1 gets the #F2270C border and text, while rows 0 and 2 get a white
        // border and #4A4A4A text.
        holder.image.setBorderWidth(5);
        holder.image.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        if(position==selectedIndex){
            holder.image.setBorderColor(Color.parseColor("#F2270C"));
            holder.title.setTextColor(Color.parseColor("#F2270C"));
        }else{
            holder.image.setBorderColor(Color.parseColor("#ffffff"));
            holder.title.setTextColor(Color.parseColor("#4A4A4A"));
        }

        // The selection is updated before the listener runs, so a listener reading selectedIndex
        // already sees the new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(position);
                if(listener !=null){
                    listener.onFilterSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles!=null?titles.length:0;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent does not apply the layout params declared on
        // the item layout's root.
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item_layout, null));
    }

    /**
     * Sets the selection from code and redraws all rows; unlike a tap, it does not call the
     * listener.
     */
    public void setHighlightIndex(int index){
        highlightIndex = index;
        selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener){
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the previously selected row loses its
     * red styling.
     */
    public void selectPosition(int position){
        this.selectedIndex = position;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView image;
        public TextView title;
        public FilterViewHolder(View view) {
            super(view);
            image = (CircleImageView)view.findViewById(R.id.img_filter);
            title = (TextView)view.findViewById(R.id.txt_filter);
        }
    }

}
