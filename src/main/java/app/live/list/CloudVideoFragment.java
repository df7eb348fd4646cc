/*
 * Shows the user's cloud-recorded videos in a two-column grid, with pull-to-refresh paging through
 * a presenter that initData creates and attaches. In normal mode a tap plays a video that is ready
 * and a long press asks to delete that one video. In selection mode a tap toggles the item and
 * posts the new selected count on EventBus as an ExtraBundle of type 5. deleteSelected joins the
 * selected ids into one comma-separated string for a batch delete; both delete paths show a
 * progress dialog that each result callback dismisses. initViews must run before initData, because
 * initData starts the refresh on refreshLayout.
 */
package app.live.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.CloudVideoContract;
import com.jd.galnoto.http.presenter.CloudVideoPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.galnoto.ui.adapter.MyCloudVideoAdapter;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.live.bundle.ExtraBundle;
import com.jd.lib.mediamaker.picker.adapter.GridSpacingDecoration;
import app.live.base.BaseFragment;
import live.dialog.LoadingDialog;
import app.util.DisplayUtils;
import app.live.common.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 云录制视频界面
 */
public class CloudVideoFragment extends BaseFragment implements CloudVideoContract.View {

    public RecyclerView recyclerView;
    public MyCloudVideoAdapter adapter;
    public List<CloudVideoBean> videoList;
    public TwinklingRefreshLayout refreshLayout;
    public NoDataView noDataView;
    public CloudVideoPresenter cloudVideoPresenter;
    /**
     * Next page to request; getDataSuccess treats the value 1 as a fresh load that replaces the
     * list.
     */
    public int pageIndex = 1;
    public LoadingDialog deletingDialog;

    public static CloudVideoFragment newInstance() {
        return new CloudVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pull_list;
    }

