package com.jd.lib.arvrlib.download;

/**
 * Events of one VAFileDownloader run; progress is (total bytes, bytes so far).
 */
public interface OnDownloadListener {
    void onStart();

    void onProgress(long total, long current);

    void onEnd();

    void onPause();

    void onError(VAErrorException exception);
}
