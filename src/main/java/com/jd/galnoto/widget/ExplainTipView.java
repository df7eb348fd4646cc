/*
 * Runs a two-phase explanation timer. startCountDown shows a five-second countdown; when it ends,
 * or the countdown number is tapped, the view switches to the explaining layout, reports the start
 * through ExplainCallback and runs a five-minute timer. The end button turns on once less than
 * four minutes remain. Ending, or the timer running out, records the start and end times and
 * reports them, while cancel reports type 1 instead. Both phases share the one countDownTimer
 * field, and each exit path goes through finishExplain, which stops the timer, hides the view and
 * reports explainFinish.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.ExplainBean;
import com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity;
import com.jd.galnoto.util.DateUtil;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.livecommon.util.ToastUtils2;

import java.util.List;

public class ExplainTipView extends LinearLayout{
    protected ExplainBean explainBean;
    protected String explainId;
    protected int explainType, explainPosition;
    protected int explainResult;
    /**
     * Holds whichever timer is active, first the five-second countdown and then the explanation
     * timer. Each start cancels the previous timer, so two never tick at once.
     */
    protected CountDownTimer countDownTimer;

    private LinearLayout explainingLayout;
    private TextView explainingText;
    private TextView explainingTime;//显示讲解时间
    private TextView cancelButton;//取消讲解
    private TextView endButton;//结束讲解
    private RelativeLayout countDownLayout;//倒计时布局
    private TextView countDownText;//倒计时提示
    private TextView countDownNumText;//倒计时数字，点击立即开始讲解
    private Context context;

    private boolean explainEnabled = true;//是否允许讲解
    private boolean explaining = false;//是否正在讲解
    private List<String> pendingExplains;

    protected long explainDuration = 30 * 1000;
    /**
     * Set to the full five minutes when the explanation timer starts, lowered on each tick and
     * reset to 0 by stopCountDown.
     */
    private long remainingTime = 0;//剩余时间
    private long startTime = 0;//开始讲解时间
    private long endTime = 0;//结束讲解时间
    /**
     * True only during the five-second countdown; startExplainTimer and finishExplain clear it.
     */
    private boolean counting = false;

    // 最大讲解时长5分钟
    private final long explainMaxDuration = 5 * 60 * 1000;
    // 最小讲解时长1分钟
    private final long explainMinDuration = 60 * 1000;

    /**
     * 讲解回调
     */
    private ExplainCallback explainCallback;
    private boolean finished = false;

    public boolean getExplaining() {
        return explaining;
    }

    public void setExplain(boolean explain) {
        this.explaining = explain;
    }

    public long getStartTimie() {return startTime;}

    public long getEndTime() {return endTime;}

    public ExplainTipView(Context context) {
        this(context, null);
    }

    public ExplainTipView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainTipView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * isExplain is stored in explainEnabled. The callback may be null, since every call into it is
     * guarded.
     */
    public void setExplainCallback(boolean isExplain, ExplainCallback explainCallback) {
        this.explainEnabled = isExplain;
        this.explainCallback = explainCallback;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_explain_tip, this);
        explainingLayout = findViewById(R.id.explaining_ll);
        explainingText = findViewById(R.id.explaining_tv);
        explainingTime = findViewById(R.id.explaining_time);
        cancelButton = findViewById(R.id.cancel_btn);
        endButton = findViewById(R.id.end_btn);
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which ClickThrottleUtil.isFastClick returns true are dropped. Ending
                // clears explaining and stamps endTime before notifyExplainAction, so the reported
                // range runs from start to now. The same steps run when the timer expires.
                if (ClickThrottleUtil.isFastClick()) return;
                explaining = false;
                endTime = System.currentTimeMillis();
                BroadcastNewActivity.getDisplayNick("success");
                notifyExplainAction(startTime, endTime);
                finishExplain();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottleUtil.isFastClick()) return;
                explaining = false;
                // Cancel reports type 1 through startExplain, not onExplainAction, so no time
                // range is sent. finishExplain still runs and reports explainFinish.
                BroadcastNewActivity.getDisplayNick("cancel");
                if (explainCallback != null)
                    explainCallback.startExplain(explainId, 1);
                ToastUtils2.showToast(context, "讲解已取消");
                finishExplain();
            }
        });
        countDownLayout = findViewById(R.id.count_down_explain_ll);
        countDownText = findViewById(R.id.count_down_tv);
        countDownNumText = findViewById(R.id.count_down_num_tv);
    }

    public void setExplainInfo(String explainId, int explainType, int explainPosition) {
        this.explainId = explainId;
        this.explainType = explainType;
        this.explainPosition = explainPosition;
    }

    /**
     * True only when explainResult equals 1; the field starts at 0.
     */
    public boolean isExplainSuccess () {
        return explainResult == 1? true: false;
    }

    public int getExplain (){
        return explainType;
    }

    /**
     * A result code of 0 shows the completion toast. Any other code shows the result's message
     * followed by the failure suffix.
     */
    public void showResult(HttpResult result) {
        if (result.getCode() == 0) {
            ToastUtils2.showToast(context, "讲解已完成");
        } else {
            ToastUtils2.showToast(context, result.getMsg() + "-讲解失败");
        }
    }

    /**
     * Sets explaining to true right away, so callers see an explanation in progress during the
     * five-second countdown too.
     */
    public void startCountDown() {
        explaining = true;
        setVisibility(VISIBLE);
        countDownLayout.setVisibility(VISIBLE);
        explainingLayout.setVisibility(GONE);
        countDownNumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the countdown number skips the rest of the countdown and runs the same
                // start steps as onFinish below.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    showExplainingLayout();
                    // Shows the full five minutes before the first tick and disables both buttons
                    // until startExplainTimer enables cancel again.
                    explainingTime.setText(DateUtil.formatCountdown(explainMaxDuration));
                    cancelButton.setEnabled(false);
                    endButton.setEnabled(false);
                    startTime = System.currentTimeMillis();
                    ToastUtils2.showToast(context, "讲解已开始");
                    if (explainCallback != null) {
                        explainCallback.startExplain(explainId, 0);
                    }
                    startExplainTimer();
                }
            }
        });
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs five seconds with one-second ticks; onTick gets the milliseconds left, about 5000,
        // then 4000, and so on down.
        countDownTimer = new CountDownTimer(5*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownNumText.setText("开始录制(" + DateUtil.formatSeconds(millisUntilFinished) + ")");
            }
            @Override
            public void onFinish() {
                showExplainingLayout();
                explainingTime.setText(DateUtil.formatCountdown(explainMaxDuration));
                cancelButton.setEnabled(false);
                endButton.setEnabled(false);
                startTime = System.currentTimeMillis();
                ToastUtils2.showToast(context, "讲解已开始");
                if (explainCallback != null) {
                    explainCallback.startExplain(explainId, 0);
                }
                startExplainTimer();
            }
        };
        countDownTimer.start();
        counting = true;
    }

    private void startExplainTimer() {
        explaining = true;
        counting = false;
        countDownLayout.setVisibility(GONE);
        explainingLayout.setVisibility(VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Starts at the full duration, so hasRemainingTime is true before the first tick arrives.
        remainingTime = explainMaxDuration;
        countDownTimer = new CountDownTimer(explainMaxDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                explainingTime.setText(DateUtil.formatCountdown(remainingTime));
                // 240000 ms left means one minute has passed. For example, a tick with 239000 ms
                // left is the first to enable ending, so an explanation cannot be ended in its
                // first minute, though cancel works throughout.
                if (remainingTime < 240 * 1000) {
                    endButton.setEnabled(true);
                    endButton.setTextColor(Color.WHITE);
                }
            }
            @Override
            public void onFinish() {
                explainingTime.setTextColor(Color.WHITE);
                endTime = System.currentTimeMillis();
                explaining = false;
                BroadcastNewActivity.getDisplayNick("success");
                notifyExplainAction(startTime, endTime);
                finishExplain();
            }
        };
        countDownTimer.start();
        // The end button stays off until the tick check above turns it on; cancel is enabled here
        // for the whole timer.
        endButton.setEnabled(false);
        cancelButton.setEnabled(true);
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Zeroing remainingTime makes hasRemainingTime false and getExplainEndTime return 0 after
        // any stop.
        remainingTime = 0;
    }

    private void showExplainingLayout() {
        countDownLayout.setVisibility(GONE);
        explainingLayout.setVisibility(VISIBLE);
    }

    /**
     * Does not change explaining; the end, cancel and timer-finish paths set it to false before
     * calling here.
     */
    public void finishExplain() {
        stopCountDown();
        hideView();
        if(explainCallback != null)
            explainCallback.explainFinish(explainPosition);
        counting = false;
    }

    /**
     * Returns the milliseconds left on the explanation timer as of its last tick, not a clock
     * time.
     */
    public long getExplainEndTime(){
        return remainingTime;
    }

    public boolean hasRemainingTime(){
        return remainingTime > 0 ? true : false;
    }

    public boolean isCounting() {
        return counting;
    }

    public boolean isVisibleTip(){
        return getVisibility() == VISIBLE;
    }

    /**
     * Type 2 marks a completed explanation and carries the start and end timestamps in
     * milliseconds since the epoch.
     */
    private void notifyExplainAction(long startTime, long endTime) {
        if (explainCallback != null)
            explainCallback.onExplainAction(startTime, endTime, explainId, 2);
    }

    /**
     * 讲解回调
     */
    public interface ExplainCallback{
        // type  0 --  开始讲解
        //       1 --  取消讲解
        void startExplain(String explainId, int type);
        //讲解结束
        void explainFinish(int explainPosition);
        // type 2 -- 讲解结束
        void onExplainAction(long startTime, long endTime, String explainId, int type);
    }

    //隐藏讲解
    private void hideView(){
        setVisibility(GONE);
    }
}
