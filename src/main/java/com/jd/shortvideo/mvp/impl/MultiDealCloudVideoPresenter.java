/*
 * Loads the user's cloud videos from the server in pages, keeps them in one list that the view
 * displays, and deletes the videos the view has selected on the server. onRefresh and onLoadMore
 * each send a request whose callback, built by resultFor, remembers the refresh count at send time
 * and then forwards to this presenter's own onSuccess or onError. Those two methods branch on
 * isRefreshRequest to replace or append cloudVideoBeanList and to tell the view which spinner has
 * finished. removeOriginData turns the selected beans into vid strings and reports the server's
 * answer as success or error.
 */
package com.jd.shortvideo.mvp.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.shortvideo.http.HttpUtils;
import com.jd.shortvideo.http.OtherInfoRepository;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.shortvideo.mvp.api.MultiDealVideoContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages cloud videos ten at a time; each request's callback sets isRefreshRequest to its own kind
 * before the shared callbacks run.
 */
public class MultiDealCloudVideoPresenter extends BasePresenter<MultiDealVideoContract.View> implements HttpUtils.Callback<CloudVideoBean>, MultiDealVideoContract.Presenter {

    private static final int PAGE_MAX_COUNT = 1000;
    private static final int PAGE_COUNT = 10;
    private int currentPage;
    private boolean isRefreshRequest = false;
    // Counts refreshes, so a load-more sent before the latest refresh is dropped.
    private int refreshCount;

    private List<CloudVideoBean> cloudVideoBeanList = new ArrayList<>();

    @Override
    public void onSuccess(List<CloudVideoBean> datas) {
        // A refresh replaces the whole list, and the view always receives the same list instance.
        // refreshFinish and loadMoreFinish get 0 after a response and 1 after an error.
        if (isRefreshRequest) {
            if (datas == null || datas.isEmpty()) {
                cloudVideoBeanList.clear();
                getIView().showNoDataView();
                getIView().setData(cloudVideoBeanList);
            } else {
                cloudVideoBeanList.clear();
                cloudVideoBeanList.addAll(datas);
                getIView().setData(cloudVideoBeanList);
            }
            getIView().refreshFinish(0);
        } else {
            if (datas == null || datas.isEmpty()) {
                // An empty page ends paging for now with a short toast, and currentPage stays
                // where it is.
                Toast.makeText(getIView().getThisActivity(),"已经全部加载完毕",Toast.LENGTH_SHORT).show();
            } else {
                // currentPage advances only when a non-empty page arrives. After a refresh
                // currentPage is 1, so load-more asks for page 2; ten items then make currentPage
                // 2, and startIndex 10 gives addData(10, 10).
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
        // The error view is shown for both kinds of request, after the matching finish call.
        getIView().showErrView();
    }

    @Override
    public void onRefresh() {
        isRefreshRequest = true;
        refreshCount++;
        currentPage = 1;
        // Paging restarts at page 1 with PAGE_COUNT items, using the same fixed first argument as
        // load-more.
        HttpUtils.requestCloudVideoList(new String[]{"2"}, currentPage, PAGE_COUNT, resultFor(true));
    }

    @Override
    public void onLoadMore() {
        isRefreshRequest = false;
        // currentPage is only bumped on success, so two load-mores sent before any reply both ask
        // for the same page.
        HttpUtils.requestCloudVideoList(new String[]{"2"}, currentPage + 1, PAGE_COUNT, resultFor(false));
    }

    private HttpUtils.Callback<CloudVideoBean> resultFor(final boolean refresh) {
        // The count is captured when the request is sent. A load-more sent at count 3 whose reply
        // arrives after another refresh (count 4) is dropped and only closes the load-more
        // spinner. Refresh replies are never dropped.
        final int issuedAt = refreshCount;
        return new HttpUtils.Callback<CloudVideoBean>() {
            @Override
            public void onSuccess(List<CloudVideoBean> data) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(0);
                    return;
                }
                // The flag is set again just before forwarding, because a later request may have
                // changed it while this reply was in flight.
                isRefreshRequest = refresh;
                MultiDealCloudVideoPresenter.this.onSuccess(data);
            }

            @Override
            public void onError(String failMsg) {
                if (!refresh && issuedAt != refreshCount) {
                    getIView().loadMoreFinish(1);
                    return;
                }
                isRefreshRequest = refresh;
                MultiDealCloudVideoPresenter.this.onError(failMsg);
            }
        };
    }

    @Override
    public void removeOriginData() {
        String[] vids = createNeedDeleteVideoVids();
        // With nothing selected, success is reported without any request.
        if (vids == null || vids.length == 0) {
            getIView().removeRemoteDataSuccess();
            return;
        }
        OtherInfoRepository.removeCloudVideo(vids, new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject jsonObject) {
                try {
                    // If "data" is absent, get throws JSONException, which is handled below as an
                    // error. Any value that is not a String leaves msg empty.
                    Object object = jsonObject.get("data");
                    String msg = "";
                    if (object instanceof String) {
                        msg = (String) object;
                    }
                    int code = jsonObject.getInt("code");
                    // Success needs code 0 and no non-empty string in data: {"code":0,"data":""}
                    // succeeds, while {"code":0,"data":"x"} and any non-zero code fail.
                    if (code == 0 && (object == null || TextUtils.isEmpty(msg))) {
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
            public void onError(String msg) {
                getIView().removeRemoteDataError();
            }
        });
    }

    private String[] createNeedDeleteVideoVids() {
        List<CloudVideoBean> selected = getIView().getSelectedData();
        String[] vids = null;
        if (selected != null && !selected.isEmpty()) {
            vids = new String[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                // Concatenating with "" turns each vid into a String whatever its type.
                vids[i] = "" + selected.get(i).getVid();
            }
        }
        return vids;
    }
}
