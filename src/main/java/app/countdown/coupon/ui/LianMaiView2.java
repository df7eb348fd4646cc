/*
 * Drives the panel for starting a co-hosting link from one live session to another. Construction
 * inflates the views, creates the presenter with this class as its callback target and at once
 * looks up the given live id in initiating mode. The host can also type another id and search. A
 * lookup result shows one row whose invite sends a link request. A successful request locks the
 * input, stores the link id, tells LinkStateListener and starts a 360-second countdown whose ticks
 * and finish are posted to the caller's Handler.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tools.android.util.LogUtils2;
import app.galnoto.adapter.LianMaiAdapter;
import app.live.analytics.LiveTrackManager;
import app.ui.LoadingDialog;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LianMaiView2 extends LinearLayout implements LianMaiContract.LianMaiViewInterface {
    private Context context;
    /**
     * Static, so one timer is shared by every instance; requestLinkSuccess cancels any running
     * one, together with LianMaiView's timer, before starting its own.
     */
    public static CountDownTimer countdownTimer;
    private TextView errorMsg, cancelText, stopText, backText;
    private EditText liveIdInput;
    private Button searchButton;
    private ListView listView;
    private Handler handler;
    private View maskView;
    private RelativeLayout buttonsLayout, inputLayout;
    private LianMaiPresenter presenter;
    /**
     * Chooses how getLinkLive results are shown: true for the automatic lookup from beginLink,
     * false after a manual search.
     */
    private boolean isInitiating = false; // 标记是否是发起连麦场景
    private long liveId;
    /**
     * Stays -1 until a lookup or a link request supplies an id. getLinkLiveSuccess stores the
     * bean's link id, and requestLinkSuccess stores the bean's own id.
     */
    private long linkId = -1; // 记录连麦ID
    private LiveInfoBean liveInfo;
    private LinkStateListener linkListener;
    private FrameLayout container;

    /**
     * Created only when a lookup succeeds, so requestLinkFail and resetUi rely on a lookup having
     * completed first.
     */
    private LianMaiAdapter adapter;
    private View.OnClickListener clickListener;
    private LoadingDialog loadingDialog;

    public LianMaiView2(Context context, LiveInfoBean liveInfo, Handler handler, long liveId, FrameLayout parenContainer, View.OnClickListener clickListener, LinkStateListener listener) {
        super(context);
        this.context = context;
        this.liveInfo = liveInfo;
        this.handler = handler;
        this.liveId = liveId;
        this.container = parenContainer;
        this.clickListener = clickListener;
        this.linkListener = listener;
        initViews();
        beginLink(liveId);
    }

    private void initViews() {

        View.inflate(this.context, R.layout.start_lianmai_view, this);
        cancelText = this.findViewById(R.id.cancel_start_lianmai);
        liveIdInput = this.findViewById(R.id.input_liveId);
        searchButton = this.findViewById(R.id.search_liveId);
        listView = this.findViewById(R.id.list_view);
        errorMsg = this.findViewById(R.id.error_msg);
        maskView = this.findViewById(R.id.mask_view_start_lianmai);
        inputLayout = findViewById(R.id.input);
        buttonsLayout = findViewById(R.id.below_buttons1);
        stopText = findViewById(R.id.stop_lianmai1);
        backText = findViewById(R.id.back_lianmai1);

        presenter = new LianMaiPresenter(this);
        liveIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the search button and clears the red error state.
                if (s.length() > 0) {
                    searchButton.setBackgroundResource(R.drawable.coupon_add);
                    searchButton.setTextColor(0xffffffff);
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                    inputLayout.setBackgroundResource(R.drawable.write_circle_background);
                    errorMsg.setVisibility(View.GONE);
                    // Cuts the input to 15 characters. setText re-enters this watcher with length
                    // 15, which no longer trips the check, and setSelection(15) keeps the caret at
                    // the end.
                    if (s.length() > 15) {
                        liveIdInput.setText(s.toString().substring(0, 15));
                        liveIdInput.setSelection(15);
                        ToastUtils.showShort("最长输入15个字符~");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text greys out and disables the search button, so a search always has some
                // text to parse.
                if (editable.length() == 0) {
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setBackgroundResource(R.drawable.pre_coupon_add);
                    inputLayout.setBackgroundResource(R.drawable.write_circle_background);
                    searchButton.setTextColor(0xffb6b6b6);
                    searchButton.setEnabled(false);
                    errorMsg.setVisibility(View.GONE);
                }

            }
        });

        liveIdInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // Regaining focus with text present restores the enabled button and clears the
                // error, undoing the red state left by a failed manual search.
                if (isFocus) { //有焦点
                    if (liveIdInput.getText().length() > 0) {
                        searchButton.setBackgroundResource(R.drawable.coupon_add);
                        searchButton.setTextColor(0xffffffff);
                        searchButton.setVisibility(View.VISIBLE);
                        searchButton.setEnabled(true);
                        inputLayout.setBackgroundResource(R.drawable.write_circle_background);
                        errorMsg.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Cancel text and mask both go to the caller's listener; requestLinkSuccess and an
        // initiating lookup disable them.
        cancelText.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the typed text as a long and looks it up with mode 0. Clearing
                // isInitiating makes a failure show the red inline error instead of reporting
                // state 0.
                LianMaiView2.this.presenter.getLinkLive(Long.valueOf(liveIdInput.getText().toString()), 0);
                searchButton.setVisibility(GONE);
                isInitiating = false;
                liveIdInput.clearFocus();
            }
        });

        stopText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels with whichever link id was stored last.
                LianMaiView2.this.presenter.cancelLink(linkId);
            }
        });

        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the panel first, then reports state 1 to the listener.
                removeSelf();
                linkListener.onStateChange(1);
            }
        });
    }

    /**
     * Runs a mode 1 lookup for the given id; the loading dialog stays up until a lookup callback
     * dismisses it.
     */
    public void beginLink(long liveId) {
        presenter.getLinkLive(liveId, 1);
        isInitiating = true;
        showLoading();
    }


    public void cancelLink2() {
        if (presenter != null) {
            presenter.cancelLink(linkId);
        }

    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void removeSelf() {
        container.removeView(this);
        // Cleared after removal, which is why resetUi checks it for null.
        buttonsLayout = null;
    }

    public void cancelAndRemove() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        container.removeView(this);
    }

    /**
     * Only the lookup, request and cancel results change this view; the list, stop, accept,
     * refuse, status, setting, history and demotion callbacks do nothing here.
     */
    @Override
    public void getLinkListSuccess(List<LianMaiBean> list) {

    }

    @Override
    public void getLinkListFail(String msg) {

    }

    @Override
    public void requestLinkSuccess(LianMaiBean bean) {
        dismissLoading();
        // From here on, a stop tap or cancelLink2 cancels this request's id.
        linkId = bean.getId();
        linkListener.onLinkStarted(1, linkId);
        buttonsLayout.setVisibility(View.VISIBLE);
        maskView.setEnabled(false);
        cancelText.setEnabled(false);
        liveIdInput.setEnabled(false);
        // The 0x4d alpha dims the colours that resetUi restores with full 0xff alpha.
        cancelText.setTextColor(0x4dff2021);
        liveIdInput.setTextColor(0x4d4a4a4a);
        // Both timers are cancelled so that only this view's countdown runs after a link request.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (LianMaiView.lianMaiTimer != null) {
            LianMaiView.lianMaiTimer.cancel();
        }
        startCountdown();
    }

    @Override
    public void requestLinkFail(String msg) {
        dismissLoading();
        // Undoes the adapter's temporary row status, such as the value 1 set on an initiating
        // lookup.
        adapter.resetTempStatus();
        ToastUtils.showShort(msg);

    }

    @Override
    public void getLinkLiveSuccess(LianMaiBean bean) {
        dismissLoading();
        if (bean != null) {
            linkId = bean.getLinkId();
            List<LianMaiBean> list = new ArrayList<>();
            list.add(bean);
            // Each successful lookup replaces any previous adapter with a new one holding a single
            // row.
            adapter = new LianMaiAdapter(context, list, false, new LianMaiAdapter.OnLianMaiActionListener() {
                @Override
                public void invite(long targetLiveId, long id) {
                    // Requests a link from this view's live id to the found live id with both
                    // remaining arguments 0, and records an invitation event.
                    LianMaiView2.this.presenter.requestLink(LianMaiView2.this.liveId, bean.getLiveId(), 0, 0);
                    LiveTrackManager.getInstance().trackEvent(liveInfo, "live_lm", "invitationlm", false, null);
                    showLoading();
                }

                @Override
                public void accept(long id) {

                }
            });
            listView.setAdapter(adapter);
            // For the automatic lookup, the row is marked with temp status 1. The panel goes
            // straight to the locked state, with the bottom buttons visible and the input emptied.
            if (isInitiating) {
                bean.setTempStatue(1);
                buttonsLayout.setVisibility(View.VISIBLE);
                cancelText.setEnabled(false);
                liveIdInput.setEnabled(false);
                maskView.setEnabled(false);
                searchButton.setVisibility(GONE);
                liveIdInput.setText("");
                cancelText.setTextColor(0x4dff2021);
                liveIdInput.setTextColor(0x4d4a4a4a);
            }
        }
    }

    @Override
    public void getLinkLiveFail(String msg) {
        dismissLoading();
        // An automatic lookup failure reopens the manual input and reports state 0; a manual one
        // shows the message in red under the field.
        if (isInitiating) {
            errorMsg.setVisibility(GONE);
            liveIdInput.setVisibility(VISIBLE);
            searchButton.setVisibility(VISIBLE);
            linkListener.onStateChange(0);
        } else {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(msg);
            errorMsg.setTextColor(0xffff2021);
            inputLayout.setBackgroundResource(R.drawable.red_circle_background);
        }
    }

    @Override
    public void stopLinkSuccess() {

    }

    @Override
    public void stopLinkFail(String msg) {

    }

    @Override
    public void acceptLinkSuccess() {

    }

    @Override
    public void acceptLinkFail(String msg) {

    }

    @Override
    public void refuseLinkSuccess() {

    }

    @Override
    public void refuseLinkFail(String msg) {

    }

    @Override
    public void cancelLinkSuccess() {
        // resetUi runs after a cancel whether it succeeded or not, so the panel is always editable
        // again; only success reports state 0.
        linkListener.onStateChange(0);
        resetUi();
    }

    @Override
    public void cancelLinkFail(String msg) {
        ToastUtils.showShort(msg);
        resetUi();
    }


    @Override
    public void getLinkLiveStatusSuccess(String status) {

    }

    @Override
    public void getLinkLiveStatusFail(String msg) {

    }

    @Override
    public void setLinkSettingSuccess() {

    }

    @Override
    public void setLinkSettingFail(String msg) {

    }

    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> list) {

    }

    @Override
    public void getHistoryLinkFail(String msg) {

    }

    @Override
    public void getDemotionSuccess(boolean isSuccess) {

    }

    @Override
    public void getDemotionFail(String msg) {

    }

    public interface LinkStateListener {
        void onLinkStarted(int state, long linkId);

        void onStateChange(int linkState);
    }

    /**
     * Creates one non-cancellable dialog lazily and reuses it; the isShowing check stops a second
     * show when requests overlap.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public void startCountdown() {
        // Runs 360 seconds with one tick per second. Each tick sends what=1 with the whole seconds
        // left, so 359500 ms sends 359; the finish sends what=2 with the text close.
        countdownTimer = new CountDownTimer(360 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils2.log("lianmai", millisUntilFinished / 1000 + "start");
                Message message = Message.obtain();
                message.what = 1;
                // The cast applies to millisUntilFinished before the division; 360 000 fits in an
                // int, so the result is the same. Division truncates, so 358 998 gives 358.
                message.obj = (int) millisUntilFinished / 1000;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = "close";
                handler.sendMessage(message);
                cancel();
            }
        };
        countdownTimer.start();

    }

    /**
     * Formats the back label from a seconds value; 42 gives 返回42S.
     */
    public void setBackCountdownText(int i) {
        backText.setText("返回" + String.valueOf(i) + "S");
    }

    public void resetUi() {
        if (buttonsLayout != null) {
            buttonsLayout.setVisibility(GONE);
        }
        cancelText.setTextColor(0xffff2021);
        liveIdInput.setTextColor(0xff4a4a4a);
        liveIdInput.setEnabled(true);
        maskView.setEnabled(true);
        cancelText.setEnabled(true);
        // adapter must exist, so a lookup must have succeeded before a cancel result arrives.
        adapter.resetTempStatus();
        adapter.notifyDataSetChanged();
        // Also stops the static countdown, so no further tick or close messages reach the handler.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

}
