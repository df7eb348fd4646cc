/*
 * Adds a parse step turning a response string into the callback's result type.
 */
package api;

public interface SyncCallback<T> extends Callback2<T> {
    T parse(String response);
}
