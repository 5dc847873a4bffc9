/*
 * Routes a request's outcome through overridable hooks: onSuccess falls through to
 * onRequestSucceeded, and onError to onFailure and then onRequestFailed, so overriding a method
 * earlier in a chain stops the later ones. getDataType tells the parser what T is.
 */
package app.util3.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one API request. HttpClient parses the reply's data into T (the type argument
 * of the subclass) and calls onSuccess, or calls onError with the reply's code and message.
 * Subclasses override whichever pair they use: onSuccess/onError, onSuccess/onFailure or
 * onRequestSucceeded/onRequestFailed.
 */
public abstract class AppCallback<T> {

    /** App-wide default callback, for requests whose caller passes none; set by IApplication.
     * (Not named "callback": a static field of that name would hide the outer "callback" variables
     * that anonymous subclasses use.) */
    public static AppCallback<?> globalCallback;

    public void onSuccess(T data, int code, String msg) {
        onRequestSucceeded(data, code, msg);
    }

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
        onRequestFailed(code, msg);
    }

    public void onRequestSucceeded(T data, int code, String msg) {
    }

    public void onRequestFailed(int code, String msg) {
    }

    /** The type the reply's data is parsed into: T as the subclass gives it, else Object. */
    public Type getDataType() {
        Class<?> c = getClass();
        // Climbs to the class extending AppCallback directly: for class A extends
        // AppCallback<List<Coupon>>, any subclass of A still yields List<Coupon>. A raw subclass
        // yields Object, and one passing its own type variable yields that variable.
        while (c != null && c.getSuperclass() != AppCallback.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
