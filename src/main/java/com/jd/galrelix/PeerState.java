/*
 * Peer lifecycle states, each with an explicit integer index from -1 to 8.
 */
package com.jd.galrelix;

public enum PeerState {
    INVALID(-1),
    INVITING(0),
    JOING(1),
    JOINED(2),
    LEAVED(3),
    REMOVING(4),
    BUSY(5),
    REJECT(6),
    TIMEOUT(7),
    ANSWER(8);

    /**
     * Index is offset from the ordinal by one, for example INVITING has ordinal 1 and index 0,
     * ANSWER ordinal 9 and index 8.
     */
    public final int index;

    private PeerState(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
