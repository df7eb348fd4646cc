/*
 * Fetches the cloud videos matching the two fixed strings in a single large request and shows them
 * in the view. The presenter itself is the request callback, so onSuccess and onError branch on
 * isRefreshRequest. Only onRefresh sets that flag, and only to true.
 */
package com.jd.shortvideo.mvp.impl;

import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.shortvideo.http.HttpUtils;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.mvp.api.TransCodingContract;
import com.jd.shortvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransCodingPresenter extends BasePresenter<TransCodingContract.View> implements HttpUtils.Callback<CloudVideoBean>, TransCodingContract.Presenter {

    private static final int PAGE_MAX_COUNT = 1000;
    private static final int PAGE_COUNT = 10;
    private int currentPage;

    private boolean isRefreshRequest = false;
    private List<CloudVideoBean> cloudVideoBeanList = new ArrayList<>();

    @Override
    public void onRefresh() {
        isRefreshRequest = true;
        currentPage = 1;
        // One request asks for PAGE_MAX_COUNT (1000) items instead of PAGE_COUNT, so a refresh
        // loads everything in one page.
        HttpUtils.requestCloudVideoList(new String[]{"1", "3"}, currentPage, PAGE_MAX_COUNT, this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onSuccess(List<CloudVideoBean> datas) {
        if (isRefreshRequest) {
            if (datas == null || datas.isEmpty()) {
                cloudVideoBeanList.clear();
                getIView().showNoDataView();
                getIView().setData(cloudVideoBeanList);
            } else {
                cloudVideoBeanList.clear();
                cloudVideoBeanList.addAll(datas);
                // The view gets the response list itself, while cloudVideoBeanList keeps its own
                // copy of the items for later appends.
                getIView().setData(datas);
            }
            getIView().refreshFinish(0);
        } else {
            if (datas == null || datas.isEmpty()) {
                // An empty page shows a toast and leaves currentPage unchanged.
                ToastUtils.showShortToast("已经全部加载完毕");
            } else {
                currentPage ++;
                int startIndex = cloudVideoBeanList.size();
                cloudVideoBeanList.addAll(datas);
                getIView().addData(startIndex, datas.size());
            }
            getIView().loadMoreFinish(0);
        }
    }

    @Override
    public void onError(String msg) {
        if (isRefreshRequest) {
            getIView().refreshFinish(1);
        } else {
            getIView().loadMoreFinish(1);
        }
        getIView().showErrView();
    }
}
