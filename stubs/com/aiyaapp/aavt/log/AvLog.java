// Stand-in for the AiyaApp camera/effects SDK (proprietary): where its log goes (the SDK itself is not here).
package com.aiyaapp.aavt.log;

public final class AvLog {

    public interface ILogger {
        void log(String tag, String msg);
    }

    private static ILogger logger;

    private AvLog() {
    }

    public static void setLogger(ILogger log) {
        logger = log;
    }
}
