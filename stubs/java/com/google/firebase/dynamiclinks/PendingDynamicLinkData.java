// Stand-in for Firebase Dynamic Links: not the real SDK; only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** A dynamic link the app was opened with. */
public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /** The deep link, or null. */
    public Uri getLink() {
        return link;
    }
}
