/*
 * Shows the details of one lottery and, once its results are due, its winners. Until then the
 * first panel is visible and a CountDownTimer shows the time left. When the timer finishes, a
 * LotteryEditController requests the winner list with this view as the callback. The success
 * callback stores the winners and switches to the second panel through showWinnerList. When
 * showWinners is set at construction, the second panel appears at once with the winners passed in.
 * The back button stops any running timer and removes the view from the FrameLayout it was given.
 */
package app.galnoto.ui.lottery;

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
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.WinnerAdapter;
import app.util.ClipboardUtil;
import app.util.DateUtils2;
import app.live.common.util.DialogUtil;

import java.util.List;

public class LotteryResultView extends LinearLayout implements LotteryApiContracts.WinnerListCallback {


    private Context context;
    /**
     * When true, initView skips the countdown and shows the winners panel straight away.
     */
    private boolean showWinners = false;
    /**
     * The back button sets this to false; otherwise it changes only through setShowing.
     */
    private boolean showing = false;
    private PingouLotteryBean lottery;
    private LotteryEditController presenter;
    private FrameLayout container;

    private TextView titleText;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private TextView timeText;
    private TextView durationText;
    private TextView conditionText;
    private TextView prizeNameText;
    private TextView prizeNumText;
    private TextView createTimeText;
    private TextView contactText;
    private TextView winnerText;
    private TextView winnerTitleText;

    private TextView redeemWayText;
    private LinearLayout joinLimitLayout;
    private TextView joinLimitText;

    private ImageView backButton;

    private ListView winnerList;
    private WinnerAdapter winnerAdapter;
    private CountDownTimer countDownTimer;

    /**
     * Null after the first constructor until getPingouWinnerSuccess fills it.
     */
    private List<PingouWinnerBean.UsersBean> winners;

    public LotteryResultView(Context context, FrameLayout container, boolean showWinners, PingouLotteryBean lottery) {
        super(context);
        this.context = context;
        this.showWinners = showWinners;
        this.container = container;
        this.lottery = lottery;
        initView();
    }

    /**
     * Fields are assigned before initView because it reads lottery, showWinners and winners.
     */
    public LotteryResultView(Context context, FrameLayout container, boolean showWinners, PingouLotteryBean lottery, List<PingouWinnerBean.UsersBean> winners) {
        super(context);
        this.context = context;
        this.showWinners = showWinners;

        this.lottery = lottery;
        this.container = container;
        this.winners = winners;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.lottery_result_view, this);


        presenter = new LotteryEditController();



        firstLayout = (LinearLayout) view.findViewById(R.id.first);
        secondLayout = (LinearLayout) view.findViewById(R.id.second);


        titleText = (TextView) view.findViewById(R.id.lottery_title);

        winnerText = (TextView) view.findViewById(R.id.winner_text);
        winnerTitleText = (TextView) view.findViewById(R.id.winner_title);

        titleText.setText(lottery.getTitle());

        timeText = (TextView) view.findViewById(R.id.time);
        durationText = (TextView) view.findViewById(R.id.duration);

        redeemWayText = (TextView) view.findViewById(R.id.redeem_way);

        joinLimitLayout = (LinearLayout) view.findViewById(R.id.join_limit_layout);
        joinLimitText = (TextView) view.findViewById(R.id.join_limit);

        // These three checks cover each combination with at least one flag equal to 1. When both
        // flags are 0, or hold other values, the text stays as the layout defines it.
        if (lottery.getIsRedemption() == 1 && lottery.getIsAddress() == 1) {
            redeemWayText.setText("兑奖码+寄送地址");
        }

        if (lottery.getIsRedemption() == 1 && lottery.getIsAddress() == 0) {
            redeemWayText.setText("兑奖码");
        }

        if (lottery.getIsRedemption() == 0 && lottery.getIsAddress() == 1) {
            redeemWayText.setText("寄送地址");
        }

        timeText.setText(DateUtils2.formatMillis(lottery.getStartTime(), "yyyy.MM.dd HH:mm:ss"));

        // Setting a listener makes this view clickable, so it consumes taps that land on it even
        // though the handler does nothing.
        findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        conditionText = (TextView) view.findViewById(R.id.condition);

