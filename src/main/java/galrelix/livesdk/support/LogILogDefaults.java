/*
 * Empty body for the ILog message-plus-throwable form, so calling it logs nothing.
 */
package galrelix.livesdk.support;

import com.jd.galrelix.livesdk.LogUtils;

public final class LogILogDefaults {
    public static void run(LogUtils.ILog observer, String message, Throwable throwable) {
    }
}
