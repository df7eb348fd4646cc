/*
 * Shows a paged, pull-to-refresh list of live videos for the platform flagged selected in the
 * local database, and opens a tapped stream in a player screen. A pull-down, or a tap on the empty
 * or error view, resets the page counter and cursor and asks GroundVideoPresenter for page 1. A
 * pull-up reuses the pageNumber and lastVideoId that the last non-empty response advanced. The
 * presenter answers through getVideoListSuccess or getVideoFail, which merge results into
 * videoList and update the adapter built on it. As the list scrolls, the cover image of the rows
 * around the first visible one is shifted with negative margins.
 */
package com.jd.galnoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.jdvideoplayer.live.LivePlayActivity;
import com.jd.jdvideoplayer.live.LivePlayLandActivity;
import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.GroundAdapter;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.greendao.PlatformDao;
import com.jd.galnoto.greendao.entity.PlatformEntity;
import com.jd.galnoto.http.bean.GroundVideoBean;
import com.jd.galnoto.http.contract.GroundVideoContract;
import app.base.BasePresenter;
import com.jd.galnoto.http.presenter.GroundVideoPresenter;
import com.jd.galnoto.manager.UserManager;
import com.jd.galnoto.receiver.NetworkChangeReceiver;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.NetworkUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class GroundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GroundVideoContract.GroundVideoView, NetworkChangeReceiver.NetworkChangeListener {

    private static final String TAG = GroundFragment.class.getName();

    /**
     * Static, so all instances share it; it is sent unchanged as the type argument of every list
     * request.
     */
    private static int type = 1;
    /**
     * Paging cursor: the id of the last item of the most recent non-empty page, or 0 when loading
     * from the top.
     */
    private long lastVideoId = 0;
    /**
     * Next page to request; it starts at 1 and is incremented only after a non-empty page arrives.
     */
    private int pageNumber = 1;

    private PullableRecyclerView recyclerView;
    /**
     * Id of the selected platform, read in onCreate; it stays 0 if that lookup fails.
     */
    private int platformId;
    private GroundAdapter adapter;
    private List<GroundVideoBean> videoList;
    private PullToRefreshLayout refreshLayout;
    /**
     * Set only by the pull-down callback, so that the next successful response replaces videoList
     * instead of appending to it.
     */
    private boolean refreshing = false;

    @BindView(R.id.header_center_tv)
    TextView header_center_tv;
    @BindView(R.id.header_center_iv)
    ImageView header_center_iv;
    ;

    private View placeholderView = null;
    /**
     * Row last opened in the player, so the online count returned in onActivityResult can be
     * written back to that item.
     */
    private int clickedPosition;

    //gif刷新的
    private GifDrawable gifDrawable;

    private View emptyView;
    private View errorView;

    /**
     * Read in initView before the first refresh, since every request passes it.
     */
    private String deviceId;

    private NetworkChangeReceiver networkReceiver;

    @Override
    protected BasePresenter loadPresenter() {
        return createPresenter();
    }

    public GroundFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // Created here so it exists before initView passes it to the adapter.
        videoList = new ArrayList<>();

        //获取平台ID
        try {
            // Looks up the single platform row flagged selected; if the query throws or finds no
            // row, the exception is logged and platformId keeps its default of 0.
            PlatformEntity platform = BaseApplication.getDaoSession().getPlatformDao().queryBuilder()
                    .where(PlatformDao.Properties.Selected.eq(true)).build().unique();
            platformId = platform.getPlatformId();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }


    /**
     * 加载布局
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ground;
    }


    private void setupAdapter() {

        // bindToRecyclerView attaches the adapter to the list, so initView must set recyclerView
        // before this method runs.
        adapter = new GroundAdapter(videoList);

        adapter.bindToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Saved before launching so that onActivityResult knows which row to update.
                clickedPosition = position;

                GroundVideoBean bean = videoList.get(position);
                int screen = bean.getScreen();
                int status = bean.getStatus();
                // Status 3 (ended) and 10 (paused) only show a toast; any other status opens the
                // player.
                if (status == 3) {
                    showShortToast("直播已结束，请观看其他直播");
                } else if (status == 10) {
                    showShortToast("直播已暂停，请观看其他直播");
                } else {
                    Bundle bundle = new Bundle();
                    // Every value goes in as a string, including the numeric online count and id.
                    bundle.putString("pullUrl", bean.getMpull());
                    bundle.putString("pin", UserManager.getInstance().getPin());
                    bundle.putString("nickName", UserManager.getInstance().getNickName());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("onlineCount", "" + bean.getOnlineCount());
                    bundle.putString("liveId", "" + bean.getId());
                    bundle.putString("anchorImgUrl", bean.getAnchorImgUrl());

                    // screen 1 opens the landscape player and any other value the portrait one;
                    // request code 0 is the code onActivityResult matches.
                    if (screen == 1) {
                        startActivityForResult(LivePlayLandActivity.class, bundle, 0);
                    } else {
                        startActivityForResult(LivePlayActivity.class, bundle, 0);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The player returns the latest online count under "count" in the result extras; a missing
        // key reads as 0 through getLong and leaves the row unchanged.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                switch (requestCode) {
                    case 0:
                        Long count = extras.getLong("count");
                        if (count != 0) {
                            // clickedPosition still points at the row that was opened, so only
                            // that item is updated and redrawn.
                            adapter.getData().get(clickedPosition).setOnlineCount(count);
                            adapter.notifyItemChanged(clickedPosition);

                        }
                        break;
                    default:
                        break;
                }


            }
        }

    }

    //滚动动画
    private void updateCoverOffset(int position, int dy, Map<Integer, Integer> offsets) {
        // Finds the cover image one adapter position after the given one; rows not currently laid
        // out give null and are skipped.
        SimpleDraweeView cover = (SimpleDraweeView) adapter.getViewByPosition(position + 1, R
                .id.cover_sdv);
        if (cover == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        // A scroll event with dy 0 resets the row to the middle offset of 150, which crops 150
        // from the top and 150 from the bottom.
        if (dy == 0) {
            offsets.put(position, 150);
            params.setMargins(0, -150, 0, -150);
        } else {
            // Otherwise the stored offset, or 150 if none is stored, moves by dy. For example, 150
            // with dy 20 becomes 170, giving margins of -170 at the top and -130 at the bottom, so
            // the two always sum to -300.
            int offset = 150;
            if (offsets.get(position) != null) {
                offset = offsets.get(position);
            }

            offset = offset + dy;

            //当切换到下一个的时候就没有了
            if ((dy > 0 && offset <= 300) || (dy < 0 && offset >= 0)) {
                offsets.put(position, offset);
                params.setMargins(0, -offset, 0, -(300 - offset));
            }
        }
        // Setting the params again makes the view lay out with the new margins.
        cover.setLayoutParams(params);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 is fetched, and either result callback switches
        // it back on.
        adapter.setEnableLoadMore(false);
        // Resetting both the page and the cursor makes the request start from the top of the list.
        pageNumber = 1;
        lastVideoId = 0;
        ((GroundVideoPresenter) mPresenter).getVideoList(Integer.parseInt("1"), deviceId, platformId, type, pageNumber, 10,
                lastVideoId);
    }

    @Override
    protected void initView() {
        //findViewById
        refreshLayout = (PullToRefreshLayout) mainView.findViewById(R.id.refresh_prl);
        // Pull-down sets refreshing before reusing onRefresh, so its response clears the old rows;
        // pull-up requests the next page without clearing anything.
        refreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshing = true;
                GroundFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ((GroundVideoPresenter) mPresenter).getVideoList(Integer.parseInt("1"), deviceId, platformId, type, pageNumber, 10,
                        lastVideoId);
            }
        });

        try {

            //刷新动画
            gifDrawable = new GifDrawable(getResources(), R.drawable.anim);
            // If the GIF resource cannot be loaded, the exception is printed and setup continues
            // without it.
            refreshLayout.setGifRefreshView(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The RecyclerView is the refresh layout's own pullable child, not a separately inflated
        // view.
        recyclerView = (PullableRecyclerView) refreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Per-position cover offsets, kept for the life of this listener and shared by all
            // three updateCoverOffset calls below.
            Map<Integer, Integer> offsets = new HashMap<>();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The first visible row and the rows on either side get their covers shifted;
                    // any exception here is caught and only printed, so scrolling goes on.
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    updateCoverOffset(firstVisibleItem, dy, offsets);
                    updateCoverOffset(firstVisibleItem + 1, dy, offsets);
                    updateCoverOffset(firstVisibleItem - 1, dy, offsets);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //////header/////////////

        header_center_tv.setVisibility(View.GONE);
        header_center_iv.setVisibility(View.VISIBLE);
        header_center_iv.setImageResource(R.drawable.jd_live_white_bg);

         /*注册网络监听广播*/
        networkReceiver = new NetworkChangeReceiver();
        // Registered here and unregistered in onDestroy; change callbacks arrive through the
        // listener set next.
        NetworkUtil.registerNetworkReceiver(getActivity(), networkReceiver);
        networkReceiver.setNetworkChangeListener(this);

        // Needs the recyclerView assigned above.
        setupAdapter();

        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it as its empty view when there is no data.
        emptyView = this.getActivity().getLayoutInflater().inflate(R.layout.view_empty_or_error, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Shown by getVideoFail; tapping it retries from page 1, just like the empty view.
        errorView = this.getActivity().getLayoutInflater().inflate(R.layout.view_list_error, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        deviceId = UserManager.getInstance().getDeviceId();

        // Called last so that the adapter, the views and deviceId are ready before the refresh it
        // starts sends a request.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getVideoListSuccess(List<GroundVideoBean> list) {
        try {

            adapter.setEnableLoadMore(true);
            // Only a pull-down refresh clears the list; in every other case the page is appended.
            if (refreshing) {
                videoList.clear();
                refreshing = false;
            }

            videoList.addAll(list);

            // There are three outcomes. No data at all shows the empty view. An empty page after
            // earlier data means the end was reached. Otherwise the counter and cursor advance:
            // for example, a first page of ten items leaves pageNumber at 2 and lastVideoId at the
            // tenth item's id.
            if (videoList.size() == 0) {
                adapter.setEmptyView(emptyView);
            } else {
                if (list.size() == 0) {
                    showShortToast("已经全部加载完毕");
                } else {
                    pageNumber++;
                    lastVideoId = list.get(list.size() - 1).getId();
                    adapter.setNewData(videoList);
                }
            }

            // 延迟100ms再结束刷新状态
            Handler h = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Code 0 reports a successful load to the layout; getVideoFail passes 1.
                    refreshLayout.loadmoreFinish(0);
                }
            };
            h.sendEmptyMessageDelayed(0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVideoFail(String failMsg) {
        try {

            // Load-more is switched back on so the user can try again, the layout is told the load
            // failed, and the error view becomes the adapter's empty view.
            adapter.setEnableLoadMore(true);
            refreshLayout.loadmoreFinish(1);
            adapter.setEmptyView(errorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected GroundVideoPresenter createPresenter() {
        return new GroundVideoPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /*取消注册广播*/
        getActivity().unregisterReceiver(networkReceiver);

    }

    /**
     * Network changes are received but do not start any reload.
     */
    @Override
    public void onNetworkChangedListener(int current_network_status) {
        //网络状态发生变化
    }
}
