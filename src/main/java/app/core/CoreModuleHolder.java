/*
 * Holds the lazily created CoreModule singleton; volatile for double-checked locking.
 */
package app.core;

public class CoreModuleHolder {

    public static volatile CoreModule instance = null;
}
