/*
 * Hosts a three-tab bottom bar over a single content container. The tabs switch among the
 * information, middle and user-center fragments, which sit in the fragments list at positions 0, 1
 * and 2. initData builds that list and opens the default tab. Each tab tap goes through switchTab,
 * which marks one tab view as selected, passes the old and new positions to
 * FragmentUtil.switchFragment, records currentTab and asks the new fragment to update. Each
 * onResume recomputes the encoding flags in UrlConfig from remote config and re-marks the current
 * tab, and currentTab also decides which fragment receives permission results.
 */
package com.jd.galnoto.module.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.contract.ConfigContract;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.presenter.ConfigPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.shortvideo.activity.ShortVideoDealActivity;
import com.jd.galnoto.ui.fragment.InformationCenterFragment;
import com.jd.galnoto.ui.fragment.MiddleFragment;
import com.jd.galnoto.ui.fragment.UserCenterFragment;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ServerParamHelper;
import app.util.VideoLabelHelper;
import app.util.FragmentUtil;
import app.live.analytics.LiveTrackManager;
import app.livehelper.LiveHelperManager;
import app.ui.LoadFooterView;
import app.base.BasePresenter;
import app.base.BaseActivity2;
import remoteconfig.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity2 implements View.OnClickListener {
    public LinearLayout bulletinTab;
    public ImageView creationTab;
    public LinearLayout userTab;
    public List<Fragment> fragments;
    public InformationCenterFragment informationFragment;
    public MiddleFragment middleFragment;
    public UserCenterFragment userCenterFragment;
    /**
     * Index 1 means the middle (creation) tab is the one opened first by initData.
     */
    public static final int DEFAULT_TAB = 1;
    /**
     * Index (0 to 2) of the fragment now shown; switchTab passes it as the "from" position before
     * overwriting it, and onResume and onRequestPermissionsResult read it.
     */
    public int currentTab = DEFAULT_TAB;
    /**
     * Set in onCreate to the most recent instance; the weak reference lets a destroyed activity be
     * collected even though this field is static.
     */
    public static WeakReference<Activity> activityRef;
    public int[] unselectedIcons = {R.mipmap.bottom_news_un, R.mipmap.bottom_user_un};
    public int[] selectedIcons = {R.mipmap.bottom_news, R.mipmap.bottom_user};
    public IWXAPI wxApi;
    /**
     * Registers the app id again on each refresh broadcast; it uses wxApi, so registerWxApp must
     * assign it before this receiver is registered.
     */
    public BroadcastReceiver wxRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    };

    /**
     * Clears all three tabs so a caller can then mark exactly one as selected.
     */
    private void resetTabSelection() {
        bulletinTab.setSelected(false);
        creationTab.setSelected(false);
        userTab.setSelected(false);
    }

    /**
     * Creates the API handle first, then registers the receiver that uses it; onDestroy undoes the
     * registration.
     */
    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        registerReceiver(wxRegisterReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Flag values other than 0, 1 or 2 match no case and change nothing. For example, from the
     * default tab 1, tapping the user tab calls switchFragment(..., 1, 2) and then sets currentTab
     * to 2.
     */
    private void switchTab(int flag) {
        switch (flag) {
            case 0:
                LiveTrackManager.getInstance().sendEvent("bulletin", "bulletin_click_1626763847071|1", "");
                resetTabSelection();
                bulletinTab.setSelected(true);
                // currentTab still holds the previous index here, which is how switchFragment
                // knows which fragment it is leaving.
                FragmentUtil.switchFragment(fragments, getSupportFragmentManager(), R.id.main_content, currentTab, 0);
                currentTab = 0;
                // Tabs 0 and 1 call checkAndBind; tab 2 does not.
                LiveHelperManager.getInstance().checkAndBind(this, null);
                informationFragment.updateLiveDate();
                break;
            case 1:
                LiveTrackManager.getInstance().sendEvent("creation", "creation_click_1626765217457|1", "");
                resetTabSelection();
                creationTab.setSelected(true);
                FragmentUtil.switchFragment(fragments, getSupportFragmentManager(), R.id.main_content, currentTab, 1);
                // On this tab refreshData runs before currentTab is updated; on tab 2 it runs
                // after.
                middleFragment.refreshData();
                currentTab = 1;
                LiveHelperManager.getInstance().checkAndBind(this, null);
                break;
            case 2:
                LiveTrackManager.getInstance().sendEvent("home", "home_click_1626764924509|1", "");
                resetTabSelection();
                userTab.setSelected(true);
                FragmentUtil.switchFragment(fragments, getSupportFragmentManager(),
                        R.id.main_content, currentTab, 2);
                currentTab = 2;
                userCenterFragment.refreshData();
                break;
        }
    }

    @Override
    public void initView() {
        // These views must be bound before initData's switchTab call, because switchTab calls
        // setSelected on them.
        bulletinTab = findViewById(R.id.bottom_left_ll);
        creationTab = findViewById(R.id.bottom_center);
        userTab = findViewById(R.id.bottom_right_ll);
        bulletinTab.setOnClickListener(this);
        creationTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The order in which fragments are added fixes the tab indexes used by switchTab, onClick
        // and onRequestPermissionsResult.
        informationFragment = InformationCenterFragment.newInstance();
        middleFragment = MiddleFragment.newInstance();
        userCenterFragment = UserCenterFragment.newInstance();
        fragments = new ArrayList<>(3);
        fragments.add(informationFragment);
        fragments.add(middleFragment);
        fragments.add(userCenterFragment);
        // Runs only after all three fragment fields are set, since switchTab calls methods on
        // them.
        switchTab(DEFAULT_TAB);
        ServerParamHelper.fetchServerParams();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only tabs 1 and 2 forward results; while tab 0 is shown the result goes no further than
        // super.
        switch (currentTab) {
            case 1:
                middleFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 2:
                userCenterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the bottom-bar view ids to tab indexes 0, 1 and 2; any other id is ignored.
        int id = view.getId();
        if (id == R.id.bottom_left_ll) {
            switchTab(0);
        } else if (id == R.id.bottom_center) {
            switchTab(1);
        } else if (id == R.id.bottom_right_ll) {
            switchTab(2);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate, so they are already in place when the base class's
        // onCreate runs.
        setFullScreen(true);
        setSlideable(false);
        super.onCreate(savedInstanceState);
        setCouldDoubleBackExit(true);
        activityRef = new WeakReference<>(this);
        // Each onCreate runs the upgrade check, registers the API receiver and fetches video
        // labels.
        JDUpgrade.unlimitedCheckAndPop(null);
        registerWxApp();
        VideoLabelHelper.fetchLabels();
        // Static defaults, given as class names, apply to every TwinklingRefreshLayout created
        // after this point.
        TwinklingRefreshLayout.setDefaultHeader(ProgressLayout.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(LoadFooterView.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 58702 with RESULT_OK and non-null data is handled. The path of the
        // first LocalMedia in the "KEY_PARAM" list is forwarded under "path"; an empty list
        // forwards "".
        if (requestCode == 58702) {
            if (data != null && resultCode == RESULT_OK) {
                ArrayList<LocalMedia> arrayList = data.getParcelableArrayListExtra("KEY_PARAM");
                String path = "";
                if (arrayList.size() > 0) {
                    path = arrayList.get(0).getPath();
                }
                Intent intent = new Intent(MainActivity.this, ShortVideoDealActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionBar.transparentStatusBar().init();
        // The reset and the switch below re-mark only the tab for currentTab, so the bar matches
        // the visible fragment after returning.
        resetTabSelection();
        if (LoginHelper.isLogin()) {
            // The remote config refresh runs only for a logged-in user.
            ConfigManager.getInstance().refresh();
        }
        // ENCODEFROMMOBILE is false only when the value equals "1.0". A missing key yields the
        // default "2.0", which makes it true.
        if ("1.0".equals(ConfigManager.getInstance().getConfig("live-push-module", "live-push-sdk", "color-encode", "2.0"))) {
            UrlConfig.ENCODEFROMMOBILE = false;
        } else {
            UrlConfig.ENCODEFROMMOBILE = true;
        }
        // Runs after ENCODEFROMMOBILE is set, so it uses the fresh value. BEF is "1" only when
        // both flags are true; for example, ISNOT604 false gives "0".
        if (UrlConfig.ISNOT604 && UrlConfig.ENCODEFROMMOBILE) {
            UrlConfig.BEF = "1";
        } else {
            UrlConfig.BEF = "0";
        }
        switch (currentTab) {
            case 0:
                bulletinTab.setSelected(true);
                break;
            case 1:
                creationTab.setSelected(true);
                break;
            case 2:
                userTab.setSelected(true);
                break;
        }
        // Requests the configuration again on every resume, with the app id turned into a string
        // by concatenation; both callbacks have empty bodies.
        new ConfigPresenter(new ConfigContract.ViewInterface() {
            @Override
            public void getConfigSuccess(List<ConfigurationItem> info) {

            }

            @Override
            public void getConfigFail(String msg) {

            }
        }).loadConfig(LoginHelper.getAppId() + "");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call made from onCreate; it runs before super.onDestroy.
        unregisterReceiver(wxRegisterReceiver);
        super.onDestroy();
    }
}
