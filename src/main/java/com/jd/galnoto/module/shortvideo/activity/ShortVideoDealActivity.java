/*
 * Screen for a finished short video whose location arrives in the launching intent's "path" extra,
 * offering save and upload actions. Saving copies the file into a DCIM output folder, removes the
 * temporary source, and opens MyVideoActivity on the local tab with cloud and local video counts.
 * Uploading hands the path to UploadHelper; its continue callback checks the vender id, then runs
 * UploadVideoDialog. On success the dialog listener deletes the file and posts an EventBus event,
 * and dismissing the dialog opens MyVideoActivity on the cloud tab. Both navigation paths finish
 * this activity.
 */
package com.jd.galnoto.module.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.LocalVideoContract;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.blankj.utilcode.util.ToastUtils;

import app.live.bundle.ExtraBundle;
import live.dialog.UploadVideoDialog;
import app.util.FileUtils3;
import app.util.MediaUtils2;
import app.util.UploadHelper;
import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoDealActivity extends BaseActivity2 implements LocalVideoContract.View {
    /**
     * Replaced in onCreate by the intent's "path" extra, which is null if the extra is absent; the
     * handlers read it at click time, and the isEmpty check covers both null and empty.
     */
    public String path = "";
    public LinearLayout save;
    public LinearLayout upload;
    @Override
    public int setLayoutId() {
        return R.layout.upload_layout;
    }

    @Override
    public void initView() {
        // Both ids must exist in upload_layout, or findViewById returns null and setting a
        // listener throws.
        save = (LinearLayout) findViewById(R.id.save_box_rl);
        upload = (LinearLayout) findViewById(R.id.save_upload_rl);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存视频 跳转到 我的视频 界面
                String updateVideoPath = FileUtils.getDCIMPath("video/output/", "jd_" + System.currentTimeMillis() + ".mp4");
                // The copy is made only when the source exists. The temporary file is deleted
                // only when the copy succeeded, and a failed delete is only logged.
                boolean copied = false;
                if (FileUtils3.fileExists(path)) {
                    copied = FileUtils.copyFile(path, updateVideoPath);
                }
                File tempFile = new File(path);//删除临时文件
                if (copied && !tempFile.delete()) {
                    LogUtils2.log("ShortVideoDealActivity", "temp file delete failed");
                }
                Bundle bundle = new Bundle();
                bundle.putInt("cloudCount", LoginHelper.getUserInfo().getVideoCount());//云端数量
                // Counted from the external storage root, apart from the folder getDCIMPath chose
                // for the copy, and only after the copy attempt has run.
                String savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output";
                int localNum = MediaUtils2.countVideos(savePath);
                bundle.putInt("localCount", localNum);//本地数量
                bundle.putInt("tab", 1);//本地tab
                // finish() takes this screen off the back stack, so Back from MyVideoActivity
                // doesn't return here.
                defaultStartActivity(MyVideoActivity.class, bundle);
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传视频
                if(TextUtils.isEmpty(path)){
                    ToastUtils.showShort(path + "file is not exist");
                    return;
                }
                // listener is assigned when the activity is constructed, so it is non-null by the
                // time of any click; the vender-id check and the dialog start in its
                // onClickContinue.
                UploadHelper.upload(ShortVideoDealActivity.this, path, listener);
            }
        });
    }

    public UploadHelper.UploadCallback listener = new UploadHelper.UploadCallback() {
        @Override
        public void onClickContinue(String path) {
            // A negative vender id ends the flow with a toast: no dialog, no upload and no delete.
            if (LoginHelper.getVenderId() < 0) {
                ToastUtils.showShort("您的商家权限已被限制，请联系运营人员");
                return;
            }
            // The path parameter shadows the field, so the dialog uploads, and later deletes, the
            // path UploadHelper passed back.
            new UploadVideoDialog(ShortVideoDealActivity.this, new UploadVideoDialog.UploadListener() {
                @Override
                public void onSuccess() {
                    //上传成功
                    new File(path).delete();
                    // Reached after the file at path was deleted, with the delete result ignored.
                    uploadVideoSuccess();
                }

                @Override
                public void onDismiss() {
                    // Same extras as the save handler except tab 0; the counts are read when the
                    // dialog is dismissed.
                    Bundle bundle = new Bundle();
                    bundle.putInt("cloudCount", LoginHelper.getUserInfo().getVideoCount());//云端数量
                    String savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output";
                    int localNum = MediaUtils2.countVideos(savePath);
                    bundle.putInt("localCount", localNum);     //本地数量
                    bundle.putInt("tab", 0);//云端tab
                    defaultStartActivity(MyVideoActivity.class, bundle);
                    finish();
                }

                @Override
                public void onCancel(String message) {
                    uploadVideoFail(message);
                }
            }).upload(path);
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Uses the layout setLayoutId returns, and reads path before super.onCreate and initView
        // so it is set before either runs.
        setContentView(R.layout.upload_layout);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }
    @Override
    public void getDataSuccess(List<LocalVideoBean> bean) {

    }

    @Override
    public void getDataFail(String err) {

    }

    /**
     * Posts a new ExtraBundle built with 4 on the default EventBus, reaching every subscriber
     * registered for that type.
     */
    @Override
    public void uploadVideoSuccess() {
        //上传成功后发送通知
        EventBus.getDefault().post(new ExtraBundle(4));
    }

    @Override
    public void uploadVideoFail(String err) {

    }

    @Override
    public void removeVideoSuccess() {

    }

    @Override
    public void removeVideoFail(String err) {

    }
}
