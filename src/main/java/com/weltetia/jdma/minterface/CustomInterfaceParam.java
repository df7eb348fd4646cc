/*
 * Plain data holder with eleven public string fields and a string-to-string map; it has no
 * methods, so callers set and read the fields directly.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class CustomInterfaceParam {
	public String pin;
	public String ctp;
	public String shp;
	public String ord;
	public String sku;
	public String par;
	public String ela;
	public String eli;
	public String eid;
	public String lat;
	public String lon;
	public HashMap<String, String> map;
}
