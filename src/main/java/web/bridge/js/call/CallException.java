package web.bridge.js.call;

/** Failure of a JS-bridge call, with the error code reported back to the page. */
public class CallException extends Exception {

    public final int code;

    public CallException(int code, String message) {
        super(message);
        this.code = code;
    }
}
