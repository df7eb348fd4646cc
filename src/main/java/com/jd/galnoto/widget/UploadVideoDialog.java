/*
 * Shows the progress and outcome of a video upload run by UploadVideoPresenter in a full-screen
 * dialog that cannot be cancelled. uploadFile shows the dialog, stores the path and starts the
 * upload. The presenter then reports back through the UploadVideoContract.View methods, which
 * switch the icon, title, detail text, progress bar and buttons between the uploading, failed and
 * succeeded states. Retry restarts with the stored path, back reports the failure text to the
 * caller, and success closes the dialog after one second.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.UploadVideoContract;
import com.jd.galnoto.http.presenter.UploadVideoPresenter;
import com.jd.galnoto.util.ScreenUtils2;

public class UploadVideoDialog extends Dialog implements UploadVideoContract.View {

    private ImageView mImvUpload;
    private TextView mTvUploadTitle;
    private TextView mTvUploadDetail;
    private Button mBtnRetry;
    private Button mBtnBack;
    private ProgressBar mUploadProgress;

    private UploadVideoPresenter mPresenter;
    /**
     * Holds the last path passed to uploadFile, which the retry button uploads again.
     */
    private String fileName;

    private UploadCallback uploadInterface;

    /**
     * onCancel gets the failure detail text, onSuccess fires as soon as the upload succeeds, and
     * onDismiss fires after the success screen closes.
     */
    public interface UploadCallback {
        void onCancel(String message);

        void onSuccess();

        void onDismiss();
    }

    public UploadVideoDialog(@NonNull Context context, UploadCallback uploadInterface) {
        super(context, R.style.UploadingDialog);
        // The content is set before initView so that its findViewById calls find the layout's
        // views.
        this.setContentView(R.layout.dialog_upload_video);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Sizes the window to the full screen width and height taken from ScreenUtils2.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils2.getScreenWidth(context);
        params.height = ScreenUtils2.getScreenHeight(context);
        getWindow().setAttributes(params);

        initView();

        // The presenter receives this dialog as its view and drives the state methods below.
        mPresenter = new UploadVideoPresenter(context, this);

        this.uploadInterface = uploadInterface;
    }

    private void initView() {
        mImvUpload = (ImageView) findViewById(R.id.imv_upload);
        mTvUploadTitle = (TextView) findViewById(R.id.tv_upload_title);
        mTvUploadDetail = (TextView) findViewById(R.id.tv_upload_detail);
        mUploadProgress = (ProgressBar) findViewById(R.id.upload_progress);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.startUpload(fileName);
            }
        });
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadInterface != null) {
                    // Passes the detail text, which after a failure holds the message that was
                    // given to uploadFail.
                    uploadInterface.onCancel(mTvUploadDetail.getText().toString().trim());
                }
                dismiss();
            }
        });
    }

    public void uploadFile(String filePath) {
        show();
        // The path is stored before the upload starts, so a later retry uploads the same file.
        fileName = filePath;
        mPresenter.startUpload(filePath);
    }

    @Override
    public void uploadSuccess() {
        mImvUpload.setImageResource(R.mipmap.file_upload_success);
        mTvUploadTitle.setText("上传成功");
        mTvUploadDetail.setText("视频可以在PC端媒体中心去关联sku");
        mTvUploadDetail.setVisibility(View.VISIBLE);
        mUploadProgress.setVisibility(View.GONE);
        // Both buttons are hidden, so nothing closes the dialog until the delayed dismiss.
        mBtnRetry.setVisibility(View.GONE);
        mBtnBack.setVisibility(View.GONE);
        // The Handler binds to the calling thread's Looper, so uploadSuccess must run on a thread
        // that has one; after 1000 ms the dialog closes and onDismiss follows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (uploadInterface != null) {
                    uploadInterface.onDismiss();
                }
            }
        }, 1000);
        // onSuccess runs right away, about one second before onDismiss.
        if (uploadInterface != null) {
            uploadInterface.onSuccess();
        }
    }

    @Override
    public void uploading(int progress) {
        mImvUpload.setImageResource(R.mipmap.file_uploading);
        mTvUploadTitle.setText("正在上传…");
        mTvUploadDetail.setVisibility(View.GONE);
        // The progress value goes to the ProgressBar unchanged, so it is measured against the
        // bar's maximum set in the layout.
        mUploadProgress.setProgress(progress);
        mUploadProgress.setVisibility(View.VISIBLE);
        // Hiding back and retry during the upload leaves the user no way to close the dialog
        // mid-upload.
        mBtnRetry.setVisibility(View.GONE);
        mBtnBack.setVisibility(View.GONE);
    }

    @Override
    public void uploadFail(String detail) {
        mImvUpload.setImageResource(R.mipmap.file_upload_fail);
        mTvUploadTitle.setText("上传失败");
        mTvUploadDetail.setText(detail);
        mTvUploadDetail.setVisibility(View.VISIBLE);
        mUploadProgress.setVisibility(View.GONE);
        // Failure is the only state that shows retry and back, the only ways out apart from
        // success.
        mBtnRetry.setVisibility(View.VISIBLE);
        mBtnBack.setVisibility(View.VISIBLE);
    }
}
