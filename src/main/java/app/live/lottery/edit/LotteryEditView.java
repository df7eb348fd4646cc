/*
 * Shows a full-screen form for creating or editing a live-stream lottery and hands the finished
 * entry to a LotteryListener. The constructors inflate the layout and call bindViews, which wires
 * every input, toggle and button. The editing constructor then calls fillFromLottery to load an
 * existing entry. Each text watcher and click handler writes into shared fields such as realTime,
 * reservationTime, prizeNum, favorEnabled and commendEnabled, then calls updateFinishButton. That
 * method decides whether the finish button is usable and caches the trimmed texts. The finish
 * handler builds a fresh LotteryNewBean from those cached fields and passes it to onLotteryUpdated
 * or onLotteryCreated depending on editing.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtils2;
import app.util.DisplayUtils;
import app.util.ScreenUtils;
import lib.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 编辑抽奖
 *
 *
 */
public class LotteryEditView extends LinearLayout{
    /**
     * True when the form was opened on an existing lottery; it makes the finish handler keep the
     * old id and call onLotteryUpdated instead of onLotteryCreated.
     */
    public boolean editing = false;

    /**
     * Set only by the duration watcher; false until a duration from 1 to 15 has been typed, and
     * updateFinishButton keeps the button disabled while it is false.
     */
    public boolean durationValid;

    /**
     * Last parsed duration in minutes; it is sent as the lottery's during time even if a later
     * entry made durationValid false.
     */
    public int durationMinutes ;

    /**
     * Trimmed title cached by updateFinishButton and read by the finish handler, so it reflects
     * the input only as of the last refresh.
     */
    public String title;

    public EditText titleInput;
    public TextView titleCounter;
    public RadioButton realTimeRadio;
    public RadioButton bookTimeRadio;
    public LinearLayout realTimeLayout;
    public LinearLayout bookTimeLayout;
    public RelativeLayout timeLayout;
    public TextView bookedTimeText;
    public TimePickerView timePicker;
    public View statusBarStub;
    public LinearLayout favorLayout;
    public LinearLayout sendCommendLayout;
    public RelativeLayout commendLayout;
    public CheckBox favorCheckBox;
    public CheckBox sendCommendCheckBox;
    public EditText commendInput;
    public TextView commendCounter;
    public EditText prizeInput;
    public TextView prizeCounter;
    public ImageView subButton;
    public ImageView addButton;
    public TextView prizeNumView;
    public EditText contactInput;
    public TextView contactCounter;
    public EditText durationInput;
    public TextView finishButton;
    public RelativeLayout chooseTimeLayout;
    public ImageView backButton;

    /**
     * True for an immediate lottery (date type "0"), false for a booked one (date type "1").
     */
    public boolean realTime = true;
    /**
     * Millisecond start time of a booked lottery; 0 means no usable time was picked, which keeps
     * finish disabled in booked mode.
     */
    public long reservationTime = 0;
    /**
     * Parsed date written by buildReservationString; the picker callback copies it into
     * reservationTime when the chosen time is not in the past.
     */
    public Date reservationDate ;

    /**
     * Together with commendEnabled this selects the condition code the finish handler sends: favor
     * alone gives "0", comment alone "1", both "0,1", neither "".
     */
    public boolean favorEnabled = true;
    public boolean commendEnabled = false;

    /**
     * Required comment text, refreshed only while commendEnabled is true.
     */
    public String commendText = "";
    public String prizeName ;
    /**
     * Prize count kept between 1 and 50 by the sub and add buttons.
     */
    public int prizeNum = 1;
    public String contactWay;

    public Context context;
    /**
     * Parent that the back button removes this view from.
     */
    public FrameLayout container;
    /**
     * Only written through setEditLotteryShown, which the back button calls with false when it
     * closes the form.
     */
    public boolean editLotteryShow = false;

    /**
     * Entry being edited; it is replaced by a new bean each time finish is pressed.
     */
    public LotteryNewBean lottery;

