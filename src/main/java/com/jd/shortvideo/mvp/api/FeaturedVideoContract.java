package com.jd.shortvideo.mvp.api;

import android.app.Activity;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;
import com.jd.galnoto.module.shortvideo.bean.FeaturedVideoBean;

import java.util.List;

/**
 * 描述: 精彩视频管理界面的MVP契约
 */
public interface FeaturedVideoContract {

    /**
     * setData receives the presenter's own list. That list is later extended in place, then
     * addData(start, count) is called with start equal to its previous size.
     */
    interface View extends IView {

        /**
         * 设置RecyclerView的本地集合数据
         *
         * @param list 视频集合
         */
        void setData(List<FeaturedVideoBean> list);

        /**
         * 添加暂存在本地的精彩视频数据到RecyclerView中
         *
         * @param start 视频的起始索引index
         * @param count 待添加的视频集合长度
         */
        void addData(int start, int count);

        /**
         * 获取本页面所持有的上下文实例
         *
         * @return 目标实例
         */
        Activity getThisActivity();

        /**
         * @param status 0==成功/1==失败
         */
        void loadMoreFinish(int status);

        /**
         * 当下拉刷新结束后调用的方法
         *
         * @param status 0==成功/1==失败
         */
        void refreshFinish(int status);

        /**
         * 当发生RecyclerView加载失败或者加载错误的情况时调用的方法
         */
        void showErrView();

        /**
         * 当发生RecyclerView没有数据时调用的方法
         */
        void showNoDataView();
    }

    /**
     * Refresh and load more share one mode flag, so a response is handled according to whichever
     * of the two was called last.
     */
    interface Presenter<T extends IView> extends IPresenter<T> {

        /**
         * 当点击某个精彩视频的播放按钮时, 跳转到视频播放界面
         *
         * @param featuredVideoBean 需要播放的精彩视频实例
         */
        void jumpToPlayVideo(FeaturedVideoBean featuredVideoBean);

        /**
         * 发生下拉刷新的时候调用的方法
         */
        void onRefresh();

        /**
         * 发生上拉加载的时候调用的方法
         */
        void onLoadMore();

    }
}
