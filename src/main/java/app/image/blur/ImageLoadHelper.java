package app.image.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import app.image.transform.BlurTransform;
import app.image.transform.CircleCropTransform;
import app.image.transform.ColorFilterTransform;

import b.b.h0;

import com.jd.galnoto.R;

import g.d.a.b_2;
import g.d.a.p.p.a0.e_2;
import g.d.a.p.r.d.e0;
import g.d.a.p.r.d.j0;
import g.d.a.p.r.d.l_2;
import g.d.a.p.r.d.m_2;
import g.d.a.t.h_2;
import g.d.a.t.l.n_2;

import java.security.MessageDigest;

public class ImageLoadHelper {

	public static final String TAG = "ImageloadUtils";

	public static String addHttpScheme(String url) {

		if (!TextUtils.isEmpty(url))
			if (url.startsWith("//"))
				url = "http:" + url;
			else if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://"+url;

		return url;
	}

	/**
	 * Null is never alive. Below API 17 Activity.isDestroyed does not exist, so any context counts
	 * as alive. From 17 on, only an Activity that is not destroyed counts. An application or
	 * service context returns false, so callers guarded by this load nothing for it.
	 */
	public static boolean isContextAlive(Context context){
		if(context == null)
			return false;

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return true;

		boolean alive = false;
		if(context instanceof Activity){
			alive = !((Activity) context).isDestroyed();
		}

		return alive;
	}

