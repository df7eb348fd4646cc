/*
 * Hosts the creation screen: three entry buttons (live login, short video recording, new
 * appointment) above a two-tab pager of the appointment and live lists. When views are set up, it
 * checks the user's live permission through videoPresenter. Only if the current app id is granted
 * does it load resources and the module configuration, retrying failed loads after one second and
 * saving a successful result to PreferenceStore. The appointment button runs a second permission
 * check through appointPresenter, which either opens an appointment editor or shows a
 * no-permission dialog. moduleRetryCount is the state shared by loadModules, the retry path and
 * the success reset.
 */
package com.jd.galnoto.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.TabPagerAdapter;
import com.jd.galnoto.elive.activity.EliveLoginActivity;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.h5.WebViewActivityNew;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.bean.ModuleConfigBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.contract.ModuleContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.presenter.ModulePresenter;
import com.jd.galnoto.http.presenter.SettleInJLPresenter;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.AppointmentModifyActivity;
import com.jd.galnoto.ui.LiveInformationActivity;
import com.jd.galnoto.ui.PingouAppointmentModifyActivity;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.ResourceLoader;
import app.util.ScreenUtils;
import com.jd.galnoto.widget.ApplyAuthorityDialog;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.livecommon.widget.ApplyBroadcastDialog;
import com.jd.shortvideo.mta.JDLiveMtaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter contracts so the settle-in and module presenters can report their
 * results back to this fragment.
 */
public class MiddleFragment extends BaseFragment implements GalnoToSettleInContract.ViewInterface, ModuleContract.ViewInterface {

    private static final String TAG = MiddleFragment.class.getName();
    @BindView(R.id.tabsview)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * initData fills tabTitles and fragmentList in the same order, so the title at index i labels
     * the fragment at index i.
     */
    private List<String> tabTitles;
    private List<Fragment> fragmentList;
    private SettleInJLPresenter settleInPresenter;
    private ApplyAuthorityDialog applyAuthorityDialog;
    private ModulePresenter modulePresenter;
    /**
     * The two child pages are kept here so refresh can ask each of them to reload.
     */
    private LivingListFragment liveFragment;
    private AppointFragment appointedFragment;

    /**
     * Returns a new instance with an empty argument bundle; this class reads nothing from it.
     */
    public static MiddleFragment lazyLoad() {
        MiddleFragment middleFragment = new MiddleFragment();
        Bundle args = new Bundle();
        middleFragment.setArguments(args);
        return middleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_middle;
    }

