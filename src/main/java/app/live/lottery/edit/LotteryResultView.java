/*
 * Shows one lottery's details and, depending on the mode it is built in, either a countdown to the
 * winner announcement or the winner list. In countdown mode the timer's end asks
 * LotteryOverlayManager for the winners, with this view as the callback. getWinnerSuccess then
 * swaps the first panel for the second and rebuilds the list adapter. Tapping a winner row copies
 * that row's text to the clipboard, and the back button stops the timer and removes the view from
 * its container.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.WinnerAdapter2;
import app.util.ClipboardUtil;
import app.util.DateUtils2;

import java.util.List;

public class LotteryResultView extends LinearLayout implements LotteryCallbacks.WinnersCallback {
    public Context context;
    public FrameLayout container;
    public LotteryOverlayManager winnerPresenter;
    /**
     * False shows firstLayout with a countdown; true shows secondLayout with the winner list
     * passed in.
     */
    public boolean isWinnerMode = false;

    public TextView timeView, durationView, lotteryTitleView, prizeNameView,
            prizeNumView, contactView, conditionView, createTimeView, winnerTextView, winnerTitleView;

    public CountDownTimer countDownTimer;

    public LinearLayout redeemWayLayout;
    public LotteryNewBean lottery;

    public ImageView backButton;

    public WinnerAdapter2 winnerAdapter;
    public ListView winnerListView;
    public List<WinnerBean> winners;
    /**
     * firstLayout holds the countdown panel and secondLayout the winner list; exactly one is
     * visible once setupViews runs.
     */
    public LinearLayout firstLayout, secondLayout;

    public LotteryResultView(Context context, FrameLayout container, boolean isWinnerMode, LotteryNewBean lottery) {
        super(context);
        this.context = context;
        this.isWinnerMode = isWinnerMode;
        this.container = container;
        this.lottery = lottery;

        setupViews();
    }

    /**
     * Used when winners are already known, as on the path from the ended tab.
     */
    public LotteryResultView(Context context, FrameLayout container, boolean isWinnerMode, LotteryNewBean lottery, List<WinnerBean> winners) {
        super(context);
        this.context = context;
        this.isWinnerMode = isWinnerMode;
        this.lottery = lottery;
        this.container = container;
        this.winners = winners;
        setupViews();
    }

    private void setupViews() {
        // With no lottery, nothing is inflated and no child fields are set, so the view stays
        // empty.
        if (lottery == null) {
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.lottery_result_view, this);
        winnerPresenter = new LotteryOverlayManager();

        firstLayout = layout.findViewById(R.id.first);
        secondLayout = layout.findViewById(com.jd.liveapp.R.id.second);
        lotteryTitleView = layout.findViewById(R.id.lottery_title);
        lotteryTitleView.setText(lottery.getTitle() == null ? "" : lottery.getTitle());

        winnerTextView = layout.findViewById(R.id.winner_text);
        winnerTitleView = layout.findViewById(R.id.winner_title);

        timeView = layout.findViewById(butterknife.R.id.time);
        durationView = layout.findViewById(R.id.duration);

        redeemWayLayout = layout.findViewById(R.id.redeem_way_layout); // appId不是330时隐藏兑换方式

        if (LoginHelper.getAppId() != 330) {
            redeemWayLayout.setVisibility(GONE);
        }

        // Same rule as the list panel: date type "0" shows the creation time, any other value
        // shows the reservation time.
        if ("0".equals(lottery.getDateType())) {
            // 立即开展
            timeView.setText(DateUtils2.formatMillis(lottery.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
        } else {
            // 指定时间开展
            timeView.setText(DateUtils2.formatMillis(lottery.getReservationTime(), "yyyy.MM.dd HH:mm:ss"));
        }

        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 避免点击穿透
            }
        });

        conditionView = layout.findViewById(R.id.condition);
        prizeNameView = layout.findViewById(R.id.prizename);
        prizeNumView = layout.findViewById(R.id.prizenum);
        createTimeView = layout.findViewById(R.id.create_time);
        contactView = layout.findViewById(R.id.contract_adress);

        // "0,1" shows follow plus comment, "0" shows follow, and anything else, including null,
        // shows comment.
        if(lottery.getCondition()!=null&&lottery.getCondition().equals("0,1")){
            conditionView.setText("关注+发言");
        }else if(lottery.getCondition()!=null&&lottery.getCondition().equals("0")){
            conditionView.setText("关注");
        }else {
            conditionView.setText("发言");
        }

        // Duration is shown in minutes, for example 5 as "5 分钟".
        durationView.setText(String.valueOf(lottery.getDuringTime()) + " 分钟");
        prizeNameView.setText(lottery.getPrizeName());
        prizeNumView.setText(lottery.getPrizeNum() + "");
        contactView.setText(lottery.getContactWay());
        createTimeView.setText(DateUtils2.formatMillis(lottery.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));

        backButton = layout.findViewById(R.id.img_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停止倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                container.removeView(LotteryResultView.this);
            }
        });

        // Only countdown mode starts a timer, so the back button's cancel matters only there.
        if (isWinnerMode == false) {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(GONE);
            startCountDown();
        } else {
            firstLayout.setVisibility(GONE);
            secondLayout.setVisibility(VISIBLE);

            // Only an empty list shows "none"; a null list gets the plain title.
            if (winners != null && winners.size() == 0) {
                // 0个
                winnerTitleView.setText("中奖名单:无");
            } else {
                winnerTitleView.setText("中奖名单:");
            }
        }

        winnerListView = layout.findViewById(R.id.list_view);
        // The adapter is built in both modes, so winnerListView is ready for showWinners to
        // replace its adapter later.
        winnerAdapter = new WinnerAdapter2(context, winners, new WinnerAdapter2.OnWinnerClickListener() {
            @Override
            public void onWinnerClick(String text) {
                ClipboardUtil.copyToClipboard(context, text);
                ToastUtils.showShort("复制成功");
            }
        });
        winnerListView.setAdapter(winnerAdapter);
    }

    // 倒计时结束之后更新中奖名单
    public void showWinners() {
        // Switches to the winner panel and builds a fresh adapter over the latest winners field
        // instead of updating the old one.
        firstLayout.setVisibility(GONE);
        secondLayout.setVisibility(VISIBLE);
        if (winners != null && winners.size() == 0) {
            // 0个
            winnerTitleView.setText("中奖名单:无");
        } else {
            winnerTitleView.setText("中奖名单:");
        }
        winnerAdapter = new WinnerAdapter2(context, winners, new WinnerAdapter2.OnWinnerClickListener() {
            @Override
            public void onWinnerClick(String text) {
                ClipboardUtil.copyToClipboard(context, text);
                ToastUtils.showShort("复制成功");
            }
        });
        winnerListView.setAdapter(winnerAdapter);


    }

    public void startCountDown() {
        if (lottery != null) {
            // 开始计时(到点自动获取中奖名单)
            long startTime;
            if ("0".equals(lottery.getDateType())) {
                // 立即开展
                startTime = lottery.getCreateTime();
            } else {
                // 指定时间开展
                startTime = lottery.getReservationTime();
            }

            long offset = System.currentTimeMillis() - startTime; // 已经进行的时间
            // Same window as the list panel: minutes × 60000 plus 190000 ms, minus elapsed time.
            // For example, 10 minutes started 100000 ms ago leaves 600000 + 190000 − 100000 =
            // 690000 ms.
            long remainingTime = lottery.getDuringTime() * 60 * 1000 + 180000 + 10000;
            remainingTime -= offset;

            this.countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long mills) {
                    // Each tick shows the remaining time as minutes and seconds before the winner
                    // list is published.
                    winnerTextView.setText(DateUtils2.formatMinuteSecond(mills) + "后公布中奖名单");
                }

                @Override
                public void onFinish() {
                    // 查询中奖名单
                    winnerPresenter.requestLotteryDetail(lottery.getLotteryId(), lottery.getLiveId(), LotteryResultView.this);
                }
            }.start();
        }
    }

    @Override
    public void getWinnerSuccess(List<WinnerBean> winners) {
        // Stored before showWinners because that method reads the field, not the argument.
        this.winners = winners;
        showWinners();
    }

    @Override
    public void getWinnerFail(String message) {
        if (message != null) {
            ToastUtils.showShort(message);
        }
    }
}