	public static void loadWithTransform(Context context,
										 String imgPath,
										 ImageView iv,
										 int placeHolder,
										 int errorHolder,
										 boolean needRound){
		if(!isContextAlive(context))
			return;

		// A value of 0 or below means no placeholder was given, and it falls back to the shared
		// default.
		if(placeHolder <= 0)
			placeHolder = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);
			b_2.D(context)
					.U(new h_2().J0(new CircleCropTransform(context, needRound))
							.x(errorHolder)
							.w0(placeHolder))
					.load(imgPath).i1(iv);
		}
	}

	public static void loadWithTransformRadius(Context context,
											   String imgPath,
											   ImageView iv,
											   int placeHolder,
											   int errorHolder,
											   boolean needRound,
											   int radius){
		if(!isContextAlive(context))
			return;

		if(placeHolder <= 0)
			placeHolder = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);
			b_2.D(context)
					.U(new h_2().J0(new CircleCropTransform(context, needRound, radius))
							.x(errorHolder)
							.w0(placeHolder))
					.load(imgPath).i1(iv);
		}
	}

	/**
	 * 20 is the corner radius handed to loadRounded.
	 */
	public static void loadRoundedDefault(Context context, String imgPath, ImageView iv){
		loadRounded(context, imgPath, iv, R.drawable.placeholderid, 20);
	}
	public static void loadRounded(Context context, String imgPath, ImageView iv, int defaultResId, int radius){
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);

			e0 roundedCorners = new e0(radius);
			h_2.S0(roundedCorners);

			b_2.D(context)
					.U(new h_2().J0(new g.d.a.p.h_2<Bitmap>(new l_2(), roundedCorners))
							.x(defaultResId)
							.w0(defaultResId))
					.load(imgPath)
					.i1(iv);
		}
	}

	public static void loadCircle(Context context, String imgPath, ImageView iv, int defaultResId, int radius){
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);

			e0 roundedCorners = new e0(radius);
			h_2.S0(roundedCorners);

			b_2.D(context)
					.U(new h_2().J0(new g.d.a.p.h_2<Bitmap>(new m_2(), roundedCorners))
							.x(defaultResId)
							.w0(defaultResId))
					.load(imgPath)
					.i1(iv);
		}
	}

	/**
	 * Unlike the view loaders, this has no alive or null check. The result goes to target instead
	 * of an ImageView.
	 */
	public static void loadBitmap(Context context, String imgPath,int defaultResId,int radius, n_2<Bitmap> target){
		imgPath = addHttpScheme(imgPath);

		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		e0 roundedCorners = new e0(radius);
		h_2.S0(roundedCorners);

		b_2.D(context)
				.U(new h_2().J0(new g.d.a.p.h_2<Bitmap>(new l_2(), roundedCorners))
						.x(defaultResId)
						.w0(defaultResId))
				.t()
				.load(imgPath)
				.f1(target);
	}
	public static void loadCenterCrop(Context context, ImageView iv ,String path) {
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		b_2.D(context)
				.U(new h_2()
						.D(1000000L)
						.i()
						.x(R.drawable.placeholderid)
						.w0(R.drawable.placeholderid))
				.load(path).i1(iv);
	}

	public static void loadWithActivity(Activity context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;

		if (context == null || iv == null) {
			return;
		}

		imgPath = addHttpScheme(imgPath);
		b_2.B(context)
				.U(new h_2()
						.B()
						.i()
						.x(R.drawable.placeholderid)
						.w0(R.drawable.placeholderid))
				.load(imgPath).i1(iv);
	}
	public static void loadCircleImage(Context context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;

		if (iv != null) {

			imgPath = addHttpScheme(imgPath);
			b_2.D(context)
					.U(new h_2()
							.B()
							.i()
							.x(R.drawable.placeholderid)
							.w0(R.drawable.placeholderid))
					.load(imgPath).i1(iv);
		}
	}
	/**
	 * Without a context the placeholder is set directly. The path is used as given, with no scheme
	 * added.
	 */
	public static void loadWithPlaceholder(Context context, ImageView iv, String imgpath, int defaultResId) {
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		if (context != null && iv != null) {
			b_2.D(context)
					.U(new h_2()
							.i()
							.x(defaultResId))
					.load(imgpath).i1(iv);
		} else if (iv != null) {
			iv.setImageResource(defaultResId);
		}
	}
	public static void loadWithPlaceholderError(Context context, ImageView iv, String imgpath, int defaultResId,int error) {
		// Only the placeholder falls back to the default. error is used as given, even when 0.
		if(!isContextAlive(context))
			return;
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		if (context != null && iv != null) {
			imgpath = addHttpScheme(imgpath);
			b_2.D(context)
					.U(new h_2()
							.i()
							.x(defaultResId)
							.w0(error))
					.load(imgpath).i1(iv);
		} else if (iv != null) {
			iv.setImageResource(defaultResId);
		}
	}

	public static void loadResource(Context context, ImageView iv, int drawable) {
		if(!isContextAlive(context))
			return;
		if (context != null && iv != null) {
			b_2.D(context)
					.l(drawable)
					.i1(iv);
		}
	}

	public static void loadUri(Context context, ImageView iv, Uri uri) {
		if(!isContextAlive(context))
			return;
		if (context != null && iv != null && uri != null) {
			b_2.D(context)
					.d(uri)
					.A1(0.2f)
					.i1(iv);
		}
	}
    public static void loadWithDefaults(Context context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;
		if (iv != null) {
			imgPath = addHttpScheme(imgPath);
			b_2.D(context)
					.U(new h_2().x(R.drawable.placeholderid)
							.w0(R.drawable.placeholderid))
					.load(imgPath).i1(iv);
		}
	}

	/**
	 * Null or empty paths do nothing. Unlike loadBlurredWithPlaceholder, this one adds no scheme
	 * to the path.
	 */
	public static void loadBlurred(Context context, ImageView iv, String imgPath) {
		if(iv != null && !TextUtils.isEmpty(imgPath)){
			BlurTransform blurTransform = new BlurTransform(25, 5);
			new ColorFilterTransform(0x29000000);
			h_2 options = (h_2) h_2.f1(2L).i();
			options.J0(blurTransform);
			b_2.D(context).load(imgPath).b(options).i1(iv);
		}
	}

	public static void loadBlurredWithPlaceholder(Context context, ImageView iv, String imgPath) {
		if(iv != null && !TextUtils.isEmpty(imgPath)){
			BlurTransform blurTransform = new BlurTransform(25, 5);
			new ColorFilterTransform(0x29000000);
			h_2 options = (h_2) h_2.f1(2L).i();
			options.w0(R.drawable.half_transparent_grey_bg);
			options.D0(j0.h, 3);
			options.J0(blurTransform);
			imgPath = addHttpScheme(imgPath);
			b_2.D(context).load(imgPath).b(options).i1(iv);
		}
	}

	public static void loadRotated(Context context, String url, ImageView iv, long degrees){
		h_2 options = h_2.f1(degrees);
		options.D0(j0.h, 3);
		options.J0(new g.d.a.p.r.d.h_2() {
			@Override
			public Bitmap c(@h0 e_2 pool, @h0 Bitmap toTransform,
							   int outWidth, int outHeight) {

				return toTransform;
			}


			@Override
			public void a(MessageDigest messageDigest) {
				try {
					messageDigest.update((context.getPackageName()+"RotateTransform").getBytes("utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		b_2.D(context)
				.load(url)
				.b(options)
				.i1(iv);
	}

	public interface ImageCallback{
		Bitmap apply(int width, BitmapTransformCallback callback, Bitmap raw);
		void reset();
	}
	public interface BitmapTransformCallback {
		Bitmap transform(int finalRadius, Bitmap raw);
		void onFail();
	}
}
