package app.novel.book.dialog;

/**
 * Links vote item selection back to the callback that filled the list.
 */
public class VoteItemClickListener2 implements VoteItemAdapter.OnVoteSelectListener {
    public final VoteInfoCallback2 owner;

    public VoteItemClickListener2(VoteInfoCallback2 owner) {
        this.owner = owner;
    }
}
