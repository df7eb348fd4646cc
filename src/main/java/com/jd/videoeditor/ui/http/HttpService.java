/*
 * Lists backend endpoint URLs, each made by appending a path to the base that BackendHost.url
 * returns for the default host.
 */
package com.jd.videoeditor.ui.http;

import com.jd.galnoto.http.jdhttp.BackendHost;

public class HttpService {
    /**
     * Computed once when the class initializes, so every constant below keeps that base for the
     * life of the process.
     */
    private static final String BASE_URL = BackendHost.url("https://live.shop.example/");

    public static final String STIKER_LIST = BASE_URL+"l/getStickerList";
    public static final String TEMPLATE_URL = BASE_URL +"l/getTemplateList";
    public static final String GET_UPLOAD_URL = BASE_URL +"v/getUploadUrl";
    public static final String QUERY_VENDER_ID_BY_PIN = BASE_URL+"v/queryVenderIdByPin";
    public static final String INSERT_VIDEO_INFO = BASE_URL+"v/insertVideoInfo";
}
