/*
 * onTokenFetched is the single way a token enters: it stores the token, then forwards it to an
 * optional receiver.
 */
package app.novel.android.common.push;

import android.text.TextUtils;

/** Keeps the FCM push token of this process once it has been fetched. */
public class PushTokenHelper {

    public static volatile PushTokenHelper instance;

    /**
     * volatile so a token stored on a callback thread is seen by readers on other threads.
     */
    public volatile String token;

    /** Token callbacks: given the token once it is known. */
    public interface TokenReceiver {
        void onToken(String token);
    }

    /** Keeps a fetched token and hands it on; an empty token is dropped. */
    public void onTokenFetched(String token, TokenReceiver receiver) {
        if (TextUtils.isEmpty(token)) {
            // A null or empty token is ignored, and the previous token stays in place.
            return;
        }
        this.token = token;
        // With a null receiver the token is stored only.
        if (receiver != null) {
            receiver.onToken(token);
        }
    }
}
