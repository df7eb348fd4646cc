/*
 * Shows a list of entries with edit and delete actions, or an empty-state view when the list is
 * empty. The view keeps its own copy of the entries, and both the adapter and the row tap handler
 * read that same list. So updateList refills it in place and then notifies the adapter. Edit and
 * delete from a row, and row taps, all go to the OnPingouItemListener given at construction, and a
 * tap passes only the entry's id.
 */
package com.jd.galnoto.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LotteryListAdapter;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.util.ArrayList;
import java.util.List;

public class EditablePingouView extends LinearLayout {

    private List<PingouLotteryListBean.ActivitysBean> pingouList = new ArrayList<>();
    private LotteryListAdapter adapter;
    private FrameLayout container;
    private LinearLayout emptyView;
    private OnPingouItemListener listener;
    private ListView listView;
    private Context context;

    public EditablePingouView(Context context, List<PingouLotteryListBean.ActivitysBean> pingouList, FrameLayout container,
                              OnPingouItemListener listener) {
        super(context);
        this.context = context;
        this.pingouList.addAll(pingouList);
        this.container = container;
        this.listener = listener;

        // initView reads context and pingouList, so it runs last. A null list throws when it is
        // copied above.
        initView();
    }

    /**
     * The identity check matters because clearing the view's own list before copying from it would
     * leave it empty. An empty list hides the ListView and shows the empty view, and either way
     * the adapter is told to redraw.
     */
    public void updateList(List<PingouLotteryListBean.ActivitysBean> pingouList) {
        if (pingouList != this.pingouList) {
            this.pingouList.clear();
            this.pingouList.addAll(pingouList);
        }
        if (pingouList.size() == 0) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this);
        // The adapter gets two true flags here and callbacks that forward edit and delete to the
        // listener, where the read-only variant passes false flags and empty callbacks.
        adapter = new LotteryListAdapter(context, true, true, pingouList, new LotteryListAdapter.LotteryActionListener() {
            @Override
            public void edit(PingouLotteryListBean.ActivitysBean lotteryBean) {
                listener.onEdit(lotteryBean);
            }

            @Override
            public void delate(long lotteryId) {
                listener.onDelete(lotteryId);
            }
        });
        listView = findViewById(R.id.overed_list);
        emptyView = findViewById(R.id.no_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pingouList, the same list the adapter draws, so the tapped row
                // maps to its entry; only the id is passed on.
                listener.onSelect(pingouList.get(position).getId());
            }
        });

        if (pingouList.size() == 0) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    public interface OnPingouItemListener {

        void onEdit(PingouLotteryListBean.ActivitysBean pingou);

        void onDelete(long id);

        void onSelect(long id);

    }
}
