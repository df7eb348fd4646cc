/*
 * Builds dialogs by delegating to the object from AmApp.getAp(); when that is null each factory
 * method returns null instead of a dialog. AmDialog is the contract callers use to show, dismiss
 * and attach button click listeners.
 */
package com.jd.lib.mediamaker.jack.ui;

import android.content.Context;
import android.view.View;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * 生成dialog
 */
public class AmDialogFactory {

	/**
	 * 提供两个按钮的dialog
	 */
	public static AmDialog createDialogWithStyle2(Context context, CharSequence title,
	                                              String leftName, String rightName) throws IllegalArgumentException {
		if (AmApp.getAp() != null) {
			return AmApp.getAp().createDialogWithStyle2(context,title, leftName,rightName);
		}
		// Callers must handle a null dialog here.
		return null;
	}

	/**
	 * 提供一个按钮的dialog
	 */
	public static AmDialog createDialogWithStyle1(Context context, CharSequence title,
												  String btnName) throws IllegalArgumentException {
		if (AmApp.getAp() != null) {
			return AmApp.getAp().createDialogWithStyle1(context,title,btnName);
		}
		return null;
	}
	public interface AmDialog{
		public void show();
		public void dismiss();
		public void setOnLeftButtonClickListener(View.OnClickListener l) ;
		public void setOnRightButtonClickListener(View.OnClickListener l) ;
	}
}
