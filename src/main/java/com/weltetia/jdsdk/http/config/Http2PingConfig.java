/*
 * Supplies the HTTP/2 ping settings given to NetworkManager by parsing the JSON stored under
 * KEY_HTTP2_PING_CONFIG on every call. It falls back to enabled and an interval of 3000 when the
 * toolkit is not initialized, when the JSON is empty, or when it cannot be parsed. It also
 * forwards key-value pairs into the toolkit's shared CacheConfig.
 */
package com.weltetia.jdsdk.http.config;

import android.text.TextUtils;

import com.weltetia.jdsdk.http.HttpToolkit;
import com.weltetia.sdk.oklog.OkLog;


import org.json.JSONException;
import org.json.JSONObject;

public class Http2PingConfig implements Http2PingSpec {

	@Override
	public boolean a() {
		if (HttpToolkit.getInstance() != null) {
			String json = HttpToolkit.getInstance().getStorage().getConfig(ConfigKeys.KEY_HTTP2_PING_CONFIG);
			 if (OkLog.debugEnabled) {
				 OkLog.debug(Http2PingConfig.class.getSimpleName(), "json : " + json);
			 }
			
			 if (!TextUtils.isEmpty(json)) {
				 try {
					 JSONObject jsonObj = new JSONObject(json);
					 // getString throws when "enable" is missing, and that is caught below, so {}
					 // yields true while {"enable":"0"} yields false.
					 String enable = jsonObj.getString(ConfigKeys.KEY_ENABLE);
					 return TextUtils.equals("1", enable);
				 } catch (JSONException e) {
					 e.printStackTrace();
				 }
			 }
		}
		return true;
	}

	@Override
	public long b() {
		if (HttpToolkit.getInstance() != null) {
			String json = HttpToolkit.getInstance().getStorage().getConfig(ConfigKeys.KEY_HTTP2_PING_CONFIG);
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObj = new JSONObject(json);
					// Here the interval is optional: {"enable":"0"} gives 3000, and
					// {"interval":5000} gives 5000.
					return jsonObj.optLong(ConfigKeys.KEY_INTERVAL, 3000L);
				} catch (JSONException e) {
					 e.printStackTrace();
				}
			}
		}
		return 3000L;
	}

	@Override
	public void a(String key, String value) {
		// TextUtils.isEmpty also covers null, so a null or empty key or value is dropped silently.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		if (HttpToolkit.getInstance() != null) {
			// getCacheConfig also installs the default cache option, if none was set, before the
			// pair is stored.
			HttpToolkit.getInstance().getCacheConfig().put(key, value);
		}
	}

}
