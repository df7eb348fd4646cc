/*
 * Lists the video files in one folder on external storage and deletes the local files the view has
 * selected. onRefresh sets the refresh flag and asks MediaUtils to query the folder, with this
 * presenter as the callback. onQuerySuccess turns each File into a LocalVideoBean and either
 * replaces or appends the shared list, depending on isRefreshRequest. onQueryError closes the
 * matching spinner and picks the empty or error view. Deletion builds Files from the selected
 * beans' paths, removes them, then notifies the system of the removal.
 */
package com.jd.shortvideo.mvp.impl;

import android.os.Environment;

import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.mvp.api.MultiDealVideoContract;
import com.jd.shortvideo.utils.MediaUtils;
import com.jd.shortvideo.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiDealLocalVideoPresenter extends BasePresenter<MultiDealVideoContract.View> implements MultiDealVideoContract.Presenter, MediaUtils.IQueryFileCallback {

    private static final int PAGE_MAX_COUNT = 1000;
    private static final int PAGE_COUNT = 10;
    private int currentPage;
    private boolean isRefreshRequest = false;

    private List<LocalVideoBean> localVideoBeans = new ArrayList<>();

    @Override
    public void onRefresh() {
        isRefreshRequest = true;
        currentPage = 1;
        // The folder queried is the external storage root plus "/DCIM/jd".
        MediaUtils.queryFile(Environment.getExternalStorageDirectory() + "/DCIM/jd", this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void removeOriginData() {
        List<LocalVideoBean> localSelectedData = getIView().getLocalSelectedData();
        List<File> files = convertLocalVideoBeanToFile(localSelectedData);
        // The same list goes to both the removal and the system notification, and the view is told
        // of success once both calls return.
        MediaUtils.removeFiles(files);
        MediaUtils.notifySystemDelVideo(getIView().getThisActivity().getApplicationContext(), files);
        getIView().removeRemoteDataSuccess();
    }

    private List<File> convertLocalVideoBeanToFile(List<LocalVideoBean> localVideoBeans) {
        // Returns null, not an empty list, when nothing is selected.
        if (localVideoBeans == null || localVideoBeans.isEmpty()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (LocalVideoBean local : localVideoBeans) {
            files.add(new File(local.getPath()));
        }
        return files;
    }

    @Override
    public void onQuerySuccess(List<File> dataList) {
        List<LocalVideoBean> localVideoBeans1 = convertFileToLocalVideoBean(dataList);
        if (isRefreshRequest) {
            if (localVideoBeans1 == null || localVideoBeans1.isEmpty()) {
                localVideoBeans.clear();
                getIView().showNoDataView();
            } else {
                localVideoBeans.clear();
                localVideoBeans.addAll(localVideoBeans1);
            }
            // setLocalData runs in both refresh branches, so an empty result also pushes the
            // cleared list to the view.
            getIView().setLocalData(localVideoBeans);
            getIView().refreshFinish(0);
        } else {
            if (localVideoBeans1 == null || localVideoBeans1.isEmpty()) {
                ToastUtils.showShortToast("已经全部加载完毕");
            } else {
                currentPage ++;
                int startIndex = localVideoBeans.size();
                localVideoBeans.addAll(localVideoBeans1);
                getIView().addData(startIndex, localVideoBeans1.size());
            }
            getIView().loadMoreFinish(0);
        }
    }

    private List<LocalVideoBean> convertFileToLocalVideoBean(List<File> dataList) {
        if (dataList == null || dataList.isEmpty()) return null;
        List<LocalVideoBean> beans = new ArrayList<>();
        for (File file : dataList) {
            LocalVideoBean videoBean = new LocalVideoBean();
            // The id depends only on the file name's hash, so files with the same name in
            // different folders get the same id.
            videoBean.setId(file.getName().hashCode());
            videoBean.setName(safeParseFileName(file));
            // File.lastModified gives milliseconds since the epoch, or 0 if the file is gone.
            videoBean.setCreateTime(file.lastModified());
            videoBean.setPath(file.getAbsolutePath());
            beans.add(videoBean);
        }
        return beans;
    }

    private String safeParseFileName(File file) {
        String name = "";
        if (file != null && file.exists()) {
            String fileName = file.getName();
            try {
                // "clip.mp4" gives "clip". For "clip", lastIndexOf returns -1, so substring throws
                // and the name stays "". A missing file also gives "".
                name = fileName.substring(0, fileName.lastIndexOf('.'));
            } catch (Exception e) {
            }
        }
        return name;
    }

    @Override
    public void onQueryError() {
        if (isRefreshRequest) {
            getIView().refreshFinish(1);
        } else {
            getIView().loadMoreFinish(1);
        }
        // A failed query keeps any items already loaded and shows the error view; only an empty
        // list shows the no-data view.
        if (localVideoBeans.isEmpty()) {
            getIView().showNoDataView();
        } else {
            getIView().showErrView();
        }
    }
}
