/*
 * Backs the cloud video management screen. It pages the server video list ten items at a time into
 * a list it owns, fetches the transcoding counts, deletes a selected server video, and opens the
 * player, multi-select and transcoding-status screens. Each refresh or load-more request gets its
 * own callback from resultFor, which records the refresh count at issue time, drops load-more
 * replies overtaken by a later refresh, and sets isRefreshRequest to its own kind before handing
 * the reply on. The shared onSuccess and onError then apply it to cloudVideoBeanList and end the
 * view's refresh or load-more state.
 */
package com.jd.shortvideo.mvp.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.galnoto.R;
import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.shortvideo.activity.MultiDealVideoActivity;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.shortvideo.activity.TransCodingActivity;
import com.jd.shortvideo.http.HttpUtils;
import com.jd.shortvideo.http.OtherInfoRepository;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;
import com.jd.shortvideo.mvp.api.CloudVideoManagerContract;
import com.jd.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: [管理服务器视频]界面的Presenter层
 */
public class CloudVideoManagerPresenter extends BasePresenter<CloudVideoManagerContract.View> implements HttpUtils.Callback<CloudVideoBean>, CloudVideoManagerContract.Presenter {

    /**
     * 服务器视频一页加载10条数据
     */
    private static final int PAGE_COUNT = 10;

    /**
     * 标记用户当前浏览的页码
     */
    private int currentPage;

    /**
     * 标记当前请求数据的形式是上拉加载还是下拉刷新 true==下拉刷新/上拉加载
     */
    private boolean isRefreshRequest = false;

    /**
     * 下拉刷新的次数, 用来丢弃刷新之前发出的上拉加载结果
     */
    private int refreshCount;

    /**
     * 转码中/等待中/转码失败的回调
     */
    private RefreshTransCodingCallback codingCallback;

    /**
     * 服务器请求到的视频数据都放在这里
     */
    private List<CloudVideoBean> cloudVideoBeanList = new ArrayList<>();

