/*
 * The default methods chain so a host can override whichever name it uses. register and add both
 * end in addLoginStateListener, and unregister and remove both end in removeLoginStateListener.
 */
package app.account.source;

import app.auth.state.manager.AuthStateManager;

/**
 * A screen that hosts login bottom sheets (CommonBottomSheetFragment): the sheets register here to
 * be told the keyboard height. Hosts override either pair of add/remove methods.
 */
public interface LoginContract {

    default void addListener(AuthStateManager.LoginStateListener one) {
        addLoginStateListener(one);
    }

    default void removeListener(AuthStateManager.LoginStateListener one) {
        removeLoginStateListener(one);
    }

    /**
     * The end of each chain is empty, so a host that overrides nothing silently ignores every
     * registration.
     */
    default void addLoginStateListener(AuthStateManager.LoginStateListener one) {
    }

    default void removeLoginStateListener(AuthStateManager.LoginStateListener one) {
    }

    default void registerListener(AuthStateManager.LoginStateListener one) {
        addListener(one);
    }

    default void unregisterListener(AuthStateManager.LoginStateListener one) {
        removeListener(one);
    }
}
