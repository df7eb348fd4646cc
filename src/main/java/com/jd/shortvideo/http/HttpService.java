/*
 * Holds backend endpoint URLs, each passed once through BackendHost.url when the class is
 * initialised. It also holds the app id string "140" that repositories put into query strings and
 * sign contents; HttpUtils.getAppId returns the same number as an int.
 */
package com.jd.shortvideo.http;

import com.jd.galnoto.http.jdhttp.BackendHost;

public class HttpService {

    public static final String FEATURED_VIDEO_LIST = BackendHost.url("https://api.video.example/l/getFeaturedVideoList");
    public static final String VIDEO_INFO_LIST = BackendHost.url("https://api.video.example/v/queryVideoInfo");
    public static final String CLOUD_VIDEO_LIST = BackendHost.url("https://api.video.example/v/queryVideoList");
    public static final String CLOUD_VIDEO_COUNT = BackendHost.url("https://api.video.example/v/queryVideoCount");
    public static final String ERP_BY_PIN = BackendHost.url("https://api.video.example/l/getUserInfoByErp");

    public static final String VENDER_ID_BY_PIN = BackendHost.url("https://api.video.example/v/queryVenderIdByPin");

    public static final String CLOUD_DELETE_VIDEO = BackendHost.url("https://api.video.example/v/deleteVideo");

    public static final String SHORT_VIDEO_APPID = "140";

}
