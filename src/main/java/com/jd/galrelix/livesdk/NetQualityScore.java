package com.jd.galrelix.livesdk;

/**
 * Network quality reported through LivePublisherObserver.onBitrateLevel: 1 poor (red dot),
 * 2 good (yellow), 3 excellent (green).
 */
public enum NetQualityScore {
    POOR(1), GOOD(2), EXCELLENT(3);

    public final int value;

    NetQualityScore(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
