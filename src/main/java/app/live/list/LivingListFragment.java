/*
 * Shows a paged list of live sessions and sends a tapped item to a broadcast screen after checks.
 * A pull-to-refresh resets pageNum to 1 and sets refreshing so that the next success clears the
 * old items; load-more requests the current pageNum, which grows only when a page returns items.
 * onResume starts a refresh when logged in. A tap passes a fast-click and network guard: humanoid
 * sessions notify the server first, representative sessions need Android P, app version code 455
 * or higher and runtime permissions, and the others may go through a device check dialog. Each
 * path that succeeds ends in openBroadcastActivity, which packs the session and opens one of two
 * activities chosen by app id.
 */
package app.live.list;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.APIUtil;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.presenter.LivingListPresenter;
import com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.widget.MyRefreshLayout;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.live.base.BaseFragment;
import app.galnoto.adapter.LiveListAdapter2;
import app.galnoto.adapter.base.ItemClickListener;
import app.live.analytics.LiveTrackManager;
import live.dialog.DetectDialog;
import com.jd.galnoto.util.ClickUtil;
import app.tools.android.util.DeviceUtil;
import app.tools.android.util.LogUtils2;
import com.jd.galnoto.util.NetworkUtil;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.livecommon.util.PreferenceStore;
import app.tools.android.util.StringUtil;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class LivingListFragment extends BaseFragment<LivingListPresenter> implements GalnotoContract.GalnotoView {
    /**
     * Used as the tag when openBroadcastActivity logs an error.
     */
    public static final String TAG = LivingListFragment.class.getName();
    public static LivingListFragment newInstance() {
        return new LivingListFragment();
    }

//添加布局文件
    @Override
    public int getLayoutId() {
        return R.layout.fragment_livinglist;
    }

//创建presenter
    @Override
    public LivingListPresenter createPresenter() {
        return new LivingListPresenter();
    }

    /**
     * Resets paging but does not set refreshing; only the pull-to-refresh listener sets it, so a
     * call from anywhere else appends page 1 to the current items.
     */
    public void refreshList() {
        pageNum = 1;
        loadLiveList();
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshAndLoadMore();
        }
    }
//空方法
    @Override
    public void initData(){}

    public RecyclerView recyclerView;
    public MyRefreshLayout refreshLayout;
    public LiveListAdapter2 adapter;
    public List<LiveBean> liveList;
    public NoDataView noDataView;
    public LiveBean selectedLive;

    /**
     * One-based number of the next page to request; getListSuccess increments it after each page
     * that returns items.
     */
    public int pageNum = 1;

    /**
     * Set by pull-to-refresh and consumed by the next successful response, which clears the old
     * items before adding new ones.
     */
    public boolean refreshing = false;
//权限数组
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
//初始化
    @Override
    public void initViews() {
        // Created before the adapter, which is constructed with this same list instance.
        liveList = new ArrayList<>();

        LiveTrackManager.getInstance().sendEvent("creation","list_living_expose_1626765709063|1","");


        refreshLayout = rootView.findViewById(R.id.living_refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                refreshList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Does not reset pageNum, so it asks for the page after the last one that returned
                // items.
                loadLiveList();

            }
        });

        adapter = new LiveListAdapter2(activity, liveList);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rapid repeat taps are dropped before tracking or any checks run.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                LiveTrackManager.getInstance().sendEvent("creation","content_live_click_1626765731510|1","status = living");

                if (!NetworkUtil.isConnected()) {
                    showToast("网络异常");
                    return;
                }

                // The tapped position indexes liveList directly, and the chosen item is kept in
                // selectedLive for the asynchronous steps that follow.
                if (liveList != null && liveList.size() > 0) {
                    selectedLive = liveList.get(position);
                    if (selectedLive == null) return;
                    // Humanoid sessions skip the version, permission and device checks and go
                    // straight to the server notification.
                    if (selectedLive.isHumanoid()) {
                        startLiveBroadcast();
                        return;
                    }
                    // If a NumberFormatException is thrown here, it is printed and the version
                    // checks are skipped, so the flow still goes on to the permission or
                    // capability step.
                    try {
                        if (selectedLive.isRepresentative()) {
                            // Example: on API 27 the unsupported toast shows; on API 28 with
                            // version code 454 the upgrade toast shows; with 455 or higher the
                            // checks pass.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                            {
                                ToastUtils.showShort("您的手机配置暂不支持代播功能");
                                return;
                            }
                            else if(DeviceUtil.getAppVersionCode() < 455)
                            {
                                ToastUtils.showShort("当前星云助手app版本低暂不支持代播功能，请您升级到最新版本");
                                return;
                            }

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Representative sessions go through runtime permissions; all other sessions
                    // go through the push capability check.
                    if (selectedLive.isRepresentative()) {
                        requestPermissionsAndStart();// request permission
                    } else {
                        checkPushCapability();// go to check page if necessary
                    }
                }
            }
        });
        noDataView = (NoDataView)rootView.findViewById(R.id.nodata_content);
        noDataView.setEmptyImgRes(com.jd.liveapp.R.mipmap.nodata_empty_icon);
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                refreshLayout.startRefresh();
            }
        });
    }
