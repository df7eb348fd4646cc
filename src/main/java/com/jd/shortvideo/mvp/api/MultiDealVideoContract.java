/*
 * Declares the View and Presenter pair for a screen that lists cloud videos or local videos with
 * multiple selection and deletes the chosen ones. The view can be handed either list type and
 * returns its current selection as a list of each type. The presenter only drives pull-to-refresh,
 * load-more and removal. The result of a removal comes back through the view's
 * removeRemoteDataSuccess or removeRemoteDataError.
 */
package com.jd.shortvideo.mvp.api;

import android.app.Activity;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.http.bean.LocalVideoBean;

import java.util.List;

public interface MultiDealVideoContract {

    /**
     * Unlike the single-selection contracts, this view has both setData and setLocalData, and it
     * returns both selections as lists rather than as one bean.
     */
    interface View extends IView {

        /**
         * 设置云视频集合
         *
         * @param list 云视频集合
         */
        void setData(List<CloudVideoBean> list);

        /**
         * 设置本地视频集合
         *
         * @param list 本地视频集合
         */
        void setLocalData(List<LocalVideoBean> list);

        /**
         * 添加云视频数据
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

        /**
         * 获取当前视频管理界面中被多选中的云视频
         *
         * @return 被选中的视频
         */
        List<CloudVideoBean> getSelectedData();

        /**
         * 获取当前视频管理界面中被多选中的本地视频
         *
         * @return 被选中的视频
         */
        List<LocalVideoBean> getLocalSelectedData();

        /**
         * 当被选中的视频从服务器删除时成功的回调方法
         */
        void removeRemoteDataSuccess();

        /**
         * 当被选中的视频从服务器删除时失败的回调方法
         */
        void removeRemoteDataError();

    }

    /**
     * Holds only list loading and removal; it has no navigation or upload methods.
     */
    interface Presenter<T extends IView> extends IPresenter<T> {

        /**
         * 下拉刷新时调用的方法
         */
        void onRefresh();

        /**
         * 加载更多数据时调用的方法
         */
        void onLoadMore();

        /**
         * 删除服务器中的视频文件
         */
        void removeOriginData();

    }
}
