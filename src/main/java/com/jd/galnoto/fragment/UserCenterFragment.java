/*
 * Runs the user-centre screen: it shows the avatar, nickname, platform name and the video/live
 * counters, and opens the settings, feedback, privacy, about, share and video/live pages from one
 * click handler. Each onResume calls refreshData, which recounts local video files and, when
 * online, asks a PlatformPresenter for video authorisation; that callback shows or hides the
 * platform views by author status, makes sure a platform is selected, then calls updateUserState.
 * updateUserState asks the AnchorPresenter for anchor info, whose result reaches
 * getAnchorInfoSuccess or getAnchorInfoFail and ends in updateCounts. The fragment's own
 * getVideoAuth callbacks serve only the request started by tapping the performance row.
 * localVideoCount and userPin are state written by these steps and read by later requests and page
 * launches.
 */
package com.jd.galnoto.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.AppInfoActivity;
import com.jd.galnoto.ui.FeedbackActivity;
import com.jd.galnoto.ui.MyLiveActivity;
import com.jd.galnoto.ui.MyVideoActivity;
import com.jd.galnoto.ui.PermissionSettingActivity;
import com.jd.galnoto.ui.SettingActivity;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.widget.PlatformChooseDialog;
import com.jd.galnoto.widget.ShareDialog;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.livecommon.greendao.entity.PlatformEntity;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.shortvideo.utils.MediaUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements AnchorContract.View, PlatformContract.View {
    private static final String TAG = UserCenterFragment.class.getName();
    @BindView(R.id.imv_avatar)
    ImageView imvAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.setting_icon)
    RelativeLayout setting_icon;
    @BindView(R.id.ly_userinfo)
    RelativeLayout lyUserinfo;
    @BindView(R.id.tv_live_num)
    TextView tvLiveNum; // 直播数
    @BindView(R.id.tv_vedio_num)
    TextView tvVedioNum; // 视频数
    @BindView(R.id.tv_live_title)
    TextView tvLiveTitle;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_platname)
    TextView tv_platname;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    @BindView(R.id.ly_live)
    LinearLayout lyLive;
    @BindView(R.id.ly_live_perform)
    LinearLayout ly_live_perform;
    /**
     * Created in initData; until then refreshData does nothing and updateUserState skips the
     * anchor-info request.
     */
    private AnchorPresenter anchorPresenter;
    /**
     * Number of files in the local video output folder; 0 at start, kept at its last value while
     * storage read permission is missing, and added to the server video count for authors in
     * updateCounts.
     */
    private int localVideoCount = 0;
    /**
     * Last live and video counts received in getAnchorInfoSuccess.
     */
    private int liveCount = 0;
    private int videoCount = 0;

    private String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Pin sent with video-auth requests; only updateUserState assigns it, and that runs after a
     * response, so each request carries the value from the previous round and the very first one
     * sends null.
     */
    private String userPin;

    /**
     * Attaches an empty argument Bundle so getArguments returns a Bundle rather than null.
     */
    public static UserCenterFragment lazyLoad() {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center_new;
    }

    @Override
    protected void initViews() {
        // Reports a click-data event to the analytics manager each time the views are set up.
        JDLiveMtaManager.getMta().sendClickData("home", "home_expose_1626764996905|1", "");
    }

    @Override
    protected void initData() {
        anchorPresenter = new AnchorPresenter(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        refreshData();
    }

    public void refreshData() {
        // Nothing is refreshed before initData has created the presenter.
        if (anchorPresenter == null) return;
        loadVideoAuth();

        // 统计本地视频文件数
        if (PermissionUtils2.hasPermission(activity, storagePermission)) {
            localVideoCount = MediaUtils.countFileNumber(Environment.getExternalStorageDirectory().getPath() + "/DCIM/acme/video/output");
        }
    }

    private void loadVideoAuth() {
        // Offline, no request is sent and the screen keeps what it already showed.
        if (!NetworkUtils.isConnected()) {

        } else {
            //请求数据
            PlatformPresenter presenter = new PlatformPresenter(new PlatformContract.View() {
                @Override
                public void getVideoAuthSuccess(LoginBean loginBean) {
                    // Skips all view updates once the fragment is being removed.
                    if (isRemoving()) return;
                    // Platform label and performance row are shown only to authors; INVISIBLE
                    // keeps their space in the layout.
                    if(!LoginHelper.isAuthor()){
                        tv_platname.setVisibility(View.INVISIBLE);
                        ly_live_perform.setVisibility(View.INVISIBLE);
                    }else{
                        tv_platname.setVisibility(View.VISIBLE);
                        ly_live_perform.setVisibility(View.VISIBLE);
                    }
                    PlatformEntity tmpSelected = PlatformHelper.getSelected();
                    // A selected platform with a positive id is kept; a missing selection, or one
                    // with id 0 or below, is replaced by the first platform in the list when the
                    // list is non-empty.
                    if (tmpSelected != null ) {

                        if(tmpSelected.getId() > 0){

                        }else{

                            if(PlatformHelper.getAllPlatform()!=null&&PlatformHelper.getAllPlatform().size()>0){
                                PlatformHelper.setSelected(PlatformHelper.getAllPlatform().get(0).getId());
                            }
                        }
                    } else {
                        if(PlatformHelper.getAllPlatform()!=null&&PlatformHelper.getAllPlatform().size()>0){
                            PlatformHelper.setSelected(PlatformHelper.getAllPlatform().get(0).getId());
                        }
                    }
                    // Runs after the platform fix-up so the label shows the platform just chosen.
                    updateUserState();
                }
                @Override
                public void getVideoAuthFail(String errorMsg) {

                    if (isRemoving()) return;
                    if(!LoginHelper.isAuthor()){
                        tv_platname.setVisibility(View.INVISIBLE);
                        ly_live_perform.setVisibility(View.INVISIBLE);
                    }else{
                        tv_platname.setVisibility(View.VISIBLE);
                        ly_live_perform.setVisibility(View.VISIBLE);
                    }
                    updateUserState();
                    // Counters show zero right away; the anchor-info request started by
                    // updateUserState can overwrite them when it answers.
                    updateCounts(0,0);
                }
            });

            presenter.getVideoAuthNew(userPin);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        Bundle bundle = event.getParams();

        int count = bundle.getInt("count");

        int type = event.getCode();
        if (type == 0) {
        } else if (type == 2) {
            localVideoCount = MediaUtils.countFileNumber(Environment.getExternalStorageDirectory().getPath() + "/DCIM/acme/video/output");
        }
    }


    @Override
    public void getVideoAuthSuccess(LoginBean loginBean) {
        hideLoading();

        PlatformChooseDialog dlg = new PlatformChooseDialog(activity, new PlatformChooseDialog.Listener() {
            @Override
            public void onConfirm() {
                updateUserState();
            }
        });
        dlg.show();
    }

    /**
     * Requests anchor info, refreshes the platform label and recomputes userPin, in that order.
     */
    private void updateUserState() {
        if (anchorPresenter != null) {
            anchorPresenter.getAnchorInfo();
        }
        PlatformEntity tmpSelected = PlatformHelper.getSelected();

        if (tmpSelected != null) {

            tv_platname.setText("当前平台:" + tmpSelected.getName());
        }
        // The stored mainPin holds two pins joined by "-"; when the login pin equals either part,
        // userPin becomes the first part for app id 32 and the login pin otherwise, e.g. mainPin
        // "a-b" with login pin "b" gives "a" for app 32 and "b" for others. If mainPin is absent
        // or neither part matches, userPin is left unchanged.
        if (MyBaseApplication.commonManager.getString("mainPin")!=null
                &&(LoginHelper.getPin().equals(MyBaseApplication.commonManager.getString("mainPin").split("-")[0])
                ||LoginHelper.getPin().equals(MyBaseApplication.commonManager.getString("mainPin").split("-")[1])	)) {

            if(LoginHelper.getAppId() == 32){
                userPin = MyBaseApplication.commonManager.getString("mainPin").split("-")[0];
            }else{
                userPin = LoginHelper.getPin();
            }
        }
    }

    @Override
    public void getVideoAuthFail(String errorMsg) {
        hideLoading();
    }

    /**
     * Authors see server videos plus local files and their live count; others see local drafts and
     * the first count as works, e.g. videos 3, lives 2, local 4 gives 7 and 2 for an author, 4 and
     * 3 otherwise.
     */
    private void updateCounts(int action0Count, int action1Count) {
        try {
            if (LoginHelper.isAuthor()) {
                tvVideoTitle.setText("我的视频");
                tvVedioNum.setText(String.valueOf(action0Count + localVideoCount));
                tvLiveNum.setText(String.valueOf(action1Count));
                tvLiveTitle.setText("我的直播");
            } else {
                tvVideoTitle.setText("草稿");
                tvVedioNum.setText(String.valueOf(localVideoCount));
                tvLiveNum.setText(String.valueOf(action0Count));
                tvLiveTitle.setText("作品");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.setting_icon, R.id.ly_video, R.id.ly_live, R.id.ly_live_perform, R.id.rl_myauthor, R.id.rl_share, R.id.rl_feedback, R.id.rl_yinsi_set, R.id.rl_yinsi, R.id.rl_set, R.id.rl_about})
    public void onViewClicked(View view) {
        // Returns without action when ClickUtils reports a fast repeated click.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.ly_video:
                //视频记录界面
                if (PermissionUtils2.hasPermission(activity, storagePermission)) {
                    // The last argument is 1 on this path, while openLiveOrVideo passes 0.
                    MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 1);
                } else {
                    // Without permission only the request is made; the page then opens from
                    // onRequestPermissionsResult once it is granted.
                    PermissionUtils2.checkAndRequestPermission(activity, storagePermission);
                }
                break;
            case R.id.ly_live_perform:
                // Passing this routes the reply to the fragment's own getVideoAuth callbacks,
                // which hide the loading shown next.
                new PlatformPresenter(this).getVideoAuthNew(userPin);
                showLoading();
                break;
            case R.id.ly_live:
                openLiveOrVideo();
                break;
            case R.id.rl_myauthor:
                MiddleFragment.openWebPage(getActivity(), "https://zbrz.acme.example/");
                break;
            case R.id.rl_share:
                new ShareDialog(getContext()).buildDialog().show();
                break;
            case R.id.rl_feedback:
                FeedbackActivity.startActivity(getActivity());
                break;
            case R.id.rl_yinsi_set:
                openPageSlide(PermissionSettingActivity.class);
                break;
            case R.id.rl_yinsi:
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl("https://live.acme.example/privacy.html");
                bean.setTitle("Acme视频隐私政策");

                WebViewActivity.start(getActivity(), bean);
                break;
            case R.id.setting_icon:
            // The gear icon and the settings row open the same page.
            case R.id.rl_set:
                openPageSlide(SettingActivity.class);
                break;
            case R.id.rl_about:
                AppInfoActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Authors go to their live list; others go to the video page in mode 0, but only after storage
     * permission is granted.
     */
    private void openLiveOrVideo() {
        if (LoginHelper.isAuthor()) {
            ((NewBaseActivity) activity).defaultStartActivity(MyLiveActivity.class);
        } else {
            if (PermissionUtils2.hasPermission(activity, storagePermission)) {
                MyVideoActivity.startActivity(activity, LoginHelper.getUserInfo().getVideoCount(), localVideoCount, 0);
            } else {
                PermissionUtils2.checkAndRequestPermission(activity, storagePermission);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission and its first result are inspected.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // On grant the video page opens with mode 1 for authors and 0 otherwise; a denial
                // shows a short toast instead.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (LoginHelper.isAuthor()) {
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

    @Override
    public void getAnchorInfoSuccess(UserInfoBean userInfo) {
        if (!isRemoving()) {
            // The stored counts are passed as (video, live) to updateCounts below.
            liveCount = userInfo.getLiveCount();
            videoCount = userInfo.getVideoCount();

            // Loads the avatar blurred, passing the default avatar drawable for both fallback
            // image slots.
            ImageLoadUtils.loadBlurImage(activity, userInfo.getImgUrl(),
                    imvAvatar, R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);
            tvNickname.setText("" + userInfo.getNickName());
            updateCounts(videoCount, liveCount);
        }
    }

    @Override
    public void getAnchorInfoFail(String errorMsg) {
        if (!isRemoving()) {
            // On failure both counters fall back to zero, plus localVideoCount in the video row
            // for every user.
            updateCounts(0, 0);
        }
    }
}
