/*
 * Shows a full-screen detail page for one lottery activity. It is added as a child of a
 * caller-supplied FrameLayout, and tapping the back image removes it again. The constructor
 * inflates the layout, looks up the child views, then fills them from the activity bean. While the
 * view is attached, a global-layout listener compares the window's visible height with the root
 * height and hides the status-bar spacer once a soft keyboard appears. As a limit-list callback,
 * it hands loaded limits and the current selection to a limit dialog and shows errors as short
 * toasts.
 */
package app.galnoto.ui.lottery;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLimitListBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DisplayUtils;
import app.util.ScreenUtils;
import live.dialog.UserLimitDialog;

import java.util.List;

public class LotteryDetailView extends LinearLayout implements LotteryApiContracts.LimitListCallback {
    public TextView titleText;
    public TextView validTimeText;
    public TextView prizeNameText;
    public TextView prizeNumText;
    public EditText durationEdit;
    public EditText joinConditionEdit;
    public TextView commendWordsText;
    public EditText informationEdit;
    public TextView infoWordText;
    public ImageView backImage;
    public View statusBarStub;
    public CheckBox redeemBoxOne;
    public CheckBox redeemBoxTwo;
    public TextView limitText;
    public FrameLayout parentLayout;
    public boolean canEdit = false;
    public Context context;
    public PingouActivityBean activityBean;
    public PingouLotteryListBean.ActivitysBean activityData;
    public boolean joinEnabled = true;
    public boolean addressEnabled = true;
    public int currentPage = 1;
    public int pageCount = 1;
    public int lotteryIndex;
    public String joinCondition = "";
    public boolean editLotteryShow = false;
    public String contact;
    /**
     * Dereferenced in onLimitsLoaded, so it must be assigned from outside before limits arrive.
     */
    public UserLimitDialog limitPresenter;
    /**
     * Created at declaration so it exists before bindData overwrites its code and name from the
     * activity.
     */
    public PingouLimitListBean.LimitsBean selectedLimit = new PingouLimitListBean.LimitsBean();
    private KeyboardLayoutListener keyboardLayoutListener;

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onLimitsLoaded(List<PingouLimitListBean.LimitsBean> limits) {
        // The current selection is handed over before the list is set and before the dialog is
        // shown.
        limitPresenter.setSelectedLimit(selectedLimit);
        limitPresenter.setLimits(limits);
        limitPresenter.showDialog();
    }

