/*
 * Shows a centered text toast through AmApp.getAp(), doing nothing when that is null.
 */
package com.jd.lib.mediamaker.jack.ui;

import android.content.Context;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * 提供Toast类型
 */
public class AmToast {
	
	public static void showToastInCenterNoImage(Context context,String msg) {
		if (AmApp.getAp() != null) {
			AmApp.getAp().showToastInCenter(context, msg);
		}
	}
	
}
