/*
 * Shows the result of one finished lottery: its title, redemption method, start and creation
 * times, prize, contact and a list of winners whose codes can be copied. All data comes from two
 * intent extras, "lotteryBean" and "lotteryWinner", which PingouLotterybackActivity puts into the
 * bundle it starts this screen with. initView reads them, fills the views and attaches a
 * WinnerListAdapter; without a lottery bean it stops before looking up any view.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.WinnerListAdapter;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import app.util.ClipboardUtil;
import com.jd.galnoto.util.DateUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

public class PingouLotteryInfoActivity extends MyBaseAcitivty {
    private LinearLayout secondLayout;
    private TextView condition;
    private TextView prizename;
    private TextView prizenum;
    private TextView create_time;
    private TextView contract_adress;
    private TextView redeem_way;
    private TextView time;

    private PingouLotteryBean lotteryNewBean;
    private List<PingouWinnerBean.UsersBean> winnerBeans;
    private ListView listView;
    private ImageView img_back;
    private TextView winner_title;
    private TextView lottery_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.PingouLotteryInfoActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("中奖结果");
        // Both extras are serialized objects; the winner list cast is unchecked, so a wrongly
        // typed list fails only when its elements are read.
        lotteryNewBean = (PingouLotteryBean) getIntent().getSerializableExtra("lotteryBean");
        winnerBeans = (List<PingouWinnerBean.UsersBean>) getIntent().getSerializableExtra("lotteryWinner");
        // An absent winner list becomes empty, so the adapter and the "none" branch below always
        // get a list.
        if (winnerBeans == null) {
            winnerBeans = new ArrayList<>();
        }
        // With no lottery bean the method returns early, leaving every view with the text from the
        // layout.
        if (lotteryNewBean == null) {
            return;
        }
        secondLayout = (LinearLayout) findViewById(R.id.second);
        lottery_title = (TextView) findViewById(R.id.lottery_title);
        winner_title = (TextView) findViewById(R.id.winner_title);
        lottery_title.setText(lotteryNewBean.getTitle());
        time = (TextView) findViewById(R.id.time);
        redeem_way = (TextView) findViewById(R.id.redeem_way);
        // Only three flag pairs are mapped: both 1 gives code plus address, redemption alone gives
        // code, address alone gives address; any other pair, such as both 0, leaves the layout's
        // text.
        if (lotteryNewBean.getIsRedemption() == 1 && lotteryNewBean.getIsAddress() == 1) {
            redeem_way.setText("兑奖码+寄送地址");
        } else if (lotteryNewBean.getIsRedemption() == 1 && lotteryNewBean.getIsAddress() == 0) {
            redeem_way.setText("兑奖码");
        } else if (lotteryNewBean.getIsRedemption() == 0 && lotteryNewBean.getIsAddress() == 1) {
            redeem_way.setText("寄送地址");
        }
        // Start and creation times are shown in the pattern yyyy.MM.dd HH:mm, for example
        // 2020.01.05 14:30.
        time.setText(DateUtils.formatWithPattern(lotteryNewBean.getStartTime(), "yyyy.MM.dd HH:mm"));
        condition = (TextView) findViewById(R.id.condition);
        prizename = (TextView) findViewById(R.id.prizename);
        prizenum = (TextView) findViewById(R.id.prizenum);
        create_time = (TextView) findViewById(R.id.create_time);
        contract_adress = (TextView) findViewById(R.id.contract_adress);
        condition.setText("发言");
        if (winnerBeans != null && winnerBeans.size() == 0) {//中奖名单==0，显示无
            winner_title.setText("中奖名单:无");
        } else {
            winner_title.setText("中奖名单:");
        }

        prizename.setText(lotteryNewBean.getAwardName());
        // Adding "" turns the number into a string; passing an int to setText would treat it as a
        // string resource id.
        prizenum.setText(lotteryNewBean.getAwardTotalNum() + "");
        contract_adress.setText(lotteryNewBean.getContact());
        create_time.setText(DateUtils.formatWithPattern(lotteryNewBean.getCreateTime(), "yyyy.MM.dd HH:mm"));
        listView = (ListView) findViewById(R.id.list_view);
        // Tapping copy in a winner row puts that code on the clipboard and shows a short success
        // toast.
        final WinnerListAdapter adapter = new WinnerListAdapter(this, winnerBeans, new WinnerListAdapter.CopyListener() {
            @Override
            public void copy(String code) {
                ClipboardUtil.copyToClipboard(PingouLotteryInfoActivity.this, code);
                ToastUtils.showShort("复制成功");
            }
        });

        listView.setAdapter(adapter);

    }


    @Override
    protected void initData() {
        getIntent().getLongExtra("liveId", 0L);
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id looked up in initView, since the casts there assume
        // those view types.
        return R.layout.activity_lotteryinfo;
    }


}
