/*
 * Lists the finished lotteries of one live session and opens PingouLotteryInfoActivity for a
 * tapped one. initData creates the presenter and requests the lottery list for the intent's
 * liveId; the success callback keeps only entries whose status is 3 in overedList, which is the
 * same list the adapter shows. A tap starts a two-step chain: winners are fetched first, their
 * success callback stores them and requests the lottery info for the same id, and the info success
 * callback opens the detail screen with both. The lotteryLoading flag blocks new taps while the
 * chain runs.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LotteryListAdapter;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.contract.PingouLotteryContract;
import com.jd.galnoto.http.presenter.PingouLotteryPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PingouLotterybackActivity extends MyBaseAcitivty implements PingouLotteryContract.ViewInterface {

    //中奖场次
    @BindView(R.id.overed_list)
    ListView overedListView;
    private LotteryListAdapter lotteryAdapter;
    private List<PingouLotteryListBean.ActivitysBean> overedList = new ArrayList<>();//中奖列表
    /**
     * Lottery tapped last; the winner callback reads its id to request that lottery's info.
     */
    private PingouLotteryListBean.ActivitysBean itemClickLottery;
    /**
     * Winners from the last winner request, later sent as the "lotteryWinner" extra.
     */
    private List<PingouWinnerBean.UsersBean> winnerBeans;
    /**
     * Set by a tap and cleared when the lottery info arrives, so only one winner-then-info chain
     * runs at a time.
     */
    private boolean lotteryLoading;

    private PingouLotteryPresenter lotteryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.PingouLotterybackActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("中奖场次");


        // The edit and delate callbacks are left empty, so those actions do nothing on this
        // screen.
        lotteryAdapter = new LotteryListAdapter(this, false, false, overedList, new LotteryListAdapter.LotteryActionListener() {
            @Override
            public void edit(PingouLotteryListBean.ActivitysBean activitysBean) {

            }

            @Override
            public void delate(long activityId) {

            }
        });
        overedListView.setAdapter(lotteryAdapter);
        overedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lotteryLoading) {
                    return;
                }
                lotteryLoading = true;
                // The click position indexes overedList directly because the adapter was given
                // that same list.
                itemClickLottery = overedList.get(position);
                lotteryPresenter.getLotteryWinners(itemClickLottery.getId());
            }
        });

    }

    @Override
    protected void initData() {
        lotteryPresenter = new PingouLotteryPresenter(this);
        // Without a liveId extra the list is requested for id 0.
        long liveId = getIntent().getLongExtra("liveId", 0);

        lotteryPresenter.getLotteryList(liveId, null);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_lotteryback;
    }


    @Override
    public void getPingouNewLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> activitysList) {

        // Each success appends to overedList without clearing it; a null list changes nothing and
        // skips the refresh.
        if (activitysList != null) {
            for (int i = 0; i < activitysList.size(); i++) {
                // Status 3 is the only status kept; for example, entries with statuses 1, 3, 3 add
                // two rows.
                if (activitysList.get(i).getStatus() == 3) {
                    overedList.add(activitysList.get(i));
                }
            }
            lotteryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPingouNewLotteryListFail(String s) {
        if (s != null)
            ToastUtils.showShort(s);
    }

    @Override
    public void getPingouLotteryInfoSuccess(PingouLotteryBean lotteryNewBean) {
        // Cleared here so the next tap can start a new chain.
        lotteryLoading = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("lotteryBean", lotteryNewBean);
        // The cast needs the presenter's list to be Serializable at runtime, or it throws
        // ClassCastException.
        bundle.putSerializable("lotteryWinner", (Serializable) winnerBeans);

        // The extra keys match those PingouLotteryInfoActivity reads in initView.
        startActivity(PingouLotteryInfoActivity.class, bundle);

    }

    @Override
    public void getPingouLotteryInfoFail(String s) {
        if (s != null)
            ToastUtils.showShort(s);
    }

    @Override
    public void startPingouSuccess() {

    }

    @Override
    public void startPingouFail(String s) {

    }

    @Override
    public void stopPingouLotterySuccess() {

    }

    @Override
    public void stopPingouLotteryFail(String s) {

    }

    @Override
    public void getPingouActivityInfoSuccess(PingouActivityBean activityBean) {

    }

    @Override
    public void getPingouActivityInfoFailed(String s) {
        lotteryLoading = false;
    }

    @Override
    public void updatePingouSuccess() {

    }

    @Override
    public void updatePingouFail(String msg) {

    }

    @Override
    public void addPingouSuccess(long newLotteryId) {

    }

    @Override
    public void addPingouFail(String msg) {
        lotteryLoading = false;
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> winnerBeans) {
        // Stored before the info request so the info callback can bundle these winners with the
        // lottery.
        this.winnerBeans = winnerBeans;
        lotteryPresenter.getLotteryInfo(itemClickLottery.getId());
    }

    @Override
    public void getPingouWinnerFail(String msg) {
        if (msg != null)
            ToastUtils.showShort(msg);
    }
}
