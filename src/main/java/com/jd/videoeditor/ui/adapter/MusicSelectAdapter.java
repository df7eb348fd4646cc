/*
 * Backs a grid from a list of strings, drawing each cell as a plain square View itemWidth pixels
 * on a side. A cell's background marks whether it is the selected position. setSeclection stores
 * that position and redraws, so at most one cell is marked at a time.
 */
package com.jd.videoeditor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jd.videoeditor.ui.R;

import java.util.List;

/**
 * The music dialog's grid of entries: square cells itemWidth wide, the tapped one marked.
 * getClickTemp() is the marked position, -1 before any tap.
 */
public class MusicSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    private final int itemWidth;
    /**
     * -1 matches no position, so no cell is marked until a selection is set.
     */
    private int clickTemp = -1;

    public MusicSelectAdapter(Context context, List<String> list, int itemWidth) {
        this.context = context;
        this.list = list;
        this.itemWidth = itemWidth;
    }

    /**
     * Any int is kept as given, and a position outside the list marks no cell.
     */
    public void setSeclection(int position) {
        clickTemp = position;
        notifyDataSetChanged();
    }

    public int getClickTemp() {
        return clickTemp;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, so its size and background are reset below because it may
        // have shown another position.
        View cell = convertView != null ? convertView : new View(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        cell.setBackgroundResource(position == clickTemp ? R.drawable.music_selected_bg : R.drawable.music_normal_bg);
        return cell;
    }
}
