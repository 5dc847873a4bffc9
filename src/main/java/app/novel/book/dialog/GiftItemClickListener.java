/*
 * It keeps a final reference to the owning GiftDialog, set once at construction, for use by the
 * adapter listener type it implements.
 */
package app.novel.book.dialog;

/**
 * The gift grid's listener: ties the adapter's item clicks (GiftClickListener) to the dialog
 * that owns the grid.
 */
public class GiftItemClickListener implements GiftAdapter.OnGiftClickListener {
    public final GiftDialog dialog;

    public GiftItemClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }
}
