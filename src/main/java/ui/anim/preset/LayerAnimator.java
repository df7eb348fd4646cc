/*
 * Plays paired show and hide transitions on layers and keeps the host view redrawing while any of
 * them runs. playTransition cancels old animations on both layer trees and attaches listeners that
 * add a layer to activeLayers when its animation starts and remove it when it ends. It then starts
 * both animations and invalidates the view once. From then on the view must call draw from its own
 * drawing: draw renders the root layer, which advances the animations, and invalidates again while
 * any active layer still reports animating. The static factories build the 3D flip animations
 * passed in as arguments.
 */
package ui.anim.preset;

import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.HashSet;
import java.util.Set;

import app.scene.base.Layer;
import ui.anim.rotate.Rotate3dAnimation;

public class LayerAnimator {

    public Layer layer;
    /**
     * Filled and emptied by the listeners from bindAnimation, and read to decide whether to keep
     * invalidating.
     */
    public Set<Layer> activeLayers = new HashSet<>();
    public View view;

    public LayerAnimator(View view) {
        this.view = view;
    }

    public static LayerAnimator create(View view) {
        return new LayerAnimator(view);
    }

    public static Animation getBottomInAnimation(Layer layer) {
        return createBottomInAnimation(layer, 300);
    }

    /**
     * Pivot and travel use integer math on 4/5 of the height. For a layer 503 px tall, 503/5*4 =
     * 400, so the layer rises 400 px from below, turns about the X axis from -90 to 0 degrees
     * around (width/2, 400), and fades in. All three children share the set's
     * accelerate-decelerate interpolator and duration.
     */
    public static Animation createBottomInAnimation(Layer layer, long duration) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(-90f, 0f, layer.getWidth() / 2, layer.getHeight()/5 * 4, 0f, Rotate3dAnimation.AXIS_X, true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, layer.getHeight()/5 * 4, 0f);
        AlphaAnimation alreadyShow = new AlphaAnimation(0f, 1f);

        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(duration);
        set.addAnimation(translateAnimation);
        set.addAnimation(rotation);
        set.addAnimation(alreadyShow);
        return set;
    }

    public static Animation getBottomOutAnimation(Layer layer) {
        return createBottomOutAnimation(layer, 300);
    }

    /**
     * Mirror of bottom-in: the layer moves down by 4/5 of its height, turns from 0 to -90 degrees,
     * and fades out.
     */
    public static Animation createBottomOutAnimation(Layer layer, long duration) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, -90f, layer.getWidth() / 2, layer.getHeight()/5 * 4, 0f, Rotate3dAnimation.AXIS_X, true );
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, layer.getHeight()/5 * 4);
        AlphaAnimation alreadyShow = new AlphaAnimation(1f, 0f);

        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(duration);
        set.addAnimation(translateAnimation);
        set.addAnimation(rotation);
        set.addAnimation(alreadyShow);
        return set;
    }

    public static Animation getTopOutAnimation(Layer layer) {
        return createTopOutAnimation(layer, 300);
    }

    /**
     * Upward counterpart of bottom-out: the layer moves up by 4/5 of its height, turns from 0 to
     * 90 degrees, and fades out.
     */
    public static Animation createTopOutAnimation(Layer layer, long duration) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(0f, 90f, layer.getWidth() / 2, layer.getHeight()/5 * 4, 0f, Rotate3dAnimation.AXIS_X, true );
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -layer.getHeight()/5 * 4);
        AlphaAnimation alreadyShow = new AlphaAnimation(1f, 0f);

        AnimationSet set = new AnimationSet(true);
        set.setDuration(duration);
        set.addAnimation(translateAnimation);
        set.addAnimation(rotation);
        set.addAnimation(alreadyShow);
        return set;
    }

    public static Animation getTopInAnimation(Layer layer) {
        return createTopInAnimation(layer, 300);
    }

    /**
     * The layer enters from 4/5 of its height above, turning from 90 to 0 degrees and fading in.
     */
    public static Animation createTopInAnimation(Layer layer, long duration) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(90f, 0, layer.getWidth() / 2, layer.getHeight()/5 * 4, 0f, Rotate3dAnimation.AXIS_X, true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -layer.getHeight()/5 * 4, 0f);
        AlphaAnimation alreadyShow = new AlphaAnimation(0f, 1f);

        AnimationSet set = new AnimationSet(true);
        set.setDuration(duration);
        set.addAnimation(translateAnimation);
        set.addAnimation(rotation);
        set.addAnimation(alreadyShow);
        return set;
    }

    /**
     * True while an active layer is still animating and a view is attached.
     */
    private boolean canDraw() {
        return hasVisibleLayer() && view != null;
    }

    private void invalidateView() {
        final View v = view;
        if(v == null) return;
        v.invalidate();
    }

    /**
     * 绑定动画
     * @param layer 绑定动画的Layer
     * @param animation 绑定的动画
     * @param callback 动画状态监听
     */
    private void bindAnimation(final Layer layer, Animation animation, final AnimationCallback callback) {
        // Replaces any listener already on the animation. The start callback fires inside
        // Layer.draw on the first frame, so a layer counts as active only once it has been drawn.
        // On end, the layer's animation is dropped so that later draws no longer advance it.
        if (animation == null) return;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callback != null) callback.onAnimStart();
                getActiveLayers(LayerAnimator.this).add(layer);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.onAnimEnd();
                getActiveLayers(LayerAnimator.this).remove(layer);
                layer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The null transformation makes the root start from identity. The invalidate after drawing
     * requests the next frame, forming a loop that stops once no active layer reports animating or
     * the view is released.
     */
    public void draw(Canvas canvas) {
        if(layer != null)
            layer.draw(canvas, null);
        if (canDraw())
            invalidateView();
    }

    /**
     * Returns the remaining time of the first animating layer found. HashSet order is unspecified,
     * so with several animating layers any one of them may be reported.
     */
    public long getDuration() {
        long duration = 0;
        if(activeLayers == null || activeLayers.isEmpty())
            return duration;
        for(Layer layer : activeLayers) {
            if (layer.isAnimating())
                return layer.getRemainingTime();
        }
        return duration;
    }

    public boolean hasVisibleLayer() {
        if(activeLayers == null || activeLayers.isEmpty()) return false;
        for(Layer layer : activeLayers) {
            if (layer.isAnimating())
                return true;
        }
        return false;
    }

    /**
     * With the view null, draw and playTransition no longer invalidate; the root layer is kept.
     */
    public void release() {
        this.view = null;
        activeLayers.clear();
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }

    public static Set getActiveLayers(LayerAnimator animator) {
        return animator.activeLayers;
    }
    /**
     * Both layers must be non-null. Either animation may be null, and then that layer is left with
     * nothing running. Cancelling a started animation fires its end listener, so an interrupted
     * transition still delivers onAnimEnd to its callback and leaves activeLayers. Only the show
     * animation reports to callback.
     */
    public void playTransition(Layer showLayer, Animation showAnimation, Layer hideLayer, Animation hideAnimation, AnimationCallback callback) {
        showLayer.cancelAnimation(); //取消正在执行的动画再重新加载动画.
        showLayer.cancelChildAnimations();
        hideLayer.cancelAnimation();
        hideLayer.cancelChildAnimations();
        bindAnimation(showLayer, showAnimation, callback);
        bindAnimation(hideLayer, hideAnimation, null);
        showLayer.startAnimation(showAnimation);
        hideLayer.startAnimation(hideAnimation);
        // Starts the frame loop; layers become active only once draw runs.
        invalidateView();
    }

    /**
     * Both methods are called from draw on the first and last frames, or from a later
     * playTransition that cancels the running show animation.
     */
    public static interface AnimationCallback {
        void onAnimStart();
        void onAnimEnd();
    }
}
