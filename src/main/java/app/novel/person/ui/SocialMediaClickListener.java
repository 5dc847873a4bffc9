/*
 * Handles a tap on a social media entry's button. It takes the page id from the entry's jump_url
 * and opens it through the adapter's Facebook or Instagram helper, choosing by whether the URL
 * contains "facebook" or "instagram". When an actionListener is set, the hosting dialog is then
 * dismissed. Any exception along the way is swallowed, which also leaves the dialog open.
 */
package app.novel.person.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cylerix.android.novelcore.book.entity.SocialMediaItem;

import app.util3.dialog.BaseDialog;
import app.account.me.SocialDialogCallback;

public class SocialMediaClickListener implements View.OnClickListener {
    public final SocialMediaAdapter adapter;
    public final SocialMediaItem item;
    public final int position;

    public SocialMediaClickListener(SocialMediaAdapter adapter, SocialMediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override public void onClick(@NonNull View view) {
        // An empty or null jump_url does nothing, so the dialog stays open.
        if (!TextUtils.isEmpty(item.jump_url)) {
            try {
                if (item.jump_url.contains("facebook")) {
                    int index = item.jump_url.indexOf("www.facebook.com");
                    String pageId;
                    if (item.jump_url.endsWith("/")) {
                        pageId = item.jump_url.substring(index + 17, item.jump_url.length() - 1);
                    } else {
                        pageId = item.jump_url.substring(index + 17, item.jump_url.length());
                    }
                    SocialMediaAdapter.openFacebookPage(adapter.context, pageId);
                } else if (item.jump_url.contains("instagram")) {
                    int index = item.jump_url.indexOf("www.instagram.com");
                    String pageId;
                    if (item.jump_url.endsWith("/")) {
                        pageId = item.jump_url.substring(index + 18, item.jump_url.length() - 1);
                    } else {
                        pageId = item.jump_url.substring(index + 18, item.jump_url.length());
                    }
                    SocialMediaAdapter.openInstagramPage(adapter.context, pageId);
                }
                // This also runs when the URL matched neither platform, so the dialog is dismissed
                // without opening anything.
                SocialMediaAdapter.SocialMediaActionListener listener = adapter.actionListener;
                if (listener != null) {
                    BaseDialog dialog = ((SocialDialogCallback) listener).dialog;
                    dialog.hostDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }
}
