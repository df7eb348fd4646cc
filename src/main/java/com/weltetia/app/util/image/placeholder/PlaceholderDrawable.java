/*
 * Draws a placeholder image loaded once from the app's resources, centered over a light grey fill.
 * One instance is made through a holder class on the first getInstance call. The bitmap is static,
 * so every draw uses it. If loading fails, the bitmap stays null and draw paints nothing. Alpha
 * and color filter calls are ignored.
 */
package com.weltetia.app.util.image.placeholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.R;
import com.jd.galnoto.ui.base.MyBaseApplication;

public class PlaceholderDrawable extends Drawable {

	// 延迟初始化持有者类
	private static class PlaceDrawableHolder {
		private static final PlaceholderDrawable INSTANCE = new PlaceholderDrawable();
	}

	// 此处使用一个内部类来维护单例
	public static final PlaceholderDrawable getInstance() {
		return PlaceDrawableHolder.INSTANCE;
	}

	protected Paint paint;
	private static Bitmap bitmap = null;
	private int imageViewBackground = Color.parseColor("#f8f8f8");

	private PlaceholderDrawable() {
		this.paint = new Paint();
		if (bitmap == null) {
			try {
				// The cast and lookup run inside the try, so any failure is caught below and
				// leaves bitmap null.
				BitmapDrawable localBitmapDrawable = (BitmapDrawable) MyBaseApplication.getAppContext().getResources().getDrawable(R.drawable.jd_place_image);
				if (null != localBitmapDrawable) {
					bitmap = localBitmapDrawable.getBitmap();
					if (null == bitmap) {
						return;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect bounds = getBounds();
		// The source rectangle covers the whole bitmap, which is then scaled into dst.
		Rect rect = new Rect(0, 0, width, height);
		RectF dst = null;
		// 以较短边为基准，将占位图居中绘制
		if (bounds.width() < bounds.height()) {
			float unit = bounds.right / 6.0F;
			float left = width * unit / height;
			float imageleft = bounds.right / 2 - bounds.right * width / height / 2 + left * 8.0F / 10.0F;
			float imagetop = bounds.bottom / 2 - bounds.right / 2 + unit;
			float imageright = width * bounds.right / height / 2 + bounds.right / 2 - left;
			float imagebottom = bounds.bottom / 2 + bounds.right / 2 - unit * 8.0F / 10.0F;
			dst = new RectF(imageleft, imagetop, imageright, imagebottom);
		} else {
			// In landscape the height is the base. imagetop reduces to unit, since the two
			// bottom/2 terms cancel.
			float unit = bounds.bottom / 6.0F;
			float left = width * unit / height;
			float imageleft = bounds.right / 2 - bounds.bottom * width / height / 2 + left * 8.0F / 10.0F;
			float imagetop = bounds.bottom / 2 - bounds.bottom / 2 + unit;
			float imageright = width * bounds.bottom / height / 2 + bounds.right / 2 - left;
			float imagebottom = bounds.bottom / 2 + bounds.bottom / 2 - unit * 8.0F / 10.0F;
			dst = new RectF(imageleft, imagetop, imageright, imagebottom);
		}

		if (bitmap != null) {
			// The whole canvas is filled with the background before the bitmap is drawn over it.
			canvas.drawColor(imageViewBackground);
			canvas.drawBitmap(bitmap, rect, dst, paint);
		}
	}

	public int getOpacity() {
		return 0;
	}

	/**
	 * setAlpha and setColorFilter are empty, so the placeholder always draws with its own paint.
	 */
	public void setAlpha(int alpha) {
	}

	public void setColorFilter(ColorFilter cf) {
	}

}
