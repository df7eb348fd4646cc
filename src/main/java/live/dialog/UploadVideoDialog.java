/*
 * A full-screen, non-cancellable dialog that runs a video upload through the presenter. It
 * switches between three states as the presenter calls the View methods: uploading with progress,
 * failure with retry and back buttons, and success. upload shows the dialog, stores the file path
 * for retries, and starts the first attempt. On success it notifies the listener immediately,
 * dismisses itself one second later, and then reports onDismiss.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.UploadVideoContract;
import com.jd.galnoto.http.presenter.UploadVideoPresenter;

import app.util.DisplayUtils;

public class UploadVideoDialog extends Dialog implements UploadVideoContract.View {
    ImageView imageView;
    TextView titleView;
    TextView detailView;
    ProgressBar progressBar;
    Button retryButton;
    Button backButton;
    private UploadVideoPresenter presenter;
    private UploadListener listener;
    private String filePath;


    public interface UploadListener {
        void onCancel(String detail);

        void onSuccess();

        void onDismiss();
    }


    public UploadVideoDialog(@NonNull Context context, UploadListener listener) {
        super(context, R.style.UploadingDialog);
        setContentView(R.layout.dialog_upload_video);
        // Back-press and outside taps are both ignored, so the dialog closes only through the back
        // button or the success timer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(context);
        attributes.height = DisplayUtils.getScreenHeight(context);
        getWindow().setAttributes(attributes);

        // The views are bound before the presenter exists. The retry listener reads presenter only
        // when tapped, after construction has finished.
        initView();
        presenter = new UploadVideoPresenter(context, this);
        // listener is assigned after the presenter is created, and every use of it checks for
        // null.
        this.listener = listener;

    }

    private void initView() {
        imageView = findViewById(R.id.imv_upload);
        titleView = findViewById(R.id.tv_upload_title);
        detailView = findViewById(R.id.tv_upload_detail);
        progressBar = findViewById(R.id.upload_progress);
        retryButton = findViewById(com.jd.liveapp.R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the path stored by the last call to upload.
                presenter.startUpload(filePath);
            }
        });
        backButton = findViewById(com.jd.liveapp.R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the currently shown detail text, which is the error message set by
                    // uploadFail, to onCancel.
                    listener.onCancel(detailView.getText().toString().trim());
                }

                dismiss();
            }
        });
    }

    public void upload(String filePath) {
        show();
        // The path is stored before starting, so a retry after a failure resends the same file.
        this.filePath = filePath;
        presenter.startUpload(filePath);
    }

    @Override
    public void uploadSuccess() {
        imageView.setImageResource(R.mipmap.file_upload_success);
        titleView.setText("上传成功");
        detailView.setText("视频可以在PC端媒体中心去关联sku");
        detailView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        // onSuccess fires right away, below this block. One second later the dialog dismisses
        // itself and then calls onDismiss, so listeners see the two events in that order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }, 1000);

        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void uploadFail(String error) {
        imageView.setImageResource(R.mipmap.file_upload_fail);
        titleView.setText("上传失败");
        detailView.setText(error);
        detailView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploading(int progress) {
        imageView.setImageResource(R.mipmap.file_uploading);
        titleView.setText("正在上传…");
        detailView.setVisibility(View.GONE);
        // ProgressBar clamps the value to the range from zero to its max, so out-of-range progress
        // values pin the bar at either end.
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }
}
