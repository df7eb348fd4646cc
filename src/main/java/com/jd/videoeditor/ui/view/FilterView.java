/*
 * Shows one horizontal row of filter previews and reports which one the user taps. The constructor
 * inflates the layout, looks up the child views, and then sizes and fills the grid, in that order,
 * because the grid setup needs the GridView found by the lookup. The grid gets one column per
 * filter type and a width that grows with the filter count, so all items sit side by side. A tap
 * stores the position, passes it to the registered FilterClickListener, and marks it in the
 * adapter so the next redraw highlights it.
 */
package com.jd.videoeditor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.filter.FilterTypeHelper;

public class FilterView extends LinearLayout {
    private Context mContext;
    private GridView mFilterListGv;
    private FilterClickListener clickListener;
    private ImageView mCloseIv;
    private ImageView mOkIv;
    private View mCancelView;
    /**
     * Index of the highlighted filter; it starts from the constructor argument and is replaced on
     * every tap.
     */
    private int mPosition;
    private MagicFilterType[] mTypes;
    private BeautyBaseAdapter mTryBeautyBaseAdapter;

    public interface FilterClickListener {
        public void onClick(int position);
    }

    public FilterView(Context context) {
        super(context);
        mContext = context;
        // An empty array gives the grid zero columns and zero width, so this view shows no
        // filters.
        mTypes = new MagicFilterType[0];
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.filter_select_view, this);
        findViewById();
        initGridViewProduct();
    }

    public FilterView(Context context, int position, MagicFilterType[] types) {
        super(context);
        mContext = context;
        mPosition = position;
        mTypes = types;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.filter_select_view, this);
        findViewById();
        initGridViewProduct();
    }

    private void findViewById() {
        mFilterListGv = (GridView) findViewById(R.id.filter_list);
        mCloseIv = (ImageView) findViewById(R.id.close_iv);
        mOkIv = (ImageView) findViewById(R.id.ok_iv);
        mCancelView = findViewById(R.id.cancel_view);
    }

    private void initGridViewProduct() {

        int mStyleCount = mTypes.length;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        // Each filter gets 90 dp of strip width; for example, 5 filters at density 2.0 give 5 × 90
        // × 2 = 900 px, cast down to int.
        int padding_in_dp = 30 + 60;
        int padding_in_px = (int) (mStyleCount * padding_in_dp * density);
        LayoutParams params = new LayoutParams(padding_in_px, LayoutParams.MATCH_PARENT);
        mTryBeautyBaseAdapter = new BeautyBaseAdapter(mContext, mTypes);
        mFilterListGv.setLayoutParams(params);
        // Setting the column count to the filter count lays the grid out in a single row; columns
        // are 59 dp wide, and any leftover width is spread evenly between them.
        mFilterListGv.setColumnWidth((int) (59 * density));
        mFilterListGv.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mFilterListGv.setNumColumns(mStyleCount);
        mFilterListGv.setAdapter(mTryBeautyBaseAdapter);
        mFilterListGv.setOnItemClickListener(new gridViewListener());
        mFilterListGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Marks the starting filter before the first draw; a position outside the array highlights
        // no cell.
        mTryBeautyBaseAdapter.setSeclection(mPosition);
        mTryBeautyBaseAdapter.notifyDataSetChanged();

    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        this.clickListener = clickListener;
    }


        private class gridViewListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Reports the tapped position to the listener first, then moves the highlight;
                // notifyDataSetChanged rebinds every visible cell so the previous one loses its
                // highlight.
                mPosition = position;
                clickListener.onClick(mPosition);
                mTryBeautyBaseAdapter.setSeclection(position);
                mTryBeautyBaseAdapter.notifyDataSetChanged();
            }
        }

     private class BeautyBaseAdapter extends BaseAdapter {

        /**
         * Position of the highlighted cell; it stays -1 until setSeclection is called, and -1
         * matches no cell.
         */
        private int clickTemp = -1;
        String[] from = {"image", "text"};
        private MagicFilterType[] types;
        private final Context mTryContext;

        public BeautyBaseAdapter(Context context, MagicFilterType[] types) {
            mTryContext = context;
            this.types = types;
        }

        public void setSeclection(int position) {
            clickTemp = position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return types[position];
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when the grid has none to reuse, and keeps its child views in a
            // ViewHolder tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mTryContext).inflate(R.layout.filter_list_view, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.icon_iv);
                holder.textView = (TextView) convertView.findViewById(R.id.title_tv);
                holder.pitchImageView = (ImageView) convertView.findViewById(R.id.pitch_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind resets the image and name, since a reused cell still shows the filter it
            // held last.
            holder.imageView.setImageBitmap(FilterTypeHelper.FilterType2Bitmap(getResources(), types[position]));
            holder.textView.setText(FilterTypeHelper.FilterType2Name(types[position]));
            // Both branches set the text color and the check mark visibility, so a reused cell
            // never keeps a stale highlight.
            if (clickTemp == position) {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                holder.textView.setTextColor(Color.parseColor("#F14747"));
                holder.pitchImageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
                holder.pitchImageView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }


        private class ViewHolder {
            ImageView imageView;
            ImageView pitchImageView;
            TextView textView;
        }
    }
}
