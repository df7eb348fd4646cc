/*
 * Backs the local video screen: a refresh scans a folder on external storage through MediaUtils,
 * turns each file found into a LocalVideoBean and hands the list to the view. It also deletes the
 * selected file, plays a file from its path, and starts the upload flow. Scan results come back
 * through onQuerySuccess and onQueryError, which use isRefreshRequest to choose between replacing
 * the cached list and appending to it. Uploading goes through UploadCheckNetUtil first, and its
 * continue callback starts UploadUtil, whose callbacks each open a screen.
 */
package com.jd.shortvideo.mvp.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.jd.galnoto.R;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.http.presenter.BasePresenter;
import com.jd.shortvideo.activity.MultiDealVideoActivity;
import com.jd.shortvideo.activity.RecordSampleActivity;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.shortvideo.activity.ShortVideoActivity;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.mvp.api.LocalVideoManagerContract;
import com.jd.shortvideo.utils.MediaUtils;
import com.jd.shortvideo.utils.UploadCheckNetUtil;
import com.jd.videoeditor.ui.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: [管理本地视频]界面的Presenter层
 */
public class LocalVideoManagerPresenter extends BasePresenter<LocalVideoManagerContract.View> implements LocalVideoManagerContract.Presenter, MediaUtils.IQueryFileCallback {

    /**
     * 一页加载10条数据
     */
    private static final int PAGE_COUNT = 10;

    /**
     * 最多支持加载多少条本地视频
     */
    private static final int PAGE_MAX_COUNT = 1000;

    /**
     * 标记用户当前浏览的页码
     */
    private int currentPage;

    /**
     * 标记当前请求数据的形式是上拉加载还是下拉刷新 true==下拉刷新/上拉加载
     */
    private boolean isRefreshRequest = false;

    /**
     * 缓存本地视频文件
     */
    private List<LocalVideoBean> localVideoBeans = new ArrayList<>();


