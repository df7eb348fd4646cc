/*
 * Lists ended lotteries and hands a tapped one to the listener. When the list is empty, it swaps
 * the ListView for a no-data panel. setLotteries replaces the list in both this view and its
 * adapter, then redraws.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LotteryNewBean;

import app.galnoto.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

public class OveredLotteryView extends LinearLayout {
    public ListView listView;
    public Context context;
    public FrameLayout container;

    public List<LotteryNewBean> lotteries = new ArrayList<>();
    public LotteryAdapter adapter;
    public OveredLotteryListener listener;
    public LinearLayout noDataLayout;
    public TextView noDataText;

    public OveredLotteryView(Context context, List<LotteryNewBean> lotteries, FrameLayout container, OveredLotteryListener listener) {
        super(context);
        this.context = context;
        this.lotteries = lotteries;
        this.container = container;
        this.listener = listener;

        setupViews();
    }

    public void setupViews() {
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this);
        // Both flags are false and the delete and edit handlers are empty, so rows here take no
        // actions besides the item click.
        adapter = new LotteryAdapter(context, false, false, lotteries, new LotteryAdapter.LotteryActionListener() {
            @Override
            public void onDeleteLottery(long id) {

            }

            @Override
            public void onEditLottery(LotteryNewBean lotteryBean) {

            }
        });

        listView = findViewById(R.id.overed_list);
        noDataLayout = findViewById(com.jd.liveapp.R.id.no_data);
        noDataText = findViewById(R.id.no_data_text);

        noDataText.setText("暂无已结束抽奖");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 跳转到查看中奖者, 发起一个请求
                listener.onLotteryPicked(lotteries.get(position));
            }
        });

        // Decides the first visibility from the list given at construction; later lists go through
        // setLotteries.
        if (lotteries.size() == 0) {
            // 无数据
            listView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }
    }

    /**
     * A null list throws on size().
     */
    public void setLotteries(List<LotteryNewBean> lotteries) {
        this.lotteries = lotteries;
        if (lotteries.size() == 0) {
            // 无数据
            listView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }
        // The adapter's public list is replaced directly, and notifyDataSetChanged makes the
        // ListView redraw from it.
        adapter.lotteries = lotteries;
        adapter.notifyDataSetChanged();
    }

    public interface OveredLotteryListener {
        void onLotteryPicked(LotteryNewBean lottery); // 选择了之后，传入点击的抽奖
    }
}
