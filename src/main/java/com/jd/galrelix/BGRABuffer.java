package com.jd.galrelix;

/**
 * A BGRA frame from an external source: the blue and red bytes are swapped into a copy, which is
 * then converted like an RGBA frame.
 */
public class BGRABuffer extends RGBABuffer {

    public BGRABuffer(byte[] data, int width, int height) {
        super(toRgba(data), width, height);
    }

    private static byte[] toRgba(byte[] bgra) {
        byte[] rgba = bgra.clone();
        for (int i = 0; i + 3 < rgba.length; i += 4) {
            rgba[i] = bgra[i + 2];
            rgba[i + 2] = bgra[i];
        }
        return rgba;
    }
}
