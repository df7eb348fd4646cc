/*
 * Lists SKU ids that were rejected, numbering the rows from 1. Every row carries the same error
 * text: a duplicate message when isDuplicate is true, otherwise a message that the id was not
 * recognized or was taken down. clear swaps in an empty array and refreshes the list.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.galnoto.R;

public class SkuErrorAdapter extends BaseAdapter {
    public Context context;
    public String[] skuIds;
    public boolean isDuplicate = false;

    public SkuErrorAdapter(Context context, String[] skuIds, boolean isDuplicate) {
        this.context = context;
        this.skuIds = skuIds;
        this.isDuplicate = isDuplicate;
    }

    /**
     * A new empty array replaces the old one, so getCount drops to 0 and the list shows no rows.
     */
    public void clear() {
        skuIds = new String[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skuIds.length;
    }

    @Override
    public Object getItem(int position) {
        return skuIds[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuErrorHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_goods_error, null);
            holder = new SkuErrorHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SkuErrorHolder) convertView.getTag();
        }
        // Row numbers start at 1. Example: position 0 shows "1".
        holder.numText.setText(String.format("%d", position+1));
        holder.skuText.setText(skuIds[position]);
        // isDuplicate covers the whole list, so every row gets the same message.
        if(isDuplicate){
            holder.errorText.setText("SKUID重复");
        }else{
            holder.errorText.setText("SKUID识别失败或已下架");
        }
        return convertView;
    }

    public class SkuErrorHolder {
        public TextView numText;
        public TextView skuText;
        public TextView errorText;

        public SkuErrorHolder(View itemView) {
            numText = (TextView) itemView.findViewById(R.id.item_num);
            skuText = (TextView) itemView.findViewById(R.id.item_sku);
            errorText = (TextView) itemView.findViewById(R.id.error_text);
        }
    }
}
