/*
 * Implements the adapter's empty click-listener interface and holds only the gift dialog it was
 * given.
 */
package app.novel.book.dialog;

public class GiftDialogListener implements GiftAdapter.OnGiftClickListener {
    public final GiftDialog controller;

    public GiftDialogListener(GiftDialog controller) {
        this.controller = controller;
    }
}
