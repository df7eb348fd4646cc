/*
 * Mutable description of one download: the caller's id, source url, local path, and whether the
 * MD5 check uses the ETag (true by default). FileDownloadDispatcher keys in-progress work by the
 * id, using the url when the id is null. It copies the url, path and flag into a
 * VADownloadRequest.
 */
package com.jd.lib.arvrlib.download;

/**
 * One file to download: an id (the caller's key), the url and the local path.
 */
public class DownloadItem {
    private String id;
    private String url;
    private String localPath;
    private boolean checkMd5UseEtag = true;

    public DownloadItem() {
    }

    public DownloadItem(String id, String url, String localPath) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isCheckMd5UseEtag() {
        return checkMd5UseEtag;
    }

    public void setCheckMd5UseEtag(boolean checkMd5UseEtag) {
        this.checkMd5UseEtag = checkMd5UseEtag;
    }
}
