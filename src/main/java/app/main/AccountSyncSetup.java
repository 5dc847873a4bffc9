/*
 * Wraps the sync-account setup as a Callable so an executor can run it. call returns TRUE once
 * addSyncAccount returns, and anything it throws reaches the task's caller.
 */
package app.main;

import java.util.concurrent.Callable;

import app.util2.AppUtils;

/** Adds the app's sync account and turns automatic sync on; run off the main thread. */
public class AccountSyncSetup implements Callable<Boolean> {

    public final AppSession session;

    public AccountSyncSetup(AppSession session) {
        this.session = session;
    }

    @Override
    public Boolean call() {
        AppUtils.addSyncAccount(session.application);
        return Boolean.TRUE;
    }
}
