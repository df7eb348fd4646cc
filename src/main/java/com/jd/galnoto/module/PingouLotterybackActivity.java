/*
 * Shows the ended draws of one live session and opens a draw's result screen when a row is tapped.
 * The draw list is requested for the intent's liveId, and only entries with status 3 reach the
 * list. A tap records the row in selectedActivity, asks for that draw's winners, then for its
 * detail, and finally starts PingouLotteryInfoActivity with both. Each reply in the tap chain that
 * opens the result screen is checked against selectedActivity, so a reply for a row that is no
 * longer selected is dropped. initData uses lotteryModel built in initView, so initView has to run
 * first.
 */
package com.jd.galnoto.module;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.PingouLotteryInfoActivity;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.ui.lottery.LotteryActivityApi;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.galnoto.adapter.LotteryAdapter2;
import app.base.BaseActivity2;
import app.live.common.util.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PingouLotterybackActivity extends BaseActivity2<LotteryActivityApi> implements LotteryApiContracts.WinnerListCallback, LotteryApiContracts.LotteryListCallback,
        LotteryApiContracts.LotteryDetailCallback {
    /**
     * The row last tapped; the reply callbacks compare their own captured row with it by
     * reference.
     */
    public PingouLotteryListBean.ActivitysBean selectedActivity;
    public LotteryAdapter2 adapter;

    @BindView(R.id.overed_list)
    public ListView overedListView;

    public LotteryEditController lotteryModel;

    public List<PingouLotteryListBean.ActivitysBean> overedActivities = new ArrayList<>();
    /**
     * Winner list of the draw whose detail is being loaded; passed on as an extra when the detail
     * arrives.
     */
    public List<PingouWinnerBean.UsersBean> winners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_lotteryback;
    }

    @Override
    public LotteryActivityApi loadPresenter() {
        return new LotteryActivityApi();
    }

    @Override
    public void initData() {
        // Falls back to 0 when the intent carries no liveId.
        long liveId = getIntent().getLongExtra("liveId", 0);
        lotteryModel.requestLotteryListByIds(liveId, null, this);
    }

    @Override
    public void initView() {
        lotteryModel = new LotteryEditController();
        getTitleView().setNavigationTitle("中奖场次");

        // The delete and edit callbacks are left empty, so those row actions do nothing on this
        // screen.
        adapter = new LotteryAdapter2(this, false, false, overedActivities, new LotteryAdapter2.LotteryActionListener() {
            @Override
            public void onDelete(long id) {

            }

            @Override
            public void onEdit(PingouLotteryListBean.ActivitysBean activity) {

            }
        });

        overedListView.setAdapter(adapter);
        overedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedActivity = overedActivities.get(position);

                // Captured so the reply can tell whether the user has tapped another row in the
                // meantime.
                final PingouLotteryListBean.ActivitysBean requested = selectedActivity;
                lotteryModel.requestWinnerList(requested.getId(), new LotteryApiContracts.WinnerListCallback() {
                    @Override
                    public void getPingouWinnerFail(String error) {
                        // Example: tap row A, then row B before A's winners return; requested is A
                        // and selectedActivity is B, so A's reply is ignored.
                        if (requested == selectedActivity) {
                            PingouLotterybackActivity.this.getPingouWinnerFail(error);
                        }
                    }

                    @Override
                    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> bean) {
                        if (requested == selectedActivity) {
                            PingouLotterybackActivity.this.getPingouWinnerSuccess(bean);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getPingouNewLotteryListFail(String error) {
        if (error != null) {

            ToastUtils.showShort(error);
        }
    }

    @Override
    public void getPingouNewLotteryListSuccess(PingouLotteryListBean data) {
        if (data != null) {

            // Appends in response order to whatever the list already holds, keeping status 3
            // entries only.
            for (int i = 0; i < data.getActivitys().size(); i++) {
                if (data.getActivitys().get(i).getStatus() == 3) {
                    overedActivities.add(data.getActivitys().get(i));
                }
            }
            // The adapter reads overedActivities directly, so it only needs a refresh.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetailLoaded(PingouLotteryBean detail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lotteryBean", detail);
        // winners is set from the winner list that led to this detail request, so it
        // belongs to the same selected activity as detail.
        bundle.putSerializable("lotteryWinner", (Serializable) winners);
        startActivity(PingouLotteryInfoActivity.class, bundle);

    }

    @Override
    public void onDetailFailed(String error) {
        if (error != null) {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void getPingouWinnerFail(String error) {
        if (error != null) {
            // Winner failures show a dialog, while list and detail failures use a toast.
            DialogUtil.showMessage(this, error);
        }
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> bean) {

        // Stored right away, then set again from the captured list once the detail for the same
        // row arrives.
        winners = bean;
        final List<PingouWinnerBean.UsersBean> requestedWinners = bean;
        final PingouLotteryListBean.ActivitysBean requested = selectedActivity;
        lotteryModel.requestLotteryDetail(requested.getId(), new LotteryApiContracts.LotteryDetailCallback() {
            @Override
            public void onDetailLoaded(PingouLotteryBean detail) {
                // Only the detail for the still-selected row opens the result screen; otherwise it
                // is dropped.
                if (requested == selectedActivity) {
                    winners = requestedWinners;
                    PingouLotterybackActivity.this.onDetailLoaded(detail);
                }
            }

            @Override
            public void onDetailFailed(String error) {
                // Detail failures are shown whichever row is selected now.
                PingouLotterybackActivity.this.onDetailFailed(error);
            }
        });
    }
}
