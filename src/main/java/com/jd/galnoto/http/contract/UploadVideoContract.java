/*
 * The presenter fetches an upload url, uploads a named file and records video info by vid; the
 * view gets progress, success or failure.
 */
package com.jd.galnoto.http.contract;

/**
 * 上传视频
 */
public class UploadVideoContract {

    public interface View {
        void uploadSuccess();
        void uploadFail(String msg);
        void uploading(int progress);
    }

    public interface Presenter {
        void getUploadUrl();
        void startUpload(String fileName);

        void insertVideoInfo(String vid);
    }
}
