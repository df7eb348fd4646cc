/*
 * A view that runs a timed explanation session in two phases: a 5-second pre-countdown, then a
 * 5-minute explanation countdown. It reports start, end, cancel and finish to an ExplainListener.
 * Both phases share one countDownTimer field, and each phase cancels whatever timer ran before it.
 * Call setExplainParams and setExplainListener before startPreCountDown, because skuId and sort
 * are read from fields when the listener is notified. The session ends through the end button, the
 * cancel button or the timer running out, and each of these paths runs through finishExplain.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.ExplainBean;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtils2;
import app.live.common.util.ClickUtils;

import java.util.List;

public class ExplainTipView extends LinearLayout {
    public Context context;

    public LinearLayout explainingLayout;
    public TextView explainingText;
    public TextView explainingTime;
    public TextView cancelButton;
    public TextView endButton;

    public RelativeLayout countDownLayout;
    public TextView countDownText;
    public TextView countDownNumText;

    /**
     * The single timer used by both phases; replacing it without cancelling the old one would
     * leave two timers updating the same views.
     */
    public CountDownTimer countDownTimer;

    /**
     * Stored by setExplainParams and only read back through getExplain.
     */
    public int explain;
    public boolean explainEnabled = true;
    /**
     * Set true when the pre-countdown starts and set false on end, cancel or timeout; setExplain
     * can also overwrite it directly.
     */
    public boolean explaining = false;
    /**
     * Public field that this class never assigns; isStatusReady treats the value 1 as ready.
     */
    public int status;

    public String skuId;

    public ExplainListener listener;
    public List<String> explainTips;
    public ExplainBean explainBean;

    public long explainTimeout = 30 * 1000L;

    /**
     * Passed back unchanged to explainFinish, so the listener can tell which item finished.
     */
    public int sort;

    public final long maxExplainDuration = 5 * 60 * 1000L; // 讲解时长5分钟
    public final long warningTime = 1 * 60 * 1000L; // 1分钟警告时间
    public long explainEndTime = 0L;// 讲解倒计时
    public long startTime = 0; // 开始时间
    public long endTime = 0; // 结束时间
    public boolean paused = false;  // 是否暂停状态

    /**
     * True from startPreCountDown until the explanation countdown begins or finishExplain runs.
     */
    public boolean recording = false;  // 正在录制


    public ExplainTipView(Context context) {
        this(context, null);
    }

    public ExplainTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.layout_explain_tip, this);
        explainingLayout = findViewById(R.id.explaining_ll);
        explainingText = findViewById(R.id.explaining_tv);
        explainingTime = findViewById(R.id.explaining_time);
        cancelButton = findViewById(R.id.cancel_btn);
        endButton = findViewById(R.id.end_btn);
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within the fast-click window are dropped, so one end tap cannot
                // report the action twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                explaining = false;
                // 直接结束
                endTime = System.currentTimeMillis(); // 结束时间
                BroadcastView.setExplainIng("success");
                notifyExplainAction(startTime, endTime);
                finishExplain();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickUtils.isFastClick()) {
                    return;
                }
                explaining = false;
                BroadcastView.setExplainIng("cancel");
                if (listener != null) {
                    // Cancelling reports through startExplain with type 1 and the original
                    // startTime; onExplainAction is not called on this path.
                    listener.startExplain(startTime, skuId, 1);
                }
                ToastUtils.showShort("讲解已取消");
                finishExplain();
            }
        });
        countDownLayout = findViewById(R.id.count_down_explain_ll);
        countDownText = findViewById(R.id.count_down_tv);
        countDownNumText = findViewById(R.id.count_down_num_tv);
    }

    public void setExplainParams(String skuId, int explain, int sort) {

        this.skuId = skuId;
        this.explain = explain;
        this.sort = sort;
    }


    /**
     * 取消所有  开始5秒倒计时
     */
    public void startPreCountDown() {
        explaining = true;
        setVisibility(VISIBLE);
        countDownLayout.setVisibility(VISIBLE);
        explainingLayout.setVisibility(GONE);
        // Tapping the countdown number skips the rest of the 5 seconds and runs the same steps as
        // the timer's onFinish.
        countDownNumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    switchToExplaining();
                    explainingTime.setText(DateUtils2.formatMinuteSecond(maxExplainDuration));
                    // Both buttons are disabled here; startExplainCountDown then re-enables cancel
                    // and keeps end disabled.
                    cancelButton.setEnabled(false);
                    endButton.setEnabled(false);

                    // 开始时间
                    startTime = System.currentTimeMillis(); // 开始时间
                    ToastUtils.showShort("讲解已开始");
                    if (listener != null) {
                        listener.startExplain(startTime, skuId, 0);
                    }
                    startExplainCountDown();
                }
            }
        });

        // Cancelling first means a repeated call restarts the 5 seconds instead of running two
        // timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second over 5000 ms, and each tick shows the time remaining formatted by
        // formatSecond.
        countDownTimer = new CountDownTimer(5 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownNumText.setText("开始录制(" + DateUtils2.formatSecond(millisUntilFinished) + ")");
            }

            @Override
            public void onFinish() {
                switchToExplaining();
                explainingTime.setText(DateUtils2.formatMinuteSecond(maxExplainDuration));
                cancelButton.setEnabled(false);
                endButton.setEnabled(false);

                // 开始时间
                startTime = System.currentTimeMillis(); // 开始时间
                ToastUtils.showShort("讲解已开始");
                if (listener != null) {
                    listener.startExplain(startTime, skuId, 0);
                }
                startExplainCountDown();
            }
        };
        countDownTimer.start();
        recording = true;
    }

    private void switchToExplaining() {
        countDownLayout.setVisibility(GONE);
        explainingLayout.setVisibility(VISIBLE);
    }

    private void notifyExplainAction(long _startTime, long _endTime) {
        if (listener != null) {
            listener.onExplainAction(_startTime, _endTime, skuId, 2);
        }
    }

    private void hide() {
        setVisibility(GONE);
    }


    /**
     * Starts the 5-minute phase and stores the remaining time in explainEndTime on every tick.
     */
    private void startExplainCountDown() {
        explaining = true;
        recording = false;
        countDownLayout.setVisibility(GONE);
        explainingLayout.setVisibility(VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Starting at 300000 ms makes isCountingDown true for the whole phase.
        explainEndTime = maxExplainDuration;
        countDownTimer = new CountDownTimer(explainEndTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                explainEndTime = millisUntilFinished;
                explainingTime.setText(DateUtils2.formatMinuteSecond(explainEndTime));

                // The threshold is 300000 - 60000 = 240000 ms, so a tick at 239000 ms enables end
                // after about one minute of explaining.
                if (explainEndTime < (maxExplainDuration - warningTime)) {
                    endButton.setEnabled(true);
                    endButton.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, this follows the same reporting order as the end button: set
                // endTime, broadcast success, notify, then finish.
                explainingTime.setTextColor(Color.WHITE);
                // 结束时间5分钟
                endTime = System.currentTimeMillis(); // 结束时间
                explaining = false;
                BroadcastView.setExplainIng("success");
                notifyExplainAction(startTime, endTime);
                finishExplain();
            }
        };
        countDownTimer.start();
        // During the first minute only cancel is usable; onTick later enables end.
        endButton.setEnabled(false);
        cancelButton.setEnabled(true);
    }

    public void setExplainListener(boolean _explain, ExplainListener _listener) {
        this.explainEnabled = _explain;
        this.listener = _listener;
    }


    public boolean isRecording() {
        return recording;
    }

    public boolean isStatusReady() {
        return status == 1;
    }

    /**
     * 是否正在倒计时中
     */
    public boolean isCountingDown() {
        // Only the explanation phase sets explainEndTime, so this stays false during the 5-second
        // pre-countdown and becomes false again after resetCountDown.
        return explainEndTime > 0;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Type values sent by this view: startExplain gets 0 on start and 1 on cancel, and
     * onExplainAction gets 2 on end or timeout.
     */
    public interface ExplainListener {
        void onExplainAction(long startTime, long endTime, String skuId, int type);


        void startExplain(long startTime, String skuId, int type);


        void explainFinish(int sort);
    }

    public void setExplain(boolean explain) {
        // Only writes the flag; no timer, visibility or button state changes.
        this.explaining = explain;
    }

    /**
     * Shared by end, cancel and timeout. It stops the timer, hides the view and reports
     * sort, which setExplainParams stored.
     */
    public void finishExplain() {
        resetCountDown();
        hide();
        if (listener != null) {
            listener.explainFinish(sort);
        }
        recording = false;
    }

    /**
     * Stops the timer and zeroes explainEndTime without changing visibility or the explaining and
     * recording flags.
     */
    public void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        explainEndTime = 0L;
    }


    public void onExplainResult(HttpResult result) {
        // A code of 0 counts as success; any other code shows the server message followed by the
        // failure text.
        if (result.getCode() == 0) {
            ToastUtils.showShort("讲解已完成");
        } else {
            ToastUtils.showShort(result.getMsg() + "-讲解失败");
        }
    }

    public long getExplainEndTime() {
        return explainEndTime;
    }

    public boolean getExplaining() {
        return explaining;
    }

    public int getExplain() {
        return explain;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTimie() {
        return startTime;
    }

}
