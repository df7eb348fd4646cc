/*
 * Media kinds with codes 0 to 2, which JniCommonHelper.getIndex turns into ints.
 */
package com.jd.galrelix;

public enum MediaType {
    AUDIO(0),
    VIDEO(1),
    DESKTOP(2);

    public final int index;

    MediaType(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
