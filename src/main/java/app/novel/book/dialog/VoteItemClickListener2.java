package app.novel.book.dialog;

/**
 * Links vote item selection back to the callback that filled the list.
 */
public class VoteItemClickListener2 implements VoteItemAdapter.OnVoteSelectListener {
    public final VoteDialogInfoCallback owner;

    public VoteItemClickListener2(VoteDialogInfoCallback owner) {
        this.owner = owner;
    }
}
