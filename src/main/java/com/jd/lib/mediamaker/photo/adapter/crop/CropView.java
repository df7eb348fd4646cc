package com.jd.lib.mediamaker.photo.adapter.crop;

import android.graphics.RectF;

/**
 * A view with a crop frame: the grid ratios it draws and the edges and corners of the frame that a
 * drag can move.
 */
public interface CropView {
    /** Grid lines at 0, 1/3, 2/3 and 1 of the frame. */
    float[] EDGE_RATIOS = {0f, 1f / 3f, 2f / 3f, 1f};
    float[] CORNER_OFFSETS = {0f, 0f, 0f, 0f};
    float[] LINE_OFFSETS = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    int[] LINE_CODES = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31
    };

    /** Minimal side of the frame while dragging, in pixels. */
    float MIN_SIZE = 60f;

    /**
     * Bits of the mask: 1 left, 2 right, 4 top, 8 bottom (see getEdgeCoords).
     */
    enum CropEdge {
        LEFT(1), RIGHT(2), TOP(4), BOTTOM(8),
        LEFT_TOP(5), RIGHT_TOP(6), LEFT_BOTTOM(9), RIGHT_BOTTOM(10);

        private final int mask;

        CropEdge(int mask) {
            this.mask = mask;
        }

        public static CropEdge fromMask(int mask) {
            for (CropEdge edge : values()) {
                if (edge.mask == mask) {
                    return edge;
                }
            }
            return null;
        }

        /** left, right, top, bottom of the rect grown (or shrunk, when negative) by offset. */
        public static float[] getEdgeCoords(RectF rect, float offset) {
            return new float[]{rect.left - offset, rect.right + offset, rect.top - offset, rect.bottom + offset};
        }

        /** Whether the point lies in the rect shrunk by inset (grown when inset is negative). */
        public static boolean isInRect(RectF rect, float inset, float x, float y) {
            return x >= rect.left + inset && x <= rect.right - inset && y >= rect.top + inset && y <= rect.bottom - inset;
        }

        /** Moves this edge (or corner) of crop by the drag, inside frame and keeping MIN_SIZE. */
        public void moveEdge(RectF frame, RectF crop, float dx, float dy) {
            if ((mask & 1) != 0) {
                crop.left = Math.max(frame.left, Math.min(crop.left + dx, crop.right - MIN_SIZE));
            }
            if ((mask & 2) != 0) {
                crop.right = Math.min(frame.right, Math.max(crop.right + dx, crop.left + MIN_SIZE));
            }
            if ((mask & 4) != 0) {
                crop.top = Math.max(frame.top, Math.min(crop.top + dy, crop.bottom - MIN_SIZE));
            }
            if ((mask & 8) != 0) {
                crop.bottom = Math.min(frame.bottom, Math.max(crop.bottom + dy, crop.top + MIN_SIZE));
            }
        }
    }
}
