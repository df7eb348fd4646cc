package com.jd.galrelix.livesdk.filter.utils;

/**
 * Constants shared by the AR effect filters.
 */
public class ArEffectConstants {
    /** Buffer rotation in quarter turns; id is what the render manager takes. */
    public enum Rotation {
        Rotation_0(0), Rotation_90(1), Rotation_180(2), Rotation_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }
}
