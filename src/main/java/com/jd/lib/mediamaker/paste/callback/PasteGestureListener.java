package com.jd.lib.mediamaker.paste.callback;

/**
 * Adds drag-limit checks to the paste item callbacks, asked for the item being dragged.
 */
public interface PasteGestureListener extends PasteItemListener {
    /**
     * Asked while an item is dragged: whether its new centre y, with its content height, may stay.
     */
    boolean isCenterYAllowed(PasteItem pasteItem, float centerY, int contentHeight);

    /**
     * Asked while an item is dragged: whether its new centre x, with its content width, may stay.
     */
    boolean isCenterXAllowed(PasteItem pasteItem, float centerX, int contentWidth);
}