        prizeNameText = (TextView) view.findViewById(R.id.prizename);
        prizeNumText = (TextView) view.findViewById(R.id.prizenum);
        createTimeText = (TextView) view.findViewById(R.id.create_time);
        contactText = (TextView) view.findViewById(R.id.contract_adress);

        conditionText.setText("发言");

        prizeNameText.setText(lottery.getAwardName() + "");

        prizeNumText.setText(lottery.getAwardTotalNum() + "");

        durationText.setText(lottery.getDuration() + "");

        contactText.setText(lottery.getContact());

        createTimeText.setText(DateUtils2.formatMillis(lottery.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));

        backButton = (ImageView) view.findViewById(R.id.img_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first stops onFinish from later requesting winners for a view already
                // removed from the container.
                if (countDownTimer != null) {
                    countDownTimer.cancel();

                }
                setShowing(false);
                container.removeView(LotteryResultView.this);
            }
        });


        if (!showWinners) {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(GONE);
            startCountdown();
        } else {
            firstLayout.setVisibility(GONE);
            secondLayout.setVisibility(VISIBLE);
            // A null winner list fails the first test and gets the plain title, the same as a
            // non-empty list. Only a list with zero entries gets the title marked as having none.
            if (winners != null && winners.size() == 0) {
                winnerTitleText.setText("中奖名单:无");
            } else {
                winnerTitleText.setText("中奖名单:");
            }

        }

        // The join-limit row is shown and filled only for these two app ids. A null join message
        // falls back to a fixed text.
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 100017) {
            joinLimitLayout.setVisibility(View.VISIBLE);
            joinLimitText.setText(lottery.getJoinMsg() == null ? "无" : lottery.getJoinMsg());
        }
        //获奖名单

        winnerList = (ListView) view.findViewById(R.id.list_view);
        // With the first constructor, winners is still null here. showWinnerList later replaces
        // this adapter with one built on the fetched list.
        winnerAdapter = new WinnerAdapter(context, winners, new WinnerAdapter.WinnerCopyListener() {
            @Override
            public void onCopy(String content) {
                ClipboardUtil.copyToClipboard(context, content);
                ToastUtils.showShort("复制成功");
            }
        });
        winnerList.setAdapter(winnerAdapter);

    }

    /**
     * Repeats the panel switch and title choice from initView. It then replaces the adapter rather
     * than updating it, so the list shows whatever the winners field now holds.
     */
    public void showWinnerList() {
        firstLayout.setVisibility(GONE);
        secondLayout.setVisibility(VISIBLE);
        if (winners != null && winners.size() == 0) {
            winnerTitleText.setText("中奖名单:无");
        } else {
            winnerTitleText.setText("中奖名单:");
        }

        winnerAdapter = new WinnerAdapter(context, winners, new WinnerAdapter.WinnerCopyListener() {
            @Override
            public void onCopy(String content) {
                ClipboardUtil.copyToClipboard(context, content);
                ToastUtils.showShort("复制成功");
            }
        });
        winnerList.setAdapter(winnerAdapter);
    }

    public void startCountdown() {

        if (lottery != null) {
            long globalTime = lottery.getCreateTime();

            // This is the time left until 490000 ms after creation. For example, a lottery created
            // 100000 ms ago gives 390000 ms, so onTick updates the label about every second and
            // onFinish fires about 390 s later. An older creation time gives a zero or negative
            // value, and CountDownTimer.start then calls onFinish at once.
            long countdown = 490000L - (System.currentTimeMillis() - globalTime);
            countDownTimer = new CountDownTimer(countdown, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    winnerText.setText(DateUtils2.formatMinuteSecond(millisUntilFinished) + "后公布中奖名单");
                }

                @Override
                public void onFinish() {
                    // The result comes back through getPingouWinnerSuccess or getPingouWinnerFail
                    // on this view.
                    presenter.requestWinnerList(lottery.getId(), LotteryResultView.this);
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public void getPingouWinnerFail(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            DialogUtil.showToast(context, msg);
        }
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> winners) {
        // The field is set before showWinnerList, which reads it to pick the title and build the
        // adapter.
        this.winners = winners;
        showWinnerList();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
