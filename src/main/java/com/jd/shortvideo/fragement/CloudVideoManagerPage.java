/*
 * Custom FrameLayout that shows the cloud video list with pull-to-refresh paging and a transcoding
 * status strip, acting as the view half of a presenter created in its constructor. The constructor
 * must inflate, look up views, set up refresh, set up the list and bind listeners in that order,
 * and the refresh setup's autoRefresh starts the first load through onRefresh. onRefresh asks the
 * presenter for both the list and the transcoding counts, and the presenter answers through the
 * contract callbacks such as setData, addData, setTransCodingData and refreshFinish. Deleting runs
 * long press, confirm dialog, presenter call, then removeRemoteDataSuccess or
 * removeRemoteDataError, with the pressed item held in selectedCloudVideo in between. A
 * MessageEvent with code 0 from the event bus also forces a refresh while the page is attached.
 */
package com.jd.shortvideo.fragement;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jd.galnoto.R;
import com.jd.shortvideo.adapter.CloudVideoAdapter;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.mvp.api.CloudVideoManagerContract;
import com.jd.shortvideo.mvp.impl.CloudVideoManagerPresenter;
import com.jd.shortvideo.ui.CenterDialog;
import app.ui.LoadingDialog;
import com.jd.shortvideo.ui.LoadingView;
import com.jd.shortvideo.ui.RectProgressBar;
import com.jd.shortvideo.utils.ToastUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.weltetia.eventbus.EventBus;
import com.weltetia.eventbus.Subscribe;
import com.weltetia.eventbus.ThreadMode;

import java.util.List;

/**
 * 云上视频管理
 */
public class CloudVideoManagerPage extends FrameLayout implements CloudVideoManagerContract.View, PullToRefreshLayout.OnPullListener {

    private PullToRefreshLayout mRefreshLayout;
    private PullableRecyclerView mRecyclerView;
    private CloudVideoAdapter cloudVideoAdapter;
    private CloudVideoManagerPresenter mPresenter;
    /**
     * 云视频个数
     */
    private TextView cloudVideoCountTv;
    private View multiDealLayout;
    /**
     * 转码中模块
     */
    private View mTransStateLayout;
    private RectProgressBar progressBar;
    /**
     * Field initializers run after the FrameLayout super constructor returns, so getContext() is
     * already set here. The default color fills the first progress layer, and done or fail colors
     * the second layer depending on the transcoding state.
     */
    private int defaultProgressColor = ContextCompat.getColor(getContext(), R.color.color_white_5);
    private int doneProgressColor = ContextCompat.getColor(getContext(), R.color.color_green);
    private int failProgressColor = ContextCompat.getColor(getContext(), R.color.color_origin);
    private LoadingDialog loadingDialog;
    private CenterDialog deleteDialog;
    private View mCloudControlLayout;
    /**
     * Count of finished videos last reported by setTransCodingData; removeRemoteDataSuccess
     * decrements it locally so the count label and control layout follow deletions without another
     * request.
     */
    private int doneSize;

    /**
     * Item picked by the last long press; it stays set after the dialog closes and is read back
     * through getSelectedCloudVideoBean when the delete result arrives.
     */
    private CloudVideoBean selectedCloudVideo;

    private View mNoDataLayout;
    private View mErrLayout;
    private TextView mNoDataInfoTv;

    /**
     * 空数据模块 重试布局
     */
    private View mNoDataRetryView;
    /**
     * 错误布局 重试按钮
     */
    private View mErrRetryView;


    /**
     * 等待转码 隐藏模块
     */
    private View mTransWaitLayout;
    private TextView mTransWaitProgressTv;

    /**
     * 转码失败 隐藏模块
     */
    private View mTransFailLayout;
    /**
     * 转码失败 失败
     */
    private TextView mTransFailProgressTv;

    private TextView mTransFailDoneProgressTv;


    /**
     * 转码完成
     */
    private View mTransDoneLayout;
    private TextView mTransDoneProgressTv;


    public CloudVideoManagerPage(Context context) {
        this(context,null);
    }