    /**
     * Runs once the network check lets the upload go ahead. The upload uses the signed-in shop's vendor id,
     * and each callback opens a page from the activity the view returns at that moment.
     */
    UploadCheckNetUtil.UploadCheckNetClickListener listener = new UploadCheckNetUtil.UploadCheckNetClickListener() {
        @Override
        public void onClickContinue(String path) {
            UploadUtil.startUpload(getIView().getThisActivity(), UserInfo.getInstance().getVenderId(), path, new UploadUtil.IUploadUtilListener() {
                @Override
                public void onBackHome() {
                    Intent intent = new Intent(getIView().getThisActivity(), ShortVideoActivity.class);
                    getIView().getThisActivity().startActivity(intent);
                    getIView().getThisActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                @Override
                public void onLookVideo() {
                    Intent intent = new Intent(getIView().getThisActivity(), ShortVideoActivity.class);
                    // The fragment extra set to VideoManager is the only difference from the
                    // intent built in onBackHome.
                    intent.putExtra("fragment", "VideoManager");
                    getIView().getThisActivity().startActivity(intent);
                    getIView().getThisActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                @Override
                public void onContinueRecord() {
                    Intent intent = new Intent(getIView().getThisActivity(), RecordSampleActivity.class);
                    getIView().getThisActivity().startActivity(intent);
                    getIView().getThisActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    };


    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefresh() {
        isRefreshRequest = true;
        currentPage = 1;
        // The folder is the external storage root plus /DCIM/jd; this presenter is passed as the
        // callback, so results arrive in onQuerySuccess or onQueryError.
        MediaUtils.queryFile(Environment.getExternalStorageDirectory() + "/DCIM/jd", this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeOriginData() {
        /*1.获取当前被选中的本地视频*/
        LocalVideoBean localVideoBean = getIView().getLocalSelectedData();
        // With nothing selected, the converted file is null and is still passed to both MediaUtils
        // calls.
        File selectedFile = convertLocalVideoBeanToFile(localVideoBean);
        /*2.删除文件并通知系统*/
        MediaUtils.removeFile(selectedFile);
        // The system notice needs the application context taken from the view's activity, so the
        // view must still return an activity here; success is reported right after both calls, and
        // no result from them is read.
        MediaUtils.notifySystemDelVideo(getIView().getThisActivity().getApplicationContext(), selectedFile);
        getIView().removeRemoteDataSuccess();
    }

    @Override
    public void onUpLoad(final LocalVideoBean localVideoBean) {
        // The network check is posted to the activity's UI thread, so this method can be called
        // from any thread; the bean's path goes to the check, and the listener field carries the
        // upload on.
        getIView().getThisActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadCheckNetUtil.check(getIView().getThisActivity(), localVideoBean.getPath(), listener);
            }
        });
    }

    /**
     * Returns null for a null bean, otherwise a File for the bean's stored path, which need not
     * exist.
     */
    private File convertLocalVideoBeanToFile(LocalVideoBean localVideoBean) {
        if (localVideoBean == null) {
            return null;
        }
        return new File(localVideoBean.getPath());
    }

    @Override
    public void onQuerySuccess(List<File> files) {
        // convertFileToLocalVideoBean returns null for a null or empty scan, and the checks below
        // treat that the same as an empty list.
        List<LocalVideoBean> data = convertFileToLocalVideoBean(files);
        if (isRefreshRequest) {
            // A refresh replaces the cached list, and an empty one still goes to setLocalData so
            // old items disappear.
            if (data == null || data.isEmpty()) {
                localVideoBeans.clear();
                getIView().showNoDataView();
                getIView().setLocalData(localVideoBeans);
            } else {
                localVideoBeans.clear();
                localVideoBeans.addAll(data);
                getIView().setLocalData(localVideoBeans);
            }
            getIView().refreshFinish(0);
        } else {
            /*加载更多成功*/
            if (data == null || data.isEmpty()) {
                Toast.makeText(getIView().getThisActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
            } else {
                currentPage++;
                // Example: with 10 cached and 5 new, addData(10, 5) is called and currentPage
                // moves up by one.
                int dataPosition = localVideoBeans.size();
                localVideoBeans.addAll(data);
                getIView().addData(dataPosition, data.size());
            }
            getIView().loadMoreFinish(0);
        }
    }

    /**
     * 手动把本地的文件转换成自己的存储实体
     *
     * @param files 文件集合
     * @return 自定义文件的实体
     */
    private List<LocalVideoBean> convertFileToLocalVideoBean(List<File> files) {
        // Each file becomes one bean, in the same order. The id is the hash of the file name
        // alone, so two files with the same name in different folders get the same id. The create
        // time is lastModified in milliseconds, which is 0 for a file that no longer exists.
        List<LocalVideoBean> localVideoBeans = null;
        if (files != null && !files.isEmpty()) {
            localVideoBeans = new ArrayList<>();
            for (File file : files) {
                LocalVideoBean localVideoBean = new LocalVideoBean();
                localVideoBean.setId(file.getName().hashCode());
                localVideoBean.setName(safeParseFileName(file));
                localVideoBean.setCreateTime(file.lastModified());
                localVideoBean.setPath(file.getAbsolutePath());
                localVideoBeans.add(localVideoBean);
            }
        }
        return localVideoBeans;
    }

    /**
     * 安全地手撕一个文件的名字
     *
     * @param file 待解析的文件
     * @return 如果解析失败的话返回空字符串
     */
    private String safeParseFileName(File file) {
        int dotIndex;
        String fileName = "";
        String source;
        if (file != null && file.exists()) {
            source = file.getName();
            try {
                // Strips the last extension: clip.mp4 gives clip and a.b.mp4 gives a.b. For a name
                // without a dot, lastIndexOf returns -1, substring throws, and the catch leaves
                // the empty string; a null or missing file also yields the empty string.
                dotIndex = source.lastIndexOf('.');
                fileName = source.substring(0, dotIndex);
            } catch (Exception ignore) {
            }
        }
        return fileName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onQueryError() {
        if (isRefreshRequest) {
            getIView().refreshFinish(1);
        } else {
            getIView().loadMoreFinish(1);
        }
        // Shows the no-data view when nothing is cached, and the error view only when earlier
        // results are still shown.
        if (localVideoBeans.isEmpty()) {
            getIView().showNoDataView();
        } else {
            getIView().showErrView();
        }
    }

    @Override
    public void jumpToPlayVideo(LocalVideoBean localVideoBean) {
        Activity thisActivity = getIView().getThisActivity();
        if (localVideoBean != null && thisActivity != null) {
            Bundle data = new Bundle();
            data.putInt("vid", 0);
            data.putString("head", null);
            data.putString("user", null);
            data.putString("content", null);
            data.putString("local", "file://" + localVideoBean.getPath());
            Intent playIntent = new Intent(thisActivity, ShortPlayerActivity.class);
            playIntent.putExtras(data);
            thisActivity.startActivity(playIntent);
            thisActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void jumpToMultiDealVideo(int index) {
        Activity thisActivity = getIView().getThisActivity();
        if (thisActivity != null) {
            Intent multiIntent = new Intent(thisActivity, MultiDealVideoActivity.class);
            // Opens the same screen as the cloud presenter, but with is_cloud_video set to false.
            multiIntent.putExtra("is_cloud_video", false);
            thisActivity.startActivity(multiIntent);
            thisActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
