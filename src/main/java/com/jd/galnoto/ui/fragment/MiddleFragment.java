/*
 * Builds a screen with two tabs, an appointment list and a living list, in a ViewPager, plus
 * buttons for recording a short video, opening EliveLoginActivity and creating an appointment. On
 * setup it checks live permission through mLiveAuthPresenter, and if the current app id appears in
 * the response it fetches module configuration through ModulePresenter. Failed fetches are retried
 * with mRetryCount and a one-second delay, and the result is stored in shared preferences. The
 * appointment button runs a separate check through mPlatformPresenter that leads to the
 * appointment editor, a ban notice or a no-permission dialog.
 */
package com.jd.galnoto.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.contract.ConfigContract;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.contract.ModuleContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.presenter.ConfigPresenter;
import com.jd.galnoto.http.presenter.ModulePresenter;
import com.jd.galnoto.ui.AppointmentModifyActivity;
import com.jd.galnoto.module.elive.activity.EliveLoginActivity;
import com.jd.galnoto.module.h5.WebViewActivityNew;
import com.jd.galnoto.ui.AppointmentModifyActivity;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.TabPagerAdapter;
import app.live.list.LivingListFragment;
import app.live.list.AppointListFragment;
import app.live.base.BaseFragment;
import app.live.analytics.LiveTrackManager;
import app.util.DisplayUtils;
import app.live.common.util.ClickUtils;
import app.kit.base.util.CommonDialog;
import app.tools.common.util.SpUtils;
import com.jd.livecommon.utils.PermissionUtils;
import app.ui.ApplyBroadcastDialog;

import java.util.ArrayList;
import java.util.List;

