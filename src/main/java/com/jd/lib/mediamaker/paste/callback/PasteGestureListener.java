package com.jd.lib.mediamaker.paste.callback;

/**
 * Adds rotate and scale gestures to the paste item callbacks, reported for the item being
 * transformed.
 */
public interface PasteGestureListener extends PasteItemListener {
    /**
     * Asked while an item is dragged: whether its new centre y, with its content height, may stay.
     */
    boolean onRotate(PasteItem pasteItem, float centerY, int contentHeight);

    /**
     * Asked while an item is dragged: whether its new centre x, with its content width, may stay.
     */
    boolean onScale(PasteItem pasteItem, float centerX, int contentWidth);
}
