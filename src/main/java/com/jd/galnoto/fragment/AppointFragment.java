/*
 * Lists appointments page by page, ten per request, with pull-to-refresh, load-more, long-press
 * deletion, and two entry points that ask for fine location permission before opening the
 * appointment editor. A refresh rebuilds the app id to name map and asks the presenter for page 1.
 * getListSuccess merges each batch into appointments and chooses between the empty view, an
 * all-loaded message and appending, while getListFail swaps in the error view. Deletion stores the
 * index in pendingPosition and asks the presenter to remove by id, and removeSuccess drops that
 * index.
 */
package com.jd.galnoto.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AppointAdapter;
import com.jd.galnoto.util.AppInfoHelper;
import com.jd.galnoto.util.ClickUtil;
import app.live.common.util.DialogUtil;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.greendao.entity.PlatformEntity;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.presenter.AppointListPresenter;
import app.base.BasePresenter;
import com.jd.galnoto.ui.AppointmentActivity;
import com.jd.galnoto.ui.AppointmentModifyActivity;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class AppointFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GalnotoContract.GalnotoView, GalnotoRemoveContract.GalnotoRemoveView {
    private static final String TAG = AppointFragment.class.getName();

    @BindView(R.id.appoint_add_ll)
    LinearLayout appointAddLayout;

    private PullableRecyclerView recyclerView;
    private AppointAdapter adapter;
    /**
     * Holds the appointments accumulated across loaded pages; it backs the adapter, and item
     * positions index into it.
     */
    private List<LiveBean> appointments;
    private PullToRefreshLayout refreshLayout;

    private View emptyView;
    private View errorView;

    /**
     * Next page to request, starting at 1. It is reset on resume and on refresh, and advanced only
     * when a non-empty batch arrives.
     */
    private int page = 1;
    /**
     * Index of the item whose removal is in flight; removeAppointment sets it and removeSuccess
     * consumes it.
     */
    private int pendingPosition = -1;
    /**
     * Set only by the pull listener's refresh; the next successful load clears the list once and
     * resets the flag.
     */
    private boolean isRefreshing = false;

    /**
     * Maps app id to app name and is rebuilt on each refresh from the stored platforms; a later
     * platform with the same id overwrites an earlier one.
     */
    private HashMap<Integer, String> appNames = new HashMap<>();

    @Override
    protected BasePresenter loadPresenter() {
        // Delegates to createAppointPresenter so a subclass can supply its own
        // AppointListPresenter; refresh, load-more and delete all cast mPresenter to that type.
        return createAppointPresenter();
    }

    public static AppointFragment newInstance() {
        return new AppointFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_appoint;
    }

    @Override
    protected void initView() {
        appointments = new ArrayList<>();

        refreshLayout = mainView.findViewById(R.id.refresh_prl);
        refreshLayout.setOnPullListener(pullListener);

        // If the GIF cannot be loaded, the stack trace is printed and the layout is set up without
        // it.
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.anim);
            refreshLayout.setGifRefreshView(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The RecyclerView is the pull layout's pullable child, not a view looked up by id.
        recyclerView = (PullableRecyclerView) refreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AppointAdapter(appointments);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // A fast second tap is ignored first; position is then used directly as an index
                // into appointments.
                LiveBean appointment = appointments.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointment", appointment);
                startActivity(AppointmentActivity.class, bundle);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the positive button starts the delete; no listener is passed for the other
                // button.
                DialogUtil.showConfirm(activity, "", "确定删除？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeAppointment(position);
                        dialog.dismiss();
                    }
                }, null);
                return true;
            }
        });

        // The empty and error views are inflated once, using the pull layout for layout params
        // without attaching to it, and are later handed to setEmptyView as the list state changes.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_appoint_empty, refreshLayout, false);
        ((LinearLayout) emptyView.findViewById(R.id.add_container_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                requestLocationPermission();
            }
        });

        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_list_error, refreshLayout, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This calls onRefresh directly and does not set isRefreshing, so the list is not
                // cleared when that reload succeeds.
                onRefresh();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the fragment restarts from page 1 and, if the view exists, starts the
        // layout's automatic refresh.
        page = 1;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.appoint_add_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoint_add_ll:
                if (ClickUtil.isFastClick()) {
                    break;
                }

                requestLocationPermission();
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRefresh() {
        // The name map is rebuilt before the request so that getListSuccess resolves names against
        // the current platforms.
        appNames.clear();
        List<PlatformEntity> plist = AppInfoHelper.getPlatforms();
        if (plist != null) {
            for (int i = 0; i < plist.size(); i++) {
                PlatformEntity entity = plist.get(i);
                appNames.put(entity.getAppid(), entity.getAppName());
            }
        }

        // Load-more stays off while the page 1 request is pending; getListSuccess and getListFail
        // both switch it back on.
        adapter.setEnableLoadMore(false);
        page = 1;

        ((AppointListPresenter) mPresenter).getList(0, page, 10);
    }

    @Override
    public void getListSuccess(List<LiveBean> appointments) {
        adapter.setEnableLoadMore(true);
        // appointAddLayout is nulled when the view binding is cleared, so a result arriving after
        // that is dropped; load-more has already been re-enabled above.
        if (appointAddLayout == null || refreshLayout == null) {
            return;
        }

        if (isRefreshing) {
            this.appointments.clear();
            isRefreshing = false;
        }

        //转换app_id to app_name
        if (appointments != null) {
            for (int i = 0; i < appointments.size(); i++) {
                LiveBean liveBean = appointments.get(i);
                if (liveBean == null) continue;
                // App ids missing from appNames give a null appName.
                liveBean.appName = appNames.get(liveBean.getAppid());
            }
        }


        if (appointments == null) appointments = new ArrayList<>();
        this.appointments.addAll(appointments);

        // The outcome depends on the totals. An empty list shows the empty view and hides the add
        // button. A later page with no items keeps the list and shows an all-loaded message
        // without advancing page. Otherwise page advances and the adapter gets the whole list. For
        // example, a refresh returning 10 items moves page to 2, and if page 2 then returns none,
        // page stays at 2.
        if (this.appointments.size() == 0) {
            adapter.setEmptyView(emptyView);
            if (appointAddLayout != null) {
                appointAddLayout.setVisibility(View.GONE);
            }

            this.appointments.clear();
            adapter.notifyDataSetChanged();
        } else if (appointments.size() == 0) {
            if (appointAddLayout != null) {
                appointAddLayout.setVisibility(View.VISIBLE);
            }
            showShortToast("已经全部加载完毕");

        } else {
            if (appointAddLayout != null) {
                appointAddLayout.setVisibility(View.VISIBLE);
            }
            adapter.isUseEmpty(false);
            page++;

            adapter.setNewData(this.appointments);
        }

        // After 100 ms the pull layout is told loading finished with code 0; the Handler binds to
        // the looper of the thread that runs this callback.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 100);


    }

    @Override
    public void getListFail(String message) {
        adapter.setEnableLoadMore(true);
        if (refreshLayout == null) {
            return;
        }

        // Failure reports code 1 right away rather than after a delay.
        refreshLayout.loadmoreFinish(1);
        adapter.setEmptyView(errorView);

    }

    @Override
    public void removeSuccess() {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        // Removes by the stored index, so appointments must not have been reloaded or reordered
        // between the request and this callback.
        appointments.remove(pendingPosition);
        adapter.notifyDataSetChanged();

        if (appointments.size() == 0) {
            adapter.setEmptyView(emptyView);
            appointAddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeFail(String message) {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        showShortToast("删除失败:" + message);
    }

    private final PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Only a pull refresh sets the flag that makes the next success replace the list
            // instead of extending it.
            isRefreshing = true;
            AppointFragment.this.onRefresh();
        }

        // Load-more requests the current page, which getListSuccess advanced after the last
        // non-empty batch.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            ((AppointListPresenter) mPresenter).getList(0, page, 10);
        }
    };

    private void removeAppointment(int position) {
        // Out-of-range positions are ignored, with no dialog and no request.
        if (position < 0 || appointments.size() <= position) {
            return;
        }

        // The loading dialog is dismissed by removeSuccess or removeFail.
        com.hss01248.dialog.StyledDialog.buildLoading("正在删除...").show();

        pendingPosition = position;
        long id = appointments.get(position).getId();
        ((AppointListPresenter) mPresenter).remove(id);
    }

    protected AppointListPresenter createAppointPresenter() {
        return new AppointListPresenter();
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100:
                    try {
                        startActivity(AppointmentModifyActivity.class);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    showShortToast("请开启GPS定位权限");
                    break;
            }

            // 判断用户是否勾选了不再询问
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {

                // Shown only when the user chose not to be asked again. 300 is the request code
                // for the settings screen, and onActivityResult only calls super.
                AndPermission.defaultSettingDialog(getActivity(), 300).show();
            }
        }
    };

    private void requestLocationPermission() {
        // Asks for fine location with request code 100. Results go to permissionListener, and the
        // library's rationale is shown in its own dialog when requested.
        AndPermission.with(this).requestCode(100).permission(
                new String[]{"android.permission.ACCESS_FINE_LOCATION"}
        ).callback(permissionListener).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                AndPermission.rationaleDialog(getActivity(), rationale).show();
            }
        }).start();
    }
}
