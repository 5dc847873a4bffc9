/*
 * Builds a share intent from ShareParams and launches it. For type 1, the constructor prepares an
 * ACTION_SEND text/plain intent carrying the text. share targets packageName directly when it is
 * set and is not "more", falling back to a chooser titled chooserTitle if starting that package
 * throws. Otherwise it shows the chooser. Callers set packageName between construction and share.
 */
package app.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareHelper {
    public int type;
    public String text;
    public String subject;
    public String chooserTitle;
    public Intent intent = null;
    public String packageName = null;

    public ShareHelper(ShareParams params) {
        text = params.text;
        subject = params.subject;
        chooserTitle = params.chooserTitle;
        type = params.type;
        // Only plain-text sharing builds an intent
        if (type == 1) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
        }
    }

    public void share(Activity activity) {
        // Example: a null, empty or "more" packageName goes straight to the chooser without trying
        // a specific app.
        if (!TextUtils.isEmpty(packageName) && !packageName.equals("more")) {
            try {
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } catch (Exception e) {
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
            }
        } else
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
