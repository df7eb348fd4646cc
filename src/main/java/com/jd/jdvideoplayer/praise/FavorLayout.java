/*
 * A RelativeLayout that sends small icons floating up from near its bottom edge, one per emitFavor
 * call. A pool of 100 ImageViews is built once, with drawables taken from a typed-array resource
 * named in the XML attributes or from a fixed built-in set. emitFavor attaches a free pooled view
 * 70% of the way across the bottom and runs a 0.5 s grow from 0.2 to full scale together with a
 * 3.5 s path animation. The path is driven by a BezierEvaluator with two control points, ends at a
 * random x on the top edge, and fades out over its last third. When the animation ends, the view
 * is removed and its pool slot is freed. The sizes cached in onMeasure gate all of this, so
 * nothing is emitted before the first measure.
 */
package com.jd.jdvideoplayer.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.jdvideoplayer.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 心形效果
 */
public class FavorLayout extends RelativeLayout
{

	/**
	 * Fixed at 90 px in initAttributes; used for the start margin and the path bounds, not the
	 * image's own size.
	 */
	private int itemWidth;
	private int itemHeight;
	/**
	 * Cached by onMeasure; stays 0 until the first measure, which emitFavor checks before doing
	 * anything.
	 */
	private int layoutWidth;
	private int layoutHeight;

	/**
	 * 用于生成随机数，使心飞的效果错落有致
	 */
	private Random random = new Random();

	/**
	 * 动画效果，LinearInterpolator为均速
	 */
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	/**
	 * Both entries are linear, so the random pick in createFlyAnimator always yields linear
	 * timing.
	 */
	private Interpolator[] pathInterpolators;
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();


	/**
	 * Static, so the alternation of control-point sides counts emissions across every FavorLayout
	 * instance, not per view.
	 */
	private static long sideCounter = 0;

	public FavorLayout(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public FavorLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(context, attrs);
	}

	/**
	 * Set from getContext() in initAttributes just before createItems, which needs it to build the
	 * ImageViews.
	 */
	private Context context ;
	private Drawable[] drawables;
	private TypedArray drawableArray;
	private LayoutParams itemParams;
	private int drawableCount;

	/**
	 * Pool index of the item emitted most recently; createPoint(1) reads its image height.
	 */
	private int currentIndex ;

	/**
	 * 初始化相关属性
	 *
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs)
	{
		// With attributes, the drawables come from the typed array the attribute names. Any
		// failure is caught and leaves drawableCount at 0, so the early return skips createItems,
		// items stays null and emitFavor does nothing.
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.favor_drawables);
			try
			{

				int resId = a.getResourceId(R.styleable.favor_drawables_drawables, 0);
				drawableArray = getResources().obtainTypedArray(resId);
				drawableCount = drawableArray.length();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// Runs after both the success and the failure branch, so the styled attributes are
			// always released.
			a.recycle();
			if (drawableCount == 0) return;
			drawables = new Drawable[drawableCount];
			for (int i = 0; i < drawableCount; i++)
			{
				drawables[i] = drawableArray.getDrawable(i);
			}
			drawableArray.recycle();
		} else
		{
			drawables = new Drawable[] {
				getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_19),
				getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_20), getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_21),
				getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_22), getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_23),
				getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_24), getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_25),
				getResources().getDrawable(R.mipmap.jdvideo_icon_periscope_26),

			};
			drawableCount = drawables.length;
		}

		this.itemHeight = 90;
		this.itemWidth = 90;
		itemParams = new LayoutParams(itemWidth, itemHeight);
		pathInterpolators = new Interpolator[] { linearInterpolator, linearInterpolator };
		this.context= getContext();
		// Must come last, since it reads drawables, drawableCount and context set above.
		createItems();
	}

	/**
	 * Maximum number of icons in flight at once; when every slot is busy, emitFavor drops the
	 * request.
	 */
	private final int capacity = 100;

