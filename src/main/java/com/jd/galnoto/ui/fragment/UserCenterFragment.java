/*
 * Fills a user-center screen: each resume requests video authorization for the selected platform's
 * main pin, then the anchor profile, and shows avatar, nickname, fan count, work counts, platform
 * name and a live-helper row from the results. Two presenters share the PlatformContract
 * callbacks: the one built in the constructor reports to an anonymous view that refreshes the
 * account, while the one made on a ly_live_perform click reports to the fragment itself, which
 * shows a platform chooser. Fields such as pin, loginBean and the video counts carry state between
 * these asynchronous callbacks. Clicks are debounced and need login before they are dispatched by
 * view id.
 */
package com.jd.galnoto.ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.RequestCallback;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.module.MyLiveActivity;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.livehelper.LiveHelperActivity;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.module.other.AppInfoActivity;
import com.jd.galnoto.module.other.FeedbackActivity;
import com.jd.galnoto.module.other.NetworkSettingsActivity;
import com.jd.galnoto.module.other.PermissionSettingActivity;
import com.jd.galnoto.module.other.SettingActivity;
import com.jd.galnoto.module.shortvideo.activity.MyVideoActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.live.base.BaseFragment;
import app.live.analytics.LiveTrackManager;
import app.live.bundle.ExtraBundle;
import app.live.config.LiveConstants;
import app.livehelper.LiveHelperManager;
import app.util.MediaUtils;
import app.util.VideoLabelHelper;
import app.image.blur.ImageLoadHelper;
import app.base.BaseActivity2;
import app.live.common.util.ClickUtils;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.utils.PermissionUtils;
import app.tools.common.util.SpUtils;
import live.dialog.PlatformChooser;
import live.dialog.ShareDialogBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements AnchorContract.View, PlatformContract.View {
    public static final String CLASS_NAME = UserCenterFragment.class.getName();

    @BindView(R.id.tv_fansNum)
    public TextView tv_fansNum;
    @BindView(R.id.imv_avatar)
    public ImageView imvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.ly_userinfo)
    public RelativeLayout lyUserinfo;
    @BindView(R.id.tv_live_num)
    public TextView tvLiveNum;

    @BindView(R.id.tv_live_title)
    public TextView tvLiveTitle;
    @BindView(R.id.tv_vedio_num)
    public TextView tvVedioNum;

    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;

    @BindView(R.id.ly_live)
    public LinearLayout lyLive;
    @BindView(R.id.ly_video)
    public LinearLayout lyVideo;
    @BindView(R.id.setting_icon)
    public RelativeLayout setting_icon;
    @BindView(R.id.tv_platname_layout)
    public View tv_platname_layout;
    @BindView(R.id.ly_live_perform)
    public LinearLayout ly_live_perform;
    @BindView(R.id.tv_platname)
    public TextView tv_platname;
    /**
     * Count of videos in the local output folder; set only when storage read is granted or on
     * event code 2, and shown next to or instead of the server count.
     */
    public int localVideoCount = 0;
    public int liveCount = 0;
    public int videoCount = 0;
    /**
     * Checked before counting local videos and requested before opening the video gallery.
     */
    public String storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    public AnchorPresenter anchorPresenter;
    /**
     * Main pin of the selected platform, set by fetchVideoAuth and overwritten by
     * refreshAccountInfo; it is sent when ly_live_perform is clicked.
     */
    public String pin;
    @BindView(R.id.tv_live_helper)
    public TextView tv_live_helper;
    @BindView(R.id.tv_live_helper_tip)
    public TextView tv_live_helper_tip;
    @BindView(R.id.ly_live_login)
    public LinearLayout ly_live_login;
    public PlatformPresenter platformPresenter;
    /**
     * Last successful auth result from the constructor's presenter; the ban check reads its app
     * list and treats null as not banned.
     */
    public LoginBean loginBean;
    /**
     * Starts every string formatFansNum returns except defaultText.
     */
    public static String fansNumPrefix = "粉丝数: ";
    @BindView(R.id.rl_live_helper)
    public RelativeLayout rl_live_helper;

    /**
     * The Bundle stays empty.
     */
    public static UserCenterFragment newInstance() {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        Bundle bundle = new Bundle();
        userCenterFragment.setArguments(bundle);
        return userCenterFragment;
    }

    public UserCenterFragment() {
        // Built at construction, before any view is bound, so each callback null-checks the views
        // it touches and returns early once the fragment is being removed.
        platformPresenter = new PlatformPresenter(new PlatformContract.View() {
            @Override
            public void getVideoAuthSuccess(LoginBean res) {

                if (isRemoving()) {
                    return;
                }
                // Kept for the ban check in onViewClicked.
                loginBean = res;
                if (ly_live_login != null) {
                    ly_live_login.setVisibility(View.GONE);
                }
                //是否是高级作者
                if (LoginHelper.isAuthor()) {
                    if (tv_platname_layout != null) {
                        tv_platname_layout.setVisibility(View.VISIBLE);
                    }
                    if (ly_live_perform != null) {
                        ly_live_perform.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_platname_layout != null) {
                        tv_platname_layout.setVisibility(View.INVISIBLE);
                    }
                    if (ly_live_perform != null) {
                        ly_live_perform.setVisibility(View.INVISIBLE);
                    }
                }

                // Only when no platform is selected yet (id zero or less) and the result lists one
                // or more does the first become the selection, so a platform already chosen is
                // kept.
                if (PlatformHelper.getSelectedAppId() <= 0 && loginBean != null && loginBean.getAppInfo() != null && loginBean.getAppInfo().size() > 0) {
                    //有平台用就第一个
                    PlatformHelper.setSelected(loginBean.getAppInfo().get(0));
                }
                // Starts the profile request, whose answer lands in getAnchorInfoSuccess or
                // getAnchorInfoFail.
                refreshAccountInfo();
            }

            @Override
            public void getVideoAuthFail(String msg) {
                if (isRemoving()) {
                    return;
                }
                //是否是高级作者
                if (LoginHelper.isAuthor()) {
                    if (tv_platname_layout != null) {
                        tv_platname_layout.setVisibility(View.VISIBLE);
                    }
                    if (ly_live_perform != null) {
                        ly_live_perform.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_platname_layout != null) {
                        tv_platname_layout.setVisibility(View.INVISIBLE);
                    }
                    if (ly_live_perform != null) {
                        ly_live_perform.setVisibility(View.INVISIBLE);
                    }
                }
                refreshAccountInfo();
                // Counts fall back to zero; the login prompt reappears only for a logged-out user.
                updateVideoCounts(0, 0);
                if (!LoginHelper.isLogin()) {
                    if (ly_live_login != null) {
                        ly_live_login.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 直播
     */
    private void startLive() {
        //是否是高级作者
        if (LoginHelper.isAuthor()) {
            ((BaseActivity2) activity).defaultStartActivity(MyLiveActivity.class);
        } else {
            // Non-authors get the video gallery in place of the live screen, the same as a tap on
            // ly_video.
            openMyVideos();
        }


    }

    @Override
    public void getAnchorInfoFail(String msg) {
        if (!isRemoving()) {
            updateVideoCounts(0, 0);
            if (tv_fansNum != null) {
                // App id 330 shows a dashed count; other apps show a greeting.
                if (LoginHelper.getAppId() == 330) {
                    tv_fansNum.setText("粉丝数: --");
                } else {
                    tv_fansNum.setText("欢迎回来~");
                }
            }
        }
        // Unlike the lines above, the guest nickname and default avatar are applied even while the
        // fragment is being removed.
        if (tvNickname != null) {
            tvNickname.setText("  游客");

        }
        ImageLoadHelper.loadWithTransformRadius(activity, "", imvAvatar, R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);
    }

    @Override
    public void getAnchorInfoSuccess(UserInfoBean res) {
        if (isRemoving()) {
            return;
        }
        // Counts are stored before display; updateVideoCounts places them differently for authors
        // and non-authors.
        liveCount = res.getLiveCount();
        videoCount = res.getVideoCount();
        ImageLoadHelper.loadWithTransformRadius(activity, res.getImgUrl(), imvAvatar, R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);
        tvNickname.setText("" + res.getNickName());
        updateVideoCounts(videoCount, liveCount);
        // The empty default means that apps other than 330 clear the fan text.
        tv_fansNum.setText(formatFansNum(res.getFansNum(), ""));
    }

    /**
     * 格式化粉丝数，一万以上以"万"为单位并保留一位小数
     */
    public static String formatFansNum(Integer fansNum, String defaultText) {
        if (LoginHelper.getAppId() != 330) {
            return defaultText;
        }
        if (fansNum != null && fansNum >= 0) {
            if (fansNum < 10000) {
                return fansNumPrefix + fansNum;
            }
            // Adding 500 makes the integer divisions round to the nearest thousand: 12345 becomes
            // 12845, giving 1 and 2, so 粉丝数: 1.2万; 19960 becomes 20460, giving 2 and 0, so the
            // decimal is dropped and the result is 粉丝数: 2万.
            int rounded = fansNum + 500;
            int tenThousands = rounded / 10000;
            int thousands = (rounded - tenThousands * 10000) / 1000;
            String text = fansNumPrefix + tenThousands;
            return (thousands > 0 ? text + "." + thousands : text) + "万";
        }
        // Null or negative counts show dashes.
        return fansNumPrefix + "--";
    }

    /**
     * 刷新直播助手数据
     */
    private void refreshLiveHelper() {
        // The loading indicator is dismissed on either result; the helper row is not redrawn here.
        showLoading();
        LiveHelperManager.getInstance().refreshStatus(getActivity(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
            }

            @Override
            public void onError(Object error) {
                dismissLoading();
            }
        });
    }

    /**
     * 刷新直播助手数据
     */
    private void checkLiveHelperAuth() {
        LiveHelperManager.getInstance().checkAndBind(getActivity(), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The row is redrawn from the manager's status whatever Boolean comes back.
                updateLiveHelperView();
            }

            @Override
            public void onError(Object error) {
                if (rl_live_helper == null) {
                    return;
                }
                // On error the helper row is hidden entirely.
                rl_live_helper.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViews() {
        //埋点
        LiveTrackManager.getInstance().trackExposure("home", "home_expose_1626764996905|1", "");
    }

    @Override
    public void initData() {
        // refreshData returns early while this presenter is null.
        anchorPresenter = new AnchorPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onGetMessage is delivered on the main thread while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ExtraBundle bundle) {
        int requestCode = bundle.getRequestCode();
        // Only codes 2 and 8 are handled; any other code, including the 9 this fragment posts
        // after a platform choice, is ignored here.
        switch (requestCode) {
            case 2:
                // Only the field changes; the new count shows on the next updateVideoCounts call.
                localVideoCount = MediaUtils.countVideos(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output");
                break;
            case 8:
                checkLiveHelperAuth();
                break;
        }
    }

    /**
     * One handler serves every listed id, and the checks run in order: a fast repeat click is
     * dropped first, then a logged-out user goes to login whatever view was tapped.
     */
    @OnClick({2131231845, 2131231822, 2131231823, 2131231824, 2131232288, 2131232207, 2131232209, 2131232212,
            2131232206, 2131232215, 2131232214, 2131232211, 2131232210, 2131232199})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!LoginHelper.isLogin()) {
            //如果未登录，跳转到登录页面
            openActivitySlide(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ly_live:
                startLive();
                break;
            case R.id.ly_video:
                openMyVideos();
                break;
            case R.id.rl_feedback:
                FeedbackActivity.startActivity(getActivity());

                break;
            case R.id.rl_about:
                AppInfoActivity.startActivity(getActivity());

                break;
            //权限管理(隐私权限管理)
            case R.id.rl_yinsi_set:
                openActivitySlide(PermissionSettingActivity.class);

                break;
            case R.id.rl_yinsi:
                AppToH5Bean h5Bean = new AppToH5Bean();
                h5Bean.setUrl("https://privacy-page.example/#/policy");
                h5Bean.setTitle("示例创作工具隐私政策");
                WebViewActivity.launch(getActivity(), h5Bean);


                break;
            case R.id.rl_network_settings:
                openActivitySlide(NetworkSettingsActivity.class);
                break;
            case R.id.setting_icon:
            case R.id.rl_set:
                openActivitySlide(SettingActivity.class);

                break;
            case R.id.rl_myauthor: {
                //是否被封禁
                boolean isBanned = false;
                // Only the first app entry whose id matches the current app id is checked, and
                // status 5 counts as banned; the loop stops at that entry.
                if (loginBean != null && loginBean.getAppInfo() != null) {
                    List<AppInfoBean> list = loginBean.getAppInfo();
                    for (AppInfoBean bean : list) {
                        if (LoginHelper.getAppId() == bean.getAppId()) {
                            isBanned = bean.getStatus() == 5;
                            break;
                        }
                    }
                }
                if (isBanned) {
                    ToastUtils.showShort("此账号已被封禁：此账号由于存在违规操作，已被封禁。如需继续使用，请联系平台运营人员或示例客服进行解封");
                    return;
                }
                String url;
                // The H5 address depends on the privacy-agreement flag; both branches open it
                // through MiddleFragment.openH5WithToken.
                if (LiveConstants.privacyAgreed) {
                    url = "https://beta-zbru.example/#/";
                    MiddleFragment.openH5WithToken(getActivity(), url);
                } else {
                    url = "https://zbrz.example/#/";

                    MiddleFragment.openH5WithToken(getActivity(), url);
                }
            }
            break;

            // A fresh presenter with this fragment as its view is used, so the result reaches the
            // fragment's own getVideoAuthSuccess, which dismisses the loading indicator and shows
            // the platform chooser, not the constructor's callbacks.
            case R.id.ly_live_perform:
                //高级作者
                new PlatformPresenter(this).getVideoAuthNew(pin);
                this.showLoading();
                break;
            case R.id.rl_live_helper:
                // An unbound helper is refreshed instead of opening its screen.
                if (LiveHelperManager.getInstance().isBound()) {
                    openActivitySlide(LiveHelperActivity.class);
                } else {
                    refreshLiveHelper();
                }
                break;
            case R.id.rl_share:
                new ShareDialogBuilder(getContext())
                        .build()
                        .show();

                break;
        }
    }

    /**
     * 显示作品数量
     */
    private void updateVideoCounts(int videoTotal, int liveTotal) {
        // Any exception while writing the texts, such as from a view not yet bound, is printed and
        // not rethrown.
        try {
            //先判断是否高级作者
            if (LoginHelper.isAuthor()) {
                //是高级作者
                tvVideoTitle.setText("我的视频");
                // Authors see server plus local videos, e.g. 3 + 2 shows 5, since the ints add
                // before the string join; the live count goes in the replay slot.
                tvVedioNum.setText(videoTotal + localVideoCount + "");
                tvLiveNum.setText(liveTotal + "");
                tvLiveTitle.setText("直播回放");
            } else {
                //否高级作者
                tvVideoTitle.setText("我的视频");
                // Non-authors see only local videos, and the server video total goes in the live
                // replay slot.
                tvVedioNum.setText(localVideoCount + "");
                tvLiveNum.setText(videoTotal + "");
                tvLiveTitle.setText("直播回放");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新账号信息
     */
    private void refreshAccountInfo() {
        // Each refresh restarts the profile request and recomputes pin.
        if (anchorPresenter != null) {
            anchorPresenter.getAnchorInfo();
        }
        if (tv_platname != null) {
            tv_platname.setText("当前平台:" + PlatformHelper.getAppName());
        }
        // For app id 32 the pin is read from shared preferences under the getUnaesPin key; every
        // other app uses LoginHelper.getPin.
        if (LoginHelper.getAppId() == 32) {
            pin = SpUtils.getInstance(SpUtils.SP_NAME).getString(LoginHelper.getUnaesPin());
        } else {
            pin = LoginHelper.getPin();
        }

        // Redraws the helper row from the manager's current status.
        updateLiveHelperView();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        // Every resume repeats the whole refresh, so data changed in other screens shows on
        // return.
        refreshData();
    }

    public void refreshData() {

        if (anchorPresenter == null) {
            return;
        }
        // The local count taken below is only stored; it appears when a later callback calls
        // updateVideoCounts.
        fetchVideoAuth();
        //计算完整本机上的作品
        if (PermissionUtils.isGranted(activity, storagePermission)) {
            localVideoCount = MediaUtils.countVideos(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output");
        }

        checkLiveHelperAuth();

    }

    private void fetchVideoAuth() {
        // Offline, no request is sent and pin keeps its previous value, so the screen keeps what
        // it last showed.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String pin = MainPinUtil.getMainPin(PlatformHelper.getSelectedAppId());
        this.pin = pin;
        // Goes to the constructor's presenter, whose anonymous view handles the result.
        platformPresenter.getVideoAuthNew(pin);
    }

    @Override
    public void getVideoAuthSuccess(LoginBean res) {
        dismissLoading();
        // Choosing a platform refreshes the account, posts code 9 to other subscribers and
        // refetches video labels; the chooser lists the platforms from this result.
        new PlatformChooser(activity, new PlatformChooser.PlatformSelectListener() {
            @Override
            public void onSelect(AppInfoBean bean) {
                //刷新UI和数据
                refreshAccountInfo();
                //广播通知首页事件
                ExtraBundle bundle = new ExtraBundle(9);
                EventBus.getDefault().post(bundle);
                //重新拉取视频打标label
                VideoLabelHelper.fetchLabels();
            }
        }, res.getAppInfo(), false).show();

    }

    @Override
    public void getVideoAuthFail(String msg) {
        // Only the loading indicator is cleared; no message is shown.
        dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its first result are read.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            String permission = permissions[0];
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (LoginHelper.isAuthor()) {
                        // The last argument is 1 for authors and 0 for others, matching
                        // openMyVideos.
                        MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 1);
                    } else {
                        MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 0);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.permission_storage_tip));
                }
            }
        }

    }

    /**
     * 启动我的视频图库
     */
    private void openMyVideos() {
        // Storage read is requested first; the gallery opens only on grant, with the server video
        // count from stored user info and the local count.
        PermissionUtils.permission(storagePermission)
                .callback(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        //是否是高级作者
                        if (LoginHelper.isAuthor()) {
                            MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 1);
                        } else {
                            MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 0);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        PermissionUtils.handleDenied(activity, permissionsDenied);
                    }
                }).request();
    }

    /**
     * 更新直播助手标题等内容
     */
    private void updateLiveHelperView() {
        // Returns while the row or its tip is unbound.
        if (rl_live_helper == null || tv_live_helper_tip == null) {
            return;
        }
        // Status 1 shows the row only when the current app id passes isValidCode, status 2 always
        // shows it under another title, and any other status hides it.
        int status = LiveHelperManager.getInstance().getStatus();
        switch (status) {
            case 1:
                //需要先判断是否有平台权限；
                if (LiveHelperManager.getInstance().isValidCode(LoginHelper.getAppId())) {
                    tv_live_helper.setText("我的助手");
                    tv_live_helper_tip.setText("添加小助手协助开播");
                    rl_live_helper.setVisibility(View.VISIBLE);
                } else {
                    rl_live_helper.setVisibility(View.GONE);
                }
                break;
            case 2:
                tv_live_helper.setText("协助开播");
                tv_live_helper_tip.setText("添加小助手协助开播");
                rl_live_helper.setVisibility(View.VISIBLE);
                break;
            default:
                rl_live_helper.setVisibility(View.GONE);
                break;
        }
    }
}
