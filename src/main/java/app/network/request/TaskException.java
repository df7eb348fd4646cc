package app.network.request;

/** Why an HTTP task failed. */
public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