	private void createItems()
	{
		try
		{
			// Each of the 100 items gets a randomly chosen drawable and records its intrinsic
			// size, which createPoint later uses.
			items = new ArrayList<>(capacity);
			if (items != null)
			{
				for (int i = 0; i < capacity; i++)
				{
					FavorItem item = new FavorItem();
					item.image = new ImageView(context);
					int rand = random.nextInt(drawableCount);
					int index = (rand < drawableCount) ? rand : 0;
					item.image.setImageDrawable(drawables[index]);

					item.imageWidth = drawables[index].getIntrinsicWidth();
					item.imageHeight = drawables[index].getIntrinsicHeight();
					item.inUse = false;
					items.add(item);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the image and recorded size of all 100 pooled items with randomly chosen bitmaps,
	 * including items that are currently flying. An empty array makes nextInt throw; the exception
	 * is caught after drawableCount was set to 0, which stops further emissions.
	 */
	public void setBitmaps(Bitmap[] bitmaps)
	{
		try
		{
			drawableCount = bitmaps.length;
			if (items != null)
			{
				for (int i = 0; i < capacity; i++)
				{
					int rand = random.nextInt(drawableCount);
					int index = (rand < drawableCount) ? rand : 0;
					items.get(i).image.setImageBitmap(bitmaps[index]);
					items.get(i).imageWidth = bitmaps[index].getWidth();
					items.get(i).imageHeight = bitmaps[index].getHeight();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan that returns the lowest index whose item is free, or -1 when all are in use.
	 */
	private int findFreeItemIndex()
	{
		if (hasItems())
		{
			for (int i = 0; i < capacity; i++)
			{
				if (i < items.size() && items.get(i).inUse == false) return i;
			}
		}
		return -1;
	}

	private boolean hasItems()
	{
		return (items != null) && (items.size() > 0);
	}

	public ArrayList< FavorItem > items;

	public int[] signs = new int[] { 1, -1 };

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		layoutWidth = getMeasuredWidth();
		layoutHeight = getMeasuredHeight();


	}

	public void emitFavor()
	{
		// Both the cached measured width and the current width must be non-zero, because later
		// steps call random.nextInt on them.
		if (drawableCount == 0 || !hasItems() || layoutWidth == 0 || getWidth() == 0) return;

		int index = findFreeItemIndex();

		if (index == -1) { return; }
		if (index >= items.size()) return;

		currentIndex = index ;

		// Claimed before any animation is built; the end listener is what releases the slot.
		items.get(index).inUse = true;
		if (items.get(index).image == null) return;


		// A single shared params object is reused for every item. For example, a width of 1000
		// gives a start margin of (1000 - 90) * 7 / 10 = 637.
		if (layoutWidth != 0 && layoutHeight != 0 && itemWidth != 0 && itemHeight != 0)
		{
			itemParams.setMarginStart((layoutWidth - itemWidth) * 7 / 10);
			itemParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		}
		items.get(index).image.setLayoutParams(itemParams);
		// Added only for the duration of the flight; RemoveOnAnimationEndListener detaches it
		// again.
		addView(items.get(index).image);

		Animator bezierAnimator = createFlyAnimator(items.get(index).image);
		bezierAnimator.addListener(new RemoveOnAnimationEndListener(items.get(index)));
		bezierAnimator.start();

	}

	/**
	 * Grows the view from 0.2 to full scale on both axes over 500 ms.
	 */
	private AnimatorSet createScaleAnimator(final View target)
	{
		ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1.0f);
		ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1.0f);
		AnimatorSet scaleAnimator = new AnimatorSet();
		scaleAnimator.setDuration(500L);
		scaleAnimator.setInterpolator(new LinearInterpolator());
		scaleAnimator.playTogether(animatorScaleX, animatorScaleY);
		scaleAnimator.setTarget(target);

		return scaleAnimator;
	}


	/**
	 * Runs the scale and path animators together. The set therefore ends when the 3.5 s path
	 * animator finishes, and that end is what triggers the removal listener.
	 */
	private Animator createFlyAnimator(final View target)
	{
		AnimatorSet set = createScaleAnimator(target);
		ValueAnimator translateAnimator = createPathAnimator(target);
		AnimatorSet favorAnimator = new AnimatorSet();
		favorAnimator.playSequentially(set);
		favorAnimator.playTogether(set, translateAnimator);
		favorAnimator.setInterpolator(pathInterpolators[random.nextInt(2)]);
		favorAnimator.setTarget(target);
		return favorAnimator;
	}

	/**
	 * The path starts at the bottom-left corner of the emission slot and ends at a random x on y =
	 * 0. For a 1000 x 800 layout, the start is (637, 710). Java evaluates arguments left to right,
	 * so createPoint(2) runs first.
	 */
	private ValueAnimator createPathAnimator(View target)
	{
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(createPoint(2), createPoint(1)), new PointF((layoutWidth - itemWidth) * 7 / 10, layoutHeight - itemHeight),
			new PointF(random.nextInt(getWidth()), 0));
		valueAnimator.addUpdateListener(new PathUpdateListener(target));
		valueAnimator.setTarget(target);
		valueAnimator.setDuration(3500L);
		return valueAnimator;
	}
	/**
	 * Mode 2 builds a control point in the lower third, placed alternately near the right or left
	 * side; any other value builds one at a random x in the upper half.
	 */
	private PointF createPoint(int i)
	{
		PointF pointF = new PointF();
		if (i == 2)
		{
			if (sideCounter % 2 == 0)
			{
				pointF.x = layoutWidth * 9 / 10;
			} else
			{
				pointF.x = layoutWidth * 1 / 7;
			}
			// Example: width 1000 and height 800 give x = 900 or 142 and top = 710. y is then
			// nextInt(237) + 473, which is 473..709. The clamp to 910 leaves 900 unchanged.
			int top = layoutHeight - itemHeight < 0 ? 0 : layoutHeight - itemHeight;

			// The range is [0, top / 3], so any layout height is accepted.
			pointF.y = random.nextInt(top / 3 + 1) + (layoutHeight - itemHeight) * 2 / 3;

			// Incremented after the side is chosen, so the next emission takes the other side.
			sideCounter++;

			int left = layoutWidth - itemWidth >= 0 ? layoutWidth - itemWidth : 0;

			pointF.x = Math.min(pointF.x, left);
		} else
		{
			pointF.x = random.nextInt(layoutWidth);

			// Example: height 800 with a 60 px image gives top = 740, so y falls in 0..370.
			int length = layoutHeight - items.get(currentIndex).imageHeight;
			int top = length >= 0? length:0;
			// The range is [0, (height - imageHeight) / 2]. Any layout height is accepted.
			pointF.y = random.nextInt(top / 2 + 1);
		}
		return pointF;
	}

	private class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener
	{

		private View view;

		public PathUpdateListener(View target)
		{
			this.view = target;
		}

		/**
		 * Moves the view to the evaluated point each frame. Alpha stays at 1 until fraction 0.667
		 * and then falls linearly; at fraction 0.8 it is 1 - 0.133 * 3 ≈ 0.6, and at 1.0 it is
		 * about 0.001.
		 */
		@Override
		public void onAnimationUpdate(ValueAnimator animation)
		{
			PointF pointF = (PointF) animation.getAnimatedValue();
			view.setX(pointF.x);
			view.setY(pointF.y);
			if (animation.getAnimatedFraction() < 0.667)
			{
				view.setAlpha(1.0f);
			} else
			{
				view.setAlpha((float) (1 - (animation.getAnimatedFraction() - 0.667) * 3f));
			}

		}
	}


	/**
	 * 动画播放结束移除View
	 */
	private class RemoveOnAnimationEndListener extends AnimatorListenerAdapter
	{
		private FavorItem item;

		public RemoveOnAnimationEndListener(FavorItem item)
		{
			this.item = item;

		}

		/**
		 * Detaches the view and marks the slot free, so findFreeItemIndex can hand the same
		 * ImageView out again.
		 */
		@Override
		public void onAnimationEnd(Animator animation)
		{
			super.onAnimationEnd(animation);
			removeView(item.image);
			item.inUse = false;
			Log.v("", "removeView后子view数:" + getChildCount());
		}
	}

	/**
	 * Pool entry; inUse is true from emitFavor until its animation ends.
	 */
	private class FavorItem
	{
		public ImageView image;
		public boolean inUse;
		public int imageWidth;
		public int imageHeight;
	}

}
