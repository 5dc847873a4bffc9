package app.account.me;

import app.novel.person.ui.SocialMediaAdapter.SocialMediaActionListener;

/**
 * Listener for SocialMediaAdapter that keeps a reference to its owning dialog.
 */
public class SocialDialogCallback implements SocialMediaActionListener {
    public final SocialAccountDialog socialDialog;

    public SocialDialogCallback(SocialAccountDialog dialog) {
        this.socialDialog = dialog;
    }
}
