/*
 * Plain data holder with public string fields for pin, page, shop, sku, event, JSON and order
 * values, lat and lon, plus a string map. It has no methods.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class ExposureInterfaceParam {
    public String pin;
    public String page_id;
    public String page_name;
    public String page_param;
    public String shopId;
    public String sku;
    public String eventId;//点击事件ID
    public String eventParam;//点击事件标签
    public String jsonParam;//json参数
    public String orderId;//订单号
    public String lat;
    public String lon;
    public HashMap<String, String> map;
}
