/*
 * Opens the book search screen from the rank activity. It uses the activity itself as the context,
 * so no null check is needed.
 */
package app.book.rank.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class RankSearchClickListener implements View.OnClickListener {
    public final BookRankActivity activity;

    public RankSearchClickListener(BookRankActivity bookRankActivity) {
        this.activity = bookRankActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        Intent intent = new Intent(context, BookSearchActivity.class);
        // The new task flag is set on the intent even though it is started from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
