/*
 * Resolved once at class initialisation; get being static, callers check the field for null and
 * invoke it with a null receiver.
 */
package app.util3.tool.system;

import java.lang.reflect.Method;

/**
 * Holds android.os.SystemProperties.get(String), which is hidden from the SDK and so reached by
 * reflection; null when it cannot be found.
 */
public final class SystemPropertyHelper {

    public static final Method getPropertyMethod = findGetMethod();

    private SystemPropertyHelper() {
    }

    private static Method findGetMethod() {
        try {
            return Class.forName("android.os.SystemProperties").getMethod("get", String.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
