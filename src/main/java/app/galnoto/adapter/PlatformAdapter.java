/*
 * Shows a single-choice list of platform entries with a check icon on the selected one, where
 * selection is compared by code rather than by object identity. Tapping a row stores its bean as
 * the selection and redraws every row, so each row whose code matches is checked. The selection
 * must be set through setSelectedItem before the first bind, because getView reads its code
 * directly.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLimitListBean;

import java.util.List;

public class PlatformAdapter extends BaseAdapter {

    public List<PingouLimitListBean.LimitsBean> items;
    public LayoutInflater inflater;

    public PingouLimitListBean.LimitsBean selectedItem;

    public PlatformAdapter(List<PingouLimitListBean.LimitsBean> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public PingouLimitListBean.LimitsBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * When a list already exists, its contents are replaced in place, so the list object passed to
     * the constructor is the one changed; the new list is adopted by reference only when none
     * exists.
     */
    public void setItems(List<PingouLimitListBean.LimitsBean> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    public void setSelectedItem(PingouLimitListBean.LimitsBean selectedItem) {
        this.selectedItem = selectedItem;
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
    public View getView(final int position, View view, ViewGroup parent) {
        final PingouLimitListBean.LimitsBean item = items.get(position);
        PlatformViewHolder holder = null;
        // A view is reused only if its tag is this holder type; any other view is replaced by a
        // fresh inflation.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof PlatformViewHolder) {
                holder = (PlatformViewHolder) tag;
            }
        }
        if (holder == null) {
            holder = new PlatformViewHolder();
            view = inflater.inflate(R.layout.item_platform, null);
            holder.title = (TextView) view.findViewById(R.id.platform_title_tv);
            holder.checkIcon = (ImageView) view.findViewById(R.id.check_tag_iv);

        }
        holder.title.setText(item.getName());
        // Compared by code, so an equal-code bean from a reloaded list still shows as checked; for
        // example, after setItems, the row whose code equals the stored selection's code keeps the
        // icon.
        if (selectedItem.getCode().equals(item.getCode())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The tag is set on every bind, which also covers freshly inflated views.
        view.setTag(holder);

        // Each bind installs a listener that captures this row's bean; a tap changes the selection
        // without notifying any outside listener, so callers read it through getSelectedItem.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItem = item;
                notifyDataSetChanged();
            }
        });
        return view;
    }


    public class PlatformViewHolder {
        public TextView title;
        public ImageView checkIcon;
    }

}
