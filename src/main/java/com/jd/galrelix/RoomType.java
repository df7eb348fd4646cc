/*
 * Kinds of room, each carrying a fixed integer index returned by getIndex.
 */
package com.jd.galrelix;

public enum RoomType {

    SINGLE(0),

    MUTIPLE(1),

    MUTIPLE_JDH(2);

    public final int index;

    private RoomType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
