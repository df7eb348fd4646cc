/*
 * Lets the user pick one of four feedback categories, type a message and send both through
 * ReportInfoPresenter. The four category rows act as a radio group: each tap first clears all rows
 * with setUnSelected, then selects one row and shows its check image. A text watcher reports each
 * edit, which sets whether the commit button is enabled and updates the counter. commit disables
 * the button, turns the selected row into a label and passes it to the presenter, whose onSuccess
 * closes the screen and whose onFail enables the button again.
 */
package com.jd.galnoto.ui;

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

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.ReportInfoContract;
import com.jd.galnoto.http.presenter.ReportInfoPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.TextChangeWatcher;

public class FeedbackActivity extends MyBaseAcitivty implements ReportInfoContract.View {

    /**
     * Word limit handed to TextChangeWatcher for the content box.
     */
    private static final int MAX_WORD = 200;

    @BindView(R.id.ly_cash)
    LinearLayout lyCash;
    @BindView(R.id.ly_ui)
    LinearLayout lyUi;
    @BindView(R.id.ly_newfunction)
    LinearLayout lyNewfunction;
    @BindView(R.id.ly_other)
    LinearLayout lyOther;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.imv_cash)
    ImageView imvCash;
    @BindView(R.id.imv_ui)
    ImageView imvUi;
    @BindView(R.id.imv_function)
    ImageView imvFunction;
    @BindView(R.id.imv_other)
    ImageView imvOther;

    /**
     * Set in initData; commit calls it, so a commit before initData would dereference null.
     */
    private ReportInfoPresenter mPresenter;

    /**
     * Static launcher so callers only need an Activity to open this screen.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("我要反馈");
        // Clearing every row first leaves exactly one selected; the first category is the default,
        // so commit always finds a selected row even if the user never taps one.
        setUnSelected();
        lyCash.setSelected(true);
        imvCash.setVisibility(View.VISIBLE);
        // Starts disabled because the box starts empty; the watcher below enables it once text
        // appears.
        btnCommit.setEnabled(false);
        edtContent.addTextChangedListener(new TextChangeWatcher(MAX_WORD, edtContent, new TextChangeWatcher.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text, int length) {
                // The button is enabled only while the text is non-empty, and the counter shows
                // the length the watcher reports.
                if (text == null || TextUtils.isEmpty(text)) {
                    btnCommit.setEnabled(false);
                } else {
                    btnCommit.setEnabled(true);
                }
                tvWordNum.setText(String.valueOf(length));
            }
        }));
    }

    @Override
    protected void initData() {
        mPresenter = new ReportInfoPresenter(this);
    }

    @OnClick({R.id.ly_cash, R.id.ly_ui, R.id.ly_newfunction, R.id.ly_other, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Every row case repeats clear-then-select, so only the tapped row stays marked.
        switch (view.getId()) {
            case R.id.ly_cash:
                setUnSelected();
                lyCash.setSelected(true);
                imvCash.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_ui:
                setUnSelected();
                lyUi.setSelected(true);
                imvUi.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_newfunction:
                setUnSelected();
                lyNewfunction.setSelected(true);
                imvFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_other:
                setUnSelected();
                lyOther.setSelected(true);
                imvOther.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_commit:
                commit();
                break;

        }
    }

    /**
     * Deselects all four rows and hides their check images; callers then select exactly one.
     */
    private void setUnSelected() {
        lyCash.setSelected(false);
        imvCash.setVisibility(View.GONE);
        lyUi.setSelected(false);
        imvUi.setVisibility(View.GONE);
        lyNewfunction.setSelected(false);
        imvFunction.setVisibility(View.GONE);
        lyOther.setSelected(false);
        imvOther.setVisibility(View.GONE);
    }

    private void commit() {
        // Disabled before the request so repeated taps cannot send duplicates while it is pending.
        btnCommit.setEnabled(false);
        // The rows are tested in order and the last label is used when none of the first three is
        // selected; for example, with lyUi selected the first test fails and the second label is
        // chosen.
        String typeDes = lyCash.isSelected() ? "功能异常" : lyUi.isSelected() ? "体验问题" : lyNewfunction.isSelected() ? "功能建议" : "其他";
        String content = edtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("提交内容不能为空");
            return;
        }
        // The result comes back through onSuccess or onFail.
        mPresenter.saveVideoReportedInfo(typeDes, content);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("提交成功");
        finish();
    }

    @Override
    public void onFail(String errStr) {
        // Skipped once the screen is closing, so no views or toasts are touched after finish.
        if (!isFinishing()) {
            btnCommit.setEnabled(true);
            ToastUtils.showShort("提交失败");
        }
    }

}
