/*
 * Uploads a local video in three asynchronous steps: request an upload URL, send the file there
 * with VideoUploader, then save the video record. Progress, failures and success mostly reach the
 * view as messages to a Handler, which checks the view for null before each call. The error from
 * the first request is the exception and calls the view straight from its observer. startUpload
 * must run first, because it sets fileName, which each later step reads again.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.UploadVideoUrlBean;
import com.jd.galnoto.http.contract.UploadVideoContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;
import app.network.request.VideoUploader;
import app.network.request.TaskException;
import app.network.request.HttpTask;
import app.network.request.ResultBuilder;
import app.util.security.sign.SignUtils;

import java.io.File;

import org.json.JSONObject;

public class UploadVideoPresenter extends BasePresenter implements UploadVideoContract.Presenter {
    public UploadVideoContract.View mainView;
    public Context context;
    /**
     * Read afresh by getUploadUrl, uploadFile and insertVideoInfo rather than captured once, so
     * every step works on the file named by the most recent startUpload.
     */
    public String fileName;

    public UploadVideoPresenter(Context context, UploadVideoContract.View mainView) {
        this.mainView = mainView;
        this.context = context;
    }


    /**
     * CODE_PROCCESS carries a percentage in arg1, and CODE_FAIL carries an optional message text
     * in obj.
     */
    public static final int CODE_START = 1;
    public static final int CODE_SUCCESS = 2;
    public static final int CODE_FAIL = 3;
    public static final int CODE_PROCCESS = 4;


    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * presenter, so the view is called on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_START:
                    if (mainView != null) {
                        mainView.uploading(1);
                    }
                    break;
                case CODE_FAIL:
                    if (mainView != null) {
                        if (msg.obj != null) {
                            mainView.uploadFail(msg.obj.toString());
                        } else {
                            // postError stores its argument in obj, so this default text appears
                            // when that argument is null, for example a TaskException with no
                            // message.
                            mainView.uploadFail("网络问题，视频上传失败，已为您保存至草稿箱");
                        }
                    }
                    break;
                case CODE_SUCCESS:
                    if (mainView != null) {
                        mainView.uploadSuccess();
                    }
                    break;
                case CODE_PROCCESS:
                    if (mainView != null) {
                        mainView.uploading(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void startUpload(String fileName) {
        this.fileName = fileName;
        // The view shows 1 percent before the URL is even requested; the uploader's onStart sends
        // the same message again when the transfer begins.
        handler.sendEmptyMessage(CODE_START);
        getUploadUrl();
    }

    @Override
    public void getUploadUrl() {
        File videoFile = new File(fileName);
        long fileSize = videoFile.length();
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, and a file of exactly that size
        // passes. File.length() returns 0 for a missing file, so a missing file also passes this
        // check.
        if (fileSize > 50 * 1024 * 1024) {
            postError("文件超过50M无法上传");
            return;
        }
        final int venderId = LoginHelper.getVenderId();
        // A negative vendor id stops the flow before any request and shows the permission text.
        if (venderId < 0) {
            postError(context.getString(R.string.permission_vender));
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("venderId", String.valueOf(venderId));
            obj.put("videoType", "1");
            obj.put("fileName", videoFile.getName());
            obj.put("fileSize", fileSize);
        } catch (Exception e) {
        }
        // One timestamp feeds the signature, the body map and the time parameter, so all three
        // agree; reading the clock separately for each could make the signature cover a different
        // time.
        long currentTime = System.currentTimeMillis();
        String x_api_signature = SignUtils.sign(
                JDHttpUtils.getMap(obj.toString(),"livesoa_sv_getVideoUploadUrl", currentTime), "YOUR_APP_SECRET");
        // 构造post请求参数
        final String sRequestParams = JDHttpUtils.getBody(JDHttpUtils.getMap(obj.toString(),"livesoa_sv_getVideoUploadUrl",
                currentTime), obj.toString());
        HttpClient.getHttpServiceColor().getUploadUrl("YOUR_APP_ID",
                "livesoa_sv_getVideoUploadUrl",
                String.valueOf(currentTime),
                sRequestParams,
                x_api_signature,
                UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<UploadVideoUrlBean>() {

                    @Override
                    public void onError(String msg) {
                        // This failure calls the view directly on whatever thread the observer
                        // uses, not through the handler.
                        if (mainView!=null){
                            mainView.uploadFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(UploadVideoUrlBean urlBean) {
                        String httpsUploadUrl = urlBean.getHttpsUploadUrl();
                        String videoId = urlBean.getAgentVideoId();
                        // The service's video id is carried through uploadFile to insertVideoInfo,
                        // so the saved record names the uploaded video.
                        uploadFile(httpsUploadUrl, videoId);
                    }
                });

    }


    /**
     * Sends the file at fileName to the given URL; vid is held by the listener until the transfer
     * ends.
     */
    private void uploadFile(String uploadUrl, final String vid) {
        VideoUploader.getInstance().upload(uploadUrl, fileName, new HttpTask.TaskListener() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(CODE_START);
            }

            @Override
            public void onEnd(ResultBuilder resultBuilder) {
                // The save request is asynchronous; success or failure is reported when it
                // completes.
                insertVideoInfo(vid);
            }

            @Override
            public void onError(TaskException e) {
                LogUtils2.log("UploadVideoPresenter", e.getMessage());
                postError(e.getMessage());
            }

            @Override
            public void onProgress(int totle, int currect) {
                // The percentage is computed in integer arithmetic and truncated, so 333 of 1000
                // gives 33300 / 1000 = 33.
                int proccess = currect * 100 / totle;
                Message msg = new Message();
                msg.what = CODE_PROCCESS;
                msg.arg1 = proccess;
                // Sending a message means the view is updated on the handler's thread, whatever
                // thread the uploader calls back on.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Every failure routed through here reaches the view on the handler's thread, and a null s
     * falls back to the default failure text.
     */
    private void postError(String s) {
        Message msg = new Message();
        msg.what = CODE_FAIL;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    @Override
    public void insertVideoInfo(String vid) {
        File videoFile = new File(fileName);
        // The vendor id is read again, so a login change between the two steps can stop the save
        // after the file has already been sent.
        final int venderId = LoginHelper.getVenderId();
        if (venderId < 0) {
            postError(context.getString(R.string.permission_vender));
            return;
        }
        // String.replace removes every literal occurrence of .mp4 in the name, so clip.mp4 becomes
        // clip.
        String videoName = videoFile.getName().replace(".mp4", "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("venderId", String.valueOf(venderId));
            obj.put("videoType", "1");
            obj.put("vid", vid);
            obj.put("videoName", videoName);
        } catch (Exception e) {
        }
        long currentTime = System.currentTimeMillis();
        String x_api_signature = SignUtils.sign(
                JDHttpUtils.getMap(obj.toString(),"livesoa_sv_saveVideo", currentTime), "YOUR_APP_SECRET");
        // 构造post请求参数
        final String sRequestParams = JDHttpUtils.getBody(JDHttpUtils.getMap(obj.toString(),"livesoa_sv_saveVideo", currentTime), obj.toString());
        HttpClient.getHttpServiceColor().insertVideoInfo("YOUR_APP_ID",
                "livesoa_sv_saveVideo",
                String.valueOf(currentTime),
                sRequestParams,
                x_api_signature,
                UrlConfig.BEF)
                .compose(new ColorTransformer<Object>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<Object>() {

                    // The view learns the outcome of the upload once the record is saved.
                    @Override
                    public void onError(String msg) {
                        postError(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handler.sendEmptyMessage(CODE_SUCCESS);
                    }
                });
    }
}
