/*
 * A new state starts with no first press recorded and back handling enabled.
 */
package app.home.handlers;

/**
 * Back-press state of a screen that needs a second press: flag marks that the first press
 * happened (ClearFlagFalseRunnable clears it when the window passes), enabled marks that back may
 * be handled again (SetEnabledTrueRunnable re-enables it).
 */
public final class BackPressState {
    public static final int defaultType = 0;

    public boolean flag;
    public boolean enabled = true;
}
