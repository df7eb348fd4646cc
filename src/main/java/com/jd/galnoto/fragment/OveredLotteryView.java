/*
 * Shows lottery entries in a list whose row actions do nothing, or an empty-state view with its
 * own text when there are none. The view holds a copy of the entries, and the adapter and the row
 * tap handler share it. updateList refills that copy in place and then notifies the adapter.
 * Tapping a row hands the whole entry to the OnLotterySelectListener given at construction.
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
import com.jd.galnoto.adapter.LotteryAdapter2;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.widget.LotteryResultWidget;

import java.util.ArrayList;
import java.util.List;

public class OveredLotteryView extends LinearLayout {

    private List<LotteryNewBean> lotteryList = new ArrayList<>();
    private LotteryAdapter2 adapter;
    private FrameLayout container;
    private LotteryResultWidget loadingView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private OnLotterySelectListener listener;
    private ListView listView;
    private Context context;

    public OveredLotteryView(Context context, List<LotteryNewBean> lotteryList, FrameLayout container,
                             OnLotterySelectListener listener) {
        super(context);
        this.context = context;
        this.lotteryList = new ArrayList<>(lotteryList);
        this.container = container;
        this.listener = listener;

        // initView reads context and lotteryList, so it must run after both are assigned. A null
        // list throws when it is copied above.
        initView();
    }

    /**
     * An empty list hides the ListView and shows the empty-state view instead. The new list's items
     * are copied into the list that the adapter and the tap handler share.
     */
    public void updateList(List<LotteryNewBean> lotteryList) {
        this.lotteryList.clear();
        this.lotteryList.addAll(lotteryList);
        if (lotteryList.size() == 0) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

    public void initView() {
        // The layout is inflated into this view first, since every findViewById below depends on
        // it.
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this);
        // Both flags are false and the edit and delete callbacks are empty, so row actions from
        // the adapter reach no listener.
        adapter = new LotteryAdapter2(context, false, false, lotteryList, new LotteryAdapter2.LotteryActionListener() {
            @Override
            public void edit(LotteryNewBean lotteryBean) {

            }

            @Override
            public void delate(long lotteryId) {

            }
        });
        listView = findViewById(R.id.overed_list);
        emptyView = findViewById(R.id.no_data);
        emptyText = findViewById(R.id.no_data_text);
        // All three list views inflate the same layout, so the empty-state text is set here for
        // this list.
        emptyText.setText("暂无已结束抽奖");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lotteryList, the list the adapter draws, so the tapped row maps
                // to its entry.
                listener.onLotterySelected(lotteryList.get(position));
            }
        });
        // This applies the same visibility rule as updateList to the starting list; for example,
        // zero entries hides the ListView and shows the empty view.
        if (lotteryList.size() == 0) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }

    }

    public interface OnLotterySelectListener {

        void onLotterySelected(LotteryNewBean lottery);

    }
}
