// Stand-in for the Flutter v1 embedding (not served): the handler of a method channel and its reply.
package io.flutter.plugin.common;

public final class MethodChannel {

    private MethodChannel() {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
