package app.live.common.util;

import com.jd.livecommon.utils.AesUtil;

/**
 * Encodes a pin (or id) into the form the live API and H5 pages take: AES under the app key.
 */
public class PinEncoder {

    public static String encode(String pin) {
        return AesUtil.decryptPin(pin);
    }
}