    public LotteryListener listener;

    /**
     * Created in bindViews during construction, so it is already set by the time
     * onAttachedToWindow registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Editing constructor: the lottery must be non-null because fillFromLottery reads from it
     * right away.
     */
    public LotteryEditView(Context context , FrameLayout container, boolean editing, LotteryNewBean lottery, LotteryListener listener){
        super(context);
        this.context = context;
        this.container = container;
        this.editing = editing;
        this.lottery = lottery;
        this.listener = listener;

        // Inflates into this view, so the findViewById calls in bindViews search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.edit_lottery,this);
        bindViews();
        // Runs after bindViews so that setting texts fires the watchers, which validate the
        // duration and refresh the finish button.
        fillFromLottery(lottery);
    }

    /**
     * Creation constructor: editing stays false and lottery stays null, so all fields keep their
     * defaults.
     */
    public LotteryEditView(Context context , FrameLayout container, LotteryListener listener){
        super(context);

        this.context = context;
        this.container = container;
        this.listener = listener;

        LayoutInflater.from(context).inflate(R.layout.edit_lottery,this);
        bindViews();
    }

    public boolean getEditLotteryShow(){
        return editLotteryShow;
    }

    public void setEditLotteryShown(boolean show){
        editLotteryShow = show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the keyboard check runs only while the
        // form is on screen.
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the super call so that no layout pass reaches the listener after the view
        // is detached.
        getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    /**
     * Recomputes whether the form can be submitted and dims the button to 30% alpha when it
     * cannot. It also caches the trimmed title, prize name and contact texts that the finish
     * handler reads.
     */
    private void updateFinishButton(){

        title = titleInput.getText().toString().trim();
        prizeName = prizeInput.getText().toString().trim();
        contactWay = contactInput.getText().toString().trim();

        // Base rule for both modes: non-empty title, prize name and contact, at least one prize,
        // and a valid duration.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(prizeName) ||
                TextUtils.isEmpty(contactWay) || prizeNum <= 0  || !durationValid){
            finishButton.setAlpha(0.3f);
            finishButton.setEnabled(false);
        }else{
            // Immediate mode: at least one join condition is required. If commenting is on, its
            // text must be non-empty; otherwise favoriting must be on.
            if(realTime){
                if (commendEnabled) {
                    commendText = commendInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(commendText)) {
                        finishButton.setAlpha(1);
                        finishButton.setEnabled(true);
                    } else {
                        finishButton.setAlpha(0.3f);
                        finishButton.setEnabled(false);
                    }
                } else {
                    if (favorEnabled) {
                        finishButton.setAlpha(1);
                        finishButton.setEnabled(true);
                    } else {
                        finishButton.setAlpha(0.3f);
                        finishButton.setEnabled(false);
                    }
                }
            }else{
                // Booked mode first needs a future time from the picker (reservationTime not 0),
                // then applies the same condition rule as immediate mode.
                if(reservationTime == 0){
                    finishButton.setAlpha(0.3f);
                    finishButton.setEnabled(false);
                }else{
                    if (commendEnabled) {
                        commendText = commendInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(commendText)) {
                            finishButton.setAlpha(1);
                            finishButton.setEnabled(true);
                        } else {
                            finishButton.setAlpha(0.3f);
                            finishButton.setEnabled(false);
                        }
                    } else {
                        if (favorEnabled) {
                            finishButton.setAlpha(1);
                            finishButton.setEnabled(true);
                        } else {
                            finishButton.setAlpha(0.3f);
                            finishButton.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    //选择时间
    private void showTimePicker(final int reservation) {
        // The picker opens at the current time and is rebuilt on every tap of the time row.
        Calendar timeCalendar = Calendar.getInstance();
        // Called when the user confirms a time. It shows the chosen date, rejects past times, then
        // closes the picker and refreshes the finish button.
        TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Also sets reservationDate as a side effect, which the else branch below depends
                // on.
                String myDate = buildReservationString(date);
                bookedTimeText.setText(myDate);
                // realTime has normally already been set false by the time-row click that opened
                // the picker.
                if(!realTime){
                    String bookedText = bookedTimeText.getText().toString();
                    // Re-parses the text just written, in the same "yyyy.MM.dd HH:mm" pattern that
                    // buildReservationString produced.
                    Date bookedDate = DateUtils2.parseDate(bookedText, "yyyy.MM.dd HH:mm");
                    // A past time puts a warning message in place of the date, colours the row
                    // pink and clears reservationTime, so finish stays disabled until a valid time
                    // is chosen.
                    if(bookedDate.getTime() < System.currentTimeMillis()){
                        bookedTimeText.setText("预约时间不能早于当前时间哦");
                        bookedTimeText.setTextColor(0xfff2270c);
                        chooseTimeLayout.setBackgroundResource(R.drawable.pink_e89a9a);
                        reservationTime = 0;
                    }else {
                        chooseTimeLayout.setBackgroundResource(R.drawable.grey_f8f8f8);
                        reservationTime = reservationDate.getTime();
                    }
                }

                timePicker.dismiss();
                updateFinishButton();
            }
        };

        // Built here and shown by the caller, so show must come after this method returns.
        timePicker = new TimePickerView.TimePickerBuilder(context,listener).setDate(timeCalendar).setMode(reservation).setType(new boolean[]{false,true,false,true,true,false}).setCyclic(false).setLabel("","","","","","").setDividerColor(0xff888888).build();
    }

    /**
     * Adds a year to a picked month/day/time and stores the parsed result in reservationDate. A
     * month earlier than the current one is taken as next year. For example, with the current
     * month March (Calendar.MONTH 2), picking "01.15 10:00" gives 1 < 3, so the year is
     * incremented; picking "03.20 10:00" keeps the current year.
     */
    private String buildReservationString(Date date){
        // Only month, day, hour and minute come from the picker date; the year is worked out
        // below.
        SimpleDateFormat srcSdf = new SimpleDateFormat("MM.dd HH:mm");
        String dateStr = srcSdf.format(date);
        String monthStr = dateStr.substring(0,2);
        Calendar calendar = Calendar.getInstance();
        int yearStr = calendar.get(Calendar.YEAR);
        int monthInt = calendar.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, hence the +1 before comparing with the one-based month
        // text.
        if(Integer.parseInt(monthStr) < monthInt + 1){
            yearStr++;
        }
        // Built from the same string that is returned, so reservationDate matches the text shown
        // in bookedTimeText.
        reservationDate = DateUtils2.parseDate(yearStr + "." + dateStr, "yyyy.MM.dd HH:mm");
        return yearStr + "." + dateStr;
    }

    /**
     * Looks up every child view and attaches all listeners. It must run after inflation and before
     * fillFromLottery, whose setText calls rely on the watchers added here.
     */
    private void bindViews(){
        titleInput = (EditText) findViewById(R.id.title_et);
        // setFilters replaces the field's filter array, so emoji blocking is the only input filter
        // on the four text fields that get it.
        titleInput.setFilters(new InputFilter[]{new EmojiFilter()});
        titleCounter = (TextView) findViewById(R.id.title_word);

        realTimeRadio = (RadioButton) findViewById(R.id.real_time);
        bookTimeRadio = (RadioButton) findViewById(R.id.book_time);
        realTimeLayout = (LinearLayout) findViewById(R.id.real_time_layout);
        bookTimeLayout = (LinearLayout) findViewById(R.id.book_time_layout);
        timeLayout = (RelativeLayout) findViewById(R.id.chose_time);
        bookedTimeText = (TextView) findViewById(R.id.booked_time_text);

        statusBarStub = findViewById(R.id.statusbar_stub_iv);

        favorCheckBox = (CheckBox) findViewById(R.id.add_faovr);
        sendCommendCheckBox = (CheckBox) findViewById(R.id.send_commend);

        favorLayout = (LinearLayout) findViewById(R.id.add_faovr_layout);
        sendCommendLayout = (LinearLayout) findViewById(R.id.send_commend_layout);

        commendInput = (EditText) findViewById(R.id.commend_content);
        commendInput.setFilters(new InputFilter[]{new EmojiFilter()});
        commendCounter = (TextView) findViewById(R.id.commend_words);

        prizeInput = (EditText) findViewById(R.id.name);
        prizeInput.setFilters(new InputFilter[]{new EmojiFilter()});
        prizeCounter = (TextView) findViewById(R.id.product_name_word);

        subButton = (ImageView) findViewById(R.id.sub);
        addButton = (ImageView) findViewById(R.id.add);

        prizeNumView = (TextView) findViewById(R.id.num);

        contactInput = (EditText) findViewById(R.id.information);
        contactInput.setFilters(new InputFilter[]{new EmojiFilter()});
        contactCounter = (TextView) findViewById(R.id.info_word);

        finishButton = (TextView) findViewById(R.id.finish);
        chooseTimeLayout = (RelativeLayout) findViewById(R.id.chose_time);
        commendLayout = (RelativeLayout) findViewById(R.id.commend);
        backButton = (ImageView) findViewById(R.id.img_back);

        durationInput = (EditText) findViewById(R.id.duration_edit);
        // Validates the duration on every change and shows a toast for each bad value.
        durationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String timeStr = s.toString();
                // Accepts a positive integer with an optional leading plus and no leading zero.
                // For example, "5" and "+5" match, while "0", "05" and "" do not.
                boolean timeValid = Pattern.compile("^\\+?[1-9][0-9]*$").matcher(timeStr).matches();//正整数
                if(timeValid){
                    durationMinutes = Integer.parseInt(s.toString());
                    // With the pattern above, "5" sets durationValid true, while "20" shows the
                    // 1–15 range toast and sets it false.
                    if(durationMinutes >= 0 && durationMinutes <= 15){
                        durationValid = true;
                    }else{
                        ToastUtils.showShort("抽奖时长范围1-15分钟，请重新输入");
                        durationValid = false;
                    }
                }else{
                    // "0" fails the pattern but gets the range message rather than the format
                    // message.
                    if(timeStr.equals("0")){
                        ToastUtils.showShort("抽奖时长范围1-15分钟，请重新输入");
                    }else{
                        ToastUtils.showShort("输入格式不规范，请重新输入");
                    }
                    durationValid = false;
                }

                updateFinishButton();
            }
        });


