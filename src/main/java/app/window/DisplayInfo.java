/*
 * Declares queries for immersive mode, display cutouts and a status bar hint.
 */
package app.window;

public interface DisplayInfo {

    boolean isImmersive();

    boolean isDisplayCutout();

    int statusBarHint();

}
