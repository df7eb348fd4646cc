/*
 * Static helpers load images through Glide into ImageViews or Bitmap targets, each pairing
 * placeholder and error drawables with a crop, rounding, circle or blur step. Most URL-based
 * methods first normalise the path with addHttpScheme, and many return early when isContextAlive
 * rejects the context. Most build fresh RequestOptions and install them with
 * setDefaultRequestOptions on the request manager for that context; the blur and rotate helpers
 * instead apply options to the single request. Where a placeholder id is passed, a non-positive
 * one is replaced by the shared default drawable.
 */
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

import androidx.annotation.NonNull;

import com.jd.galnoto.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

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
	 * Null gives false, and below API 17, where Activity.isDestroyed does not exist, any context
	 * gives true. Otherwise only an Activity that is not destroyed counts as alive, so an
	 * application or service context gives false and callers that check it skip loading.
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

		// Only the placeholder gets a fallback; a non-positive errorHolder is passed to Glide as
		// is.
		if(placeHolder <= 0)
			placeHolder = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);
			// The options become the defaults of this context's request manager before the
			// normalised path is loaded into iv.
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions().transform(new CircleCropTransform(context, needRound))
							.error(errorHolder)
							.placeholder(placeHolder))
					.load(imgPath).into(iv);
		}
	}

	/**
	 * Same flow as loadWithTransform, with radius also passed to CircleCropTransform.
	 */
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
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions().transform(new CircleCropTransform(context, needRound, radius))
							.error(errorHolder)
							.placeholder(placeHolder))
					.load(imgPath).into(iv);
		}
	}

	/**
	 * Uses a fixed corner radius of 20 pixels and the shared placeholder.
	 */
	public static void loadRoundedDefault(Context context, String imgPath, ImageView iv){
		loadRounded(context, imgPath, iv, R.drawable.placeholderid, 20);
	}
	/**
	 * Unlike the transform loaders, this does not check isContextAlive; only a null iv skips the
	 * load.
	 */
	public static void loadRounded(Context context, String imgPath, ImageView iv, int defaultResId, int radius){
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);

			RoundedCorners roundedCorners = new RoundedCorners(radius);
			RequestOptions.bitmapTransform(roundedCorners);

			// MultiTransformation runs in order, so the image is cropped to fill the view first
			// and the visible edges are then rounded. One drawable serves as both placeholder and
			// error.
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners))
							.error(defaultResId)
							.placeholder(defaultResId))
					.load(imgPath)
					.into(iv);
		}
	}

	/**
	 * Fits the image inside the view without cropping (CenterInside) and then rounds its corners
	 * by radius, rather than cutting a circle.
	 */
	public static void loadCircle(Context context, String imgPath, ImageView iv, int defaultResId, int radius){
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;
		if(iv != null) {
			imgPath = addHttpScheme(imgPath);

			RoundedCorners roundedCorners = new RoundedCorners(radius);
			RequestOptions.bitmapTransform(roundedCorners);

			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterInside(), roundedCorners))
							.error(defaultResId)
							.placeholder(defaultResId))
					.load(imgPath)
					.into(iv);
		}
	}

	/**
	 * Delivers the decoded Bitmap to target instead of a view. There is no context or target
	 * check, so the caller must pass usable ones.
	 */
	public static void loadBitmap(Context context, String imgPath,int defaultResId,int radius, Target<Bitmap> target){
		imgPath = addHttpScheme(imgPath);

		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		RoundedCorners roundedCorners = new RoundedCorners(radius);
		RequestOptions.bitmapTransform(roundedCorners);

		Glide.with(context)
				.setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners))
						.error(defaultResId)
						.placeholder(defaultResId))
				.asBitmap()
				.load(imgPath)
				.into(target);
	}
	/**
	 * iv must be non-null, because its scale type is set before any check. frame(1000000L) picks
	 * the video frame at one second, since the value is in microseconds.
	 */
	public static void loadCenterCrop(Context context, ImageView iv ,String path) {
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context)
				.setDefaultRequestOptions(new RequestOptions()
						.frame(1000000L)
						.dontAnimate()
						.error(R.drawable.placeholderid)
						.placeholder(R.drawable.placeholderid))
				.load(path).into(iv);
	}

	public static void loadWithActivity(Activity context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;

		if (context == null || iv == null) {
			return;
		}

		imgPath = addHttpScheme(imgPath);
		// circleCrop cuts the image to a circle, and dontAnimate shows it without a transition.
		Glide.with(context)
				.setDefaultRequestOptions(new RequestOptions()
						.circleCrop()
						.dontAnimate()
						.error(R.drawable.placeholderid)
						.placeholder(R.drawable.placeholderid))
				.load(imgPath).into(iv);
	}
	public static void loadCircleImage(Context context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;

		if (iv != null) {

			imgPath = addHttpScheme(imgPath);
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions()
							.circleCrop()
							.dontAnimate()
							.error(R.drawable.placeholderid)
							.placeholder(R.drawable.placeholderid))
					.load(imgPath).into(iv);
		}
	}
	/**
	 * Takes the path unchanged, without addHttpScheme, and skips isContextAlive. With a null
	 * context but a view, the default drawable is shown directly instead.
	 */
	public static void loadWithPlaceholder(Context context, ImageView iv, String imgpath, int defaultResId) {
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		if (context != null && iv != null) {
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions()
							.dontAnimate()
							.error(defaultResId)
							.placeholder(defaultResId))
					.load(imgpath).into(iv);
		} else if (iv != null) {
			iv.setImageResource(defaultResId);
		}
	}
	/**
	 * The placeholder falls back to the default when non-positive, but the error drawable is used
	 * exactly as given.
	 */
	public static void loadWithPlaceholderError(Context context, ImageView iv, String imgpath, int defaultResId,int error) {
		if(!isContextAlive(context))
			return;
		if(defaultResId <= 0)
			defaultResId = R.drawable.placeholderid;

		if (context != null && iv != null) {
			imgpath = addHttpScheme(imgpath);
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions()
							.dontAnimate()
							.error(error)
							.placeholder(defaultResId))
					.load(imgpath).into(iv);
		} else if (iv != null) {
			iv.setImageResource(defaultResId);
		}
	}

	/**
	 * Loads a drawable resource id with empty options, so none of the placeholders or transforms
	 * of the other helpers apply.
	 */
	public static void loadResource(Context context, ImageView iv, int drawable) {
		if(!isContextAlive(context))
			return;
		if (context != null && iv != null) {
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions())
					.load(drawable)
					.into(iv);
		}
	}

	/**
	 * A null uri loads nothing. thumbnail(0.2f) also requests a copy at 20% of the target size,
	 * shown until the full image arrives.
	 */
	public static void loadUri(Context context, ImageView iv, Uri uri) {
		if(!isContextAlive(context))
			return;
		if (context != null && iv != null && uri != null) {
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions())
					.load(uri)
					.thumbnail(0.2f)
					.into(iv);
		}
	}
    public static void loadWithDefaults(Context context, ImageView iv, String imgPath) {
		if(!isContextAlive(context))
			return;
		if (iv != null) {
			imgPath = addHttpScheme(imgPath);
			Glide.with(context)
					.setDefaultRequestOptions(new RequestOptions().error(R.drawable.placeholderid)
							.placeholder(R.drawable.placeholderid))
					.load(imgPath).into(iv);
		}
	}

	/**
	 * Runs only for a non-empty path and loads it raw, without addHttpScheme. frameOf(2L) selects
	 * the frame at 2 microseconds when the source is a video.
	 */
	public static void loadBlurred(Context context, ImageView iv, String imgPath) {
		if(iv != null && !TextUtils.isEmpty(imgPath)){
			BlurTransform blurTransform = new BlurTransform(25, 5);
			new ColorFilterTransform(0x29000000);
			RequestOptions options = RequestOptions.frameOf(2L).dontAnimate();
			options.transform(blurTransform);
			Glide.with(context).load(imgPath).apply(options).into(iv);
		}
	}

	/**
	 * Same as loadBlurred, but shows a grey placeholder while loading and normalises the path just
	 * before the request.
	 */
	public static void loadBlurredWithPlaceholder(Context context, ImageView iv, String imgPath) {
		if(iv != null && !TextUtils.isEmpty(imgPath)){
			BlurTransform blurTransform = new BlurTransform(25, 5);
			new ColorFilterTransform(0x29000000);
			RequestOptions options = RequestOptions.frameOf(2L).dontAnimate();
			options.placeholder(R.drawable.half_transparent_grey_bg);
			options.set(VideoDecoder.FRAME_OPTION, 3);
			options.transform(blurTransform);
			imgPath = addHttpScheme(imgPath);
			Glide.with(context).load(imgPath).apply(options).into(iv);
		}
	}

	/**
	 * The degrees argument goes to frameOf, so it acts as a video frame time in microseconds. The
	 * anonymous transformation returns the decoded bitmap unchanged.
	 */
	public static void loadRotated(Context context, String url, ImageView iv, long degrees){
		RequestOptions options = RequestOptions.frameOf(degrees);
		options.set(VideoDecoder.FRAME_OPTION, 3);
		options.transform(new BitmapTransformation() {
			@Override
			protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
							   int outWidth, int outHeight) {

				return toTransform;
			}


			// The cache key comes from the package name plus a fixed suffix, so every instance
			// shares one key; an encoding failure is only printed.
			@Override
			public void updateDiskCacheKey(MessageDigest messageDigest) {
				try {
					messageDigest.update((context.getPackageName()+"RotateTransform").getBytes("utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Glide.with(context)
				.load(url)
				.apply(options)
				.into(iv);
	}

	public interface ImageCallback{
		Bitmap apply(int width, BitmapTransformCallback callback, Bitmap raw);
		void reset();
	}
	public interface BitmapTransformCallback {
		Bitmap transform(int finalRadius, Bitmap raw);
		void onFail();
	}

	/**
	 * Alias of loadRounded.
	 */
	public static void loadRound(Context context, String imgPath, ImageView iv, int defaultResId, int radius) {
		loadRounded(context, imgPath, iv, defaultResId, radius);
	}

	/**
	 * Alias of loadBitmap.
	 */
	public static void loadRoundBitmap(Context context, String imgPath, int defaultResId, int radius, Target<Bitmap> target) {
		loadBitmap(context, imgPath, defaultResId, radius, target);
	}
}
