/*
 * Video state of a peer, with the same three indices as PeerMicState.
 */
package com.jd.galrelix;

public enum PeerVideoState {
    INVALID(-1),
    OPEN(0),
    CLOSE(1);

    /**
     * OPEN has index 0 but ordinal 1, so the index should be used when a number is needed.
     */
    public final int index;

    private PeerVideoState(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
