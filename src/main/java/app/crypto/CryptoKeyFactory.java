/*
 * Builds the 16-byte salt that AesCipher passes to PBKDF2, from four 4-byte parts: a literal, a
 * string resource, a decoded constant and their byte-wise average.
 */
package app.crypto;

import android.content.Context;

import app.codec.EncodedBytesDecoder;

import com.jd.lib.un.utils.R;

import java.io.IOException;

public class CryptoKeyFactory {

    public static final String encodedSalt = "JXReeQ==";

    public static final String CHARSET = "UTF-8";

    public static CryptoKeyFactory create() {
        return new CryptoKeyFactory();
    }

    /**
     * 获取本地密钥内容
     */
    public byte[] deriveKeyBytes(Context context) throws IOException {
        byte[] bytes = new byte[16];

        byte[] p1 = "!q@w".getBytes();
        byte[] p2 = context.getResources().getString(R.string.privateKeyP2).getBytes();
        byte[] p3 = EncodedBytesDecoder.decode(encodedSalt);

        // 前三部分逐字节取平均值
        byte[] p4 = new byte[p1.length];
        for (int i = 0; i < p1.length; i++) {
            // Integer division on signed bytes truncates toward zero, e.g. (100 + 50 + 31) / 3 =
            // 60; p2 and p3 need at least four bytes, or this loop and the copies below throw.
            byte b = (byte) ((p1[i] + p2[i] + p3[i]) / 3);
            p4[i] = b;
        }

        System.arraycopy(p1, 0, bytes, 0, 4);
        System.arraycopy(p2, 0, bytes, 4, 4);
        System.arraycopy(p3, 0, bytes, 8, 4);
        System.arraycopy(p4, 0, bytes, 12, 4);

        return bytes;
    }
}
