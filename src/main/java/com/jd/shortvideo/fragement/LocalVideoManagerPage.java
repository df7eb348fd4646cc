/*
 * Shows the locally generated videos in a pull-to-refresh list and lets the user play, upload or
 * delete them through a LocalVideoManagerPresenter. The constructor creates the presenter,
 * inflates the layout and wires the views, then starts an automatic refresh; pulling down goes
 * through onRefresh to the presenter. The presenter answers through the View callbacks, such as
 * setLocalData, refreshFinish, showNoDataView and showErrView. A long press stores the row in
 * selectedLocalVideo and opens the delete dialog. Confirming calls removeOriginData, and the
 * outcome arrives as removeRemoteDataSuccess or removeRemoteDataError. While the page is attached,
 * an EventBus MessageEvent with code 1 triggers a refresh.
 */
package com.jd.shortvideo.fragement;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jd.galnoto.R;
import com.jd.shortvideo.adapter.LocalVideoAdapter;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.mvp.api.LocalVideoManagerContract;
import com.jd.shortvideo.mvp.impl.LocalVideoManagerPresenter;
import com.jd.shortvideo.ui.CenterDialog;
import app.ui.LoadingDialog;
import com.jd.shortvideo.ui.LoadingView;
import com.jd.shortvideo.utils.ToastUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.weltetia.eventbus.EventBus;
import com.weltetia.eventbus.Subscribe;
import com.weltetia.eventbus.ThreadMode;

import java.util.List;

/**
 * 本地视频管理页面
 */

