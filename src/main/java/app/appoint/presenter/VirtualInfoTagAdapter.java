package app.appoint.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.core.widget.view.flow.tag.layout.BaseTagAdapter;
import com.jd.lib.un.basewidget.widget.flow.TagFlowLayout;

import java.util.List;

/**
 * Builds tag views for a TagFlowLayout from a list of strings. Each position gets a newly inflated
 * view that shows its text, with no recycling.
 */
public class VirtualInfoTagAdapter extends BaseTagAdapter<String> {

    public final LayoutInflater inflater;

    public VirtualInfoTagAdapter(Context context, List<String> virtualInfoList){
        super(virtualInfoList);
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(TagFlowLayout parent, int position, String t) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied here.
        View convertView = inflater.inflate(R.layout.broadcast_live_virtual_info_tag_view, null);
        TextView textView = convertView.findViewById(R.id.virtualGoodsTagText);
        // The text comes from getItem(position), not from the t argument.
        textView.setText(""+getItem(position));
        return convertView;
    }
}
