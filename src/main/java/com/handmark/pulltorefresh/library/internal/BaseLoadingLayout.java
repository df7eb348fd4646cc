/*
 * Abstract FrameLayout base for loading views that keeps the PullToRefreshBase Mode and
 * Orientation given at construction and declares the calls that drive its display. Subclasses must
 * implement the four state calls pullToRefresh, releaseToRefresh, refreshing and reset, along with
 * getContentSize, setHeight and setWidth. The label, drawable, typeface, sizing, visibility and
 * completion hooks do nothing by default, so a subclass overrides only the ones it uses.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class BaseLoadingLayout extends FrameLayout implements ILoadingLayout {

	/**
	 * Assigned only by the four-argument constructor. The other three constructors leave mode and
	 * orientation null, so getMode and getOrientation return null for views built that way.
	 */
	private Mode mMode;
	private Orientation mOrientation;

	public BaseLoadingLayout(Context context) {
		super(context);
	}

	public BaseLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseLoadingLayout(@NonNull Context context, AttributeSet attrs, @NonNull Mode mode, @NonNull Orientation scrollDirection) {
		super(context, attrs);
		mMode = mode;
		mOrientation = scrollDirection;
	}

	public Mode getMode() {
		return mMode;
	}

	public Orientation getOrientation() {
		return mOrientation;
	}

	/**
	 * Empty by default. Subclasses can use the scale value to animate along with the pull, and no
	 * range is enforced here.
	 */
	public void onPull(float scaleOfLayout) {
		// Default Implementation does nothing
	}

	public abstract void pullToRefresh();

	public abstract void refreshing();

	public abstract void releaseToRefresh();

	public abstract void reset();

	/**
	 * 获取内容视图长度
	 */
	public abstract int getContentSize();

	/**
	 * Abstract, so each subclass chooses how its content is resized; this class stores no height
	 * or width of its own.
	 */
	public abstract void setHeight(int height);

	public abstract void setWidth(int width);

	/**
	 * Receives two heights that a subclass can use to resize its parts; the default ignores both.
	 */
	public void adjustSize(int fixHeight, int canRefreshHeight) {
		// Default Implementation
		// does nothing
	}

	public void showInvisibleViews() {
		// Default Implementation
		// does nothing
	}

	public void hideViews() {
		// Default Implementation
		// does nothing
	}

	public void addContentView(View contentView, ViewGroup.LayoutParams params) {
		// Default Implementation
		// does nothing
	}

	public void setLoadingDrawable(Drawable imageDrawable) {
		// Default Implementation does nothing
	}

	public void setLastUpdatedLabel(CharSequence label) {

	}

	public void setPullLabel(CharSequence pullLabel) {
		// Default Implementation does nothing
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		// Default Implementation does nothing
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		// Default Implementation does nothing
	}

	public void setTextTypeface(Typeface tf) {

	}

	public void onRefreshComplete() {
		// Default Implementation does nothing
	}

}
