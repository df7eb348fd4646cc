package com.jd.shortvideo.mvp.api;

import android.app.Activity;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;
import com.jd.shortvideo.http.bean.LocalVideoBean;

import java.util.List;

/**
 * 描述: 管理本地视频的MVP契约
 */
public interface LocalVideoManagerContract {

    /**
     * setLocalData receives the presenter's own list. After a failed scan the presenter shows the
     * no-data view if that list is empty and the error view otherwise. removeRemoteDataSuccess is
     * also used for local file deletion.
     */
    interface View extends IView {

        /**
         * 设置本地视频数据到RecyclerView中
         *
         * @param list 本地视频集合
         */
        void setLocalData(List<LocalVideoBean> list);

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

        /**
         * 获取当前视频管理界面中被选中的本地视频
         *
         * @return 被选中的视频
         */
        LocalVideoBean getLocalSelectedData();

        /**
         * 当被选中的视频删除成功时的回调方法
         */
        void removeRemoteDataSuccess();

        /**
         * 当被选中的视频删除失败时的回调方法
         */
        void removeRemoteDataError();

    }

    /**
     * onRefresh rescans the storage folder from scratch. onUpLoad may be called from any thread,
     * because the network check is posted to the page's UI thread. jumpToMultiDealVideo opens the
     * shared multi-select screen with is_cloud_video set to false.
     */
    interface Presenter<T extends IView> extends IPresenter<T> {

        /**
         * 当点击本地某个视频时, 跳转到播放页面的方法
         *
         * @param localVideoBean 本地视频实例
         */
        void jumpToPlayVideo(LocalVideoBean localVideoBean);

        /**
         * 当点击多选按钮时, 跳转到多选界面的方法
         *
         * @param index 当前被选中的视频ID
         */
        void jumpToMultiDealVideo(int index);


        /**
         * 下拉刷新时调用的方法
         */
        void onRefresh();

        /**
         * 加载更多数据时调用的方法
         */
        void onLoadMore();

        /**
         * 删除本地视频文件的方法
         */
        void removeOriginData();

        /**
         * 上传视频到服务器的方法
         */
        void onUpLoad(LocalVideoBean localVideoBean);
    }


}
