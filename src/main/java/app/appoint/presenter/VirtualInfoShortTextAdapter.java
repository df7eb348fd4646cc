/*
 * Supplies list rows for a list of strings. Each row shows the text, plus a divider that is hidden
 * on the last row. Rows are recycled with the ViewHolder pattern. setTexts swaps in a new list and
 * refreshes the attached view.
 */
package app.appoint.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.galnoto.R;

import java.util.List;

public class VirtualInfoShortTextAdapter extends BaseAdapter {

    public List<String> texts;
    public final Context context;

    public VirtualInfoShortTextAdapter(Context context, List<String> texts) {
        this.texts = texts;
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, so no rows appear before texts are set.
        return texts == null ? 0 : texts.size();
    }

    @Override
    public String getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's text and divider views, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView textView;
        public View divider;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.shortTextItemText);
            divider = view.findViewById(R.id.shortTextItemTextDivider);
        }
    }

    public void setTexts(List<String> texts) {
        // Keeps the given list reference as is; no copy is made.
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.broadcast_live_virtual_info_short_text_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null entry into the text "null".
        holder.textView.setText("" + getItem(position));
        // the last item has no divider below it
        if (position == getCount() - 1){
            // Both branches are needed because a recycled row may carry the previous state.
            // INVISIBLE keeps the divider's space. With 3 items, only position 2 hides it.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
