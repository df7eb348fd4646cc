/*
 * Shows the same entry type as EditablePingouView, but its row actions do nothing, and a tap hands
 * the whole entry, not just its id, to the OnPingouSelectListener. Entries are kept in a copied
 * list that the adapter and the tap handler share. updateList refills that list in place and
 * notifies the adapter. An empty list swaps the ListView for an empty-state view with its own
 * text.
 */
package com.jd.galnoto.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LotteryListAdapter;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import app.galnoto.ui.lottery.LotteryResultView;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyPingouView extends LinearLayout {

    private List<PingouLotteryListBean.ActivitysBean> pingouList = new ArrayList<>();
    private LotteryListAdapter adapter;
    private FrameLayout container;
    private LotteryResultView loadingView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private OnPingouSelectListener listener;
    private ListView listView;
    private Context context;

    public ReadOnlyPingouView(Context context, List<PingouLotteryListBean.ActivitysBean> pingouList, FrameLayout container,
                              OnPingouSelectListener listener) {
        super(context);
        this.context = context;
        this.pingouList = new ArrayList<>(pingouList);
        this.container = container;
        this.listener = listener;

        // initView reads context and pingouList, so it must run after both are assigned. A null
        // list throws when it is copied.
        initView();
    }

    /**
     * The items are copied into the list the adapter already holds, so notifyDataSetChanged
     * redraws from the new contents without a new adapter. Zero items hides the ListView and shows
     * the empty view.
     */
    public void updateList(List<PingouLotteryListBean.ActivitysBean> pingouList) {
        this.pingouList.clear();
        this.pingouList.addAll(pingouList);
        if (pingouList.size() == 0) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this);
        // With false flags and empty callbacks, edit and delete from the adapter go nowhere in
        // this view.
        adapter = new LotteryListAdapter(context, false, false, pingouList, new LotteryListAdapter.LotteryActionListener() {
            @Override
            public void edit(PingouLotteryListBean.ActivitysBean lotteryBean) {

            }

            @Override
            public void delate(long lotteryId) {

            }
        });
        listView = findViewById(R.id.overed_list);
        emptyView = findViewById(R.id.no_data);
        emptyText = findViewById(R.id.no_data_text);
        // The layout is shared with the other list views, so this empty-state text is set per
        // view.
        emptyText.setText("暂无已结束抽奖");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pingouList, the list the adapter draws.
                listener.onSelect(pingouList.get(position));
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

    public interface OnPingouSelectListener {

        void onSelect(PingouLotteryListBean.ActivitysBean pingou);

    }
}