    // Rejects input containing surrogate characters (e.g. emoji) or other symbols.
    public class CharTypeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any single matching character rejects the whole inserted chunk. A paste of ten
            // letters with one emoji therefore inserts nothing.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // An empty result replaces the inserted range with nothing.
                    return "";
                }
            }
            // Returning null tells the framework to accept the source unchanged.
            return null;
        }
    }

    public LotteryDetailView(Context context, FrameLayout parent, boolean editable, PingouLotteryListBean.ActivitysBean activity) {
        super(context);
        this.context = context;
        this.parentLayout = parent;
        this.canEdit = editable;
        this.activityData = activity;

        // Inflation must come first, because initViews looks up children of the layout attached to
        // this view. initViews must then run before bindData, which writes into those fields.
        LayoutInflater.from(context).inflate(R.layout.pingou_detail_lottery, this);
        initViews();
        bindData(activity);
    }

    private void initViews() {
        titleText = (TextView) findViewById(com.jd.liveapp.R.id.title_tv);
        validTimeText = (TextView) findViewById(R.id.validetime_tv);
        prizeNameText = (TextView) findViewById(R.id.prizename_tv);
        prizeNumText = (TextView) findViewById(R.id.prizenum_tv);
        durationEdit = (EditText) findViewById(R.id.duration_tv);
        statusBarStub = findViewById(R.id.statusbar_stub_iv);

        joinConditionEdit = (EditText) findViewById(R.id.commend_content);
        // setFilters replaces whatever filters the field had before with this single one.
        joinConditionEdit.setFilters(new InputFilter[]{new CharTypeFilter()});
        commendWordsText = (TextView) findViewById(R.id.commend_words);

        informationEdit = (EditText) findViewById(R.id.information);
        informationEdit.setFilters(new InputFilter[]{new CharTypeFilter()});
        infoWordText = (TextView) findViewById(R.id.info_word);

        backImage = (ImageView) findViewById(R.id.img_back);
        redeemBoxOne = (CheckBox) findViewById(R.id.redeem_box_one);
        redeemBoxTwo = (CheckBox) findViewById(R.id.redeem_box_two);
        // The limit row becomes visible only for these two app ids. For any other id it keeps the
        // visibility set in the layout.
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 100017) {
            View limitItem = findViewById(R.id.limit_item);
            limitItem.setVisibility(VISIBLE);
        }
        limitText = (TextView) findViewById(R.id.tv_limit);

        // Swallow clicks so they do not reach views underneath.
        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Sizes the spacer to the status bar height so content below it starts under the system
        // bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context));
        statusBarStub.setLayoutParams(layoutParams);

        // Built here but only registered in onAttachedToWindow, so it has to exist before the view
        // is attached.
        keyboardLayoutListener = new KeyboardLayoutListener();

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditLotteryShown(false);
                // The keyboard is hidden before removal, because hideKeyboard needs a focused
                // child with a window token, and detaching first would take that token away.
                hideKeyboard();
                parentLayout.removeView(LotteryDetailView.this);
            }
        });
    }

    private void bindData(PingouLotteryListBean.ActivitysBean activity) {
        String contactInfo = activity.getContact();
        int duration = activity.getDuration();

        titleText.setText(activity.getTitle());
        joinConditionEdit.setText(activity.getJoinCondition());
        // Read back from the field instead of the bean, so it holds the text after the filter set
        // in initViews. Text containing an emoji therefore ends up empty.
        joinCondition = joinConditionEdit.getText().toString();
        prizeNameText.setText("" + activity.getAwardName());

        // A null or empty contact is normalised to an empty string, so contact never holds null.
        if (TextUtils.isEmpty(contactInfo)) {
            contactInfo = "";
        }
        informationEdit.setText(contactInfo);

        // A zero or negative duration leaves the field with its layout default.
        if (duration > 0) {
            durationEdit.setText("" + duration);
        }

        prizeNumText.setText("" + activity.getAwardSurplusNum());

        // Both timestamps need at least 17 characters, or the range is blanked. substring(2, 16)
        // keeps indexes 2 through 15. A value shaped like yyyy-MM-dd HH:mm:ss becomes yy-MM-dd
        // HH:mm, and the two parts are joined by a fixed separator.
        if (activity.getAwardBeginTime().length() > 16 && activity.getAwardEndTime().length() > 16) {
            String timeRange = activity.getAwardBeginTime().substring(2, 16) + "至" + activity.getAwardEndTime().substring(2, 16);
            validTimeText.setText(timeRange);
        } else {
            validTimeText.setText("");
        }

        // Only the value 1 counts as checked. The background drawable is switched by hand to match
        // the checked state.
        if (activity.getIsRedemption() == 1) {
            redeemBoxOne.setChecked(true);
            redeemBoxOne.setBackgroundResource(R.drawable.icon_check_box);
        } else {
            redeemBoxOne.setChecked(false);
            redeemBoxOne.setBackgroundResource(R.drawable.icon_no_chosen);
        }

        if (activity.getIsAddress() == 1) {
            redeemBoxTwo.setChecked(true);
            redeemBoxTwo.setBackgroundResource(R.drawable.icon_check_box);
        } else {
            redeemBoxTwo.setChecked(false);
            redeemBoxTwo.setBackgroundResource(R.drawable.icon_no_chosen);
        }

        this.contact = contactInfo;

        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 100017) {
            View limitItem = findViewById(R.id.limit_item);
            limitItem.setVisibility(VISIBLE);
        }

        // Null values fall back to code "0" and a fixed default name, so the limit label always
        // has text.
        selectedLimit.setCode(activity.getJoinLimit() == null ? "0" : activity.getJoinLimit());
        selectedLimit.setName(activity.getJoinMsg() == null ? "无" : activity.getJoinMsg());
        limitText.setText(selectedLimit.getName());

        // Making the fields non-focusable leaves them for display only.
        durationEdit.setFocusable(false);
        joinConditionEdit.setFocusable(false);
        informationEdit.setFocusable(false);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no child holds focus or the focused child has no window token.
        if (inputMethodManager.isActive() && getFocusedChild() != null) {
            if (getFocusedChild().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getFocusedChild().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener before detaching keeps it from firing on layouts after the view
        // has left the window.
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onDetachedFromWindow();
    }

    public boolean getEditLotteryShow() {
        return editLotteryShow;
    }

    public void setEditLotteryShown(boolean shown) {
        // A plain flag with no side effects. Tapping back clears it.
        editLotteryShow = shown;
    }

    // Hides the status bar stub once the soft keyboard appears.
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Rect rect = new Rect();
        private final int keyboardThreshold;

        KeyboardLayoutListener() {
            // For example, 100 dp is 300 px on a screen with density 3.0.
            keyboardThreshold = Math.round(DisplayUtils.dpToPx(context, 100.0F));
        }

        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(rect);
            // If the root is 2400 px tall and the visible frame 1500 px, the difference of 900 px
            // exceeds a 300 px threshold and counts as a keyboard.
            int heightDiff = getRootView().getHeight() - rect.height();
            boolean keyboardVisible = heightDiff > keyboardThreshold;

            if (keyboardVisible) {
                // This only hides the spacer and never shows it again.
                statusBarStub.setVisibility(GONE);
            }
        }
    }
}
