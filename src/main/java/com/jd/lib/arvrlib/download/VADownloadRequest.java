/*
 * Parameters of one download: url, save path, retry count (default 2), resume offset, and whether
 * the MD5 check uses the ETag (default true). Resuming is not a separate flag. A positive start
 * offset turns it on, and 0 or a negative value means a download from the beginning.
 */
package com.jd.lib.arvrlib.download;

/**
 * What to download and where to save it; a request with a start position resumes there (Range).
 */
public class VADownloadRequest {
    private String url;
    private String savePath;
    private int maxNumRetries = 2;
    private long startPosBreakpointTransmission;
    private boolean checkMD5UseEtag = true;

    public VADownloadRequest(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getMaxNumRetries() {
        return maxNumRetries;
    }

    public void setMaxNumRetries(int maxNumRetries) {
        this.maxNumRetries = maxNumRetries;
    }

    public boolean isBreakpointTransmission() {
        // For example, an offset of 1048576 read from BreakPointCache gives true, and the 0
        // returned for an unknown url gives false.
        return startPosBreakpointTransmission > 0;
    }

    public long getStartPosBreakpointTransmission() {
        return startPosBreakpointTransmission;
    }

    public void setStartPosBreakpointTransmission(long pos) {
        startPosBreakpointTransmission = pos;
    }

    public boolean isCheckMD5UseEtag() {
        return checkMD5UseEtag;
    }

    public void setCheckMD5UseEtag(boolean checkMD5UseEtag) {
        this.checkMD5UseEtag = checkMD5UseEtag;
    }
}
