/*
 * Hosts the publish screen, where taps on five bound views start a live login, video recording or
 * an authority-apply flow. Video recording first passes a runtime check of four permissions; the
 * permission callback re-enters the picker once everything is granted. Module configuration is
 * fetched through a presenter and retried on failure. retryCount is shared between the request and
 * its failure callback, and is reset on success or after the third failed attempt. On success the
 * config is cached and LiveInformationActivity opens; after the third failure that screen opens
 * anyway.
 */
package com.jd.galnoto.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.elive.activity.EliveLoginActivity;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.bean.ModuleConfigBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.contract.ModuleContract;
import com.jd.galnoto.http.presenter.ModulePresenter;
import com.jd.galnoto.http.presenter.SettleInJLPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.ui.LiveInformationActivity;
import com.jd.galnoto.util.LoadingHelper;
import com.jd.galnoto.widget.ApplyAuthorityDialog;
import com.jd.galnoto.widget.ApplyAuthorityRecordDialog;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.livecommon.util.CacheManager;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.livecommon.util.ToastUtils2;

import java.util.List;

public class PublishFragment extends BaseFragment implements GalnoToSettleInContract.ViewInterface, ModuleContract.ViewInterface {

    private static final String TAG = PublishFragment.class.getName();

    private SettleInJLPresenter settleInPresenter;
    private ApplyAuthorityDialog applyAuthorityDialog; //申请权限弹窗
    private ApplyAuthorityRecordDialog applyAuthorityRecordDialog; //申请权限结果弹窗
    private ModulePresenter modulePresenter;//获取界面配置化的p层
    private int retryCount = 0;//重试计数器

    /**
     * Arguments are set to an empty Bundle, so getArguments() returns non-null for fragments made
     * here.
     */
    public static PublishFragment newInstance() {
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initView() {
        // modulePresenter stays null until initView runs, and the delayed retry in getModuleFail
        // dereferences it.
        modulePresenter = new ModulePresenter(this);
    }

    @OnClick({R.id.ly_live, R.id.ly_video, R.id.jing_lian_item, R.id.record_img, R.id.record_text})
    public void onViewClicked(View view) {
        // Repeated taps within the throttle window are dropped before any branch runs, on top of
        // the debounce in the binding class.
        if (ClickThrottleUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ly_live) {
            openElive();
        } else if (view.getId() == R.id.ly_video) {
            openVideoPicker();

        } else if (view.getId() == R.id.record_img || view.getId() == R.id.record_text) {
            // Both record_img and record_text lead to the same record screen.
            openActivity(ApplyAuthorityRecordDialog.class);
        } else if (view.getId() == R.id.jing_lian_item) {
            //已拥有 appId 259 平台时不可重复申请
            for (int i = 0; i < PlatformHelper.getAllPlatform().size(); i++) {
                if (PlatformHelper.getAppId(i) == 259) {
                    ToastUtils2.show(getContext(), "您已经具备此权限，不可重复申请");
                    return;
                }
            }

            openActivity(ApplyAuthorityDialog.class);
        }
    }

    private void openElive() {
        EliveLoginActivity.startActivity(getActivity());
    }

    private void loadModule() {
        // A global loading indicator is shown here, while getModuleSuccess and getModuleFail call
        // only hideProgress.
        LoadingHelper.getInstance(context).show();
        modulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
        // The counter is bumped after the request is issued, so after this first call retryCount
        // is 1 when getModuleFail compares it with 3.
        retryCount++;
        showProgress();
    }

    /**
     * If any entry in permissions is missing, it only requests them and returns.
     * onRequestPermissionsResult calls back in once every result is granted. The picker result
     * comes back with request code 58702.
     */
    private void openVideoPicker() {
        if (!PermissionUtils.hasPermissions(context, permissions)) {
            PermissionUtils.requestPermissions(context, permissions);
            return;
        }
        MediaPicker.builder()
                .needEditorMedia(true)//是否支持裁剪
                .openPageType(MmType.OPEN.RECORD_VIDEO)//打开哪一个Activity
                .allowMediaType(MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)//相册打开后选择类型
                .videoRecordMaxTime(90)//录制视频最大时长
                .showCover(false)//是否拥有基于视频设置封面
                .showFollowTake(false)
                .showProps(false)//是否显示道具

                .start(getActivity(), 58702);
    }

    @Override
    protected void initData() {
        settleInPresenter = new SettleInJLPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void applyFail(String msg) {
        ToastUtils2.show(getContext(), msg);
    }

    @Override
    public void getStatusSuccess(List<ApplyRecordBean> list) {

    }

    @Override
    public void getStatusFail(String msg) {
        ToastUtils2.show(getContext(), msg);
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void getModuleSuccess(ModuleConfigBean moduleConfigBean) {
        hideProgress();
        // The counter is reset so a later fetch gets its full set of retries again.
        retryCount = 0;
        if (null != moduleConfigBean) {
            List<String> results = moduleConfigBean.getModuleString();
            int type = moduleConfigBean.getType();

            // Results and type are cached under fixed keys before the next screen opens. A null
            // config shows a toast and does not navigate.
            CacheManager.get(getContext()).put("MODULERESULTS", results);
            CacheManager.get(getContext()).put("MODULETYPE", type);
            openActivity(LiveInformationActivity.class);
        } else {
            ToastUtils2.show(getContext(), "配置化信息为空");
        }
    }

    @Override
    public void getModuleFail(String msg) {
        // Trace from loadModule: the first failure sees 1 and retries, making it 2. The second
        // failure retries again, making it 3. The third failure sees 3, stops, resets and opens
        // the screen. That is three requests in all.
        if (retryCount >= 3) {
            hideProgress();
            retryCount = 0;
            openActivity(LiveInformationActivity.class);
            ToastUtils2.show(getContext(), "获取配置化信息失败");
        } else {
            // The retry is posted to the main looper with a 1000 ms delay, so the request and the
            // counter update run on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    modulePresenter.getModule(String.valueOf(LoginHelper.getAppId()));
                    retryCount++;
                }
            }, 1000);
        }
    }

    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    int permissionState = 0;

    /**
     * requestCode is not checked, and the first denied permission decides which toast is shown.
     * Only when every result is granted does it re-enter openVideoPicker, which
     * checks all four permissions again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && permissions.length > 0
                && grantResults != null && grantResults.length > 0) {
            // -1 marks that no result was denied. The loop is bounded by both array lengths, so
            // unequal arrays cannot go out of bounds.
            int denied = -1;
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = i;
                    break;
                }
            }
            if (denied >= 0) {
                // Either storage permission shows the same storage tip.
                if (permissions[denied].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissions[denied].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils2.show(context, getString(R.string.permission_storage_tip));
                } else if (permissions[denied].equals(Manifest.permission.CAMERA)) {
                    ToastUtils2.show(context, getString(R.string.permission_camera_tip));
                } else if (permissions[denied].equals(Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils2.show(context, getString(R.string.permission_record_tip));
                }
            } else {
                // If a denied name matches none of the four, no toast is shown and the picker does
                // not reopen.
                openVideoPicker();
            }
        }
    }

}
