/*
 * Fragment that shows the featured video list with pull-to-refresh and load-more, sending user
 * actions to a FeaturedVideoPresenter from loadPresenter and receiving results through the
 * contract view methods. onCreateView takes the view from the base class, then finds the views,
 * installs the pull listener and starts the first load with autoRefresh. It also hooks item taps
 * to playback and binds the retry and home buttons. The first non-empty setData creates the
 * adapter and later calls replace its data, while addData only announces rows that load-more
 * appended.
 */
package com.jd.shortvideo.fragement;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.shortvideo.adapter.FeaturedVideoAdapter;
import com.jd.galnoto.module.shortvideo.bean.FeaturedVideoBean;
import com.jd.shortvideo.mvp.api.FeaturedVideoContract;
import com.jd.shortvideo.mvp.impl.FeaturedVideoPresenter;
import com.jd.shortvideo.ui.LoadingView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.util.List;

/**
 * 精选视频
 */
public class FeaturedVideoFragment extends BaseFragment<FeaturedVideoPresenter> implements FeaturedVideoContract.View,PullToRefreshLayout.OnPullListener {

    private static final String TAG = FeaturedVideoFragment.class.getName() ;
    private PullableRecyclerView mRecyclerView;
    private PullToRefreshLayout mRefreshLayout;
    private View mNoDataLayout;
    private View mErrLayout;

    /**
     * 空数据模块 重试布局
     */
    private View mNoDataRetryView;
    /**
     * 错误布局 重试按钮
     */
    private View mErrRetryView;

    private FeaturedVideoAdapter featuredVideoAdapter;

    private View mHomeView;

    public static FeaturedVideoFragment newInstance() {
        FeaturedVideoFragment fragment = new FeaturedVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below need the view returned by the base class. configRefreshLayout must
        // follow initView because it uses mRefreshLayout, and its autoRefresh fires the first
        // onRefresh.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView(view);
        configRefreshLayout();
        configRecycleView();
        bindListener();
        return view;
    }

    @Override
    protected FeaturedVideoPresenter loadPresenter() {
        return new FeaturedVideoPresenter();

    }

    /**
     * Filled by FeaturedVideoFragment_ViewBinding; the close handler uses mHomeView, which
     * initView finds under the same id.
     */
    @BindView(R.id.featured_video_home)
    ImageView featured_video_home;
    private void initView(View view) {

        mRecyclerView = view.findViewById(R.id.list_prv);
        //下拉刷新控件
        mRefreshLayout = view.findViewById(R.id.refresh_prl);
        // From here on mRecyclerView is the refresh layout's pullable view, the one that later
        // receives the adapter.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNoDataLayout = view.findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = view.findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = view.findViewById(R.id.loading_err_layout);
        mErrRetryView = view.findViewById(R.id.loading_err_retry_tv);
        mHomeView = view.findViewById(R.id.featured_video_home);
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

        // Closes the whole host activity, not just this fragment.
        mHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭页面
                getThisActivity().finish();
            }
        });
    }

    /**
     * 加载数据的时候 无数据或者请求失败 的 重试逻辑
     */
    private void onLoadNoDataOrErrTryRetry() {
        //重新刷新
        mErrLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        // Hiding both empty-state layouts first lets the list show during the reload; autoRefresh
        // then calls onRefresh through the pull listener.
        mRefreshLayout.autoRefresh();
    }

    private void configRecycleView() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding FeaturedVideoBean rows, as setData
                // provides.
                FeaturedVideoBean item = (FeaturedVideoBean) adapter.getItem(position);
                jumpToPlayVideo(item);
            }
        });
    }

    private void jumpToPlayVideo(FeaturedVideoBean data) {
        mPresenter.jumpToPlayVideo(data);
    }


    private void configRefreshLayout() {
        //设置刷新监听
        mRefreshLayout.setOnPullListener(this);

        //自定义 展示界面
        new LoadingView(getActivity())
                .setRefreshLayout(mRefreshLayout);
        // Loads data as soon as the view is set up, through onRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_featured_video;
    }

    /**
     * Both base hooks are left empty; setup runs from onCreateView instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多
        mPresenter.onLoadMore();
    }

// -------------------------------------------------------View-----------------------------------------------------


    @Override
    public void showNoDataView() {
        //不让拼接
        mRefreshLayout.setPullUpEnable(false);
        // Turns pull-up off and shows exactly one of the two empty-state layouts; a later
        // non-empty setData turns pull-up back on.
        mNoDataLayout.setVisibility(View.VISIBLE);
        mErrLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrView() {
        //不让拼接
        mRefreshLayout.setPullUpEnable(false);
        mErrLayout.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void addData(int startIndex, int size) {
        if (null != featuredVideoAdapter) {
            // Only notifies the list: (10, 10) announces rows 10 to 19, which must already be in
            // the adapter's data. Ignored before the adapter exists.
            featuredVideoAdapter.notifyItemRangeInserted(startIndex, size);
        }
    }

    @Override
    public void setData(List<FeaturedVideoBean> data) {
        // A null or empty result changes nothing: old rows stay and pull-up keeps its current
        // setting.
        if (null == data || data.isEmpty()) {
            return;
        }
        // The adapter is created and bound once; later results swap its data with setNewData.
        if (null == featuredVideoAdapter) {
            featuredVideoAdapter = new FeaturedVideoAdapter(data);
            featuredVideoAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(featuredVideoAdapter);
        } else {
            featuredVideoAdapter.setNewData(data);
        }
        //可以进行 拼接
        mRefreshLayout.setPullUpEnable(true);
    }

    @Override
    public void loadMoreFinish(int state) {
        //拼接完成
        mRefreshLayout.loadmoreFinish(state);
    }

    @Override
    public void refreshFinish(int state) {
        //刷新完成
        mRefreshLayout.refreshFinish(state);
    }

    @Override
    public Activity getThisActivity() {
        // Returns the fragment's host activity; the home button finishes it.
        return getActivity();
    }
}
