/*
 * Gift-selection callback for the chapter-end comment area; its only action is asking
 * UserStatusHelper to request the bonus balance again.
 */
package app.novel.read.page;

import app.novel.book.dialog.GiftDialog;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * Gift sent from the chapter-end comment area: the user's balance is refreshed so the reader's
 * pay pages show what is left.
 */
public class CommentGiftCallback implements GiftDialog.GiftSelectListener {
    public CommentGiftCallback() {
    }

    @Override
    public void onSelected() {
        UserStatusHelper.INSTANCE.requestBonus();
    }
}
