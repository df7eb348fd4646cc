/*
 * Full-screen form for creating or editing a lottery activity, inflated from one layout and
 * removed by its back button from the FrameLayout it was given. The create constructor fills the
 * header from a PingouActivityBean and the edit constructor from an existing ActivitysBean. Both
 * then share initViews, which wires length-limited text fields, two redemption checkboxes that the
 * user cannot both turn off, a join-limit picker loaded over the network, and a finish button.
 * Every text or checkbox change runs refreshFinishState, which copies the trimmed inputs into
 * fields and enables finish only when the form is complete. Tapping finish hands those fields to
 * the LotterySubmitListener.
 */
package app.galnoto.ui.lottery;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLimitListBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean.ActivitysBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DisplayUtils;
import app.util.ScreenUtils;
import live.dialog.UserLimitDialog;

import java.util.List;

/**
 * 编辑抽奖活动界面
 */
public class LotteryEditView extends LinearLayout implements LotteryApiContracts.LimitListCallback {
    public interface LotterySubmitListener {
        void onActivityCreate(ActivitysBean info);
        void onActivityUpdate(String title, String joinCondition, String activityType, int limitTime, 
                            String contact, String awardId, String awardSec, int isRedemption, int isAddress, String eligibleType);
    }

    public Context context;
    public LotterySubmitListener callback;
    public FrameLayout parentLayout;
    public TextView titleText;
    public TextView validTimeText;
    public TextView prizeNameText;
    public TextView prizeNumText;
    public View statusBarStub;
    public EditText durationEdit;
    public EditText joinConditionEdit;
    public TextView joinConditionCount;
    public EditText contactEdit;
    public TextView contactCount;
    public TextView finishButton;
    public ImageView backButton;
    public CheckBox redeemOneBox;
    public CheckBox redeemTwoBox;
    /**
     * The Checked flags drive the at-least-one rule between the two boxes, while the Value ints (1
     * or 0) are what finish submits as isRedemption and isAddress.
     */
    public boolean redeemOneChecked = true;
    public boolean redeemTwoChecked = true;
    public int redeemOneValue = 1;
    public int redeemTwoValue = 1;
    public boolean editMode = false;
    /**
     * joinCondition, duration and contact are refreshed from the edit texts by refreshFinishState
     * and the duration watcher, and finish reads these fields rather than the edit texts.
     */
    public String joinCondition = "";
    /**
     * In edit mode this holds the activity being edited; finish replaces it with a freshly built
     * bean carrying the same id.
     */
    public ActivitysBean editingActivity;
    public int duration;
    public String contact;
    public PingouActivityBean activityInfo;
    public boolean editLotteryShown = false;
    public TextView limitText;
    public UserLimitDialog limitPicker;
    /**
     * Starts as an empty bean; the picker callback replaces it and bindActivity fills it, and
     * finish submits its code as the join limit.
     */
    public PingouLimitListBean.LimitsBean selectedLimit = new PingouLimitListBean.LimitsBean();
    /**
     * Kept in a field so the same instance registered on attach can be removed in
     * onDetachedFromWindow.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public boolean getEditLotteryShow() {
        return editLotteryShown;
    }

    public void setEditLotteryShown(boolean shown) {
        this.editLotteryShown = shown;
    }

    /**
     * 构造函数 - 创建模式
     */
    public LotteryEditView(Context context, FrameLayout parentLayout, 
                            PingouActivityBean info, LotterySubmitListener callback) {
        super(context);
        this.context = context;
        this.parentLayout = parentLayout;
        this.callback = callback;
        this.activityInfo = info;
        
        LayoutInflater.from(context).inflate(R.layout.pingou_edit_lottery, this);
        initViews();
        
        titleText.setText(info.getAwardTitle() + "");
        prizeNameText.setText(info.getAwardName() + "");
        prizeNumText.setText(info.getAwardNum() + "");
        validTimeText.setText(info.getAwardEndTime() + "");
    }

    /**
     * 构造函数 - 编辑模式
     */
    public LotteryEditView(Context context, FrameLayout parentLayout, boolean needDelete,
                           ActivitysBean activity, LotterySubmitListener callback) {
        super(context);
        this.context = context;
        this.parentLayout = parentLayout;
        // This view has no award info to create from, so the finish button always keeps this
        // activity's id and submits it as an edit, whatever needDelete says.
        this.editMode = true;
        this.editingActivity = activity;
        this.callback = callback;
        
        LayoutInflater.from(context).inflate(R.layout.pingou_edit_lottery, this);
        initViews();
        // Runs after initViews, so the text watchers and checkbox listeners are already attached
        // and react to the values set here.
        bindActivity(activity);
    }

