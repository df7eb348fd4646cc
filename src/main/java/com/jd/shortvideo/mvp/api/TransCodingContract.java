package com.jd.shortvideo.mvp.api;

import android.app.Activity;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;

import java.util.List;

/**
 * 描述: 管理转码状态中心界面的MVP契约
 */
public interface TransCodingContract {

    /**
     * Rows are CloudVideoBean, the same type the cloud manager lists. For addData, start is the
     * list size before the new rows were appended and count is how many were appended. Finish
     * status 0 means success, 1 failure.
     */
    interface View extends IView {

        /**
         * 设置转码视频的本地数据
         *
         * @param list 视频集合
         */
        void setData(List<CloudVideoBean> list);

        /**
         * 添加视频数据
         *
         * @param start 开始的索引index
         * @param count 要添加的长度
         */
        void addData(int start, int count);

        /**
         * 获取本页面所持有的上下文实例
         *
         * @return 目标实例
         */
        Activity getThisActivity();

        /**
         * 加载更多结果
         *
         * @param status 0==成功/1==失败
         */
        void loadMoreFinish(int status);

        /**
         * 下拉刷新时调用的方法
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

    interface Presenter<T extends IView> extends IPresenter<T> {

        /**
         * 下拉刷新时调用的方法
         */
        void onRefresh();

        /**
         * 加载更多数据时调用的方法
         */
        void onLoadMore();

    }
}
