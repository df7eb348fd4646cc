/*
 * Backs the featured video screen: it loads pages of featured videos through
 * FeaturedVideoRepository into its own list and opens the player for a chosen video. Each refresh
 * or load-more gets a callback from resultFor that records the refresh count, drops load-more
 * replies overtaken by a newer refresh, and sets isRefreshRequest to its own kind. That callback
 * then calls the shared onSuccess or onFail, which update featuredVideoList and end the view's
 * refresh or load-more state.
 */
package com.jd.shortvideo.mvp.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.galnoto.R;
import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.shortvideo.http.FeaturedVideoRepository;
import com.jd.galnoto.module.shortvideo.bean.FeaturedVideoBean;
import com.jd.shortvideo.mvp.api.FeaturedVideoContract;
import com.jd.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 精彩视频管理界面的Presenter实现
 */
public class FeaturedVideoPresenter extends BasePresenter<FeaturedVideoContract.View> implements FeaturedVideoRepository.FeaturedVideoReqResult, FeaturedVideoContract.Presenter {

    /**
     * 标记当前请求数据的形式是上拉加载还是下拉刷新 true==下拉刷新/上拉加载
     */
    private boolean isRefreshRequest = false;

    /**
     * 标记用户当前浏览的页码
     */
    private int currentPage;

    /**
     * 下拉刷新的次数, 用来丢弃刷新之前发出的上拉加载结果
     */
    private int refreshCount;

    /**
     * 对应的模型层, 控制数据请求返回
     */
    private FeaturedVideoRepository dataModel;

    /**
     * 精彩视频集合, 请求数据都放在这里边
     */
    private List<FeaturedVideoBean> featuredVideoList;

    /**
     * 构造方法
     */
    public FeaturedVideoPresenter() {
        dataModel = new FeaturedVideoRepository();
        featuredVideoList = new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void jumpToPlayVideo(FeaturedVideoBean featuredVideoBean) {
        // Nothing opens when the bean or the activity is null; unlike the cloud and local screens,
        // head, user and content carry the creator's image URL, the creator and the video
        // description.
        final Activity thisActivity = getIView().getThisActivity();
        if (featuredVideoBean != null && thisActivity != null) {
            Bundle data = new Bundle();
            data.putInt("vid", Integer.valueOf(featuredVideoBean.getVideoId()));
            data.putString("head", featuredVideoBean.getUserImgUrl());
            data.putString("user", featuredVideoBean.getVideoCreateUser());
            data.putString("content", featuredVideoBean.getVideoDesc());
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
    public void onRefresh() {
        /*刷新前先把标记值和页码归位*/
        isRefreshRequest = true;
        // Raising refreshCount marks any in-flight load-more as stale.
        refreshCount++;
        currentPage = 1;
        dataModel.getFeaturedVideoList(currentPage, resultFor(true));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadMore() {
        isRefreshRequest = false;
        // currentPage is left unchanged here and only advances when this page comes back
        // non-empty.
        dataModel.getFeaturedVideoList((currentPage + 1), resultFor(false));
    }

    /**
     * Example: a load-more is issued at refreshCount 2, then a pull-to-refresh makes it 3. When
     * the load-more reply arrives, 2 != 3, so only loadMoreFinish is called and the list is kept.
     * Refresh replies are always applied.
     */
    private FeaturedVideoRepository.FeaturedVideoReqResult resultFor(final boolean refresh) {
        final int issuedAt = refreshCount;
        return new FeaturedVideoRepository.FeaturedVideoReqResult() {
            @Override
            public void onSuccess(List<FeaturedVideoBean> data) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(0);
                    return;
                }
                isRefreshRequest = refresh;
                FeaturedVideoPresenter.this.onSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(1);
                    return;
                }
                isRefreshRequest = refresh;
                FeaturedVideoPresenter.this.onFail(failMsg);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(List<FeaturedVideoBean> data) {
        // Each request's callback sets this flag to its own kind before the response is handled.
        if (isRefreshRequest) {
            // A refresh with no data still clears the list and passes it to setData, so old items
            // disappear.
            if (data == null || data.isEmpty()) {
                featuredVideoList.clear();
                getIView().showNoDataView();
                getIView().setData(featuredVideoList);
            } else {
                featuredVideoList.clear();
                featuredVideoList.addAll(data);
                getIView().setData(featuredVideoList);
            }
            getIView().refreshFinish(0);
        } else {
            /*加载更多成功*/
            if (data == null || data.isEmpty()) {
                ToastUtils.showShortToast("已经全部加载完毕");
            } else {
                currentPage++;
                // New items go after the current last index; for example, 20 held plus 10 new
                // gives addData(20, 10) and moves currentPage up by one.
                int dataPosition = featuredVideoList.size();
                featuredVideoList.addAll(data);
                getIView().addData(dataPosition, data.size());
            }
            getIView().loadMoreFinish(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFail(String failMsg) {
        if (isRefreshRequest) {
            getIView().refreshFinish(1);
        } else {
            getIView().loadMoreFinish(1);
        }
        // The error view is shown after any failure, whether from a refresh or a load-more.
        getIView().showErrView();
    }
}
