/*
 * Screen where a user enters a live id and key. On confirm it validates both and hands them to
 * EliveLoginPresenter, which calls loginSuccess to open EliveInfoActivity with the returned info.
 * Layout and title come from the base class hooks setLayoutId and initView. mPresenter is set only
 * in initData, so a confirm before that runs would reach a null presenter.
 */
package com.jd.galnoto.elive.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.jd.galnoto.R;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.elive.presenter.EliveLoginPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.livecommon.util.ToastUtils2;

public class EliveLoginActivity extends MyBaseAcitivty {
    @BindView(R.id.confirm_btn)
    Button confirm_btn;
    @BindView(R.id.liveId_et)
    EditText liveId_et;
    @BindView(R.id.liveKey_et)
    EditText liveKey_et;

    private EliveLoginPresenter mPresenter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EliveLoginActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.elive_activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("开播信息");
    }

    @Override
    protected void initData() {
        mPresenter = new EliveLoginPresenter();
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked(View view) {
        // The keyboard is closed even when the click is then dropped as too fast.
        BGAKeyboardUtil.closeKeyboard(this);
        if (ClickThrottleUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Both inputs are trimmed, so whitespace-only input counts as empty; for example "
                // 42 " becomes "42" and parses to 42.
                String liveId = liveId_et.getText().toString().trim();
                String liveKey = liveKey_et.getText().toString().trim();
                if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(liveKey)) {
                    ToastUtils2.showToast(EliveLoginActivity.this, "id和密钥都不能为空！");
                    break;
                }
                long liveIdValue;
                try {
                    // A non-numeric id such as "12a", or one beyond the long range, throws here
                    // and is reported with a toast instead of being sent.
                    liveIdValue = Long.parseLong(liveId);
                } catch (NumberFormatException e) {
                    ToastUtils2.showToast(EliveLoginActivity.this, "id格式不正确！");
                    break;
                }
                mPresenter.getEliveLiveInfo(EliveLoginActivity.this, liveIdValue, liveKey);
                break;
        }
    }

    public void loginSuccess(ELiveInfoBean bean) {
        EliveInfoActivity.startActivity(EliveLoginActivity.this, bean);
    }
}
