/*
 * Encrypts and decrypts strings with AES/CBC, exchanging ciphertext as uppercase hex. encrypt and
 * decrypt get the key from deriveKey, which runs PBKDF2 salted by the bytes from CryptoKeyFactory,
 * and they build the IV through the same derivation on a rearranged seed. The derived bytes are
 * kept in a static field after the first derivation, so only the first seed seen in the process
 * shapes the key and the IV. Errors are swallowed: encrypt returns null and decrypt returns an
 * empty string.
 */
package app.crypto;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CBC编码解码Helper
 *
 * 特点： 相同的字符串可以生成相同的密文，方便检索。
 */
public class AesCipher {

    public static final int KEY_LENGTH = 128;
    public static final int PBKDF2_ITERATIONS = 10;
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static final String HEX_CHARS = "0123456789ABCDEF";

    public static byte[] cachedKey = null;

    public static void appendHexByte(StringBuffer hexBuf, byte b) {
        // Masking with 0x0F discards the sign bits the shift copies in, so b = -1 (0xFF) gives "F"
        // and then "F".
        hexBuf.append(HEX_CHARS.charAt((b >> 4) & 0x0F));
        hexBuf.append(HEX_CHARS.charAt(b & 0x0F));
    }

    public static byte[] hexToBytes(String s) {
        // Each byte takes two digits, so an odd last character is ignored; "FF" parses to 255,
        // which byteValue turns into -1.
        int L = s.length() / 2;
        byte[] b = new byte[L];
        for (int i = 0; i < L; i++) {
            String h = s.substring(i * 2, i * 2 + 2);
            Integer I = Integer.valueOf(h, 16);
            b[i] = I.byteValue();
        }
        return b;
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer(b.length * 2);
        int i;
        for (i = 0; i < b.length; i++) {
            appendHexByte(buf, b[i]);
        }
        return buf.toString();
    }

    /**
     * For seed "abcd" the IV source is "bc" + "a" = "bca"; a seed shorter than two characters
     * makes substring throw, and encrypt or decrypt then returns its failure value.
     */
    public static IvParameterSpec buildIv(Context context, String seed) throws Exception {
        // 去掉种子的最后一个字符，并把首字符移到末尾
        String iv = seed.substring(1, seed.length() - 1) + seed.substring(0, 1);
        byte[] ivBytes = deriveKey(context, iv);
        return new IvParameterSpec(ivBytes);
    }

    public static String encrypt(Context context, final String seed, final String cleartext) {
        try {
            byte[] rawKey = deriveKey(context, seed);
            // getBytes() uses the platform default charset and decrypt decodes with the same
            // default, so both sides need matching charsets to round-trip text.
            byte[] result = encryptBytes(rawKey, cleartext.getBytes(), buildIv(context, seed));
            return bytesToHex(result);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String decrypt(Context context, final String seed, final String encrypted) {
        try {
            byte[] rawKey = deriveKey(context, seed);
            byte[] clearData = decryptBytes(rawKey, hexToBytes(encrypted), buildIv(context, seed));
            return new String(clearData);
        } catch (Throwable t) {
            return "";
        }
    }

    public static byte[] encryptBytes(byte[] raw, byte[] clear, IvParameterSpec ivSpec) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        // PKCS5 padding rounds the output up to whole 16-byte blocks: 5 input bytes give 16, and
        // exactly 16 give 32.
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static byte[] decryptBytes(byte[] raw, byte[] enc, IvParameterSpec ivSpec) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(enc);
        return decrypted;
    }

    public static byte[] deriveKey(Context context, final String seed) throws Exception {

        // On first call to this method, it will do the work and compute
        // the derived key.  On subsequent calls, it returns the value it
        // cached in memory.
        if (cachedKey != null) {
            return cachedKey;
        }

        byte[] salt = CryptoKeyFactory.create().deriveKeyBytes(context);

        // With 10 iterations and 128 bits of output, this yields 16 bytes, which fits both the
        // AES-128 key and the 16-byte CBC IV.
        PBEKeySpec keySpec = new PBEKeySpec(seed.toCharArray(), salt, PBKDF2_ITERATIONS, KEY_LENGTH);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
        cachedKey = new SecretKeySpec(keyBytes, "AES").getEncoded();
        return cachedKey;
    }
}