//检查推送功能，给出了两种情况判断
    private void checkPushCapability() {
        // The remote config for this app id defaults to "2.0"; a value of "1.0" skips every device
        // check.
        String pushVersion = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-1080p", LoginHelper.getAppId() + "", "2.0");
        if ("1.0".equals(pushVersion)) {
            startBroadcastOrPrompt();
            return;
        }
        // A non-zero stored performance value means detection has run before; the device then
        // proceeds if its per-model flag is true or the per-model remote value is not "2.0".
        // Otherwise, including when no value is stored, the check dialog runs.
        int performance = PreferenceStore.getInstance().getInt("rtcPerformance", 0);
        if (performance != 0) { //has performance info
            if (PreferenceStore.getInstance().getBoolean("rtcPerformance" + DeviceUtil.getModel(), false)) {
                startBroadcastOrPrompt();
                return;
            } else {
                String mobileModels = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-detect", "" + DeviceUtil.getModel(), "1.0");
                if (!StringUtil.isEqual(mobileModels, "2.0")) {
                    startBroadcastOrPrompt();
                    return;
                }
            }
        }

        // otherwise run the device check dialog first
        if (checkDialog == null) {
            checkDialog = new DetectDialog(getContext());
        }
        checkDialog.setCancelable(false);
        checkDialog.setDetectListener(new DetectDialog.DetectListener() {
            @Override
            public void onCheckOver() {
                checkDialog.dismissDialog();
                startBroadcastOrPrompt();
            }
        });
        checkDialog.show();
    }
    //设备检测弹窗
    public DetectDialog checkDialog;
    //打开有关权限
    private void requestPermissionsAndStart() {
        // If every permission is already granted, the broadcast starts at once; on denial only the
        // denied dialog is shown and nothing starts.
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    startBroadcastOrPrompt();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    PermissionUtils.showDeniedDialog(activity, permissionsDeniedForever);
                }
            }).request();
        } else {
            startBroadcastOrPrompt();
        }
    }
//数字人直播先通知开播，其余直接进入推流页
    private void startBroadcastOrPrompt() {
        // selectedLive is checked again because this runs later from dialog and permission
        // callbacks.
        if (selectedLive != null && selectedLive.isHumanoid()) {
            startLiveBroadcast();
        } else {
            openBroadcastActivity();
        }
    }
//开播前先通知服务端
    public boolean submitting = false;
    /**
     * submitting blocks a second request while one is pending and shows a retry toast; both
     * callbacks clear it.
     */
    private void startLiveBroadcast() {
        if (submitting) {
            ToastUtils.showShort("请稍后再试");
            return;
        }
        showLoading();
        submitting = true;
        APIUtil.promptStartBroadcast(selectedLive, new BroadcastModel.ChangeStatusInfoHint() {
            @Override
            public void changeStatusSuccess(boolean flag) {
                openBroadcastActivity();
                dismissLoading();
                submitting = false;
            }

            @Override
            public void changeStatusFail(String failMsg) {
                // A failure message containing the unknown-error text is shown as a network error;
                // any other message is shown as it is.
                if (failMsg != null && failMsg.contains("未知错误")) {
                    ToastUtils.showShort("网络异常");
                } else {
                    ToastUtils.showShort(failMsg);
                }
                dismissLoading();
                submitting = false;
            }
        });
    }
