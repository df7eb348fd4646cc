/*
 * Edits a fixed set of MAX_SKU_COUNT SKU rows stored in skuValues. One shared TextWatcher is
 * attached to whichever input has focus, with its position taken from the input's tag, so typing
 * writes into skuValues at that index. Losing focus detaches the watcher. getView numbers rows
 * from 1 and refills each input. It tints inputs whose 0-based position appears in
 * highlightIndexes, and shows the error layout when a value appears in highlightList.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

import java.util.List;

public class SkuEditAdapter extends BaseAdapter {
    /**
     * The row count is always this number, whatever has been entered. Unfilled entries stay null
     * until edited or deleted.
     */
    public static final int MAX_SKU_COUNT = 10;

    private final Context context;
    private String[] skuValues;
    /**
     * A single watcher serves all rows, which works because at most one input holds focus at a
     * time and only that input has it attached.
     */
    private final SkuTextWatcher skuWatcher;
    private List<String> highlightList;

    public SkuEditAdapter(Context context) {
        this.context = context;
        this.skuValues = new String[MAX_SKU_COUNT];
        this.skuWatcher = new SkuTextWatcher();
    }

    @Override
    public int getCount() {
        return skuValues.length;
    }

    @Override
    public String getItem(int position) {
        return skuValues[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SkuViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_goods_edit, null);
            holder = new SkuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SkuViewHolder) convertView.getTag();
        }
        // Clearing focus first fires onFocusChange, which detaches the watcher. Without this, the
        // setText calls below would write this row's value into whatever position the watcher last
        // held.
        holder.skuInput.clearFocus();
        holder.indexView.setText(String.format("%d", (position + 1)));

        // The position carried in the tag is what the focus listener hands to the watcher.
        holder.skuInput.setTag(position);
        final SkuViewHolder finalHolder = holder;
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.errorLayout.setVisibility(View.GONE);
                finalHolder.skuInput.setText("");
                // Stores an empty string rather than null, so the row counts as empty in the
                // checks below.
                skuValues[position] = "";
            }
        });

        if (!TextUtils.isEmpty(skuValues[position])) {
            // The positions are 0-based, while the row shows position + 1. For example, with "0,3"
            // at position 3, the first entry paints the background transparent and the second
            // matches, paints the red tint and stops the loop.
            if (highlightEnabled) {
                String[] indexs = highlightIndexes.split(",");
                for (int i = 0; i < indexs.length; i++) {
                    if (String.valueOf(position).equals(indexs[i])) {
                        // The 0x4d alpha gives a translucent red over the input.
                        holder.skuInput.setBackgroundColor(0x4dff2021);
                        break;
                    } else {
                        holder.skuInput.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
            holder.skuInput.setText(skuValues[position]);
        } else {
            // Empty rows lose any earlier tint, but only once highlighting has been enabled.
            if (highlightEnabled) {
                holder.skuInput.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.skuInput.setText("");
        }

        // The error layout shows only when the row's value exactly equals some string in
        // highlightList. Empty rows always hide it.
        if (highlightList != null && highlightList.size() > 0 && !TextUtils.isEmpty(skuValues[position])) {
            boolean flag = false;
            for (String sku : highlightList) {
                if (sku.equals(skuValues[position])) {
                    flag = true;
                }
            }
            if (flag) {
                holder.errorLayout.setVisibility(View.VISIBLE);
            } else {
                holder.errorLayout.setVisibility(View.GONE);
            }
        } else {
            holder.errorLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    public String[] getSkuValues() {
        return this.skuValues;
    }

    //设置高亮值
    boolean highlightEnabled = false;
    int startIndex = 0;
    int endIndex = 0;
    int pendingIndex = 0;

    /**
     * Issues no redraw, so the error layouts update on the next getView.
     */
    public void setHighlightList(List<String> highlightList) {
        this.highlightList = highlightList;
    }

    //设置高亮下标
    String highlightIndexes = "";

    /**
     * Takes comma-separated positions compared as exact strings, so an entry with a leading space
     * such as " 2" never matches. Highlighting stays enabled from then on.
     */
    public void setHighlightIndexes(String indexes) {
        highlightEnabled = true;
        this.highlightIndexes = indexes;
        notifyDataSetChanged();
    }

    public void setHighlightRange(int startIndex, int endIndex) {
        highlightEnabled = true;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        notifyDataSetChanged();
    }

    private class SkuTextWatcher implements TextWatcher {
        private int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes the whole current text, not only the changed part, into the slot chosen when
            // focus arrived.
            skuValues[position] = s.toString();
        }
    }

    public class SkuViewHolder implements View.OnFocusChangeListener {
        public TextView indexView;
        public EditText skuInput;
        public LinearLayout errorLayout;
        public ImageButton deleteButton;

        private SkuViewHolder(View v) {
            indexView = (TextView) v.findViewById(R.id.item_num);
            skuInput = (EditText) v.findViewById(R.id.item_sku);
            errorLayout = (LinearLayout) v.findViewById(R.id.error_ll);
            deleteButton = (ImageButton)v.findViewById(R.id.del_imb);

            skuInput.setOnFocusChangeListener(this);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On losing focus the watcher is detached, so later programmatic text changes on this
            // input do not alter skuValues.
            if (!hasFocus) {
                ((EditText) v).removeTextChangedListener(skuWatcher);

                int position = (int) v.getTag();

            } else {
                // The position is set before the watcher is attached, so the first edit already
                // goes to the right slot.
                skuWatcher.position = (int) v.getTag();
                ((EditText) v).addTextChangedListener(skuWatcher);
            }
        }
    }
}
