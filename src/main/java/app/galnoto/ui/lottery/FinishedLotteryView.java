/*
 * Lists finished lotteries and reports a tapped row to a LotteryClickListener. When there are no
 * lotteries it hides the list and shows an empty-state layout instead. The view keeps its own
 * list: the constructor copies the caller's list, the adapter is built over that field, and
 * updateLotteries refills it in place before asking the adapter to redraw. initView runs from the
 * constructor and must finish before updateLotteries is called, because updateLotteries uses the
 * list view, empty layout and adapter that initView creates.
 */
package app.galnoto.ui.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import app.galnoto.adapter.LotteryAdapter2;

import java.util.ArrayList;
import java.util.List;

public class FinishedLotteryView extends LinearLayout{



    private LotteryClickListener listener;
    /**
     * This same object is handed to the adapter and indexed by clicks. updateLotteries clears and
     * refills it rather than assigning a new list, so both keep seeing the current rows.
     */
    private List<PingouLotteryListBean.ActivitysBean> lotteries = new ArrayList<>();
    private Context context;

    private ListView listView;

    private LotteryAdapter2 adapter;

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private FrameLayout container;

    public FinishedLotteryView(Context context, List<PingouLotteryListBean.ActivitysBean> lotteries, FrameLayout container, LotteryClickListener listener) {
        super(context);
        this.context = context;
        // Copying keeps the clear in updateLotteries from emptying the caller's list. The field
        // must be set before initView, which reads it.
        this.lotteries = new ArrayList<>(lotteries);
        this.container = container;
        this.listener = listener;
        initView();
    }

    public void initView(){
        LayoutInflater.from(context).inflate(
                R.layout.overed_lottery_view, this);


        adapter = new LotteryAdapter2(context, false, false, lotteries, new LotteryAdapter2.LotteryActionListener() {

            @Override
            public void onDelete(long id) {

            }

            @Override
            public void onEdit(PingouLotteryListBean.ActivitysBean lottery) {


            }
        });


        listView = (ListView)findViewById(R.id.overed_list);


        emptyLayout = (LinearLayout) findViewById(R.id.no_data);
        emptyText= (TextView) findViewById(R.id.no_data_text);
        emptyText.setText("暂无已结束抽奖");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked position indexes the lotteries field, which updateLotteries
                // refills.
                listener.onLotterySelected(lotteries.get(position));
            }
        });

        if(lotteries.size()==0){
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The lotteries argument must not be null, since addAll would throw. Visibility follows the
     * new size: an empty list, for example, hides the list and shows the empty layout.
     * notifyDataSetChanged then lets the adapter redraw from the refilled field.
     */
    public void updateLotteries(List<PingouLotteryListBean.ActivitysBean> lotteries){
        this.lotteries.clear();
        this.lotteries.addAll(lotteries);
        if(lotteries.size()==0){
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    public interface LotteryClickListener{
        public void onLotterySelected(PingouLotteryListBean.ActivitysBean lottery);
    }
}
