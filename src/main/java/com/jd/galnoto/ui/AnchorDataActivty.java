/*
 * Shows the current user's live-history records as a paged, pull-to-refresh list, and lets the
 * user highlight one of four period tabs. onCreate reads appId from the platform row marked
 * selected, builds the views and highlights the yesterday tab. Pulling down calls onRefresh, which
 * resets paging and asks LiveHistoryPresenter for page 1; pulling up asks for currentPage. The
 * presenter answers through getHistoryListSuccess or getHistoryFail, which merge or report the
 * result and end the pull indicator. currentPage, lastDataId and isPullDownRefresh are shared by
 * the pull listener, onRefresh and the success callback.
 */
package com.jd.galnoto.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LiveHistoryAdapter;
import com.jd.galnoto.manager.UserManager;
import com.jd.galnoto.util.LogUtil;
import com.jd.livecommon.greendao.PlatformDao;
import com.jd.livecommon.greendao.entity.PlatformBean;
import com.jd.galnoto.http.bean.LiveHistoryBean;
import com.jd.galnoto.http.contract.LiveHistoryContract;
import com.jd.galnoto.http.presenter.LiveHistoryPresenter;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 主播数据界面
 */

public class AnchorDataActivty extends BaseActivity<LiveHistoryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,LiveHistoryContract.LiveHistoryView{

    private static final String TAG = AnchorDataActivty.class.getSimpleName();
    /**
     * The DATA_* values are the states that getDataView maps to the four tab TextViews; dataState
     * holds one of them, or -1 before the first selection, which maps to no view.
     */
    private static final int DATA_YESTERDAY = 0;
    private static final int DATA_SEVEN = 1;
    private static final int DATA_MONTH = 2;
    private static final int DATA_ALL = 3;
    /**
     * The pull layout that hosts both gestures; its pullable view replaces the first mRecyclerView
     * lookup inside initView.
     */
    private PullToRefreshLayout ptrl;
    private PullableRecyclerView mRecyclerView;

    /**
     * The adapter and the success callback share one anchorDataList instance, which is cleared,
     * appended to and handed back through setNewData.
     */
    private LiveHistoryAdapter anchorDataAdapter;
    private List<LiveHistoryBean> anchorDataList;

    /**
     * notDataView is shown when the accumulated list is empty and errorView when a request fails;
     * clicking either one calls onRefresh.
     */
    private View notDataView;
    private View errorView;

    /**
     * 当前第几页
     */
    private int currentPage = 1;

    private String userPin;
    /**
     * 是否下拉刷新
     */
    private boolean isPullDownRefresh = false;
    /**
     * If the DAO query throws or finds no selected row, the exception is logged and appId keeps
     * its default of 0.
     */
    private int appId ;
    /**
     * 最后数据的id
     */
    private long lastDataId = 0;

    /**
     * 昨日数据
     */
    private TextView yestodayData;
    /**
     * 七日数据
     */
    private TextView sevenData;
    /**
     * 30日数据
     */
    private TextView monthData;
    /**
     * 全部数据
     */
    private TextView allData;
    /**
     * 状态
     */
    int dataState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置导航栏透明
        setNavigationBarColor(R.color.transparent);
        setContentView(R.layout.activity_anchor_data);
        // The list must exist before initView, because initAdapter hands this instance to the
        // adapter.
        anchorDataList = new ArrayList<>();
        try {
            PlatformDao dao = BaseApplication.getDaoSession().getPlatformDao();
            // Takes the single PlatformBean whose IsSelected flag is true; its appId is sent with
            // every history request.
            PlatformBean user = dao.queryBuilder().
                    where(PlatformDao.Properties.IsSelected.eq(true)).build().unique();
            appId = user.getAppId();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        initView();
        // dataState starts at -1, so changeDataState finds no previous view to restore and only
        // highlights the yesterday tab.
        changeDataState(DATA_YESTERDAY);

    }

