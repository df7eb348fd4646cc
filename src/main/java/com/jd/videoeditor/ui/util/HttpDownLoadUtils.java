/*
 * Downloads a URL through an asynchronous HTTP request pool into a local folder and reports the
 * saved path. downLoadFile first calls fileExists, which looks for a file named by the MD5 of the
 * URL under the base folder plus a type directory; if it is there, the callback gets that path at
 * once and nothing is requested. Otherwise it queues a request saving under the same type
 * directory and MD5 name, and passes end and error back on the UI thread. downLoad builds a
 * request under a "music" child directory with a caller-given name and returns the setting so the
 * caller can attach its own listener.
 */
package com.jd.videoeditor.ui.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.jd.videocore.Constants;
import com.jd.videocore.utils.Utils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.FileGuider;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.File;

public class HttpDownLoadUtils {

    /**
     * The request is queued before returning, so a listener the caller sets on the returned
     * setting is attached after submission.
     */
    @Deprecated
    public HttpSetting downLoad(String fileName, String url){
        FileGuider fileGuider = new FileGuider();
        fileGuider.setSpace(1);
        fileGuider.setChildDirName("music");
        fileGuider.setImmutable(false);
        fileGuider.setFileName(fileName);
        fileGuider.setMode(1);
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setCacheMode(2);
        httpSetting.setType(500);
        httpSetting.setSavePath(fileGuider);
        httpSetting.setBreakpointTransmission(false);
        httpSetting.setAttempts(1);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
        return httpSetting;
    }

    /**
     * Returns the cached path when url is a network URL and the hashed file exists, otherwise url
     * unchanged; e.g. an http URL whose file is present maps to base folder + typeDir + separator
     * + MD5 of the URL.
     */
    public static String fileExists(String typeDir, String url) {
        String downLoadUrl = url;
        boolean isNetwork = URLUtil.isNetworkUrl(downLoadUrl);
        if (isNetwork) {
            // 判断文件已经存在
            String tmpUrl = Constants.getBaseFolder() + typeDir +
                    File.separator + MD5Utils.MD5(downLoadUrl);
            File tmpFile = new File(tmpUrl);
            if (tmpFile.exists()) {
                downLoadUrl = tmpUrl;
            }
        }
        return downLoadUrl;
    }

    public static void downLoadFile(final String typeDir, String url,
                                    final DownloadCallback callback) {
        String downLoadUrl = fileExists(typeDir, url);
        // A changed value means the cached file was found; the callback then runs on the calling
        // thread, not through runOnUIThread.
        if (!TextUtils.equals(url, downLoadUrl)) {
            callback.onSuccess(downLoadUrl);
            return;
        }
        FileGuider fileGuider = new FileGuider();
        fileGuider.setSpace(2);
        fileGuider.setChildDirName(typeDir);
        fileGuider.setImmutable(false);
        // Named by the MD5 of the URL, the same name fileExists builds.
        fileGuider.setFileName(MD5Utils.MD5(url));
        fileGuider.setMode(1);
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setCacheMode(2);
        httpSetting.setType(500);
        httpSetting.setSavePath(fileGuider);
        httpSetting.setBreakpointTransmission(false);
        httpSetting.setAttempts(1);


        httpSetting.setListener(new HttpGroup.OnAllAndPauseListener() {
            @Override
            public void onEnd(final HttpResponse httpResponse) {
                // Success and error are posted to the UI thread, while onProgress below calls the
                // callback directly on the thread that delivers it.
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(httpResponse.getSaveFile().getAbsolutePath());
                    }
                });

            }
            @Override
            public void onError(final HttpError error) {
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
            @Override
            public void onPause() {
                Log.v("onPause", "下载暂停");
            }
            @Override
            public void onProgress(int total, int progress) {
                Log.v("onStart", "下载开始" + progress);
                callback.onProgress(total, progress);
            }
            @Override
            public void onStart() {
                Log.v("onStart", "下载开始");
            }
        });

        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Adds onSuccess to the library's error and progress listener methods; SimpleDownloadCallback
     * supplies empty bodies so callers override only what they need.
     */
    public interface DownloadCallback extends HttpGroup.OnErrorListener,HttpGroup.OnProgressListener {
        void onSuccess(String filePath);
    }

    public static class SimpleDownloadCallback implements DownloadCallback {

        @Override
        public void onSuccess(String filePath) {

        }

        @Override
        public void onError(HttpError error) {

        }

        @Override
        public void onProgress(int total, int progress) {

        }
    }
}
