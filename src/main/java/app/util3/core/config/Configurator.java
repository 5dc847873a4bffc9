/*
 * CONFIGS is a plain HashMap without locking, shared by every reader and writer of the settings.
 */
package app.util3.core.config;

import java.util.HashMap;

/** App-wide settings, read through app.util3.AppUtils.getConfigValue. */
public final class Configurator {

    public static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    private Configurator() {
    }
}
