/*
 * Made once per filled list in VoteDialogInfoCallback.onSuccess; through owner.owner it reaches
 * the dialog whose items the adapter shows.
 */
package app.novel.book.dialog;

/**
 * Links vote item selection back to the callback that filled the list.
 */
public class VoteItemSelectListener implements VoteItemAdapter.OnVoteSelectListener {
    public final VoteDialogInfoCallback owner;

    public VoteItemSelectListener(VoteDialogInfoCallback owner) {
        this.owner = owner;
    }
}
