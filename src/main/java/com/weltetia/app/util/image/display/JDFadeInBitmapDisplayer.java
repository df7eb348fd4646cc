/*
 * Sets a bitmap on an ImageView and, depending on where the bitmap came from, fades the view in
 * from transparent to opaque with a decelerating curve. Three flags fixed at construction pick
 * which sources animate, and the one-argument constructor turns all three on. The static animate
 * helper works on any View.
 */
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 淡入动画显示器，显示完之后采用推延动画过渡。
 */
public class JDFadeInBitmapDisplayer implements JDBitmapDisplayer {

	public final int durationMillis;

	/**
	 * Each flag is matched against one loadedFrom code in display: network 0, disk 1, memory 2.
	 */
	private final boolean animateFromNetwork;
	private final boolean animateFromDisk;
	private final boolean animateFromMemory;

	/**
	 * @param durationMillis
	 *            淡入动画时间(ms)
	 */
	public JDFadeInBitmapDisplayer(int durationMillis) {
		this(durationMillis, true, true, true);
	}

	/**
	 * @param durationMillis
	 *            淡入动画时间(ms)
	 * @param animateFromNetwork
	 *            是否从网络过来的Bitmap淡入
	 * @param animateFromDisk
	 *            是否从硬盘过来的Bitmap淡入
	 * @param animateFromMemory
	 *            是否从内存过来的Bitmap淡入
	 */
	public JDFadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk,
			boolean animateFromMemory) {
		this.durationMillis = durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk = animateFromDisk;
		this.animateFromMemory = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageView imageView, int loadedFrom) {
		// A null view or bitmap does nothing at all: nothing is set and nothing animates.
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// loadedFrom: 0 网络, 1 硬盘, 2 内存
			if ((animateFromNetwork && loadedFrom == 0)
					|| (animateFromDisk && loadedFrom == 1)
					|| (animateFromMemory && loadedFrom == 2)) {
				// The bitmap is already set, so the view fades in with its new image. A loadedFrom
				// value outside 0 to 2, such as 3, matches no flag and is shown without animation.
				animate(imageView, durationMillis);
			}
		}
	}

	/**
	 * 淡入动画
	 * 
	 * @param imageView
	 * @param durationMillis
	 */
	public static void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(durationMillis);
			animation.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(animation);
		}
	}
}
