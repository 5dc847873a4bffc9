/*
 * isNetworkAvailable asks the ConnectivityManager of the session's application on each call;
 * nothing is cached between calls.
 */
package app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the HTTP layer whether the device is online, from the session's application context. */
public class NetworkModule {

    public final AppSession session;

    public NetworkModule(AppSession session) {
        this.session = session;
    }

    public boolean isNetworkAvailable() {
        Context context = session.application;
        // Without an application or a connectivity service the answer is true, so requests are
        // attempted rather than blocked.
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does an active network that is not yet connected.
        return info != null && info.isConnected();
    }
}
