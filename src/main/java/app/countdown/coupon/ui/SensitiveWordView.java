/*
 * Lists a room's blocked words in a flow layout and lets the user add and delete them through
 * BroadcastSensitiveWordPresenter. Loading, failure and list panels are swapped by visibility: the
 * view starts on the loading panel, and each presenter callback picks the list or the failure
 * panel. The first list entry is always an empty placeholder bound to an add button that opens a
 * byte-limited CommentInputPopup. Submitted text goes to the presenter, and every successful add
 * or delete reloads the whole list.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SensitiveWordModel;
import com.jd.galnoto.http.contract.BroadcastSensitiveWordContract;
import com.jd.galnoto.http.presenter.BroadcastSensitiveWordPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.library.flowlayout.FlowLayout;

import flowadapter.ListAdapterBase;
import app.tools.android.util.LogUtils2;
import remoteconfig.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：敏感词设置 view
 */
public class SensitiveWordView extends PlaceholderView implements BroadcastSensitiveWordContract.View {
    public Context context;
    public FlowLayout flowLayout;
    public ScrollView scrollView;
    public BroadcastSensitiveWordPresenter presenter;
    public TextView tipText;
    public long roomId;
    /**
     * Backs the adapter, with index 0 kept as an empty placeholder; getSensitiveWordListSuccess
     * rebuilds this list in place, so the adapter keeps the same object.
     */
    public List<SensitiveWordModel.SensitiveWord> words;
    public SensitiveWordAdapter adapter;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;
    public LinearLayout loadFailLayout;
    public TextView refreshButton;
    public CommentInputPopup commentPopup;

    public SensitiveWordView(final Context context, long roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        initView();
    }

    private void initView() {
        //inflate
        LayoutInflater.from(context).inflate(R.layout.layout_sensitive_word, this);

        //get view
        flowLayout = findViewById(R.id.flow);
        scrollView = findViewById(R.id.flow_sv);
        tipText = findViewById(R.id.textView2);
        loadingLayout = findViewById(R.id.loading_ll);
        loadingIcon = findViewById(R.id.loading_iv);
        loadFailLayout = findViewById(R.id.load_fail_ll);
        refreshButton = findViewById(R.id.refresh_btn);

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying switches back to the loading panel before requesting the list again.
                scrollView.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadFailLayout.setVisibility(GONE);
                presenter.getSensitiveWordList(roomId, 1);
            }
        });

        String sensitive_btn_txt = ConfigManager.getInstance().getValue("live-push-module", "live-push-sensitive", LoginHelper.getAppId() + "", "1.0");
        // The value "1.0" gives the one-line tip; any other value adds a second line.
        if ("1.0".equals(sensitive_btn_txt)) {
            tipText.setText("*包含屏蔽词的评论不会在直播间出现");
        } else {
            tipText.setText("*包含屏蔽词的评论不会在直播间出现\n敏感词规则升级，具体规则可前往PC主播操控台查看");
        }


        presenter = new BroadcastSensitiveWordPresenter(this);
        words = new ArrayList<>();
        // The placeholder is added before the adapter is made, so position 0 shows the add button
        // even before any data arrives.
        words.add(new SensitiveWordModel.SensitiveWord());
        adapter = new SensitiveWordAdapter(context, words);
        flowLayout.setAdapter(adapter);
        initCommentPopup();
        loadingLayout.setVisibility(VISIBLE);
        scrollView.setVisibility(GONE);
        Glide.with(getContext()).asGif().load(R.drawable.loading).into(loadingIcon);
    }

    public CommentInputPopup getCommentPopup() {
        return commentPopup;
    }

    @Override
    public void addSensitiveWordListSuccess() {
        // A successful add reloads the full list rather than inserting the word locally.
        presenter.getSensitiveWordList(roomId, 1);
    }

    @Override
    public void addSensitiveWordListFail(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    public void initCommentPopup() {
        // Created once; later calls keep the same popup and its draft.
        if (commentPopup == null) {
            commentPopup = new CommentInputPopup(getContext(), true, new CommentInputPopup.CommentCallback() {
                @Override
                public void onCommentMsg(String msg) {
                    LogUtils2.debug("TAG", "onCommentMsg: ");
                    presenter.addSensitiveWord(roomId, msg);
                }

                @Override
                public void onBroadcastMsg(String msg) {
                    LogUtils2.debug("TAG", "onBroadcastMsg: ");

                }
            });
        }
        commentPopup.setFocusable(true);
    }

    /**
     * Waits showDelayMs (100 ms) so the popup is on screen, then toggles the keyboard, which shows
     * it if hidden and hides it if shown.
     */
    public void showKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //切换soft input
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, CommentInputPopup.showDelayMs);
    }

    @Override
    public void delSensitiveWordListFail(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void delSensitiveWordListSuccess() {
        presenter.getSensitiveWordList(roomId, 1);
    }

    public void showCommentPopup() {
        if (commentPopup != null) {
            // show() must come first because setByteLimit uses the views that show() creates; a
            // limit of 10 allows 20 GB18030 bytes.
            commentPopup.show();
            commentPopup.setByteLimit(10, getContext().getResources().getString(R.string.word_limit, 10));
            showKeyboard();
        }
    }

    @Override
    public void getData() {
        // Uses the same request as every other reload.
        presenter.getSensitiveWordList(roomId, 1);
    }

    @Override
    public void getSensitiveWordListFail(String msg) {
        scrollView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        loadFailLayout.setVisibility(VISIBLE);

    }

    @Override
    public void getSensitiveWordListSuccess(SensitiveWordModel swl) {
        scrollView.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        loadFailLayout.setVisibility(GONE);

        List<SensitiveWordModel.SensitiveWord> list = swl.getSensitiveWordList();

        // Clearing and then re-adding the placeholder keeps position 0 as the add button, with
        // real words starting at position 1.
        words.clear();
        words.add(new SensitiveWordModel.SensitiveWord());
        words.addAll(list);
        adapter.notifyDataChanged();

    }

    public class SensitiveWordAdapter extends ListAdapterBase<SensitiveWordModel.SensitiveWord> {

        public SensitiveWordAdapter(Context context, List<SensitiveWordModel.SensitiveWord> items) {
            super(context, items);
        }

        @Override
        public int getLayoutId(int position) {
            // Position 0 gets the head layout, matching the placeholder kept at index 0.
            if (position == 0) {
                return R.layout.flow_item_head;
            }
            return R.layout.flow_item;
        }

        @Override
        public void bindView(SensitiveWordModel.SensitiveWord item, View view) {
            // An empty word marks the placeholder, which gets the add button instead of a text
            // chip.
            if (TextUtils.isEmpty(item.getWord())) {
                View adView = view.findViewById(R.id.flow_image);
                adView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentPopup();
                    }
                });
            } else {
                final TextView textView = view.findViewById(R.id.flow_text);
                textView.setText(item.getWord());
                textView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 抬起时的触摸区域
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 点击叉叉
                            if (textView.getCompoundDrawables()[2] == null) {
                                // Index 2 of getCompoundDrawables is the right drawable; without
                                // one, the release is consumed and nothing is deleted.
                                return true;
                            }
                            // A release inside the right drawable's width deletes the word: with a
                            // 200 px chip and a 40 px icon, any x above 160 triggers the delete,
                            // while other taps fall through and return false.
                            if (event.getX() > textView.getWidth()
                                    - textView.getCompoundDrawables()[2].getBounds().width()) {
                                presenter.delSensitiveWordList(roomId, textView.getText().toString());
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }
}
