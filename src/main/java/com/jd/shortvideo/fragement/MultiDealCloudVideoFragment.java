/*
 * Lists cloud videos with multi-select so that several can be deleted at once, driven by a
 * MultiDealCloudVideoPresenter obtained through loadPresenter. initView finds the views and builds
 * the dialogs, and initData uses them to set up pull-to-refresh and the click listeners, then
 * starts an automatic load. The presenter fills the list through setData and addData and ends
 * loading through refreshFinish and loadMoreFinish. The delete button shows a bottom dialog with
 * the number of selected rows. Confirming calls removeOriginData, and the selection is exposed
 * through getSelectedData. On success the selected rows are removed and a MessageEvent with code 0
 * is posted on the EventBus.
 */
package com.jd.shortvideo.fragement;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.jd.galnoto.R;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.shortvideo.adapter.MultiDealCloudVideoAdapter;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.mvp.api.MultiDealVideoContract;
import com.jd.shortvideo.mvp.impl.MultiDealCloudVideoPresenter;
import com.jd.shortvideo.ui.BottomDialog;
import app.ui.LoadingDialog;
import com.jd.shortvideo.ui.LoadingView;
import com.jd.shortvideo.utils.ToastUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.weltetia.eventbus.EventBus;

import java.util.List;

/**
 * 云端管理 fragment
 */

public class MultiDealCloudVideoFragment extends BaseFragment<MultiDealCloudVideoPresenter> implements MultiDealVideoContract.View, PullToRefreshLayout.OnPullListener {
    private PullableRecyclerView mRecyclerView;//RecyclerView
    private PullToRefreshLayout mRefreshLayout;//刷新布局
    private View mNoDataLayout, mNoDataRetryView;
    private View mErrLayout, mErrRetryView;
    private View deleteView;
    private BottomDialog deleteDialog;//删除框
    private MultiDealCloudVideoAdapter cloudVideoAdapter;
    private LoadingDialog loadingDialog;//删除loading框

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_multi_deal_cloud_video;
    }

    @Override
    protected void initView() {
        mRecyclerView = (PullableRecyclerView) mainView.findViewById(R.id.content_recycle_view);
        mRefreshLayout = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_layout);
        // As in the local page, the list used is the refresh layout's pullable view rather than
        // the first lookup.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        mNoDataLayout = mainView.findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = mainView.findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = mainView.findViewById(R.id.loading_err_layout);
        mErrRetryView = mainView.findViewById(R.id.loading_err_retry_tv);
        deleteView = mainView.findViewById(R.id.delete_tv);
        // The dialogs are built from getActivity, so initView must run while the fragment is
        // attached to an activity.
        deleteDialog = new BottomDialog(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTipsInfo("删除视频中...");
    }

    @Override
    protected void initData() {
        configRefreshLayout();
        bindListener();
    }

    public static MultiDealCloudVideoFragment newInstance() {
        return new MultiDealCloudVideoFragment();
    }

    private void configRefreshLayout() {
        mRefreshLayout.setOnPullListener(this);
        new LoadingView(getThisActivity()).setRefreshLayout(mRefreshLayout);
        // The first load starts as soon as initData runs, without waiting for the user to pull.
        mRefreshLayout.autoRefresh();
    }

    private void bindListener() {
        mNoDataRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadNoDataOrErrTryRetry();
            }
        });
        mErrRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadNoDataOrErrTryRetry();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an adapter, or with no row selected, the tap does nothing; with 3 rows
                // selected, the dialog is told the count 3 before it opens.
                if (cloudVideoAdapter != null) {
                    List<CloudVideoBean> selectedData = cloudVideoAdapter.getSelectedData();
                    if (selectedData == null || selectedData.isEmpty()) return;
                    int selectedCount = selectedData.size();
                    deleteDialog.setDeleteCount(selectedCount);
                    deleteDialog.show();
                }
            }
        });
        deleteDialog.setListener(new BottomDialog.OnSelectedListener() {
            @Override
            public void onDelete() {
                // The loading dialog stays open until removeRemoteDataSuccess or
                // removeRemoteDataError dismisses it.
                loadingDialog.show();
                mPresenter.removeOriginData();
            }
        });
    }

    /**
     * 重试
     */
    private void onLoadNoDataOrErrTryRetry() {
        mErrLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showNoDataView() {
        // Pull-up is turned off in both the empty and the error state, so loading more can't start
        // from an empty or failed list.
        mRefreshLayout.setPullUpEnable(false);
        mNoDataLayout.setVisibility(View.VISIBLE);
        mErrLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrView() {
        mRefreshLayout.setPullUpEnable(false);
        mErrLayout.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void addData(int pos, int size) {
        if (cloudVideoAdapter != null) {
            // Only notifies the adapter, so the new items must already be in its list; pos 10 with
            // size 5 refreshes rows 10 to 14.
            cloudVideoAdapter.notifyItemRangeInserted(pos, size);
        }
    }

    @Override
    public void setData(List<CloudVideoBean> data) {
        // Null or empty lists are ignored; the first non-empty list creates the adapter, later
        // ones replace its data, and pull-up for paging is turned on only here.
        if (data != null && !data.isEmpty()) {
            if (cloudVideoAdapter == null) {
                cloudVideoAdapter = new MultiDealCloudVideoAdapter(data);
                cloudVideoAdapter.bindToRecyclerView(mRecyclerView);
                mRecyclerView.setAdapter(cloudVideoAdapter);
            } else {
                cloudVideoAdapter.setNewData(data);
            }
            mRefreshLayout.setPullUpEnable(true);
        }
    }

    @Override
    public void setLocalData(List<LocalVideoBean> data) {

    }

    @Override
    protected MultiDealCloudVideoPresenter loadPresenter() {
        return new MultiDealCloudVideoPresenter();
    }

    @Override
    public void loadMoreFinish(int newDataSize) {
        mRefreshLayout.loadmoreFinish(newDataSize);
    }

    @Override
    public void refreshFinish(int newDataSize) {
        mRefreshLayout.refreshFinish(newDataSize);
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public List<CloudVideoBean> getSelectedData() {
        // Relies on the adapter, so it may only be called after setData has created it.
        return cloudVideoAdapter.getSelectedData();
    }

    @Override
    public List<LocalVideoBean> getLocalSelectedData() {
        // Returns null, since this page has no local selection.
        return null;
    }

    @Override
    public void removeRemoteDataSuccess() {
        List<CloudVideoBean> selectedData = getSelectedData();
        // The selected rows are removed from the list before the toast, and the code 0 event goes
        // to any registered subscriber; the local page refreshes only on code 1.
        cloudVideoAdapter.removeData(selectedData);
        ToastUtils.showShortToast("删除视频成功");
        loadingDialog.dismiss();
        EventBus.getDefault().post(new MessageEvent(0));
    }

    @Override
    public void removeRemoteDataError() {
        ToastUtils.showShortToast("删除视频失败");
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The presenter appends the next page through addData and ends loading with
        // loadMoreFinish.
        mPresenter.onLoadMore();
    }

}
