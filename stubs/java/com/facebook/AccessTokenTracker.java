// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook;

import java.util.concurrent.CopyOnWriteArrayList;

/** Told when the current access token changes; tracks from construction until stopTracking. */
public abstract class AccessTokenTracker {

    private static final CopyOnWriteArrayList<AccessTokenTracker> TRACKERS = new CopyOnWriteArrayList<>();

    private boolean tracking;

    public AccessTokenTracker() {
        startTracking();
    }

    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }

    public void startTracking() {
        if (!tracking) {
            tracking = true;
            TRACKERS.add(this);
        }
    }

    public void stopTracking() {
        if (tracking) {
            tracking = false;
            TRACKERS.remove(this);
        }
    }

    public boolean isTracking() {
        return tracking;
    }

    static void notifyChanged(AccessToken old, AccessToken current) {
        // Trackers are called at once, on the thread that set the token; the real SDK delivers the
        // change through a local broadcast.
        for (AccessTokenTracker tracker : TRACKERS) {
            tracker.onCurrentAccessTokenChanged(old, current);
        }
    }
}
