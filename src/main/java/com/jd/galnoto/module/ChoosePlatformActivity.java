/*
 * Lets the user choose one platform from a list fetched for the signed-in user and saves that
 * choice. initData resolves the user pin, asks PlatformPresenter for the data, shows a progress
 * indicator and attaches an empty adapter. The presenter then calls back getVideoAuthSuccess,
 * which fills the adapter with the app list, or getVideoAuthFail, which only hides the progress.
 * The title bar's right image saves adapter.getSelectedApp() through PlatformHelper, shows a
 * result toast and closes the screen.
 */
package com.jd.galnoto.module;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.live.common.util.ClickUtils;
import app.galnoto.adapter.PlatformAdapter2;
import app.tools.common.util.SpUtils;

import java.util.ArrayList;

public class ChoosePlatformActivity extends BaseActivity2<PlatformPresenter> implements PlatformContract.View {

    /**
     * Filled by ButterKnife from the layout returned by setLayoutId.
     */
    @BindView(R.id.platform_lv)
    public ListView lvPlatform;

    public PlatformAdapter2 adapter;
    /**
     * The user pin is read from shared preferences when LoginHelper.getAppId() is 32. Otherwise it
     * comes from LoginHelper.getPin().
     */
    public String pin;

    @Override
    public int setLayoutId() {
        return R.layout.activity_choose_platform;
    }

    @Override
    public PlatformPresenter loadPresenter() {
        return new PlatformPresenter(this);
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle(getString(R.string.choose_platform_title));
        getTitleView().setRightImage(R.mipmap.ic_certian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick reports a repeat tap, the handler returns without
                // saving or closing.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The returned boolean decides which toast is shown. The activity finishes whether
                // or not the save succeeded.
                boolean saved = PlatformHelper.setSelected(adapter.getSelectedApp());
                if (LoginHelper.getAppId() == 32) {
                    pin = SpUtils.getInstance(SpUtils.SP_NAME).getString(LoginHelper.getUnaesPin());
                } else {
                    pin = LoginHelper.getPin();
                }
                if (saved) {
                    ToastUtils.showShort("保存成功");
                } else {
                    ToastUtils.showShort("保存失败");
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        pin = LoginHelper.getAppId() == 32 ? SpUtils.getInstance(SpUtils.SP_NAME).getString(LoginHelper.getUnaesPin()) : LoginHelper.getPin();
        // The pin resolved on the line above is sent with the request. The adapter starts empty
        // and is filled only when getVideoAuthSuccess arrives.
        mPresenter.getVideoAuthNew(pin);
        showProgeress();
        adapter = new PlatformAdapter2(new ArrayList<>(), this);
        lvPlatform.setAdapter(adapter);
    }

    @Override
    public void getVideoAuthSuccess(LoginBean loginBean) {
        hideProgeress();
        adapter.setApps(loginBean.getAppInfo());
    }

    @Override
    public void getVideoAuthFail(String errorMsg) {
        // On failure the progress indicator is hidden and the list stays as it was, so the user
        // sees an empty list and can still press the confirm image.
        hideProgeress();
    }
}
