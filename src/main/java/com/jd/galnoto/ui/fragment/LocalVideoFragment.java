/*
 * Shows the locally stored videos in a two-column grid, plays one on tap, and deletes or uploads
 * them through LocalVideoPresenter, which answers through the getData, removeVideo and uploadVideo
 * success and fail methods here. initData creates and attaches the presenter, and each onResume
 * asks it for the list again. mVideoList is the one list given to the adapter and is only changed
 * in place. Changes in list size, selection count, deletions and uploads are posted as ExtraBundle
 * events on the default EventBus, each with a numeric code and, for most, a count.
 */
package com.jd.galnoto.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.LocalVideoContract;
import com.jd.galnoto.http.presenter.LocalVideoPresenter;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.LocalVideoAdapter;
import com.jd.lib.mediamaker.picker.adapter.GridSpacingDecoration;
import app.live.base.BaseFragment;
import app.live.bundle.ExtraBundle;
import app.util.DisplayUtils;
import app.live.common.util.DialogUtil;
import app.galnoto.adapter.base.ItemClickListener;
import app.galnoto.adapter.base.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地视频列表
 */
public class LocalVideoFragment extends BaseFragment implements LocalVideoContract.View {

    @BindView(R.id.no_data)
    public NoDataView mNoDataLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Set in initData; every load, delete and upload request goes through it, so it must exist
     * before onResume triggers the first load.
     */
    public LocalVideoPresenter mPresenter;
    /**
     * Created once in initViews and passed to the adapter's constructor; later updates clear and
     * refill it rather than assigning a new list.
     */
    public List<LocalVideoBean> mVideoList;
    public LocalVideoAdapter mAdapter;

    public static LocalVideoFragment newInstance() {
        return new LocalVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_list;
    }

    private void loadVideoList() {
        mPresenter.getVideoList();
    }

    /**
     * Switches the adapter between tap-to-play and tap-to-select; the click and long-click
     * handlers read this mode on each event.
     */
    public void setEditMode(boolean editMode) {
        mAdapter.setSelectMode(editMode);
    }

