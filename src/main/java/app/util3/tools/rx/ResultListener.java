/*
 * Receives a background task's value as Object, or an error message.
 */
package app.util3.tools.rx;

/** Result of a background task: the value on success, or an error message. */
public interface ResultListener {

    void onSuccess(Object data);

    void onError(String msg);
}