    @Override
    protected void initViews() {
        JDLiveMtaManager.getMta().sendClickData("creation", "creation_expose_1626765565662|1", "");
        // modulePresenter must exist before requestVideoAuth runs, because a granted permission
        // leads to loadModules, which calls it.
        modulePresenter = new ModulePresenter(this);
        requestVideoAuth();

        mTabLayout.setShouldExpand(true);
        mTabLayout.setLineSizeByText(true);
        mTabLayout.setTextColorResource(R.color.text_gray_b6);
        mTabLayout.setSelectTabTextColorResource(R.color.text_black_4a);
        // Selected and unselected tabs share the same 16sp size, so only the colour marks the
        // current tab.
        mTabLayout.setTextSize(ScreenUtils.sp2px(getActivity(), 16f));
        mTabLayout.setSelectTabTextSize(ScreenUtils.sp2px(getActivity(), 16f));

        // Selecting a tab in the strip moves the pager to the same position; scroll progress and
        // state changes are ignored.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Taps inside ClickUtils' fast-click window are dropped before dispatch, in addition to the
     * debouncing in the binding class; each branch logs a click event before acting.
     */
    @OnClick({R.id.ly_elive, R.id.ly_video, R.id.appoint_add_ll})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ly_elive) {
            JDLiveMtaManager.getMta().sendClickData("creation", "create_elive_1626765650025|1", "");
            EliveLoginActivity.startActivity(getActivity());
        } else if (view.getId() == R.id.ly_video) {
            JDLiveMtaManager.getMta().sendClickData("creation", "create_video_1626765625226|1", "");
            openVideoRecorder();
        } else if (view.getId() == R.id.appoint_add_ll) {
            JDLiveMtaManager.getMta().sendClickData("creation", "create_live_1626765594417|1", "");
            // The appointment screen is not opened here; appointPresenter's callback opens it only
            // once permission is confirmed.
            requestAppointAuth();
        }
    }

    /**
     * Static, so it can be shown over any activity; cancel and close do nothing, while confirm
     * opens the application web page through openWebPage and then dismisses the dialog.
     */
    public static void showNoPermissionDialog(final Activity activity) {
        new ApplyBroadcastDialog(activity, "您不具备开播权限", "", "如果您需要在示例商城APP直播，请联系示例商城客服进行开播权限申请，不适用下述申请流程", "", "立即申请", new ApplyBroadcastDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onConfirm(ApplyBroadcastDialog dialog) {
                openWebPage(activity, "https://zbrz.example/#/index");
                dialog.dismissDialog();
            }
        }).showDialog();
    }

    /**
     * The page opens only from LoginHelper's callback, using the URL that the callback hands back
     * rather than the one passed in; the web view hides its navigation bar and does not refresh.
     */
    public static void openWebPage(final Activity activity, String url) {
        LoginHelper.reqH5JumpToken(url, new LoginHelper.LoginCallBack() {
            @Override
            public void callBack(String url) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl(url);
                appToH5Bean.setHideNavigation(true);
                appToH5Bean.setRefresh(false);
                WebViewActivityNew.start(activity, appToH5Bean);
            }
        });
    }

    /**
     * 直播权限
     */
    private void requestVideoAuth() {
        // Example: with app id 32 and a stored mainPin of "abc-01", the request uses "abc"; an
        // empty mainPin, one without a dash, or any other app id uses LoginHelper.getPin()
        // instead.
        if (LoginHelper.getAppId() == 32) {//mainPin含"-"时取其前缀
            String ownerPin = MyBaseApplication.commonManager.getString("mainPin");
            if (!TextUtils.isEmpty(ownerPin) && ownerPin.contains("-")) {
                videoPresenter.getVideoAuthNew(ownerPin.split("-")[0]);
            } else {
                videoPresenter.getVideoAuthNew(LoginHelper.getPin());
            }
        } else {
            videoPresenter.getVideoAuthNew(LoginHelper.getPin());
        }
    }

    /**
     * 预约权限
     */
    private void requestAppointAuth() {
        // Chooses the pin the same way as requestVideoAuth; the answer goes to appointPresenter,
        // whose callback decides whether the appointment editor opens.
        if (LoginHelper.getAppId() == 32) {//mainPin含"-"时取其前缀
            String ownerPin = MyBaseApplication.commonManager.getString("mainPin");
            if (!TextUtils.isEmpty(ownerPin) && ownerPin.contains("-")) {
                appointPresenter.getVideoAuthNew(ownerPin.split("-")[0]);
            } else {
                appointPresenter.getVideoAuthNew(LoginHelper.getPin());
            }
        } else {
            appointPresenter.getVideoAuthNew(LoginHelper.getPin());
        }
    }

    /**
     * Raises moduleRetryCount after sending the request, so the first failure reply sees a count
     * of 1; the loading indicator shown here is hidden by getModuleSuccess or by the final failure
     * in getModuleFail.
     */
    private void loadModules() {
        ResourceLoader.getInstance(activity).loadResources();
        //加载配置化接口
        modulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
        moduleRetryCount++;
        showLoading();
    }

    /**
     * Field initialisers run when the fragment is constructed, so both presenters exist before
     * initViews or any click can use them.
     */
    PlatformPresenter appointPresenter = new PlatformPresenter(new PlatformContract.View() {
        @Override
        public void getVideoAuthSuccess(LoginBean loginBean) {
            boolean allow = false;//是否有权限
            // Permission holds when any returned app entry carries the current app id; for
            // example, entries for 32 and 330 let app 330 open the Pingou editor, while an
            // unlisted app id shows the no-permission dialog.
            List<AppInfoBean> appInfos = loginBean.getAppInfo();
            for (AppInfoBean info : appInfos) {
                //判断当前平台是否有直播权限
                if (LoginHelper.getAppId() == info.getAppId()) {
                    allow = true;
                    break;
                }
            }
            if (allow) {
                if (LoginHelper.getAppId() == 330) {
                    openPageSlide(PingouAppointmentModifyActivity.class);
                } else {
                    openPageSlide(AppointmentModifyActivity.class);
                }
            } else {//没有直播权限
                showNoPermissionDialog(getActivity());
            }
        }

        @Override
        public void getVideoAuthFail(String message) {
            // A failure shows the dialog only when its message contains the same no-permission
            // phrase; any other error is dropped without notice.
            if (!TextUtils.isEmpty(message) && message.contains("没有直播权限")) {
                showNoPermissionDialog(getActivity());
            }
        }
    });

    PlatformPresenter videoPresenter = new PlatformPresenter(new PlatformContract.View() {
        @Override
        public void getVideoAuthSuccess(LoginBean loginBean) {
            // Uses the same app id match as appointPresenter; with no match, or on failure,
            // nothing is shown and modules are not loaded.
            boolean allow = false;//是否有权限
            List<AppInfoBean> appInfos = loginBean.getAppInfo();
            for (AppInfoBean info : appInfos) {
                //判断当前平台是否有直播权限
                if (LoginHelper.getAppId() == info.getAppId()) {
                    allow = true;
                    break;
                }
            }
            if (allow) {
                //有直播权限->加载模块化及活动后台配置接口信息
                loadModules();
            }
        }

        @Override
        public void getVideoAuthFail(String message) {
        }
    });
    /**
     * Counts module requests since the last success or final failure; getModuleFail compares it
     * with 3.
     */
    private int moduleRetryCount = 0;

    /**
     * All four must be granted before the recorder opens; openVideoRecorder checks them as one
     * set.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Opens the recorder only when every permission is held; otherwise it requests them first, and
     * the picker starts on the video recording page with editing on and cover, follow-take and
     * props hidden.
     */
    private void openVideoRecorder() {
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    // Calls itself again, finds everything granted and falls through to the
                    // recorder.
                    openVideoRecorder();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // Shows only one toast, for the first missing permission in the order storage
                    // write, camera, audio; read storage has no toast of its own.
                    if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showShort(getString(R.string.permission_storage_tip));
                    } else if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        ToastUtils.showShort(getString(R.string.permission_camera_tip));
                    } else if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        ToastUtils.showShort(getString(R.string.permission_record_tip));
                    }
                }
            }).request();
        } else {
            //打开小视频录制界面
            MediaPicker.builder()
                    //开启视频编辑功能
                    .needEditorMedia(true)
                    //进入拍摄页面
                    .openPageType(MmType.OPEN.RECORD_VIDEO)
                    //支持采集视频
                    .allowMediaType(MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                    //录制最长时间
                    .videoRecordMaxTime(90L)
                    //隐藏封面
                    .showCover(false)
                    //隐藏跟拍
                    .showFollowTake(false)
                    //隐藏道具
                    .showProps(false)
                    //开始拍摄
                    .start(getActivity(), 58702);
        }
    }

    /**
     * Fetches the module configuration again without touching moduleRetryCount, so a failure here
     * starts retries from the current count; from 0 that makes four requests in all before giving
     * up. The null checks cover calls made before the presenter and the child pages exist.
     */
    public void refresh() {
        if (modulePresenter != null) {
            modulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
        }
        if (appointedFragment != null) {
            appointedFragment.refreshLayout.e();
        }
        if (liveFragment != null) {
            liveFragment.refreshLayout.e();
        }
    }

    /**
     * Of the settle-in callbacks, apply and status failures show their error text; update failures
     * and all successes are ignored.
     */
    @Override
    public void applySuccess() {

    }

    @Override
    public void applyFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void getStatusSuccess(List<ApplyRecordBean> applyRecords) {

    }

    @Override
    public void getStatusFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String errMsg) {
    }

    @Override
    public void getModuleSuccess(ModuleConfigBean moduleConfigBean) {
        // Any success hides loading and resets the retry count, even when the bean is null; a null
        // bean only shows a toast and leaves previously saved values in place.
        hideLoading();
        moduleRetryCount = 0;
        if (moduleConfigBean != null) {
            List<String> moduleString = moduleConfigBean.getModuleString();
            int moduleType = moduleConfigBean.getType();
            PreferenceStore.getInstance(getContext()).putObject("MODULERESULTS", moduleString);
            PreferenceStore.getInstance(getContext()).putInt("MODULETYPE", moduleType);
        } else {
            ToastUtils.showShort("配置化信息为空");
        }
    }

    @Override
    public void getModuleFail(String errMsg) {
        // Trace from loadModules: the first failure comes at count 1 and the retry makes it 2,
        // then 3; the third failure gives up, resets the count, opens LiveInformationActivity and
        // shows a failure toast, after three requests in all.
        if (moduleRetryCount >= 3) {
            hideLoading();
            moduleRetryCount = 0;
            openPageSlide(LiveInformationActivity.class);
            ToastUtils.showShort("获取配置化信息失败");
        } else {
            // The count rises with the new request, made a second later on the main looper; the
            // screen is not blocked meanwhile.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    modulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
                    moduleRetryCount++;
                }
            }, 1000);
        }
    }

    @Override
    protected void initData() {
        settleInPresenter = new SettleInJLPresenter(this);
        // Two tabs, the appointment list first and the live list second, matched by index to the
        // fragments added below.
        tabTitles = new ArrayList<>(2);
        tabTitles.add("已预约");
        tabTitles.add("直播中");
        appointedFragment = AppointFragment.lazyLoad();
        liveFragment = LivingListFragment.lazyLoad();
        fragmentList = new ArrayList<>(2);
        fragmentList.add(appointedFragment);
        fragmentList.add(liveFragment);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabTitles, fragmentList));
        mTabLayout.setViewPager(mViewPager);
    }

    int pageIndex = 0;
}
