/*
 * Build constants for the adview module: package name, debug off, release build type, empty
 * channel, version code -1.
 */
package adview.config;

public final class AdviewConfig {

  public static final String PACKAGE_NAME = "com.jd.library.adview";

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "";

  public static final int VERSION_CODE = -1;
}
