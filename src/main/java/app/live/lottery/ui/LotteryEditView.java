/*
 * Form for editing one lottery activity: the join comment, the duration in minutes and a contact,
 * next to read-only title, time range, award name and award count. setLotteryBean must be called
 * before finish is tapped, because it stores the bean and fills the views. Text watchers cap
 * comment and contact length, warn about the duration, and enable finish only when all three
 * inputs are non-blank. Tapping finish hides the keyboard and runs submit, which checks the inputs
 * again, writes them into the same bean and passes it to the listener.
 */
package app.live.lottery.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LotteryEditView extends LinearLayout {

    /**
     * onSave gets the same bean instance given to setLotteryBean, already holding the edited
     * values.
     */
    public interface EditSaveListener {
        void onSave(PingouLotteryListBean.ActivitysBean activity);
    }

    public TextView finishButton;
    public TextView titleView;
    public TextView timeView;
    public TextView couponNameView;
    public TextView lotteryNumView;
    public EditText commentEdit;
    public TextView commentCountView;
    public EditText durationEdit;
    public EditText contactEdit;
    public TextView contactCountView;
    public Context context;
    public EditSaveListener listener;
    public PingouLotteryListBean.ActivitysBean activity;

    /**
     * The layout is inflated into this view before initViews looks up the children; activity stays
     * null until setLotteryBean.
     */
    public LotteryEditView(Context context, EditSaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.layout_coupon_lottery_edit, this, true);
        initViews();
    }

    /**
     * Only shows a toast; it never changes the text or blocks submit, which does its own checks.
     * Empty input shows nothing.
     */
    private void checkDuration() {
        String durationStr = durationEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(durationStr)) {
            // Optional plus sign, then a first digit of 1 to 9: "+5" and "75" match, "0" and "05"
            // do not.
            Pattern pattern = Pattern.compile("^\\+?[1-9][0-9]*$");
            Matcher matcher = pattern.matcher(durationStr);
            if (matcher.matches()) {
                int duration;
                try {
                    duration = Integer.parseInt(durationStr);
                } catch (NumberFormatException e) {
                    // A matching string too long for int, such as "99999999999", is treated as
                    // MAX_VALUE and so gets the over-60 toast.
                    duration = Integer.MAX_VALUE;
                }
                if (duration < 0) {
                    ToastUtils.showShort("抽奖持续时间最低设置为1分钟");
                } else if (duration > 60) {
                    ToastUtils.showShort("抽奖持续时间不能超过60分钟");
                }
                return;
            } else if (durationStr.equals("0")) {
                ToastUtils.showShort("抽奖持续时间最低设置为1分钟");
            } else {
                ToastUtils.showShort("输入格式不规范，请重新输入");
            }
        }
    }

    /**
     * Only checks for blank fields, so a non-blank but out-of-range duration such as "75" still
     * enables the button; 0.3 alpha marks the disabled state.
     */
    private void updateFinishButton() {
        String commentStr = commentEdit.getText().toString().trim();
        String durationStr = durationEdit.getText().toString().trim();
        String contactStr = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr) || TextUtils.isEmpty(durationStr) || TextUtils.isEmpty(contactStr)) {
            finishButton.setAlpha(0.3f);
            finishButton.setEnabled(false);
        } else {
            finishButton.setAlpha(1.0f);
            finishButton.setEnabled(true);
        }
    }

    /**
     * Checks run in order (comment, then duration, then contact, then range), and the first
     * failure shows one toast and stops.
     */
    private void submit() {
        String commentStr = commentEdit.getText().toString().trim();
        String durationStr = durationEdit.getText().toString().trim();
        String contactStr = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtils.showShort("发言不能为空");
            return;
        }
        if (TextUtils.isEmpty(durationStr)) {
            ToastUtils.showShort("抽奖持续时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(contactStr)) {
            ToastUtils.showShort("联系方式不能为空");
            return;
        }
        int duration;
        try {
            // Parsing here does not use the pattern from checkDuration, so "+5" and "05" are both
            // accepted as 5.
            duration = Integer.parseInt(durationStr);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("输入格式不规范，请重新输入");
            return;
        }
        if (duration < 1) {
            ToastUtils.showShort("抽奖持续时间最低设置为1分钟");
            return;
        }
        if (duration > 60) {
            ToastUtils.showShort("抽奖持续时间不能超过60分钟");
            return;
        }
        // The bean is changed in place before the listener runs, so the values are stored even
        // when listener is null.
        activity.setJoinCondition(commentStr);
        activity.setDuration(duration);
        activity.setContact(contactStr);
        if (listener != null) {
            listener.onSave(activity);
        }
    }

    /**
     * Windows share one token, so the contact field's token can hide the keyboard even when
     * another field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imeManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager.isActive()) {
            imeManager.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
        }
    }

    private void initViews() {
        finishButton = findViewById(R.id.finish);
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        couponNameView = findViewById(R.id.tv_coupon_name);
        lotteryNumView = findViewById(R.id.tv_lottery_num);
        commentEdit = findViewById(R.id.tv_comment);
        commentCountView = findViewById(R.id.tv_comment_word);
        durationEdit = findViewById(R.id.duration_edit);
        contactEdit = findViewById(R.id.information);
        contactCountView = findViewById(R.id.info_word);

        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when bindActivity sets the text, so binding a stored duration above 60
                // shows the warning at once.
                checkDuration();
                updateFinishButton();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 12 characters cuts the text to 10; that setText runs this watcher again
                // with length 10, so the else branch shows "10/10".
                if (s.length() > 10) {
                    commentEdit.setText(s.toString().substring(0, 10));
                    commentEdit.setSelection(10);
                    ToastUtils.showShort("发言不能超过10个字");
                } else {
                    commentCountView.setText(s.length() + "/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButton();
            }
        });

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cap for contact at 20 characters, and the nested call shows "20/20".
                if (s.length() > 20) {
                    contactEdit.setText(s.toString().substring(0, 20));
                    contactEdit.setSelection(20);
                    ToastUtils.showShort("联系方式不能超过20个字");
                } else {
                    contactCountView.setText(s.length() + "/20");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButton();
            }
        });

        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation, so it closes even when submit stops
                // with a toast.
                hideKeyboard();
                submit();
            }
        });
    }

    /**
     * Needs activity and both award time strings to be non-null.
     */
    private void bindActivity() {
        titleView.setText(activity.getTitle());
        String beginRaw;
        String endRaw;
        // Both times must be longer than 16 characters, otherwise the time text is cleared; for a
        // 19-character time the 14 characters from index 2 up to index 16 are kept.
        if (activity.getAwardBeginTime().length() > 16 && activity.getAwardEndTime().length() > 16) {
            beginRaw = activity.getAwardBeginTime().substring(2, 16);
            endRaw = activity.getAwardEndTime().substring(2, 16);
            String time = beginRaw + "至" + endRaw;
            timeView.setText(time);
        } else {
            timeView.setText("");
        }
        couponNameView.setText(activity.getAwardName());
        // The award count is shown with the "个" suffix, so 5 reads "5个".
        lotteryNumView.setText(activity.getAwardTotalNum() + "个");
        if (!TextUtils.isEmpty(activity.getJoinCondition())) {
            commentEdit.setText(activity.getJoinCondition());
        } else {
            commentEdit.setText("");
        }
        // A duration of 0 or less shows an empty field, which leaves finish disabled.
        if (activity.getDuration() > 0) {
            durationEdit.setText(String.valueOf(activity.getDuration()));
        } else {
            durationEdit.setText("");
        }
        if (!TextUtils.isEmpty(activity.getContact())) {
            contactEdit.setText(activity.getContact());
        } else {
            contactEdit.setText("");
        }
    }

    /**
     * Returns true only when one of the three fields had focus and the input method was active;
     * focus then moves to the finish button so the field loses it.
     */
    public boolean focusFinishAndHideKeyboard() {
        boolean keyboardShow = false;
        EditText focusEdit = null;
        if (commentEdit.hasFocus()) {
            focusEdit = commentEdit;
        } else if (durationEdit.hasFocus()) {
            focusEdit = durationEdit;
        } else if (contactEdit.hasFocus()) {
            focusEdit = contactEdit;
        }
        if (focusEdit != null) {
            InputMethodManager imeManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager.isActive()) {
                imeManager.hideSoftInputFromWindow(focusEdit.getWindowToken(), 0);
                keyboardShow = true;
                finishButton.setFocusable(true);
                finishButton.setFocusableInTouchMode(true);
                finishButton.requestFocus();
            }
        }
        return keyboardShow;
    }

    /**
     * Binding fires the text watchers, so counters, the finish state and duration toasts update
     * from the bean's values.
     */
    public void setLotteryBean(PingouLotteryListBean.ActivitysBean lotteryBean) {
        this.activity = lotteryBean;
        bindActivity();
    }
}
