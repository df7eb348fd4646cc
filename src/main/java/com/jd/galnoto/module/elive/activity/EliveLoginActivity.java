/*
 * Collects a live id and key on a login screen. On a confirm click it validates them and asks
 * EliveLoginPresenter to fetch the live's info, and loginSuccess then opens EliveInfoActivity with
 * the result. The view fields are filled by the matching _ViewBinding class, so they hold views
 * only between binding and unbind.
 */
package com.jd.galnoto.module.elive.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.module.elive.presenter.EliveLoginPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.live.common.util.ClickUtils;

import track.ui.click.ClickTracker;

/**
 * 主播登录页面
 */
public class EliveLoginActivity extends BaseActivity2<EliveLoginPresenter> {

	@BindView(R.id.confirm_btn)
	public Button confirm_btn;
	@BindView(R.id.liveId_et)
	public EditText liveId_et;
	@BindView(R.id.liveKey_et)
	public EditText liveKey_et;

	/**
	 * Starts this screen from the given activity with an explicit intent that carries no extras.
	 */
	public static void startActivity(Activity context) {
		context.startActivity(new Intent(context, EliveLoginActivity.class));
	}

	@Override
	public EliveLoginPresenter loadPresenter() {
		return new EliveLoginPresenter();
	}

	@Override
	public int setLayoutId() {
		return R.layout.elive_activity_login;
	}

	@Override
	public void initView() {
		getTitleView().setNavigationTitle("开播信息");
	}


	@Override
	public void initData() {

	}

	@OnClick({R.id.confirm_btn})
	public void onViewClicked(View view) {
		// Tracked before the fast-click check, so rapid clicks that are then ignored are still
		// recorded.
		ClickTracker.track(this);

		if (ClickUtils.isFastClick()) {
			return;

		}
		switch (view.getId()) {
			case R.id.confirm_btn:
				String liveId = liveId_et.getText().toString().trim();
				String liveKey = liveKey_et.getText().toString().trim();

				// The inputs are trimmed first, so input made only of spaces counts as empty.
				if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(liveKey)) {
					ToastUtils.showShort("id和密钥都不能为空！");
				} else {
					//登陆
					long id;
					try {
						// The id must parse as a long. For example "123" becomes 123, while "12a"
						// or a value past Long.MAX_VALUE shows the format toast, and the break
						// leaves the switch without sending a request.
						id = Long.parseLong(liveId);
					} catch (NumberFormatException e) {
						ToastUtils.showShort("id格式不正确！");
						break;
					}
					mPresenter.getEliveLiveInfo(this, id, liveKey);
				}
				break;
		}
	}

	/**
	 * Receives the fetched info bean and hands it straight to EliveInfoActivity.
	 */
	public void loginSuccess(ELiveInfoBean respInfo) {
		EliveInfoActivity.startActivity(this, respInfo);
	}
}
