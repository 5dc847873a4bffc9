package app.account.me;

import app.novel.person.ui.SocialMediaAdapter.SocialMediaActionListener;

/**
 * Listener for SocialMediaAdapter that keeps a reference to its owning dialog.
 */
public class SocialDialogCallback implements SocialMediaActionListener {
    public final SocialAccountDialog socialDialog;
    /** Same dialog as socialDialog, for callers that only need to dismiss it. */
    public final app.util3.dialog.BaseDialog dialog;

    public SocialDialogCallback(SocialAccountDialog dialog) {
        this.socialDialog = dialog;
        this.dialog = dialog;
    }
}
