/*
 * Lists the finished lotteries of one live session and opens the details screen for a tapped one.
 * initData creates the presenter and requests the list for the intent's "liveId". The list
 * callback keeps only entries with status "2". A tap runs a two-step chain: winners first, then
 * lottery info from getWinnerSuccess. The details activity then starts with both as extras.
 * lotteryLoading blocks taps while the chain runs and is cleared on info success and on any
 * failure. The remaining contract callbacks do nothing here.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LotteryListAdapter;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.LotteryContract;
import com.jd.galnoto.http.presenter.LotteryPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import app.galnoto.ui.lottery.LotteryResultView;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LotterybackActivity extends MyBaseAcitivty implements LotteryContract.ViewInterface {

    @BindView(R.id.overed_list)
    ListView overedListView;
    LotteryResultView lotteryResultView;

    /**
     * The adapter reads this same list, so it is filled in place and never replaced.
     */
    private List<LotteryNewBean> overedList = new ArrayList<>();
    private LotteryListAdapter lotteryAdapter;
    private long liveId;
    private LotteryPresenter lotteryPresenter;
    /**
     * The lottery of the running chain, read again in getWinnerSuccess for the second request.
     */
    private LotteryNewBean itemClickLottery;
    /**
     * Winners from the first step, held until the info arrives and then passed on.
     */
    private List<WinnerBean> winnerBeans;
    private boolean lotteryLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.LotterybackActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("中奖场次");

        // The edit and delete actions are empty, so finished lotteries cannot be changed from this
        // screen.
        lotteryAdapter = new LotteryListAdapter(LotterybackActivity.this, false, false, overedList, new LotteryListAdapter.LotteryActionListener() {
            @Override
            public void edit(LotteryNewBean lotteryBean) {

            }

            @Override
            public void delate(long lotteryId) {
            }

        });
        overedListView.setAdapter(lotteryAdapter);
        overedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped lottery is kept so getWinnerSuccess can request its details. Further
                // taps are ignored until the chain finishes.
                if (lotteryLoading) {
                    return;
                }
                lotteryLoading = true;
                itemClickLottery = overedList.get(position);
                lotteryPresenter.getLotteryWinners(itemClickLottery.getLotteryId(), itemClickLottery.getLiveId());
            }
        });
    }

    @Override
    protected void initData() {
        lotteryPresenter = new LotteryPresenter(this);
        // A missing extra gives 0, which is still sent to the presenter.
        liveId = getIntent().getLongExtra("liveId", 0);
        lotteryPresenter.getLotteryList(liveId);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lotteryback;
    }

    @Override
    public void getNewLotteryListSuccess(List<LotteryNewBean> lotteryList) {
        // A null list leaves the screen unchanged. Results are appended, so a second successful
        // call adds after the first.
        if (lotteryList != null) {

            for (int i = 0; i < lotteryList.size(); i++) {
                // For example, statuses "1", "2", "2" keep the last two entries.
                if (lotteryList.get(i).getLotteryStatus().equals("2")) {
                    overedList.add(lotteryList.get(i));
                }
            }
            lotteryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNewLotteryListFail(String errorMsg) {
        if (errorMsg != null) {
            ToastUtils2.showToast(this, errorMsg);
        }
    }

    @Override
    public void getLotteryInfoSuccess(LotteryNewBean newLotteryBean) {
        // Clearing the flag first lets a later tap start a new chain. The bean and saved winners
        // go under the keys the details screen reads.
        lotteryLoading = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("lotteryBean", newLotteryBean);
        bundle.putSerializable("lotteryWinner", (Serializable) winnerBeans);
        startActivity(LotteryInfoActivity.class, bundle);
    }

    @Override
    public void getLotteryInfoFail(String errorMsg) {
        // Clearing the flag lets the user retry by tapping again; a null message shows no toast.
        lotteryLoading = false;
        if (errorMsg != null) {
            ToastUtils2.showToast(this, errorMsg);
        }
    }

    @Override
    public void stopLotterySuccess() {

    }

    @Override
    public void stopLotteryFail(String errorMsg) {

    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void addFail(String errorMsg) {

    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String errorMsg) {

    }

    @Override
    public void getWinnerSuccess(List<WinnerBean> winnerBeans) {
        // The field is set explicitly because the parameter shares its name. The flag stays set
        // until the info callback ends the chain.
        this.winnerBeans = winnerBeans;
        lotteryPresenter.getLotteryInfo(itemClickLottery.getLotteryId(), itemClickLottery.getLiveId());
    }

    @Override
    public void getWinnerFail(String errorMsg) {
        // A winners failure ends the chain at the first step, so the flag is cleared here too.
        lotteryLoading = false;
        if (errorMsg != null) {
            ToastUtils2.showToast(this, errorMsg);
        }
    }
}