        // prizeNum starts at 1, so the sub button starts in its minimum-count look.
        if(prizeNum == 1){
            subButton.setImageResource(R.drawable.icon_sub_only_one);
        }

        // Giving the root layout a click listener makes it consume taps that would otherwise pass
        // through the overlay to views behind it.
        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //不加这句会穿透点击弹窗
            }
        });

        // Sizes the stub to the status bar height so the form content starts below the status bar.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context));
        statusBarStub.setLayoutParams(rlp);



        // Detects the soft keyboard on each global layout and hides the status-bar stub while the
        // keyboard is up, giving the inputs that space back.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The threshold is fixed once per listener and is 100dp converted to pixels.
            private final int keyboardThreshold = Math.round(DisplayUtils.dp2px(context, 100));
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {

                getWindowVisibleDisplayFrame(visibleFrame);
                // The keyboard shrinks the visible frame, so the gap to the root height grows. For
                // example, a 2000px root with a 1200px visible frame gives 800px, which exceeds a
                // 300px threshold (100dp at density 3), so the keyboard counts as visible.
                int diff = getRootView().getHeight() - visibleFrame.height();
                boolean keyboardVisible = diff > keyboardThreshold;
                if(keyboardVisible){
                    statusBarStub.setVisibility(View.GONE);
                }else{
                    statusBarStub.setVisibility(View.VISIBLE);
                }
            }
        };

        // Closes the form without notifying the listener, so nothing is saved.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditLotteryShown(false);
                container.removeView(LotteryEditView.this);
            }
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-enters this watcher with exactly 15 characters, so truncation happens
                // once and the cursor is moved to the end.
                if(s.length() > 15){
                    titleInput.setText(s.toString().substring(0,15));
                    titleInput.setSelection(15);
                    ToastUtils.showShort("最多只能填写15个字哦");
                }
                // Counter shows the length after any truncation, as in "7/15".
                titleCounter.setText(titleInput.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(titleInput.getText().toString().isEmpty() || titleInput.getText().toString().length() == 0){
                    titleInput.setHint("用户不可见，仅供主播理解");
                }
                // Runs on every edit so the cached title and the button state follow the input.
                updateFinishButton();
            }
        });

        realTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected mode again does nothing.
                if(realTime){
                    return;
                }
                realTime = true;
                realTimeRadio.setBackgroundResource(R.drawable.icon_chenked);
                bookTimeRadio.setBackgroundResource(R.drawable.icon_non_chenked);
                chooseTimeLayout.setVisibility(View.GONE);
                updateFinishButton();
            }
        });

        // The hint is shown until a time is picked.
        bookedTimeText.clearComposingText();
        bookedTimeText.setHint("请选择开始日期");
        // Each tap rebuilds the picker, shows it and switches to booked mode.
        timeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(1);
                timePicker.show();
                // Set after show; the picker callback that checks realTime runs only once the user
                // confirms, so it sees false.
                realTime = false;
            }
        });

        bookTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to booked mode shows the time row but keeps any earlier
                // reservationTime, so a previous valid pick still counts.
                if(!realTime){
                    return ;
                }
                realTime = false;
                bookTimeRadio.setBackgroundResource(R.drawable.icon_chenked);
                realTimeRadio.setBackgroundResource(R.drawable.icon_non_chenked);
                chooseTimeLayout.setVisibility(View.VISIBLE);
                chooseTimeLayout.setBackgroundResource(R.drawable.grey_f8f8f8);
                updateFinishButton();
            }
        });


        // Favoriting starts enabled, so a new form already meets the condition rule in
        // updateFinishButton.
        favorEnabled = true;
        favorCheckBox.setBackgroundResource(R.drawable.icon_check_box);

        favorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles favoriting and refreshes the button, because turning off both conditions
                // disables finish.
                if(favorEnabled){
                    favorEnabled = false;
                    favorCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);

                }else{
                    favorEnabled = true;
                    favorCheckBox.setBackgroundResource(R.drawable.icon_check_box);
                }
                updateFinishButton();
            }
        });

        commendInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same one-pass truncation as the title, with a 10 character limit.
                if(s.length() > 10){
                    commendInput.setText(s.toString().substring(0,10));
                    commendInput.setSelection(10);
                    ToastUtils.showShort("最多只能填写10个字哦");
                }
                commendCounter.setText(commendInput.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(commendInput.getText().toString().isEmpty() || commendInput.getText().toString().length() == 0){
                    commendInput.setHint("请输入发言内容");
                }
                updateFinishButton();
            }
        });


        // Toggles the comment condition and shows or hides the comment box with it. While it is
        // on, updateFinishButton also requires non-empty comment text.
        sendCommendLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commendEnabled) {
                    commendEnabled = false;
                    sendCommendCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);
                    commendLayout.setVisibility(View.GONE);
                } else {
                    commendEnabled = true;
                    sendCommendCheckBox.setBackgroundResource(R.drawable.icon_check_box);
                    commendLayout.setVisibility(View.VISIBLE);
                    commendEnabled = true;
                }
                updateFinishButton();
            }
        });


        prizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same one-pass truncation as the title, with a 9 character limit.
                if(s.length() > 9){
                    prizeInput.setText(s.toString().substring(0,9));
                    prizeInput.setSelection(9);
                    ToastUtils.showShort("最多只能填写9个字哦");
                }
                prizeCounter.setText(prizeInput.length() + "/9");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(prizeInput.getText().toString().isEmpty() || prizeInput.getText().toString().length() == 0){
                    prizeInput.setHint("为避免客诉，请准确填写");
                }
                updateFinishButton();
            }
        });

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the count stays unchanged and only a toast is shown.
                if(prizeNum <= 1){
                    ToastUtils.showShort("奖品数量最少为1");
                }else{
                    prizeNum--;
                    // Icons follow the bounds: reaching 1 greys the sub button, and dropping below
                    // 50 restores the normal add icon.
                    if(prizeNum == 1){
                        subButton.setImageResource(R.drawable.icon_sub_only_one);
                    }
                    if(prizeNum < 50){
                        addButton.setImageResource(R.drawable.icon_add);
                    }
                    prizeNumView.setText(String.valueOf(prizeNum));
                }
                updateFinishButton();
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is 50; a tap at 50 changes nothing.
                if(prizeNum >= 50){
                    ToastUtils.showShort("奖品数量限制为1-50");
                    return;
                }
                prizeNum++;
                // For example, going from 49 to 50 switches the add icon to its full state, and
                // any count above 1 restores the normal sub icon.
                if(prizeNum > 1){
                    subButton.setImageResource(R.drawable.icon_sub);
                    if(prizeNum == 50){
                        addButton.setImageResource(R.drawable.icon_add_full);
                    }else {
                        addButton.setImageResource(R.drawable.icon_add);
                    }
                }
                prizeNumView.setText(String.valueOf(prizeNum));
                updateFinishButton();
            }
        });

        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 20){
                    contactInput.setText(s.toString().substring(0,20));
                    contactInput.setSelection(20);
                    ToastUtils.showShort("最多只能填写20个字哦");
                }
                contactCounter.setText(contactInput.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(contactInput.getText().toString().isEmpty() || contactInput.getText().toString().length() == 0){
                    contactInput.setHint("手机/微信等，用户可见，方便兑奖");
                }
                updateFinishButton();
            }
        });

        // Only reachable while updateFinishButton has enabled the button, so the cached fields
        // hold non-empty values at this point.
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑，需要原来的
                long originalId = 0;
                if(editing){
                    originalId = lottery.getLotteryId();
                }

                // A new bean is built each time, so fields not set here are not carried over from
                // the entry being edited.
                lottery = new LotteryNewBean();
                lottery.setLotteryId(originalId);
                lottery.setTitle(title);
                lottery.setSpeakContent(commendText);
                lottery.setPrizeName(prizeName);
                lottery.setPrizeNum(prizeNum);
                lottery.setDuringTime(durationMinutes);
                // Immediate lotteries are stamped with the current time; booked ones carry the
                // picked reservationTime instead.
                if(realTime){
                    lottery.setDateType("0");
                    lottery.setCreateTime(System.currentTimeMillis());
                }else{
                    lottery.setDateType("1");
                    lottery.setReservationTime(reservationTime);
                }
                // Encodes the join conditions: "0" favor, "1" comment, "0,1" both, "" none.
                // fillFromLottery reads the same codes back.
                String condition = "";
                if(favorEnabled){
                    condition = "0";
                    if(commendEnabled) {
                        condition = "0,1";
                    }
                }else{
                    if(commendEnabled){
                        condition = "1";
                    }
                }
                lottery.setCondition(condition);
                lottery.setContactWay(contactWay);

                // The editing flag chosen at construction decides which callback receives the
                // bean.
                if(editing){
                    listener.onLotteryUpdated(lottery);
                }else{
                    listener.onLotteryCreated(lottery);
                }
            }
        });
    }

    //用于编辑抽奖
    private void fillFromLottery(LotteryNewBean lottery){
        // Loads an existing lottery into the form. Each setText fires the matching watcher, so the
        // cached fields, the duration check and the button state are rebuilt. Contact is set last,
        // so the final updateFinishButton call sees every other value already in place.
        titleInput.setText(lottery.getTitle());
        title = titleInput.getText().toString();

        // Expects a non-null date type; "0" means immediate and any other value means booked.
        if(lottery.getDateType().equals("0")){
            realTime = true;
            realTimeRadio.setChecked(true);
            bookTimeRadio.setChecked(false);
            realTimeRadio.setBackgroundResource(R.drawable.icon_chenked);
            bookTimeRadio.setBackgroundResource(R.drawable.icon_non_chenked);
        }else{
            realTime = false;
            realTimeRadio.setChecked(false);
            bookTimeRadio.setChecked(true);

            realTimeRadio.setBackgroundResource(R.drawable.icon_non_chenked);
            bookTimeRadio.setBackgroundResource(R.drawable.icon_chenked);

            chooseTimeLayout.setVisibility(View.VISIBLE);
            // Shows the stored start time in the same pattern the picker produces and restores
            // reservationTime, so booked mode is immediately valid.
            bookedTimeText.setText(DateUtils2.formatMillis(lottery.getReservationTime(),"yyyy.MM.dd HH:mm"));
            reservationTime = lottery.getReservationTime();
        }

        // Decodes the condition string written by the finish handler. "0" means favor only and "1"
        // means comment only. Any value that splits into more than one comma part, such as "0,1",
        // means both. Null or anything else means neither.
        if(lottery.getCondition() != null && lottery.getCondition().equals("0")){
            favorEnabled = true;
            favorCheckBox.setBackgroundResource(R.drawable.icon_check_box);

            commendEnabled = false;
            sendCommendCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);
        }else if(lottery.getCondition() != null && lottery.getCondition().equals("1")){
            favorEnabled = false;
            favorCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);

            commendEnabled = true;
            sendCommendCheckBox.setBackgroundResource(R.drawable.icon_check_box);

            commendLayout.setVisibility(View.VISIBLE);
            commendInput.setText(lottery.getSpeakContent());
            commendText = commendInput.getText().toString();
        }else if(lottery.getCondition() != null && lottery.getCondition().split(",").length > 1 ){
            favorEnabled = true;
            favorCheckBox.setBackgroundResource(R.drawable.icon_check_box);

            commendEnabled = true;
            sendCommendCheckBox.setBackgroundResource(R.drawable.icon_check_box);

            commendLayout.setVisibility(View.VISIBLE);
            commendInput.setText(lottery.getSpeakContent());
            commendText = commendInput.getText().toString();
        }else{
            favorEnabled = false;
            favorCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);

            commendEnabled = false;
            sendCommendCheckBox.setBackgroundResource(R.drawable.icon_non_chenked);
        }

        // prizeNum is assigned directly here, so the sub and add icons keep their earlier state.
        prizeInput.setText(lottery.getPrizeName());
        prizeName = lottery.getPrizeName();

        prizeNumView.setText("" + lottery.getPrizeNum());
        prizeNum = lottery.getPrizeNum();

        // Setting the text runs the duration watcher, which sets durationMinutes and durationValid
        // from the stored value.
        durationInput.setText(String.valueOf(lottery.getDuringTime()));

        // Set last so the resulting watcher call evaluates the finish button with all other fields
        // already loaded.
        contactInput.setText(lottery.getContactWay());
        contactWay = lottery.getContactWay();
    }

    /**
     * Drops a whole inserted chunk if any of its characters is a surrogate or an "other symbol".
     * This covers most emoji, since they are either surrogate pairs or in that category.
     */
    public class EmojiFilter implements InputFilter{
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks only the new text between start and end; text already in the field is not
            // rechecked.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning an empty string discards the whole insertion, not just the
                    // offending character.
                    return "";
                }
            }
            // Returning null keeps the insertion as typed.
            return null;
        }
    }

    /**
     * Receives the bean built by the finish handler: onLotteryUpdated when the form was opened for
     * editing, onLotteryCreated otherwise.
     */
    public interface LotteryListener{
        void onLotteryUpdated(LotteryNewBean lottery);
        void onLotteryCreated(LotteryNewBean lottery);
    }
}
