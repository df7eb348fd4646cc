/*
 * Microphone state of a peer, each constant paired with an explicit integer index.
 */
package com.jd.galrelix;

public enum PeerMicState {
    INVALID(-1),
    OPEN(0),
    CLOSE(1);

    /**
     * Index differs from ordinal: OPEN has ordinal 1 but index 0, and INVALID is -1.
     */
    public final int index;

    private PeerMicState(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
