/*
 * Gets device values from DeviceInfoSource and passes them on, turning any exception into a
 * fallback value (the string "null" or 0.0f) so callers never see it; getInfoString is the only
 * method without this guard. getHashedInfo turns the whole entry list into one hash that does not
 * depend on entry order.
 */
package app.device.info;

import android.content.Context;

import app.sdk.lib.core.util.HashUtils;

import java.util.Collections;
import java.util.List;

public class DeviceInfoCollector {

    public static String getHashedInfo() {
        try {
            List<String> deviceInfoList = DeviceInfoSource.getInfoList();
            StringBuilder collectedInfo = new StringBuilder();

            // Sorted so the hash does not depend on the order of the entries
            Collections.sort(deviceInfoList);
            // Entries are joined with no separator, so ["b","a"] sorts to "ab", and ["ab","c"] and
            // ["a","bc"] both give "abc" before hashing.
            for(String singleInfo: deviceInfoList) {
                collectedInfo.append(singleInfo);
            }
            return HashUtils.hash(collectedInfo.toString());
        } catch (Exception ex) {
            // Any exception, including one thrown while sorting, gives the literal string "null",
            // not a Java null.
            return "null";
        }
    }

    public static float getFloatInfo(Context context) {
        try {
            return DeviceInfoSource.getFloatInfo(context);
        } catch (Exception ex) {
           return 0.0f;
        }
    }

    /**
     * With no try block here, an exception from the source reaches the caller.
     */
    public static String getInfoString() {
        return DeviceInfoSource.getInfoString();
    }

    public static String getContextInfo(Context context) {
        try {
            return DeviceInfoSource.getContextInfo(context);
        } catch (Exception ex) {
            return "null";
        }
    }

    public static String getInfo() {
        try {
            return DeviceInfoSource.getInfo();
        } catch (Exception ex) {
            return "null";
        }
    }
}
