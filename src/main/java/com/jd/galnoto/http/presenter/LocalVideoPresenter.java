/*
 * Lists video files from one fixed output folder on external storage, turns them into
 * LocalVideoBean items for the fragment, deletes them and starts uploads. getVideoList hands this
 * presenter to MediaUtils2.queryVideos as the callback, so results come back through
 * onQuerySuccess or onQueryError, which forward them to the view. Deletes remove the files, run a
 * media scan on the same files, then report success to the view. uploadVideo passes the shared
 * listener to UploadHelper, and its onClickContinue checks the vender id before opening an
 * UploadVideoDialog that reports the outcome to the view.
 */
package com.jd.galnoto.http.presenter;

import android.os.Environment;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.contract.LocalVideoContract;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.galnoto.ui.fragment.LocalVideoFragment;
import com.blankj.utilcode.util.ToastUtils;

import live.dialog.UploadVideoDialog;
import app.util.MediaUtils2;
import app.util.UploadHelper;
import app.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoPresenter extends BasePresenter<LocalVideoFragment> implements LocalVideoContract.Presenter
        , MediaUtils2.QueryCallback {

    /**
     * Shared upload callback that UploadHelper drives; onClickContinue receives the path chosen
     * for upload.
     */
    public UploadHelper.UploadCallback listener = new UploadHelper.UploadCallback() {

        @Override
        public void onClickContinue(String path) {
            // A negative vender id stops here with a permission toast, before any dialog is
            // created.
            if (LoginHelper.getVenderId() < 0) {
                ToastUtils.showShort(LocalVideoPresenter.this.getIView().getString(R.string.permission_vender));
                return;
            }

            UploadVideoDialog dialog = new UploadVideoDialog(getIView().getActivity(),
                    new UploadVideoDialog.UploadListener() {
                        @Override
                        public void onCancel(String msg) {
                            getIView().uploadVideoFail(msg);
                        }

                        @Override
                        public void onSuccess() {
                            getIView().uploadVideoSuccess();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
            // The dialog listener sends cancel messages to uploadVideoFail and success to
            // uploadVideoSuccess, while dismissal does nothing.
            dialog.upload(path);
        }
    };


    @Override
    public void getVideoList() {
        // The folder is the external storage root plus a fixed relative path, and results arrive
        // later through this presenter's QueryCallback methods.
        MediaUtils2.queryVideos(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output", this);
    }

    @Override
    public void onQueryError() {
        getIView().getDataFail("查询数据失败");
    }

    @Override
    public void onQuerySuccess(List<File> files) {
        // The conversion returns null for a null or empty file list, so an empty folder reaches
        // the view as null rather than as an empty list.
        List<LocalVideoBean> videos = convertFileToLocalVideoBean(files);
        getIView().getDataSuccess(videos);
    }

    private List<LocalVideoBean> convertFileToLocalVideoBean(List<File> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }

        List<LocalVideoBean> videos = new ArrayList<>();
        for (File file : files) {
            LocalVideoBean video = new LocalVideoBean();
            // The id is the hash of the file name alone, so files with the same name in different
            // folders get the same id.
            video.setId(file.getName().hashCode());
            video.setName(safeParseFileName(file));
            video.setCreateTime(file.lastModified());
            video.setPath(file.getAbsolutePath());
            videos.add(video);
        }
        return videos;
    }

    private File convertLocalVideoBeanToFile(LocalVideoBean video) {
        if (video == null) {
            return null;
        }
        return new File(video.getPath());
    }

    /**
     * Returns the name up to the last dot, so "clip.mp4" gives "clip". With no dot, lastIndexOf
     * returns -1, substring throws and the catch keeps "". A null or missing file also gives "".
     */
    private String safeParseFileName(File file) {
        String fileName = "";
        if (file == null || !file.exists()) {
            return fileName;
        }

        String fullFileName = file.getName();
        try {
            fileName = fullFileName.substring(0, fullFileName.lastIndexOf('.'));
        } catch (Exception e) {
        }
        return fileName;
    }


    @Override
    public void removeVideo(LocalVideoBean video) {
        // A null bean gives a null File, which is passed on to both MediaUtils2 calls.
        File file = convertLocalVideoBeanToFile(video);
        MediaUtils2.deleteFile(file);
        MediaUtils2.scanMediaFile(MyBaseApplication.getAppContext(), file);
        // The view is told of success once both calls return, and no delete result is read here.
        getIView().removeVideoSuccess();
    }


    @Override
    public void removeVideo(List<LocalVideoBean> videos) {
        int size = videos.size();
        // The list is sized to the input and holds one File per bean in the same order, with null
        // for a null bean.
        List<File> files = new ArrayList<>(size);
        for (LocalVideoBean video : videos) {
            files.add(convertLocalVideoBeanToFile(video));
        }
        MediaUtils2.deleteFiles(files);
        MediaUtils2.scanMediaFiles(MyBaseApplication.getAppContext(), files);
        getIView().removeVideoSuccess();
    }

    @Override
    public void uploadVideo(LocalVideoBean video) {
        // The bean's stored path goes straight to UploadHelper, and the shared listener handles
        // the continue step.
        UploadHelper.upload(getIView().getActivity(), video.getPath(), listener);
    }
}
