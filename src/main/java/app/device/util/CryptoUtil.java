/*
 * Static crypto and id helpers. The AES methods use CBC with PKCS5 padding and a fresh random IV
 * per call, and emit Base64 of the IV followed by the ciphertext, without line breaks. Each
 * decrypt method reads the first block back as the IV, so encryptAes must be paired with
 * decryptAes (UTF-8 string key) and encryptAesWithKey with decryptAesWithKey (raw key bytes).
 * encryptRsa encrypts input in fixed-size chunks under a public key; the remaining methods produce
 * short UUIDs, device ids, MD5 digests and HMAC-SHA1 signatures.
 */
package app.device.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {

    /**
     * RSA分段加密时每块的最大字节数
     */
    public static final int RSA_BLOCK_SIZE = 117;

    /**
     * * 加密 *
     * @param str 需要加密的内容 cKey 密码
     */
    public static String encryptAes(String cKey, String str) throws Exception {
        Cipher cipher;

        //"算法/模式/补码方式" NoPadding PkcsPadding
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long, or cipher.init throws; every
            // failure is printed and rethrown.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(cKey.getBytes("UTF-8"),"AES");

            // 每次随机IV，放在密文前面，由decryptAes读回
            final byte[] ivBytes = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(ivBytes);
            final IvParameterSpec iv = new IvParameterSpec(ivBytes);

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);

            // A 5-byte input pads to one 16-byte block, so together with the IV the array is 32
            // bytes before Base64.
            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));

            String base64Encode = Base64.encodeToString(withIv(ivBytes, encrypted), Base64.NO_WRAP);

            return base64Encode;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public static String decryptAesWithKey(byte[] key, String base64encode) throws Exception {
        Cipher cipher;

        //"算法/模式/补码方式" NoPadding PkcsPadding
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key,"AES");

            byte[] encryptBytes = Base64.decode(base64encode.getBytes("UTF-8"), Base64.NO_WRAP);

            // 前一块是encryptAesWithKey放入的IV，其后是密文
            final IvParameterSpec iv = new IvParameterSpec(encryptBytes, 0, cipher.getBlockSize());

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);

            // Decrypts only the bytes after the IV; for example, 32 decoded bytes leave 16 of
            // ciphertext.
            byte[] bytes = cipher.doFinal(encryptBytes, cipher.getBlockSize(), encryptBytes.length - cipher.getBlockSize());

            String str = new String(bytes, "UTF-8");

            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public static String encryptAesWithKey(byte[] key, String str) throws Exception {
        Cipher cipher;

        //"算法/模式/补码方式" NoPadding PkcsPadding
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key bytes are used as given; AES accepts only 16, 24 or 32 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key,"AES");

            // 每次随机IV，放在密文前面，由decryptAesWithKey读回
            final byte[] ivBytes = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(ivBytes);
            final IvParameterSpec iv = new IvParameterSpec(ivBytes);

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);

            byte[] encrypted = cipher.doFinal(str.getBytes());

            String base64Encode = Base64.encodeToString(withIv(ivBytes, encrypted), Base64.NO_WRAP);

            return base64Encode;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * IV在前、密文在后拼成一个数组
     */
    private static byte[] withIv(byte[] iv, byte[] encrypted) {
        // Output length is the sum of both inputs; the IV comes first because the decrypt methods
        // slice it from offset zero.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return out;
    }

    /**
     * * 解密 *
     *
     * @param base64encode 需要解密的内容 key 密码，需要和加密字符串的密码一致
     */
    public static String decryptAes(String cKey, String base64encode) throws Exception {
        Cipher cipher;

        try {
            // Here decoding comes before cipher setup, so malformed Base64 fails before any key
            // check.
            byte[] encryptBytes = Base64.decode(base64encode.getBytes("UTF-8"), Base64.NO_WRAP);

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final SecretKeySpec secretKeySpec = new SecretKeySpec(cKey.getBytes("UTF-8"),"AES");

            // 前一块是encryptAes放入的IV，其后是密文
            final IvParameterSpec iv = new IvParameterSpec(encryptBytes, 0, cipher.getBlockSize());

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);

            byte[] bytes = cipher.doFinal(encryptBytes, cipher.getBlockSize(), encryptBytes.length - cipher.getBlockSize());

            String str = new String(bytes, "UTF-8");

            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * * 加密 *
     *
     * @param pubKey 公钥 data 需要加密的内容
     */
    public static String encryptRsa(String pubKey, String data) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, IOException {

        // The key string must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(pubKey,
                Base64.NO_WRAP));

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // 编码前设定编码方式及密钥
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 传入编码时候的字节数组
        int inputLen = data.getBytes("UTF-8").length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 开始编码
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段编码
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > RSA_BLOCK_SIZE) {
                cache = cipher.doFinal(data.getBytes("UTF-8"), offSet, RSA_BLOCK_SIZE);
            } else {
                cache = cipher.doFinal(data.getBytes("UTF-8"), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count rather than incremented, which gives
            // the same sequence.
            offSet = i * RSA_BLOCK_SIZE;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

     /**
     * 生成uuid 把-替换为""
      * 生成长度为 16的uuid字符串
     */
    public static String generateShortUuid() {
        // A random UUID without dashes has 32 hex characters; the first 16 are kept.
        String ret = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return ret;
    }

    /**
     * 生成设备ID,规则:
     * 1.32位MD5摘要无序字符串的hashcode值作为前9位数字
     * 2.系统当前时间的毫秒数
     * 3.9位随机数
     */
    public static String generateDeviceId() {

        Random random = new Random();
        // nextInt gives 0 to 999999998; anything under 100000000 is raised by that amount, so 42
        // becomes 100000042 and this part always has nine digits.
        int eightRandomNumbers = random.nextInt(999999999);
        if (eightRandomNumbers < 100000000) {
            eightRandomNumbers += 100000000;
        }
        String str = "";
        String fingerPrint = Build.FINGERPRINT;
        if (!TextUtils.isEmpty(fingerPrint)) {
            // The hashCode of the fingerprint's MD5 hex is a signed int written as text; only its
            // first nine characters are kept, and these can include a minus sign.
            str = String.valueOf(md5Hex(fingerPrint).hashCode());
            if (str.length() > 9) {
                str = str.substring(0, 9);
            }
        }

        // The result has the form prefix-millis-random; with an empty fingerprint the prefix is
        // empty and the id starts with a dash.
        return new StringBuilder(str)
                .append("-")
                .append(System.currentTimeMillis())
                .append("-")
                .append(eightRandomNumbers)
                .toString();
    }

    /**
     * 转成16进制摘要
     */
    public static String md5Hex(final String data) {
        // Null and empty input return an empty string without hashing.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        StringBuilder hexValue = new StringBuilder();
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final byte[] digest = md5.digest(data.getBytes("UTF-8"));
            for (final byte b : digest) {
                int val = b & 0xff;
                // Pads single-digit bytes so each byte contributes two characters, e.g. 0x0a gives
                // "0a", making 32 characters for the whole digest.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If getting the digest or the UTF-8 bytes fails, the trace is printed and nothing has
        // been appended yet.
        return hexValue.toString();
    }


    public static byte[] md5Bytes(final String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Returns the 16 raw digest bytes; null comes back for null or empty input and for any
            // caught failure.
            return md5.digest(data.getBytes("UTF-8"));
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hmacSha1(String data, String key){
        String result;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // Key and data bytes use the platform default charset; the 20-byte digest becomes 28
            // Base64 characters.
            byte[] digest =  mac.doFinal(data.getBytes());
            result = Base64.encodeToString(digest, Base64.NO_WRAP);


        }catch (Exception e) {
            // Any failure, including a null key or data, is rethrown unchecked with the cause
            // attached.
            throw new RuntimeException("failed--HmacSHA1: ", e);
        }

        return result;

    }

}