public class MiddleFragment extends BaseFragment implements GalnoToSettleInContract.ViewInterface,
        ModuleContract.ViewInterface, ConfigContract.ViewInterface {

    public static final String TAG = MiddleFragment.class.getName();
    @BindView(R.id.tabsview)
    public PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    public AppointListFragment mAppointedFragment;
    public LivingListFragment mLivingFragment;
    public List<String> mTitles;
    public List<Fragment> mFragments;
    public ModulePresenter mModulePresenter;
    public ConfigPresenter mConfigPresenter;
    /**
     * Counts module requests on the retry path; reset to 0 on success and when getModuleFail gives
     * up.
     */
    public int mRetryCount = 0;

    /**
     * Every one of these must be granted before startVideoRecord opens the recorder.
     */
    public String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_middle;
    }


    public int mPageIndex = 0;

    /**
     * Asynchronous: the URL first goes to reqH5JumpToken, and only its callback opens the web page
     * with the returned URL, navigation hidden and refresh off, using the captured activity.
     */
    public static void openH5WithToken(Activity activity, String url) {


        LoginHelper.reqH5JumpToken(url, new LoginHelper.LoginCallBack() {
            @Override
            public void callBack(String h5Url) {
                AppToH5Bean toH5Bean = new AppToH5Bean();
                toH5Bean.setUrl(h5Url);
                toH5Bean.setHideNavigation(true);
                toH5Bean.setRefresh(false);
                WebViewActivityNew.start5(activity, toH5Bean);

            }
        });


    }

    /**
     * 无开播权限提示
     */
    public static void showNoPermissionDialog(Activity activity) {
        // Static so it can be shown over any activity; only the positive button acts, opening the
        // application page with a login token and then closing the dialog.
        new ApplyBroadcastDialog(activity, "您不具备开播权限", "",
                "在星河APP开播，请找星河客服申请权限\n非星河APP开播，请点击\"立即申请\"申请权限",
                "", "立即申请", new ApplyBroadcastDialog.DialogCallback() {
            @Override
            public void positiveCallback(ApplyBroadcastDialog dialog) {
                openH5WithToken(activity, "https://apply.example/#/index");
                dialog.dismissDialog();
            }

            @Override
            public void negativeCallback() {
            }

            @Override
            public void signalCallback() {
            }
        }).showDialog();
    }


    public static MiddleFragment newInstance() {
        MiddleFragment fragment = new MiddleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 校验直播权限
     */
    private void checkLiveAuth() {
        // For app id 32 the pin is the decrypted stored value when that is not empty, else getPin;
        // any other app id uses getPin. checkAppointAuth picks the pin the same way.
        if (LoginHelper.getAppId() == 32) {
            String pin = SpUtils.getInstance(SpUtils.DEFAULT_MODE).decrypt(LoginHelper.getUnaesPin());
            if (!TextUtils.isEmpty(pin)) {
                mLiveAuthPresenter.getVideoAuthNew(pin);
            } else {
                mLiveAuthPresenter.getVideoAuthNew(LoginHelper.getPin());
            }
        } else {
            mLiveAuthPresenter.getVideoAuthNew(LoginHelper.getPin());
        }
    }

    /**
     * 重试获取配置信息
     */
    private void retryGetModule() {
        // Shows loading and counts this request, so at most two delayed retries follow before
        // getModuleFail gives up.
        showLoading();
        mModulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
        mRetryCount++;
    }


    /**
     * 发起预约直播检查权限
     */
    public PlatformPresenter mPlatformPresenter = new PlatformPresenter(new PlatformContract.View() {
        @Override
        public void getVideoAuthSuccess(LoginBean loginBean) {
            // status stays -1 and appAuth stays false unless an AppInfoBean with the current app
            // id is found; the first match is used.
            int status = -1;
            boolean appAuth = false;
            if (loginBean.getAppInfo() != null) {
                for (AppInfoBean appInfoBean : loginBean.getAppInfo()) {
                    if (LoginHelper.getAppId() == appInfoBean.getAppId()) {
                        status = appInfoBean.getStatus();
                        appAuth = true;
                        break;
                    }
                }
            }
            if (appAuth) {
                // Status 5 shows the ban notice, and any other status of a matching entry opens
                // the appointment editor; with no matching entry the no-permission dialog is shown
                // instead.
                switch (status) {
                    //该账号被封禁
                    case 5:
                        showAccountBannedDialog();
                        break;
                    default:
                        if (LoginHelper.getAppId() == 32) {
                            openActivitySlide(AppointmentModifyActivity.class);
                        } else {
                            openActivitySlide(AppointmentModifyActivity.class);
                        }
                }
            } else {
                showNoPermissionDialog(getActivity());
            }
        }

        @Override
        public void getVideoAuthFail(String msg) {
            // Only a failure whose message contains the fixed no-permission text shows the dialog;
            // other failures are silent.
            if (!TextUtils.isEmpty(msg) && msg.contains("没有直播权限")) {
                showNoPermissionDialog(getActivity());
            }
        }
    });

    /**
     * 校验直播权限后获取配置信息
     */
    public PlatformPresenter mLiveAuthPresenter = new PlatformPresenter(new PlatformContract.View() {
        @Override
        public void getVideoAuthSuccess(LoginBean loginBean) {
            // Only the presence of an entry for the current app id matters here; its status is not
            // read, and a failed check does nothing.
            boolean appAuth = false;
            if (loginBean.getAppInfo() != null) {
                for (AppInfoBean appInfoBean : loginBean.getAppInfo()) {
                    if (LoginHelper.getAppId() == appInfoBean.getAppId()) {
                        appAuth = true;
                        break;
                    }
                }
            }
            if (appAuth) {
                retryGetModule();
            }
        }

        @Override
        public void getVideoAuthFail(String msg) {
        }
    });

    /**
     * 预约
     */
    private void checkAppointAuth() {
        // Sends the chosen pin to mPlatformPresenter, whose callback decides where the appointment
        // button leads.
        if (LoginHelper.getAppId() == 32) {
            String pin = SpUtils.getInstance(SpUtils.DEFAULT_MODE).decrypt(LoginHelper.getUnaesPin());
            if (!TextUtils.isEmpty(pin)) {
                mPlatformPresenter.getVideoAuthNew(pin);
            } else {
                mPlatformPresenter.getVideoAuthNew(LoginHelper.getPin());
            }
        } else {
            mPlatformPresenter.getVideoAuthNew(LoginHelper.getPin());
        }
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String msg) {

    }

    /**
     * 该账号被封禁
     */
    private void showAccountBannedDialog() {
        // Built non-cancelable, with only a message set here.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setMessage("此账号已被封禁：此账号由于存在违规操作，已被封禁。如需继续使用，请联系平台运营人员或星河客服进行解封");
        builder.setCancelable(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * 开始视频录制
     */
    private void startVideoRecord() {
        // When any permission is missing, they are requested first, and a grant re-enters this
        // method, which checks again before opening the recorder; a denial shows a dialog built
        // from the permanently denied ones.
        if (!PermissionUtils.hasPermissions(mPermissions)) {
            PermissionUtils.requestPermissions(mPermissions).callback(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    startVideoRecord();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever) {
                    PermissionUtils.showDeniedDialog(activity, permissionsDeniedForever);
                }
            }).start();
        } else {

            // Opens straight into video recording with editing on, video only and a recording
            // limit of 90, with cover, follow-take and props hidden; 58702 is the request code
            // passed with the activity.
            MediaPicker.MediaPickerBuilder mediaPickerBuilder = MediaPicker.builder()
                    .needEditorMedia(true)
                    .openPageType(MmType.OPEN.RECORD_VIDEO)//进入视频录制
                    .allowMediaType(MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                    .videoRecordMaxTime(90L)//最大录制时长
                    .channel("842")
                    .showCover(false)
                    .showFollowTake(false);

            mediaPickerBuilder.showProps(false).start(getActivity(), 58702);

        }

    }



    @Override
    public void initViews() {
        // Both presenters are created before checkLiveAuth because its success path calls
        // retryGetModule, which uses mModulePresenter.
        LiveTrackManager.getInstance().trackEvent("creation", "creation_expose_1626765565662|1", "");
        mModulePresenter = new ModulePresenter(this);
        mConfigPresenter = new ConfigPresenter(this);
        checkLiveAuth();


        mTabLayout.setShouldExpand(true);
        mTabLayout.setLineSizeByText(true);
        mTabLayout.setTextColorResource(R.color.text_gray_b6);
        mTabLayout.setSelectTabTextColorResource(R.color.text_black_4a);


        // With privacy agreed the tab text is 16 sp converted to pixels; otherwise the raw value
        // 45 is passed.
        if (SpUtils.getDefault().getBoolean("privacyIsAgree")) {
            mTabLayout.setTextSize(DisplayUtils.spToPx(getActivity(), 16.0f));
            mTabLayout.setSelectTabTextSize(DisplayUtils.spToPx(getActivity(), 16.0f));
        } else {
            mTabLayout.setTextSize(45);
            mTabLayout.setSelectTabTextSize(45);
        }
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager on the page whose tab was selected.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void getModuleSuccess(List<String> moduleResults) {
        dismissLoading();
        mRetryCount = 0;
        // A null or empty result only shows a toast and leaves any earlier stored list in place; a
        // non-empty one is saved under MODULERESULTS.
        if (null == moduleResults || moduleResults.size() == 0) {
            ToastUtils.showShort("配置化信息为空");
        } else {
            SpUtils.getDefault().putList("MODULERESULTS", moduleResults);
        }
    }

    @Override
    public void getModuleFail(String msg) {
        // Retries until mRetryCount reaches 3. From refreshData, which does not count its own
        // request, that is the first request plus three retries; from retryGetModule it is the
        // first plus two.
        if (mRetryCount >= 3) {
            dismissLoading();
            mRetryCount = 0;
            ToastUtils.showShort("获取配置化信息失败");
        } else {
            // The retry waits a second on the main looper; the screen is not blocked meanwhile.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mModulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
                    mRetryCount++;
                }
            }, 1000);
        }
    }

    @Override
    public void getConfigSuccess(List<ConfigurationItem> configList) {
    }

    @Override
    public void getConfigFail(String msg) {
    }


    @Override
    public void getStatusSuccess(List<ApplyRecordBean> records) {
    }

    /**
     * Status and apply failures show the returned message as a toast.
     */
    @Override
    public void getStatusFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void applyFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void initData() {
        // Titles and fragments are built in the same order, so tab 0 is the appointed list and tab
        // 1 the living list.
        mTitles = new ArrayList<>(2);
        mTitles.add("已预约");
        mTitles.add("直播中");

        mAppointedFragment = AppointListFragment.newInstance();
        mLivingFragment = LivingListFragment.newInstance();

        mFragments = new ArrayList<>(2);
        mFragments.add(mAppointedFragment);
        mFragments.add(mLivingFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // refreshData skips each presenter that is still null, so this first refresh only reaches
        // presenters initViews has already created.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ly_elive, R.id.ly_video, R.id.appoint_add_ll})
    public void onViewClicked(View view) {
        // The fast-click check comes before the login check, so a rapid second tap never opens the
        // login screen twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!LoginHelper.isLogin()) {
            openActivitySlide(LoginActivity.class);
            return;
        }
        if (view.getId() == R.id.ly_elive) {
            LiveTrackManager.getInstance().trackEvent("creation", "create_elive_1626765650025|1", "");
            EliveLoginActivity.startActivity(getActivity());
        } else if (view.getId() == R.id.ly_video) {//短视频录制
            LiveTrackManager.getInstance().trackEvent("creation", "create_video_1626765625226|1", "");
            startVideoRecord();
        } else if (view.getId() == R.id.appoint_add_ll) { // 发起预约直播
            LiveTrackManager.getInstance().trackEvent("creation", "create_live_1626765594417|1", "");
            checkAppointAuth();
        }
    }

    /**
     * Runs only when logged in; each part is skipped while its presenter, child fragment or
     * refresh layout is still null, so it can be called before the views exist.
     */
    public void refreshData() {
        if (LoginHelper.isLogin()) {
            if (mModulePresenter != null) {
                mModulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
            }
            if (mConfigPresenter != null) {
                mConfigPresenter.loadConfig(String.valueOf(LoginHelper.getAppId()));
            }
            if (mAppointedFragment != null) {
                // The child lists reload through their own refresh layouts, which are started
                // here.
                if (mAppointedFragment.refreshLayout != null) {
                    mAppointedFragment.refreshLayout.startRefresh();
                }
            }
            if (mLivingFragment != null) {
                if (mLivingFragment.refreshLayout != null) {
                    mLivingFragment.refreshLayout.startRefresh();
                }
            }
        }
    }


}
