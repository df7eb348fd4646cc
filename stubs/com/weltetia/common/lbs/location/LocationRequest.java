// Stand-in for the maker's LBS framework: a one-time location request.
package com.weltetia.common.lbs.location;

public class LocationRequest {

    private String appKey;
    private boolean needDetail;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setNeedDetail(boolean needDetail) {
        this.needDetail = needDetail;
    }

    public boolean isNeedDetail() {
        return needDetail;
    }
}
