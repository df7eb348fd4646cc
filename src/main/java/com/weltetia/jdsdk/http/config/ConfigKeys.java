/*
 * Names of the keys read from the toolkit's Storage and from the HTTP/2 ping JSON. It also has
 * three switches that are on only when the stored value is exactly "1". The switches call
 * getInstance without a null check, so HttpToolkit.init must run first.
 */
package com.weltetia.jdsdk.http.config;

import com.weltetia.jdsdk.http.HttpToolkit;

public final class ConfigKeys {

	public static final String KEY_HTTP2_PING_CONFIG = "http2pingConfig";
	
	/**
	 * ENABLE and INTERVAL name fields inside the JSON stored under KEY_HTTP2_PING_CONFIG; they are
	 * not Storage keys.
	 */
	public static final String KEY_ENABLE = "enable";
	
	public static final String KEY_INTERVAL = "interval";
	
	public static final String KEY_BUILD_IN_IP_DEGRADE = "buildInIpDegrade";
	
	public static final String KEY_OKHTTP_FLAG = "okhttpFlag";
	
	public static final String KEY_HTTPS_DOMAINS = "httpsDomains";
	
	public static final String KEY_ANTI_BLOCK_SWITCH = "antiBlockSwitch";
	
	public static final String KEY_IS_HTTPS = "ishttps";

	/**
	 * A missing value compares false, so these switches default to off, unlike the degrade and
	 * ping settings, which default to on.
	 */
	public static boolean isOkhttpEnabled() {
		return "1".equals(HttpToolkit.getInstance().getStorage().getConfig(KEY_OKHTTP_FLAG));
	}
	
	public static boolean isHttpsEnabled() {
		return "1".equals(HttpToolkit.getInstance().getStorage().getConfig(KEY_IS_HTTPS));
	}

	public static boolean isAntiBlockEnabled() {
		return "1".equals(HttpToolkit.getInstance().getStorage().getConfig(KEY_ANTI_BLOCK_SWITCH));
	}
	
}
