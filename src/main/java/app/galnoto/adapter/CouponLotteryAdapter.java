/*
 * Binds a list of lottery activity beans into ListView rows. Each row shows the award name plus
 * either a fixed not-started caption or a formatted start time. One adapter instance shows only
 * one mode, fixed at construction by the upcoming flag, and that mode decides whether the edit
 * icon and the setup-status marker can appear. Taps on the edit icon are passed by row position to
 * the listener supplied by the caller.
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
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class CouponLotteryAdapter extends BaseAdapter {

    public Context context;
    public List<PingouLotteryListBean.ActivitysBean> items = new ArrayList<>();
    /**
     * Set once in the constructor, so every row of this adapter takes the same branch in getView.
     */
    public boolean upcoming = false;

    public OnCouponClickListener listener;

    /**
     * Receives the row position, not the bean, so the caller looks the item up in its own list.
     */
    public interface OnCouponClickListener {
        void onItemClick(int position);
    }

    public CouponLotteryAdapter(Context context,
                                boolean upcoming,
                                List<PingouLotteryListBean.ActivitysBean> items,
                                OnCouponClickListener listener) {
        this.context = context;
        this.upcoming = upcoming;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows; getItem and getView still
        // index the list directly.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        CouponViewHolder innerHolder = null;
        // Rows are reused: a new row inflates the layout once and caches its views in a holder
        // stored as the tag, and a recycled row reads that holder back.
        if (convertView == null) {
            innerHolder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_lottery, null);
            innerHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            innerHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            innerHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            innerHolder.editIcon = (ImageView) convertView.findViewById(R.id.imv_edit);
            convertView.setTag(innerHolder);
        } else {
            innerHolder = (CouponViewHolder) convertView.getTag();
        }

        PingouLotteryListBean.ActivitysBean itemData = items.get(position);
        innerHolder.productName.setText(itemData.getAwardName());
        if (upcoming) {
            innerHolder.editIcon.setVisibility(View.VISIBLE);
            innerHolder.startTime.setText("未开始");
            // The status marker shows when any of three setup fields is missing: an empty join
            // condition, a duration of zero or less, or an empty contact. For example, duration 0
            // with both strings set still shows it.
            if (TextUtils.isEmpty(itemData.getJoinCondition())
                    || itemData.getDuration() <= 0
                    || TextUtils.isEmpty(itemData.getContact())) {
                innerHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                innerHolder.statusView.setVisibility(View.GONE);
            }
        } else {
            // The start time is read as milliseconds and rendered with the pattern yyyy-MM-dd
            // HH:mm, so it has minute precision.
            String startDate = DateUtils2.formatMillis(itemData.getStartTime(), "yyyy-MM-dd HH:mm");
            innerHolder.startTime.setText(startDate);
            innerHolder.statusView.setVisibility(View.GONE);
            innerHolder.editIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so the captured position matches the row now shown;
        // the icon is GONE outside upcoming mode, so taps come only from upcoming rows.
        innerHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Caches the four child views of one row so findViewById runs only when a row is first
     * inflated.
     */
    public class CouponViewHolder {
        public TextView productName;
        public TextView startTime;
        public TextView statusView;
        public ImageView editIcon;

    }

}
