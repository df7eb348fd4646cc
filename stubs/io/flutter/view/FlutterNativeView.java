// Stand-in for the Flutter v1 embedding (not served; the Flutter engine is not part of this app): the native side of
// a Flutter view; without an engine it holds nothing.
package io.flutter.view;

public class FlutterNativeView {
}
