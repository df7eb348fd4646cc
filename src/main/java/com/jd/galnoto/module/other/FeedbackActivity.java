/*
 * Collects a feedback category and free text and sends them through ReportInfoPresenter. The four
 * category rows act as a single-choice group: every tap clears all rows and their check icons
 * through resetCategorySelection and then marks one, and the first row is marked on start. The
 * submit button is enabled only while the text is non-empty and is disabled when a submit starts.
 * onFail re-enables it unless the screen is finishing, and onSuccess closes the screen.
 */
package com.jd.galnoto.module.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.ReportInfoContract;
import com.jd.galnoto.http.presenter.ReportInfoPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.util.InputTextWatcher;

/**
 * 意见反馈类
 */

public class FeedbackActivity extends BaseActivity2<ReportInfoPresenter> implements ReportInfoContract.View {

    @BindView(R.id.ly_cash)
    public LinearLayout lyCash;
    @BindView(R.id.ly_ui)
    public LinearLayout lyUi;
    @BindView(R.id.ly_newfunction)
    public LinearLayout lyNewfunction;
    @BindView(R.id.ly_other)
    public LinearLayout lyOther;
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.tv_word_num)
    public TextView tvWordNum;
    @BindView(R.id.imv_cash)
    public ImageView imvCash;
    @BindView(R.id.imv_ui)
    public ImageView imvUi;
    @BindView(R.id.imv_function)
    public ImageView imvFunction;
    @BindView(R.id.imv_other)
    public ImageView imvOther;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    /**
     * Limit passed to InputTextWatcher for the content field.
     */
    public static final int MAX_WORD_COUNT = 200;

    @Override
    public ReportInfoPresenter loadPresenter() {
        return new ReportInfoPresenter(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("我要反馈");
        // Clearing first leaves exactly one category selected at start.
        resetCategorySelection();
        lyCash.setSelected(true);
        imvCash.setVisibility(View.VISIBLE);
        // Starts disabled until the watcher reports non-empty text.
        btnCommit.setEnabled(false);
        edtContent.addTextChangedListener(new InputTextWatcher(MAX_WORD_COUNT, edtContent, new InputTextWatcher.TextChangeListener() {
            @Override
            public void onInput(String content, int length) {
                // The watcher reports the current text and its length; the length goes into the
                // counter, and the button's enabled state follows whether the text is empty.
                if (content == null || TextUtils.isEmpty(content)) {
                    btnCommit.setEnabled(false);
                } else {
                    btnCommit.setEnabled(true);
                }
                tvWordNum.setText(String.valueOf(length));
            }
        }));

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ly_cash, R.id.ly_ui, R.id.ly_newfunction, R.id.ly_other, R.id.btn_commit})
    public void onViewClicked(View view) {
        // The category taps swap the selection; only btn_commit sends anything.
        switch (view.getId()) {
            case R.id.ly_cash:
                resetCategorySelection();
                lyCash.setSelected(true);
                imvCash.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_ui:
                resetCategorySelection();
                lyUi.setSelected(true);
                imvUi.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_newfunction:
                resetCategorySelection();
                lyNewfunction.setSelected(true);
                imvFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_other:
                resetCategorySelection();
                lyOther.setSelected(true);
                imvOther.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_commit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Disabling first stops a second tap from sending twice while the request is in flight.
        btnCommit.setEnabled(false);
        String category;
        // The selected row decides the category label, checked in this order, and with no row
        // selected the last label is used; for example, choosing the UI row sends 体验问题.
        if (lyCash.isSelected()) {
            category = "功能异常";
        } else if (lyUi.isSelected()) {
            category = "体验问题";
        } else if (lyNewfunction.isSelected()) {
            category = "功能建议";
        } else {
            category = "其他";
        }
        String content = edtContent.getText().toString();
        // Empty text is refused with a toast before any request is made.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("提交内容不能为空");
            return;
        }
        mPresenter.saveVideoReportedInfo(category, content);
    }

    /**
     * Unselects all four rows and hides each of their check icons with GONE.
     */
    private void resetCategorySelection() {
        lyCash.setSelected(false);
        imvCash.setVisibility(View.GONE);
        lyUi.setSelected(false);
        imvUi.setVisibility(View.GONE);
        lyNewfunction.setSelected(false);
        imvFunction.setVisibility(View.GONE);
        lyOther.setSelected(false);
        imvOther.setVisibility(View.GONE);
    }

    /**
     * Shows a toast and finishes; the button stays disabled because the screen is closing.
     */
    @Override
    public void onSuccess() {
        ToastUtils.showShort("提交成功");
        finish();
    }

    @Override
    public void onFail(String msg) {
        // Skips the UI updates when the activity is already finishing.
        if (!isFinishing()) {
            btnCommit.setEnabled(true);
            ToastUtils.showShort("提交失败");
        }
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
