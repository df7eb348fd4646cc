/*
 * Supplies the client settings and device data that the login helper needs, along with a few
 * device lookups. getFenleVoHelper builds one shared FenleVoHelper from a getClientInfo result and
 * attaches mLoginParamProxy. The proxy's callbacks return fingerprint strings gathered through
 * DeviceFingerUtils, LogoManager and JMA. getScreen, getVersion and getDeviceId are standalone
 * lookups, and the first two fall back to fixed strings when they fail.
 */
package com.jd.galnoto.login.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jd.livecommon.base.BaseApplication;
import com.jd.sec.LogoManager;
import com.jd.stat.security.jma.JMA;

import jd.fenlevo_sdk.common.FenleVoExtendProxy;
import jd.fenlevo_sdk.common.FenleVoHelper;
import jd.fenlevo_sdk.model.ClientInfo;

import org.json.JSONObject;

public class ClientUtils {

	private static ClientInfo clientInfo;
	private static FenleVoHelper helper;

	/**
	 * Builds a new ClientInfo on each call and overwrites the static field, so each caller gets
	 * its own object carrying the same fixed app id, name and sig flag.
	 */
	public synchronized static ClientInfo getClientInfo() {
		clientInfo = new ClientInfo();
		clientInfo.setDwAppID((short) 237);
		clientInfo.setAppName("Demo Streamer");
		clientInfo.setDwGetSig(1);
		return clientInfo;
	}

	public static String getScreen(){
		try{
			/**
			 * 获得设屏幕的高宽
			 */
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
			// Height comes first: for example, a portrait 1080x1920 screen gives "1920*1080".
			return dm.heightPixels + "*" + dm.widthPixels;
		}catch (Exception e){
			e.printStackTrace();
		}
		// Reached only when the lookup above throws.
		return "1280*720";
	}

	/**
	 * 获取APP的版本号
	 */
	public static String getVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "no-version";
		}
	}

	private static String spilitSubString(String str, int len) {
		try {
			if (null != str && str.length() > len) {
				return str.substring(0, len);
			} else {
				return str;
			}
		} catch (Exception e) {
			return str;
		}
	}

	private static FenleVoExtendProxy mLoginParamProxy = new FenleVoExtendProxy() {
		@Override
		public String getDeviceFinger() {
			JSONObject object = new JSONObject();
			try {
				// The value is itself a JSON string from getMergeLogo, so it ends up nested as an
				// escaped string. If either put throws, the object built so far is still returned.
				object.put("unionwsws", DeviceFingerUtils.getMergeLogo(BaseApplication.getContext()));
				object.put("eid", LogoManager.getInstance(BaseApplication.getContext()).getLogo());
			} catch (Exception e) {}
			return object.toString();
		}

		@Override
		public String getJMAFinger() {
			// 此方法中填写JMA设备指纹
			return JMA.getSoftFingerprint(BaseApplication.getContext());
		}

		@Override
		public String getArea() {
			return "";
		}

		@Override
		public String getUuid() {
			return "";
		}
	};

	public synchronized static FenleVoHelper getFenleVoHelper() {
		if(helper == null) {
			// Created once under the class lock, and later calls return the same helper, so the
			// develop flag and the proxy are set only on first use.
			helper = FenleVoHelper.createInstance(BaseApplication.getInstance(), getClientInfo());
			helper.setDevelop(0);
			helper.setFenleVoExtendProxy(mLoginParamProxy);
		}
		return helper;
	}

	public static String getDeviceId(Context context) {
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}
}
