/*
 * Lists the given platforms and lets the user pick one by tapping its row. The pick lives only in
 * selectedAppId, which the constructor seeds from PlatformHelper. Each tap overwrites it and calls
 * notifyDataSetChanged, and the redraw that follows shows the check icon on the rows whose appId
 * matches.
 */
package com.jd.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.livecommon.greendao.entity.PlatformBean;

import java.util.List;

/**
 * The platforms kept in the local store (PlatformHelper), one row each; a tap moves the check mark
 * to that platform. getSelectedAppId gives the checked one, which starts as the stored selection.
 */
public class PlatformAdapter extends BaseAdapter {

    private List<PlatformBean> entities;
    private final LayoutInflater inflater;
    private int selectedAppId;

    public PlatformAdapter(List<PlatformBean> entities, Context context) {
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.selectedAppId = PlatformHelper.getSelectedAppId();
    }

    public int getSelectedAppId() {
        return selectedAppId;
    }

    /**
     * Replaces the list reference and redraws. selectedAppId is kept, so if no new platform has
     * that appId, no row is checked.
     */
    public void setEntities(List<PlatformBean> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PlatformBean entity = entities.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_platform, null);
        }
        ((TextView) convertView.findViewById(R.id.platform_title_tv)).setText(entity.getAppName());
        ImageView checkIcon = convertView.findViewById(R.id.check_tag_iv);
        // For example, with rows of appId 1, 2 and 3 and selectedAppId 2, only the second row
        // shows the icon; rows that share an appId would all show it.
        checkIcon.setVisibility(entity.getAppId() == selectedAppId ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because rows are recycled: it must capture the entity
        // bound now, not the one the view was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAppId = entity.getAppId();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
