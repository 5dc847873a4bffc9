// Stand-in for the Facebook Android SDK: not the real SDK; only the members this app calls.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A deferred app link. Without the SDK no install referral is known, so none is found unless a
 * test sets one (setTestDeferredLink); like the SDK's, a deferred link is handed out once.
 */
public class AppLinkData {
    private static Uri testLink;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** For tests: the deferred link the next fetch hands out (null: none). */
    public static synchronized void setTestDeferredLink(Uri link) {
        testLink = link;
    }

    private static synchronized Uri takeTestLink() {
        Uri link = testLink;
        testLink = null;
        return link;
    }

    /** Reports the deferred link (null when none) to the handler, asynchronously as the SDK does. */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        // The context is ignored here, while the SDK needs it to look up the app and its install
        // referral.
        final Uri link = takeTestLink();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link));
            }
        });
    }
}