public class LocalVideoManagerPage extends FrameLayout implements LocalVideoAdapter.OnItemClickListener,
        LocalVideoAdapter.OnUpLoadListener,LocalVideoManagerContract.View,PullToRefreshLayout.OnPullListener {
    private LocalVideoManagerPresenter mPresenter;
    private View mLocalControlLayout;//本地控制界面根布局
    private TextView localVideoCountTv;//本地视频计数
    private View multiDealLayout;//多选操作
    private PullableRecyclerView mRecyclerView;//RecyclerView
    private PullToRefreshLayout mRefreshLayout;//刷新布局
    private View mNoDataLayout, mNoDataRetryView;
    private View mErrLayout, mErrRetryView;
    private CenterDialog deleteDialog;
    private LoadingDialog loadingDialog;//删除loading框
    private LocalVideoAdapter localVideoAdapter;
    private LocalVideoBean selectedLocalVideo;//删除选中数据
    /**
     * Mirrors the number of rows shown: set from the list size on each non-empty load and lowered
     * by one per successful delete, never below 0; it drives both the count text and the
     * visibility of the control layout.
     */
    private int doneSize;//本地已经生成视频数 用来计数

    public LocalVideoManagerPage(Context context) {
        this(context, null);
    }

    public LocalVideoManagerPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: attachView inflates the layout that initView searches, and
     * configRefreshLayout starts a refresh that reaches mPresenter, so the presenter must already
     * be attached; bindListener needs the dialogs created in initView.
     */
    public LocalVideoManagerPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
        initView();
        configRefreshLayout();
        configRecycleView();
        bindListener();
    }

    public static LocalVideoManagerPage newInstance(Context context) {
        return new LocalVideoManagerPage(context);
    }

    private void attachView() {
        mPresenter = new LocalVideoManagerPresenter();
        mPresenter.attachView(this);
        // Passing true attaches the inflated views to this page, so findViewById on the page
        // itself can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.page_local_video_manager_layout, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means events are delivered only while the
        // page is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent msg) {
        // Only code 1 refreshes; the cloud fragment posts code 0 after its deletes, which this
        // method ignores.
        if (msg.getCode() == 1) {
            if(mRefreshLayout!=null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private void initView() {
        localVideoCountTv = (TextView) findViewById(R.id.short_video_count_tv);
        // The counter reads 0 until the first non-empty list arrives.
        localVideoCountTv.setText(createVideoCountInfo(0));
        multiDealLayout = findViewById(R.id.multi_deal_video_layout);
        mRecyclerView = (PullableRecyclerView) findViewById(R.id.content_recycle_view);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // From here on, the list used is the refresh layout's pullable view, so the layout manager
        // and adapter go on that view.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        mNoDataLayout = findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = findViewById(R.id.loading_err_layout);
        mErrRetryView = findViewById(R.id.loading_err_retry_tv);
        loadingDialog = new LoadingDialog(getThisActivity());
        loadingDialog.setTipsInfo("删除视频中...");
        deleteDialog = new CenterDialog(getThisActivity());
        mLocalControlLayout = findViewById(R.id.local_video_control_layout);
    }

    private void configRecycleView() {
        mRecyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row can be long-pressed; the row at that position becomes the delete target.
                deleteLocalVideo(position);
            }
        });
    }

    private void deleteLocalVideo(int position) {
        // The row is stored before the dialog opens, so the confirm path can read it later through
        // getLocalSelectedData.
        selectedLocalVideo = localVideoAdapter.getItem(position);
        deleteDialog.show();
    }

    private void jumpToPlayVideo(LocalVideoBean data) {
        mPresenter.jumpToPlayVideo(data);
    }

    private void configRefreshLayout() {
        mRefreshLayout.setOnPullListener(this);
        new LoadingView(getThisActivity()).setRefreshLayout(mRefreshLayout);
        // The first load starts during construction; pull-up is then turned off, so only pull-down
        // refresh is offered.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setPullUpEnable(false);
    }

    private void bindListener() {
        multiDealLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToMultiDealVideo(0);
            }
        });
        mNoDataRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadNoDataOrErrTryRetry();
            }
        });
        mErrRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadNoDataOrErrTryRetry();
            }
        });
        deleteDialog.setListener(new CenterDialog.OnSelectedListener() {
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
        // Both state layouts are hidden before the reload, so neither stays on screen while the
        // new result is pending.
        mErrLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 创建计数信息
     *
     * @param size 视频数量
     * @return 计数文字
     */
    private String createVideoCountInfo(int size) {
        // Negative sizes are clamped, so -1 gives "共0个" and 5 gives "共5个".
        return "共" + (size < 0 ? 0 : size) + "个";
    }

    @Override
    public void showNoDataView() {
        // Both state views turn pull-up off, and each hides the other state's layout so at most
        // one shows.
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

    }

    @Override
    public void setLocalData(List<LocalVideoBean> data) {
        // On a null or empty list only the controls are hidden; the adapter, doneSize and count
        // text keep their previous values.
        if (data == null || data.isEmpty()) {
            updateControlUiState(false);
            return;
        }
        doneSize = data.size();
        // The adapter is built and its listeners are set on the first non-empty list; later lists
        // only replace its data.
        if (localVideoAdapter == null) {
            localVideoAdapter = new LocalVideoAdapter(data);
            localVideoAdapter.setListener(this);
            localVideoAdapter.setOnItemClickListener(this);
            localVideoAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(localVideoAdapter);
        } else {
            localVideoAdapter.setNewData(data);
        }
        localVideoCountTv.setText(createVideoCountInfo(data.size()));
        updateControlUiState(true);
    }

    private void updateControlUiState(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mLocalControlLayout.setVisibility(visibility);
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
        // The page must be created with an Activity context, otherwise this cast throws.
        return (Activity) getContext();
    }

    @Override
    public LocalVideoBean getLocalSelectedData() {
        return selectedLocalVideo;
    }

    @Override
    public void removeRemoteDataSuccess() {
        LocalVideoBean selectedData = getLocalSelectedData();
        // The delete is done, so the spinner closes and the toast shows even when the row is no
        // longer found.
        ToastUtils.showShortToast("删除视频成功");
        loadingDialog.dismiss();
        if (selectedData != null && localVideoAdapter != null) {
            // indexOf matches by equals; if the row is no longer in the list, the selection and
            // the count stay as they were.
            int index = localVideoAdapter.getData().indexOf(selectedData);
            if (index != -1) {
                localVideoAdapter.remove(index);
                selectedLocalVideo = null;
                // For example, with 3 rows one delete makes doneSize 2 and the text "共2个";
                // deleting the last row gives 0, which hides the control layout.
                --doneSize;
                doneSize = doneSize < 0 ? 0 : doneSize;
                localVideoCountTv.setText(createVideoCountInfo(doneSize));
                updateControlUiState(doneSize != 0);
            }
        }

    }

    @Override
    public void removeRemoteDataError() {
        ToastUtils.showShortToast("删除视频失败");
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The presenter reports the end of the refresh through refreshFinish.
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onUpLoad(LocalVideoBean data) {
        mPresenter.onUpLoad(data);
    }

    @Override
    public void onItemSelected(int pos) {
        // A tap plays the video at that row; before any data has loaded there is no adapter, and
        // the tap does nothing.
        if (localVideoAdapter != null)
            jumpToPlayVideo(localVideoAdapter.getItem(pos));
    }
}
