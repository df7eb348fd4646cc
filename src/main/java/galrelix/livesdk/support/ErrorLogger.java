/*
 * Singleton log sink that sends single-message logs to LogUtils.e. The message-plus-throwable form
 * goes to LogILogDefaults.run, whose body is empty.
 */
package galrelix.livesdk.support;

import com.jd.galrelix.livesdk.LogUtils;

public final class ErrorLogger implements LogUtils.ILog {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void run(String msg) {
        LogUtils.e(msg);
    }

    @Override
    public void run(String msg, Throwable throwable) {
        LogILogDefaults.run(this, msg, throwable);
    }
}
