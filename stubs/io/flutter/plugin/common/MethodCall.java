// Stand-in for the Flutter v1 embedding (not served; the Flutter engine is not part of this app): a call from Dart.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    private final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
