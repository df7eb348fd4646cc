/*
 * Backs a single-choice list of platforms. Each row shows the app name, and the check icon shows
 * where the app id equals selectedAppId. Tapping a row stores that id and app, then redraws. The
 * starting id comes from PlatformHelper, and setUseUserAppId can replace it with the live helper's
 * app id. selectedApp is filled while the matching row is bound or clicked, so it stays null until
 * then.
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
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import app.livehelper.LiveHelperManager;

import java.util.List;

/**
 * 平台适配器
 */
public class PlatformAdapter2 extends BaseAdapter {

    private List<AppInfoBean> apps;
    private LayoutInflater inflater;
    /**
     * The -1 is overwritten at once by the constructor with the helper's stored id.
     */
    private int selectedAppId = -1;
    private boolean useUserAppId = false;
    /**
     * Set as a side effect of getView. After setSelectedAppId it can still point to the previously
     * selected app until a row with the new id is drawn.
     */
    private AppInfoBean selectedApp;

    public PlatformAdapter2(List<AppInfoBean> apps, Context context) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
        selectedAppId = PlatformHelper.getSelectedAppId();  //当前平台ID
    }

    public int getSelectedAppId() {
        return selectedAppId;
    }

    public AppInfoBean getSelectedApp() {
        return selectedApp;
    }

    /**
     * When a list already exists, its contents are replaced in place rather than the reference
     * being swapped.
     */
    public void setApps(List<AppInfoBean> apps) {
        if (this.apps != null) {
            this.apps.clear();
            this.apps.addAll(apps);
        } else {
            this.apps = apps;
        }
        notifyDataSetChanged();
    }

    public void setUseUserAppId(boolean useUserAppId) {
        this.useUserAppId = useUserAppId;
        if (useUserAppId) {
            try {
                // Any exception while reading the helper info leaves the previous selectedAppId in
                // place.
                selectedAppId = LiveHelperManager.getInstance().getHelperInfo().getAppId();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Issues no redraw and does not touch selectedApp.
     */
    public void setSelectedAppId(int appId) {
        this.selectedAppId = appId;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppInfoBean app = apps.get(position);

        PlatformViewHolder holder = null;
        if ((convertView != null) && ((convertView.getTag() instanceof PlatformViewHolder))) {
            holder = (PlatformViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new PlatformViewHolder();
            convertView = inflater.inflate(R.layout.item_platform, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.platform_title_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_tag_iv);
        }

        holder.titleView.setText(app.getAppName());
        //选中状态
        if (selectedAppId == app.getAppId()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            selectedApp = app;
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        convertView.setTag(holder);

        //点击更换平台
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAppId = app.getAppId();
                selectedApp = app;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class PlatformViewHolder {
        TextView titleView;
        ImageView checkIcon;
    }
}
