/*
 * Wraps a ReportDialogFragment as a ReportAdapter.ReportCallback, storing the fragment and adding
 * no behaviour of its own.
 */
package app.comment.details;

public final class CommentOwnerCallback implements ReportAdapter.ReportCallback {
    public final ReportDialogFragment dialog;

    public CommentOwnerCallback(ReportDialogFragment ownerCallback) {
        this.dialog = ownerCallback;
    }
}
