/*
 * Presents tenants as a single-choice list, where each row shows a tenant name and a checked or
 * unchecked icon. Tapping a row makes its tenant the selection and redraws the list, and
 * getSelectedTenant returns the current choice. Selection is compared by tenant id through
 * TextUtils.equals, so a different object with the same id still shows as checked.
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
import com.jd.galnoto.http.bean.BmallTenentBaseBean;

import java.util.List;

public class PlatformListAdapter extends BaseAdapter {
    public List<BmallTenentBaseBean> tenants;
    public LayoutInflater inflater;
    public BmallTenentBaseBean selectedTenant;

    public PlatformListAdapter(List<BmallTenentBaseBean> tenants, Context context, BmallTenentBaseBean bean) {
        this.tenants = tenants;
        inflater = LayoutInflater.from(context);
        selectedTenant = bean;
    }

    public BmallTenentBaseBean getSelectedTenant() {
        return selectedTenant;
    }

    /**
     * When a list already exists, its contents are replaced in place with clear and addAll, so the
     * list passed to the constructor is modified. A new list is adopted by reference only when
     * none was held.
     */
    public void updateTenants(List<BmallTenentBaseBean> tenants) {
        if (this.tenants != null) {
            this.tenants.clear();
            this.tenants.addAll(tenants);
        } else {
            this.tenants = tenants;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows; notifyDataSetChanged is needed for the checkmark to move.
     */
    public void setSelectedTenant(BmallTenentBaseBean tenant) {
        selectedTenant = tenant;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return tenants == null ? 0 : tenants.size();
    }

    @Override
    public Object getItem(int position) {
        return tenants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BmallTenentBaseBean tenant = tenants.get(position);
        PlatformViewHolder viewHolder = null;
        // Reuses only views whose tag is a PlatformViewHolder and inflates a fresh row otherwise.
        if (convertView != null && convertView.getTag() instanceof PlatformViewHolder) {//用缓存布局判断
            viewHolder = (PlatformViewHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            viewHolder = new PlatformViewHolder();
            convertView = inflater.inflate(R.layout.item_yd_dialog, null);
            viewHolder.nameText = convertView.findViewById(R.id.platform_title_tv);
            viewHolder.checkIcon = convertView.findViewById(R.id.check_tag_iv);
        }
        viewHolder.nameText.setText(tenant.getTenantName());
        if (selectedTenant != null && TextUtils.equals(selectedTenant.getTenantId(), tenant.getTenantId())) {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_check_sel);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_non_chenked);
        }
        // The tag is set on every bind so that a freshly inflated row can be recycled later.
        convertView.setTag(viewHolder);
        // Rebuilt on every bind to capture this row's tenant. The redraw after the tap moves the
        // checkmark to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTenant = tenant;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class PlatformViewHolder {
        public TextView nameText;
        public ImageView checkIcon;
    }

}
