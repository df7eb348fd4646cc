/*
 * Base node of a tree of drawable layers, each holding its own animation, children and keyed int,
 * string and object values. draw walks the tree depth first: an invisible layer skips itself and
 * all its children, each child draws with its own copy of the parent's transformation, and the
 * layer's own onDraw runs last, so its content lands over its children. Every put or remove of a
 * value runs onPrepare and then onUpdate, so subclasses can rebuild from the new values. The
 * animation is advanced against System.currentTimeMillis on each draw, and its result sets the
 * animating flag that getRemainingTime reads.
 */
package app.scene.base;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {

    public static final Object DEFAULT_OBJECT = null;
    public static final int DEFAULT_INT = 0;
    public static final String EMPTY_STRING = "";
    public View view;
    public Rect bounds;
    /**
     * Drawn in insertion order, so later children paint over earlier ones.
     */
    public List<Layer> children = new ArrayList<>();
    public Map<String, String> stringValues = new HashMap<>();
    public Map<String, Integer> intValues = new HashMap<>();
    public Map<String, Object> objectValues = new HashMap<>();
    public Animation animation;
    /**
     * Written only in draw, from whether the animation has more frames; dropping the animation
     * leaves the last value in place.
     */
    public boolean animating = false;
    public boolean visible = true;

    public Layer(View view, Rect bounds) {
        this.view = view;
        this.bounds = bounds;
    }

    public View getView() {
        return view;
    }

    public abstract void onDraw(Canvas canvas, Transformation transformation);
    public abstract void onUpdate();
    public abstract void onPrepare();

    /**
     * Runs after every change to the value maps, onPrepare first and then onUpdate.
     */
    private void refresh() {
        onPrepare();
        onUpdate();
    }

    public void onDestroy() {
    };

    /**
     * The hooks run even when the key was absent.
     */
    public void removeInt(String key) {
        intValues.remove(key);
        refresh();
    }

    public void removeObject(String key) {
        objectValues.remove(key);
        refresh();
    }

    public void removeString(String key) {
        stringValues.remove(key);
        refresh();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Null is ignored and the current animation is kept. The bounds serve as both the layer's own
     * size and its parent's size, so bounds must be set here. Initializing before the first draw
     * matters because Rotate3dAnimation creates its Camera in initialize.
     */
    public void startAnimation(Animation animation){
        if(animation != null) {
            this.animation = animation;
            this.animation.initialize(bounds.width(), bounds.height(), bounds.width(), bounds.height());
            this.animation.start();
        }
    }

    /**
     * Cancelling a started animation fires its end listener before the reference is dropped.
     */
    public void cancelAnimation(){
        if(animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    /**
     * Recurses through every descendant, not only direct children.
     */
    public void cancelChildAnimations(){
        if(hasChildren()){
            for(Layer child : children){
                child.cancelAnimation();
                child.cancelChildAnimations();
            }
        }
    }

    /**
     * Duration minus the time since start, clamped at zero: a 300 ms animation started 120 ms ago
     * gives 180, and one started 400 ms ago gives 0. It uses the same clock that draw feeds to the
     * animation.
     */
    private long computeRemainingTime(Animation animation) {
        long startTime = animation.getStartTime();
        long remainingTime = animation.getDuration() - (System.currentTimeMillis() - startTime);
        if(remainingTime < 0)
            return 0;
        return remainingTime;
    }

    /**
     * Drops the reference without cancelling, for an animation that has already ended.
     */
    public void clearAnimation() {
        if(animation != null)
            animation = null;
    }

    /**
     * A null key is ignored and no refresh runs.
     */
    public void putInt(String key, int value) {
        if(key != null) {
            intValues.put(key, value);
            refresh();
        }
    }

    public void putObject(String key, Object value) {
        if(key != null) {
            objectValues.put(key, value);
            refresh();
        }
    }

    public void putString(String key, String value){
        if(key != null) {
            stringValues.put(key, value);
            refresh();
        }
    }

    public int getInt(final String key) {
        return getIntOrDefault(key, DEFAULT_INT);
    }

    /**
     * An absent key gives defVal; getInt passes 0.
     */
    public int getIntOrDefault(final String key, int defVal){
        Integer v = intValues.get(key);
        if(v == null)
            return defVal;
        return v;
    }

    public Object getObject(final String key) {
        return getObjectOrDefault(key, DEFAULT_OBJECT);
    }

    /**
     * Both an absent key and a stored null give defVal.
     */
    public Object getObjectOrDefault(final String key, Object defVal){
        Object o = objectValues.get(key);
        if(o == null)
            return defVal;
        return o;
    }

    public String getString(final String key) {
        return getStringOrDefault(key, EMPTY_STRING);
    }

    public String getStringOrDefault(final String key, String defVal){
        if((stringValues.get(key)) == null)
            return defVal;
        return stringValues.get(key);
    }

    public void addChild(Layer child) {
        if(child != null)
            children.add(child);
    }

    /**
     * Each child gets a fresh copy, so its own animation changes only that copy and not the
     * parent's or its siblings'.
     */
    private void drawChildren(Canvas canvas, Transformation transformation) {
        if(children.isEmpty())
            return;
        for(Layer layer : children) {
            Transformation t = new Transformation();
            t.set(transformation);
            layer.draw(canvas, t);
        }
    }

    private boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public void draw(Canvas canvas, Transformation transformation) {
        if(!isVisible()) return;
        // The root call passes null; a cleared Transformation is the identity.
        if(transformation == null) {
            transformation = new Transformation();
            transformation.clear();
        }
        // getTransformation fills in the transformation for the given time and returns false once
        // the animation is done. The first call also fixes the start time and fires
        // onAnimationStart, and the last call fires onAnimationEnd.
        if(animation != null) {
            animating = animation.getTransformation(System.currentTimeMillis(), transformation);
        }
        drawChildren(canvas, transformation);
        // save and restore keep any clip or matrix change made by onDraw from reaching later
        // siblings.
        canvas.save();
        onDraw(canvas, transformation);
        canvas.restore();
    }

    public boolean isAnimating(){
        return animating;
    }

    /**
     * Non-zero only while the last draw reported more frames.
     */
    public long getRemainingTime() {
        long remainingTime = 0;
        if(animation != null && isAnimating())
            remainingTime = computeRemainingTime(animation);
        return remainingTime;
    }

    /**
     * Zero when bounds is null, which also makes LayerAnimator's offsets and pivots zero.
     */
    public int getWidth() {
        return bounds != null ? bounds.width() : 0;
    }

    public int getHeight() {
        return bounds != null ? bounds.height() : 0;
    }
}
