/*
 * Declares cutout, status bar transparency and hint queries, plus a server config string.
 */
package app.window;

public interface ScreenConfig {

    boolean isDisplayCutout();

    boolean statusBarTransparentEnable();

    int statusBarHint();

    String getServerConfigValue();

}
