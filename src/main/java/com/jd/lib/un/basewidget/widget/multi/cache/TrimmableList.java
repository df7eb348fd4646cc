package com.jd.lib.un.basewidget.widget.multi.cache;

import java.util.ArrayList;

/**
 * Makes the protected ArrayList.removeRange callable from outside the list.
 */
public class TrimmableList<T> extends ArrayList<T> {

    /**
     * Removes the elements from {@code start} (inclusive) to {@code end} (exclusive).
     *
     * @param start index of the first element to remove
     * @param end   index after the last element to remove
     */
    public void removeItems(int start, int end) {
        // Throws IndexOutOfBoundsException when start > end or either index is out of range; start
        // == end removes nothing.
        super.removeRange(start, end);
    }
}
