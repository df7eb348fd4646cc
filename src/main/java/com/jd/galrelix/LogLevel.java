package com.jd.galrelix;

/**
 * SDK log level; Logging drops messages below the current level. The index is the code the native engine uses (JniCommonHelper.ToLogLevel maps it back).
 */
public enum LogLevel {
    VERBOSE(0),
    DEBUG(1),
    INFO(2),
    WARNING(3),
    ERROR(4),
    NONE(5);

    public final int index;

    LogLevel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