    public CloudVideoManagerPage(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Order matters: attachView inflates the layout that initView searches, and initView creates
     * mRefreshLayout and deleteDialog, which configRefreshLayout and bindListener use.
     * configRefreshLayout ends with autoRefresh, which starts the first load.
     */
    public CloudVideoManagerPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
        initView();
        configRefreshLayout();
        configRecycleView();
        bindListener();
    }

    public static CloudVideoManagerPage newInstance(Context context) {
        CloudVideoManagerPage page = new CloudVideoManagerPage(context);
        return page;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached means a page that is not in a window ignores
        // MessageEvent refresh requests.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent msg) {

        // Only code 0 triggers a refresh and other codes are ignored; autoRefresh goes through the
        // pull listener's onRefresh, reloading both the list and the transcoding counts.
        if (msg.getCode() == 0 && mRefreshLayout!=null) {
            mRefreshLayout.autoRefresh();
        }

    }

    private void attachView() {
        mPresenter = new CloudVideoManagerPresenter();
        mPresenter.attachView(this);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById on this page finds them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.page_cloud_video_manager_layout, this, true);
    }


    private void initView() {
        cloudVideoCountTv = findViewById(R.id.short_video_count_tv);
        cloudVideoCountTv.setText(createVideoCountInfo(0));
        multiDealLayout = findViewById(R.id.multi_deal_video_layout);
        mRecyclerView = findViewById(R.id.content_recycle_view);
        //下拉刷新控件
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // From here on mRecyclerView is the refresh layout's own pullable view, the one that
        // receives the adapter in setData.
        mRecyclerView = (PullableRecyclerView) mRefreshLayout.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        mNoDataLayout = findViewById(R.id.loading_no_data_layout);
        mNoDataRetryView = findViewById(R.id.loading_no_data_retry_tv);
        mErrLayout = findViewById(R.id.loading_err_layout);
        mErrRetryView = findViewById(R.id.loading_err_retry_tv);

        mTransWaitLayout = findViewById(R.id.trans_coding_wait_layout);
        mTransFailLayout = findViewById(R.id.trans_coding_fail_layout);
        mTransDoneLayout = findViewById(R.id.trans_coding_done_layout);
        mTransWaitProgressTv = findViewById(R.id.cloud_trans_wait_progress_tv);
        mTransFailProgressTv = findViewById(R.id.cloud_trans_fail_fail_progress_tv);
        mTransFailDoneProgressTv = findViewById(R.id.cloud_trans_fail_done_progress_tv);
        mTransDoneProgressTv = findViewById(R.id.cloud_trans_done_progress_tv);

        //转码查看状态 模块
        mTransStateLayout = findViewById(R.id.trans_coding_state_layout);
        progressBar = findViewById(R.id.trans_progress_bar);
        progressBar.setRadius(true);
        // With max and first progress both 100, the first layer always fills the whole bar in the
        // default color; switchTransCodingUi sets the second layer's color per state.
        progressBar.setMaxProgress(100);
        progressBar.setFirstProgress(100);
        progressBar.setFirstProgressColor(defaultProgressColor);
        progressBar.setSecondProgressColor(doneProgressColor);
        loadingDialog = new LoadingDialog(getThisActivity());
        loadingDialog.setTipsInfo("删除视频中...");
        deleteDialog = new CenterDialog(getThisActivity());
        mCloudControlLayout = findViewById(R.id.cloud_video_control_layout);


        mNoDataInfoTv = findViewById(R.id.loading_no_data_info_tv);
        mNoDataInfoTv.setText("暂时没有视频,快去录制吧");
    }

    private void configRecycleView() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding CloudVideoBean rows, as setData provides.
                CloudVideoBean item = (CloudVideoBean) adapter.getItem(position);
                jumpToPlayVideo(item);
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                deleteCloudVideo(position);
            }
        });

    }

    /**
     * 删除 云端 视频
     * @param position 长按的position
     */
    private void deleteCloudVideo(int position) {
        // Before the first non-empty setData there is no adapter, so a long press then does
        // nothing and selectedCloudVideo keeps its old value.
        if (cloudVideoAdapter != null) {
            selectedCloudVideo = cloudVideoAdapter.getItem(position);
            deleteDialog.show();
        }
    }


    private void jumpToPlayVideo(CloudVideoBean data) {
        mPresenter.jumpToPlayVideo(data);
    }


    private void configRefreshLayout() {
        //设置刷新监听
        mRefreshLayout.setOnPullListener(this);

        //自定义 展示界面
        new LoadingView(getThisActivity())
                        .setRefreshLayout(mRefreshLayout);
        // Starts the first load as soon as the page is built; the pull listener set above turns
        // this into onRefresh.
        mRefreshLayout.autoRefresh();
    }

    private void bindListener() {
        multiDealLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //转码状态显示
        mTransStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToTransCodingState();
            }
        });

        // Confirming shows the spinner before the presenter call, so it covers the whole delete
        // request.
        deleteDialog.setListener(new CenterDialog.OnSelectedListener() {
            @Override
            public void onDelete() {
                // The loading dialog is dismissed in removeRemoteDataError and in
                // removeRemoteDataSuccess.
                loadingDialog.show();
                mPresenter.removeOriginData();
            }
        });
    }

    /**
     * 加载数据的时候 无数据或者请求失败 的 重试逻辑
     */
    private void onLoadNoDataOrErrTryRetry() {
        //重新刷新
        mErrLayout.setVisibility(GONE);
        mNoDataLayout.setVisibility(GONE);
        mRefreshLayout.autoRefresh();
    }

    private String createVideoCountInfo(int size){
        // Negative sizes are shown as 0: 3 gives 共3个 and -1 gives 共0个.
        return "共"+(size <0 ? 0: size)+"个";
    }

    @Override
    public void showNoDataView() {
        //不让拼接
        mRefreshLayout.setPullUpEnable(false);
        // Showing one empty-state layout always hides the other, so at most one covers the list.
        // onLoadNoDataOrErrTryRetry hides both again, and a later non-empty setData turns pull-up
        // back on.
        mNoDataLayout.setVisibility(VISIBLE);
        mErrLayout.setVisibility(GONE);
    }

    @Override
    public void showErrView() {
        //不让拼接
        mRefreshLayout.setPullUpEnable(false);
        mErrLayout.setVisibility(VISIBLE);
        mNoDataLayout.setVisibility(GONE);
    }

    @Override
    public void addData(int startIndex, int size) {
        if (null != cloudVideoAdapter) {
            // Only notifies and adds nothing itself: (20, 10) announces rows 20 to 29 as new, and
            // those rows must already be in the adapter's data. Before the first non-empty setData
            // there is no adapter and the call is ignored.
            cloudVideoAdapter.notifyItemRangeInserted(startIndex, size);
        }
    }

    @Override
    public void setData(List<CloudVideoBean> data) {
        // A null or empty result hides the control layout and leaves the adapter and its old rows
        // untouched; showing the empty state is left to showNoDataView.
        if (null == data || data.isEmpty()) {
            updateControlUiState(false);
            return;
        }
        // The adapter is built once, on the first non-empty result, and bound to the list; later
        // refreshes swap its data with setNewData instead of creating a new adapter.
        if (null == cloudVideoAdapter) {
            cloudVideoAdapter = new CloudVideoAdapter(data);
            cloudVideoAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(cloudVideoAdapter);
        } else {
            cloudVideoAdapter.setNewData(data);
        }
        //可以进行 拼接
        mRefreshLayout.setPullUpEnable(true);
        updateControlUiState(true);
    }

    private void updateControlUiState(boolean isShow) {
        int state = isShow? VISIBLE:GONE;
        mCloudControlLayout.setVisibility(state);
    }

    @Override
    public void loadMoreFinish(int state) {
        mRefreshLayout.loadmoreFinish(state);
    }

    @Override
    public void refreshFinish(int state) {
        mRefreshLayout.refreshFinish(state);
    }

    @Override
    public Activity getThisActivity() {
        // The cast requires the page to be built with an Activity context, since initView uses
        // this for the layout manager and both dialogs; any other context throws
        // ClassCastException.
        return ((Activity)getContext());
    }

    @Override
    public void setTransCodingData(int doneSize, int errSize, int transCodingSize) {
        // Kept so that removeRemoteDataSuccess can decrement the count later.
        this.doneSize = doneSize;
        cloudVideoCountTv.setText(createVideoCountInfo(doneSize));
        int state;
        // 0 转码中  1 转码失败  2 转码完成
        if (transCodingSize == 0 && errSize == 0) {
            state = 2;
        } else if (errSize != 0) {
            state = 1;
        } else {
            state = 0;
        }
        // The control layout follows the done count, not the list contents: it shows only when at
        // least one video has finished.
        updateControlUiState(doneSize == 0 ? false : true);
        switchTransCodingUi(state);
        switchTransCodingData(state,doneSize,errSize,transCodingSize);

    }

    @Override
    public CloudVideoBean getSelectedCloudVideoBean() {
        return selectedCloudVideo;
    }

    @Override
    public void removeRemoteDataSuccess() {
        CloudVideoBean selectedCloudVideoBean = getSelectedCloudVideoBean();
        // The delete is done, so the spinner closes and the toast shows even when the item is no
        // longer found.
        ToastUtils.showShortToast("删除视频成功");
        loadingDialog.dismiss();
        if ( selectedCloudVideoBean != null && cloudVideoAdapter !=null) {
            // indexOf matches the bean by equals; if it is no longer in the list, nothing is
            // removed and the count is not changed.
            int indexOf = cloudVideoAdapter.getData().indexOf(selectedCloudVideoBean);
            if (indexOf != -1) {
                cloudVideoAdapter.remove(indexOf);
                // Decrement, then clamp at 0: a count of 1 becomes 0 and hides the control layout,
                // and 0 stays 0.
                doneSize -- ;
                doneSize = doneSize <0 ? 0:doneSize;
                cloudVideoCountTv.setText(createVideoCountInfo(doneSize));
                updateControlUiState(doneSize == 0 ? false : true);
            }
        }
    }

    @Override
    public void removeRemoteDataError() {
        ToastUtils.showShortToast("删除视频失败");
        // Failure only reports and closes the spinner; the list, count and selectedCloudVideo stay
        // as they were.
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull refresh reloads both the list and the transcoding summary, so the count label and
        // status strip track the same refresh as the list.
        mPresenter.onRefresh();
        mPresenter.onRefreshTransCoding();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多
        mPresenter.onLoadMore();
    }

    /**
     * 转码中0 转码失败1 转码完成 2
     * @param state 转码状态
     */
    private void switchTransCodingUi(int state) {
        switch (state){
            case 0 :
                mTransStateLayout.setVisibility(VISIBLE);
                mTransWaitLayout.setVisibility(VISIBLE);
                mTransFailLayout.setVisibility(GONE);
                mTransDoneLayout.setVisibility(GONE);
                // The waiting state colors the second layer with the done color; the failure state
                // switches it to the fail color.
                progressBar.setSecondProgressColor(doneProgressColor);
                break;
            case 1 :
                mTransStateLayout.setVisibility(VISIBLE);
                mTransWaitLayout.setVisibility(GONE);
                mTransFailLayout.setVisibility(VISIBLE);
                mTransDoneLayout.setVisibility(GONE);
                progressBar.setSecondProgressColor(failProgressColor);
                break;
            default:
                // State 2 and any other value hide the strip container without changing the
                // visibility of the three inner layouts.
                mTransStateLayout.setVisibility(GONE);
                break;
        }
    }

    private void switchTransCodingData(int state,int doneSize,int errSize,int transCodingSize) {
        switch (state){
            case 0 :
                // Each state writes only its own text views; the others keep whatever an earlier
                // call set.
                mTransWaitProgressTv.setText(""+(transCodingSize));
                break;
            case 1 :
                mTransFailProgressTv.setText(""+errSize);
                // In the failure state the second number is the still-transcoding count, hidden
                // when zero. Err 2, transcoding 0 shows only 2; err 2, transcoding 3 shows 2 and
                // 3.
                if (transCodingSize == 0) {
                    mTransFailDoneProgressTv.setVisibility(GONE);
                } else {
                    mTransFailDoneProgressTv.setVisibility(VISIBLE);
                }
                mTransFailDoneProgressTv.setText(""+(transCodingSize));
                break;
            default:
                // Reached for state 2 and any other value; writes the done count into the done
                // layout's text.
                mTransDoneProgressTv.setText(""+doneSize);
                break;
        }
    }
}
