/*
 * Static map from a Service class to its ServiceConnection; being a HashMap, it holds one entry
 * per class, and a later put replaces the earlier one.
 */
package app.service.trace.connections;

import android.app.Service;
import android.content.ServiceConnection;

import java.util.HashMap;
import java.util.Map;

public final class ServiceConnectionHolder {
    public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();
}
