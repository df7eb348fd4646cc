/*
 * Base fragment that resizes its views for the screen. initActivity calls UiHelper.initScreen and
 * then the subclass's layoutViews, which uses the apply helpers to set sizes, margins and text
 * sizes from dp values passed through UiHelper.toPx. The size helpers write negative values
 * unchanged, so LayoutParams constants such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept.
 * Margins are set only when a view's params are exactly RelativeLayout or LinearLayout params.
 * Each configuration change runs the whole layout pass again.
 */
package app.verify.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import base.annotation.NeverNull;

import com.jd.livecommon.util.Logger2;
import app.sdk.shared.common.core.verify.util.UiHelper;

public abstract class AdaptiveFragment extends Fragment {
	private String getClassName() {
		return this.getClass().getName();
	}

	/**
	 * Returns quietly on a null activity, which getActivity yields while the fragment is detached.
	 * initScreen is always called before layoutViews.
	 */
	public void initActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		UiHelper.initScreen(activity);

		layoutViews(activity);
	}

	public abstract void layoutViews(Activity activity);

	/**
	 * Uses one dp value for both width and height. getLayoutParams must be non-null, so the view
	 * needs params already. setLayoutParams makes the view request a new layout.
	 */
	public void applyUniformSize(Activity activity, View view, int size) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		this.applyParamSize(activity, params, size);
		view.setLayoutParams(params);
	}

	public void applyLayoutSize(Activity activity, View view, int widthDp, int heightDp) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		this.applyParamSizes(activity, params, widthDp, heightDp);
		view.setLayoutParams(params);
	}

	public void applyMargins(Activity activity, View view, int leftDp, int topDp, int rightDp, int bottomDp) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The check compares exact classes rather than using instanceof, so subclasses and other
		// params types get no margins. setLayoutParams is still called for them.
		if(params.getClass().equals(RelativeLayout.LayoutParams.class)) {
			this.applyRelativeMargins(activity, (RelativeLayout.LayoutParams)params, leftDp, topDp, rightDp, bottomDp);
		} else if (params.getClass().equals(LinearLayout.LayoutParams.class)) {
			this.applyLinearMargins(activity, (LinearLayout.LayoutParams)params, leftDp, topDp, rightDp, bottomDp);
		}
		view.setLayoutParams(params);
	}

	public void applyParamSize(Activity activity, ViewGroup.LayoutParams params, int sizeDp) {
		// For example, sizeDp 40 stores toPx(40) in both width and height, while -1 stays -1 in
		// both.
		params.width = sizeDp < 0 ? sizeDp : UiHelper.toPx(activity, sizeDp);
		params.height = sizeDp >= 0 ? UiHelper.toPx(activity, sizeDp) : sizeDp;
	}

	public void applyParamSizes(Activity activity, ViewGroup.LayoutParams params, int widthDp, int heightDp) {
		params.width = widthDp >= 0 ? UiHelper.toPx(activity, widthDp) : widthDp;
		params.height = heightDp >= 0 ? UiHelper.toPx(activity, heightDp) : heightDp;
	}

	/**
	 * The result of toPx is applied as raw pixels with COMPLEX_UNIT_PX, so the system font scale
	 * is not applied on top of it.
	 */
	public void applyButtonTextSize(Activity activity, Button button, int sizeDp) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.toPx(activity, sizeDp));
	}

	/**
	 * Unlike the size helpers, this passes negative dp values straight to toPx.
	 */
	public void applyLinearMargins(Activity activity, LinearLayout.LayoutParams params, int leftDp, int topDp, int rightDp, int bottomDp) {
		params.topMargin = UiHelper.toPx(activity, topDp);
		params.bottomMargin = UiHelper.toPx(activity, bottomDp);
		params.leftMargin = UiHelper.toPx(activity, leftDp);
		params.rightMargin = UiHelper.toPx(activity, rightDp);
	}

	public void applyRelativeMargins(Activity activity, RelativeLayout.LayoutParams params, int leftDp, int topDp, int rightDp, int bottomDp) {
		params.topMargin = UiHelper.toPx(activity, topDp);
		params.bottomMargin = UiHelper.toPx(activity, bottomDp);
		params.leftMargin = UiHelper.toPx(activity, leftDp);
		params.rightMargin = UiHelper.toPx(activity, rightDp);
	}


	public void applyTextViewSize(Activity activity, TextView view, int sizeDp) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.toPx(activity, sizeDp));
	}

	@Override
	public void onConfigurationChanged(@NeverNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger2.log(getClassName(), "onConfigurationChanged");
		// Runs the full layout pass again for the new screen, for example after rotation. A null
		// getActivity is ignored by initActivity.
		initActivity(getActivity());
	}
}
