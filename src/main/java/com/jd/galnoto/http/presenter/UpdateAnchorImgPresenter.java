/*
 * Uploads a local file as a multipart part and reports upload progress and the server's
 * UserInfoBean reply to a caller-supplied callback. The file body is wrapped in a
 * ProgressRequestBody, whose progress events are forwarded to the callback's onProgress. The
 * request then runs through the shared HTTP service and transformer, and its outcome goes to
 * successInfo or failInfo. Each forward checks the callback for null, so a null callback still
 * uploads but reports nothing.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.http.upload.ProgressRequestBody;
import com.jd.galnoto.http.upload.UploadProgressListener;
import com.jd.galnoto.module.login.bean.UserInfoBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateAnchorImgPresenter {


    public interface UploadCallback {
        void onProgress(long currentByte, long contentLength);

        void successInfo(UserInfoBean basePojo);

        void failInfo(String msg);

    }

    /**
     * The path is used as given to build a File, so the caller must pass a readable file path.
     */
    public static void uploadFile(String path, final UploadCallback uploadCallback) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);

        // The form field is named "file" and carries the file's own name; the progress wrapper
        // sits inside the part, around the file body.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(fileBody, new UploadProgressListener() {
            @Override
            public void onProgress(long currentByte, long contentLength) {
                if (uploadCallback != null) {
                    uploadCallback.onProgress(currentByte, contentLength);
                }
            }
        }));

        HttpClient.getHttpService().updateAnchorImg(part).compose(CommonTransformer.applySchedulers()).safeSubscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean data) {
                if (uploadCallback != null) {
                    uploadCallback.successInfo(data);
                }
            }

            @Override
            protected void onError(String msg) {
                if (uploadCallback != null) {
                    uploadCallback.failInfo(msg);
                }
            }
        });
    }
}