    @Override
    public void initViews() {
        videoList = new ArrayList<>();
        adapter = new MyCloudVideoAdapter(videoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CloudVideoFragment.this.adapter.isSelectionMode()) {
                    // Only videos with status 2 open the player; taps on other statuses are
                    // ignored.
                    if (2 == videoList.get(position).getStatus()) {
                        openPlayer(videoList.get(position));
                    }
                } else {
                    CloudVideoFragment.this.adapter.toggleSelection(position);
                    Bundle bundle = new Bundle();
                    // The count is read after the toggle, so listeners get the updated number of
                    // selected videos.
                    bundle.putInt("count", CloudVideoFragment.this.adapter.getSelectedVideos().size());
                    ExtraBundle extraBundle = new ExtraBundle(5);
                    extraBundle.setBundle(bundle);
                    EventBus.getDefault().post(extraBundle);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CloudVideoFragment.this.adapter.isSelectionMode()) {
                    confirmDeleteSingle(videoList.get(position));
                }
                // Returning true consumes the long press, also in selection mode where nothing
                // else happens.
                return true;
            }
        });
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadVideos();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns with 7 dp spacing converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dp2px(activity, 7.0F), true));
        recyclerView.setAdapter(adapter);
        // Built in code and not taken from the layout, because it is handed to the adapter as its
        // empty view.
        noDataView = new NoDataView(activity);
        noDataView.setEmptyImgRes(-1);
        noDataView.setEmptyMSg("暂无作品");
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                refreshLayout.startRefresh();
            }
        });

        deletingDialog = new LoadingDialog(activity);
        deletingDialog.setMessage("删除视频中...");
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        // The presenter must exist before any refresh fires, because loadVideos calls it directly.
        cloudVideoPresenter = new CloudVideoPresenter();
        cloudVideoPresenter.attachView(this);
        pageIndex = 1;
        // Starting the refresh triggers onRefresh, which leads to resetAndLoad and the first
        // request.
        refreshLayout.startRefresh();

    }


    /**
     * Example: with pageIndex 1 and 20 videos, the list and selection are cleared, a count of 0 is
     * posted, the 20 videos are added and pageIndex becomes 2. With pageIndex 2 and an empty page,
     * a toast says everything is loaded and pageIndex stays 2.
     */
    @Override
    public void getDataSuccess(List<CloudVideoBean> list) {
        finishRefreshing();

        // This check runs before pageIndex is incremented below, so it sees the page that was just
        // requested.
        if (1 == pageIndex) {
            videoList.clear();
            adapter.clearSelection();
            Bundle bundle = new Bundle();
            bundle.putInt("count", 0);
            ExtraBundle extraBundle = new ExtraBundle(5);
            extraBundle.setBundle(bundle);
            EventBus.getDefault().post(extraBundle);
        }

        if (list == null || list.size() == 0) {
            showToast("已经全部加载完毕");
        } else {
            videoList.addAll(list);
            pageIndex++;
        }

        if (videoList.size() == 0) {
            adapter.setEmptyView(noDataView.setErrorMode(false));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail(String errMsg) {
        finishRefreshing();
        // The error view replaces only an empty grid, so a failed load-more keeps the videos
        // already shown.
        if (videoList.size() == 0) {
            adapter.setEmptyView(noDataView.setErrorMode(true));
        }
    }

    @Override
    public void removeVideoSuccess() {
        deletingDialog.dismiss();
        // The selected count is read here and for the type 1 event before clearSelection runs;
        // after that it would read 0.
        ToastUtils.showShort("已删除" + adapter.getSelectedVideos().size() + "个作品");

        Bundle bundle = new Bundle();
        bundle.putInt("count", adapter.getSelectedVideos().size());
        ExtraBundle extraBundle = new ExtraBundle(1);
        extraBundle.setBundle(bundle);
        EventBus.getDefault().post(extraBundle);

        for (CloudVideoBean bean : adapter.getSelectedVideos()) {
            // The selected beans are removed by object from the list; if the list ends up empty,
            // selection mode is turned off and the empty view is shown.
            videoList.remove(bean);
        }
        adapter.clearSelection();
        if (videoList.size() < 1) {
            adapter.setSelectionMode(false);
            adapter.setEmptyView(noDataView.setErrorMode(false));
        }
        // A final count of 0 is posted so listeners reset their selection count display.
        ExtraBundle selectionEvent = new ExtraBundle(5);
        Bundle selectionBundle = new Bundle();
        selectionBundle.putInt("count", 0);
        selectionEvent.setBundle(selectionBundle);
        EventBus.getDefault().post(selectionEvent);
    }

    @Override
    public void removeVideoFail(String errMsg) {
        deletingDialog.dismiss();
        ToastUtils.showShort(errMsg);
    }

    public void setLoadMore(boolean isLoadMore) {
        // Switches the adapter's selection mode on or off.
        adapter.setSelectionMode(isLoadMore);
    }

    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

    }

    public void resetAndLoad() {
        pageIndex = 1;
        // Load-more is disabled while page 1 is requested.
        adapter.setEnableLoadMore(false);
        loadVideos();
    }

    private void loadVideos() {
        cloudVideoPresenter.getVideoList(pageIndex);
    }

    /**
     * 删除选中的视频
     */
    public void deleteSelected() {
        // Example: selected vids "11" and "12" build "11,12," and the trim below gives "11,12". It
        // expects at least one selected video.
        String ids = "";

        for (CloudVideoBean vo : adapter.getSelectedVideos()) {
            ids += vo.getVid() + ",";
        }
        ids = ids.substring(0, ids.length() - 1);  // remove the last ","
        // The number shown in the confirm dialog comes from the adapter's selected videos, not
        // from the id string.
        confirmDeleteBatch(adapter.getSelectedVideos().size(), ids);


    }

    /**
     * 播放视频
     */
    public void openPlayer(CloudVideoBean vo) {
        Bundle bundle = new Bundle();
        // The vid string is parsed as an int for the player; videoBg carries the cover image URL.
        bundle.putInt("vid", Integer.valueOf(vo.getVid()));
        bundle.putString("videoBg", vo.getImgUrl());
        Intent intent = new Intent(activity, ShortPlayerActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(com.jd.liveapp.R.anim.fade_in, com.jd.liveapp.R.anim.fade_out);
    }

    /**
     * 提示单条删除
     */
    private void confirmDeleteSingle(CloudVideoBean vo) {
        // On confirm, a negative vender id stops the delete with a permission toast. The dialog is
        // dismissed first in every case.
        DialogUtil.showConfirmDialog(activity, "", "是否删除" + "1"
                + "个作品?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (LoginHelper.getVenderId() < 0) {
                    ToastUtils.showShort(getResources().getString(R.string.permission_vender));
                    return;
                }
                // The bean is registered with the adapter before the request, because
                // removeVideoSuccess counts and removes whatever getSelectedVideos returns.
                adapter.setSelectedVideo(vo);
                cloudVideoPresenter.removeVideo(vo.getVid());
                deletingDialog.show();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提示批量删除
     */
    private void confirmDeleteBatch(int videoCount, String videoId) {
        final String videoIds = videoId;
        DialogUtil.showConfirmDialog(activity, "", "是否删除" + videoCount
                        + "个作品?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (LoginHelper.getVenderId() < 0) {
                            ToastUtils.showShort(getResources().getString(R.string.permission_vender));
                            return;
                        }
                        // The same removeVideo call used for a single video takes the comma-joined
                        // id string.
                        cloudVideoPresenter.removeVideo(videoIds);
                        deletingDialog.show();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