    private void initViews() {
        titleText = findViewById(com.jd.liveapp.R.id.title_tv);
        validTimeText = findViewById(R.id.validetime_tv);
        prizeNameText = findViewById(R.id.prizename_tv);
        prizeNumText = findViewById(R.id.prizenum_tv);
        durationEdit = findViewById(R.id.duration_tv);
        statusBarStub = findViewById(R.id.statusbar_stub_iv);
        joinConditionEdit = findViewById(R.id.commend_content);
        // setFilters replaces any filters declared in the layout with the emoji filter alone; the
        // 10- and 20-character caps are enforced by the text watchers instead.
        joinConditionEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        joinConditionCount = findViewById(R.id.commend_words);
        contactEdit = findViewById(R.id.information);
        contactEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        contactCount = findViewById(R.id.info_word);
        finishButton = findViewById(R.id.finish);
        backButton = findViewById(R.id.img_back);
        redeemOneBox = findViewById(R.id.redeem_box_one);
        redeemTwoBox = findViewById(R.id.redeem_box_two);

        if (LoginHelper.getAppId() == 330) {
            findViewById(R.id.limit_item).setVisibility(VISIBLE);
        }

        limitText = findViewById(R.id.tv_limit);

        // A picked limit becomes selectedLimit and its name becomes the row's label; it is
        // submitted the next time finish is tapped.
        limitPicker = new UserLimitDialog(context, new UserLimitDialog.LimitSelectListener() {
            @Override
            public void onLimitSelected(PingouLimitListBean.LimitsBean limit) {
                selectedLimit = limit;
                limitText.setText(limit.getName());
            }
        });

        limitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new LotteryActivityApi and asks it for the limit list with this
                // view as callback, so either onLimitsLoaded opens the picker or showError shows a
                // toast.
                LotteryActivityApi userListApi = new LotteryActivityApi();
                userListApi.loadLimitList(LotteryEditView.this);

            }
        });

        redeemOneBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    redeemOneChecked = true;
                    redeemOneValue = 1;
                    redeemOneBox.setBackgroundResource(R.drawable.icon_check_box);
                } else {
                    // Unchecking is allowed only while the other box is still checked, which keeps
                    // at least one redemption way selected.
                    if (redeemTwoChecked) {
                        redeemOneBox.setBackgroundResource(R.drawable.icon_no_chosen);
                        redeemOneChecked = false;
                        redeemOneValue = 0;
                    } else {
                        ToastUtils.showShort("至少选择一种兑奖方式");
                        // setChecked(true) runs this listener again with isChecked true, which
                        // restores redeemOneValue to 1 and calls refreshFinishState before this
                        // outer call finishes.
                        redeemOneBox.setChecked(true);
                        redeemOneBox.setBackgroundResource(R.drawable.icon_check_box);
                        redeemOneChecked = true;
                    }
                }
                refreshFinishState();
            }
        });

        redeemTwoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    redeemTwoChecked = true;
                    redeemTwoValue = 1;
                    redeemTwoBox.setBackgroundResource(R.drawable.icon_check_box);
                } else {
                    if (redeemOneChecked) {
                        redeemTwoBox.setBackgroundResource(R.drawable.icon_no_chosen);
                        redeemTwoChecked = false;
                        redeemTwoValue = 0;
                    } else {
                        ToastUtils.showShort("至少选择一种兑奖方式");
                        redeemTwoBox.setChecked(true);
                        redeemTwoBox.setBackgroundResource(R.drawable.icon_check_box);
                        redeemTwoChecked = true;
                    }
                }
                refreshFinishState();
            }
        });

        // An empty click listener makes the root layout clickable, so taps on the form are
        // consumed instead of reaching views underneath it in the parent.
        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RelativeLayout.LayoutParams lps = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context));
        statusBarStub.setLayoutParams(lps);
        
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public final Rect visibleFrame = new Rect();
            public final int keyboardThreshold = Math.round(DisplayUtils.dpToPx(context, 100.0F));

            @Override
            public void onGlobalLayout() {
                getWindowVisibleDisplayFrame(visibleFrame);
                // The keyboard counts as open when the root view is more than 100dp taller than
                // the visible frame. For example, a 2000px root and a 1200px frame give 800px,
                // which is above the threshold on a screen where 100dp is 300px, so the spacer is
                // hidden.
                int keypadHeight = getRootView().getHeight() - visibleFrame.height();
                boolean isShown = keypadHeight > keyboardThreshold;
                if (isShown) {
                    statusBarStub.setVisibility(GONE);
                }
            }
        };
        
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown flag and closes the keyboard while the focused child still has
                // a window token, then detaches the form from its parentLayout.
                setEditLotteryShown(false);
                hideKeyboard();
                parentLayout.removeView(LotteryEditView.this);
            }
        });
        
        joinConditionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replacing the text here fires this watcher again with exactly 10 characters,
                // which passes the check. Pasting 12 characters thus keeps the first 10, puts the
                // cursor at the end, shows a toast, and the counter reads 10/10.
                if (s.length() > 10) {
                    joinConditionEdit.setText(s.toString().substring(0, 10));
                    joinConditionEdit.setSelection(10);
                    ToastUtils.showShort("最多只能填写10个字哦");
                }
                joinConditionCount.setText(joinConditionEdit.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (joinConditionEdit.getText().toString().isEmpty() ||
                        joinConditionEdit.getText().toString().length() == 0) {
                    joinConditionEdit.setHint("请输入发言内容");
                }
                refreshFinishState();
            }
        });

        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters are enough for the largest allowed value, 60; a third typed
                // character is cut off, so 123 becomes 12.
                if (s.length() > 2) {
                    durationEdit.setText(s.toString().substring(0, 2));
                    durationEdit.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (durationEdit.getText().toString().isEmpty() ||
                        durationEdit.getText().toString().length() == 0) {
                    durationEdit.setHint("须在1到60之间");
                } else {
                    // An out-of-range number such as 0 or 75 disables finish at 30% opacity and
                    // shows a toast. refreshFinishState below repeats the check, so a later value
                    // such as 45 re-enables the button once the other fields are also filled.
                    duration = Integer.parseInt(durationEdit.getText().toString());
                    if (duration < 1 || duration > 60) {
                        finishButton.setAlpha(0.3f);
                        finishButton.setEnabled(false);
                        ToastUtils.showShort("抽奖时间须在1到60分钟之间");
                    }
                }
                refreshFinishState();
            }
        });

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation as the join condition, but at 20 characters: a 25-character
                // paste keeps the first 20, and the counter reads 20/20.
                if (s.length() > 20) {
                    contactEdit.setText(s.toString().substring(0, 20));
                    contactEdit.setSelection(20);
                    ToastUtils.showShort("最多只能填写20个字哦");
                }
                contactCount.setText(contactEdit.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactEdit.getText().toString().isEmpty() ||
                        contactEdit.getText().toString().length() == 0) {
                    contactEdit.setHint("手机/微信等，用户可见，方便兑奖");
                }
                refreshFinishState();
            }
        });
        
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // id stays 0 in create mode. In edit mode it is read from editingActivity, which
                // this handler then replaces with a new bean carrying that id, so a second tap
                // still finds the same id.
                long id = 0;
                if (editMode) {
                    id = editingActivity.getId();
                }
                editingActivity = new ActivitysBean();
                editingActivity.setId(id);
                editingActivity.setJoinCondition(joinCondition);
                editingActivity.setContact(contact);
                editingActivity.setDuration(duration);
                editingActivity.setIsRedemption(redeemOneValue);
                editingActivity.setIsAddress(redeemTwoValue);
                editingActivity.setJoinLimit(selectedLimit.getCode());
                // In edit mode the rebuilt bean goes to onActivityCreate. In create mode,
                // onActivityUpdate gets the award title, id and section from activityInfo, the
                // activity type as the string 5, and the current form fields.
                if (editMode) {
                    callback.onActivityCreate(editingActivity);
                } else {
                    callback.onActivityUpdate(activityInfo.getAwardTitle(), joinCondition,
                            String.valueOf(5), duration, contact, activityInfo.getAwardId(),
                            activityInfo.getAwardSec(), redeemOneValue, redeemTwoValue, selectedLimit.getCode());
                }
            }
        });
    }

    private void bindActivity(ActivitysBean activity) {
        titleText.setText(activity.getTitle());
        joinConditionEdit.setText(activity.getJoinCondition());
        // Reading the text back after setText keeps joinCondition equal to what the field holds;
        // by this point the watcher has also run refreshFinishState.
        joinCondition = joinConditionEdit.getText().toString();
        prizeNameText.setText(activity.getAwardName() + "");
        String tel = activity.getContact();
        if (TextUtils.isEmpty(tel)) tel = "";
        contactEdit.setText(tel);
        int duration = activity.getDuration();
        // A duration of 0 or less is not written to the field, which then keeps its inflated
        // content.
        if (duration > 0) {
            durationEdit.setText(duration + "");
        }
        prizeNumText.setText(activity.getAwardSurplusNum() + "");
        // Both times must be longer than 16 characters. substring(2, 16) then keeps characters 2
        // to 15 of each, so a 19-character value loses its first two and last three characters.
        // Shorter values leave the label empty.
        if (activity.getAwardBeginTime().length() > 16 &&
                activity.getAwardEndTime().length() > 16) {
            String valideTime = activity.getAwardBeginTime().substring(2, 16)
                    + "至" + activity.getAwardEndTime().substring(2, 16);
            validTimeText.setText(valideTime);
        } else {
            validTimeText.setText("");
        }
        // When setChecked changes a box's state, the listener from initViews runs and applies its
        // at-least-one rule. If both flags come in as 0 and both boxes start checked, the second
        // box is turned back on with a toast.
        if (activity.getIsRedemption() == 1) {
            redeemOneBox.setChecked(true);
            redeemOneBox.setBackgroundResource(R.drawable.icon_check_box);
        } else {
            redeemOneBox.setChecked(false);
            redeemOneBox.setBackgroundResource(R.drawable.icon_no_chosen);
        }
        if (activity.getIsAddress() == 1) {
            redeemTwoBox.setChecked(true);
            redeemTwoBox.setBackgroundResource(R.drawable.icon_check_box);
        } else {
            redeemTwoBox.setChecked(false);
            redeemTwoBox.setBackgroundResource(R.drawable.icon_no_chosen);
        }
        contact = tel;
        // Missing limit data falls back to code 0 and the name 无, and that name is shown on the
        // limit row.
        selectedLimit.setCode(activity.getJoinLimit() == null ? "0" : activity.getJoinLimit());
        selectedLimit.setName(activity.getJoinMsg() == null ? "无" : activity.getJoinMsg());
        limitText.setText(selectedLimit.getName());
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden unless the input method is active and a child of this form holds focus
        // with a window token.
        if (imm.isActive() && getFocusedChild() != null) {
            if (getFocusedChild().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getFocusedChild().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    
    private void refreshFinishState() {
        // Stores trimmed copies, so text made only of spaces counts as empty.
        contact = contactEdit.getText().toString().trim();
        joinCondition = joinConditionEdit.getText().toString().trim();
        String limitTime = durationEdit.getText().toString().trim();
        // Finish is enabled only when join condition, contact and duration are all non-empty, at
        // least one redemption box is on, and the duration lies in 1 to 60. For example, join,
        // phone and 30 with only the first box checked enable it, while 61 disables it.
        if (!TextUtils.isEmpty(joinCondition) && !TextUtils.isEmpty(contact) &&
                !TextUtils.isEmpty(limitTime) && (redeemOneChecked || redeemTwoChecked)) {
            duration = Integer.parseInt(limitTime);
            if (duration < 1 || duration > 60) {
                finishButton.setAlpha(0.3f);
                finishButton.setEnabled(false);
            } else {
                finishButton.setAlpha(1f);
                finishButton.setEnabled(true);
            }
        } else {
            finishButton.setAlpha(0.3f);
            finishButton.setEnabled(false);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the layout listener lives only as long as
        // the view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLimitsLoaded(List<PingouLimitListBean.LimitsBean> list) {
        limitPicker.setSelectedLimit(selectedLimit);
        limitPicker.setLimits(list);
        limitPicker.showDialog();
    }

    public class EmojiInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
            // Rejects the whole inserted chunk if any char is a surrogate (half of a pair, as most
            // emoji are) or an other-symbol char; returning null keeps the input unchanged. Typing
            // ok passes, while pasting text that contains one emoji inserts nothing.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }
}
