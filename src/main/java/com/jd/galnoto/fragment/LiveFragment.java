/*
 * Shows the live streams of one tab: a banner carousel filled from a full first page, with a paged
 * list below it. Pull-down and every resume reset pageIndex to 1, while pull-up keeps it. loadData
 * sends the page to LiveInfoListPresenter, which answers through getLiveListSuccess or
 * getLiveListFail. Both the banner and the list pass a tapped item to openLive, which starts a
 * player only for status 1.
 */
package com.jd.galnoto.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.jdvideoplayer.live.LivePlayActivity;
import com.jd.jdvideoplayer.live.LivePlayLandActivity;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.BannerAdapter;
import com.jd.galnoto.adapter.LiveInfoListAdapter;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.http.bean.LiveInfoListModel;
import com.jd.galnoto.http.contract.LiveInfoListContract;
import com.jd.galnoto.http.presenter.LiveInfoListPresenter;
import com.jd.galnoto.manager.UserManager;
import com.jd.livecommon.base.NewBaseActivity;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.util.ToastHelper;
import com.jd.galnoto.widget.NoDataView;
import com.jingchen.pulltorefresh.NestedPullToRefreshLayout;
import com.qfxl.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BannerAdapter.BannerClickListener, LiveInfoListContract.View {

    private static final String TAG = LiveFragment.class.getName();
    @BindView(R.id.ly_banner)
    Banner lyBanner;
    @BindView(R.id.pullToRefreshLayout)
    NestedPullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView and used as the list's empty view; setNetworkUnavailable switches it
     * between the no-data and offline states.
     */
    NoDataView emptyView;
    private List<LiveInfoListModel> liveList;
    private List<LiveInfoListModel> bannerList;
    private LiveInfoListAdapter listAdapter;
    private LiveInfoListPresenter presenter;
    /**
     * Page to request next; page 1 replaces the list and may refill the banner.
     */
    private int pageIndex = 1;
    /**
     * Stays -1 unless newInstance put a tab id in the arguments.
     */
    private int tabId = -1;
    public LiveFragment() {

    }

    /**
     * Passes the tab id through the arguments so that initData can read it back.
     */
    public static LiveFragment newInstance(int tabId) {
        LiveFragment liveFragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        liveFragment.setArguments(args);
        return liveFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView() {
        // Both lists are created here, before the adapter is built on liveList.
        bannerList = new ArrayList<>();
        liveList = new ArrayList<>();
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.anim);
            pullToRefreshLayout.setGifRefreshView(gifDrawable);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Pull-down restarts at page 1; pull-up requests the current pageIndex, which the last
        // non-empty page has already advanced.
        pullToRefreshLayout.setOnPullListener(new NestedPullToRefreshLayout.OnNestedPullListener() {
            @Override
            public void refresh(NestedPullToRefreshLayout view) {
                onRefresh();
            }

            @Override
            public void loadMore(NestedPullToRefreshLayout view) {
                loadData();
            }
        });
        listAdapter = new LiveInfoListAdapter(activity, liveList);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index liveList directly, since banner items are held separately in
                // bannerList.
                openLive(liveList.get(position));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(listAdapter);
        emptyView = new NoDataView(activity);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries by starting a refresh on the layout.
                pullToRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            tabId = getArguments().getInt("tabId");
        }
        presenter = new LiveInfoListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewBaseActivity) activity).showProgeress();
        // Every resume reloads from page 1 and shows the activity's progress indicator until a
        // result callback hides it.
        pageIndex = 1;
        loadData();
    }

    private void setupBanner() {
        // With no banner items the carousel is hidden.
        if (bannerList.size() < 1) {
            lyBanner.setVisibility(View.GONE);
        } else {
            lyBanner.setVisibility(View.VISIBLE);
            lyBanner.f(ScreenUtil.dp2px(activity, 10));
            // Child clipping is turned off on the pager, and 70 dp side margins narrow it.
            lyBanner.getViewPager().setClipChildren(false);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lyBanner.getViewPager().getLayoutParams();
            rlp.setMargins(ScreenUtil.dp2px(activity, 70), 0, ScreenUtil.dp2px(activity, 70), 0);
            lyBanner.getViewPager().setLayoutParams(rlp);
            lyBanner.g(bannerList.size())
                    .a(false, new com.qfxl.view.b.b_2())
                    .a(new BannerAdapter(activity, bannerList, this));
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        // The page size is fixed at 10, which matches the more-than-nine test in
        // getLiveListSuccess.
        presenter.getColumnLiveInfoList("0", SignUtil.sign("live"), tabId, pageIndex, 10);
    }

    @Override
    public void getLiveListSuccess(List<LiveInfoListModel> beans) {
        // A null layout means the views were already unbound, so a late response changes nothing.
        if (pullToRefreshLayout != null) {
            ((NewBaseActivity) activity).hideProgeress();
            pullToRefreshLayout.refreshFinish(0);
            pullToRefreshLayout.loadmoreFinish(0);
            // Removes the children of any empty view set earlier.
            if (listAdapter.getEmptyView() != null) {
                ((ViewGroup) listAdapter.getEmptyView()).removeAllViews();
            }
            // On page 1, a response of ten or more items is split: the first five go to the banner
            // and the rest to the list, so 10 items give 5 and 5. A shorter first page goes wholly
            // to the list, and bannerList keeps its previous items.
            if (1 == pageIndex) {
                liveList.clear();
                if (beans.size() > 9) {
                    bannerList.clear();
                    int i = 0;
                    for (; i < 5; i++) {
                        bannerList.add(beans.get(i));
                    }
                    for (; i < beans.size(); i++) {
                        liveList.add(beans.get(i));
                    }
                } else
                    liveList.addAll(beans);

            } else {
                liveList.addAll(beans);
            }
            // Rebuilt after every response, later pages included.
            setupBanner();
            // An empty list shows the no-data state, and an empty later page only shows a toast
            // that all items are loaded. Otherwise pageIndex advances, so a first page of 10
            // leaves it at 2.
            if (liveList.size() == 0) {
                listAdapter.setEmptyView(emptyView.setNetworkUnavailable(false));
            } else {
                if (beans.size() == 0) {
                    showShortToast("已经全部加载完毕");
                } else {
                    pageIndex++;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getLiveListFail(String failMsg) {
        ((NewBaseActivity) activity).hideProgeress();
        // Both refresh and load-more are finished with code 1, and the offline state is shown only
        // when no rows remain.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(1);
            pullToRefreshLayout.loadmoreFinish(1);
            ;
            if (liveList.size() < 1)
                listAdapter.setEmptyView(emptyView.setNetworkUnavailable(true));
        }
    }

    @Override
    public void onBannerClick(int position) {
        openLive(bannerList.get(position));
    }

    /**
     * Items with no room object are ignored. Only status 1 builds the player bundle; 0, 2, 3, 10
     * and any other value show the same ended toast.
     */
    public void openLive(LiveInfoListModel bean) {
        if (bean == null || bean.getVideoLivingRoomDto() == null) {
            return;
        }
        int status_code = bean.getVideoLivingRoomDto().getStatus();
        switch (status_code) {
            case 0:
                ToastHelper.show(activity, "当前直播已结束，请查看其他直播");
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("pullUrl", bean.getVideoLivingRoomDto().getMpull());
                bundle.putString("pin", UserManager.getInstance().getPin());
                bundle.putString("nickName", UserManager.getInstance().getNickName());
                bundle.putString("title", bean.getVideoLivingRoomDto().getTitle());
                bundle.putString("onlineCount", bean.getVideoLivingRoomDto().getOnlineCount() + "");
                bundle.putString("liveId", bean.getVideoLivingRoomDto().getId() + "");
                bundle.putString("anchorImgUrl", bean.getUserImgUrl());
                // screen 1 opens the landscape player and anything else the portrait one; the
                // anchor image comes from the item, not from its room.
                if (1 == bean.getVideoLivingRoomDto().getScreen())
                    startActivity(LivePlayLandActivity.class, bundle);
                else
                    startActivity(LivePlayActivity.class, bundle);
                break;
            case 2:
                ToastHelper.show(activity, "当前直播已结束，请查看其他直播");
                break;
            case 3:
                ToastHelper.show(activity, "当前直播已结束，请查看其他直播");
                break;
            case 10:
                ToastHelper.show(activity, "当前直播已结束，请查看其他直播");
                break;
            default:
                ToastHelper.show(activity, "当前直播已结束，请查看其他直播");
        }
    }
}
