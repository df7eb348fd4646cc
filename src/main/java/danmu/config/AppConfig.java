/*
 * Holds compile-time build constants for the SDK: debugging off, release build type, version code
 * 1 and version name 1.0.
 */
package danmu.config;

/**
 * 弹幕SDK的构建配置常量
 */
public final class AppConfig {
    public static final boolean DEBUG_ENABLED = false;

    public static final String APPLICATION_ID = "com.example.video.sdk.danmu";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
