package com.jd.shortvideo.mvp.api;

import android.app.Activity;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;

import java.util.List;

/**
 * 描述: 云视频管理界面的MVP契约
 */
public interface CloudVideoManagerContract {

    /**
     * Presenters pass setData their own backing list and later append to it in place, so
     * addData(start, count) refers to rows already in that list. Start is the size before the
     * append: 10 rows held plus a page of 10 gives addData(10, 10). For both finish callbacks,
     * status 0 means success and 1 means failure.
     */
    interface View extends IView {

        /**
         * 设置云视频列表的本地数据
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

        /**
         * 获取当前视频管理界面中被多选中的视频
         *
         * @return 被选中的视频
         */
        CloudVideoBean getSelectedCloudVideoBean();

        /**
         * 当被选中的视频从服务器删除时成功的回调方法
         */
        void removeRemoteDataSuccess();

        /**
         * 当被选中的视频从服务器删除时失败的回调方法
         */
        void removeRemoteDataError();

        /**
         * 设置转码中的视频数量
         *
         * @param dealingCount 转码中数量
         * @param needDealingCount 等待转码的数量
         * @param failedCount 转码失败的数量
         */
        void setTransCodingData(int dealingCount, int needDealingCount, int failedCount);

    }

    /**
     * onRefresh restarts at page 1. onLoadMore asks for the next page, and the page counter
     * advances only when that page has items. If nothing is selected, removeOriginData reports
     * success without sending a request.
     */
    interface Presenter<T extends IView> extends IPresenter<T> {

        /**
         * 当点击某个视频时, 跳转到播放页面的方法
         *
         * @param cloudVideoBean 云视频对象
         */
        void jumpToPlayVideo(CloudVideoBean cloudVideoBean);

        /**
         * 当点击多选按钮时, 跳转到多选界面的方法
         *
         * @param index 当前被选中的视频ID
         */
        void jumpToMultiDealVideo(int index);


        /**
         * 当点击右上角转码中的数量时, 跳转到 [视频转码状态] 界面的方法
         */
        void jumpToTransCodingState();

        /**
         * 下拉刷新时调用的方法
         */
        void onRefresh();

        /**
         * 刷新视频转码数量
         */
        void onRefreshTransCoding();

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
