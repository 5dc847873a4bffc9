/*
 * Holds login status for observers. updateStatus uses postValue, so it may be called from any
 * thread; observers get the value on the main thread, and rapid posts before dispatch keep only
 * the last. refresh asks the account manager's userInfoData to re-send, and does nothing when
 * either is missing.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

import app.user.account.UserAccountManager;

/**
 * The session's login status for screens that follow it: AppSession refreshes it after each
 * login. refresh() re-sends the signed-in user's info to its observers; status holds the last
 * login status code (0 after a successful login).
 */
public class StatusManager extends ModuleBase {

    public final MutableLiveData<Integer> status = new MutableLiveData<>();

    public void refresh() {
        UserAccountManager accountManager = CoreModule.getInstance().getUserAccountManager();
        if (accountManager != null && accountManager.userInfoData != null) {
            accountManager.userInfoData.refresh();
        }
    }

    public void updateStatus(int statusCode) {
        status.postValue(statusCode);
    }
}
