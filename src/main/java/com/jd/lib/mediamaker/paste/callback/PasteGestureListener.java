package com.jd.lib.mediamaker.paste.callback;

/**
 * Adds rotate and scale gestures to the paste item callbacks, reported for the item being
 * transformed.
 */
public interface PasteGestureListener extends PasteItemListener {
    /**
     * Angle is in degrees, as measured by PointMathUtils.angleBetween.
     */
    boolean onRotate(PasteItem transceiverView, float angle, int type);

    boolean onScale(PasteItem transceiverView, float scale, int type);
}
