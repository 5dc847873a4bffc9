/*
 * Static lookup from entry point to a shared ResponseCallback, filled once when the class loads.
 * Every getHandler call for the same entry point returns the same instance.
 */
package app.promo;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    public static HandlerRegistry instance;

    public enum EntryPoint {
        FB,
        H5,
        GG,
        LANDING_PAGE,
    }

    public static Map handlers = new HashMap();
    static {
        handlers.put(EntryPoint.FB, new FacebookHandler());
        handlers.put(EntryPoint.H5, new H5Handler());
        handlers.put(EntryPoint.GG, new GoogleHandler());
        handlers.put(EntryPoint.LANDING_PAGE, new JsonResponseHandler());
    }

    public static ResponseCallback getHandler(EntryPoint entryPoint) {
        // An entry point with no mapping, or null, returns null.
        return (ResponseCallback) handlers.get(entryPoint);
    }
}
