/*
 * Shows the user's local videos in a pull-to-refresh list and lets them delete a selection.
 * initView finds the views and builds the dialogs, then initData starts an automatic refresh and
 * wires the click handlers, so initView must run first. Refreshes go to
 * MultiDealLocalVideoPresenter, which answers through the contract callbacks: setLocalData fills
 * the adapter, showNoDataView or showErrView swaps in a state layout, and refreshFinish ends the
 * spinner. A delete runs from the delete button through a count dialog to the presenter, and ends
 * in removeRemoteDataSuccess or removeRemoteDataError.
 */
package com.jd.shortvideo.fragement;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.jd.galnoto.R;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.shortvideo.adapter.MultiDealLocalVideoAdapter;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.mvp.api.MultiDealVideoContract;
import com.jd.shortvideo.mvp.impl.MultiDealLocalVideoPresenter;
import com.jd.shortvideo.ui.BottomDialog;
import app.ui.LoadingDialog;
import com.jd.shortvideo.ui.LoadingView;
import com.jd.shortvideo.utils.ToastUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.weltetia.eventbus.EventBus;

import java.util.List;

/**
 * 本地视频
 */

public class MultiDealLocalVideoFragment extends BaseFragment<MultiDealLocalVideoPresenter> implements MultiDealVideoContract.View, PullToRefreshLayout.OnPullListener {

    /**
     * initView replaces this with the refresh layout's pullable view, so it is the list that the
     * pull gestures act on.
     */
    private PullableRecyclerView mRecyclerView;
    private PullToRefreshLayout mRefreshLayout;
    private View mNoDataLayout;
    private View mNoDataRetryView;
    private View mErrLayout;
    private View mErrRetryView;
    private View deleteView;
    private BottomDialog deleteDialog;
    private LoadingDialog loadingDialog;
    private MultiDealLocalVideoAdapter localVideoAdapter;

    /**
     * The listener is set before autoRefresh so that the refresh it starts reaches onRefresh and
     * the presenter. Pull-up is then disabled, so data loads only through refresh.
     */
    private void configRefreshLayout() {
        // 设置刷新回调监听
        mRefreshLayout.setOnPullListener(this);
        new LoadingView(getThisActivity()).setRefreshLayout(mRefreshLayout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setPullUpEnable(false);
    }

    private void bindListener() {

        // Both retry buttons share one handler.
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

        // Opens the confirmation only when at least one item is selected. Before the first
        // non-empty load the adapter is null and the tap does nothing. With three items ticked,
        // the dialog is given 3.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localVideoAdapter != null) {
                    List<LocalVideoBean> data = localVideoAdapter.getSelectedData();
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    int totalDeleteCount = data.size();
                    deleteDialog.setDeleteCount(totalDeleteCount);
                    deleteDialog.show();
                }
            }
        });

        // Only confirming in the dialog starts the delete. The loading dialog stays up until one
        // of the remove callbacks dismisses it.
        deleteDialog.setListener(new BottomDialog.OnSelectedListener() {
            @Override
            public void onDelete() {
                loadingDialog.show();
                mPresenter.removeOriginData();
            }
        });
    }

    /**
     * Both state layouts are hidden before refreshing, so the list is visible again while it
     * reloads.
     */
    private void onLoadNoDataOrErrTryRetry() {
        mErrLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_multi_deal_cloud_video;
    }

    @Override
    protected void initView() {
        mRecyclerView = mainView.findViewById(R.id.content_recycle_view);
        mRefreshLayout = mainView.findViewById(R.id.refresh_layout);

        // Overwrites the findViewById result with the view the refresh layout manages, so the
        // adapter and layout manager go onto that view.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        mNoDataLayout = mainView.findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = mainView.findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = mainView.findViewById(R.id.loading_err_layout);
        mErrRetryView = mainView.findViewById(R.id.loading_err_retry_tv);
        deleteView = mainView.findViewById(R.id.delete_tv);
        // The dialogs are built once here and reused for every delete.
        deleteDialog = new BottomDialog(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTipsInfo("删除视频中...");
    }

    @Override
    protected void initData() {
        configRefreshLayout();
        bindListener();
    }

    public static MultiDealLocalVideoFragment newInstance() {
        return new MultiDealLocalVideoFragment();
    }

    @Override
    public void showNoDataView() {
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

    /**
     * These cloud-data contract methods have no work in this local list: addData and setData do
     * nothing, and getSelectedData returns null.
     */
    @Override
    public void addData(int startPosition, int endPosition) {

    }

    @Override
    public void setData(List<CloudVideoBean> data) {

    }

    /**
     * A null or empty result is ignored and leaves the previous list on screen; the empty state
     * comes from showNoDataView. The first non-empty list creates and attaches the adapter, and
     * later lists replace its data.
     */
    @Override
    public void setLocalData(List<LocalVideoBean> data) {
        if (data == null || data.isEmpty())
            return;
        if (localVideoAdapter == null) {
            localVideoAdapter = new MultiDealLocalVideoAdapter(data);
            localVideoAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(localVideoAdapter);
        } else {
            localVideoAdapter.setNewData(data);
        }
    }

    @Override
    protected MultiDealLocalVideoPresenter loadPresenter() {
        return new MultiDealLocalVideoPresenter();
    }

    @Override
    public void loadMoreFinish(int result) {
        mRefreshLayout.loadmoreFinish(result);
    }

    @Override
    public void refreshFinish(int result) {
        mRefreshLayout.refreshFinish(result);
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public List<CloudVideoBean> getSelectedData() {
        return null;
    }

    @Override
    public List<LocalVideoBean> getLocalSelectedData() {
        // Needs the adapter, which exists only after the first non-empty setLocalData.
        return localVideoAdapter.getSelectedData();
    }

    @Override
    public void removeRemoteDataSuccess() {
        // Reads the current selection and removes those items from the list. It then shows a
        // toast, closes the loading dialog and posts a MessageEvent with code 1 to the default
        // EventBus for other subscribers.
        localVideoAdapter.removeData(getLocalSelectedData());
        ToastUtils.showShortToast("删除视频成功");
        loadingDialog.dismiss();
        EventBus.getDefault().post(new MessageEvent(1));
    }

    @Override
    public void removeRemoteDataError() {
        // On failure the list and the selection are left unchanged.
        ToastUtils.showShortToast("删除视频失败");
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onLoadMore();
    }
}
