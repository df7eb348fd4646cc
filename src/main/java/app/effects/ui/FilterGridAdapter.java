/*
 * Feeds a GridView-style AdapterView with filter cells, each an icon and a text label, and
 * highlights the cell at selectedPosition. getView reuses convertView and keeps the child views it
 * looked up in a GridViewHolder stored as the view's tag, so recycled cells skip findViewById.
 * setSelectedPosition always redraws the whole grid, even when the index has not changed.
 */
package app.effects.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.liveapp.R;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {
    private List<FilterItem> items;
    private Context context;
    /**
     * -1 matches no cell, so none is highlighted at first.
     */
    private int selectedPosition=-1;   //选中的位置
    private int lastSelectedPosition =-2;
    public FilterGridAdapter(Context context,List<FilterItem> items) {

        this.items=items;
        this.context=context;
    }

    public void setSelectedPosition(int position){
        selectedPosition=position;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridViewHolder gridViewHolder;

        // On a cell's first use, inflate it and cache its child views in the tag; a recycled cell
        // returns its holder through getTag.
        if (convertView == null) {


            //子项的布局
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_item_filter,null);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.icon= (ImageView) convertView.findViewById(R.id.img_filter);
            gridViewHolder.label = (TextView) convertView.findViewById(R.id.text_filter);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        //判断是否选中
        boolean isSelected=false;
        // Icon and label get the selected flag on every bind, so a recycled cell that was
        // highlighted is cleared when isSelected stays false.
        if (selectedPosition == position) {
            isSelected=true;
            lastSelectedPosition =selectedPosition;
        }
        gridViewHolder.icon.setImageResource(items.get(position).getIconRes());
        gridViewHolder.icon.setSelected(isSelected);
        gridViewHolder.label.setText(items.get(position).getTextRes());
        gridViewHolder.label.setSelected(isSelected);

        return convertView;
    }

    class GridViewHolder{
        private ImageView icon;
        private TextView label;
    }
}
