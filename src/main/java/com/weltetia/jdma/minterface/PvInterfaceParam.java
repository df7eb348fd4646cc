/*
 * Plain data holder with public string fields for the current page, the last page, the referring
 * event, sku, shop, order and load time, plus a string map. There are no methods or defaults, so
 * unset fields stay null.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class PvInterfaceParam {
	public String pin;
	public String uct;
	public String page_id; //页面id
	public String page_name; //页面名称
	public String page_param; //页面标签
	public String shp;
	public String ord;
	public String click_url; //跳转到达url
	public String ref_event_id;
	public String ref_event_param;
	public String sku;
	public String sku_tag;
	public String lastPage;
	public String lastPage_param;
	public String loadTime;
	public String lat;
	public String lon;
	public String lastPageName;
	public HashMap<String, String> map;
}
