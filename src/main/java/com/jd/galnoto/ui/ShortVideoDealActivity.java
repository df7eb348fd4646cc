/*
 * Post-recording screen for a video file whose path arrives in the launching intent. Save copies
 * the file into the output folder, checks the copy by size, deletes the source and opens
 * MyVideoActivity with the counts. Upload first runs a network check through UploadCheckNetUtil,
 * then checks the vender id and starts an UploadVideoDialog. That dialog's callbacks delete the
 * file, post an event and, on dismiss, open MyVideoActivity on another tab. Of the
 * LocalVideoContract.View callbacks, only uploadVideoSuccess does anything.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.lib.mediamaker.utils.MediaFileUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.LocalVideoContract;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.FileUtils;
import com.jd.galnoto.widget.UploadVideoDialog;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.utils.MediaUtils;
import com.jd.shortvideo.utils.UploadCheckNetUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoDealActivity extends NewBaseActivity implements LocalVideoContract.View {
    /**
     * Replaced in onCreate by the "path" extra, which is null if the intent lacks it.
     */
    private String path = "";
    private LinearLayout save;
    private LinearLayout upload;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.ShortVideoDealActivity");
        // The layout and path are set before super.onCreate, and initView is then called here
        // directly so the click handlers are attached to views that already exist.
        setContentView(R.layout.upload_layout);
        path = getIntent().getStringExtra("path");
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        save = findViewById(R.id.save_box_rl);
        upload = findViewById(R.id.save_upload_rl);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination name is "jd_" plus the current time in milliseconds plus ".mp4",
                // inside the "video/output/" folder handed to MediaFileUtils.
                String filePath = MediaFileUtils.getFilePath("video/output/", "jd_" + System.currentTimeMillis() + ".mp4");
                // Copying happens only if the source exists. If the copy is incomplete, the temp
                // file is kept and the screen stays; otherwise the temp file is deleted and
                // navigation proceeds, and a failed delete is only logged.
                if (FileUtils.fileExists(path)) {
                    MediaFileUtils.copyFile(path, filePath);
                    File copied = new File(filePath);
                    // Equal byte length is the only check on the copy. For example, a
                    // 5,000,000-byte source copied as 4,096,000 bytes fails here, and the partial
                    // copy is deleted.
                    if (!copied.exists() || copied.length() != new File(path).length()) {
                        copied.delete();
                        ToastUtils.showShort("视频保存失败");
                        return;
                    }
                }
                File file = new File(path);
                boolean delete = file.delete();
                if (!delete) {
                    Log.d("ShortVideoDealActivity", "temp file delete failed");
                }
                // cloudCount comes from the logged-in user's info, and localCount from counting
                // files under DCIM/jd/video/output on external storage. Tab 1 is sent from this
                // path and tab 0 from the upload dismiss path.
                Bundle data = new Bundle();
                data.putInt("cloudCount", LoginHelper.getUserInfo().getVideoCount());
                data.putInt("localCount", MediaUtils.countFileNumber(Environment.getExternalStorageDirectory().getPath() + "/DCIM/jd/video/output"));
                data.putInt("tab", 1);
                defaultStartActivity(MyVideoActivity.class, data);
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断视频路径正确
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShort(path + "file is not exist");
                    return;
                }

                UploadCheckNetUtil.check(ShortVideoDealActivity.this, path, listener);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.upload_layout;
    }


    /**
     * Created along with the activity instance, so it already exists before onCreate runs; its
     * path parameter shadows the field.
     */
    UploadCheckNetUtil.UploadCheckNetClickListener listener = new UploadCheckNetUtil.UploadCheckNetClickListener() {
        @Override
        public void onClickContinue(String path) {
            // A negative vender id stops the upload with a toast; zero and positive ids go on.
            if(LoginHelper.getVenderId()<0){
                ToastUtils.showShort("您的商家权限已被限制，请联系运营人员");
                return;
            }
            new UploadVideoDialog(ShortVideoDealActivity.this, new UploadVideoDialog.UploadCallback() {
                @Override
                public void onSuccess() {
                    //上传完成后删除文件
                    File file = new File(path);
                    // The uploaded file is deleted, then uploadVideoSuccess posts MessageEvent(4)
                    // on the default EventBus.
                    file.delete();
                    uploadVideoSuccess();
                }

                @Override
                public void onCancel(String uuid) {
                    // The uuid is handed to uploadVideoFail, which does nothing in this class.
                    uploadVideoFail(uuid);
                }

                @Override
                public void onDismiss() {
                    // Navigation to MyVideoActivity is tied to onDismiss, not to onSuccess or
                    // onCancel.
                    Bundle data = new Bundle();
                    data.putInt("cloudCount", LoginHelper.getUserInfo().getVideoCount());
                    data.putInt("localCount", MediaUtils.countFileNumber(Environment.getExternalStorageDirectory().getPath() + "/DCIM/jd/video/output"));
                    data.putInt("tab", 0);
                    defaultStartActivity(MyVideoActivity.class, data);
                    finish();
                }
            }).uploadFile(path);
        }
    };


    @Override
    public void uploadVideoSuccess() {
        EventBus.getDefault().post(new MessageEvent(4));
    }

    @Override
    public void uploadVideoFail(String errMsg) {

    }

    @Override
    public void getDataSuccess(List<LocalVideoBean> data) {

    }

    @Override
    public void getDataFail(String message) {

    }

    @Override
    public void removeVideoSuccess() {

    }

    @Override
    public void removeVideoFail(String message) {

    }
}
