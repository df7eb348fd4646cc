/*
 * Compile-time build constants for the module: application ID, debug build type, flavor, version
 * values and a module status flag.
 */
package app.jma.config;

public final class JmaBuildConfig {
  // Application ID
  public static final String APPLICATION_ID = "com.example.app.mall.bundle.libjma";
  
  // Build type
  public static final String BUILD_TYPE = "debug";
  
  public static final String FLAVOR = "";
  
  public static final int VERSION_CODE = -1;
  
  public static final String VERSION_NAME = "";
  
  /**
   * A method call initializes this field, so it is set when the class loads and is not inlined
   * into callers the way the literal constants above are.
   */
  public static final boolean MODULE_STATUS = Boolean.parseBoolean("true");
  
}
