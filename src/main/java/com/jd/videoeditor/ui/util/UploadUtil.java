/*
 * Runs a three-step upload of a local video. It requests a signed upload URL for the vendor,
 * uploads the file there with progress, then reports the video's info. All state is static, so
 * there is one upload at a time. startUpload resets it, and the two success flags let a retry
 * resume at the step that failed. The flags also decide what the back key does. It shows an
 * UploadPage, maps that page's buttons to an IUploadUtilListener, and calls close after each
 * button that ends the flow.
 */
package com.jd.videoeditor.ui.util;

import com.jd.galnoto.http.jdhttp.BackendHost;
import android.app.Activity;
import android.net.Uri;

import com.jd.framework.json.JsonParser;
import com.jd.shortvideo.utils.ToastUtils;
import com.jd.videoeditor.ui.bean.UploadVideoUrlBean;
import com.jd.videoeditor.ui.http.BaseHttp;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.SimpleFileUploader;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    /**
     * Filled from the URL response, then used both to upload and to cancel that upload.
     */
    private static String requestUrl; // 真实上传的url

    private static UploadPage uploadPage;

    private static IUploadUtilListener mListener;

    private static int venderId; // 商家ID

    private static final String TAG = UploadUtil.class.getSimpleName();

    private static String sign;

    private static String videoName; // 视频名称

    /**
     * Equals 52,428,800 bytes. The check is strictly greater-than, so a file of exactly this size
     * is accepted.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024 * 1024; // 50M

    private static long fileLength;

    private static String vid; // 返回的视频唯一ID

    private static String localUrl;

    private static boolean getUploadUrlSuccess;

    private static boolean uploadFileSuccess;

    static {
        uploadFileSuccess = false;
        getUploadUrlSuccess = false;
    }

    /**
     * Does nothing for a null activity. File.length returns 0 for a missing file, so such a path
     * passes the size check.
     */
    public static void startUpload(Activity activity, int venderId, String localVideoUrl, IUploadUtilListener listener) {
        if (activity == null) return;

        UploadUtil.localUrl = localVideoUrl;
        File file = new File(UploadUtil.localUrl);
        fileLength = file.length();
        if (fileLength > MAX_FILE_SIZE) {
            ToastUtils.showShortToast("文件超过50M无法上传");
            return;
        }

        UploadUtil.venderId = venderId;
        // The signature is the MD5 of "shortVideo_" followed by the vendor id, for example
        // "shortVideo_123" for vendor 123. Both requests send it.
        sign = Md5Encrypt.md5("shortVideo_" + UploadUtil.venderId);
        mListener = listener;
        // replace drops every ".mp4" in the name, so "clip.mp4" becomes "clip".
        videoName = file.getName().replace(".mp4", "");
        // 新的上传任务，清除上一次的状态
        getUploadUrlSuccess = false;
        uploadFileSuccess = false;

        // An existing page is reused with the activity it was first built for. close nulls it so
        // the next upload builds a fresh one.
        if (uploadPage == null) uploadPage = new UploadPage(activity);

        uploadPage.show(new UploadPage.IUploadPageCallback() {
            @Override
            public void onUploadingCancel() {
                // 取消上传
                SimpleFileUploader.getInstance().cancel(requestUrl);
                close();
            }

            @Override
            public void onUploadRetry() {
                // Switches back to the uploading panel before resuming.
                if (uploadPage != null) uploadPage.updateLayout(UploadPage.UPLOADING);

                // If the URL request failed it is repeated and the upload follows from its
                // response. If only the upload failed, just the upload reruns. If both succeeded,
                // only the panel changes.
                if (!getUploadUrlSuccess) {
                    // 获取到url后会自动上传文件
                    requestUploadUrl();
                } else if (!uploadFileSuccess) {
                    uploadFile();
                }
            }

            @Override
            public void onBackHome() {
                if (mListener != null) {
                    mListener.onBackHome();
                }
                close();
            }

            @Override
            public void onLookVideo() {
                if (mListener != null) {
                    mListener.onLookVideo();
                }
                close();
            }

            @Override
            public void onContinueRecord() {
                if (mListener != null) {
                    mListener.onContinueRecord();
                }
                close();
            }
        });

        requestUploadUrl();
    }

    /**
     * Returns true when a page is showing, meaning the back key was handled. Before the upload
     * succeeds it asks to confirm the cancel; afterwards it closes and goes home.
     */
    public static boolean onActiveBackPressed() {
        if (uploadPage != null) {
            if (!uploadFileSuccess) { // 尚未上传成功
                uploadPage.onCancelUploading();
            } else {
                // 返回首页
                close();
                mListener.onBackHome();
            }
            return true;
        }
        return false;
    }

    public static void close() {
        // The dialog is closed before the page is detached and nulled. Callbacks arriving after
        // this see a null page and skip their UI updates.
        if (uploadPage != null) {
            uploadPage.dismissDialog();
            uploadPage.dismiss();
            uploadPage = null;
        }
    }

    // 1.请求用于上传视频的url
    private static void requestUploadUrl() {
        // Only the file name is URI-encoded. The other values are appended as they are.
        String params = "?venderId=" + venderId + "&fileName=" + Uri.encode(videoName) + "&fileSize=" + fileLength + "&sign=" + sign;
        new BaseHttp().sendGetRequest(BackendHost.url("https://api.upload-host.example/v/getUploadUrl") + params, TAG, new BaseHttp.OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing "data" object or a parse failure lands in the catch, showing the
                    // error panel. getUploadUrlSuccess stays false, so a retry requests the URL
                    // again.
                    UploadVideoUrlBean bean = JsonParser.parseObject(jsonObject.getJSONObject("data").toString(), UploadVideoUrlBean.class);
                    requestUrl = bean.getHttpsUploadUrl();
                    vid = bean.getAgentVideoId();
                    getUploadUrlSuccess = true;

                    // Step 2 starts as soon as the URL and video id are stored.
                    uploadFile();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (uploadPage != null)
                        uploadPage.updateLayout(UploadPage.ERROR);
                }
            }

            @Override
            public void onError(String error) {
                getUploadUrlSuccess = false;
                if (uploadPage != null)
                    uploadPage.updateLayout(UploadPage.ERROR);
            }
        });
    }

    // 2.上传文件
    private static void uploadFile() {
        SimpleFileUploader.getInstance().upload(requestUrl, localUrl, new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // The flag is set before step 3 runs. The success panel is shown whatever step 3
                // returns, because its callbacks do nothing.
                uploadFileSuccess = true;
                // 3.视频信息回传
                insertVideoInfo();

                if (uploadPage != null) {
                    uploadPage.updateLayout(UploadPage.SUCCESS);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                uploadFileSuccess = false;
                if (uploadPage != null)
                    uploadPage.updateLayout(UploadPage.ERROR);
            }

            @Override
            public void onProgress(int total, int current) {
                // 进度
                int proc = (int) (1f * current / total * UploadPage.getMaxProgress());
                if (uploadPage != null) uploadPage.updateProc(proc);
            }
        });
    }

    // 3.回传视频信息
    private static void insertVideoInfo() {
        // Sends the vid stored from step 1 with the same vendor id and signature.
        String params = "?venderId=" + venderId + "&vid=" + vid + "&videoName=" + Uri.encode(videoName) + "&sign=" + sign;
        new BaseHttp().sendGetRequest(BackendHost.url("https://api.upload-host.example/v/insertVideoInfo") + params, "", new BaseHttp.OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    public interface IUploadUtilListener {
        void onBackHome(); // 返回首页

        void onLookVideo(); // 查看视频

        void onContinueRecord(); // 继续录制
    }
}
