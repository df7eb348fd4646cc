// Stand-in for the JD HTTP SDK request group callbacks.
package com.weltetia.jdsdk.network.toolbox;

public class HttpGroup {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnEndListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener {
        void onError(HttpError error);
    }

    public interface OnProgressListener {
        void onProgress(int total, int progress);
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnReadyListener {
        void onReady(HttpSettingParams params);
    }

    /** What onReady may still change before the request goes out. */
    public static class HttpSettingParams {
        public final HttpSetting setting;

        public HttpSettingParams(HttpSetting setting) {
            this.setting = setting;
        }
    }

    public abstract static class OnCommonListener implements OnEndListener, OnErrorListener, OnReadyListener {
    }

    public abstract static class OnAllListener implements OnStartListener, OnEndListener, OnErrorListener, OnProgressListener {
    }

    public abstract static class OnAllAndPauseListener extends OnAllListener implements OnPauseListener {
    }

    /** Hears the answer parsed (Gson) into T. */
    public abstract static class OnJsonResponseEndLisener<T> {
        public abstract void onEnd(HttpResponse response, T data);
    }
}