//开推流页面,依据appId决定
    private void openBroadcastActivity() {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", LiveInfoBean.from(selectedLive));
            // isShownCoupon is passed as the string "true" or "false", depending on whether the
            // stored MODULERESULTS list contains "coupon".
            List list=PreferenceStore.getInstance().getObject("MODULERESULTS",List.class);
            if(list!=null && list.contains("coupon")){
                bundle.putString("isShownCoupon","true");
            }else {
                bundle.putString("isShownCoupon","false");
            }
            LogUtils2.log("http",selectedLive.getChannelNum() + "--" + "living");
            String sdk = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-sdk", "sdk-version", "2.0");
            // Example: id 12, screen 1, pin "p" and sdk "2.0" give "12_1_p_2.0"; sdk falls back to
            // "2.0" when the config has no value.
            String taskId=selectedLive.getId()+ "_" + selectedLive.getScreen() + "_" + UserInfo.getInstance().getPinId() + "_" +sdk;
            LogUtils2.log("http",selectedLive.getChannelNum() + "--" + taskId);
            if(LiveTrackManager.getInstance()!=null)
                LiveTrackManager.getInstance().putValue("tuiliu",taskId);
            LogUtils2.log("http",selectedLive.getChannelNum() + "--" + taskId);
            // App id 32 opens FXBroadcastNewActivity; every other id opens BroadcastNewActivity.
            if(LoginHelper.getAppId()==32)
            {
                openActivitySlide(FXBroadcastNewActivity.class,bundle);
            }
            else
            {
                openActivitySlide(BroadcastNewActivity.class,bundle);
            }

        } catch (Exception e) {
            // Any exception while building the bundle or starting the activity is only logged, so
            // no page opens.
            LogUtils2.logError(TAG,e.getMessage());
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the no-permission state is shown and no request is made.
        if (!LoginHelper.isLogin()) {
            noDataView.setEmptyMSg("暂无直播权限");
            getListFail("暂无直播权限");
            return;
        }
        pageNum = 1;
        if(refreshLayout != null)
            refreshLayout.startRefresh();
    }

    private void loadLiveList() {
        // A positive app id is required to request; the first argument passed to getList is always
        // 1.
        if (LoginHelper.getAppId()>0) {
            noDataView.setEmptyMSg("暂无直播信息");
            presenter.getList(1, pageNum);
        } else {
            noDataView.setEmptyMSg("暂无直播权限");
            getListFail("暂无直播权限");
        }
    }
//展示列表
    @Override
    public void getListSuccess(List<LiveBean> dataList) {
        // The list is cleared only on the first success after a pull-to-refresh, so load-more
        // results are appended.
        if (refreshing) {
            liveList.clear();
            refreshing = false;
        }
        // An empty page leaves pageNum unchanged, so the next load-more asks for the same page
        // again.
        if (dataList != null && dataList.size() != 0) {
            pageNum++;
            liveList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
        // An empty list shows the no-data view in non-error mode and hides the RecyclerView.
        if (liveList != null) {
            if (liveList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataView.setErrorMode(false).setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        }

        this.finishRefresh();
    }

    @Override
    public void getListFail(String errorMessage) {

        this.finishRefresh();
        recyclerView.setVisibility(View.GONE);
        // Error mode follows connectivity at the moment of failure; liveList is kept, only the
        // RecyclerView is hidden.
        noDataView.setErrorMode(!NetworkUtil.isConnected()).setVisibility(View.VISIBLE);
        noDataView.setImagVisible(View.VISIBLE);
    }

    @Override
    public void repairSuccess(int count) {
    }

    @Override
    public void repairFail(String errorMessage) {

    }


}
