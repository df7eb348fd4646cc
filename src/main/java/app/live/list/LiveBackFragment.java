/*
 * Lists the user's past live broadcasts page by page, with pull-to-refresh and load-more. From the
 * list the user can play a recording, delete it, open its statistics page or open its lottery
 * results. Paging and deletion go through the PlaybackPresenter, whose answers come back through
 * getListSuccess/getListFail and removeSuccess/removeFail. Lottery lookups go to one of two
 * controllers, chosen by app id in initViews, and return through getPingouNewLotteryListSuccess or
 * onListSuccess, which open a lottery screen. Each request is tied to its answer only through
 * shared fields: pageNum, refreshing, removePosition and liveId.
 */
package app.live.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.presenter.PlaybackPresenter;
import com.jd.galnoto.ui.LotterybackActivity;
import com.jd.galnoto.module.PingouLotterybackActivity;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.player.LivePlayerActivity;
import com.jd.galnoto.ui.adapter.LiveListAdapter;
import com.jd.livecommon.widget.MyRefreshLayout;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.live.analytics.LiveTrackManager;
import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import app.live.common.util.PinEncoder;
import com.jd.jdvideoplayer.network.NetworkUtils;
import app.live.base.BaseFragment;
import app.live.lottery.edit.LotteryCallbacks;
import app.live.lottery.edit.LotteryOverlayManager;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;

import java.util.ArrayList;
import java.util.List;

