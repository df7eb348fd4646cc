/*
 * Shows lottery activities in a ListView through CouponLotteryAdapter, or a no-data layout when
 * the list is empty, and sends taps to OnLotteryClickListener. A row tap goes to onDetailClick
 * when the join comment and contact are non-blank and the duration is positive, otherwise to
 * onSetupRequired. The adapter's own item callback always goes to onSetupRequired.
 */
package app.live.lottery.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.galnoto.adapter.CouponLotteryAdapter;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean.ActivitysBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryListView extends LinearLayout {
    public ListView listView;
    public LinearLayout noDataLayout;
    public TextView noDataText;
    public CouponLotteryAdapter adapter;
    public List<ActivitysBean> activities = new ArrayList<>();
    public boolean joinEnabled = true;
    public Context context;
    public OnLotteryClickListener listener;

    public interface OnLotteryClickListener {
        void onSetupRequired(int position, ActivitysBean activity);
        void onDetailClick(int position, ActivitysBean activity);
    }

    /**
     * activities must not be null; initViews reads its size and hands this same list reference to
     * the adapter.
     */
    public LotteryListView(Context context, boolean joinEnabled, List<ActivitysBean> activities, OnLotteryClickListener listener) {
        super(context);
        this.context = context;
        this.joinEnabled = joinEnabled;
        this.activities = activities;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this, true);
        adapter = new CouponLotteryAdapter(context, joinEnabled, activities, new CouponLotteryAdapter.OnCouponClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the activities field when the click happens, so after setActivities the
                // position indexes the new list.
                if (listener != null) {
                    listener.onSetupRequired(position, activities.get(position));
                }
            }
        });
        listView = findViewById(R.id.overed_list);
        noDataLayout = findViewById(com.jd.liveapp.R.id.no_data);
        noDataText = findViewById(R.id.no_data_text);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String joinCondition = activities.get(position).getJoinCondition();
                int duration = activities.get(position).getDuration();
                String contact = activities.get(position).getContact();
                if (listener != null) {
                    // For example, a row with a comment and contact but duration 0 goes to
                    // onSetupRequired.
                    if (!TextUtils.isEmpty(joinCondition) && !TextUtils.isEmpty(contact) && duration > 0) {
                        listener.onDetailClick(position, activities.get(position));
                    } else {
                        listener.onSetupRequired(position, activities.get(position));
                    }
                }
            }
        });

        // An empty list hides the ListView and shows the no-data layout instead.
        if (activities.size() == 0) {
            listView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }
    }

    /**
     * Replaces both the field and adapter.items so the click handlers and the adapter index the
     * same list; the list must not be null.
     */
    public void setActivities(List<ActivitysBean> activities) {
        this.activities = activities;
        if (this.activities.size() == 0) {
            listView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }
        adapter.items = activities;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only changes the text of the no-data message; when it is visible still depends on the list
     * size.
     */
    public void setNoDataText(String text) {
        noDataText.setText(text);
    }
}
