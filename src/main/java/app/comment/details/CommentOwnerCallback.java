package app.comment.details;

/**
 * Keeps the given holder and defines no callback behaviour here.
 */
public final class CommentOwnerCallback implements InboxManager.InboxCallback {
    public final ReadActivityHolder holder;

    public CommentOwnerCallback(ReadActivityHolder ownerCallback) {
        this.holder = ownerCallback;
    }
}