    public void playLocalVideo(LocalVideoBean videoInfo) {

        Bundle bundle = new Bundle();
        bundle.putInt("vid", 0);
        bundle.putString("head", null);
        bundle.putString("user", null);
        bundle.putString("content", null);
        bundle.putString("local", "file://" + videoInfo.getPath());

        Intent intent = new Intent(activity, ShortPlayerActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Must follow startActivity so the fade animations apply to this transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initViews() {
        mVideoList = new ArrayList<>();
        mAdapter = new LocalVideoAdapter(activity, mVideoList);
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Outside select mode a tap plays the video; inside it, the tap toggles that item
                // and posts event code 5 with the new number of selected items.
                if (!mAdapter.isSelectMode()) {
                    playLocalVideo(mVideoList.get(position));
                } else {
                    mAdapter.toggleSelection(position);

                    Bundle bundle = new Bundle();
                    bundle.putInt("count", mAdapter.getSelectedItems().size());
                    ExtraBundle extraBundle = new ExtraBundle(5);
                    extraBundle.setBundle(bundle);
                    EventBus.getDefault().post(extraBundle);
                }
            }
        });
        mAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // A long press offers single deletion only outside select mode; the handler
                // returns true in both cases.
                if (!mAdapter.isSelectMode())
                    showDeleteSingleConfirm(mVideoList.get(position));
                return true;
            }
        });
        mAdapter.setItemClickListener(new LocalVideoAdapter.OnVideoClickListener() {
            @Override
            public void onItemClick(LocalVideoBean video) {
                // Confirming passes the tapped video to the presenter for upload, with the result
                // coming back through uploadVideoSuccess or uploadVideoFail; cancelling only
                // closes the dialog.
                DialogUtil.showConfirmDialog(activity, "", "是否上传作品?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                mPresenter.uploadVideo(video);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration is given the same span count of 2 and a 7 dp gap converted to pixels, so
        // a change to the column count must be made in both places.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dpToPx(activity, 7.0F), true));
        mRecyclerView.setAdapter(mAdapter);

        mNoDataLayout.setEmptyImgRes(-1);
        mNoDataLayout.setEmptyMSg("暂无作品");
        // Tapping the empty view reloads the list, which serves as a retry after a failed or empty
        // load.
        mNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideoList();
            }
        });
    }

    @Override
    public void getDataFail(String msg) {
        // A failed load shows the empty view only when nothing is listed yet; videos from an
        // earlier load stay on screen.
        if (mVideoList.size() == 0) {
            mNoDataLayout.setErrorMode(false)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataSuccess(List<LocalVideoBean> videoList) {
        // A null or empty result clears the list and swaps the grid for the empty view; otherwise
        // the contents are replaced in place and the grid is shown.
        if (null == videoList || videoList.size() == 0) {
            mVideoList.clear();
            mNoDataLayout.setErrorMode(false)
                    .setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mVideoList.clear();
            mVideoList.addAll(videoList);
        }
        // Runs on both branches so the grid reflects the cleared or refilled list.
        mAdapter.notifyDataSetChanged();

        // Posts event code 2 with the resulting number of videos, which is 0 for a null or empty
        // result.
        Bundle bundle = new Bundle();
        bundle.putInt("count", mVideoList.size());
        ExtraBundle extraBundle = new ExtraBundle(2);
        extraBundle.setBundle(bundle);
        EventBus.getDefault().post(extraBundle);
    }

    @Override
    public void initData() {
        mPresenter = new LocalVideoPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time this fragment returns to
        // the foreground.
        loadVideoList();
    }

    @Override
    public void removeVideoFail(String msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    @Override
    public void removeVideoSuccess() {
        // Both the toast and event code 3 read the selection before it is cleared below; with 3
        // items selected both report 3, whereas after clearSelection the count would be 0.
        com.blankj.utilcode.util.ToastUtils.showShort("已删除" + mAdapter.getSelectedItems().size() + "个视频");

        Bundle bundle = new Bundle();
        bundle.putInt("count", mAdapter.getSelectedItems().size());
        ExtraBundle extraBundle = new ExtraBundle(3);
        extraBundle.setBundle(bundle);
        EventBus.getDefault().post(extraBundle);

        // Removes each selected bean from the shared list, then clears the selection and posts
        // event code 5 with count 0.
        for (LocalVideoBean bean : mAdapter.getSelectedItems()) {
            mVideoList.remove(bean);
        }
        mAdapter.clearSelection();
        ExtraBundle selectionEvent = new ExtraBundle(5);
        Bundle selectionBundle = new Bundle();
        selectionBundle.putInt("count", 0);
        selectionEvent.setBundle(selectionBundle);
        EventBus.getDefault().post(selectionEvent);
        // When the last video is gone, select mode is left and the empty view replaces the grid.
        if (mVideoList.size() < 1) {
            mAdapter.setSelectMode(false);
            mNoDataLayout.setErrorMode(false)
                    .setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteSingleConfirm(LocalVideoBean video) {
        DialogUtil.showConfirmDialog(activity, "", "是否删除1个视频?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The video is made the only selection before removal because
                        // removeVideoSuccess takes both the toast count and the items to drop from
                        // the adapter's selection.
                        mAdapter.selectOnly(video);
                        mPresenter.removeVideo(video);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * The dialog text uses the size of videos at the moment the dialog opens. From
     * showDeleteSelectedConfirm, videos is the adapter's own selection list.
     */
    private void showDeleteConfirm(List<LocalVideoBean> videos) {
        DialogUtil.showConfirmDialog(activity, "", "是否删除" + videos.size() + "个视频?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Hands the whole list to the presenter in one request; the outcome
                        // arrives in removeVideoSuccess or removeVideoFail.
                        mPresenter.removeVideo(videos);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Asks to delete every currently selected video; with nothing selected the dialog still opens,
     * showing a count of 0.
     */
    public void showDeleteSelectedConfirm() {
        showDeleteConfirm(mAdapter.getSelectedItems());
    }

    @Override
    public void uploadVideoFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void uploadVideoSuccess() {
        // Posts event code 4 with no bundle attached.
        EventBus.getDefault().post(new ExtraBundle(4));
    }
}