    /**
     * 构造方法
     */
    public CloudVideoManagerPresenter() {
        // One callback instance serves every transcoding-count request; it keeps no state of its
        // own.
        codingCallback = new RefreshTransCodingCallback();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void jumpToPlayVideo(CloudVideoBean cloudVideoBean) {
        // Nothing is opened when either the bean or the activity is null; only the vid is filled
        // in, while head, user and content are put as null.
        final Activity thisActivity = getIView().getThisActivity();
        if (cloudVideoBean != null && thisActivity != null) {
            Bundle data = new Bundle();
            data.putInt("vid", Integer.valueOf(cloudVideoBean.getVid()));
            data.putString("head", null);
            data.putString("user", null);
            data.putString("content", null);
            Intent playIntent = new Intent(thisActivity, ShortPlayerActivity.class);
            playIntent.putExtras(data);
            thisActivity.startActivity(playIntent);
            thisActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void jumpToMultiDealVideo(int index) {
        Activity thisActivity = getIView().getThisActivity();
        if (thisActivity != null) {
            Intent multiIntent = new Intent(thisActivity, MultiDealVideoActivity.class);
            // Sends is_cloud_video as true; the local presenter opens the same screen with false.
            multiIntent.putExtra("is_cloud_video", true);
            thisActivity.startActivity(multiIntent);
            thisActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void jumpToTransCodingState() {
        Activity thisActivity = getIView().getThisActivity();
        if (thisActivity != null) {
            thisActivity.startActivity(new Intent(thisActivity, TransCodingActivity.class));
            thisActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefresh() {
        isRefreshRequest = true;
        // Raising refreshCount makes any load-more still in flight stale, so resultFor drops its
        // reply when it arrives.
        refreshCount++;
        currentPage = 1;
        HttpUtils.requestCloudVideoList(new String[]{"2"}, currentPage, PAGE_COUNT, resultFor(true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadMore() {
        isRefreshRequest = false;
        // Requests the page after currentPage without changing it; currentPage only moves when
        // that page comes back non-empty, so a failed or empty load-more asks for the same page
        // again next time. Example: after a refresh currentPage is 1, this asks for page 2, and a
        // reply of 10 items sets it to 2.
        HttpUtils.requestCloudVideoList(new String[]{"2"}, currentPage + 1, PAGE_COUNT, resultFor(false));
    }

    /**
     * Captures refreshCount when the request is issued. A stale load-more reply still ends the
     * footer through loadMoreFinish (0 on success, 1 on error) but leaves the list alone; refresh
     * replies are never dropped. Example: a load-more issued at count 3, a refresh raises it to 4,
     * and the page-2 reply then arrives and is discarded.
     */
    private HttpUtils.Callback<CloudVideoBean> resultFor(final boolean refresh) {
        final int issuedAt = refreshCount;
        return new HttpUtils.Callback<CloudVideoBean>() {
            @Override
            public void onSuccess(List<CloudVideoBean> data) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(0);
                    return;
                }
                // Restores the flag to this request's kind, because another request may have
                // changed it while this one was in flight.
                isRefreshRequest = refresh;
                CloudVideoManagerPresenter.this.onSuccess(data);
            }

            @Override
            public void onError(String failMsg) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(1);
                    return;
                }
                isRefreshRequest = refresh;
                CloudVideoManagerPresenter.this.onError(failMsg);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefreshTransCoding() {
        // The reply goes to RefreshTransCodingCallback, which sets all three counts to zero when
        // it fails.
        HttpUtils.requestCloudVideoCount(new String[]{"1,2,3"}, codingCallback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeOriginData() {
        /*1.获取当前被多选选中的云视频*/
        CloudVideoBean selectedCloudVideoBean = getIView().getSelectedCloudVideoBean();
        // With nothing selected, no request is sent and the view is told the delete succeeded.
        if (selectedCloudVideoBean == null) {
            /*假装成功, 本来就没删*/
            getIView().removeRemoteDataSuccess();
            return;
        }

        /*2.调用Http请求删除服务器指定的文件*/
        OtherInfoRepository.removeCloudVideo(new String[]{selectedCloudVideoBean.getVid() + ""}, new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject jsonObject) {
                try {
                    // get and getInt throw JSONException when data or code is missing, which ends
                    // in the catch as an error. The delete only counts as successful when code is
                    // 0 and data is not a non-empty string: null, JSON null, an object or an empty
                    // string pass, while any message text fails.
                    Object data = jsonObject.get("data");
                    String msg = data instanceof String ? (String) data : "";
                    int code = jsonObject.getInt("code");
                    if (code == 0 && (data == null || TextUtils.isEmpty(msg))) {
                        getIView().removeRemoteDataSuccess();
                    } else {
                        getIView().removeRemoteDataError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().removeRemoteDataError();
                }
            }

            @Override
            public void onError(String failMsg) {
                getIView().removeRemoteDataError();
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(List<CloudVideoBean> data) {
        // Each request's callback sets this flag to its own kind before the response is handled.
        if (isRefreshRequest) {
            // A refresh always replaces the list, even with no data, so the view gets the emptied
            // list after the no-data view and old items vanish.
            if (data == null || data.isEmpty()) {
                cloudVideoBeanList.clear();
                getIView().showNoDataView();
                getIView().setData(cloudVideoBeanList);
            } else {
                cloudVideoBeanList.clear();
                cloudVideoBeanList.addAll(data);
                getIView().setData(cloudVideoBeanList);
            }
            getIView().refreshFinish(0);
        } else {
            /*加载更多成功*/
            if (data == null || data.isEmpty()) {
                ToastUtils.showShortToast("已经全部加载完毕");
            } else {
                // The start index is the list size before appending. Example: with 10 items held
                // and 10 arriving, addData(10, 10) is called and currentPage goes from 1 to 2; an
                // empty page only shows a toast and keeps the page number.
                currentPage++;
                int dataPosition = cloudVideoBeanList.size();
                cloudVideoBeanList.addAll(data);
                getIView().addData(dataPosition, data.size());
            }
            getIView().loadMoreFinish(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(String failMsg) {
        if (isRefreshRequest) {
            getIView().refreshFinish(1);
        } else {
            getIView().loadMoreFinish(1);
        }
        // The error view follows either kind of failure, even when items from earlier pages are
        // still held.
        getIView().showErrView();
    }


    /**
     * 获取视频转码数量刷新后的回调方式
     */
    private class RefreshTransCodingCallback implements HttpUtils.Callback<CloudVideoCountBean> {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSuccess(List<CloudVideoCountBean> data) {

            // Only the first count bean is read; an empty list or a null first element is treated
            // as an error, and the counts become zero.
            if (data == null || data.size() == 0) {
                onError(null);
                return;
            }

            CloudVideoCountBean countBean = data.get(0);
            if (countBean == null) {
                onError(null);
                return;
            }

            // getSize2 fills the in-progress count, getSize3 the waiting count and getSize1 the
            // failed count, following the parameter order of setTransCodingData.
            getIView().setTransCodingData(countBean.getSize2(), countBean.getSize3(), countBean.getSize1());

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onError(String failMsg) {
            getIView().setTransCodingData(0, 0, 0);
        }
    }
}
