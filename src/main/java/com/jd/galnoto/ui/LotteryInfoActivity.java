/*
 * Shows the details and winners of one lottery, taken from the launching intent's "lotteryBean"
 * and "lotteryWinner" extras. initView reads both. With no lottery it returns before any view is
 * looked up; with no winner list it uses an empty one. Text fields are filled from the lottery.
 * The winner list gets an adapter whose copy callback puts a mobile number on the clipboard and
 * shows a toast.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.WinnerListAdapter;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import app.util.ClipboardUtil;
import com.jd.galnoto.util.DateUtil;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

public class LotteryInfoActivity extends MyBaseAcitivty {


    private LinearLayout secondLayout;

    private ImageView img_back;
    private TextView lottery_title;
    private TextView time;
    private TextView condition;
    private TextView prizename;
    private TextView prizenum;
    private TextView create_time;

    private TextView contract_adress;

    private ListView listView;

    private LotteryNewBean lotteryNewBean;
    private List<WinnerBean> winnerBeans;
    private TextView winner_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.LotteryInfoActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        long liveId = getIntent().getLongExtra("liveId", 0);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lotteryinfo;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("中奖结果");
        lotteryNewBean = (LotteryNewBean) getIntent().getSerializableExtra("lotteryBean");
        winnerBeans = (List<WinnerBean>) getIntent().getSerializableExtra("lotteryWinner");
        // A missing winner extra becomes an empty list, which the winner title below reports as
        // having none.
        if (winnerBeans == null) {
            winnerBeans = new ArrayList<>();
        }
        // Without the lottery bean nothing else is filled and the list gets no adapter.
        if (lotteryNewBean == null) {
            return;
        }
        secondLayout = (LinearLayout) findViewById(R.id.second);

        lottery_title = (TextView) findViewById(R.id.lottery_title);
        winner_title = (TextView) findViewById(R.id.winner_title);
        lottery_title.setText(lotteryNewBean.getTitle());
        time = (TextView) findViewById(R.id.time);
        // A date type of "0" shows the creation time. Any other value, including null, shows the
        // reservation time, both formatted as "yyyy.MM.dd HH:mm".
        if ("0".equals(lotteryNewBean.getDateType())) {
            time.setText(DateUtil.formatDate(lotteryNewBean.getCreateTime(), "yyyy.MM.dd HH:mm"));
        } else {
            time.setText(DateUtil.formatDate(lotteryNewBean.getReservationTime(), "yyyy.MM.dd HH:mm"));
        }


        condition = (TextView) findViewById(R.id.condition);
        prizename = (TextView) findViewById(R.id.prizename);
        prizenum = (TextView) findViewById(R.id.prizenum);

        create_time = (TextView) findViewById(R.id.create_time);

        contract_adress = (TextView) findViewById(R.id.contract_adress);

        // "0,1" shows the combined label and "0" the first label alone. Anything else, null
        // included, falls to the second label.
        if (lotteryNewBean.getCondition() != null && lotteryNewBean.getCondition().equals("0,1")) {
            condition.setText("关注+发言");
        } else if (lotteryNewBean.getCondition() != null && lotteryNewBean.getCondition().equals("0")) {
            condition.setText("关注");
        } else {
            condition.setText("发言");
        }

        // winnerBeans is never null at this point, so an empty list picks the title ending in "无"
        // and any winners pick the bare title.
        if (winnerBeans != null && winnerBeans.size() == 0) {
            winner_title.setText("中奖名单:无");
        } else {
            winner_title.setText("中奖名单:");
        }

        prizename.setText(lotteryNewBean.getPrizeName());
        // Appending "" turns the number into text, so setText gets a String rather than an int
        // resource id.
        prizenum.setText(lotteryNewBean.getPrizeNum() + "");

        contract_adress.setText(lotteryNewBean.getContactWay());

        // Always the creation time, even when the time field above shows the reservation time.
        create_time.setText(DateUtil.formatDate(lotteryNewBean.getCreateTime(), "yyyy.MM.dd HH:mm"));

        listView = (ListView) findViewById(R.id.list_view);
        // The callback receives a winner's mobile number, copies it and confirms with a toast.
        WinnerListAdapter adapter = new WinnerListAdapter(this, winnerBeans, new WinnerListAdapter.CopyCallback() {
            @Override
            public void copy(String mobileNumber) {
                ClipboardUtil.copyText(LotteryInfoActivity.this, mobileNumber);
                ToastUtils2.showToast(LotteryInfoActivity.this, "复制成功");
            }
        });
        listView.setAdapter(adapter);
    }
}
