/*
 * Shows local videos in a two-column grid and lets the user play, upload or delete them.
 * LocalVideoPresenter does the loading, uploading and removal and reports back through the
 * LocalVideoContract.View callbacks. These callbacks update videoList, refresh the views and post
 * numbered MessageEvents on EventBus, most carrying a "count" Bundle value. The adapter's
 * selection mode decides what a tap does: play when it is off, toggle selection when it is on.
 * setSelectionMode and confirmDeleteSelected let outside code drive bulk deletion, and onResume
 * reloads the list each time the fragment resumes.
 */
package com.jd.galnoto.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.LocalVideoAdapter;
import com.jd.galnoto.adapter.base.GridSpacingItemDecoration;
import com.jd.galnoto.adapter.base.OnItemClickListener2;
import com.jd.galnoto.adapter.base.OnItemLongClickListener;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.http.contract.LocalVideoContract;
import com.jd.galnoto.http.presenter.LocalVideoPresenter;
import com.jd.galnoto.player.ShortPlayerActivity;
import app.util.ScreenUtils;
import app.live.common.util.DialogUtil;
import com.jd.livecommon.widget.NoDataView;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.shortvideo.http.bean.LocalVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoFragment extends BaseFragment implements LocalVideoContract.View {

    @BindView(R.id.no_data)
    NoDataView mNoDataLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LocalVideoAdapter adapter;
    /**
     * The adapter is constructed with this list. The callbacks change it in place with clear,
     * addAll and remove, and never replace it.
     */
    private List<LocalVideoBean> videoList;

    private LocalVideoPresenter presenter;

    public static LocalVideoFragment lazyLoad() {
        LocalVideoFragment fragment = new LocalVideoFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        videoList = new ArrayList<>();
        adapter = new LocalVideoAdapter(activity, videoList);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // In selection mode a tap toggles the item and posts event 5 with the new selected
                // count; for example, selecting a third video posts count 3.
                if (!adapter.isSelectionMode()) {
                    playVideo(videoList.get(position));
                } else {
                    adapter.toggleSelection(position);
                    Bundle params = new Bundle();
                    params.putInt("count", adapter.getSelectedVideos().size());
                    MessageEvent event = new MessageEvent(5);
                    event.setParams(params);
                    EventBus.getDefault().post(event);
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Long press deletes a single video only outside selection mode. Returning true
                // consumes the press in both modes.
                if (!adapter.isSelectionMode()) {
                    confirmDeleteVideo(videoList.get(position));
                }
                return true;
            }
        });
        adapter.setOnVideoSelectedListener(new LocalVideoAdapter.OnVideoSelectedListener() {
            @Override
            public void onVideoSelected(final LocalVideoBean video) {

                // Upload starts only after the user confirms; the negative button just closes the
                // dialog.
                DialogUtil.showConfirmDialog(activity, "", "是否上传作品?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.uploadVideo(video);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns with 7dp spacing converted to pixels. The decoration's span count must match
        // the layout manager's 2.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dp2px(activity, 7.0F), true));
        mRecyclerView.setAdapter(adapter);
        mNoDataLayout.setEmptyImgRes(-1);
        mNoDataLayout.setEmptyMSg("暂无作品");
        // Tapping the empty view asks the presenter for the list again.
        mNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoList();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is created and attached here and used by onResume and every click and
        // dialog action.
        presenter = new LocalVideoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideoList();
    }

    private void loadVideoList() {
        presenter.getVideoList();
    }

    @Override
    public void getDataSuccess(List<LocalVideoBean> data) {
        //无数据
        if (data == null || data.size() == 0) {
            videoList.clear();
            mNoDataLayout.showRetry(false).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //添加数据
            videoList.clear();
            videoList.addAll(data);
        }
        adapter.notifyDataSetChanged();

        // Event 2 carries the list size after the update, 0 for an empty result.
        Bundle params = new Bundle();
        params.putInt("count", videoList.size());
        MessageEvent event = new MessageEvent(2);
        event.setParams(params);
        EventBus.getDefault().post(event);
    }


    @Override
    public void getDataFail(String msg) {
        // On failure, items already shown are kept; the empty view appears only if nothing was
        // loaded before.
        if (videoList.size() == 0) {
            mNoDataLayout.showRetry(false).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeVideoSuccess() {
        // Order matters here. The toast and event 3 read the selection size, and the loop removes
        // the selected beans, all before clearSelection empties the selection. Deleting 2 of 5
        // videos posts count 2, leaves 3 items, then posts event 5 with count 0.
        ToastUtils.showShort("已删除" + adapter.getSelectedVideos().size() + "个视频");
        Bundle params = new Bundle();
        params.putInt("count", adapter.getSelectedVideos().size());
        MessageEvent event = new MessageEvent(3);
        event.setParams(params);
        EventBus.getDefault().post(event);

        for (LocalVideoBean bean : adapter.getSelectedVideos()) {
            videoList.remove(bean);
        }
        adapter.clearSelection();

        MessageEvent event2 = new MessageEvent(5);
        Bundle params2 = new Bundle();
        params2.putInt("count", 0);
        event2.setParams(params2);
        EventBus.getDefault().post(event2);

        // When the last video is gone, selection mode is turned off and the empty view replaces
        // the grid.
        if (videoList.size() < 1) {
            adapter.setSelectionMode(false);
            mNoDataLayout.showRetry(false).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeVideoFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void uploadVideoSuccess() {
        // Event 4 is posted with no params.
        EventBus.getDefault().post(new MessageEvent(4));
    }

    @Override
    public void uploadVideoFail(String msg) {
        ToastUtils.showShort(msg);
    }

    public void setSelectionMode(boolean enabled) {
        adapter.setSelectionMode(enabled);
    }

    public void confirmDeleteSelected() {
        // Removal happens only if the user confirms the dialog, which shows the current selection
        // count.
        confirmDeleteVideos(adapter.getSelectedVideos());
    }

    /**
     * 删除视频确认
     */
    private void confirmDeleteVideo(final LocalVideoBean video) {
        DialogUtil.showConfirmDialog(activity, "", "是否删除1个视频?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The video is added to the selection first, so removeVideoSuccess, which reads
                // the selection, counts and removes it as it would in a bulk delete.
                adapter.selectVideo(video);
                presenter.removeVideo(video);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void confirmDeleteVideos(final List<LocalVideoBean> videos) {
        // The count in the message is taken when the dialog opens, and the same list object is
        // what removeVideo receives.
        String msg = "是否删除" + videos.size() + "个视频?";
        DialogUtil.showConfirmDialog(activity, "", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.removeVideo(videos);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 播放视频
     */
    public void playVideo(LocalVideoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("vid", 0);
        bundle.putString("head", null);
        bundle.putString("user", null);
        bundle.putString("content", null);
        bundle.putString("local", "file://" + bean.getPath());
        Intent intent = new Intent(activity, ShortPlayerActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_list;
    }
}
