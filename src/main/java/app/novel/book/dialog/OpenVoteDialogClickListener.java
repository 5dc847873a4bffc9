/*
 * Builds a fresh BookVoteExtra for each click and opens VoteDialog with the activity and book
 * fixed at construction. For the two sources it knows, it also sets the extra's origin and logs a
 * matching behavior event before the dialog shows.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookVoteExtra;

import app.novel.analytics.AgentHelper;

/**
 * Opens the vote dialog for a book, tagged with the screen the click came from.
 */
public final class OpenVoteDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BookInfo book;
    public final String source;

    @Override
    public final void onClick(View view) {
        String source = this.source;
        Activity activity = this.activity;
        BookInfo bookInfo = this.book;
        // A new extra on every click, so one click's from value never carries over to the next.
        BookVoteExtra extra = new BookVoteExtra();
        // Only "details" and "read" set extra.from and log an event. For any other source, from
        // keeps its default and nothing is logged, but the dialog still opens.
        if (kotlin.text.StringsKt.equals(source, "details", false)) {
            extra.from = extra.typeDetails;
            AgentHelper.getInstance().logBehaviorEvent("details_vote_click");
        } else if (kotlin.text.StringsKt.equals(source, "read", false)) {
            extra.from = extra.typeRead;
            AgentHelper.getInstance().logBehaviorEvent("read_vote_click");
        }
        VoteDialog.showDialog(activity, bookInfo, extra);
    }

    /**
     * The parameter order is source, activity, book, which is not the order the fields are
     * declared in.
     */
    public OpenVoteDialogClickListener(String source, Activity activity, BookInfo bookInfo) {
        this.source = source;
        this.activity = activity;
        this.book = bookInfo;
    }
}
