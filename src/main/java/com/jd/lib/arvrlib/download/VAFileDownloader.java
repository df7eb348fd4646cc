/*
 * Downloads one request's URL on a single thread into a ".part" file, then renames it to the save
 * path on success. download() fetches the response through the shared AmPerformFileRequester and
 * retries request failures only for https URLs. saveFile() then streams the body into a
 * memory-mapped region that starts at the request's resume position. Every error goes through
 * onDownloadError, which restarts download() until the shared mSaveRetryCount reaches its limit.
 * The breakpoint cache stores the position on pause and is cleared on success or final failure,
 * and stop() is seen between chunks through mIsStop.
 */
package com.jd.lib.arvrlib.download;

import android.text.TextUtils;

import com.jd.lib.arvrlib.download.jack.AmPerformFileRequester;
import com.jd.lib.arvrlib.download.jack.AmResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class VAFileDownloader {

    public final int BUFFER_SIZE = 4096;
    public VADownloadRequest mDownloadRequest;
    public OnDownloadListener mDownloadListener;
    /**
     * Volatile so that a stop() called from another thread is seen by the read loop in saveFile.
     */
    public volatile boolean mIsStop = false;
    public static String TEMP_FILE_SUFFIX = ".part";
    /**
     * Last offset passed to onProgress; addCache stores this value, so it can trail the bytes
     * actually written by up to one throttle interval.
     */
    public long mCurrentPos = 0;
    /**
     * Counts errors passed to onDownloadError; any chunk that moves the write offset forward
     * resets it, so the limit applies to consecutive failures without progress.
     */
    public int mSaveRetryCount = 0;
    public final int MAX_SAVE_RETRY_COUNT = 3;

    public VAFileDownloader(VADownloadRequest downloadRequest, OnDownloadListener downloadListener) {
        mDownloadRequest = downloadRequest;
        mDownloadListener = downloadListener;
    }

    private void addCache() {
        BreakPointCache.addCache(DownloadInterfaceInstance.getInstance().getContext(), mDownloadRequest.getUrl(), mCurrentPos);
    }

    // 向Http Server 请求
    private AmResponse getResponse(VADownloadRequest vaDownloadRequest) throws Exception {
        HashMap<String, String> hearders = new HashMap<>();
        hearders.put("Charset", "UTF-8");
        hearders.put("Connection", "close");

        // Both branches ask for an uncompressed body (an empty Accept-Encoding means no content
        // coding), so contentLength counts the bytes that are stored; "bytes=N-" requests
        // everything from the resume position on.
        if (vaDownloadRequest.isBreakpointTransmission()) {
            hearders.put("Range", "bytes=" + vaDownloadRequest.getStartPosBreakpointTransmission() + "-");
            hearders.put("Accept-Encoding", "");
        } else {
            hearders.put("Accept-Encoding", "identity");
        }

        AmPerformFileRequester amPerformFileRequester = DownloadInterfaceInstance.getInstance().getAmPerformFileRequester();
        // Without a registered requester the VAErrorException reaches download(), which for plain
        // http passes it unchanged to onDownloadError.
        if (amPerformFileRequester != null) {
            return amPerformFileRequester.performFileRequest(vaDownloadRequest, hearders);
        } else {
            throw new VAErrorException("AmPerformFileRequester not instantiated");
        }
    }


    /**
     * True only for a non-empty, well-formed URL whose protocol is exactly "https"; a malformed
     * URL is logged and yields false.
     */
    public static boolean isHttps(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                return "https".equals(url.getProtocol());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    // 阻断下载， 注意！实际的下载器都是单线程，所以停止后必须重新初始化再下载
    public void stop() {mIsStop = true;}

    // 单线程下载
    public void download() {
        if (mDownloadListener != null){
            mDownloadListener.onStart();
        }

        // Attempts per call: maxNumRetries 0 gives 1, 1 gives 2, and 2 or more is capped at 3.
        int retryNum = Math.min(2, mDownloadRequest.getMaxNumRetries())+1;

        int i = 0;
        AmResponse response = null;

        while (true) {
            try{
                if (i < retryNum) {
                    response =  getResponse(mDownloadRequest);
                }
            } catch (Exception e){
                // Plain http failures skip the local loop and go straight to onDownloadError,
                // which may still restart the whole download.
                if (!isHttps(mDownloadRequest.getUrl())){
                    onDownloadError((e instanceof VAErrorException) ? (VAErrorException) e : new VAErrorException(e));
                    return;
                }
                // https 重试
                if (++i >= retryNum) {
                    onDownloadError(new VAErrorException(e.getMessage()));
                    return;
                }
                continue;
            }
            saveFile(mDownloadRequest, response);
            return;
        }
    }

    /**
     * 将响应内容保存到文件中
     */
    private void saveFile(VADownloadRequest request, AmResponse response) {
        // default buffer length will be 4 kb
        byte[] target = new byte[BUFFER_SIZE];

        // actual data length
        long contentLength = response.body().contentLength();

        // A body of unknown length cannot be mapped, so it is treated as an error and may trigger
        // a restart.
        if (contentLength < 0) {
            onDownloadError(new VAErrorException("response.body().contentLength() is -1"));
            return;
        }

        long startPosBreakpointTransmission = request.getStartPosBreakpointTransmission();
        boolean isCheckMd5 = request == null || request.isCheckMD5UseEtag();
        // The ETag is read only when MD5 checking is on; quotes are stripped, so "abc" compares as
        // abc.
        String etag = isCheckMd5 ? response.header("ETag", "").replace("\"","") : "";

        // 从Content-Disposition中取文件后缀
        String contentDisposition = response.header("Content-Disposition", "");
        String suffix = "";
        if (!TextUtils.isEmpty(contentDisposition)) {
            // Example: attachment; filename="model.zip" finds the dot before "zip" and the closing
            // quote, giving the suffix ".zip".
            int startIndex = contentDisposition.lastIndexOf(".");
            int endIndex = contentDisposition.lastIndexOf("\"");
            if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                suffix = contentDisposition.substring(startIndex, endIndex);
            }
        }

        if (!TextUtils.isEmpty(suffix)) {
            String savePath = request.getSavePath();
            // Only a dot after the last slash counts as an extension: "/sdcard/a/model.dat"
            // becomes "/sdcard/a/model.zip", while "/sdcard/a.b/model" becomes
            // "/sdcard/a.b/model.zip"; a path containing the suffix anywhere is left alone.
            if (savePath.lastIndexOf(suffix) == -1) {
                int startIndex = savePath.lastIndexOf(".");
                int endIndex = savePath.lastIndexOf("/");
                if (startIndex != -1 && startIndex > endIndex) {
                    savePath = savePath.substring(0, startIndex);
                }
                request.setSavePath(savePath + suffix);
            }
        }

        String localFilePath= request.getSavePath() + TEMP_FILE_SUFFIX;

        File externalFile = new File(localFilePath);
        // Checks free space for the remaining bytes and creates the parent directory; a zero
        // contentLength also fails here and is reported as full storage.
        if(!VAFileService.prepareExternalFile(DownloadInterfaceInstance.getInstance().getContext(), externalFile.getParent(), contentLength)) {
            onDownloadError(new VAErrorException("external storage is full"));
            return;
        }

        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;
        InputStream inputStream = null;
        try {
            randomAccessFile = new RandomAccessFile(localFilePath, "rw");
            channelOut = randomAccessFile.getChannel();

            // 断点下载从已下载的位置开始映射
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, startPosBreakpointTransmission, contentLength);
            // A READ_WRITE map grows a shorter file to resume position plus contentLength; a body
            // longer than contentLength overflows the buffer and ends in the generic Exception
            // branch.
            long offset = startPosBreakpointTransmission;
            int length;
            inputStream = response.body().byteStream();
            long current = 0;
            // Example: resuming at 1000 with 500 bytes remaining reports a total of 1500 and
            // offsets from 1000 upward.
            long totolLength = startPosBreakpointTransmission + contentLength; //实际的数据大小

            while ((length = inputStream.read(target)) != -1) {
                // The stop check runs after a read but before the write, so that chunk is dropped;
                // the resume position has not moved past it, so a resumed request asks for it
                // again.
                if (isStop()) {
                    break;
                }
                offset += length;
                mappedBuffer.put(target, 0, length);

                // The request still holds the previous offset here, so any non-empty chunk clears
                // the error counter.
                if (mSaveRetryCount != 0 && offset > request.getStartPosBreakpointTransmission()) {
                    mSaveRetryCount = 0;
                }
                // Keeping the resume position current lets a restart from onDownloadError request
                // only the missing range when breakpoint transmission is on.
                request.setStartPosBreakpointTransmission(offset);

                // 为了减少更新频率，现在强制设定为单个下载超过30ms才更新进度
                if (mDownloadListener != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // current starts at 0, so the first chunk always reports progress.
                    if (currentTimeMillis - current > 30L) {
                        current = currentTimeMillis;
                        mCurrentPos = offset;
                        mDownloadListener.onProgress(totolLength, offset);
                    }
                }
            }

            if (!isStop()) {
                // Md5
                String calculateMd5 = isCheckMd5 ? Md5Encode.md5sum(localFilePath) : "";
                // The MD5 covers the whole .part file, including bytes from earlier sessions; an
                // empty ETag passes.
                if (isCheckMd5 && !isMD5CheckOk(etag, calculateMd5)) {
                    onDownloadError(new VAErrorException("download completed but md5 check failed"));
                } else {
                    // rename
                    if (VAFileService.rename(localFilePath, request.getSavePath())) {
                        // Success clears the breakpoint record and the request, so isDownloading
                        // returns false afterwards.
                        removeCache(); // 删除断点缓存
                        if (mDownloadListener != null) {
                            mDownloadListener.onEnd();
                        }
                    } else {
                        onDownloadError(new VAErrorException("remove suffix .part failed"));
                    }
                }
            } else {
                // pause
                // 如果没有使用断点下载功能,则删除不完整的文件
                if (!mDownloadRequest.isBreakpointTransmission()) {
                    new File(localFilePath).delete();
                }
                if (mDownloadListener != null) {
                    mDownloadListener.onPause();
                }
                // Stores mCurrentPos for this URL so a later download can resume from it.
                addCache();
            }
        } catch (IOException e1) {
            onDownloadError(new VAErrorException(e1));
        } catch (Exception e2) {
            onDownloadError(new VAErrorException(e2));
        } finally {
            // Streams are closed in reverse order of opening; each close failure is only logged so
            // the remaining closes still run.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelOut != null) {
                try {
                    channelOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * An empty ETag passes; otherwise a non-empty computed MD5 must equal it, ignoring case.
     */
    private boolean isMD5CheckOk(String etag, String calculateMd5) {
        if (TextUtils.isEmpty(etag)) {
            return true;
        } else {
            if (TextUtils.isEmpty(calculateMd5)) {
                return false;
            } else {
                return calculateMd5.toLowerCase().equals(etag.toLowerCase());
            }
        }
    }

    private void removeCache() {
        BreakPointCache.removeCache(DownloadInterfaceInstance.getInstance().getContext(), mDownloadRequest.getUrl());
        mDownloadRequest = null;
    }

    private void onDownloadError(VAErrorException exception){
        // Post-increment: counts 0, 1 and 2 restart download(), so the fourth error in a row
        // without progress reaches onError; restarts recurse on the same thread and call onStart
        // again.
        if (mSaveRetryCount++ == MAX_SAVE_RETRY_COUNT){
            if(mDownloadListener != null) {
                mDownloadListener.onError(exception);
            }
            removeCache();
        } else {
            download();
        }
    }

    /**
     * True only while not stopped, a request is held and its URL equals the argument; an empty URL
     * gives false.
     */
    public boolean isDownloading(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        return !mIsStop && mDownloadRequest != null && url.equals(mDownloadRequest.getUrl());
    }

    public boolean isStop() {
        return mIsStop;
    }
}
