/*
 * Shows a list of platforms and lets the user pick one, saving the choice when the navigation
 * bar's right button is tapped. initData builds the presenter, works out mainPin from stored and
 * login state, and asks the presenter for video authorization with it. It shows progress and fills
 * the list from PlatformHelper at once. The presenter answers through the PlatformContract.View
 * callbacks, which hide the progress and, on success, reload the adapter.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.PlatformAdapter;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.livecommon.greendao.entity.PlatformBean;
import app.live.common.util.ClickUtils;

import java.util.List;

public class ChoosePlatformActivity extends MyBaseAcitivty implements PlatformContract.View {

    /**
     * Bound by its binding class from platform_lv; the field is usable only between binding and
     * unbind.
     */
    @BindView(R.id.platform_lv)
    ListView lvPlatform;

    private PlatformAdapter mAdapter;

    private PlatformPresenter presenter;

    /**
     * Pin sent with the video authorization request. It stays null unless readMainPin finds the
     * current login pin in the stored mainPin value.
     */
    private String mainPin;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_platform;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle(R.string.choose_platform_title);
        setNavigationRightButton(R.mipmap.ic_certian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils reports a fast click, so a rapid second tap
                // neither saves again nor calls finish again.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Saves the adapter's selected app id. The result only decides which toast is
                // shown, and the activity finishes in both cases.
                boolean isSuccess = PlatformHelper.setSelected(mAdapter.getSelectedAppId());
                readMainPin();
                if (isSuccess) {
                    ToastUtils.showShort("保存成功");
                } else {
                    ToastUtils.showShort("保存失败");
                }
                ChoosePlatformActivity.this.finish();
            }
        });
    }

    /**
     * The stored mainPin is read as two pins joined by '-', and it counts only when the login pin
     * equals one of them. Example: stored "a-b" and login pin "b" give mainPin "a" when the app id
     * is 32, else "b". With no stored value, or a pin matching neither part, mainPin keeps its
     * earlier value.
     */
    private void readMainPin() {
        if (MyBaseApplication.commonManager.getString("mainPin") != null &&
                (LoginHelper.getPin().equals(MyBaseApplication.commonManager.getString("mainPin").split("-")[0]) ||
                        LoginHelper.getPin().equals(MyBaseApplication.commonManager.getString("mainPin").split("-")[1]))){
            if (LoginHelper.getAppId() == 32) {
                mainPin = MyBaseApplication.commonManager.getString("mainPin").split("-")[0];
            } else {
                mainPin = LoginHelper.getPin();
            }
        }
    }

    @Override
    protected void initData() {
        presenter = new PlatformPresenter(this);
        // mainPin is computed before the request because it is the request's argument.
        readMainPin();
        presenter.getVideoAuthNew(mainPin);
        showProgeress();

        // The adapter is filled right away from local data, so the list shows before the request
        // returns; the success callback refreshes it later.
        List<PlatformBean> list = PlatformHelper.getAllPlatform();
        mAdapter = new PlatformAdapter(list, this);
        lvPlatform.setAdapter(mAdapter);
    }

    @Override
    public void getVideoAuthSuccess(LoginBean loginBean) {
        hideProgeress();
        // Replaces the adapter's entities with a fresh read from PlatformHelper; loginBean itself
        // is not used.
        mAdapter.setEntities(PlatformHelper.getAllPlatform());
    }

    @Override
    public void getVideoAuthFail(String msg) {
        // On failure only the progress is hidden. The list from initData stays, and msg is not
        // shown.
        hideProgeress();
    }
}