    /**
     * 初始化界面
     */
    private void initView() {
        yestodayData = findViewById(R.id.yesterday_data);
        sevenData = findViewById(R.id.seven_data);
        monthData = findViewById(R.id.month_data);
        allData = findViewById(R.id.all_data);
        yestodayData.setOnClickListener(this);
        sevenData.setOnClickListener(this);
        monthData.setOnClickListener(this);
        allData.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.list_prv);
        ptrl = findViewById(R.id.refresh_prl);
        //刷新监听
        ptrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Tells the next success callback to clear the old rows before appending, so a
                // refresh replaces the list instead of growing it.
                isPullDownRefresh = true;
                //刷新的时候清除数据
                AnchorDataActivty.this.onRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more leaves isPullDownRefresh false, so the returned page is appended. It
                // uses the same arguments as onRefresh except that currentPage keeps whatever
                // value the last successful load left.
                mPresenter.getHistoryList(Integer.parseInt("1"), userPin,
                        appId, 0, currentPage, 10, lastDataId);
            }
        });
        try {
            // Uses the GIF in R.drawable.anim as the refresh animation; if loading it fails, only
            // the stack trace is printed and ptrl keeps its default view.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.anim);
            ptrl.setGifRefreshView(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflated against the list's parent for layout params but not attached (attachToRoot
        // false); it only enters the screen when passed to setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.view_empty_or_error,
                (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Points mRecyclerView at the pullable view inside ptrl; the layout manager and adapter
        // set next are applied to this instance.
        mRecyclerView = (PullableRecyclerView) ptrl.getPullableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        errorView = getLayoutInflater().inflate(R.layout.view_list_error, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        // Assigned before ptrl.autoRefresh() and before any request, since every request passes userPin.
        userPin = UserManager.getInstance().getPin();

        ptrl.autoRefresh();

        // marginMap and both overrides only defer to the superclass, so this listener changes no
        // scroll behaviour.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            Map<Integer, Integer> marginMap = new HashMap();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter receives the shared anchorDataList before it is bound to the list view.
        anchorDataAdapter = new LiveHistoryAdapter(anchorDataList);
        anchorDataAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Also runs when the empty or error view is clicked. Load-more stays disabled until a callback
     * re-enables it, and paging restarts at page 1 with lastDataId 0.
     */
    @Override
    public void onRefresh() {
        anchorDataAdapter.setEnableLoadMore(false);
        currentPage = 1;
        lastDataId = 0;
        // Arguments in order: 1, userPin, appId, 0, the page number, a page size of 10, and
        // lastDataId.
        mPresenter.getHistoryList(Integer.parseInt("1"), userPin,
                appId, 0, currentPage, 10, lastDataId);
    }

    /**
     * 获取历史列表成功
     */
    @Override
    public void getHistoryListSuccess(List<LiveHistoryBean> data) {
        try {
            anchorDataAdapter.setEnableLoadMore(true);
            // Clears the old rows only on the first response after a pull-down refresh, then
            // resets the flag so later load-more pages append.
            if(isPullDownRefresh){
                anchorDataList.clear();
                isPullDownRefresh = false;
            }
            anchorDataList.addAll(data);
            // Example: a refresh returns 10 rows, so the list is rebuilt with 10 and currentPage
            // goes from 1 to 2. A later load-more returns 0 rows, so the list stays at 10, the
            // "all loaded" toast shows and currentPage stays 2. If the total is 0, the empty view
            // is shown instead.
            if (anchorDataList.size() == 0) {
                anchorDataAdapter.setEmptyView(notDataView);
            } else {
                if (data.size() == 0) {
                    showShortToast("已经全部加载完毕");
                } else {
                    // The page counter advances only when rows arrive, so an empty page asks for
                    // the same page number again next time.
                    currentPage++;
                    anchorDataAdapter.setNewData(anchorDataList);
                }
            }
            // ptrl.loadmoreFinish(0) runs 100 ms later on this thread's looper rather than at once.
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Code 0 ends the pull indicator as a success, in contrast to code 1 in
                    // getHistoryFail.
                    ptrl.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0,100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史列表失败
     */
    @Override
    public void getHistoryFail(String failMsg) {
        // Rows already shown are left in place; the pull indicator ends with code 1 and the error
        // view is set as the adapter's empty view.
        try {
            anchorDataAdapter.setEnableLoadMore(true);
            ptrl.loadmoreFinish(1);
            anchorDataAdapter.setEmptyView(errorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected LiveHistoryPresenter loadPresenter() {
        // Supplies the presenter that BaseActivity keeps as mPresenter, which onRefresh and
        // load-more call.
        return new LiveHistoryPresenter();
    }

    /**
     * 改变点击的状态
     */
    private void changeState(TextView view){
        // Highlights a tab with a black fill and white text. Both changes happen only when the
        // background is a GradientDrawable; a null view or any other background is left alone.
        if (view != null){
            Drawable myGrad = view.getBackground();
            if (myGrad instanceof GradientDrawable) {
                ((GradientDrawable) myGrad).setColor(Color.BLACK);
                view.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Undoes changeState with a white fill and the text_city colour, under the same
     * GradientDrawable and null checks.
     */
    private void recoverState(TextView view){
        if (view != null){
            Drawable myGrad = view.getBackground();
            if (myGrad instanceof GradientDrawable) {
                ((GradientDrawable) myGrad).setColor(Color.WHITE);
                view.setTextColor(getResources().getColor(R.color.text_city));
            }
        }
    }

    /**
     * Any value outside the four DATA_* states, including the initial -1, gives null, which both
     * styling methods skip.
     */
    private TextView getDataView(int dataState){
        if (DATA_YESTERDAY == dataState){
            return yestodayData;
        }else if (DATA_SEVEN == dataState){
            return sevenData;
        }else if (DATA_MONTH == dataState){
            return monthData;
        }else if (DATA_ALL == dataState){
            return allData;
        }
        return null;
    }

    private void changeDataState(int dataState){
        // Clicking the tab that is already selected does nothing.
        if (dataState == this.dataState){
            return ;
        }
        TextView preView = getDataView(this.dataState);
        TextView currentView = getDataView(dataState);
        // Restores the old tab before highlighting the new one, then records the new state so the
        // next call knows which tab to restore.
        recoverState(preView);
        changeState(currentView);
        this.dataState = dataState;
    }

    @Override
    public void onClick(View view) {
        // Each tab id maps to its DATA_* state; clicks from other views fall through to the empty
        // default.
        switch (view.getId()){
            case R.id.yesterday_data:
                //yestodayData
                changeDataState(DATA_YESTERDAY);
                break;
            case R.id.seven_data:
                //sevenData
                changeDataState(DATA_SEVEN);
                break;
            case R.id.month_data:
                //monthData
                changeDataState(DATA_MONTH);
                break;
            case R.id.all_data:
                //allData
                changeDataState(DATA_ALL);
                break;
                default:
        }
    }
}
