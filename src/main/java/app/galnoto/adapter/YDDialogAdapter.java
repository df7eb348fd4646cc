/*
 * Shows a list of choices with a check mark on the entry whose id matches the current selection.
 * Tapping a row makes that entry the selection and redraws the list. Callers read the result with
 * getSelectedItem. setItems either keeps the adapter's existing list instance and refills it, or
 * adopts the given list when none is held or the same one is passed.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.YDBaseBean;

import java.util.List;

public class YDDialogAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<YDBaseBean> items;
    /**
     * Compared by id, not by object identity, so a different object with the same id is shown as
     * checked.
     */
    public YDBaseBean selectedItem;

    public YDDialogAdapter(List<YDBaseBean> items, Context context, YDBaseBean selectedItem) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.selectedItem = selectedItem;
    }

    public YDBaseBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * When a different list already exists, its contents are replaced in place so the adapter keeps the same
     * list instance, and the caller's elements are copied into it.
     */
    public void setItems(List<YDBaseBean> items) {
        // When a different list is already held, the argument must be non-null because its
        // elements are added with addAll.
        if (this.items != null && this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so check marks change only on the next refresh of the list.
     */
    public void setSelectedItem(YDBaseBean selectedItem) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final YDBaseBean item = items.get(position);
        YDDialogHolder dialogHolder = null;
        View currentView;
        // A recycled view is reused only if its tag holds this holder type; otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() instanceof YDDialogHolder) {
            dialogHolder = (YDDialogHolder) convertView.getTag();
        }
        if (dialogHolder == null) {
            dialogHolder = new YDDialogHolder();
            currentView = inflater.inflate(R.layout.item_yd_dialog, null);
            dialogHolder.titleText = currentView.findViewById(R.id.platform_title_tv);
            dialogHolder.checkImage = currentView.findViewById(R.id.check_tag_iv);
        } else {
            currentView = convertView;
        }
        dialogHolder.titleText.setText(item.getName());
        // TextUtils.equals treats two null ids as equal, so a selection and an item that both lack
        // an id are shown as checked.
        if (selectedItem != null && TextUtils.equals(selectedItem.getId(), item.getId())) {
            dialogHolder.checkImage.setImageResource(R.drawable.icon_check_sel);
        } else {
            dialogHolder.checkImage.setImageResource(R.drawable.icon_non_chenked);
        }
        // Setting the tag on every bind makes any returned view reusable by the check above.
        currentView.setTag(dialogHolder);
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing all rows clears the check mark on the previously selected entry.
                selectedItem = item;
                notifyDataSetChanged();
            }
        });
        return currentView;
    }

    public class YDDialogHolder {
        public TextView titleText;
        public ImageView checkImage;
    }
}
