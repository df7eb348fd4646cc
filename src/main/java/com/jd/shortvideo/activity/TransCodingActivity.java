/*
 * Shows a pull-to-refresh list of cloud videos whose loading is driven by TransCodingPresenter. A
 * pull-down calls the presenter's onRefresh, and the presenter reports back through setData,
 * showNoDataView, showErrView and refreshFinish. Pull-up loading is switched off at every point
 * where a refresh is started, so the list only ever reloads from the top. Both retry views hide
 * the overlays and start another automatic refresh.
 */
package com.jd.shortvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.shortvideo.adapter.TransCodingVideoAdapter;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.mvp.api.TransCodingContract;
import com.jd.shortvideo.mvp.impl.TransCodingPresenter;
import com.jd.shortvideo.ui.LoadingView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.util.List;

public class TransCodingActivity extends BaseActivity<TransCodingPresenter>
        implements TransCodingContract.View, PullToRefreshLayout.OnPullListener {

    /** 列表View */
    private PullableRecyclerView mRecyclerView;
    /** 下拉刷新布局 */
    private PullToRefreshLayout mRefreshLayout;
    /** 没有数据布局，错误布局 */
    private View mNoDataLayout, mErrLayout;
    /** 没有数据点击，错误点击 */
    private View mNoDataRetryView, mErrRetryView;

    /** 返回 */
    private TextView backTv;

    /**
     * Created on the first non-empty data set and reused afterwards.
     */
    private TransCodingVideoAdapter transCodingVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_coding_layout);
        initView();
        configRefreshLayout();
        bindListener();
    }

    private void configRefreshLayout() {
        // The pull listener is registered before autoRefresh, so the automatic first refresh has a
        // listener to report to.
        mRefreshLayout.setOnPullListener(this);
        new LoadingView(this).setRefreshLayout(mRefreshLayout);
        mRefreshLayout.autoRefresh();
        // Pull-up is disabled after starting the refresh; the retry path and both overlay views
        // repeat this.
        mRefreshLayout.setPullUpEnable(false);
    }

    @Override
    protected TransCodingPresenter loadPresenter() {
        return new TransCodingPresenter();
    }

    private void bindListener() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    }

    /**
     * 错误时点击重试
     */
    private void onLoadNoDataOrErrTryRetry() {
        mErrLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setPullUpEnable(false);
    }


    private void initView() {
        mRecyclerView = (PullableRecyclerView) findViewById(R.id.content_recycle_view);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // Replaces the reference looked up just above with the refresh layout's own pullable view,
        // which is the one that gets the layout manager and adapter.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNoDataLayout = findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = findViewById(R.id.loading_err_layout);
        mErrRetryView = findViewById(R.id.loading_err_retry_tv);
        backTv = (TextView) findViewById(R.id.title_back);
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

    @Override
    public void addData(int dataLength, int newDataLength) {

    }

    @Override
    public void setData(List<CloudVideoBean> shortVideoBeans) {
        // Null or empty data is ignored and the current items stay on screen; showing the no-data
        // view is left to the presenter's own call.
        if (shortVideoBeans == null || shortVideoBeans.isEmpty()) {
            return;
        }
        if (transCodingVideoAdapter == null) {
            transCodingVideoAdapter = new TransCodingVideoAdapter(shortVideoBeans);
            // The adapter is bound to the recycler view and then set on it.
            transCodingVideoAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(transCodingVideoAdapter);
        } else {
            // Later refreshes replace the whole list instead of appending to it.
            transCodingVideoAdapter.setNewData(shortVideoBeans);
        }
    }

    @Override
    public void loadMoreFinish(int newState) {

    }

    @Override
    public void refreshFinish(int newState) {
        // Passes the presenter's result state to the layout so the refresh header can finish.
        mRefreshLayout.refreshFinish(newState);
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The refresh gesture, including the automatic one, is delegated to the presenter.
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onLoadMore();
    }

    /**
     * 是否支持右滑返回
     *
     * @return true 支持 false 禁止
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is disabled for this screen.
        return false;
    }
}
