// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): the
// pure-Java helpers the project's render code calls.
package com.jd.arvrlib.facetracker.utils;

import java.nio.ByteBuffer;

public class FaceUtils {
    /** Copies the buffer's bytes from position 0 to its limit; the buffer's position is left as it was. */
    public static byte[] getByteArrayFromByteBuffer(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        byte[] bytes = new byte[copy.limit()];
        copy.get(bytes);
        return bytes;
    }
}
