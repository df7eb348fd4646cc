/*
 * Inflates a list of ended lotteries and forwards user actions to an EndedLotteryListener. A row
 * tap or the adapter's edit action reports the whole lottery, and the adapter's delete action
 * reports only its id. The list and an empty placeholder swap visibility by whether the current
 * list is empty, both at construction and whenever updateLotteries supplies a new list. The view
 * and its adapter each hold their own reference to the list, and both must point at the same one.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LotteryNewBean;

import app.galnoto.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已结束抽奖页面
 */
public class EndedLotteryView extends LinearLayout {

    public List<LotteryNewBean> lotteries = new ArrayList<>();
    public LotteryAdapter adapter;
    public Context context;
    public ListView lotteryList;
    public LinearLayout emptyView;
    public EndedLotteryListener listener;

    public EndedLotteryView(Context context, List<LotteryNewBean> lotteries, FrameLayout tickMain, EndedLotteryListener listener) {
        super(context);
        this.context = context;
        this.lotteries = lotteries;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.overed_lottery_view, this);

        adapter = new LotteryAdapter(context, true, true, lotteries, new LotteryAdapter.LotteryActionListener() {
            @Override
            public void onDeleteLottery(long id) {
                // Both adapter callbacks do nothing when no listener was supplied.
                if (listener != null) {
                    listener.onLotteryIdSelected(id);
                }
            }

            @Override
            public void onEditLottery(LotteryNewBean lottery) {
                if (listener != null) {
                    listener.onLotteryClicked(lottery);
                }
            }
        });


        lotteryList = (ListView) findViewById(R.id.overed_list);
        // The placeholder is looked up through a different resource class from the one used to
        // inflate the layout.
        emptyView = (LinearLayout) findViewById(com.jd.liveapp.R.id.no_data);

        lotteryList.setAdapter(adapter);
        lotteryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Looks up the row in this view's own list, so it relies on updateLotteries
                    // keeping that list the same as the adapter's.
                    listener.onLotteryClicked(lotteries.get(position));
                }
            }
        });


        if (lotteries.size() == 0) {
            lotteryList.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            lotteryList.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    public void updateLotteries(List<LotteryNewBean> lotteries) {
        this.lotteries = lotteries;
        if (lotteries.size() == 0) {
            lotteryList.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            lotteryList.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        // Replaces the adapter's list reference rather than its contents, then notifies the
        // adapter so the rows are rebuilt from the new list.
        adapter.lotteries = lotteries;
        adapter.notifyDataSetChanged();
    }

    public interface EndedLotteryListener {
        void onLotteryClicked(LotteryNewBean lottery);

        void onLotteryIdSelected(long id);
    }
}
