/*
 * Accepts a reply and discards it: neither success nor failure does anything, so no result reaches
 * a caller; the api argument is not kept.
 */
package app.user.account;

import app.util3.net.callback.AppCallback;

public class VoidCallback extends AppCallback {
    public VoidCallback(UserDataSource api) {
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        final Void ret = (Void) result;
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
