package app.network.request;

import app.net.framework.http.request.HttpError;

/** Callbacks of an HTTP task. */
public class HttpTask {

    /** Handed to onReady before the request is sent. */
    public static class ReadyInfo {
        public final ApiResponse request;

        public ReadyInfo(ApiResponse request) {
            this.request = request;
        }
    }

    /** Outcome of a request run by HttpExecutor. */
    public interface Callback {
        void onReady(ReadyInfo info);

        void onError(HttpError error);

        void onEnd(ResultBuilder result);
    }

    /** Progress and outcome of an upload. */
    public interface TaskListener {
        void onStart();

        void onEnd(ResultBuilder result);

        void onError(TaskException e);

        void onProgress(int total, int current);
    }

    /** Asked between reads whether the transfer should stop. */
    public interface CancelChecker {
        boolean isCancelled();
    }
}
