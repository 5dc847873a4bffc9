/*
 * The constants are the keys of the Object-keyed Configurator.CONFIGS map.
 */
package app.util3.core.config;

/** Keys of the app-wide settings in Configurator.CONFIGS, filled in by IApplication.onCreate. */
public enum ConfigName {
    APPLICATION_CONTEXT,
    API_HOST,
    REQ_TIMEOUT,
    CACHE,
    COMMON_HEADERS,
    INTERCEPTOR,
    CONFIG_READY
}