public class LiveBackFragment extends BaseFragment<PlaybackPresenter> implements GalnotoContract.GalnotoView,
        GalnotoRemoveContract.GalnotoRemoveView, LotteryApiContracts.LotteryListCallback,
        LotteryCallbacks.LotteryListCallback {
    public MyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<LiveBean> liveList;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only when a page returns
     * items. For example, after page 1 arrives with rows it becomes 2, while an empty page leaves
     * it unchanged, so the next load-more asks for that same page again.
     */
    public int pageNum = 1;
    public LiveListAdapter adapter;

    /**
     * Only one of these two controllers is created, depending on the app id, and the other stays
     * null. Each later use repeats the same app-id test, so it reaches the one that exists.
     */
    public LotteryEditController pingouPresenter;
    public LotteryOverlayManager livePresenter;

    /**
     * Live id from the last lottery-result click; the lottery callbacks read it to fill the bundle
     * of the screen they open.
     */
    public long liveId = 0;
    /**
     * Position of the pending delete, read back in removeSuccess; a second delete started before
     * the first answer arrives overwrites it.
     */
    public int removePosition = -1;
    public NoDataView noDataView;
    /**
     * Set by a pull-to-refresh so the next successful page replaces the list instead of being
     * appended to it.
     */
    public boolean refreshing = false;
    /**
     * Cover image and screen value of the last tapped item, stored by the click handler so
     * playVideo can put them in the player bundle.
     */
    public String coverUrl;

    public int screen;

    public static LiveBackFragment newInstance() {
        LiveBackFragment fragment = new LiveBackFragment();
        return fragment;
    }


    @Override
    public PlaybackPresenter createPresenter() {
        return new PlaybackPresenter();
    }

    /**
     * Starts over from page 1 and keeps load-more off until getListSuccess or getListFail turns it
     * back on.
     */
    public void refreshData() {
        pageNum = 1;
        adapter.setEnableLoadMore(false);
        loadLiveList();
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshAndLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_for_living_userback;
    }

    @Override
    public void initViews() {
        liveList = new ArrayList<>();
        // apps 330, 306 and 745 request lotteries through the group controller
        if (LoginHelper.getAppId()==330 || LoginHelper.getAppId()==306 || LoginHelper.getAppId()==745) {
            pingouPresenter = new LotteryEditController();
        }else {
            livePresenter = new LotteryOverlayManager();
        }

        refreshLayout = (MyRefreshLayout) rootView.findViewById(R.id.liveback_refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                refreshData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more requests pageNum as it stands, which getListSuccess has already moved
                // past the last page that returned rows.
                loadLiveList();

            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LiveListAdapter(liveList, new LiveListAdapter.LiveActionListener() {

            @Override
            public void onLotteryResultClick(long liveId) {
                // Kept in a field because the controllers answer through this fragment's
                // callbacks, which need the id to open the result screen.
                LiveBackFragment.this.liveId = liveId;
                if (LoginHelper.getAppId()==330 || LoginHelper.getAppId()==306 || LoginHelper.getAppId()==745) {
                    pingouPresenter.requestLotteryListByIds(liveId, null, LiveBackFragment.this);
                } else {
                    livePresenter.getLotteryList(liveId, LiveBackFragment.this);
                }
            }

            @Override
            public void onLiveDataClick(long liveId) {
                // Opens the broadcast's statistics page in the web view. The live id is turned
                // into a string and passed through PinEncoder.encode before it is added to the
                // address.
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("https://h5.livestream.example/index.html#/statistics/"+PinEncoder.encode(liveId+""));
                appToH5Bean.setTitle("直播数据");
                WebViewActivity.launch(getHostActivity(),appToH5Bean);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // coverUrl and screen must be stored before playVideo is called, because it reads
                // them from the fields rather than from parameters.
                LiveBean liveBean = (LiveBean) getLiveList().get(position);

                coverUrl = liveBean.getImgurl();
                screen = liveBean.getScreen();

                playVideo(liveBean.getPlayAddress());
            }
        });

        adapter.setOnItemLongClickListener((new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deletion starts only from the confirm button, since the dialog's other action is
                // null. Returning true marks the long press as handled.
                DialogUtil.showConfirmDialog(getActivityContext(), "", "确定删除？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeItem(position);
                        dialog.dismiss();
                    }
                }, null);
                return true;
            }
        }));
        // Placeholder for an empty list; its retry restarts the same refresh path as a pull-down.
        noDataView = new NoDataView(activity);
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    public void initData() {
        pageNum = 1;
        if (refreshLayout != null) {
            // Loading starts through the refresh layout rather than through a direct call, so the
            // first page goes through onRefresh and sets the refreshing flag, just as a user pull
            // would.
            refreshLayout.startRefresh();
        }

    }

    private Activity getHostActivity() {
        return activity;
    }

    private List getLiveList() {
        return liveList;
    }

    /**
     * Passes the play address, cover and screen value to the player under the keys videoUrl,
     * videoBg and screen; any exception thrown while opening it becomes a toast.
     */
    private void playVideo(String url) {


        try {
            Bundle bundle = new Bundle();
            bundle.putString("videoUrl", url);
            bundle.putString("videoBg", coverUrl);
            bundle.putInt("screen", screen);
            openActivitySlide(LivePlayerActivity.class, bundle);

        } catch (Exception e) {
            showToast("视频异常，播放失败");
        }
    }


    private void removeItem(int position) {

        // Positions past the end are dropped; with 5 rows, for example, position 5 returns. The
        // row stays in the list until the server confirms the delete in removeSuccess.
        if (liveList != null && position >= liveList.size()) {
            return;
        }
        removePosition = position;
        LiveBean liveBean = liveList.get(position);
        long liveId = liveBean.getId();
        presenter.remove(liveId);
    }


    private void loadLiveList() {
        // First loads and load-more both come through here; only pageNum tells them apart.
        presenter.getList(3, pageNum);
    }

    private Activity getActivityContext() {
        return activity;
    }

    @Override
    public void getListSuccess(List<LiveBean> data) {
        // Load-more is turned back on for every answer, including the empty page that ends paging.
        adapter.setEnableLoadMore(true);

        // Old rows are cleared only once the refresh has an answer, so a failed refresh leaves
        // them on screen.
        if (refreshing) {
            this.liveList.clear();
            refreshing = false;
        }
        if (data != null) {
            // An empty page means the end was reached; a null page counts as neither data nor end.
            if (data.size() == 0) {
                showToast("已经全部加载完毕");
            } else {
                pageNum++;
                this.liveList.addAll(data);
                adapter.setNewData(this.liveList);

            }
        }


        // With no rows at all, the placeholder is shown in its non-error mode.
        if (liveList != null && liveList.size() == 0) {
            adapter.setEmptyView(noDataView.setErrorMode(false));
        }

        adapter.notifyDataSetChanged();
        finishRefresh();

    }

    @Override
    public void getListFail(String msg) {
        finishRefresh();
        adapter.setEnableLoadMore(true);
        if (liveList != null && liveList.size() == 0) {

            // When nothing is loaded, the placeholder shows error mode only if the device has no
            // network. A failure while rows are present only stops the spinner and re-enables
            // load-more.
            if (!NetworkUtils.isConnected()) {
                adapter.setEmptyView(noDataView.setErrorMode(true));
            } else {
                adapter.setEmptyView(noDataView.setErrorMode(false));
            }
        }

    }

    @Override
    public void removeSuccess() {
        try {
            // Removes the row at the position saved by removeItem; any exception here is caught
            // and the list is left as is.
            liveList.remove(removePosition);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    @Override
    public void removeFail(String msg) {
        showToast("删除失败:" + msg);
    }

    @Override
    public void getPingouNewLotteryListSuccess(PingouLotteryListBean data) {

        if (data != null) {
            List<PingouLotteryListBean.ActivitysBean> datas = new ArrayList<>();
            for (int i = 0; i < data.getActivitys().size(); i++) {
                if (data.getActivitys().get(i).getStatus() == 2) {
                    datas.add(data.getActivitys().get(i));
                }
            }

            Bundle bundle = new Bundle();
            bundle.putLong("liveId", liveId);

            // Opens the group lottery screen for apps 330, 306 and 745 and the standard screen
            // otherwise, passing only the stored liveId.
            if (LoginHelper.getAppId()==330 || LoginHelper.getAppId()==306 || LoginHelper.getAppId()==745) {
                openActivitySlide(PingouLotterybackActivity.class,bundle);
            } else {
                openActivitySlide(LotterybackActivity.class,bundle);
            }
        }

    }

    @Override
    public void getPingouNewLotteryListFail(String msg) {

    }

    @Override
    public void onListSuccess(List<LotteryNewBean> result) {

        if (result != null) {
            List<LotteryNewBean> normalData = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getLotteryStatus().equals("2")) {
                    normalData.add(result.get(i));
                }
            }
            LiveInfoBean targetCopy = new LiveInfoBean();
            targetCopy.setId(liveId);
            // Records a tracking event for this live id before opening the standard lottery result
            // screen with it.
            LiveTrackManager.getInstance().trackEvent(targetCopy, "live_swcj", "swcjresult", false, null);

            Bundle bundle = new Bundle();
            bundle.putLong("liveId", liveId);
            openActivitySlide(LotterybackActivity.class,bundle);
        }
    }

    @Override
    public void onListFail(String msg) {
        // Failure messages from the standard lottery controller appear as a short toast, while the
        // group controller's failure callback does nothing.
        ToastUtils.showShort(msg);
    }

    @Override
    public void repairSuccess(int type) {
    }

    @Override
    public void repairFail(String msg) {

    }
}
