package com.jd.galrelix;

public enum StreamState {

    STREAM_INIT      (0),     // The initial state of the stream
    STREAM_OK        (1),     // video stream data OK
    STREAM_NO        (2),     // video stream data no
    STREAM_NEVER     (3);     // no more video currently present

    /**
     * Numeric code 0 to 3 in declaration order, so it equals ordinal().
     */
    public final int index;

    StreamState(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }
}
